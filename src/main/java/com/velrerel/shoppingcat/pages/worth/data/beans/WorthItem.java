/*
 * Represents one entry in the worth lists and adds display helpers: a discount label built from
 * whichever discount field is set, and an image URL that falls back from one field to another.
 */
package com.velrerel.shoppingcat.pages.worth.data.beans;

import java.io.Serializable;
import java.text.DecimalFormat;

public class WorthItem implements Serializable {

    public int worthId;
    public String publishTime;
    public String platform;
    public String title;
    public String imageUrl;
    public String picUrl;
    public String finalPrice;
    public String reservePrice;
    public double discountRate;
    public String coupon_name;
    public double discount;
    public int width;
    public int height;
    public int itemId;
    public String num_iid;
    public String click_url;

    /**
     * Builds a partial item with only the id, size and picUrl set, so getImageUrl falls back to
     * picUrl.
     */
    public static WorthItem intent(int id, int width, int height, String imgUrl) {
        WorthItem worthItem = new WorthItem();
        worthItem.worthId = id;
        worthItem.width = width;
        worthItem.height = height;
        worthItem.picUrl = imgUrl;
        return worthItem;
    }

    public String getDiscount() {
        // A non-zero discount wins; otherwise discountRate is used.
        return discount != 0 ? getDiscountString(discount) : getDiscountString(discountRate);
    }

    private String getDiscountString(double discount) {
        // Only fractions strictly between 0 and 1 give a label: 0.85 times 10 formats as "8.5折",
        // while 0, 1 or 1.2 return null.
        if (discount <= 0 || discount >= 1) {
            return null;
        }
        DecimalFormat decimalFormat = new DecimalFormat("0.0");
        return decimalFormat.format(discount * 10) + "折";
    }

    public String getImageUrl() {
        return imageUrl != null ? imageUrl : picUrl;
    }
}
