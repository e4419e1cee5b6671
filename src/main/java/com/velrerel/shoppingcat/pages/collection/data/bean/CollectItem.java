package com.velrerel.shoppingcat.pages.collection.data.bean;

public class CollectItem {

    /**
     * -1 marks an id as unset, so getID() never returns a stored -1; it skips to the next field
     * instead.
     */
    public int id = -1;
    public int worthId = -1;
    public int brandId = -1;
    public String name;

    public String picUrl;
    public String imageUrl;
    public String image_url;


    public String publishTime;
    public int width;
    public int height;



    // First id that is set, in the order id, worthId, brandId; 0 if none
    public int getID() {
        if (id != -1) {
            return id;
        } else if (worthId != -1) {
            return worthId;
        } else if (brandId != -1) {
            return brandId;
        } else {
            // 0 is the result when no id is set, and callers cannot tell it apart from a real id
            // of 0.
            return 0;
        }
    }

    // First image url that is set, in the order imageUrl, image_url, picUrl
    public String getImageUrl() {
        if (imageUrl != null) {
            return imageUrl;
        } else if (image_url != null) {
            return image_url;
        } else if (picUrl != null) {
            return picUrl;
        } else {
            return null;
        }
    }

}
