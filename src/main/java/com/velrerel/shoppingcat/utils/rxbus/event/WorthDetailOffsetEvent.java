/*
 * Event object that forwards a raw MotionEvent to bus subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

import android.view.MotionEvent;

public class WorthDetailOffsetEvent {
    public MotionEvent offset;

    public WorthDetailOffsetEvent(MotionEvent offset) {
        this.offset = offset;
    }

}
