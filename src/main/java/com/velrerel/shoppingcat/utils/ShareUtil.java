/*
 * Opens the Umeng share panel for WeChat, WeChat Moments, QQ and Qzone. The shorter share
 * overloads pass null down to the five-argument one, which fills in a missing title, content, link
 * or image with app defaults. shareImage shares a bitmap with a thumbnail instead of a link. Both
 * build a listener that only acts on errors.
 */
package com.velrerel.shoppingcat.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.velrerel.shoppingcat.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareUtil {

    public static void share(Activity context) {
        share(context, null, null);
    }

    public static void share(Activity context, String title, String content) {
        share(context, title, content, null);
    }

    public static void share(Activity context, String title, String content, String url) {
        share(context, title, content, url, null);
    }


    public static void share(final Activity context, String title, String content, String url, Bitmap bitmap) {

        // Only null selects the default; an empty string is kept as given.
        if (title == null) {
            title = context.getString(R.string.app_name);
        }

        if (content == null) {
            content = context.getString(R.string.default_share_content);
        }

        if (url == null) {
            // The link used when the caller gives none.
            url = "http://a.app.qq.com/o/simple.jsp?pkgname=com.velrerel.shoppingcat";
        }

        if (bitmap == null) {
            // When no bitmap is passed, the share logo resource is decoded again on every call.
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_share_logo);
        }
        UMImage image = new UMImage(context, bitmap);
        SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE

        };
        // Success and cancel are ignored, and errors are only printed as a stack trace.
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                t.printStackTrace();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
            }
        };
        // open shows the panel, and the share itself happens after the user picks a platform.
        new ShareAction(context)
                .setDisplayList(displaylist)
                .withText(content)
                .withTitle(title)
                .withTargetUrl(url)
                .withMedia(image)
                .setListenerList(shareListener)
                .open();
    }

    /**
     * Unlike share, the title argument becomes the share text, while the shown title is always the
     * app name. bm and thumbImageUrl have no defaults.
     */
    public static void shareImage(final Activity activity, String title, Bitmap bm, String thumbImageUrl) {
        if (title == null) {
            title = activity.getString(R.string.app_name);
        }
        UMImage image = new UMImage(activity, bm);
        image.setThumb(thumbImageUrl);
        SHARE_MEDIA[] shareMediaList = new SHARE_MEDIA[]{
                SHARE_MEDIA.WEIXIN,
                SHARE_MEDIA.WEIXIN_CIRCLE,
                SHARE_MEDIA.QQ,
                SHARE_MEDIA.QZONE
        };
        UMShareListener shareListener = new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA share_media) {

            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                if (throwable != null) {
                    throwable.printStackTrace();
                    // The toast shows the platform name followed directly by the error message.
                    Toast.makeText(activity, "error " + share_media.name() + throwable.getMessage(), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA share_media) {

            }
        };
        new ShareAction(activity).setDisplayList(shareMediaList)
                .withTitle(activity.getString(R.string.app_name))
                .withText(title)
                .setListenerList(shareListener)
                .withMedia(image)
                .open();
    }


}
