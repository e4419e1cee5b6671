package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry here): told
 * of clicks on the row children registered with BaseViewHolder.addOnClickListener. Add it with
 * RecyclerView.addOnItemTouchListener.
 */
public abstract class OnItemChildClickListener extends ItemTouchClickListener {

    /**
     * view is the clicked child and position the row's index in the adapter's data list.
     */
    public abstract void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onClick(BaseQuickAdapter adapter, BaseViewHolder holder, View view, int position) {
        if (view != holder.itemView && holder.getChildClickViewIds().contains(view.getId())) {
            SimpleOnItemChildClick(adapter, view, position);
        }
    }
}
