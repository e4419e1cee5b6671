/*
 * Wires the detail activity's views and click handlers: the constructor looks up each required
 * view in the source layout, stores most of them in the activity's fields, and attaches click
 * listeners that forward to activity methods such as close, brandReadMore, openShop, collect, buy
 * and share. Each view that carries a listener is also kept in a private field here, so unbind can
 * detach it later. unbind reverses the constructor: it nulls the activity's view fields, then
 * removes and drops each listener. Several views share a handler: the header image and the back
 * button both call close, and the brand logo, name and read-more link all call brandReadMore.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;
import com.velrerel.shoppingcat.widget.BadgeTextView;

public class WorthDetailActivity_ViewBinding<T extends WorthDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * References to each view that got a click listener, held so unbind can call
   * setOnClickListener(null) on it; the back, share, buy, read-more, comment, zan and report views
   * have no field on the activity, so these are the only handles to them.
   */
  private View headerImageClickView;
  private View brandLogoClickView;
  private View brandNameClickView;
  private View shopNameClickView;
  private View couponContainerClickView;
  private View collectClickView;
  private View backButtonClickView;
  private View shareButtonClickView;
  private View buyClickView;
  private View brandReadMoreClickView;
  private View commentButtonClickView;
  private View zanButtonClickView;
  private View reportClickView;

  @UiThread
  public WorthDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // view is reused as a scratch variable for each view that needs both a field and a listener,
    // or a listener alone.
    View view;
    view = Utils.findRequiredView(source, R.id.header_image_view, "field 'mImageView' and method 'close'");
    target.mImageView = Utils.castView(view, R.id.header_image_view, "field 'mImageView'", ImageView.class);
    headerImageClickView = view;
    // Tapping the header image closes the screen, the same action as the back button below; the
    // debouncing listener drops a second tap that arrives before it re-enables clicks on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollView'", NestedScrollView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", FrameLayout.class);
    target.mDetailLayout = Utils.findRequiredViewAsType(source, R.id.detail, "field 'mDetailLayout'", LinearLayout.class);
    target.mImageContainer = Utils.findRequiredViewAsType(source, R.id.image_container, "field 'mImageContainer'", LinearLayout.class);
    // The brand logo, brand name and read-more link all route to brandReadMore, so a change to
    // that method affects three tap targets.
    view = Utils.findRequiredView(source, R.id.brand_logo, "field 'mBrandLogoView' and method 'brandReadMore'");
    target.mBrandLogoView = Utils.castView(view, R.id.brand_logo, "field 'mBrandLogoView'", ImageView.class);
    brandLogoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brandReadMore();
      }
    });
    target.mBrandCountryFlagView = Utils.findRequiredViewAsType(source, R.id.brand_country_flag, "field 'mBrandCountryFlagView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.brand_name, "field 'mBrandNameView' and method 'brandReadMore'");
    target.mBrandNameView = Utils.castView(view, R.id.brand_name, "field 'mBrandNameView'", TextView.class);
    brandNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brandReadMore();
      }
    });
    target.mBrandCountryView = Utils.findRequiredViewAsType(source, R.id.brand_country, "field 'mBrandCountryView'", TextView.class);
    target.mBrandDescriptionView = Utils.findRequiredViewAsType(source, R.id.brand_description, "field 'mBrandDescriptionView'", TextView.class);
    target.mGoodsTitleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'mGoodsTitleView'", TextView.class);
    target.mGoodsSaleView = Utils.findRequiredViewAsType(source, R.id.sale, "field 'mGoodsSaleView'", TextView.class);
    target.mGoodsPriceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'mGoodsPriceView'", TextView.class);
    target.mGoodsOriginPriceView = Utils.findRequiredViewAsType(source, R.id.old_price, "field 'mGoodsOriginPriceView'", TextView.class);
    target.mGoodsPlatformAndTimeView = Utils.findRequiredViewAsType(source, R.id.time, "field 'mGoodsPlatformAndTimeView'", TextView.class);
    // The shop name is both displayed text and the tap target that calls openShop.
    view = Utils.findRequiredView(source, R.id.shop_name, "field 'mShopNameView' and method 'openShop'");
    target.mShopNameView = Utils.castView(view, R.id.shop_name, "field 'mShopNameView'", TextView.class);
    shopNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openShop();
      }
    });
    target.mSalesView = Utils.findRequiredViewAsType(source, R.id.volumn, "field 'mSalesView'", TextView.class);
    // The whole coupon container, not just the coupon text, receives the tap that calls
    // openCoupon; the inner coupon text view is bound separately just after this.
    view = Utils.findRequiredView(source, R.id.coupon_container, "field 'mCouponLayout' and method 'openCoupon'");
    target.mCouponLayout = Utils.castView(view, R.id.coupon_container, "field 'mCouponLayout'", RelativeLayout.class);
    couponContainerClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openCoupon();
      }
    });
    target.mCouponView = Utils.findRequiredViewAsType(source, R.id.coupon, "field 'mCouponView'", TextView.class);
    target.mGuideTitle = Utils.findRequiredViewAsType(source, R.id.guide_title, "field 'mGuideTitle'", TextView.class);
    target.mOtherTitle = Utils.findRequiredViewAsType(source, R.id.other_title, "field 'mOtherTitle'", TextView.class);
    target.mZanView = Utils.findRequiredViewAsType(source, R.id.zan, "field 'mZanView'", TextView.class);
    target.mCommentView = Utils.findRequiredViewAsType(source, R.id.comment, "field 'mCommentView'", TextView.class);
    // The zan and comment badges must be BadgeTextView instances, so a plain TextView at these ids
    // fails the type check.
    target.mZanBadgeView = Utils.findRequiredViewAsType(source, R.id.zan_badge, "field 'mZanBadgeView'", BadgeTextView.class);
    target.mCommentBadgeView = Utils.findRequiredViewAsType(source, R.id.comment_badge, "field 'mCommentBadgeView'", BadgeTextView.class);
    // The collect view is stored as mFavoriteView, and tapping it calls collect.
    view = Utils.findRequiredView(source, R.id.collect, "field 'mFavoriteView' and method 'collect'");
    target.mFavoriteView = Utils.castView(view, R.id.collect, "field 'mFavoriteView'", TextView.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    target.mShareContainer = Utils.findRequiredViewAsType(source, R.id.share_container, "field 'mShareContainer'", LinearLayout.class);
    // From here on the views only trigger methods and are not stored on the activity, so the
    // lookup message names only the method.
    view = Utils.findRequiredView(source, R.id.back_button, "method 'close'");
    backButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.close();
      }
    });
    view = Utils.findRequiredView(source, R.id.share_button, "method 'share'");
    shareButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "method 'buy'");
    buyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.brand_read_more, "method 'brandReadMore'");
    brandReadMoreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.brandReadMore();
      }
    });
    view = Utils.findRequiredView(source, R.id.comment_button, "method 'openReview'");
    commentButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReview();
      }
    });
    view = Utils.findRequiredView(source, R.id.zan_button, "method 'zan'");
    zanButtonClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.zan();
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'reportIssue'");
    reportClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reportIssue();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    super.unbind();

    // Nulling each view field lets the activity stop holding the view tree; any activity code that
    // touches these fields after unbind sees null.
    target.mImageView = null;
    target.mScrollView = null;
    target.mTopBar = null;
    target.mDetailLayout = null;
    target.mImageContainer = null;
    target.mBrandLogoView = null;
    target.mBrandCountryFlagView = null;
    target.mBrandNameView = null;
    target.mBrandCountryView = null;
    target.mBrandDescriptionView = null;
    target.mGoodsTitleView = null;
    target.mGoodsSaleView = null;
    target.mGoodsPriceView = null;
    target.mGoodsOriginPriceView = null;
    target.mGoodsPlatformAndTimeView = null;
    target.mShopNameView = null;
    target.mSalesView = null;
    target.mCouponLayout = null;
    target.mCouponView = null;
    target.mGuideTitle = null;
    target.mOtherTitle = null;
    target.mZanView = null;
    target.mCommentView = null;
    target.mZanBadgeView = null;
    target.mCommentBadgeView = null;
    target.mFavoriteView = null;
    target.mShareContainer = null;

    // Each listener is removed before its reference is dropped, because the anonymous listener
    // captures target and would otherwise keep the activity reachable from the view for as long as
    // the view lives.
    headerImageClickView.setOnClickListener(null);
    headerImageClickView = null;
    brandLogoClickView.setOnClickListener(null);
    brandLogoClickView = null;
    brandNameClickView.setOnClickListener(null);
    brandNameClickView = null;
    shopNameClickView.setOnClickListener(null);
    shopNameClickView = null;
    couponContainerClickView.setOnClickListener(null);
    couponContainerClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    backButtonClickView.setOnClickListener(null);
    backButtonClickView = null;
    shareButtonClickView.setOnClickListener(null);
    shareButtonClickView = null;
    buyClickView.setOnClickListener(null);
    buyClickView = null;
    brandReadMoreClickView.setOnClickListener(null);
    brandReadMoreClickView = null;
    commentButtonClickView.setOnClickListener(null);
    commentButtonClickView = null;
    zanButtonClickView.setOnClickListener(null);
    zanButtonClickView = null;
    reportClickView.setOnClickListener(null);
    reportClickView = null;
  }
}
