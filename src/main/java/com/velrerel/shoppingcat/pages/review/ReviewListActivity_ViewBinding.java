/*
 * Binds the review list's RecyclerView to the activity and routes debounced taps on the add button
 * to addReview; unbind clears the field and detaches the listener.
 */
package com.velrerel.shoppingcat.pages.review;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class ReviewListActivity_ViewBinding<T extends ReviewListActivity> extends BaseActivity_ViewBinding<T> {
  private View viewAddReview;

  @UiThread
  public ReviewListActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_review, "method 'addReview'");
    viewAddReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addReview();
      }
    });
  }

  @Override
  public void unbind() {
    // target is read before super.unbind so the field can still be cleared, and the listener is
    // removed too because it holds the target.
    T target = this.target;
    super.unbind();

    target.recyclerView = null;

    viewAddReview.setOnClickListener(null);
    viewAddReview = null;
  }
}
