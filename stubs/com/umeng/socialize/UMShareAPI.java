package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the UMeng share SDK (not served by any registry here): third-party sign-in without
 * the platforms' apps. Every platform counts as installed, and signing in gives a local identity
 * made from the platform: its openid is the platform name plus a random id stored once on this
 * device, so it is the same on every sign-in. Results reach the listener on the main thread.
 */
public class UMShareAPI {

    private static final int ACTION_AUTHORIZE = 0;
    private static final int ACTION_GET_PROFILE = 2;

    private static final String PREFERENCES = "umeng_socialize_stand_in";
    private static final String KEY_DEVICE_ID = "device_id";

    private static UMShareAPI sInstance;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private UMShareAPI(Context context) {
        mContext = context.getApplicationContext();
    }

    public static UMShareAPI get(Context context) {
        if (sInstance == null) {
            sInstance = new UMShareAPI(context);
        }
        return sInstance;
    }

    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    /**
     * Answers onComplete with an "access_token" (new on every sign-in) and the "openid".
     */
    public void doOauthVerify(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        final Map<String, String> data = new HashMap<>();
        data.put("openid", openId(platform));
        data.put("access_token", UUID.randomUUID().toString().replace("-", ""));
        complete(platform, ACTION_AUTHORIZE, data, listener);
    }

    /**
     * Answers onComplete with the profile: "openid", "screen_name", "profile_image_url" (empty:
     * there is no picture), "gender", "city" and "province".
     */
    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        String openId = openId(platform);
        Map<String, String> data = new HashMap<>();
        data.put("openid", openId);
        data.put("screen_name", (platform == SHARE_MEDIA.QQ ? "QQ用户" : "微信用户") + openId.substring(openId.length() - 4));
        data.put("profile_image_url", "");
        data.put("gender", "男");
        data.put("city", "");
        data.put("province", "");
        complete(platform, ACTION_GET_PROFILE, data, listener);
    }

    /**
     * No platform app is started, so there is never a result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                          final UMAuthListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(platform, action, data);
            }
        });
    }

    private String openId(SHARE_MEDIA platform) {
        SharedPreferences preferences = mContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY_DEVICE_ID, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString().replace("-", "");
            preferences.edit().putString(KEY_DEVICE_ID, deviceId).apply();
        }
        return platform.name().toLowerCase(Locale.US) + "_" + deviceId;
    }
}
