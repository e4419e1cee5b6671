/*
 * ButterKnife binding that wires the root view and the four platform buttons of ShareActivity's
 * layout to its click methods. The constructor looks up each view by id, failing if any is
 * missing, and attaches a DebouncingOnClickListener that calls the matching method. unbind runs
 * the base binding's unbind, then removes each listener and drops the stored view.
 */
package com.velrerel.shoppingcat.pages.share;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class ShareActivity_ViewBinding<T extends ShareActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * These views are kept only so unbind can detach their listeners.
   */
  private View closeView;
  private View qqView;
  private View qzoneView;
  private View wechatView;
  private View momentsView;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView throws, naming this description, when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.root, "method 'close'");
    closeView = view;
    // The debouncing listener keeps rapid repeat taps from reaching the target twice, so one tap
    // starts one share.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'shareQQ'");
    qqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQQ();
      }
    });
    view = Utils.findRequiredView(source, R.id.qzone, "method 'shareQZone'");
    qzoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareQZone();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'shareWechat'");
    wechatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareWechat();
      }
    });
    view = Utils.findRequiredView(source, R.id.moments, "method 'shareMoments'");
    momentsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareMoments();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    // Clearing the listeners stops a click after unbinding from calling into the activity.
    closeView.setOnClickListener(null);
    closeView = null;
    qqView.setOnClickListener(null);
    qqView = null;
    qzoneView.setOnClickListener(null);
    qzoneView = null;
    wechatView.setOnClickListener(null);
    wechatView = null;
    momentsView.setOnClickListener(null);
    momentsView = null;
  }
}
