/*
 * Binds the back button of an AboutActivity to its back() method after the base binding runs, and
 * keeps that view in a field so unbind can detach the listener and drop the reference.
 */
package com.velrerel.shoppingcat.pages.about;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class AboutActivity_ViewBinding<T extends AboutActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624067;

  @UiThread
  public AboutActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    view2131624067 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Clearing the listener drops the anonymous listener's hold on the target, so the view no
    // longer refers to the activity after unbind.
    view2131624067.setOnClickListener(null);
    view2131624067 = null;
  }
}
