/*
 * Plain holder for one brand's detail. BrandDetailFragment shows its brief, and the host activity
 * uses its name as the title.
 */
package com.velrerel.shoppingcat.pages.brand.data;

public class BrandDetail {

    public int id;
    public String name;
    public String image_url;
    public double discount_level;
    public String nationality;
    public String brief;
    public String introduce;
    public int wall;
    public int collected;
    public String flag;
    public String pict_url;
    public String pinyin_name;
}
