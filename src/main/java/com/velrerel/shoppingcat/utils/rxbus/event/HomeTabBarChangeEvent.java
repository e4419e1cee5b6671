/*
 * Event object carrying one boolean flag about the home tab bar.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class HomeTabBarChangeEvent {
    public boolean isAddedToTop;

    public HomeTabBarChangeEvent(boolean isAddedToTop) {
        this.isAddedToTop = isAddedToTop;
    }
}
