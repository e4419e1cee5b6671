/*
 * Shows one brand's detail screen. onCreate binds the views and calls init. init reads the brand
 * id from the intent, asks a BrandPresenter for the details and an AlbumPresenter for a list, adds
 * a WorthListFragment and installs the scroll listener. The presenters answer through loadDetail,
 * onSubscribeSuccess and loadYanXuanList, which fill the header, the brand info and a second
 * fragment container. Only the id in mBrandDetail is shared by these steps. While scrolling, the
 * listener fades the brand name in the top bar and posts BrandDetailScrollStateChange on RxBus,
 * true once the goods title reaches the bar area.
 */
package com.velrerel.shoppingcat.pages.brand.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.brand.BrandContact;
import com.velrerel.shoppingcat.pages.brand.BrandPresenter;
import com.velrerel.shoppingcat.pages.brand.data.BrandDetail;
import com.velrerel.shoppingcat.pages.worth.view.WorthListFragment;
import com.velrerel.shoppingcat.pages.yanxuan.AlbumContract;
import com.velrerel.shoppingcat.pages.yanxuan.AlbumFragment;
import com.velrerel.shoppingcat.pages.yanxuan.AlbumPresenter;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.bussiness.HeaderImageZoomHelper;
import com.velrerel.shoppingcat.utils.bussiness.NavigationBarTransparentHelper;
import com.velrerel.shoppingcat.utils.glide.GlideCircleTransformation;
import com.velrerel.shoppingcat.utils.glide.GlideRequestBuilder;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.BrandDetailScrollStateChange;

import java.util.ArrayList;
import java.util.List;

public class BrandDetailNewStyleActivity extends BaseActivity implements BrandContact.DetailView, AlbumContract.AlbumView {

    @BindView(R.id.scrollView)
    NestedScrollView    mScrollView;
    @BindView(R.id.header_image)
    ImageView           mHeaderImageView;
    @BindView(R.id.subscribe)
    TextView            mSubscribeView;
    @BindView(R.id.brand_logo)
    ImageView           mBrandLogoView;
    @BindView(R.id.brand_name)
    TextView            mBrandNameView;
    @BindView(R.id.brand_top_name)
    TextView            mBrandNameInTopView;
    @BindView(R.id.brand_country)
    TextView            mBrandCountryNameView;
    @BindView(R.id.brand_country_flag)
    ImageView           mBrandCountryFlagImageView;
    @BindView(R.id.brand_intro)
    TextView            mBrandIntroView;
    @BindView(R.id.more)
    ImageButton         mMoreButton;
    @BindView(R.id.brand_info_container)
    RelativeLayout      mBrandInfoContainer;
    @BindView(R.id.worth_container)
    FrameLayout         mWorthContainer;
    @BindView(R.id.topbar)
    FrameLayout mTopBar;
    @BindView(R.id.brand_collect_indicator)
    ImageView mBrandCollectionIndicator;
    @BindView(R.id.goods_title)
    TextView mGoodsTitle;

    /**
     * Holds only the id set in init; loadDetail gets its own BrandDetail and never stores it, so
     * the other fields of this object keep their defaults.
     */
    private BrandDetail mBrandDetail;
    private BrandContact.BrandAction            mBrandPresenter;
    private HeaderImageZoomHelper               mZoomHelper;
    private NavigationBarTransparentHelper      mNavigationBarTransparentHelper;
    private AlbumContract.AlbumPresenter mYanXuanPresenter;

    /**
     * The id travels under the extra key "id", the same key init reads back.
     */
    public static void start(Context context, int brandId){
        Intent starter = new Intent(context, BrandDetailNewStyleActivity.class);
        starter.putExtra("id", brandId);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail_new_style);
        ButterKnife.bind(this);
        // The bar heights are read after init, but the scroll listener it installs only reads them
        // inside scroll callbacks, which run after onCreate returns.
        init();
        mNavigationBarHeight = Screen.getNavigationBarHeight(this);
        mStatusBarHeight = Screen.getStatusBarHeight(this);

    }


    @Override
    protected void onResume() {
        super.onResume();
        mScrollView.requestFocus();
    }

    /**
     * 主要负责比较 scrollY + NavigationBarHeight 和 mGoodsTitle.getY() 的值来决定
     * 是否切换状态栏样式
     */
    private int                     mNavigationBarHeight;
    /**
     * Status bar height in pixels, added to the navigation bar height and the scroll offset when
     * comparing against the goods title.
     */
    private int                     mStatusBarHeight;

    /**
     * 初始化数据
     */
    private void init(){
        mBrandDetail = new BrandDetail();
        // A missing extra gives id 0, which is still passed to both presenters and both fragments.
        mBrandDetail.id = getIntent().getIntExtra("id", 0);
        mBrandPresenter = new BrandPresenter(this);
        // The reply comes back through loadDetail, which fills the header and brand views.
        mBrandPresenter.loadBrandDetail(mBrandDetail.id);
        //设置内容区域高度，保证充满全屏
        setContentHeight();
        //额外增加一个值得买的数据展示
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.worth_container, WorthListFragment.brand(mBrandDetail.id))
                .commit();
        initScrollView();
        mYanXuanPresenter = new AlbumPresenter(this);
        // The list comes back through loadYanXuanList, which adds a second fragment below the
        // worth list.
        mYanXuanPresenter.yanXuanList(0, mBrandDetail.id);
    }

    /**
     * 设置值得买列区域的高度
     */
    private void setContentHeight(){
        // The existing layout params are changed in place and set back so the container is laid
        // out again at the new height.
        ViewGroup.LayoutParams params = mWorthContainer.getLayoutParams();
        params.height = Screen.getContentHeight(getApplicationContext());
        mWorthContainer.setLayoutParams(params);
    }

    /**
     * 初始化滚动事件，主要是监听滚动变化，处理动画效果和控制状态栏样式，
     */
    private void initScrollView() {
        //动画滑动效果
        mScrollView.setSmoothScrollingEnabled(true);
        //配置状态栏样式切换功能
        mNavigationBarTransparentHelper = new NavigationBarTransparentHelper(mScrollView, mHeaderImageView, mTopBar);
        mNavigationBarTransparentHelper.startListen();
        //配置状态栏样式如何切换
        mNavigationBarTransparentHelper.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                // Example: with a 600 px header and a 200 px info block, scrollY 700 gives diff
                // 100 and alpha 0.5, and scrollY 900 gives 1.5, clamped to 1. When scrolledY
                // equals top exactly, neither branch runs and the alpha keeps its last value.
                int top = mHeaderImageView.getHeight();
                //滚动的距离
                int scrolledY = v.getScrollY();
                int diff = scrolledY - top;
                if (scrolledY > top) {
                    // If the info container has zero height, this float division of a positive
                    // diff gives infinity, which the clamp turns into 1.
                    float percent = (float) diff / mBrandInfoContainer.getHeight();
                    if (percent > 1.0f) percent = 1.0f;
                    mBrandNameInTopView.setAlpha(percent);
                } else if(scrolledY < top) {
                    mBrandNameInTopView.setAlpha(0);
                }
                //比较位置
                if (mNavigationBarHeight + scrolledY + mStatusBarHeight >= mGoodsTitle.getY() ){
                    RxBus.getInstance().post(new BrandDetailScrollStateChange(true));
                } else {
                    RxBus.getInstance().post(new BrandDetailScrollStateChange(false));
                }
            }
        });
    }

    /**
     *
     * @param detail 品牌详情数据
     */
    @Override
    public void loadDetail(BrandDetail detail) {
        //设置 Header
        setHeaderImage(detail.pict_url);
        //设置品牌
        setBrandInfo(detail);
    }


    @Override
    public void onSubscribeSuccess() {
        // The new state comes from flipping the current flag, and the label, toast text and
        // indicator all follow that flipped value.
        mSubscribeView.setActivated(!mSubscribeView.isActivated());
        mSubscribeView.setText(mSubscribeView.isActivated() ? "取消关注" : "关注");

        getSVProgress().showSuccessWithStatus(mSubscribeView.isActivated() ? "关注成功" : "取消成功");
        mBrandCollectionIndicator.setVisibility(mSubscribeView.isActivated() ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 更多品牌信息，介绍
     */
    @OnClick(R.id.more)
    public void moreBrandInfo(){
        // maxLines 3 means collapsed. From 3 the text expands to Integer.MAX_VALUE and the button
        // turns to 180. Any other value collapses it to 3 and turns the button back to 0, and
        // above 3 the view first scrolls to the top.
        final int max = mBrandIntroView.getMaxLines();
        if (max > 3) {
            mScrollView.smoothScrollTo(0, 0);
        }
        mBrandIntroView.setMaxLines(max == 3 ? Integer.MAX_VALUE : 3);
        //动画旋转
        ViewCompat.animate(mMoreButton).rotation(max == 3 ? 180 : 0)
                .setDuration(200)
                .start();
    }

    /**
     * 展开更多品牌信息，极简模式状态直接切换为完整模式
     */
    @OnClick(R.id.brand_intro)
    public void onIntroClicked(){
        // Only expands; a click on text that is already expanded does nothing.
        if (mBrandIntroView.getMaxLines() == 3) moreBrandInfo();
    }

    /**
     * 处理返回还是直接返回
     */
    @OnClick(R.id.back_button)
    public void back(){
        onBackPressed();
    }


    /**
     * 关注
     */
    @OnClick(R.id.subscribe)
    public void subscribe(){
        // Uses the id from the intent; success comes back through onSubscribeSuccess, which flips
        // the button state.
        mBrandPresenter.subscribe(mBrandDetail.id);
    }

    @OnClick(R.id.header_image)
    public void onHeaderImageClicked(){
        // Tapping the header image leaves the screen, the same as the back button.
        onBackPressed();
    }

    /**
     * 展示品牌信息
     * @param detail data
     */
    private void setBrandInfo(BrandDetail detail) {
        // Only collected == 1 counts as subscribed; any other value shows the "关注" state.
        mSubscribeView.setActivated(detail.collected == 1);
        mSubscribeView.setText(detail.collected == 1? "取消关注" : "关注");
        mBrandCollectionIndicator.setVisibility(detail.collected == 1? View.VISIBLE : View.INVISIBLE);
        mBrandNameView.setText(detail.name);
        mBrandNameInTopView.setText(detail.name);
        mBrandCountryNameView.setText(detail.nationality);
        String brief;
        // introduce wins over brief. If both are null, the more button is hidden and the intro
        // view keeps its current text. Otherwise the text is parsed as HTML.
        if (detail.introduce == null)  brief = detail.brief;
        else brief = detail.introduce;
        if (brief == null) {
            mMoreButton.setVisibility(View.INVISIBLE);
        } else {
           mBrandIntroView.setText(Html.fromHtml(brief));
        }
        //加载品牌 LOGO
        int brandLogoWidth = Screen.dip2px(this, 100);
        Glide.with(this)
                .load(detail.image_url)
                .override(brandLogoWidth, brandLogoWidth)
                .into(mBrandLogoView);
        //加载品牌 国家 标旗
        Glide.with(this)
                .load(detail.flag)
                .asBitmap()
                .transform(new GlideCircleTransformation(this))
                .into(mBrandCountryFlagImageView);
    }

    /**
     * 拿到图片真实宽高
     * @param url 头图地址
     */
    private void setHeaderImage(final String url) {
        // The first request delivers BitmapFactory.Options, whose outWidth and outHeight give the
        // image size before the real load further down.
        GlideRequestBuilder.builder(this)
                .load(Uri.parse(url))
                .into(new SimpleTarget<BitmapFactory.Options>() {
                    @Override
                    public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                        int screenWidth = Screen.getWidth(getApplicationContext());
                        // Example: a 1080×1620 image on a 1080 px wide screen gives scale 1.5 and
                        // height 1620. At density 3 the 400 dp cap is 1200 px, so the height
                        // becomes 1200.
                        float scale = (float) resource.outHeight / resource.outWidth;//高宽比
                        int newHeight = (int) (screenWidth * scale);
                        //适当限制图片高度以保证体验
                        int maxHeight = Screen.dip2px(getApplicationContext(), 400);
                        if (newHeight > maxHeight) newHeight = maxHeight;
                        ViewGroup.LayoutParams params = mHeaderImageView.getLayoutParams();
                        params.width = screenWidth;
                        params.height = newHeight;

                        // Posts false once the header has its size, which resets listeners to the
                        // not-reached state.
                        RxBus.getInstance().post(new BrandDetailScrollStateChange(false));

                        // The second load uses the raw url string and the computed size, so the
                        // image fills the resized view.
                        Glide.with(BrandDetailNewStyleActivity.this)
                                .load(url)
                                .override(screenWidth, newHeight)
                                .into(mHeaderImageView);
                        // The zoom helper gets the final capped height; each call to loadDetail
                        // creates a new helper.
                        mZoomHelper = new HeaderImageZoomHelper(mScrollView, mHeaderImageView, newHeight);
                        mZoomHelper.startZoom();
                    }
                });

    }

    @Override
    public void loadAlbum(List<Album> list) {

    }

    @Override
    public void loadYanXuanList(List<YanXuanItem> list) {
        // Each call adds another AlbumFragment to the container and then makes its root view
        // visible.
        AlbumFragment fragment = AlbumFragment.brand(mBrandDetail.id, (ArrayList<YanXuanItem>)list);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.yanxuan_container, fragment)
                .commit();
        findViewById(R.id.yanxuan_container_root).setVisibility(View.VISIBLE);
    }
}
