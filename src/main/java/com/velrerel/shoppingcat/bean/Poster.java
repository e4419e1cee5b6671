/*
 * Serializable poster bean, so it can be passed in an Intent or Bundle; imageCache holds a local
 * path rather than a server value.
 */
package com.velrerel.shoppingcat.bean;

import java.io.Serializable;

/**
 * 海报
 */
public class Poster implements Serializable {
    public int posterId;
    public String imageUrl;
    public String brandImageUrl;
    /**
     * 一个 "\" 表示换行
     */
    public String description;
    public String clickUrl;
    public int accessNum;
    public String brandName;
    public int price;
    public int width;
    public int height;
    /**
     * 本地缓存的图片路径
     */
    public String imageCache;
}
