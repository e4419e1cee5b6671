/*
 * Connects BrandActivity to its layout: it assigns the app bar field and routes clicks on the
 * right and center titles to clearSelect and onTitleClicked. Both go through debouncing listeners,
 * which ignore rapid repeat taps. unbind undoes each of these assignments and clears both
 * listeners.
 */
package com.velrerel.shoppingcat.pages.brand.list;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class BrandActivity_ViewBinding<T extends BrandActivity> extends BaseActivity_ViewBinding<T> {
  private View clearSelectView;
  private View titleView;

  @UiThread
  public BrandActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    View view;
    // findRequiredView throws when the id is absent, so the layout must contain both title views.
    view = Utils.findRequiredView(source, R.id.right_title, "method 'clearSelect'");
    clearSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearSelect();
      }
    });
    view = Utils.findRequiredView(source, R.id.center_title, "method 'onTitleClicked'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onTitleClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is held in a local before the superclass unbinds, and the resets below go through
    // that local.
    T target = this.target;
    super.unbind();

    target.appBarLayout = null;
    clearSelectView.setOnClickListener(null);
    clearSelectView = null;
    titleView.setOnClickListener(null);
    titleView = null;
  }
}
