/*
 * Wires up FavoriteListActivity after the base bindings. The RecyclerView and the empty TextView
 * are found by id and assigned to the activity's fields. A click on the right title reaches
 * toggleEdit through a debouncing listener. Utils throws if a required view is missing or has the
 * wrong type. unbind clears these fields and the listener.
 */
package com.velrerel.shoppingcat.pages.collection;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity_ViewBinding;

public class FavoriteListActivity_ViewBinding<T extends FavoriteListActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Kept so unbind can remove the click listener it set.
     */
    private View view2131624253;

    @UiThread
    public FavoriteListActivity_ViewBinding(final T target, View source) {
        super(target, source);

        target.mFavoriteRecyclerView = Utils.findRequiredViewAsType(source, R.id.can_content_view, "field 'mFavoriteRecyclerView'", RecyclerView.class);
        target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.right_title, "method 'toggleEdit'");
        view2131624253 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.toggleEdit();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mFavoriteRecyclerView = null;
        target.mEmptyView = null;

        view2131624253.setOnClickListener(null);
        view2131624253 = null;
    }
}
