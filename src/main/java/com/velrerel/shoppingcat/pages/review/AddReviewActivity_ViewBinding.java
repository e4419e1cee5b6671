/*
 * Binds the review editor's content box and rating bar to the activity and routes debounced taps
 * on the toolbar's right title to submit. unbind clears both fields and detaches that listener,
 * and is meant for a single call.
 */
package com.velrerel.shoppingcat.pages.review;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class AddReviewActivity_ViewBinding<T extends AddReviewActivity> extends BaseActivity_ViewBinding<T> {
  private View viewRightTitle;

  @UiThread
  public AddReviewActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // A missing or wrongly typed view throws at bind time.
    target.contentEt = Utils.findRequiredViewAsType(source, R.id.content, "field 'contentEt'", EditText.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.rating, "field 'ratingBar'", RatingBar.class);
    view = Utils.findRequiredView(source, R.id.right_title, "method 'submit'");
    viewRightTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override
  public void unbind() {
    // target is held locally before super.unbind so its fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.contentEt = null;
    target.ratingBar = null;

    viewRightTitle.setOnClickListener(null);
    viewRightTitle = null;
  }
}
