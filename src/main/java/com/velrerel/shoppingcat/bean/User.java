/*
 * Persists the logged-in user as JSON under one preference key. currentUser parses it again on
 * every call, so each caller gets its own copy that reflects the latest login or logout.
 */
package com.velrerel.shoppingcat.bean;

import com.google.gson.Gson;
import com.velrerel.shoppingcat.Config;

/**
 * 用户；未登录时 openID 为 null
 */
public class User {

    private static final String KEY = "current_user";

    public String openID;
    public int loginType;
    public String nick;
    public String headPic;
    public String token;
    public String gender;
    public String city;
    public String province;
    public boolean isLogin;

    /**
     * 当前用户，未登录时返回一个空用户，不会为 null
     */
    public static User currentUser() {
        // With no stored string, Gson's fromJson returns null for null input, and the next line
        // turns that into an empty user.
        User user = new Gson().fromJson(Config.getApplicationPreference().getString(KEY, null), User.class);
        return user == null ? new User() : user;
    }

    public void login() {
        isLogin = true;
        // isLogin is set before serialising, so the stored JSON carries true.
        Config.getApplicationPreference().edit().putString(KEY, new Gson().toJson(this)).apply();
    }

    public void logout() {
        // Only the stored copy is removed; this object's fields keep their values.
        Config.getApplicationPreference().edit().remove(KEY).apply();
    }
}
