/*
 * Shows one item's detail screen. The YanXuanItem serialized into the start intent fills the
 * header image, title and date at once. Meanwhile AlbumPresenter fetches the detail and calls back
 * loadYanXuanDetail, which fills the poster list, the collect state and a goods fragment. Posters
 * are sized to screen width, and images of unknown size are measured before they are displayed. A
 * panel of related goods slides by translationY, with isOpen tracking it, and both the mask and
 * the back key close it.
 */
package com.velrerel.shoppingcat.pages.yanxuan.detail;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.YanXuanDetail;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.home.view.GoodsListFragment;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.yanxuan.AlbumContract;
import com.velrerel.shoppingcat.pages.yanxuan.AlbumPresenter;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.bussiness.HeaderImageZoomHelper;
import com.velrerel.shoppingcat.utils.bussiness.NavigationBarTransparentHelper;
import com.velrerel.shoppingcat.utils.glide.GlideRequestBuilder;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class YanXuanDetailActivity extends BaseActivity implements AlbumContract.YanXuanDetailView {

    @BindView(R.id.header_image)
    ImageView mHeaderImageView;
    @BindView(R.id.title)
    TextView mTitleView;
    @BindView(R.id.publish_time)
    TextView mPublishTimeView;
    @BindView(R.id.brand_info)
    TextView mBrandInfoView;
    @BindView(R.id.contentView)
    RecyclerView mContentRecyclerView;
    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.topbar)
    FrameLayout mTopBar;
    @BindView(R.id.collect)
    TextView mCollectView;
    @BindView(R.id.relative_goods_container)
    RelativeLayout mRelativeGoodsContainer;
    @BindView(R.id.mask_view)
    View mMaskView;
    @BindView(R.id.relative_good_empty)
    TextView mEmptyView;


    /**
     * Item read from the "item" extra in init(); every later step uses its id, image and text.
     */
    private YanXuanItem mItem;
    private AlbumPresenter mPresenter;
    private NavigationBarTransparentHelper mNavigationBarTransparentHelper;
    private HeaderImageZoomHelper mZoomHelper;

    /**
     * Header height in pixels, computed in setHeaderImage() and handed to the zoom helper, so it
     * must be set before that helper is built.
     */
    private int mHeaderImageHeight;
    private int mScreenWidth;
    /**
     * Request used by ContentAdapter to get a poster's BitmapFactory.Options; it is created in
     * setContent() before the adapter is attached.
     */
    private GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options> mSizeRequest;
    @BindDimen(R.dimen.relative_goods_height)
    int mRelativeGoodsContainerHeight;

    /**
     * Puts the item in the intent under "item", which init() reads back; on Lollipop and later,
     * sharedView runs a shared-element transition named "album".
     */
    public static void start(Activity context, YanXuanItem item, View sharedView) {
        Intent starter = new Intent(context, YanXuanDetailActivity.class);
        starter.putExtra("item", item);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ActivityOptionsCompat options =
                    ActivityOptionsCompat.makeSceneTransitionAnimation(context,
                            new Pair<View, String>(sharedView, "album"));

            context.startActivity(starter, options.toBundle());
        } else {
            context.startActivity(starter);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yan_xuan_detail);
        // Views must be bound before init() touches them.
        ButterKnife.bind(this);

        init();
    }

    private void init() {
        mItem = (YanXuanItem) getIntent().getSerializableExtra("item");
        mPresenter = new AlbumPresenter(this);
        // Asks for the detail before the header is set up; the answer arrives through
        // loadYanXuanDetail().
        mPresenter.yanxuanDetail(mItem.id);
        setHeaderImage(mItem.imageUrl);
        setYanXuanInfo();
        mNavigationBarTransparentHelper = new NavigationBarTransparentHelper(mScrollView, mHeaderImageView, mTopBar);
        mNavigationBarTransparentHelper.startListen();
        // Built after setHeaderImage() so it receives the computed header height, not 0.
        mZoomHelper = new HeaderImageZoomHelper(mScrollView, mHeaderImageView, mHeaderImageHeight);
        mZoomHelper.startZoom();
        mMaskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaskView.isClickable())
                    openRelativeGoods();
            }
        });
        // Must follow setOnClickListener, which makes the view clickable again; the mask stays
        // inert until openRelativeGoods() opens the panel.
        mMaskView.setClickable(false);
    }

    @Override
    public void loadYanXuanDetail(YanXuanDetail detail) {
        mYanXuanDetail = detail;
        setContent(detail);
        setCollectState(detail);
        setItemList(detail.itemList);
    }

    private void setCollectState(YanXuanDetail detail) {
        // Only turns the state on; a detail that is not collected leaves the view as laid out.
        if (detail.collected) {
            mCollectView.setActivated(true);
        }
    }

    private void setItemList(List<WorthItem> list) {
        // A null or empty list shows the empty text and adds no fragment.
        if (list == null || list.size() == 0) {
            mEmptyView.setVisibility(View.VISIBLE);
            return;
        }
        // The cast requires the presenter to pass an ArrayList; the fragment is added into
        // goods_container.
        GoodsListFragment fragment = GoodsListFragment.buyer((ArrayList<WorthItem>) list, false);
        getSupportFragmentManager().beginTransaction().add(R.id.goods_container, fragment).commit();
    }

    @Override
    public void collectSuccess() {
        // Flips the local state rather than reading it back, then picks the collected or cancelled
        // message from the new state.
        mCollectView.setActivated(!mCollectView.isActivated());
        getSVProgress().showSuccessWithStatus(mCollectView.isActivated() ? "收藏成功" : "取消成功");
    }


    private void setHeaderImage(String url) {
        mScreenWidth = Screen.getWidth(this);
        // Uses the item's height when it is nonzero, otherwise scales the original size to screen
        // width: originWidth 750, originHeight 500 and a 1080 screen give 720.
        mHeaderImageHeight = mItem.height == 0 ? (int) ((float) mItem.originHeight / mItem.originWidth * mScreenWidth) : mItem.height;
        Glide.with(this)
                .load(url)
                .override(mScreenWidth, mHeaderImageHeight)
                .into(mHeaderImageView);
    }

    private void setYanXuanInfo() {
        mTitleView.setText(mItem.name);
        mPublishTimeView.setText(mItem.getPublishTime());
    }

    private void setContent(YanXuanDetail detail) {
        mScreenWidth = Screen.getWidth(this);
        mSizeRequest = GlideRequestBuilder.builder(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mContentRecyclerView.setLayoutManager(linearLayoutManager);
        mContentRecyclerView.setAdapter(new ContentAdapter(R.layout.item_yanxuan_detail, detail.posterList));
        // Nested scrolling is off so the list scrolls with the outer NestedScrollView instead of
        // on its own.
        mContentRecyclerView.setNestedScrollingEnabled(false);
    }


    @OnClick(R.id.collect)
    public void collect() {
        mPresenter.collectYanXuan(mItem.id);
    }

    @OnClick(R.id.back_button)
    public void back() {
        onBackPressed();
    }

    @OnClick(R.id.relative)
    public void openRelativeGoods() {
        // Animates for 200 ms to translationY -mRelativeGoodsContainerHeight when closed and
        // +mRelativeGoodsContainerHeight when open, then flips isOpen; the mask is clickable only
        // while open, so tapping it closes the panel.
        ViewCompat.animate(mRelativeGoodsContainer)
                .translationY(isOpen ? mRelativeGoodsContainerHeight : -mRelativeGoodsContainerHeight)
                .setDuration(200)
                .start();
        isOpen = !isOpen;
        mMaskView.setClickable(isOpen);
    }

    @OnClick(R.id.header_image)
    public void onHeaderClicked() {
        onBackPressed();
    }

    /**
     * True while the related goods panel is open; starts false.
     */
    private boolean isOpen;

    @Override
    public void onBackPressed() {
        // Back first closes an open panel; only a closed panel lets the screen finish.
        if (isOpen) {
            openRelativeGoods();
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Binds each poster to an image sized to its stored dimensions, plus its description text.
     */
    class ContentAdapter extends BaseQuickAdapter<YanXuanDetail.PosterListBean> {

        public ContentAdapter(int layoutResId, List<YanXuanDetail.PosterListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(final BaseViewHolder baseViewHolder, final YanXuanDetail.PosterListBean posterListBean) {
            final ImageView imageView = baseViewHolder.getView(R.id.imageView);

            // For an unknown size, fetches the image's options, scales them to screen width and
            // stores the result on the bean, so a later bind takes the else branch. With outWidth
            // 500 and outHeight 1000 on a 1080 screen, scale is 2 and height is 2160.
            if (posterListBean.imageHeight == 0 || posterListBean.imageWidth == 0) {
                mSizeRequest
                        .load(Uri.parse(posterListBean.imageUrl))
                        .into(new SimpleTarget<BitmapFactory.Options>() {
                            @Override
                            public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                                float scale = (float) resource.outHeight / resource.outWidth;
                                posterListBean.imageWidth = mScreenWidth;
                                posterListBean.imageHeight = (int) (mScreenWidth * scale);

                                displayImage(imageView, posterListBean.imageUrl, posterListBean.imageWidth, posterListBean.imageHeight);
                                // The description appears only once the size is known, together
                                // with the image.
                                baseViewHolder.setText(R.id.description, posterListBean.description);
                            }
                        });
            } else {
                displayImage(imageView, posterListBean.imageUrl, posterListBean.imageWidth, posterListBean.imageHeight);
                baseViewHolder.setText(R.id.description, posterListBean.description);
            }
        }

        private void displayImage(ImageView imageView, String url, int width, int height) {
            // Sets the view's size before loading so the row takes its final height and Glide
            // decodes at that size.
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = width;
            params.height = height;
            imageView.setLayoutParams(params);
            Glide.with(YanXuanDetailActivity.this).load(url).override(width, height).crossFade().into(imageView);
        }
    }

    private YanXuanDetail mYanXuanDetail;
}
