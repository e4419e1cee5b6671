/*
 * Holds a static addEvent taking a context and an event id; its body is empty, so calls return at
 * once.
 */
package com.velrerel.shoppingcat.utils;

import android.content.Context;

/**
 * 友盟工具类
 */
public class UMengUtils {

    public static void addEvent(Context context,String eventId) {
    }


}
