/*
 * ButterKnife binding for BrandDetailActivity. The constructor assigns eight views to the
 * activity's fields and attaches a click listener that calls back(). unbind first lets the base
 * binding clear its part, then nulls those fields and detaches the listener.
 */
package com.velrerel.shoppingcat.pages.brand.detail;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

/**
 * Binds the brand page's header, pager and tabs, and routes the back button to back().
 */
public class BrandDetailActivity_ViewBinding<T extends BrandDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the back button's listener.
   */
  private View viewBack;

  @UiThread
  public BrandDetailActivity_ViewBinding(final T target, View source) {
    // The base binding runs first and stores target, which unbind later reads back.
    super(target, source);

    // findRequiredViewAsType throws if the id is absent from the layout or has another type.
    target.mCoordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'mCoordinatorLayout'", CoordinatorLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mCollapLayout = Utils.findRequiredViewAsType(source, R.id.collapse, "field 'mCollapLayout'", CollapsingToolbarLayout.class);
    target.blurBg = Utils.findRequiredViewAsType(source, R.id.blur_bg, "field 'blurBg'", ImageView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tablayout, "field 'tabLayout'", TabLayout.class);
    View view;
    // back has no field, only a click handler.
    view = Utils.findRequiredView(source, R.id.back, "method 'back'");
    viewBack = view;
    // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
    // handled on the main thread, so a quick double tap calls back() only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the captured final parameter rather than this.target, so the listener would still
        // reach the activity after unbinding; unbind removes it for that reason.
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind, so the fields below can still be cleared through this local
    // reference.
    T target = this.target;
    super.unbind();

    // Nulling releases the views along with their layout, and any later use of these fields in the
    // activity fails at once with a NullPointerException.
    target.mCoordinatorLayout = null;
    target.logo = null;
    target.mViewPager = null;
    target.mToolbar = null;
    target.mCollapLayout = null;
    target.blurBg = null;
    target.appBarLayout = null;
    target.tabLayout = null;

    // Removing the listener stops a late click from calling back() on an unbound activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
