/*
 * Event object carrying a single boolean close flag for subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class ClearBrandEvent {
    public boolean isClose;

    public ClearBrandEvent(boolean isClose) {
        this.isClose = isClose;
    }
}
