/*
 * CursorLoader over external image media with no selection, so every indexed image is returned;
 * the fixed column list gives readers a stable cursor layout.
 */
package com.velrerel.shoppingcat.utils;

import android.content.Context;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;

/**
 * Loads the device's images from MediaStore, newest first, with the columns FileLoaderCallback
 * reads.
 */
public class ImageLoader extends CursorLoader {

    /**
     * DATA holds the file path; BUCKET_ID and BUCKET_DISPLAY_NAME let readers group images by
     * folder.
     */
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.TITLE,
            MediaStore.Images.Media.SIZE,
            MediaStore.Images.Media.BUCKET_ID,
            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
            MediaStore.Images.Media.DATE_ADDED,
            MediaStore.Images.Media.DATA
    };

    public ImageLoader(Context context) {
        // Null selection and null arguments select all rows.
        super(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, PROJECTION, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
    }
}
