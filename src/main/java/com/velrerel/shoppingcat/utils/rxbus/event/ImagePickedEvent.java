/*
 * Event object that hands one picked ImageFile from the image picker to subscribers.
 */
package com.velrerel.shoppingcat.utils.rxbus.event;

import com.velrerel.shoppingcat.utils.imagepicker.ImageFile;

public class ImagePickedEvent {
    public ImageFile imageFile;

    public ImagePickedEvent(ImageFile imageFile) {
        this.imageFile = imageFile;
    }
}
