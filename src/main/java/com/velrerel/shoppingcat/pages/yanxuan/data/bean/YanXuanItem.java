/*
 * Serializable value for one list entry, passed between screens as an intent extra; intent() fills
 * every field except originWidth and originHeight, which stay 0.
 */
package com.velrerel.shoppingcat.pages.yanxuan.data.bean;

import java.io.Serializable;

public class YanXuanItem implements Serializable {
    public int id;
    public int width;
    public int height;
    public int originHeight;
    public int originWidth;
    public String publish_time;
    public String imageUrl;
    public String name;

    public static YanXuanItem intent(int id, String publish_time, int width, int height,
                                     String imageUrl, String name) {
        YanXuanItem item = new YanXuanItem();
        item.id = id;
        item.width = width;
        item.height = height;
        item.publish_time = publish_time;
        item.imageUrl = imageUrl;
        item.name = name;
        return item;
    }

    public String getPublishTime() {
        // Returns the text before the first space, so publish_time must contain one: "day time"
        // gives "day".
        int spaceIndex = publish_time.indexOf(" ");
        return publish_time.substring(0, spaceIndex);
    }
}
