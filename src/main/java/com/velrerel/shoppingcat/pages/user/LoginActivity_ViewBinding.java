/*
 * Connects LoginActivity's bound fields and click handlers to its layout views. The constructor
 * finds each required view, fills the four fields and installs debounced click listeners that call
 * getSMSCode, mobileLogin, cancel, loginWithWeChat and loginWithQQ. The five clickable views are
 * kept in fields so that unbind, after the base class unbinds, can remove each listener and null
 * both the activity's fields and its own references.
 */
package com.velrerel.shoppingcat.pages.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class LoginActivity_ViewBinding<T extends LoginActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624115;

  private View view2131624117;

  private View view2131624103;

  private View view2131624119;

  private View view2131624120;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // findRequiredViewAsType throws if the id is missing or the view has a different type. The
    // description string names the field in that error.
    target.mMobileEdit = Utils.findRequiredViewAsType(source, R.id.mobile, "field 'mMobileEdit'", EditText.class);
    target.mVcodeEdit = Utils.findRequiredViewAsType(source, R.id.vcode, "field 'mVcodeEdit'", EditText.class);
    View view;
    // One lookup serves both the field and the click handler: the view is found once, then cast
    // for mGetVcodeButton.
    view = Utils.findRequiredView(source, R.id.get_vcode, "field 'mGetVcodeButton' and method 'getSMSCode'");
    target.mGetVcodeButton = Utils.castView(view, R.id.get_vcode, "field 'mGetVcodeButton'", TextView.class);
    view2131624115 = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not send two code
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getSMSCode();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmitView' and method 'mobileLogin'");
    target.mSubmitView = Utils.castView(view, R.id.submit, "field 'mSubmitView'", TextView.class);
    view2131624117 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.mobileLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'cancel'");
    view2131624103 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'loginWithWeChat'");
    view2131624119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithWeChat();
      }
    });
    view = Utils.findRequiredView(source, R.id.qq, "method 'loginWithQQ'");
    view2131624120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.loginWithQQ();
      }
    });
  }

  @Override
  public void unbind() {
    // target is captured before super.unbind, so the local reference stays usable whatever the
    // base class does with its own.
    T target = this.target;
    super.unbind();

    target.mMobileEdit = null;
    target.mVcodeEdit = null;
    target.mGetVcodeButton = null;
    target.mSubmitView = null;

    // Each listener is removed before the reference is dropped. The anonymous listeners hold the
    // activity, so the views no longer keep it reachable.
    view2131624115.setOnClickListener(null);
    view2131624115 = null;
    view2131624117.setOnClickListener(null);
    view2131624117 = null;
    view2131624103.setOnClickListener(null);
    view2131624103 = null;
    view2131624119.setOnClickListener(null);
    view2131624119 = null;
    view2131624120.setOnClickListener(null);
    view2131624120 = null;
  }
}
