/*
 * Response wrapper holding a status, a message, and a list or single payload of T.
 */
package com.velrerel.shoppingcat.bean;

import java.util.List;

/**
 * 接口返回的外层结构
 */
public class BaseBean<T> {
    public int status;
    public String msg;
    public List<T> list;
    public T data;
}
