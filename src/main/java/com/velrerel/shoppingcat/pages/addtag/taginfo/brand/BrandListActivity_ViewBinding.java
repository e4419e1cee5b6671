/*
 * Binds BrandListActivity's cancel view to its cancel method through a debouncing click listener,
 * on top of the base binding, and detaches that listener again in unbind.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.brand;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class BrandListActivity_ViewBinding<T extends BrandListActivity> extends BaseActivity_ViewBinding<T> {
  private View cancelView;

  @UiThread
  public BrandListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    // Clearing the listener and the field stops the view from holding the activity after
    // unbinding.
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
