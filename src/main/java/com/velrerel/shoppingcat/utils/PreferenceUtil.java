/*
 * Hands out the app's default private SharedPreferences file, named by key, or an editor on it.
 * Each getEditor call returns a new editor, which the caller must commit or apply.
 */
package com.velrerel.shoppingcat.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static String key = "shaoppingmao.default";
    public static SharedPreferences.Editor getEditor(Context context){
        return context.getSharedPreferences(key, Context.MODE_PRIVATE).edit();
    }

    public static SharedPreferences getPreference(Context context){
        return  context.getSharedPreferences(key, Context.MODE_PRIVATE);
    }
}
