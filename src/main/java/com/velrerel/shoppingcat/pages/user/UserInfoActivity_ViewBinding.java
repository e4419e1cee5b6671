/*
 * Binds six TextViews of UserInfoActivity by id and wires the logout view to logout through a
 * debounced listener. unbind first lets the base binding unbind, then clears those fields,
 * detaches the listener and drops the stored view.
 */
package com.velrerel.shoppingcat.pages.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class UserInfoActivity_ViewBinding<T extends UserInfoActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624148;

  @UiThread
  public UserInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.nickTv = Utils.findRequiredViewAsType(source, R.id.nick_text, "field 'nickTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_text, "field 'nameTv'", TextView.class);
    target.ageTv = Utils.findRequiredViewAsType(source, R.id.age_text, "field 'ageTv'", TextView.class);
    target.genderTv = Utils.findRequiredViewAsType(source, R.id.gender_text, "field 'genderTv'", TextView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.mobile_text, "field 'mobileTv'", TextView.class);
    target.addrTv = Utils.findRequiredViewAsType(source, R.id.addr_text, "field 'addrTv'", TextView.class);
    View view;
    // The logout view has no field in the activity. It is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.logout, "method 'logout'");
    view2131624148 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logout();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    target.nickTv = null;
    target.nameTv = null;
    target.ageTv = null;
    target.genderTv = null;
    target.mobileTv = null;
    target.addrTv = null;

    // Detaching the listener releases the reference to the activity that the anonymous listener
    // holds.
    view2131624148.setOnClickListener(null);
    view2131624148 = null;
  }
}
