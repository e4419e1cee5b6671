/*
 * Shows a brand's album: the activity reads the brand id and name passed by start, titles the
 * toolbar with the name, and adds an AlbumFragment for that id in album mode to the container. It
 * republishes every app bar scroll offset on the RxBus and toggles a favorite icon in the toolbar
 * on each tap.
 */
package com.velrerel.shoppingcat.pages.yanxuan;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.AppBarOffsetChange;

public class AlbumActivity extends BaseActivity {

    @BindView(R.id.appbar)
    AppBarLayout appBarLayout;
    private AlbumFragment mAlbumFragment;
    /**
     * Starts false to match the outline icon set in onCreate; onCollectionClicked flips it and
     * picks the matching icon.
     */
    private boolean collected = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_album);
        // Binding must follow setContentView and come before initAppbar, which dereferences
        // appBarLayout.
        ButterKnife.bind(this);
        initBackArrow();
        initToolbar(null, getIntent().getStringExtra("brandName"), null);
        initToolbarIcon(0, 0, R.mipmap.ic_favorite_border_white);

        // A missing brandId extra yields 0, which is passed to the fragment unchanged.
        mAlbumFragment = AlbumFragment.newInstance(getIntent().getIntExtra("brandId", 0), AlbumFragment.TYPE_ALBUM);
        getSupportFragmentManager().beginTransaction().add(R.id.container, mAlbumFragment).commit();
        initAppbar();
    }

    private void initAppbar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // verticalOffset is 0 with the bar fully expanded and grows more negative as the
                // bar collapses, e.g. -120 after 120 px of collapse.
                RxBus.getInstance().post(new AppBarOffsetChange(verticalOffset));
            }
        });
    }

    @OnClick(R.id.right_title)
    public void onCollectionClicked(TextView textView) {
        Drawable fillFavorite;
        if (collected) {
            collected = false;
            fillFavorite = customGetDrawable(R.mipmap.ic_favorite_border_white);
        } else {
            collected = true;
            fillFavorite = customGetDrawable(R.mipmap.ic_favorite_white);
        }
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, fillFavorite, null);
    }

    public static void start(Context context, Brand brand) {
        Intent starter = new Intent(context, AlbumActivity.class);
        starter.putExtra("brandId", brand.id);
        starter.putExtra("brandName", brand.name);
        context.startActivity(starter);
    }
}
