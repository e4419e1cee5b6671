/*
 * Binds BranchFragment's view fields from the inflated layout and clears them on unbind. The
 * constructor runs the base binding first, then finds each required view by id and type, with a
 * message naming the field, through butterknife's Utils, which throws if a view is missing or has
 * the wrong type. mTabHeight is read from resources as pixels. unbind runs the base unbind and
 * then nulls every view field, so fragment code touching them afterwards sees null; the int
 * mTabHeight keeps its value.
 */
package com.velrerel.shoppingcat.pages.home.view;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;
import com.velrerel.shoppingcat.widget.LoadSateView;

public class BranchFragment_ViewBinding<T extends BranchFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public BranchFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mHeaderContainer = Utils.findRequiredViewAsType(source, R.id.head_container, "field 'mHeaderContainer'", LinearLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTopTabContainer = Utils.findRequiredViewAsType(source, R.id.top_tab_container, "field 'mTopTabContainer'", FrameLayout.class);
    target.mBottomTabContainer = Utils.findRequiredViewAsType(source, R.id.bottom_tab_container, "field 'mBottomTabContainer'", FrameLayout.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.home_tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mGoodViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mGoodViewPager'", ViewPager.class);
    target.mBannerPager = Utils.findRequiredViewAsType(source, R.id.banner_pager, "field 'mBannerPager'", ViewPager.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.load_state_view, "field 'mStateView'", LoadSateView.class);
    Resources res = source.getResources();
    // getDimensionPixelSize rounds the dimension to whole pixels, and the result is set only here,
    // so it holds the value read when the fragment was bound.
    target.mTabHeight = res.getDimensionPixelSize(R.dimen.home_tab_height);
  }

  /**
   * Only view references are cleared; the dimension stays set on the fragment.
   */
  @Override public void unbind() {
    T target = this.target;

    super.unbind();

    target.mHeaderContainer = null;
    target.mScrollView = null;
    target.mTopTabContainer = null;
    target.mBottomTabContainer = null;
    target.mTabLayout = null;
    target.mGoodViewPager = null;
    target.mBannerPager = null;
    target.mStateView = null;
  }
}
