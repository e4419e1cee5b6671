/*
 * Event object carrying a search keyword string to bus subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class GoodsSearchEvent {
    public String keyword;

    public GoodsSearchEvent(String keyword) {
        this.keyword = keyword;
    }
}
