package com.velrerel.shoppingcat.bean;

/**
 * 专辑
 */
public class Album {
}
