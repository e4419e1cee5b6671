/*
 * Brand bean whose two field sets are filled by different endpoints; the three-argument
 * constructor copies the same values into both, so either reader finds them.
 */
package com.velrerel.shoppingcat.bean;

import java.io.Serializable;

/**
 * 品牌：品牌列表用 id/name/image_url，首页模块用 brandId/brandName/brandPic
 */
public class Brand implements Serializable {
    public int id;
    public String name;
    public String image_url;
    public int brandId;
    public String brandPic;
    public String brandName;

    public Brand() {
    }

    public Brand(int id, String pic, String name) {
        this.id = this.brandId = id;
        this.image_url = this.brandPic = pic;
        this.name = this.brandName = name;
    }
}
