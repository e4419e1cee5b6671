/*
 * Shows one curated product: the image is sized from the WorthItem given to newInstance, and once
 * loadWorth delivers the WorthDetail the logo, title, price rows, buy button and favorite state
 * are filled in. A touch listener on the scroll view stretches the image while the user pulls down
 * at the top of the content. When the content is scrolled to its end, that listener forwards the
 * gesture on RxBus as WorthDetailOffsetEvents, and on release ZoomOutRunnable animates the image
 * back. mLastHeight is shared state: the pull handler sets it and ZoomOutRunnable starts from it.
 * Share, buy, brand and download taps act on the loaded detail, favorite taps go to
 * WorthDetailActivity, and download first obtains write-storage permission, then saves a full-size
 * PNG off the main thread.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.brand.detail.BrandDetailActivity;
import com.velrerel.shoppingcat.pages.worth.Contract;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.utils.L;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.ShareUtil;
import com.velrerel.shoppingcat.utils.exception.FileExistException;
import com.velrerel.shoppingcat.utils.glide.GlideCircleTransformation;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.WorthDetailOffsetEvent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 精选详情
 */

public class DetailFragment extends BaseFragment implements Contract.WorthDetailView {

    @BindView(R.id.header_root)
    LinearLayout headerRoot;
    @BindView(R.id.title)
    TextView mTitle;
    @BindView(R.id.logo)
    ImageView logoIv;
    @BindView(R.id.favorite)
    ImageButton favoriteBtn;
    @BindView(R.id.imageView)
    ImageView mImageView;
    @BindView(R.id.mask)
    View maskView;
    @BindView(R.id.buy)
    TextView directBuy;
    NestedScrollView mScrollView;

    /**
     * Animates the image from mLastHeight back to item.height after a pull is released; stop()
     * cancels a run that is in progress.
     */
    private ZoomOutRunnable mZoomOutRunnable;
    private Interpolator mInterpolator;
    /**
     * Comes from newInstance; its width and height are the image's resting size, and height is the
     * baseline that both zoom paths scale against.
     */
    private WorthItem item;
    /**
     * Current stretched image height in pixels, written by the pull handler and by each animation
     * frame, and read by ZoomOutRunnable.start to compute its starting scale.
     */
    private float mLastHeight;
    /**
     * Set by the scroll listener when the last child's bottom meets the viewport's bottom; the
     * touch handler reads it to decide whether to forward the gesture on RxBus.
     */
    private boolean didScrollViewReachedBottom;
    private WorthDetail mWorthDetail;
    /**
     * The bitmap Glide delivers in onViewCreated, reused as the share image; it is null until that
     * load finishes.
     */
    private Bitmap shareBitmap;

    /**
     * Stores the item under the key "worthItem", which onViewCreated reads back, so both places
     * must use the same key.
     */
    public static DetailFragment newInstance(WorthItem item) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("worthItem", item);
        DetailFragment fragment = new DetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        item = (WorthItem) getArguments().getSerializable("worthItem");

        mZoomOutRunnable = new ZoomOutRunnable();
        mInterpolator = new DecelerateInterpolator(2f);

        // The image and the mask receive the same LayoutParams object, so both start at the item's
        // width and height and later height changes keep them the same size.
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        params.width = item.width;
        params.height = item.height;
        maskView.setLayoutParams(params);
        maskView.setVisibility(View.VISIBLE);
        mImageView.setLayoutParams(params);

        getView().invalidate();

        // Zero sizes fall back when decoding: a width of 0 uses the screen width and a height of 0
        // uses 300, so an item with both at 0 is decoded at screen width by 300 pixels.
        Glide.with(getContext())
                .load(item.picUrl)
                .asBitmap()
                .override(item.width == 0 ? Screen.getWidth(getContext()) : item.width, item.height == 0 ? 300 : item.height)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        // Kept so share() can attach the same image without loading it again.
                        shareBitmap = resource;
                        mImageView.setImageBitmap(resource);
                    }
                });
    }

    private void initScrollView() {

        // startY marks where forwarding to RxBus began and zoomStartY marks the pull baseline;
        // both treat 0 as unset and both are reset to 0 on up or cancel.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            float startY;
            float zoomStartY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                L.debug("point", didScrollViewReachedBottom + "");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // If the content is already at the bottom when the finger goes down, the
                        // start is remembered and a copy of the down event is posted, so the RxBus
                        // listener sees the gesture from its beginning.
                        if (didScrollViewReachedBottom) {
                            startY = event.getY();

                            MotionEvent newEvent = MotionEvent.obtain(
                                    event.getDownTime(),
                                    event.getEventTime(),
                                    event.getAction(),
                                    event.getX(),
                                    event.getY(),
                                    event.getMetaState()
                            );
                            RxBus.getInstance().post(new WorthDetailOffsetEvent(newEvent));

                        }
                        if (zoomStartY == 0) {
                            zoomStartY = event.getY();
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // If the content reached the bottom mid-drag, a synthetic ACTION_DOWN at
                        // the current point is posted first so the listener gets a sequence that
                        // starts with a down, and startY is set so this is not repeated on later
                        // moves.
                        if (startY == 0 && didScrollViewReachedBottom) {
                            MotionEvent newEvent = MotionEvent.obtain(
                                    event.getDownTime(),
                                    event.getEventTime(),
                                    MotionEvent.ACTION_DOWN,
                                    event.getX(),
                                    event.getY(),
                                    event.getMetaState()
                            );
                            RxBus.getInstance().post(new WorthDetailOffsetEvent(newEvent));
                            startY = event.getY();
                        }

                        L.debug("point", startY + " "+ (event.getY() - startY));


                        // When the finger is above the forwarding start (moving up), the move goes
                        // to the RxBus listener and returning true consumes it, so the scroll view
                        // does not scroll; for example, startY 500 and y 480 gives -20 and is
                        // forwarded.
                        if (startY != 0 && event.getY() - startY < 0) {

                            MotionEvent newEvent = MotionEvent.obtain(
                                    event.getDownTime(),
                                    event.getEventTime(),
                                    event.getAction(),
                                    event.getX(),
                                    event.getY(),
                                    event.getMetaState()
                            );
                            RxBus.getInstance().post(new WorthDetailOffsetEvent(newEvent));
                            return true;
                        }

                        // Any further move cancels a running zoom-out so the animation does not
                        // fight the finger.
                        mZoomOutRunnable.stop();

                        // Zoom applies only at the top of the content; while the content is
                        // scrolled, the baseline follows the finger, so a later pull starts from
                        // where the top was reached instead of jumping.
                        if (v.getScrollY() != 0) {
                            zoomStartY = event.getY();
                            return false;
                        }

                        // Only a downward pull counts, because min(…, 0) clips upward motion to 0.
                        // For example, zoomStartY 100, y 160 and item.height 400 give scrollBy
                        // -60, so the image and mask become 460 tall.
                        float scrollBy = Math.min(zoomStartY - event.getY(), 0);
                        mLastHeight = Math.abs(scrollBy) + item.height;
                        zoomImageView((int) mLastHeight);


                        break;
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                        // Clearing both starts ends the gesture; the zoom-out begins from the
                        // current mLastHeight, and the up or cancel event itself is always posted
                        // so the listener can finish its gesture.
                        startY = 0;
                        zoomStartY = 0;
                        mZoomOutRunnable.start();
                        RxBus.getInstance().post(new WorthDetailOffsetEvent(event));

                        break;
                }


                return false;
            }
        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX,
                                       int oldScrollY) {
                // diff is the distance still hidden below the viewport: the last child's bottom
                // minus (viewport height + scroll offset). For example, bottom 2000, height 800
                // and scrollY 1200 give 0, so the end is reached; any other value clears the flag.
                View view = v.getChildAt(v.getChildCount() - 1);
                int diff = (view.getBottom() - (v.getHeight() + v.getScrollY()));

                if (diff == 0) {
                    L.debug("bottom", "reached bottom");
                    didScrollViewReachedBottom = true;
                } else {
                    didScrollViewReachedBottom = false;
                }
            }
        });

    }

    /**
     * Changes only the height of the image and its mask; the width stays as set in onViewCreated,
     * and setting the params again requests a new layout.
     */
    private void zoomImageView(int height) {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        ViewGroup.LayoutParams maskParams = maskView.getLayoutParams();

        params.height = height;
        maskParams.height = height;

        mImageView.setLayoutParams(params);
        maskView.setLayoutParams(maskParams);
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_worth_detail;
    }

    @Override
    public void loadWorth(WorthDetail item) {
        // The share, buy, logo and download handlers read this. Buy is shown only here; the others
        // ignore taps until loadWorth has run.
        mWorthDetail = item;

        Glide.with(this)
                .load(item.brand_logo)
                .asBitmap()
                .transform(new GlideCircleTransformation(getContext()))
                .into(logoIv);

        mTitle.setText(item.title);

        directBuy.setVisibility(View.VISIBLE);

        // Each addItem call appends a new row to headerRoot, so rows appear in this order after
        // the existing header content, and a second loadWorth call would add another full set.
        addItem("店铺", item.shop_name, R.mipmap.ic_arrow_right_black);
        addItem("吊牌价", item.reserve_price);
        addItem("折扣价", item.final_price);
        // A rate of 1 or more shows 新款. Below 0.1 the value keeps one decimal, so 0.05 gives 0.5折.
        // Otherwise the value is truncated to a whole number, so 0.85 gives 8折 and 0.79 gives 7折.
        addItem("折扣", item.discount_rate >= 1 ? "新款" :
                item.discount_rate < 0.1 ? new DecimalFormat("0.0").format(item.discount_rate * 10) + "折" : (int) (item.discount_rate * 10) + "折");
        addItem("30天销量", item.volume + "");
        addItem("描述、服务、物流", item.des_score + "、" + item.server_score + "、" + item.transfer_score);
        addItem("收录时间", item.publish_time);

        // The activated state mirrors isCollection == 1, but the icon is set here only when the
        // item is collected; otherwise the layout's background stays until collectSuccess changes
        // it.
        favoriteBtn.setActivated(item.isCollection == 1);
        if (item.isCollection == 1) {
            favoriteBtn.setActivated(true);
            updateFavoriteIcon();
        }
    }

    /**
     * Requires the host activity to be WorthDetailActivity, since the cast fails otherwise; the
     * outcome comes back through collectSuccess.
     */
    @OnClick(R.id.favorite)
    public void collect() {
        ((WorthDetailActivity) getActivity()).collect();
    }

    @OnClick(R.id.share)
    public void share() {
        if (mWorthDetail == null) {
            return;
        }
        ShareUtil.share(getActivity());

        String shareContent = mWorthDetail.title;
        // The regex \\\\ matches a single backslash, so each backslash in the title is shown as a
        // middle dot; shareBitmap may still be null if the image has not loaded yet.
        ShareUtil.share(getActivity(), "精品好货", shareContent.replaceAll("\\\\", "·"), null, shareBitmap);
    }


    @OnClick(R.id.buy)
    public void buy() {
        openAliTrade(mWorthDetail.click_url);
    }

    @OnClick(R.id.logo)
    public void openBrand() {
        if (mWorthDetail == null) {
            return;
        }
        Brand brand = new Brand();
        brand.id = mWorthDetail.brand_id;
        brand.image_url = mWorthDetail.brand_logo;
        BrandDetailActivity.start(getContext(), brand);
    }

    /**
     * Opens the URL through AlibcTrade with OpenType.Auto; both result callbacks are empty, so
     * success and failure leave this screen unchanged.
     */
    private void openAliTrade(String url) {
        AlibcPage alibcPage = new AlibcPage(url);

        AlibcShowParams alibcShowParams =
                new AlibcShowParams(OpenType.Auto, false);

        AlibcTrade.show(getActivity(), alibcPage, alibcShowParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * Toggles the local state rather than reading one from the server, then shows the message for
     * the new state: activated means just collected, otherwise just removed.
     */
    @Override
    public void collectSuccess() {

        favoriteBtn.setActivated(!favoriteBtn.isActivated());
        getSVProgress().showSuccessWithStatus(favoriteBtn.isActivated() ? "收藏成功" : "取消成功");
        updateFavoriteIcon();
    }

    @Override
    public void upItemSuccess() {

    }

    @Override
    public void reportIssueSuccess() {

    }

    private void updateFavoriteIcon() {
        if (favoriteBtn.isActivated()) {
            favoriteBtn.setBackgroundResource(R.mipmap.ic_favorite_white);
        } else {
            favoriteBtn.setBackgroundResource(R.mipmap.ic_favorite_border_white);
        }
    }

    private void addItem(String key, String value) {
        addItem(key, value, -1);
    }

    /**
     * Inflated against headerRoot with attachToRoot false so the row gets that parent's layout
     * params, then appended at the end of headerRoot.
     */
    private void addItem(String key, String value, int rightIconResId) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.view_worth_detail_item, headerRoot, false);
        TextView titleView = (TextView) view.findViewById(R.id.title);
        TextView valueView = (TextView) view.findViewById(R.id.value);
        titleView.setText(key);
        valueView.setText(value);

        headerRoot.addView(view);
    }

    /**
     * Tapping the mask over the image leaves the screen the same way Back does.
     */
    @OnClick(R.id.mask)
    public void onMaskClick() {
        getActivity().onBackPressed();
    }

    /**
     * start() begins it after each release and stop() cancels it on the next move; each frame
     * reposts itself on mImageView's queue until 300 ms have passed.
     */
    class ZoomOutRunnable implements Runnable {

        private long duration = 300;
        private long startTime;
        private boolean isFinished = false;
        private float mScale;


        public void run() {


            if (isFinished) {
                return;
            }

            // Fraction of the 300 ms elapsed; it can exceed 1 if a frame runs late, and the next
            // branch handles that by snapping to the resting height.
            float p = (float) (System.currentTimeMillis() - startTime) / duration;

            if (p >= 1) {
                zoomImageView(item.height); //结束动画
            } else {
                // Goes from mScale down to 1. DecelerateInterpolator(2f) gives 1-(1-p)^4, so with
                // mScale 1.15 at p 0.5 the scale is 1.15 - 0.15 * 0.9375 ≈ 1.009, a height of 403
                // for item.height 400.
                float scale = mScale - (mScale - 1) * mInterpolator.getInterpolation(p);

                mLastHeight = item.height * scale;

                zoomImageView((int) mLastHeight);
                mImageView.post(this);
            }
        }

        public void stop() {
            // A frame already posted sees this flag and returns without reposting, which ends the
            // loop.
            isFinished = true;
        }

        public void start() {
            // The starting scale is the released height over the resting height, for example 460 /
            // 400 = 1.15.
            mScale = mLastHeight / item.height;
            startTime = System.currentTimeMillis();
            isFinished = false;

            mImageView.post(this);
        }
    }

    /**
     * Without write permission this only asks for it; onRequestPermissionsResult calls download
     * again once permission is granted, so the user does not have to tap a second time.
     */
    @OnClick(R.id.download)
    public void download() {
        if (mWorthDetail == null) {
            return;
        }
        if (!didHasWriteFilePermission()) {
            requestWriteFilePermission();
            return;
        }

        // SIZE_ORIGINAL asks Glide for the full-resolution image rather than one sized to a view.
        Glide.with(getContext())
                .load(mWorthDetail.pict_url)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        saveImageToFile(resource);
                    }
                });
    }

    /**
     * The write runs on the io scheduler and the result is shown on the main thread; each save
     * emits either onNext or onError to the subscriber.
     */
    private void saveImageToFile(final Bitmap resource) {
        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                FileOutputStream out = null;

                try {
                    File path = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
                    // The file is named SHOPPING_ plus the current time and saved as PNG in the
                    // shared Pictures directory.
                    File file = new File(path, getSaveFileName() + ".png");

                    try {
                        out = new FileOutputStream(file);
                    } catch (Exception e) {
                        subscriber.onError(e);

                        return;
                    }

                    try {
                        // PNG is lossless, so Bitmap.compress ignores the quality of 100.
                        resource.compress(Bitmap.CompressFormat.PNG, 100, out);
                        subscriber.onNext(true);
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                } finally {
                    // The stream is closed whether the write succeeded or failed; a close error is
                    // only printed.
                    try {
                        if (out != null) {
                            out.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        String message = "保存失败";
                        // A FileExistException is reported as already saved instead of as a
                        // generic failure.
                        if (e instanceof FileExistException) {
                            message = "已保存";
                        }

                        getSVProgress().showErrorWithStatus(message);
                    }

                    @Override
                    public void onNext(Boolean o) {
                        getSVProgress().showSuccessWithStatus("保存成功");
                    }
                });
    }

    private boolean didHasWriteFilePermission() {
        return ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestWriteFilePermission() {
        // Request code 100 must match the check in onRequestPermissionsResult.
        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }

    private String getSaveFileName() {
        SimpleDateFormat form = new SimpleDateFormat("yyyy_mm_dd_MM_HH_ss");
        return "SHOPPING_" + form.format(new Date());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 100) {
            // Only the first result is checked because a single permission was requested; a denial
            // does nothing further.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                download();
            }
        }
    }
}
