/*
 * ButterKnife binding that connects the right_title view of TimelineActivity to its publish method
 * through a debounced click listener, and on unbind removes that listener and the stored view
 * after the base binding unbinds.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class TimelineActivity_ViewBinding<T extends TimelineActivity> extends BaseActivity_ViewBinding<T> {
  private View publishView;

  @UiThread
  public TimelineActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The id and the method name differ; both have to match the layout and the activity.
    view = Utils.findRequiredView(source, R.id.right_title, "method 'publish'");
    publishView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.publish();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();
    publishView.setOnClickListener(null);
    publishView = null;
  }
}
