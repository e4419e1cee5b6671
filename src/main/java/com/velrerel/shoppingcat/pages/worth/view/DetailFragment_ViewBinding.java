/*
 * Connects DetailFragment's fields and click handlers to views in its layout on construction and
 * disconnects them in unbind. Each required lookup fails if the id is absent or the view has the
 * wrong type. Six views get debounced listeners that call the matching fragment method: logo,
 * favorite, mask, buy, share and download.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class DetailFragment_ViewBinding<T extends DetailFragment> extends BaseFragment_ViewBinding<T> {
  /**
   * The six views that have click listeners, kept so unbind can clear each one; share and download
   * are bound to methods only and have no fragment field.
   */
  private View view2131624078;

  private View view2131624401;

  private View view2131624400;

  private View view2131624373;

  private View view2131624130;

  private View view2131624402;

  /**
   * Must run on the UI thread; the base constructor runs first, then each field and listener is
   * set in turn.
   */
  @UiThread
  public DetailFragment_ViewBinding(final T target, View source) {
    super(target, source);

    target.headerRoot = Utils.findRequiredViewAsType(source, R.id.header_root, "field 'headerRoot'", LinearLayout.class);
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.logo, "field 'logoIv' and method 'openBrand'");
    target.logoIv = Utils.castView(view, R.id.logo, "field 'logoIv'", ImageView.class);
    view2131624078 = view;
    // DebouncingOnClickListener drops further clicks on bound views until the current one has been
    // processed, so rapid taps do not call the handlers twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.openBrand();
      }
    });
    view = Utils.findRequiredView(source, R.id.favorite, "field 'favoriteBtn' and method 'collect'");
    target.favoriteBtn = Utils.castView(view, R.id.favorite, "field 'favoriteBtn'", ImageButton.class);
    view2131624401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.mask, "field 'maskView' and method 'onMaskClick'");
    target.maskView = view;
    view2131624400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMaskClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.buy, "field 'directBuy' and method 'buy'");
    target.directBuy = Utils.castView(view, R.id.buy, "field 'directBuy'", TextView.class);
    view2131624373 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buy();
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'share'");
    view2131624130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.download, "method 'download'");
    view2131624402 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.download();
      }
    });
  }

  @Override
  public void unbind() {
    // Fields are nulled and listeners removed so the views and the fragment stop referencing each
    // other; after unbind the fragment's bound fields are null.
    T target = this.target;
    super.unbind();

    target.headerRoot = null;
    target.mTitle = null;
    target.logoIv = null;
    target.favoriteBtn = null;
    target.mImageView = null;
    target.maskView = null;
    target.directBuy = null;

    view2131624078.setOnClickListener(null);
    view2131624078 = null;
    view2131624401.setOnClickListener(null);
    view2131624401 = null;
    view2131624400.setOnClickListener(null);
    view2131624400 = null;
    view2131624373.setOnClickListener(null);
    view2131624373 = null;
    view2131624130.setOnClickListener(null);
    view2131624130 = null;
    view2131624402.setOnClickListener(null);
    view2131624402 = null;
  }
}
