/*
 * Fills the activity's search field and selection strip from the layout after the base binding,
 * and nulls both fields on unbind. findRequiredViewAsType fails if either view is missing or of
 * another type.
 */
package com.velrerel.shoppingcat.pages.addGoods;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class AddGoodsActivity_ViewBinding<T extends AddGoodsActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public AddGoodsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.searchEt = Utils.findRequiredViewAsType(source, R.id.search, "field 'searchEt'", EditText.class);
    target.selectedRecyclerView = Utils.findRequiredViewAsType(source, R.id.selected_list, "field 'selectedRecyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is kept in a local before super.unbind so its fields can still be cleared
    // afterwards.
    T target = this.target;

    super.unbind();

    target.searchEt = null;
    target.selectedRecyclerView = null;
  }
}
