/*
 * Category bean holding only an id and a name.
 */
package com.velrerel.shoppingcat.bean;

/**
 * 分类
 */
public class Category {
    public int id;
    public String name;
}
