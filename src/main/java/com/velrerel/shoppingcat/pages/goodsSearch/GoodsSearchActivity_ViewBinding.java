/*
 * Wires GoodsSearchActivity's views and cancel button. The constructor looks up four required
 * views by id into the activity's fields and attaches a click listener to the cancel view, and
 * unbind reverses each step. A missing or mistyped view fails at binding time with a message
 * naming the field.
 */
package com.velrerel.shoppingcat.pages.goodsSearch;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class GoodsSearchActivity_ViewBinding<T extends GoodsSearchActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624103;

  @UiThread
  public GoodsSearchActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.messageContainer = Utils.findRequiredViewAsType(source, R.id.message_container, "field 'messageContainer'", LinearLayout.class);
    target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsTv'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
    target.mSearchEdit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'mSearchEdit'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    // The cancel view is kept so that unbind can detach its listener later.
    view2131624103 = view;
    // The debouncing listener drops repeat clicks that come in quick succession, so a double tap
    // does not call cancel twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.messageContainer = null;
    target.tipsTv = null;
    target.imageView = null;
    target.mSearchEdit = null;

    view2131624103.setOnClickListener(null);
    view2131624103 = null;
  }
}
