/*
 * Detail data for one poster: goods with price and link, a comment count, an average, and a
 * collected flag.
 */
package com.velrerel.shoppingcat.bean;

import java.util.List;

/**
 * 海报详情
 */
public class PosterDetail {
    public List<Goods> goodsList;
    public int commentsCount;
    public float average;
    public boolean boolCollection;

    public static class Goods {
        public String imageUrl;
        public String price;
        public String taobaoUrl;
    }
}
