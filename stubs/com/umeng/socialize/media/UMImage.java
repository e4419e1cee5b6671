package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Stand-in for the UMeng share SDK (not served by any registry here): an image to share, given as
 * a bitmap or as a URL, with an optional thumbnail URL.
 */
public class UMImage {

    private final Bitmap mBitmap;
    private final String mUrl;
    private String mThumb;

    public UMImage(Context context, Bitmap bitmap) {
        mBitmap = bitmap;
        mUrl = null;
    }

    public UMImage(Context context, String url) {
        mBitmap = null;
        mUrl = url;
    }

    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    /**
     * What the share log shows for this image, e.g. "bitmap 120x120" or "url http://...".
     */
    @Override
    public String toString() {
        String image = mBitmap != null ? "bitmap " + mBitmap.getWidth() + "x" + mBitmap.getHeight() : "url " + mUrl;
        return mThumb == null ? image : image + " (thumb " + mThumb + ")";
    }
}
