/*
 * Persists OkHttp cookies in a SharedPreferences file named "CookieStore", obtained through
 * Config, and rebuilds them later. saveAll stores each cookie as a name-to-value entry. loadAll
 * reads every entry back and builds a cookie from it, taking the domain and path from Config, so
 * only the name and value survive a round trip.
 */
package com.velrerel.shoppingcat.utils;

import android.content.SharedPreferences;

import com.velrerel.shoppingcat.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Cookie;

public class CookieStore {
    static String preferenceKey = "CookieStore";
    /**
     * 保存到sp里
     *
     * @param cookieList
     */
    public static void saveAll(List<Cookie> cookieList) {
        // A null or empty list writes nothing, so cookies stored earlier stay as they are.
        if ( cookieList != null && cookieList.size() != 0) {
            SharedPreferences preferences= Config.getApplicationPreference( preferenceKey);
            SharedPreferences.Editor editor = preferences.edit();
            for (Cookie cookie : cookieList) {
                // Cookies with the same name overwrite one another, and the last one in the list
                // wins.
                editor.putString(createCookieKey(cookie), cookie.value());
            }
            editor.commit();
        }
    }

    /**
     * 从SP里取出
     * @return
     */
    public static List<Cookie> loadAll() {
        SharedPreferences preferences= Config.getApplicationPreference( preferenceKey);
        List<Cookie> cookies = new ArrayList<Cookie>();
        Map<String,?> cookieMap = preferences.getAll();
        for (Map.Entry<String, ?> entry : cookieMap.entrySet()) {
            Cookie.Builder builder = new Cookie.Builder();
            // Each stored value is cast to String, which matches what saveAll writes.
            builder.value((String) entry.getValue());
            builder.name(entry.getKey());
            builder.domain(Config.host);
            builder.path(Config.path);
            cookies.add(builder.build());
        }
        return cookies;
    }

    /**
     * 用cookie的名字来生成 sp的key
     * @param cookie
     * @return
     */
    private static String createCookieKey(Cookie cookie) {
        // The key is the bare cookie name, so cookies with the same name but different domains or
        // paths share one entry.
        return cookie.name();
    }

}
