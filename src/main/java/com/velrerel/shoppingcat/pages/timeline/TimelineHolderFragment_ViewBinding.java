/*
 * ButterKnife binding for TimelineHolderFragment that sets its mViewPager field and sends
 * debounced fab clicks to openPublish. unbind reads the target before the base unbind runs, then
 * clears the field, the fab listener and the stored fab view.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class TimelineHolderFragment_ViewBinding<T extends TimelineHolderFragment> extends BaseFragment_ViewBinding<T> {
  private View openPublishView;

  @UiThread
  public TimelineHolderFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);

    View view;
    view = Utils.findRequiredView(source, R.id.fab, "method 'openPublish'");
    openPublishView = view;
    // Debounced, so a quick double tap calls openPublish once and opens the chooser a single time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openPublish();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();
    target.mViewPager = null;

    openPublishView.setOnClickListener(null);
    openPublishView = null;
  }
}
