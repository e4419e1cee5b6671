/*
 * Connects HomeFragment to its layout. The constructor looks up sex_switch into the fragment's
 * sexSwitch and sets DebouncingOnClickListener handlers on brand and search that call openBrand
 * and openSearch. The two clickable views are kept in fields so that unbind can detach their
 * listeners and drop every reference the constructor set.
 */
package com.velrerel.shoppingcat.pages.home.view;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;

public class HomeFragment_ViewBinding<T extends HomeFragment> extends BaseFragment_ViewBinding<T> {

    private View brandView;
    private View searchView;

    @UiThread
    public HomeFragment_ViewBinding(final T target, View source) {
        super(target, source);
        // The quoted text names the field or method in the error raised when the id is missing
        // from the layout.
        target.sexSwitch = Utils.findRequiredViewAsType(source, R.id.sex_switch, "field 'sexSwitch'", RadioGroup.class);
        View view = Utils.findRequiredView(source, R.id.brand, "method 'openBrand'");
        brandView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.openBrand();
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'openSearch'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View clickedView) {
                target.openSearch();
            }
        });
    }

    @Override
    public void unbind() {
        // target is read into a local before super.unbind runs, and sexSwitch is then cleared
        // through that local.
        T target = this.target;
        super.unbind();
        target.sexSwitch = null;
        brandView.setOnClickListener(null);
        brandView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
