/*
 * Generic event wrapping one value that is set once and read through getValue.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class ValueEvent<T> {
    private T value;

    public ValueEvent(T value) {
        this.value = value;
    }

    public T getValue() {
        return value;
    }
}
