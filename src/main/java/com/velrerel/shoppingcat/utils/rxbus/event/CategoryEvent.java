/*
 * Event object that passes one Category instance to bus subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

import com.velrerel.shoppingcat.bean.Category;

public class CategoryEvent {
    public Category category;

    public CategoryEvent(Category category) {
        this.category = category;
    }
}
