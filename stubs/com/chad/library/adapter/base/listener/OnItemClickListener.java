package com.chad.library.adapter.base.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry here): told
 * of clicks on a row itself (not on a clickable view inside it). Add it with
 * RecyclerView.addOnItemTouchListener.
 */
public abstract class OnItemClickListener extends ItemTouchClickListener {

    /**
     * adapter is the RecyclerView's adapter at click time, view the row's itemView and position
     * its index in the adapter's data list.
     */
    public abstract void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position);

    @Override
    protected void onClick(BaseQuickAdapter adapter, BaseViewHolder holder, View view, int position) {
        if (view == holder.itemView) {
            SimpleOnItemClick(adapter, view, position);
        }
    }
}
