/*
 * ButterKnife binding that sets TimelineFragment's textView from the text id, throwing if the view
 * is missing or not a TextView, and clears it on unbind.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class TimelineFragment_ViewBinding<T extends TimelineFragment> extends BaseFragment_ViewBinding<T> {
  @UiThread
  public TimelineFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind.
    T target = this.target;
    super.unbind();
    target.textView = null;
  }
}
