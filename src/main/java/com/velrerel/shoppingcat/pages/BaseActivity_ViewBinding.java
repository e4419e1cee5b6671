/*
 * Butter Knife binding that fills BaseActivity's annotated fields from a root view and clears them
 * again. The constructor looks up each view by id and allows it to be missing. It attaches a
 * debounced click listener to left_title only when that view exists, and loads the back-arrow
 * drawable with the context's theme. unbind nulls the same fields and removes the listener. It may
 * run only once per binding.
 */
package com.velrerel.shoppingcat.pages;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {
    protected T target;
    /**
     * Kept so unbind can remove the click listener. It stays null when left_title was absent.
     */
    private View leftTitleViewRef;

    @UiThread
    public BaseActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.centerTitleView = Utils.findOptionalViewAsType(source, R.id.center_title, "field 'centerTitleView'", TextView.class);
        target.centerTitleIcon = Utils.findOptionalViewAsType(source, R.id.center_title_right_icon, "field 'centerTitleIcon'", ImageView.class);
        target.rightTitleView = Utils.findOptionalViewAsType(source, R.id.right_title, "field 'rightTitleView'", TextView.class);
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.canRefresh, "field 'mRefreshLayout'",
                CanRefreshLayout.class);
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'",
                RecyclerView.class);
        View view;
        view = source.findViewById(R.id.left_title);
        target.leftTitleView = Utils.castView(view, R.id.left_title, "field 'leftTitleView'", TextView.class);
        // The listener is attached only when left_title is present, matching the @Optional click
        // binding.
        if (view != null) {
            leftTitleViewRef = view;
            // Suppresses rapid repeat clicks, so a quick double tap calls finish once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onLeftArrowClicked(p0);
                }
            });
        }

        Context context = source.getContext();
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        // Loaded with the source view's theme, so themed attributes resolve as they do in the
        // activity.
        target.backArrow = Utils.getDrawable(res, theme, R.mipmap.ic_arrow_back_white);
    }

    /**
     * Subclass bindings must call super.unbind so these fields are cleared as well.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");


        target.centerTitleView = null;
        target.centerTitleIcon = null;
        target.rightTitleView = null;
        target.mRefreshLayout = null;
        target.mRecyclerView = null;
        target.leftTitleView = null;

        if (leftTitleViewRef != null) {
            leftTitleViewRef.setOnClickListener(null);
            leftTitleViewRef = null;
        }

        // Clearing target last marks this binding as spent for the check above.
        this.target = null;
    }
}
