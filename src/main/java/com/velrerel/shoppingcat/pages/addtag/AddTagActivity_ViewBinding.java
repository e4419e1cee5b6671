package com.velrerel.shoppingcat.pages.addtag;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class AddTagActivity_ViewBinding<T extends AddTagActivity> extends BaseActivity_ViewBinding<T> {

  @UiThread
  public AddTagActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Throws if the layout has no R.id.imageView, before Glide would load into a null view.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.imageView = null;
  }
}
