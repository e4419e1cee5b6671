/*
 * Event object carrying one boolean flag about child scrolling to subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class BrandDetailScrollStateChange {
    public boolean childCanScroll;

    public BrandDetailScrollStateChange(boolean childCanScroll) {
        this.childCanScroll = childCanScroll;
    }
}
