/*
 * Hosts five tab fragments in a ViewPager under a TabLayout, beside a left drawer and entries for
 * login, favorites and about. The tab fragments are created with the activity, swapped for
 * restored instances when the fragment manager already has them, and served by position through a
 * FragmentPagerAdapter. On every page change the current tab's header view is moved into the
 * shared toolbar container. setUpToolbar is public and can run before onCreate has found that
 * container, which is why it returns early on null. onResume refreshes the user entry from the
 * stored login state each time the activity comes back.
 */
package com.velrerel.shoppingcat;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.about.AboutActivity;
import com.velrerel.shoppingcat.pages.collection.FavoriteListActivity;
import com.velrerel.shoppingcat.pages.home.LeftDrawerFragment;
import com.velrerel.shoppingcat.pages.home.view.HomeFragment;
import com.velrerel.shoppingcat.pages.poster.PosterFragment;
import com.velrerel.shoppingcat.pages.timeline.TimelineHolderFragment;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.pages.user.UserInfoActivity;
import com.velrerel.shoppingcat.pages.worth.view.WorthListFragment;
import com.velrerel.shoppingcat.pages.yanxuan.AlbumFragment;

/**
 * 主页：底部标签页、左侧抽屉和个人入口
 */
public class MainActivity extends BaseActivity implements LeftDrawerFragment.Callback, View.OnClickListener {

    /**
     * Request code passed when opening the user info screen.
     */
    private static final int USER_INFO_REQ = 100;
    /**
     * Titles by pager position; keep the same length and order as mTabs, because getPageTitle and
     * getItem index them with the same position.
     */
    private static final String[] TITLES = {"导购", "值得买", "海报", "颜选", "动态"};

    /**
     * Fresh instances built at construction; onCreate swaps in any that the fragment manager
     * restored, so the pager and toolbar code use the fragments that are actually attached.
     */
    private final BaseFragment[] mTabs = {HomeFragment.newInstance(), WorthListFragment.home(),
            PosterFragment.newInstance(0, PosterFragment.TYPE_BUY),
            AlbumFragment.newInstance(0, AlbumFragment.TYPE_ALBUM), new TimelineHolderFragment()};

    private DrawerLayout mDrawer;
    private ViewGroup mToolbar;
    private ViewPager mPager;
    private TextView mUserEntry;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a rebuild the pager shows the tabs that the fragment manager restored, under its tags.
        for (int i = 0; i < mTabs.length; i++) {
            // Runs before the adapter exists, so getItem later hands back the restored instance
            // instead of making the manager hold a second copy.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            if (restored != null) mTabs[i] = (BaseFragment) restored;
        }
        setContentView(R.layout.activity_main);
        mDrawer = (DrawerLayout) findViewById(R.id.drawer);
        mToolbar = (ViewGroup) findViewById(R.id.header_container);
        mUserEntry = (TextView) findViewById(R.id.user_entry);
        for (int id : new int[]{R.id.user_entry, R.id.favorite_goods, R.id.favorite_yanxuan, R.id.favorite_brand, R.id.about}) {
            findViewById(id).setOnClickListener(this);
        }
        // Replaced on every create, including after a restore; the fragment receives this
        // activity, which implements its Callback so close() can shut the drawer.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.left_drawer, LeftDrawerFragment.newInstance(this)).commit();

        mPager = (ViewPager) findViewById(R.id.pager);
        // Every tab keeps its view once made, so a tab shown by a tap already has it.
        mPager.setOffscreenPageLimit(mTabs.length - 1);
        mPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return mTabs[position];
            }

            @Override
            public int getCount() {
                return mTabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return TITLES[position];
            }
        });
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setUpToolbar(mTabs[position].getHeaderView());
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(mPager);
        // Starts hidden; setUpToolbar shows it once a current tab's header is available.
        mToolbar.setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        User user = User.currentUser();
        // currentUser never returns null, so openID is the only login test; after a logout the
        // label falls back to the login text the next time the activity resumes.
        mUserEntry.setText(user.openID == null ? "登录" : user.nick);
    }

    /**
     * Shows the current tab's header in the toolbar. A header that its tab already shows itself, or
     * one of a tab that is not current, is left where it is.
     */
    public void setUpToolbar(View header) {
        if (mToolbar == null) return; // a restored tab attaches before the content is set
        // Clearing first also detaches the current tab's header if it was already here, so the
        // parent check below does not reject a header that the toolbar itself holds.
        mToolbar.removeAllViews();
        // Example: while tab 2 is current, a header passed by tab 0 fails the identity check, and
        // the container stays empty and hidden; a header already placed in its tab's own layout
        // has a parent and is left there.
        boolean show = header != null && header.getParent() == null
                && header == mTabs[mPager.getCurrentItem()].getHeaderView();
        if (show) {
            mToolbar.addView(header);
        }
        mToolbar.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void openDrawer() {
        mDrawer.openDrawer(GravityCompat.START);
    }

    @Override
    public void close() {
        // Reached from the drawer fragment through its Callback.
        mDrawer.closeDrawer(GravityCompat.START);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_entry:
                // Same null-openID test as onResume: with no stored user the entry opens login,
                // otherwise the profile screen.
                if (User.currentUser().openID == null) {
                    LoginActivity.start(this);
                } else {
                    startActivityForResult(new Intent(this, UserInfoActivity.class), USER_INFO_REQ);
                }
                break;
            case R.id.favorite_goods:
                FavoriteListActivity.start(this, FavoriteListActivity.TYPE_GOODS);
                break;
            case R.id.favorite_yanxuan:
                FavoriteListActivity.start(this, FavoriteListActivity.TYPE_YANXUAN);
                break;
            case R.id.favorite_brand:
                FavoriteListActivity.start(this, FavoriteListActivity.TYPE_BRAND);
                break;
            case R.id.about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }
}
