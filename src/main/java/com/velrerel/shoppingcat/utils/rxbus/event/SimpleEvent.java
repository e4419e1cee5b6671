/*
 * Event object tagged by a name string, which is empty when built without arguments.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class SimpleEvent {
    public String name = "";

    public SimpleEvent() {
    }

    public SimpleEvent(String type) {
        this.name = type;
    }

}
