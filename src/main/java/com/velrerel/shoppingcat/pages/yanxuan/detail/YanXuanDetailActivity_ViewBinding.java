/*
 * Connects YanXuanDetailActivity's annotated fields, click methods and dimension to its layout.
 * The constructor looks up each view by id, assigns it to the activity and attaches a
 * DebouncingOnClickListener that calls the matching method. The four clicked views are kept so
 * unbind() can detach their listeners; unbind() then clears every view field. The constructor must
 * run before the activity uses any bound view, which is why onCreate binds right after
 * setContentView.
 */
package com.velrerel.shoppingcat.pages.yanxuan.detail;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class YanXuanDetailActivity_ViewBinding<T extends YanXuanDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Views holding click listeners, kept only so unbind() can remove them.
   */
  private View headerImageClickedView;

  private View collectClickedView;

  private View backButtonClickedView;

  private View relativeClickedView;

  @UiThread
  public YanXuanDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // header_image is both a field and a click target, so the view is found once, cast for the
    // field and given the listener.
    view = Utils.findRequiredView(source, R.id.header_image, "field 'mHeaderImageView' and method 'onHeaderClicked'");
    target.mHeaderImageView = Utils.castView(view, R.id.header_image, "field 'mHeaderImageView'", ImageView.class);
    headerImageClickedView = view;
    // The debouncing listener ignores repeated taps until the main thread has run past the current
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onHeaderClicked();
      }
    });
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitleView'", TextView.class);
    target.mPublishTimeView = Utils.findRequiredViewAsType(source, R.id.publish_time, "field 'mPublishTimeView'", TextView.class);
    target.mBrandInfoView = Utils.findRequiredViewAsType(source, R.id.brand_info, "field 'mBrandInfoView'", TextView.class);
    target.mContentRecyclerView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentRecyclerView'", RecyclerView.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'mTopBar'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.collect, "field 'mCollectView' and method 'collect'");
    target.mCollectView = Utils.castView(view, R.id.collect, "field 'mCollectView'", TextView.class);
    collectClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.collect();
      }
    });
    target.mRelativeGoodsContainer = Utils.findRequiredViewAsType(source, R.id.relative_goods_container, "field 'mRelativeGoodsContainer'", RelativeLayout.class);
    // The mask needs no cast since the field is a plain View.
    target.mMaskView = Utils.findRequiredView(source, R.id.mask_view, "field 'mMaskView'");
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.relative_good_empty, "field 'mEmptyView'", TextView.class);
    // back_button and relative have no fields; they are looked up only for their listeners.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'back'");
    backButtonClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.back();
      }
    });
    view = Utils.findRequiredView(source, R.id.relative, "method 'openRelativeGoods'");
    relativeClickedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.openRelativeGoods();
      }
    });

    Context context = source.getContext();
    Resources res = context.getResources();
    Resources.Theme theme = context.getTheme();
    // Fills the @BindDimen field as whole pixels, so the slide distance in openRelativeGoods() is
    // an integer.
    target.mRelativeGoodsContainerHeight = res.getDimensionPixelSize(R.dimen.relative_goods_height);
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind() so the clearing below does not rely on the inherited
    // field afterwards.
    T target = this.target;

    super.unbind();

    target.mHeaderImageView = null;
    target.mTitleView = null;
    target.mPublishTimeView = null;
    target.mBrandInfoView = null;
    target.mContentRecyclerView = null;
    target.mScrollView = null;
    target.mTopBar = null;
    target.mCollectView = null;
    target.mRelativeGoodsContainer = null;
    target.mMaskView = null;
    target.mEmptyView = null;

    // Removing the listeners breaks the views' references back to the activity.
    headerImageClickedView.setOnClickListener(null);
    headerImageClickedView = null;
    collectClickedView.setOnClickListener(null);
    collectClickedView = null;
    backButtonClickedView.setOnClickListener(null);
    backButtonClickedView = null;
    relativeClickedView.setOnClickListener(null);
    relativeClickedView = null;
  }
}
