/*
 * Brand detail screen, opened through start with a Serializable Brand extra. onCreate reads that
 * brand first because the three pager pages and the logo load need its id and image URL. Each
 * scroll of the collapsing app bar fades the logo and broadcasts the offset on RxBus. The brief
 * page calls setBrandName when its detail arrives, which fills the title that onCreate leaves
 * blank.
 */
package com.velrerel.shoppingcat.pages.brand.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.brand.data.BrandDetail;
import com.velrerel.shoppingcat.pages.worth.view.WorthListFragment;
import com.velrerel.shoppingcat.pages.yanxuan.AlbumFragment;
import com.velrerel.shoppingcat.utils.glide.GlideCircleTransformation;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.AppBarOffsetChange;

import jp.wasabeef.blurry.Blurry;

public class BrandDetailActivity extends BaseActivity {

    @BindView(R.id.coordinator)
    CoordinatorLayout mCoordinatorLayout;
    @BindView(R.id.logo)
    ImageView logo;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.collapse)
    CollapsingToolbarLayout mCollapLayout;
    @BindView(R.id.blur_bg)
    ImageView blurBg;
    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    @BindView(R.id.tablayout)
    TabLayout tabLayout;

    /**
     * Set once by initData; initContent reads its image URL and the pager adapter reads its id.
     */
    private Brand mBrand;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_detail);
        ButterKnife.bind(this);
        // Must run before initViewPager and initContent, which both read mBrand.
        initData();
        initViewPager();

        initContent();
        setUpToolbar();

        initCoordinatorLayout();

        // The title stays blank until the brief page delivers the brand name through setBrandName.
        mCollapLayout.setTitle("");
    }

    /**
     * Called by BrandDetailFragment with the loaded detail. The title is white in both the
     * expanded and the collapsed state.
     */
    public void setBrandName(BrandDetail detail) {
        mCollapLayout.setTitle(detail.name);
        mCollapLayout.setExpandedTitleColor(Color.WHITE);
        mCollapLayout.setCollapsedTitleTextColor(Color.WHITE);

    }

    private void initCoordinatorLayout() {

        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // RxBus subscribers receive every raw offset: zero when the bar is fully expanded,
                // growing more negative as it collapses.
                RxBus.getInstance().post(new AppBarOffsetChange(verticalOffset));

                // Alpha falls linearly from 1 when expanded to 0 when fully collapsed. With a
                // scroll range of 300 and an offset of -150, alpha is 1 - 150/300 = 0.5.
                float alpha = 1 - Math.abs(verticalOffset) / (float) appBarLayout.getTotalScrollRange();

                logo.setAlpha(alpha);
            }
        });

        final int touchSlop = ViewConfiguration.get(mViewPager.getContext()).getScaledTouchSlop();

        mViewPager.setOnTouchListener(new View.OnTouchListener() {

            float startX, startY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // consume mostly vertical drags beyond the touch slop
                        if (Math.abs(event.getY() - startY) > Math.abs(event.getX() - startX)
                                && Math.abs(event.getY() - startY) > touchSlop) {
                            // Returning true consumes the move, so the ViewPager never starts a
                            // page swipe during a vertical drag. For example, a drag from
                            // (100,100) to (110,140) moves 40 vertically against 10 horizontally
                            // and is consumed if 40 exceeds the slop.
                            return true;
                        }
                        break;

                }
                return false;
            }
        });
    }

    @OnClick(R.id.back)
    public void back() {
        onBackPressed();
    }

    private void setUpToolbar() {
        setSupportActionBar(mToolbar);
        mToolbar.setTitleTextColor(Color.WHITE);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
    }

    private void initContent() {

        // The circle-cropped image becomes the logo's background first, and only then is the blur
        // captured from the logo, so the blur shows the loaded image.
        Glide.with(this)
                .load(mBrand.image_url)
                .bitmapTransform(new GlideCircleTransformation(this))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        logo.setBackground(resource);
                        // The blur downsamples the captured logo by 8 and blurs it with radius 8
                        // asynchronously. If setup throws, a black fill with alpha 90 out of 255
                        // is used instead.
                        try {
                            //毛玻璃效果
                            Blurry.with(BrandDetailActivity.this).sampling(8).radius(8).async().capture(logo).into(blurBg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            blurBg.setBackgroundColor(Color.argb(90, 0, 0, 0));
                        }

                    }
                });


    }

    private void initData() {
        mBrand = (Brand) getIntent().getSerializableExtra("brand");
    }

    /**
     * 初始化viewpager
     */
    private void initViewPager() {

        mViewPager.setAdapter(new BrandDetailAdapter(getSupportFragmentManager()));

        // A limit of 3 keeps every page alive while getCount is 3, so no page is destroyed and
        // reloaded when swiping.
        mViewPager.setOffscreenPageLimit(3);

        tabLayout.setupWithViewPager(mViewPager);

        // Runs after setupWithViewPager, which creates one tab per page from getPageTitle. Each
        // tab then gets the custom layout carrying the same title text.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabItem = tabLayout.getTabAt(i);
            RelativeLayout customView = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_tablayout,tabLayout,false);
            TextView titleTV = customView.findViewById(R.id.tab_title);
            titleTV.setText(tabItem.getText());
            tabItem.setCustomView(customView);
        }
    }


    public static void start(Context context, Brand brand) {
        Intent starter = new Intent(context, BrandDetailActivity.class);
        starter.putExtra("brand", brand);
        context.startActivity(starter);
    }

    /**
     * 品牌
     */
    class BrandDetailAdapter extends FragmentStatePagerAdapter {


        public BrandDetailAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            // Position 0 is WorthListFragment for this brand, 1 is AlbumFragment of TYPE_BRAND and
            // 2 is BrandDetailFragment, each given mBrand.id. getCount limits positions to 0
            // through 2.
            return position == 0 ?
                    WorthListFragment.brand(mBrand.id) :
                    position == 1 ? AlbumFragment.newInstance(mBrand.id, AlbumFragment.TYPE_BRAND) :
                            position == 2 ? BrandDetailFragment.newInstance(mBrand.id) : null;
        }

        @Override
        public int getCount() {
            return 3;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            // Titles follow the same order as getItem; initViewPager copies them into the custom
            // tab views.
            return position == 0 ?
                    "值得买" :
                    position == 1 ? "专辑" :
                            position == 2 ? "简介" : "";

        }
    }
}
