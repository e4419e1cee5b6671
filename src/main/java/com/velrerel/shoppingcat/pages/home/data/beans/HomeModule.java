/*
 * Holds the home module answer: banner entries, two panel lists, brands and WorthItem goods.
 * BannerBean and HomePanel declare the same fields but stay separate types, so entries of one
 * can't be put into a list of the other.
 */
package com.velrerel.shoppingcat.pages.home.data.beans;

import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;

import java.util.List;

public class HomeModule {
    public static class BannerBean {
        public String bannerType;
        public int belong;
        public int brandId;
        public String brandName;
        public String brandPic;
        public String createTime;
        public String description;
        public int discount;
        public String finalPrice;
        public int id;
        public String imageUrl;
        public int itemId;
        public String link;
        public int marketingType;
        public String orderType;
        public String reservePrice;
        public int seq;
        public int status;
        public String title;
    }

    public static class HomePanel {
        public String bannerType;
        public int belong;
        public int brandId;
        public String brandName;
        public String brandPic;
        public String createTime;
        public String description;
        public int discount;
        public String finalPrice;
        public int id;
        public String imageUrl;
        public int itemId;
        public String link;
        public int marketingType;
        public String orderType;
        public String reservePrice;
        public int seq;
        public int status;
        public String title;
    }


    /**
     * Each entry becomes one page of the banner pager in BranchFragment, and its title and id open
     * MarketingActivity on a click.
     */
    public List<BannerBean> banner;
    /**
     * BranchFragment reads entries 0 to 3 of each panel list into a 2 by 2 grid of tiles, in
     * top-left, top-right, bottom-left, bottom-right order.
     */
    public List<HomePanel> firstPanel;
    public List<HomePanel> secondPanel;
    public List<Brand> brand;
    public List<WorthItem> item;
}
