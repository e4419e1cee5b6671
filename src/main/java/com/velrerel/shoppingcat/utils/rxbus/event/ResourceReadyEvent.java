/*
 * Marker event with no fields; receiving this type is the whole signal.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

public class ResourceReadyEvent {
}
