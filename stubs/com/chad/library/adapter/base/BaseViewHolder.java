package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.ItemTouchClickListener;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry here): the
 * row holder handed to BaseQuickAdapter.convert, with a cache of the row's views and the ids of
 * the children whose clicks go to an OnItemChildClickListener.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    /**
     * Sends a programmatic click of a row or registered child to the RecyclerView's touch
     * listeners (see ItemTouchClickListener.dispatchClick).
     */
    private static final View.OnClickListener DISPATCH_CLICK = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ItemTouchClickListener.dispatchClick(view);
        }
    };

    private final SparseArray<View> mViews = new SparseArray<>();
    private final Set<Integer> mChildClickViewIds = new HashSet<>();

    public BaseViewHolder(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setText(value);
        return this;
    }

    public BaseViewHolder setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /**
     * Taps on this child go to the RecyclerView's OnItemChildClickListener instead of its
     * OnItemClickListener.
     */
    public BaseViewHolder addOnClickListener(int viewId) {
        mChildClickViewIds.add(viewId);
        View view = getView(viewId);
        if (view != null) {
            dispatchClicksFrom(view);
        }
        return this;
    }

    public View getConvertView() {
        return itemView;
    }

    public Set<Integer> getChildClickViewIds() {
        return mChildClickViewIds;
    }

    /**
     * Makes the view clickable, its clicks reaching the touch listeners.
     */
    void dispatchClicksFrom(View view) {
        view.setOnClickListener(DISPATCH_CLICK);
    }
}
