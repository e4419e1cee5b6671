/*
 * Binds the album activity's app bar field and routes taps on the right_title view to
 * onCollectionClicked; unbind then clears the field and detaches that listener.
 */
package com.velrerel.shoppingcat.pages.yanxuan;

import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class AlbumActivity_ViewBinding<T extends AlbumActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Kept so unbind can remove the listener.
   */
  private View rightTitleView;

  @UiThread
  public AlbumActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
    view = Utils.findRequiredView(source, R.id.right_title, "method 'onCollectionClicked'");
    rightTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the tapped view to TextView and throws if it is some other type; the
        // cast view is the same right_title view the listener is on.
        target.onCollectionClicked(Utils.<TextView>castParam(p0, "doClick", 0, "onCollectionClicked", 0));
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.appBarLayout = null;

    rightTitleView.setOnClickListener(null);
    rightTitleView = null;
  }
}
