/*
 * Binds the fragment's view pager from the inflated view after the base binding runs, then clears
 * that field on unbind; a view with id viewpager that is missing or is not a ViewPager makes
 * binding fail at once.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class RecommendFragment_ViewBinding<T extends RecommendFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public RecommendFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.recommendViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'recommendViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.recommendViewPager = null;
  }
}
