/*
 * Binds AlbumFragment's annotated members to a root view after the base binder has done its own
 * binding. The load-state view is looked up by id as a required view, and the three height
 * dimensions are read as pixel sizes from that view's resources.
 */
package com.velrerel.shoppingcat.pages.yanxuan;

import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment_ViewBinding;
import com.velrerel.shoppingcat.widget.LoadSateView;

public class AlbumFragment_ViewBinding<T extends AlbumFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public AlbumFragment_ViewBinding(T target, View source) {
        super(target, source);
        target.mLoadStateView = Utils.findRequiredViewAsType(source, R.id.load_state_view, "field 'mLoadStateView'",   LoadSateView.class);

        Resources resources = source.getResources();
        target.mYanXuanItemHeight = resources.getDimensionPixelSize(R.dimen.yanxuan_in_brand_item_height);

        target.mListItemHeight = resources.getDimensionPixelSize(R.dimen.yan_xuan_item_height);
        target.mListFirstItemHeight = resources.getDimensionPixelSize(R.dimen
                .yan_xuan_first_item_height);
    }

    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        // Only the view field is cleared here; the dimension fields are plain ints.
        target.mLoadStateView = null;
    }

}
