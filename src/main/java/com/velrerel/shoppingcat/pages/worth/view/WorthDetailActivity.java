/*
 * Shows the detail page for one worth item handed in by start(). It requests the full detail
 * through WorthPresenter, and when loadWorth is called back it fills the brand, goods, image,
 * recommendation and bottom-bar sections. Until that callback, mWorthDetail is null and mReviewNum
 * is -1, so most tap handlers return early. Like, favorite and report taps go through the
 * presenter, and its success callbacks flip the local button state. Share renders mShareContainer
 * into a JPEG on an io thread before opening ShareActivity. Buy, shop and coupon taps open pages
 * through AlibcTrade.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.callback.AlibcTradeCallback;
import com.alibaba.baichuan.android.trade.model.AlibcShowParams;
import com.alibaba.baichuan.android.trade.model.OpenType;
import com.alibaba.baichuan.android.trade.model.TradeResult;
import com.alibaba.baichuan.android.trade.page.AlibcBasePage;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrerel.shoppingcat.Config;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.ShareItem;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.brand.detail.BrandDetailNewStyleActivity;
import com.velrerel.shoppingcat.pages.home.view.GoodsListFragment;
import com.velrerel.shoppingcat.pages.review.AddReviewActivity;
import com.velrerel.shoppingcat.pages.review.ReviewListActivity;
import com.velrerel.shoppingcat.pages.share.ShareActivity;
import com.velrerel.shoppingcat.pages.worth.Contract;
import com.velrerel.shoppingcat.pages.worth.WorthPresenter;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.StringUtil;
import com.velrerel.shoppingcat.utils.TimeUtil;
import com.velrerel.shoppingcat.utils.bussiness.HeaderImageZoomHelper;
import com.velrerel.shoppingcat.utils.bussiness.NavigationBarTransparentHelper;
import com.velrerel.shoppingcat.utils.glide.GlideCircleTransformation;
import com.velrerel.shoppingcat.widget.BadgeTextView;
import com.velrerel.shoppingcat.widget.bussiness.ReportDialog;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WorthDetailActivity extends BaseActivity implements Contract.WorthDetailView {
    /**
     * Puts the item under the "worthItem" extra that init() reads back. On Lollipop and later the
     * given view is shared under the transition name "poster"; earlier versions start with no
     * shared-element transition.
     */
    public static void start(Activity context, WorthItem worthItem, View view) {
        Intent intent = new Intent(context, WorthDetailActivity.class);
        intent.putExtra("worthItem", worthItem);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat compat = ActivityOptionsCompat.makeSceneTransitionAnimation(context, new Pair<View, String>(view, "poster"));
            context.startActivity(intent, compat.toBundle());
        } else {
            context.startActivity(intent);
        }
    }

    @BindView(R.id.header_image_view)
    ImageView mImageView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.topBar)
    FrameLayout mTopBar;

    @BindView(R.id.brand_name)
    TextView mBrandNameView;
    @BindView(R.id.brand_country)
    TextView mBrandCountryView;
    @BindView(R.id.brand_logo)
    ImageView mBrandLogoView;
    @BindView(R.id.brand_country_flag)
    ImageView mBrandCountryFlagView;
    @BindView(R.id.brand_description)
    TextView mBrandDescriptionView;

    @BindView(R.id.title)
    TextView mGoodsTitleView;
    @BindView(R.id.price)
    TextView mGoodsPriceView;
    @BindView(R.id.old_price)
    TextView mGoodsOriginPriceView;
    @BindView(R.id.sale)
    TextView mGoodsSaleView;
    @BindView(R.id.time)
    TextView mGoodsPlatformAndTimeView;
    @BindView(R.id.shop_name)
    TextView mShopNameView;
    @BindView(R.id.volumn)
    TextView mSalesView;
    @BindView(R.id.coupon_container)
    RelativeLayout mCouponLayout;
    @BindView(R.id.coupon)
    TextView mCouponView;

    @BindView(R.id.image_container)
    LinearLayout mImageContainer;

    @BindView(R.id.comment_badge)
    BadgeTextView mCommentBadgeView;
    @BindView(R.id.zan_badge)
    BadgeTextView mZanBadgeView;

    @BindView(R.id.collect)
    TextView mFavoriteView;
    @BindView(R.id.zan)
    TextView mZanView;
    @BindView(R.id.comment)
    TextView mCommentView;

    @BindView(R.id.detail)
    LinearLayout mDetailLayout;
    @BindView(R.id.guide_title)
    TextView mGuideTitle;
    @BindView(R.id.other_title)
    TextView mOtherTitle;
    @BindView(R.id.share_container)
    LinearLayout mShareContainer;

    /**
     * Screen width in pixels, read once in init() before any callback can use it; setImages uses
     * it as both width and height of each detail image.
     */
    private int mScreenWidth;

    private HeaderImageZoomHelper mZoomHelper;
    private NavigationBarTransparentHelper mNavigationBarTransparentHelper;
    private WorthItem mWorthItem;
    /**
     * Null until the detail has loaded; the buttons that need it ignore taps until then.
     */
    private WorthDetail mWorthDetail;
    /**
     * -1 means the detail has not arrived yet, and openReview ignores taps while it holds -1.
     * loadWorth sets it from commentNum, and each added review returning RESULT_OK raises it by
     * one.
     */
    private int mReviewNum = -1;

    private WorthPresenter mPresenter;
    /**
     * Header bitmap delivered by Glide in displayImage; it is kept as well as shown.
     */
    private Bitmap shareBitmap;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_worth_detail_new_style);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        // The "worthItem" extra must be present, so this activity must be opened through start().
        mWorthItem = (WorthItem) getIntent().getSerializableExtra("worthItem");
        int worthId = mWorthItem.worthId;
        mPresenter = new WorthPresenter(this);
        mScreenWidth = Screen.getWidth(this);
        // An empty string replaces a null openID for users without one. The reply arrives later
        // through loadWorth, while the listeners and header image below are set up right away.
        mPresenter.worthDetail(worthId, User.currentUser().openID == null ? "" : User.currentUser().openID);
        listen();
        displayImage();
    }

    /**
     * Loads the list item's picUrl as a bitmap centre-cropped to a square of screen width. For
     * example, a 1080-pixel-wide screen gets a 1080x1080 header, drawn before the detail request
     * returns.
     */
    private void displayImage() {
        ViewGroup.LayoutParams params = mImageView.getLayoutParams();
        int width = Screen.getWidth(this);
        mImageView.setLayoutParams(params);
        params.width = width;
        params.height = width;
        Glide.with(this).load(mWorthItem.picUrl).asBitmap().override(width, width).centerCrop().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                shareBitmap = resource;
                mImageView.setImageBitmap(shareBitmap);
            }
        });
    }

    /**
     * Both bound back views leave through the normal back handling.
     */
    @OnClick({R.id.id_back, R.id.id_back_half})
    public void close() {
        onBackPressed();
    }

    /**
     * Both helpers receive the scroll view and header image; the first also gets mTopBar and the
     * second the screen width. Each is started right after it is built.
     */
    private void listen() {
        mNavigationBarTransparentHelper = new NavigationBarTransparentHelper(mScrollView, mImageView, mTopBar);
        mNavigationBarTransparentHelper.startListen();
        mZoomHelper = new HeaderImageZoomHelper(mScrollView, mImageView, Screen.getWidth(this));
        mZoomHelper.startZoom();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded to UMShareAPI first so share flows get their callback. An
        // ADD_REVIEW result with RESULT_OK then pre-increments the count, so 0 becomes 1 on the
        // badge.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_REVIEW && resultCode == RESULT_OK) mCommentBadgeView.setBadgeNumber(++mReviewNum);
    }

    @OnClick(R.id.collect)
    public void collect() {
        // Uses the list item's worthId, which exists before the detail loads; the outcome arrives
        // through collectSuccess.
        mPresenter.collectionWorth(mWorthItem.worthId);
    }

    @Override
    public void upItemSuccess() {
        // Flips the like state, then reads the current number back from the badge text and moves
        // it by one. For example, a badge showing "12" becomes 13 when the view turns activated
        // and 11 when it turns off. The text must parse as an integer.
        mZanView.setActivated(!mZanView.isActivated());
        int badgeNum = Integer.parseInt(mZanBadgeView.getText().toString().trim());
        if (mZanView.isActivated()) {
            badgeNum++;
        } else {
            badgeNum--;
        }
        mZanBadgeView.setBadgeNumber(badgeNum);
    }

    @Override
    public void collectSuccess() {
        // The message is chosen from the new state, and the label is refreshed afterwards to match
        // it.
        mFavoriteView.setActivated(!mFavoriteView.isActivated());
        getSVProgress().showSuccessWithStatus(mFavoriteView.isActivated() ? "收藏成功" : "取消成功");
        updateFavoriteButtonState();
    }

    @Override
    public void reportIssueSuccess() {
        getSVProgress().showInfoWithStatus("感谢反馈");
        // Records the report under the detail id as a string key in the "reports" preferences;
        // reportIssue checks this key to refuse a second report for the same item.
        Config.getApplicationPreference("reports").edit().putBoolean(String.valueOf(mWorthDetail.id), true).apply();
    }

    @Override
    public void loadWorth(WorthDetail worthDetail) {
        // Stored first so the tap handlers stop ignoring input; the sections below read only the
        // passed detail.
        mWorthDetail = worthDetail;
        mReviewNum = worthDetail.commentNum;
        setBrandInfo(worthDetail);
        setGoodsInfo(worthDetail);
        setImages(worthDetail.images);
        loadRelated(worthDetail);
        setBottomActionBar(worthDetail);

        // Runs after setBottomActionBar, so the states set there stay visible but become disabled.
        if (worthDetail.status == 2) {//下架
            setBottomBarStatus(false);
        }
    }

    /**
     * Sets the enabled state of the like, comment and report buttons, the buy button and the three
     * labels together. The buy button text is replaced with a fixed status label.
     */
    private void setBottomBarStatus(boolean enabled) {
        findViewById(R.id.zan_button).setEnabled(enabled);
        findViewById(R.id.comment_button).setEnabled(enabled);
        findViewById(R.id.report).setEnabled(enabled);
        TextView buyNowButton = (TextView) findViewById(R.id.buy);
        buyNowButton.setEnabled(enabled);
        buyNowButton.setText("已下架");

        mFavoriteView.setEnabled(enabled);
        mCommentView.setEnabled(enabled);
        mZanView.setEnabled(enabled);
    }

    /**
     * Badge numbers come straight from the detail; isCollection and isPraise count as set only
     * when they equal 1.
     */
    private void setBottomActionBar(WorthDetail worthDetail) {
        mCommentBadgeView.setBadgeNumber(worthDetail.commentNum);
        mFavoriteView.setActivated(worthDetail.isCollection == 1);
        mZanBadgeView.setBadgeNumber(worthDetail.praise);
        mZanView.setActivated(worthDetail.isPraise == 1);
        updateFavoriteButtonState();
    }

    private void updateFavoriteButtonState() {
        // The label always follows the current activated state, so it is called after every change
        // to it.
        mFavoriteView.setText(mFavoriteView.isActivated() ? getString(R.string.un_favorite) : getString(R.string.favorite));
    }

    /**
     * Sends two recommendation requests. The first is keyed "Brand" and passes the detail id; the
     * second is keyed "Classification" and passes 0 in that slot. Each callback adds a
     * GoodsListFragment and reveals its title and container only for a non-empty list. The first
     * fragment gets true and the second false. The cast requires the delivered list to be an
     * ArrayList at runtime.
     */
    private void loadRelated(WorthDetail worthDetail) {
        mPresenter.worthDetailRecommend(page, "Brand", worthDetail.category_id, worthDetail.brand_id, worthDetail.classification_id, worthDetail.id, new Contract.WorthRecommendView() {
            @Override
            public void loadWorth(List<WorthItem> worthItems) {
                if (worthItems != null && worthItems.size() > 0) {
                    mGuideTitle.setVisibility(View.VISIBLE);
                    findViewById(R.id.guide_container).setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().add(R.id.guide_container, GoodsListFragment.buyer((ArrayList<WorthItem>) worthItems, true)).commit();
                }
            }
        });
        mPresenter.worthDetailRecommend(page, "Classification", worthDetail.category_id, worthDetail.brand_id, worthDetail.classification_id, 0, new Contract.WorthRecommendView() {
            @Override
            public void loadWorth(List<WorthItem> worthItems) {
                if (worthItems != null && worthItems.size() > 0) {
                    mOtherTitle.setVisibility(View.VISIBLE);
                    findViewById(R.id.other_container).setVisibility(View.VISIBLE);
                    getSupportFragmentManager().beginTransaction().add(R.id.other_container, GoodsListFragment.buyer((ArrayList<WorthItem>) worthItems, false)).commit();
                }
            }
        });
    }

    /**
     * Logo and flag are both loaded through GlideCircleTransformation.
     */
    private void setBrandInfo(WorthDetail worthDetail) {
        Glide.with(this).load(worthDetail.brand_logo).bitmapTransform(new GlideCircleTransformation(this)).into(mBrandLogoView);
        Glide.with(this).load(worthDetail.flag).bitmapTransform(new GlideCircleTransformation(this)).into(mBrandCountryFlagView);
        mBrandNameView.setText(worthDetail.brand_name);
        mBrandCountryView.setText(worthDetail.nationality);

        String description = worthDetail.brief;
        // When the brief exceeds the length StringUtil allows, the first max-1 characters are kept
        // and "..." is appended. For example, a max of 50 and an 80-character brief yields 49
        // characters plus the dots. brief must be non-null.
        int briefMaxLength = StringUtil.getBriefMaxLength(mBrandDescriptionView, worthDetail.brief);
        if (description.length() > briefMaxLength) {
            description = description.substring(0, briefMaxLength - 1) + "...";
        }
        mBrandDescriptionView.setText(description);
        // The read-more view is shown whether or not the text was cut.
        findViewById(R.id.brand_read_more).setVisibility(View.VISIBLE);
    }

    private void setGoodsInfo(WorthDetail worthDetail) {
        mGoodsTitleView.setText(worthDetail.title);

        // The rate is scaled by 10 and printed with one decimal, followed by a fixed suffix; for
        // example, 0.85 prints "8.5".
        String discount = new DecimalFormat("0.0").format(worthDetail.discount_rate * 10.0);
        discount += "折";
        mGoodsSaleView.setText(discount);

        mGoodsPriceView.setText(worthDetail.final_price);
        mGoodsOriginPriceView.setText(worthDetail.reserve_price);
        // ORing the flag adds strike-through while keeping the view's other paint flags.
        mGoodsOriginPriceView.setPaintFlags(mGoodsOriginPriceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // publish_time is preferred; publishTime is used only when it is null.
        mGoodsPlatformAndTimeView.setText(worthDetail.platform + " | " + TimeUtil.getTimeIntervalString(worthDetail.publish_time == null ? worthDetail.publishTime : worthDetail.publish_time));
        mShopNameView.setText(worthDetail.shop_name);
        mSalesView.setText(String.valueOf(worthDetail.volume));

        // The coupon row is revealed only for a non-empty coupon_name; otherwise its layout
        // visibility is left unchanged.
        if (!TextUtils.isEmpty(worthDetail.coupon_name)) {
            mCouponLayout.setVisibility(View.VISIBLE);
            mCouponView.setText(worthDetail.coupon_name);
        }
    }


    private void setImages(String images) {
        // The string is split on commas and double quotes are stripped from each piece. For
        // example, "\"a.jpg\",\"b.jpg\"" gives a.jpg and b.jpg, each in its own square view over
        // the default background.
        String[] urls = images.split(",");
        for (int i = 0; i < urls.length; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Added before getLayoutParams, because the container assigns default params on
            // addView and the new view has none before that.
            mImageContainer.addView(imageView);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = mScreenWidth;
            params.height = mScreenWidth;
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.mipmap.ic_default);
            String url = urls[i].replaceAll("\"","");
            Glide.with(this)
                    .load(url)
                    .crossFade()
                    .override(mScreenWidth, mScreenWidth)
                    .into(imageView);
        }
    }

    @OnClick(R.id.share)
    public void share() {
        // Ignored until the detail has loaded, since getShareItem reads its title.
        if (mWorthDetail == null) return;
        getSVProgress().showWithStatus("正在生成截图");
        int width = mShareContainer.getWidth();
        int height = mShareContainer.getHeight();

        // Width or height can be 0 when the container has not been laid out yet, so the measured
        // size is used instead.
        if (width <= 0) {
            width = mShareContainer.getMeasuredWidth();
        }

        if (height <= 0) {
            height = mShareContainer.getMeasuredHeight();
        }

        // createBitmap rejects a zero width or height, so at least one of the two sources must be
        // positive.
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Lays the container out at its current bounds and draws it on the main thread; only the
        // captured bitmap crosses to the background work.
        mShareContainer.layout(mShareContainer.getLeft(), mShareContainer.getTop(), mShareContainer.getRight(), mShareContainer.getBottom());
        mShareContainer.draw(canvas);

        // Stack the screenshot above the bottom banner and save the result as the share image
        Observable.create(new Observable.OnSubscribe<Bitmap>() {
            @Override
            public void call(Subscriber<? super Bitmap> subscriber) {
                // Works on a copy so the captured bitmap can be recycled separately at the end.
                Bitmap bitmapBuffer = Bitmap.createBitmap(bitmap);
                Bitmap bottom = null;
                try {
                    // The banner is read from assets first. If that fails or decodes to null, the
                    // finally block falls back to the mipmap resource.
                    InputStream in = getResources().getAssets().open("ic_share_bottom.png");
                    bottom = BitmapFactory.decodeStream(in);
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (bottom == null) {
                        bottom = BitmapFactory.decodeResource(WorthDetailActivity.this.getResources(), R.mipmap.ic_share_bottom);
                    }
                }

                // Whichever image is narrower is scaled up to the wider width with its aspect
                // ratio kept, so both stack edge to edge.
                int maxWidth = Math.max(bottom.getWidth(), bitmapBuffer.getWidth());
                if (maxWidth != bottom.getWidth()) {
                    bottom = resizeBitmap(maxWidth, bottom);
                }

                if (maxWidth != bitmapBuffer.getWidth()) {
                    bitmapBuffer = resizeBitmap(maxWidth, bitmapBuffer);
                }

                // The merged canvas is the screenshot height plus the banner height, with the
                // banner drawn directly below the screenshot.
                int height = bottom.getHeight() + bitmapBuffer.getHeight();

                Bitmap merged = Bitmap.createBitmap(maxWidth, height, Bitmap.Config.ARGB_8888);

                Canvas canvas = new Canvas(merged);
                canvas.drawBitmap(bitmapBuffer, 0, 0, null);
                canvas.drawBitmap(bottom, 0, bitmapBuffer.getHeight(), null);

                // The image is encoded as JPEG at quality 100, then decoded with inSampleSize 2,
                // which halves each side. For example, a 1080x2000 merge is written as 540x1000.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                merged.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 2;
                Bitmap bm = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, options);

                // getShareItem points imagePath at this same path.
                String image = Config.getShareImageCachePath(WorthDetailActivity.this);
                try {
                    FileOutputStream fos = new FileOutputStream(image);
                    bm.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A write failure reports onError and returns, and the finally block still
                    // recycles every bitmap listed.
                    subscriber.onError(e);
                    return;
                } finally {
                    bm.recycle();
                    merged.recycle();
                    bitmapBuffer.recycle();
                    bitmap.recycle();
                }
                // The emitted value is null; the subscriber only uses the signal and never calls
                // for completion.
                subscriber.onNext(null);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Bitmap>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                getSVProgress().dismiss();
                // Falls back to sharing without the screenshot flag.
                ShareActivity.start(WorthDetailActivity.this, getShareItem(false));
            }

            @Override
            public void onNext(Bitmap bitmap) {
                getSVProgress().dismiss();
                ShareActivity.start(WorthDetailActivity.this, getShareItem(true));
            }
        });
    }

    /**
     * imagePath is always the cache path, even when isShareScreenShot is false. The content comes
     * from the detail title and the image URL from the list item.
     */
    private ShareItem getShareItem(boolean isShareScreenShot) {
        ShareItem shareItem = new ShareItem();
        shareItem.imagePath = Config.getShareImageCachePath(this);
        shareItem.shareScreenShot = isShareScreenShot;
        shareItem.title = getString(R.string.app_name);
        shareItem.content = mWorthDetail.title;
        shareItem.imageUrl = mWorthItem.picUrl;
        shareItem.shareUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.velrerel.shoppingcat";
        return shareItem;
    }

    /**
     * The new height is maxWidth divided by the width/height ratio, truncated. For example, a
     * 720x200 image has ratio 3.6, so a 1080 target gives 300. Filtering is off.
     */
    private Bitmap resizeBitmap(int maxWidth, Bitmap bitmap) {
        float scale = (float) bitmap.getWidth() / bitmap.getHeight();
        int newHeight = (int) (maxWidth / scale);
        bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth, newHeight, false);
        return bitmap;
    }

    @OnClick(R.id.buy)
    public void buy() {
        if (mWorthDetail == null) return;
        // The detail's num_iid is opened as an item detail page, and an analytics event is logged
        // after the call.
        openAliDetail(mWorthDetail.num_iid);
        MobclickAgent.onEvent(this, "buy_now");
    }

    @OnClick(R.id.open_shop)
    public void openShop() {
        if (mWorthDetail == null) return;
        openAliShop(mWorthDetail.seller_id);
        MobclickAgent.onEvent(this, "open_shop");
    }

    @OnClick(R.id.coupon_container)
    public void openCoupon() {
        // Opens the coupon URL as a generic page.
        openAliCoupon(mWorthDetail.couupon_url);
        MobclickAgent.onEvent(this, "open_coupon");
    }

    @OnClick({R.id.brand_country, R.id.brand_country_flag, R.id.brand_name})
    public void brandReadMore() {
        if (mWorthDetail != null) {
            BrandDetailNewStyleActivity.start(this, mWorthDetail.brand_id);
        }
    }

    /**
     * A detail page is built by default; isShop replaces it with a shop page and isCoupon with a
     * generic page. Because isCoupon is checked last, it wins if both are true. Both callbacks are
     * empty, so trade results are ignored.
     */
    private void openAliTrade(String url, boolean isShop, boolean isCoupon) {
        AlibcBasePage alibcPage = new AlibcDetailPage(url);
        if (isShop) {
            alibcPage = new AlibcShopPage(url);
        }
        if (isCoupon) {
            alibcPage = new AlibcPage(url);
        }

        AlibcShowParams showParams = new AlibcShowParams(OpenType.Auto, false);

        AlibcTrade.show(this, alibcPage, showParams, null, null, new AlibcTradeCallback() {
            @Override
            public void onTradeSuccess(TradeResult tradeResult) {

            }

            @Override
            public void onFailure(int i, String s) {

            }
        });
    }

    /**
     * The seller id goes in as the shop page argument; the two helpers below pick the coupon and
     * detail variants.
     */
    private void openAliShop(String sellerId) {
        openAliTrade(sellerId, true, false);
    }

    private void openAliCoupon(String url) {
        openAliTrade(url, false, true);
    }

    private void openAliDetail(String id) {
        openAliTrade(id, false, false);

    }


    /**
     * Request code for adding a review, matched in onActivityResult.
     */
    public static final int ADD_REVIEW = 100;

    @OnClick(R.id.comment_button)
    public void openReview() {
        // With no reviews yet, the add screen opens for a result so the badge can update;
        // otherwise the review list opens.
        if (mReviewNum != -1) {
            if (mReviewNum > 0) {
                ReviewListActivity.start(this, mWorthItem.worthId, ReviewListActivity.TYPE_WORTH);
            } else {
                AddReviewActivity.start(this, mWorthItem.worthId, ADD_REVIEW, ReviewListActivity.TYPE_WORTH);
            }
        }
    }

    @OnClick(R.id.zan_button)
    public void zan() {
        if (mWorthDetail == null) return;
        // Sends 0 to undo an existing like or 1 to add one; upItemSuccess then flips the view.
        mPresenter.upWorthItem(mWorthDetail.id, mZanView.isActivated() ? 0 : 1);
    }

    @OnClick(R.id.report)
    public void reportIssue() {
        if (mWorthDetail == null) return;
        // A detail already reported from this install only shows a toast and never reopens the
        // dialog.
        if (Config.getApplicationPreference("reports").getBoolean(String.valueOf(mWorthDetail.id), false)) {
            Toast.makeText(this, "感谢反馈,已在处理中", Toast.LENGTH_LONG).show();
            return;
        }
        new ReportDialog(this).show(new ReportDialog.OnSelectedCallback() {
            @Override
            public void onSelect(String title) {
                // The chosen dialog title is sent as the report reason.
                mPresenter.reportItemIssue(mWorthDetail.id, title);
            }
        });
    }
}
