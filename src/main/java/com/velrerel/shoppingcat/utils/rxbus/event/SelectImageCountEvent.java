/*
 * Event object carrying one integer image count to bus subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class SelectImageCountEvent {
    public int count;

    public SelectImageCountEvent(int count) {
        this.count = count;
    }
}
