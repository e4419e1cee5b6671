/*
 * Detail data for one YanXuan entry: a collected flag, images with their descriptions and pixel
 * sizes, and related worth items.
 */
package com.velrerel.shoppingcat.bean;

import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;

import java.util.List;

/**
 * 颜选详情
 */
public class YanXuanDetail {
    public boolean collected;
    public List<PosterListBean> posterList;
    public List<WorthItem> itemList;

    public static class PosterListBean {
        public String imageUrl;
        public String description;
        public int imageWidth;
        public int imageHeight;
    }
}
