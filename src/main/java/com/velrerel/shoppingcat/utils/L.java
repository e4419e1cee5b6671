/*
 * Thin output helpers: d and t both show a long Toast, and debug writes to Logcat. All three first
 * ask needLog, which returns true.
 */
package com.velrerel.shoppingcat.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

public class L {

    public static void d(Context context, String message) {
        if (needLog(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void t(Context context, String message) {
        if (needLog(message)) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void debug(String tag,String message){
        if (needLog(message)) {
            Log.d(tag,message);
        }
    }

    /**
     * This is the one switch for all output; returning false here would silence both the toasts
     * and the Logcat messages.
     */
    private static boolean needLog(String message) {

        return true;
    }


}
