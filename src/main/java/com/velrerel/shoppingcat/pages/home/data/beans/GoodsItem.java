/*
 * Holds the public fields of one goods entry, with prices kept as strings beside a numeric
 * discount rate.
 */
package com.velrerel.shoppingcat.pages.home.data.beans;

public class GoodsItem {

    public String coupon_name;
    public double discountRate;
    public String finalPrice;
    public String picUrl;
    public String platform;
    public String publishTime;
    public String reservePrice;
    public String title;
    public int worthId;
}
