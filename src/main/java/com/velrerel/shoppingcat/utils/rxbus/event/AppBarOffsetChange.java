/*
 * Event object carrying one integer vertical offset for bus subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class AppBarOffsetChange {
    public int verticalOffset;

    public AppBarOffsetChange(int verticalOffset) {
        this.verticalOffset = verticalOffset;
    }
}
