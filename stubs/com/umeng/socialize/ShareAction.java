package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Stand-in for the UMeng share SDK (not served by any registry here): collects what to share.
 * open() lets the user pick one platform of the display list from a plain list dialog; share()
 * goes straight to the platform set. Sharing writes the platform, title, text, URL and image to
 * the log (tag "ShareAction") and then reports onResult to the listeners, on the main thread;
 * without a platform it reports onError. Closing the list without a pick reports nothing.
 */
public class ShareAction {

    private static final String TAG = "ShareAction";

    private final Activity mActivity;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private SHARE_MEDIA[] mDisplayList = new SHARE_MEDIA[0];
    private SHARE_MEDIA mPlatform;
    private UMShareListener[] mListeners = new UMShareListener[0];
    private String mTitle;
    private String mText;
    private String mTargetUrl;
    private UMImage mMedia;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        mDisplayList = list;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setListenerList(UMShareListener... listeners) {
        mListeners = listeners;
        return this;
    }

    public ShareAction withTitle(String title) {
        mTitle = title;
        return this;
    }

    public ShareAction withText(String text) {
        mText = text;
        return this;
    }

    public ShareAction withTargetUrl(String url) {
        mTargetUrl = url;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        mMedia = image;
        return this;
    }

    /**
     * Shows the display list, in its order; the pick is shared to.
     */
    public void open() {
        String[] names = new String[mDisplayList.length];
        for (int i = 0; i < mDisplayList.length; i++) {
            names[i] = displayName(mDisplayList[i]);
        }
        new AlertDialog.Builder(mActivity)
                .setTitle("分享到")
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mPlatform = mDisplayList[which];
                        share();
                    }
                })
                .show();
    }

    public void share() {
        final SHARE_MEDIA platform = mPlatform;
        if (platform == null) {
            report(null, new IllegalStateException("no platform to share to"));
            return;
        }
        Log.i(TAG, "share to " + platform.name() + ": title=" + mTitle + ", text=" + mText
                + ", url=" + mTargetUrl + ", image=" + mMedia);
        report(platform, null);
    }

    /**
     * onResult when error is null, else onError.
     */
    private void report(final SHARE_MEDIA platform, final Throwable error) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UMShareListener listener : mListeners) {
                    if (listener == null) {
                        continue;
                    }
                    if (error == null) {
                        listener.onResult(platform);
                    } else {
                        listener.onError(platform, error);
                    }
                }
            }
        });
    }

    private static String displayName(SHARE_MEDIA platform) {
        switch (platform) {
            case WEIXIN:
                return "微信";
            case WEIXIN_CIRCLE:
                return "朋友圈";
            case QQ:
                return "QQ";
            case QZONE:
                return "QQ空间";
            default:
                return platform.name();
        }
    }
}
