/*
 * ButterKnife binding that looks up the cloth, share, sale and pair buttons of
 * PublishTypeActivity's layout and routes each debounced click to the method of the same name.
 * unbind runs the base unbind first, then detaches the four listeners and clears the stored views.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class PublishTypeActivity_ViewBinding<T extends PublishTypeActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Held only so unbind can remove their listeners.
   */
  private View clothView;
  private View shareView;
  private View saleView;
  private View pairView;

  @UiThread
  public PublishTypeActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws if the layout lacks this id, so all four buttons have to exist in
    // activity_publish_type.
    view = Utils.findRequiredView(source, R.id.cloth, "method 'cloth'");
    clothView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cloth();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.sale, "method 'sale'");
    saleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sale();
      }
    });
    view = Utils.findRequiredView(source, R.id.pair, "method 'pair'");
    pairView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pair();
      }
    });
  }

  @Override
  public void unbind() {
    // The base binding unbinds before these listeners are removed.
    super.unbind();
    clothView.setOnClickListener(null);
    clothView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    saleView.setOnClickListener(null);
    saleView = null;
    pairView.setOnClickListener(null);
    pairView = null;
  }
}
