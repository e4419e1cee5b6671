/*
 * Looks up the drawer's background image, two lists and two section titles by id and stores them
 * in LeftDrawerFragment's fields. It fails with the field's name if any view is missing or has the
 * wrong type. unbind runs the base unbind and then sets each of the five fields back to null, so
 * the fragment holds no views afterwards.
 */
package com.velrerel.shoppingcat.pages.home;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class LeftDrawerFragment_ViewBinding<T extends LeftDrawerFragment> extends BaseFragment_ViewBinding<T> {

  @UiThread
  public LeftDrawerFragment_ViewBinding(T target, View source) {
    super(target, source);

    target.backgroundIv = Utils.findRequiredViewAsType(source, R.id.blur_bg, "field 'backgroundIv'", ImageView.class);
    target.categoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.category, "field 'categoryRecyclerView'", RecyclerView.class);
    target.bannerRecyclerView = Utils.findRequiredViewAsType(source, R.id.banner, "field 'bannerRecyclerView'", RecyclerView.class);
    target.categoryTitle = Utils.findRequiredViewAsType(source, R.id.category_title, "field 'categoryTitle'", TextView.class);
    target.bannerTitle = Utils.findRequiredViewAsType(source, R.id.banner_title, "field 'bannerTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local before the base unbind runs, and that local is used for the
    // clearing below.
    T target = this.target;
    super.unbind();

    target.backgroundIv = null;
    target.categoryRecyclerView = null;
    target.bannerRecyclerView = null;
    target.categoryTitle = null;
    target.bannerTitle = null;
  }
}
