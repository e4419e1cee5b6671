/*
 * Shared static settings plus helpers that open SharedPreferences through a context held in Config
 * itself. The default preferences go through PreferenceUtil. The named getter calls straight into
 * sContext, so it needs App.onCreate to have run first.
 */
package com.velrerel.shoppingcat;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrerel.shoppingcat.utils.PreferenceUtil;

import java.io.File;

/**
 * 全局配置：服务器地址与偏好设置，context 由 App 在启动时设置
 */
public class Config {

    /**
     * 服务器主机（同时作为 cookie 的 domain），可用系统属性 shoppingcat.host 改写
     */
    public static String host = System.getProperty("shoppingcat.host", "127.0.0.1");

    /**
     * cookie 的 path
     */
    public static String path = "/";

    /**
     * Package-private and set from App.onCreate; it holds the Application, so no activity is kept
     * alive through it.
     */
    static Context sContext;

    public static SharedPreferences getApplicationPreference() {
        return PreferenceUtil.getPreference(sContext);
    }

    public static SharedPreferences getApplicationPreference(String name) {
        return sContext.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * 分享截图的缓存文件
     */
    public static String getShareImageCachePath(Context context) {
        // Fixed file name, so each new share image overwrites the previous one in the app's cache
        // directory.
        return new File(context.getCacheDir(), "share_image.jpg").getAbsolutePath();
    }
}
