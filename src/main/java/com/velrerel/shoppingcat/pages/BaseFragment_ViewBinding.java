package com.velrerel.shoppingcat.pages;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

/**
 * Binds the optional refresh layout and list of every BaseFragment. Fragments without a binding of
 * their own get this one through ButterKnife's superclass lookup.
 */
public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {
    protected T target;

    @UiThread
    public BaseFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Both are optional: a layout without them leaves the fields null.
        target.mRefreshLayout = Utils.findOptionalViewAsType(source, R.id.canRefresh, "field 'mRefreshLayout'",
                CanRefreshLayout.class);
        target.mRecyclerView = Utils.findOptionalViewAsType(source, R.id.can_content_view, "field 'mRecyclerView'",
                RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Unbinding twice throws, because target is cleared at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mRefreshLayout = null;
        target.mRecyclerView = null;

        this.target = null;
    }
}
