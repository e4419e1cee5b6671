/*
 * Binds and releases the fragment's detail TextView. The constructor looks up brand_detail in the
 * source view and fails if it is absent; unbind clears the field after releasing the base class's
 * bindings.
 */
package com.velrerel.shoppingcat.pages.brand.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class BrandDetailFragment_ViewBinding<T extends BrandDetailFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public BrandDetailFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.detailTv = Utils.findRequiredViewAsType(source, R.id.brand_detail, "field 'detailTv'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.detailTv = null;
  }
}
