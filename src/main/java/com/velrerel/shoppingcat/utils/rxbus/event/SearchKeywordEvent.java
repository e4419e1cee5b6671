/*
 * Event object carrying a keyword string to bus subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class SearchKeywordEvent {
    public String keyword;

    public SearchKeywordEvent(String keyword) {
        this.keyword = keyword;
    }
}
