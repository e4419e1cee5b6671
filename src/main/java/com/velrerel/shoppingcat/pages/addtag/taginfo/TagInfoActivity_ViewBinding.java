/*
 * Wires TagInfoActivity's three picker containers to chooseCategory, chooseBrand and chooseColor
 * once the base binding has set up the inherited views. Each container view is kept in a field so
 * that unbind can detach its listener later.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class TagInfoActivity_ViewBinding<T extends TagInfoActivity> extends BaseActivity_ViewBinding<T> {
  private View categoryView;
  private View brandView;
  private View colorView;

  @UiThread
  public TagInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws an exception naming the method if the layout has no view with this
    // ID. The debouncing listener ignores taps that come in while an earlier tap is still being
    // handled.
    view = Utils.findRequiredView(source, R.id.category_container, "method 'chooseCategory'");
    categoryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseCategory();
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_container, "method 'chooseBrand'");
    brandView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.color_container, "method 'chooseColor'");
    colorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseColor();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    // Clearing the listeners and fields drops the views' references to target after unbinding.
    categoryView.setOnClickListener(null);
    categoryView = null;
    brandView.setOnClickListener(null);
    brandView = null;
    colorView.setOnClickListener(null);
    colorView = null;
  }
}
