/*
 * Binds the view with id appbar to PosterFragment.mAppBarLayout after the base class binds its own
 * views, failing if that view is missing. unbind clears the field again.
 */
package com.velrerel.shoppingcat.pages.poster;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class PosterFragment_ViewBinding<T extends PosterFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public PosterFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.mAppBarLayout = null;
  }
}
