/*
 * Holds one timeline entry as plain public fields, plus lists of linked items and pictures. It is
 * the payload type of BaseBean<Timeline> in TimelineDataSource.getList. A few fields are typed
 * Object, so no concrete type is assumed for them.
 */
package com.velrerel.shoppingcat.pages.timeline.data;

import java.util.List;

public class Timeline {

    public String address;
    public int age;
    public int brandId;
    public Object brandLogo;
    public Object brandName;
    public int comments;
    public String content;
    public int cost;
    public String createTime;
    public String headPic;
    public int height;
    public double lat;
    public double lon;
    public String nick;
    public int opinion;
    public int praise;
    public int type;
    public int unlike;
    public String userId;
    public int weiboId;
    public int weight;
    public List<ItemsBean> items;
    public List<PicsBean> pics;

    /**
     * Non-static inner class, so every ItemsBean instance belongs to an enclosing Timeline
     * instance; the same holds for PicsBean.
     */
    public class ItemsBean {

        public String clickUrl;
        public String endTime;
        public long itemId;
        public String itemUrl;
        public int mallType;
        public String pic;
        public Object smallPic;
        public String startTime;
        public String title;
        public String zkPrice;

    }

    public class PicsBean {

        public String id;
        public String pic;
        public String resolution;
        public int seq;
        public int size;
        public String tag;
        public int weibo_id;

    }
}
