/*
 * Wires the poster detail activity to its layout: the constructor looks up each required view
 * under source, stores it in the target's fields, and attaches debounced click listeners that call
 * the target's handler methods. Views that carry a listener are also kept in this binding's own
 * fields, because unbind needs them to detach those listeners after the target's fields are
 * cleared. The constructor must run on the UI thread with an inflated layout. unbind undoes both
 * steps, and afterwards the view fields are null, so it is meant for a single call.
 */
package com.velrerel.shoppingcat.pages.posterDetail;

import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.iarcuschin.simpleratingbar.SimpleRatingBar;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class PosterDetailActivity_ViewBinding<T extends PosterDetailActivity> extends BaseActivity_ViewBinding<T> {
  /**
   * Each of these holds a view that has a click listener, and is kept only so unbind can remove
   * that listener again.
   */
  private View viewFavorite;

  private View viewReviewCount;

  private View viewReviewContainer;

  private View viewOpenReview;

  private View viewBuy;

  private View viewShare;

  private View viewDownload;

  private View viewImageView;

  private View viewBackButton;

  @UiThread
  public PosterDetailActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the quoted field when the id
    // is missing from source or the view has another type, so a layout change shows up at bind
    // time.
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.brandTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'brandTitle'", TextView.class);
    // A view that is both a field and a click target is found once and cast separately, and that
    // same instance then gets the listener.
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'favorite'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageButton.class);
    viewFavorite = view;
    // The debouncing listener ignores further clicks that land in the same main-thread pass as the
    // previous one, so a quick double tap calls favorite once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.favorite();
      }
    });
    target.pageViewTv = Utils.findRequiredViewAsType(source, R.id.pageView, "field 'pageViewTv'", TextView.class);
    // The review count label and the review container below both call openReview, so either tap
    // reaches the same handler.
    view = Utils.findRequiredView(source, R.id.review_count, "field 'reviewCount' and method 'openReview'");
    target.reviewCount = Utils.castView(view, R.id.review_count, "field 'reviewCount'", TextView.class);
    viewReviewCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReview();
      }
    });
    target.mScrollview = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'mScrollview'", NestedScrollView.class);
    target.mTopBar = Utils.findRequiredViewAsType(source, R.id.topBar, "field 'mTopBar'", FrameLayout.class);
    // maskView is bound as a plain View, so no cast is needed and any view type with this id is
    // accepted.
    target.maskView = Utils.findRequiredView(source, R.id.mask, "field 'maskView'");
    target.mReviewBar = Utils.findRequiredViewAsType(source, R.id.review_bar, "field 'mReviewBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.review_container, "field 'mReviewContainer' and method 'openReview'");
    target.mReviewContainer = Utils.castView(view, R.id.review_container, "field 'mReviewContainer'", LinearLayout.class);
    viewReviewContainer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openReview();
      }
    });
    target.mReviewItem = Utils.findRequiredViewAsType(source, R.id.review_item, "field 'mReviewItem'", RelativeLayout.class);
    target.mReviewScore = Utils.findRequiredViewAsType(source, R.id.review_score, "field 'mReviewScore'", TextView.class);
    target.mReviewTotalRating = Utils.findRequiredViewAsType(source, R.id.review_rating, "field 'mReviewTotalRating'", SimpleRatingBar.class);
    target.mReviewHeadPic = Utils.findRequiredViewAsType(source, R.id.head, "field 'mReviewHeadPic'", ImageView.class);
    target.mReviewNick = Utils.findRequiredViewAsType(source, R.id.nick, "field 'mReviewNick'", TextView.class);
    target.mReviewContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mReviewContent'", TextView.class);
    target.mReviewRating = Utils.findRequiredViewAsType(source, R.id.rating, "field 'mReviewRating'", RatingBar.class);
    target.mReviewMore = Utils.findRequiredViewAsType(source, R.id.review_more, "field 'mReviewMore'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open_review, "field 'mReviewAdd' and method 'openAddReview'");
    target.mReviewAdd = Utils.castView(view, R.id.open_review, "field 'mReviewAdd'", TextView.class);
    viewOpenReview = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openAddReview();
      }
    });
    target.mReviewTitle = Utils.findRequiredViewAsType(source, R.id.top_review_title, "field 'mReviewTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.buy, "field 'mDirectBuyTv' and method 'directBuy'");
    target.mDirectBuyTv = Utils.castView(view, R.id.buy, "field 'mDirectBuyTv'", TextView.class);
    viewBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.directBuy();
      }
    });
    // share, download, imageView and back_button are bound for clicks only and give the target no
    // field.
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'download'");
    viewDownload = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
    // The image and the back button both call clickToClose.
    view = Utils.findRequiredView(source, R.id.imageView, "method 'clickToClose'");
    viewImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_button, "method 'clickToClose'");
    viewBackButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickToClose();
      }
    });
  }

  @Override
  public void unbind() {
    // target is copied to a local before super.unbind, so this method can still clear its fields
    // whatever the base class does with the shared reference.
    T target = this.target;
    super.unbind();

    // Clearing the fields keeps the target from holding views of a layout it no longer shows.
    target.logo = null;
    target.brandTitle = null;
    target.favoriteBtn = null;
    target.pageViewTv = null;
    target.reviewCount = null;
    target.mScrollview = null;
    target.mTopBar = null;
    target.maskView = null;
    target.mReviewBar = null;
    target.mReviewContainer = null;
    target.mReviewItem = null;
    target.mReviewScore = null;
    target.mReviewTotalRating = null;
    target.mReviewHeadPic = null;
    target.mReviewNick = null;
    target.mReviewContent = null;
    target.mReviewRating = null;
    target.mReviewMore = null;
    target.mReviewAdd = null;
    target.mReviewTitle = null;
    target.mDirectBuyTv = null;

    // Each listener is removed before its reference is dropped, since the listener holds the
    // target and would otherwise keep it reachable through the view.
    viewFavorite.setOnClickListener(null);
    viewFavorite = null;
    viewReviewCount.setOnClickListener(null);
    viewReviewCount = null;
    viewReviewContainer.setOnClickListener(null);
    viewReviewContainer = null;
    viewOpenReview.setOnClickListener(null);
    viewOpenReview = null;
    viewBuy.setOnClickListener(null);
    viewBuy = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewDownload.setOnClickListener(null);
    viewDownload = null;
    viewImageView.setOnClickListener(null);
    viewImageView = null;
    viewBackButton.setOnClickListener(null);
    viewBackButton = null;
  }
}
