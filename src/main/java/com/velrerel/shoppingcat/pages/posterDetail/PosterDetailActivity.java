/*
 * Shows one poster passed in the intent as a scrolling detail screen, with its header image and
 * mask sized to the poster's own width and height. PosterDetailPresenter supplies the goods grid,
 * collection state and review stats through loadDetail. ReviewPresenter supplies the top review
 * through loadReview, but only when comments exist. Pulling down while scrolled to the top
 * stretches the header, and on release ZoomOutRunnable springs it back; both share mInitY and
 * mLastHeight with the touch listener. Goods and the buy button open pages through AlibcTrade, and
 * download writes the full-size image as a PNG on an io thread once write permission is granted.
 */
package com.velrerel.shoppingcat.pages.posterDetail;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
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
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.bean.PosterDetail;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.review.AddReviewActivity;
import com.velrerel.shoppingcat.pages.review.ReviewContract;
import com.velrerel.shoppingcat.pages.review.ReviewListActivity;
import com.velrerel.shoppingcat.pages.review.ReviewPresenter;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.utils.ItemDecorationAlbumColumns;
import com.velrerel.shoppingcat.utils.L;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.ShareUtil;
import com.velrerel.shoppingcat.utils.exception.FileExistException;
import com.velrerel.shoppingcat.utils.glide.GlideCircleTransformation;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the view for both presenters, which call back into loadDetail, collectSuccess, openLogin
 * and loadReview.
 */
public class PosterDetailActivity extends BaseActivity implements PosterContract.PosterDetailView, ReviewContract.View {

    @BindView(R.id.favorite)
    ImageButton favoriteBtn;

    @BindView(R.id.mask)
    View maskView;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollview;

    /**
     * Not bound by ButterKnife; onCreate looks it up before anything uses it.
     */
    ImageView imageView;

    @BindView(R.id.logo)
    ImageView logo;

    @BindView(R.id.pageView)
    TextView pageViewTv;

    @BindView(R.id.title)
    TextView brandTitle;

    @BindView(R.id.buy)
    TextView mDirectBuyTv;

    @BindView(R.id.topBar)
    FrameLayout mTopBar;

    @BindView(R.id.review_count)
    TextView reviewCount;

    @BindView(R.id.open_review)
    TextView mReviewAdd;

    @BindView(R.id.review_container)
    LinearLayout mReviewContainer;

    @BindView(R.id.review_bar)
    LinearLayout mReviewBar;

    @BindView(R.id.head)
    ImageView mReviewHeadPic;

    @BindView(R.id.top_review_title)
    TextView mReviewTitle;

    @BindView(R.id.review_more)
    TextView mReviewMore;

    @BindView(R.id.nick)
    TextView mReviewNick;

    @BindView(R.id.content)
    TextView mReviewContent;

    @BindView(R.id.rating)
    RatingBar mReviewRating;

    @BindView(R.id.review_item)
    RelativeLayout mReviewItem;

    @BindView(R.id.review_score)
    TextView mReviewScore;

    @BindView(R.id.review_rating)
    SimpleRatingBar mReviewTotalRating;

    /**
     * Read from the "poster" extra in onCreate. Every sizing step, and the spring-back maths,
     * reads its width and height.
     */
    private Poster mPoster;

    /**
     * Stays null until loadDetail runs, which is why favorite and openReview return early before
     * then.
     */
    private PosterDetail mPosterDetail;

    private PosterDetailPresenter mPresenter;

    /**
     * Created only when the detail reports at least one comment.
     */
    private ReviewPresenter mReviewPresenter;

    private SVProgressHUD mProgressHUD;

    private RecyclerView recyclerView;

    /**
     * Y of the current gesture's down event, or 0 between gestures so the next down records a
     * fresh start.
     */
    private float mInitY;
    /**
     * Current header height in pixels; ZoomOutRunnable.start derives its starting scale from it.
     */
    private float mLastHeight;

    private Interpolator mInterpolator;
    private ZoomOutRunnable mZoomOutRunnable;

    public static final int ADD_REVIEW_REQ = 100;

    private ProgressDialog dialog;

    /**
     * Passes the poster as a serializable extra and shares imageView under the transition name
     * "poster", so the image animates into the new screen.
     */
    public static void start(Activity activity, Poster poster, ImageView imageView) {
        Intent starter = new Intent(activity, PosterDetailActivity.class);
        starter.putExtra("poster", poster);

        ActivityOptionsCompat option = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, imageView, "poster");

        activity.startActivity(starter, option.toBundle());
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_detail);
        // Must run before the calls below, since each of them touches bound views.
        ButterKnife.bind(this);

        imageView = (ImageView) findViewById(R.id.imageView);
        mPoster = (Poster)getIntent().getSerializableExtra("poster");

        // displayImage runs before initScrollview because it may finish the activity when the
        // poster has no size, and initScrollview copies mPoster.height.
        displayImage();
        initDetail();
        updatePageView();
        initScrollview();
        resizeTopReviewDependsOnNavigationBar();
        setFullScreenLayout();

        mProgressHUD = new SVProgressHUD(this);

    }

    /**
     * A null openID is sent as an empty string so the request always carries a value; the
     * presenter answers through loadDetail.
     */
    private void initDetail() {
        mPresenter = new PosterDetailPresenter(this);

        String openId = User.currentUser().openID;
        openId = openId == null?"":openId;

        mPresenter.getPosterDetail(mPoster.posterId, openId);
    }

    /**
     * When a navigation bar is present, its height is added as bottom padding on the review bar
     * and to the container's bottom margin. This keeps both above the bar in the window that
     * setFullScreenLayout lets extend beneath it.
     */
    private void resizeTopReviewDependsOnNavigationBar() {
        if ( Screen.hasNavigationBar(this)) {
            int navigationBarHeight = Screen.getNavigationBarHeight(this);
            mReviewBar.setPadding(0, 0, 0, navigationBarHeight);

            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)mReviewContainer.getLayoutParams();
            layoutParams.setMargins(layoutParams.leftMargin, layoutParams.topMargin,
                    layoutParams.rightMargin, layoutParams.bottomMargin + navigationBarHeight);
        }
    }

    //代码方式 实现全屏内容布局
    private void setFullScreenLayout() {
        Window window = getWindow();
        //通过window来设置充满当前窗口
        window.setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    /**
     * A zero width or height ends the screen with a toast. Both values become layout sizes, and
     * the height is the divisor in ZoomOutRunnable.start.
     */
    private void displayImage() {
        if (mPoster.width == 0 || mPoster.height == 0) {
            Toast.makeText(this, "打开失败", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Mask and image take the poster's exact pixel size so the mask covers the image
        // precisely.
        ViewGroup.LayoutParams maskParam = maskView.getLayoutParams();
        maskParam.width = mPoster.width;
        maskParam.height = mPoster.height;
        maskView.setLayoutParams(maskParam);

        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.width = mPoster.width;
        params.height = mPoster.height;
        imageView.setLayoutParams(params);

        // A cached copy is preferred over the URL; override decodes at the same size the view was
        // just given.
        Glide.with(this).load(mPoster.imageCache == null ? mPoster.imageUrl : mPoster.imageCache)
                .override(mPoster.width, mPoster.height)
                .into(imageView);

        Glide.with(this).load(mPoster.brandImageUrl).bitmapTransform(new GlideCircleTransformation(this)).into(logo);

        String title = mPoster.description;
        // The regex matches a single backslash, so a description like "Spring\Sale" shows on two
        // lines.
        brandTitle.setText(title.replaceAll("\\\\", "\n"));

        // The buy button is made visible only for a non-empty clickUrl; otherwise it keeps the
        // visibility set in the layout.
        if (mPoster.clickUrl != null && !mPoster.clickUrl.isEmpty()) {
            mDirectBuyTv.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.buy)
    public void directBuy() {

        openAliTrade(mPoster.clickUrl);
    }

    /**
     * Records the Y of every down event before child views see it; the scroll view listener's own
     * ACTION_DOWN fills mInitY only while it is still 0.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            mInitY = ev.getY();
        }

        return super.dispatchTouchEvent(ev);
    }

    private void initScrollview() {
        mInterpolator = new DecelerateInterpolator(2.0f);
        mZoomOutRunnable = new ZoomOutRunnable();
        // The header rests at the poster's height until a pull changes it, so a release without a
        // pull springs back from there.
        mLastHeight = mPoster.height;

        // Fades the top bar from transparent to black as the page scrolls.
        mScrollview.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                View view = v.getChildAt(0);
                // The scroll position divided by the scrollable range gives 0 at the top and 1 at
                // the bottom; for example, 300 px scrolled of 1200 scrollable gives 0.25.
                float alpha = (float) v.getScrollY() / ((float) (view.getMeasuredHeight() - v.getHeight()));
                mTopBar.setBackgroundColor(changeColorAlpha(alpha));
            }
        });

        // Returns false so the scroll view still handles the event and scrolls normally.
        mScrollview.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {

                case MotionEvent.ACTION_DOWN:
                    if (mInitY == 0) {
                        mInitY = event.getY();
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Any movement cancels a spring-back that is still running, so the finger
                    // controls the height again.
                    mZoomOutRunnable.stop();
                    // While the content is scrolled, the baseline follows the finger, so a stretch
                    // is measured from the point where the content reaches the top.
                    if (mScrollview.getScrollY() != 0) {
                        mInitY = event.getY();
                        break;
                    }

                    // Only downward movement counts. With mInitY 200 and the finger at 350, offset
                    // is -150 and the header grows to poster height plus 150; moving up gives 0,
                    // which means poster height.
                    float offset = Math.min(mInitY - event.getY(), 0);
                    mLastHeight = Math.abs(offset) + mPoster.height;
                    zoomImageView((int) mLastHeight);
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Springs back from whatever height the pull reached, then clears mInitY for
                    // the next gesture.
                    mZoomOutRunnable.start();
                    mInitY = 0;
                    break;

            }

            return false;
        });
    }

    /**
     * Changes only the height of the image and the mask; their width stays at the poster width set
     * in displayImage.
     */
    private void zoomImageView(int height) {
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        ViewGroup.LayoutParams maskParam = maskView.getLayoutParams();

        params.height = height;
        maskParam.height = height;

        imageView.setLayoutParams(params);
        maskView.setLayoutParams(maskParam);
    }


    /**
     * Returns black with alpha 255 times the given fraction; 0.25 gives alpha 63.
     */
    private int changeColorAlpha(float alpha) {
        int red = Color.red(Color.BLACK);
        int green = Color.green(Color.BLACK);
        int blue = Color.blue(Color.BLACK);

        return Color.argb((int) (255 * alpha), red, green, blue);
    }

    @Override
    public void loadDetail(PosterDetail detail) {

        mPosterDetail = detail;

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // The grid has three columns with 8dp gaps, matching the item sizes GoodsAdapter computes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setAutoMeasureEnabled(true);
        gridLayoutManager.setSmoothScrollbarEnabled(true);

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new ItemDecorationAlbumColumns(Screen.dip2px(this, 8), 3)); //自定义的格子之间的间隔
        recyclerView.setAdapter(new GoodsAdapter(R.layout.item_good, detail.goodsList));
        recyclerView.setHasFixedSize(true);

        // Nested scrolling is off so the grid moves with the outer NestedScrollView rather than
        // scrolling on its own.
        recyclerView.setNestedScrollingEnabled(false);

        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The clicked position indexes the same goodsList the adapter was given.
                PosterDetail.Goods goods = detail.goodsList.get(i);
                openAliTrade(goods.taobaoUrl);
            }
        });

        // These steps run only after mPosterDetail is set, since each of them reads it.
        updateCollectIcon();
        updateReviewCount();

        getTopReview();
    }

    private void getTopReview() {
        // With no comments, no request is made and loadReview never runs.
        if (mPosterDetail.commentsCount == 0) {
            return;
        }
        mReviewPresenter = new ReviewPresenter(this);
        mReviewPresenter.getTop(mPoster.posterId);
    }

    @Override
    public void openLogin() {
        LoginActivity.start(this);
    }

    @Override
    public void collectSuccess() {

        // The message is chosen from the state before the flip: if the poster was already
        // collected, the request was a removal.
        mProgressHUD.showSuccessWithStatus(mPosterDetail.boolCollection ? "取消成功" : "收藏成功");

        mPosterDetail.boolCollection = !mPosterDetail.boolCollection;


        updateCollectIcon();
    }

    private void updateCollectIcon() {

        // A filled icon means collected; an outlined icon means not collected.
        if (mPosterDetail.boolCollection) {
            favoriteBtn.setBackgroundResource(R.mipmap.ic_favorite_white);
        } else {
            favoriteBtn.setBackgroundResource(R.mipmap.ic_favorite_border_white);
        }
    }

    private void updatePageView() {
        // An access count of zero is shown as 1.
        int pageView = mPoster.accessNum == 0 ? 1 : mPoster.accessNum;
        pageViewTv.setText(pageView + "");
    }


    private void updateReviewCount() {
        reviewCount.setText("评论 " + mPosterDetail.commentsCount);

        // Formats the average to one decimal place, so 3.86 shows as "3.9"; the star bar gets the
        // unrounded value.
        DecimalFormat decimalFormat = new DecimalFormat();
        decimalFormat.applyPattern("0.0");
        String score = decimalFormat.format(mPosterDetail.average);

        mReviewScore.setText(score + "分");
        mReviewTotalRating.setRating(mPosterDetail.average);
    }

    /**
     * Opens the URL through the Alibaba trade SDK with OpenType.Auto. Both callbacks are empty, so
     * trade results leave this screen unchanged.
     */
    private void openAliTrade(String url) {
        AlibcPage page = new AlibcPage(url);
        AlibcShowParams params = new AlibcShowParams(OpenType.Auto, false);

        AlibcTrade.show(
                this,
                page,
                params,
                null,
                null,
                new AlibcTradeCallback() {
                    @Override
                    public void onTradeSuccess(TradeResult tradeResult) {
                        //打开电商组件，用户操作中成功信息回调。tradeResult：成功信息（结果类型：加购，支付；支付结果）
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                        //打开电商组件，用户操作中错误信息回调。code：错误码；msg：错误信息
                    }
                });
    }

    @OnClick({R.id.open_review, R.id.top_review_title})
    public void openReview() {
        // The count is known only once the detail has come.
        if (mPosterDetail == null) return;
        // With existing reviews this opens the list; with none it goes straight to writing the
        // first review.
        if (mPosterDetail.commentsCount > 0) {
            ReviewListActivity.start(this, mPoster.posterId, ReviewListActivity.TYPE_POSTER);
        } else {
            openAddReview();
        }
    }

    @OnClick(R.id.share)
    public void share() {
        String content = mPoster.description;

        // Backslashes become "·" so the share text stays on one line, unlike the title shown on
        // screen.
        ShareUtil.share(this, "一张" + mPoster.brandName + "的海报"
                , content.replaceAll("\\\\", "·"));
    }

    @OnClick(R.id.favorite)
    public void favorite() {
        // There is no state to toggle until the detail has come.
        if (mPosterDetail == null) return;

        // Sends the current collected flag; a successful reply comes back through collectSuccess,
        // which flips it.
        mPresenter.collectPoster(mPoster.posterId, mPosterDetail.boolCollection);
    }

    @OnClick(R.id.review_item)
    public void openAddReview() {
        // Starts the screen with ADD_REVIEW_REQ so its result reaches onActivityResult.
        AddReviewActivity.start(this, mPoster.posterId, ADD_REVIEW_REQ, ReviewListActivity.TYPE_POSTER);
    }

    @OnClick(R.id.download)
    public void download() {

        L.debug("click", "click");

        // Without permission, this asks for it and stops; onRequestPermissionsResult calls
        // download again once it is granted.
        if (!didHasWriteFilePermission()) {
            requestWriteFilePermission();
            return;
        }

        // Loads the full-resolution image from imageUrl rather than the cache, and decodes it as a
        // bitmap at its original size.
        Glide.with(this).load(mPoster.imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {

                        saveImageToFile(resource);

                    }
                });
    }

    /**
     * The file is written on an io thread, and the result is reported on the main thread through
     * mProgressHUD.
     */
    private void saveImageToFile(final Bitmap image) {

        final Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                File sdcardDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);


                // The file goes in the public Pictures folder as "<brand>_<description>.png".
                File pictureFile = new File(sdcardDir, getSaveFileName() + ".png");
                FileOutputStream fos = null;
                try {
                    // If the built name would resolve outside Pictures, an IOException is raised
                    // and reported through onError as a failed save.
                    if (!isInsideDirectory(sdcardDir, pictureFile)) {
                        throw new IOException("Invalid file name");
                    }
                    // FileOutputStream replaces the contents of any file that already has this
                    // name.
                    fos = new FileOutputStream(pictureFile);
                    image.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    subscriber.onNext(true);
                } catch (Exception e) {
                    subscriber.onError(e);
                } finally {
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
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

                        // A FileExistException shows a different message from every other error.
                        if (e instanceof FileExistException) {
                            message = "已保存";
                        }

                        mProgressHUD.showErrorWithStatus(message);
                    }

                    @Override
                    public void onNext(Boolean o) {
                        mProgressHUD.showSuccessWithStatus("保存成功");
                    }
                });

    }

    /**
     * Compares canonical paths so "." and ".." segments are resolved first. The appended separator
     * stops a sibling such as "Pictures2" from matching the prefix of "Pictures".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dirPath);
    }

    private boolean didHasWriteFilePermission() {
        return ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void requestWriteFilePermission() {
        // Uses request code 100, the same code onRequestPermissionsResult checks.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
    }


    /**
     * Spaces in the brand, and "·", backslashes and CRLF in the description, all become
     * underscores. For example, brand "Acme Co" with description "New\Arrival" gives
     * "Acme_Co_New_Arrival".
     */
    private String getSaveFileName() {
        return mPoster.brandName.replaceAll(" ", "_") + "_"
                + mPoster.description.replaceAll("·", "_")
                .replaceAll("\\\\", "_")
                .replaceAll("\\r\\n", "_");
    }

    @OnClick({R.id.close, R.id.back})
    public void clickToClose() {
        // Both buttons take the same path as the system back key.
        onBackPressed();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Code 100 here is the permission request from requestWriteFilePermission, not
        // ADD_REVIEW_REQ; the two are told apart by which callback receives them.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // On this second call the permission check passes, so the image is fetched and saved.
            download();
        }
    }

    @Override
    public void loadReview(List<Review> datas) {

        // A null or empty list leaves the review area as it is.
        if (datas == null || datas.size() <= 0) {
            return;
        }
        // Only the first review is shown.
        Review review = datas.get(0);

        // Shows the review item, swaps the add link for the "more" link and sets the section
        // title.
        mReviewItem.setVisibility(View.VISIBLE);

        mReviewTitle.setText("海报评论");
        mReviewAdd.setVisibility(View.INVISIBLE);

        mReviewMore.setVisibility(View.VISIBLE);

        mReviewNick.setText(review.nick);
        mReviewContent.setText(review.content);

        Glide.with(this).load(review.headImage)
                .bitmapTransform(new GlideCircleTransformation(this))
                .into(mReviewHeadPic);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the review list and add-review screens report back with ADD_REVIEW_REQ. On
        // RESULT_OK the returned review is shown as the top one, the count grows by one and the
        // average takes in its score.
        if (requestCode == ADD_REVIEW_REQ && resultCode == RESULT_OK) {
            // Wraps the returned review in a list so it shows through the same path as a review
            // loaded from the server.
            Review review = (Review) data.getSerializableExtra("review");

            List<Review> reviews = new ArrayList<>();
            reviews.add(review);
            loadReview(reviews);

            mPosterDetail.commentsCount++;
            // This is a running mean. An average of 4.0 over 3 reviews plus a new score of 5 gives
            // count 4 and 4.0 + (5 - 4.0) / 4 = 4.25.
            mPosterDetail.average += (review.score - mPosterDetail.average) / mPosterDetail.commentsCount;

            updateReviewCount();

        }
    }

    /**
     * An inner class, so it can read the screen size through the activity; both cell dimensions
     * are computed once and reused for every item.
     */
    public class GoodsAdapter extends BaseQuickAdapter<PosterDetail.Goods> {

        private int imageHeight;
        private int imageWidth;

        public GoodsAdapter(int layoutResId, List<PosterDetail.Goods> datas) {
            super(layoutResId, datas);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, PosterDetail.Goods goods) {
            ImageView imageView = baseViewHolder.getView(R.id.imageView);

            ViewGroup.LayoutParams params = imageView.getLayoutParams();

            // Zero means not computed yet, so the size is worked out on the first bind only.
            if (imageHeight == 0) {
                imageHeight = getImageHeight();
            }
            if (imageWidth == 0) {
                imageWidth = getImageWidth();
            }
            params.height = imageHeight;
            params.width = imageWidth;
            imageView.setLayoutParams(params);

            Glide.with(imageView.getContext()).load(goods.imageUrl)
                    .override(imageWidth, imageHeight)
                    .into(imageView);

            // The price is prefixed with the yuan sign as it stands.
            baseViewHolder.setText(R.id.price, "¥" + goods.price);
        }

        /**
         * The width is the screen width minus four 8dp gaps, split into three; the height is 4/3
         * of that. On a 1080 px screen with 8dp equal to 24 px, cells are 328 wide and 437 tall.
         */
        private int getImageHeight() {
            int space = Screen.dip2px(PosterDetailActivity.this, 8);
            int imageWidth = (Screen.getWidth(PosterDetailActivity.this) - space * 4) / 3;

            return (int) (imageWidth * 4.f / 3);
        }

        /**
         * The same width as getImageHeight starts from, so each cell is a 3:4 portrait.
         */
        private int getImageWidth() {
            int space = Screen.dip2px(PosterDetailActivity.this, 8);

            return (Screen.getWidth(PosterDetailActivity.this) - space * 4) / 3;
        }
    }

    /**
     * Animates the header from mLastHeight back to the poster height over 300 ms. It reposts
     * itself on imageView each frame until the time is up or stop is called.
     */
    class ZoomOutRunnable implements Runnable {

        private float mScale;
        private long startTime;
        private long duration = 300;

        private boolean isFinished = false;

        @Override
        public void run() {
            if (!isFinished) {
                // t is the fraction of the duration elapsed; once it reaches 1, the height is set
                // exactly and no further frame is posted.
                float t = 1f * (System.currentTimeMillis() - startTime) / duration;
                if (t >= 1f) {
                    zoomImageView(mPoster.height); // 动画结束
                } else {

                    // The scale eases from mScale down to 1. With the poster at 600 and a release
                    // at 900, mScale is 1.5; at t = 0.5 the interpolation is 0.9375, so the scale
                    // is about 1.031 and the height 618.
                    float currentScale = mScale - (mScale - 1f) * mInterpolator.getInterpolation(t);

                    // mLastHeight is updated on every frame, so a new pull during the animation
                    // continues from the current height.
                    mLastHeight = mPoster.height * currentScale;

                    //缩小差值使用指定的插值器y=1-(1-x)四次方
                    zoomImageView((int) mLastHeight);

                    imageView.post(this);
                }
            }
        }

        /**
         * Any frame already posted sees the flag and does nothing, which ends the loop.
         */
        public void stop() {
            isFinished = true;
        }


        /**
         * Derives the starting scale from mLastHeight, which initScrollview sets to the poster
         * height; a release without a pull therefore gives a scale of 1 and no visible change.
         */
        public void start() {
            mScale = mLastHeight / mPoster.height;
            startTime = System.currentTimeMillis();
            isFinished = false;

            imageView.post(this);
        }

    }

}
