/*
 * Binds the activity's annotated fields and click methods. The constructor looks up each required
 * view in source and casts it to the field's type. For five views it also registers a
 * DebouncingOnClickListener that calls the matching activity method, and keeps those views in
 * fields. unbind calls super.unbind, then sets every field assigned here back to null on the
 * target and removes the five listeners, so the activity must not use these views afterwards.
 */
package com.velrerel.shoppingcat.pages.brand.detail;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class BrandDetailNewStyleActivity_ViewBinding<T extends com.velrerel.shoppingcat.pages.brand.detail.BrandDetailNewStyleActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * The five views with click listeners, kept so unbind can remove them.
   */
  private View view2131624082;

  private View view2131624093;

  private View view2131624090;

  private View view2131624094;

  private View view2131624067;

  @UiThread
  public BrandDetailNewStyleActivity_ViewBinding(final T target, View source) {
    // The base binding runs first and binds what the parent activity declares.
    super(target, source);

    View view;
    // The description string names the field and method in the error reported when the layout
    // lacks this view.
    view = Utils.findRequiredView(source, R.id.header_image, "field 'mHeaderImageView' and method 'onHeaderImageClicked'");
    // castView checks that the view found is an ImageView before it is assigned.
    target.mHeaderImageView = Utils.castView(view, R.id.header_image, "field 'mHeaderImageView'", ImageView.class);
    view2131624082 = view;
    // The debouncing listener drops repeat clicks that arrive before the first has been
    // dispatched.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onHeaderImageClicked();
      }
    });
    target.mBrandLogoView = Utils.findRequiredViewAsType(source, R.id.brand_logo, "field 'mBrandLogoView'", ImageView.class);
    target.mBrandNameView = Utils.findRequiredViewAsType(source, R.id.brand_name, "field 'mBrandNameView'", TextView.class);
    target.mBrandNameInTopView = Utils.findRequiredViewAsType(source, R.id.brand_top_name, "field 'mBrandNameInTopView'", TextView.class);
    target.mBrandCountryFlagImageView = Utils.findRequiredViewAsType(source, R.id.brand_country_flag, "field 'mBrandCountryFlagImageView'", ImageView.class);
    target.mBrandCountryNameView = Utils.findRequiredViewAsType(source, R.id.brand_country, "field 'mBrandCountryNameView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.brand_intro, "field 'mBrandIntroView' and method 'onIntroClicked'");
    target.mBrandIntroView = Utils.castView(view, R.id.brand_intro, "field 'mBrandIntroView'", TextView.class);
    view2131624093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onIntroClicked();
      }
    });
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", FrameLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mBrandInfoContainer = Utils.findRequiredViewAsType(source, R.id.brand_info_container, "field 'mBrandInfoContainer'", RelativeLayout.class);
    target.mWorthContainer = Utils.findRequiredViewAsType(source, R.id.worth_container, "field 'mWorthContainer'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.subscribe, "field 'mSubscribeView' and method 'subscribe'");
    target.mSubscribeView = Utils.castView(view, R.id.subscribe, "field 'mSubscribeView'", TextView.class);
    view2131624090 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.subscribe();
      }
    });
    target.mGoodsTitle = Utils.findRequiredViewAsType(source, R.id.goods_title, "field 'mGoodsTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.more, "field 'mMoreButton' and method 'moreBrandInfo'");
    target.mMoreButton = Utils.castView(view, R.id.more, "field 'mMoreButton'", ImageButton.class);
    view2131624094 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moreBrandInfo();
      }
    });
    target.mBrandCollectionIndicator = Utils.findRequiredViewAsType(source, R.id.brand_collect_indicator, "field 'mBrandCollectionIndicator'", ImageView.class);
    // back_button has no field, only a click method, so just the view is kept for unbind.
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
    // target is read into a local before super.unbind, so the nulling below works on the instance
    // this binding was made for.
    T target = this.target;
    super.unbind();

    // Clearing these references keeps the activity from holding views after unbinding.
    target.mHeaderImageView = null;
    target.mBrandLogoView = null;
    target.mBrandNameView = null;
    target.mBrandNameInTopView = null;
    target.mBrandCountryFlagImageView = null;
    target.mBrandCountryNameView = null;
    target.mBrandIntroView = null;
    target.mTopBar = null;
    target.mScrollView = null;
    target.mBrandInfoContainer = null;
    target.mWorthContainer = null;
    target.mSubscribeView = null;
    target.mGoodsTitle = null;
    target.mMoreButton = null;
    target.mBrandCollectionIndicator = null;

    // Each stored view loses its listener, which drops the listener's reference to target, and
    // then the view itself is released.
    view2131624082.setOnClickListener(null);
    view2131624082 = null;
    view2131624093.setOnClickListener(null);
    view2131624093 = null;
    view2131624090.setOnClickListener(null);
    view2131624090 = null;
    view2131624094.setOnClickListener(null);
    view2131624094 = null;
    view2131624067.setOnClickListener(null);
    view2131624067 = null;
  }
}
