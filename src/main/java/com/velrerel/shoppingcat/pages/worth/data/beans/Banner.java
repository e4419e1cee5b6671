/*
 * Holds one banner record, with its title, link, image, ordering seq and status, and is
 * Serializable so it can be put into an Intent or Bundle.
 */
package com.velrerel.shoppingcat.pages.worth.data.beans;

import java.io.Serializable;

public class Banner implements Serializable {

    public int id;

    public String title;

    public String link;

    public String imageUrl;

    public String description;

    public int status;

    public int seq;

    public String bannerType;

    public String createTime;

    public Banner() {

    }

    public Banner(String title, int id) {
        this.title = title;
        this.id = id;
    }
}
