/*
 * Shares a ShareItem, read from the intent extra "share", to QQ, QZone, WeChat or WeChat Moments
 * through the Umeng ShareAction API. Each platform tap builds a fresh ShareAction from the item
 * and shares it, and the one listener finishes the screen on success, error or cancel; tapping the
 * root view closes it as well. When the item asks for a screenshot, the image is read from the
 * Config cache path, and that file is deleted in onDestroy. onActivityResult forwards results to
 * UMShareAPI so the SDK can finish shares that come back through an activity result.
 */
package com.velrerel.shoppingcat.pages.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.Config;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.ShareItem;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;

public class ShareActivity extends BaseActivity {

    private ShareItem shareItem;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ButterKnife.bind(this);
        // getShareAction reads shareItem, so this has to be set before any tap; start() is what
        // puts this extra.
        shareItem = (ShareItem) getIntent().getSerializableExtra("share");
    }

    @OnClick(R.id.root)
    public void close() {
        finish();
    }

    @OnClick(R.id.qq)
    public void shareQQ(){
        getShareAction(SHARE_MEDIA.QQ).share();
    }

    @OnClick(R.id.qzone)
    public void shareQZone(){
        getShareAction(SHARE_MEDIA.QZONE).share();
    }

    @OnClick(R.id.wechat)
    public void shareWechat() {
        getShareAction(SHARE_MEDIA.WEIXIN).share();
    }

    @OnClick(R.id.moments)
    public void shareMoments() {
        getShareAction(SHARE_MEDIA.WEIXIN_CIRCLE).share();
    }

    /**
     * Screenshot items carry the title and the cached bitmap, link items carry title, image URL,
     * target URL and text. Trace: shareScreenShot true with QZONE gives the bitmap if it decodes,
     * plus text and target URL from the second block; shareScreenShot true with QQ gives only the
     * title and the bitmap.
     */
    private ShareAction getShareAction(SHARE_MEDIA media) {
        ShareAction shareAction = new ShareAction(this);
        shareAction.withTitle(shareItem.title);
        shareAction.setPlatform(media);
        shareAction.setListenerList(listener);
        if (shareItem.shareScreenShot) {
            Bitmap bitmap = BitmapFactory.decodeFile(Config.getShareImageCachePath(this));
            // decodeFile returns null when the file is missing or can't be decoded; then the share
            // goes out with no image.
            if (bitmap != null) {
                UMImage image = new UMImage(this, bitmap);
                shareAction.withMedia(image);
            }
        } else {
            UMImage image = new UMImage(this, shareItem.imageUrl);
            shareAction.withMedia(image);
            shareAction.withTargetUrl(shareItem.shareUrl);
            shareAction.withText(shareItem.content);
        }
        // Screenshot items get text and target URL only on QZone; link items already have them
        // from the else branch.
        if (media == SHARE_MEDIA.QZONE || !shareItem.shareScreenShot) {
            shareAction.withText(shareItem.content);
            shareAction.withTargetUrl(shareItem.shareUrl);
        }
        return shareAction;
    }

    private void deleteCacheFile() {
        // Any exception from the file access is caught and ignored, so onDestroy carries on either
        // way.
        try {
            File file = new File(Config.getShareImageCachePath(this));
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {

        }
    }

    /**
     * Every outcome ends the screen, so each opening of it serves a single share attempt.
     */
    private UMShareListener listener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA share_media) {
            finish();
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            finish();
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            finish();
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The item goes in as a Serializable extra under "share", matching the cast in onCreate.
     */
    public static void start(Context context, ShareItem shareItem) {
        Intent starter = new Intent(context, ShareActivity.class);
        starter.putExtra("share", shareItem);
        context.startActivity(starter);
    }

    @Override
    protected void onDestroy() {
        // The cached screenshot is removed before the base teardown runs.
        deleteCacheFile();
        super.onDestroy();
    }
}
