package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the BaseRecyclerViewAdapterHelper library (not served by any registry here): the
 * common part of OnItemClickListener and OnItemChildClickListener, touch listeners that the app
 * adds with RecyclerView.addOnItemTouchListener.
 * <p>
 * Clicks reach them two ways. A tap on the RecyclerView is recognised from the touch events it
 * passes to its item touch listeners; the clicked view is the deepest clickable view under the
 * finger in the row, or the row itself. A programmatic performClick() of a row or of a registered
 * child (BaseQuickAdapter makes them clickable) is sent on by dispatchClick. Either way a click is
 * reported once, with the position in the adapter's data list. Header and footer rows are never
 * reported, and touches are never consumed.
 */
public abstract class ItemTouchClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * The view the last tap went to; its own click, which follows the tap, is not reported again.
     */
    private static WeakReference<View> sTappedView = new WeakReference<>(null);

    private RecyclerView mRecyclerView;
    private GestureDetector mGestureDetector;

    /**
     * Called for a click on view, which is the row's itemView or a view inside it.
     */
    protected abstract void onClick(BaseQuickAdapter adapter, BaseViewHolder holder, View view, int position);

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        if (mGestureDetector == null || mRecyclerView != rv) {
            mRecyclerView = rv;
            mGestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    onTap(event.getX(), event.getY());
                    return false;
                }
            });
            // A long hold still ends in a click of the row, so it must still count as a tap.
            mGestureDetector.setIsLongpressEnabled(false);
        }
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            sTappedView.clear();
        }
        mGestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    /**
     * Sends a click of view (a row or a view inside a row) to the item click listeners of the
     * RecyclerView holding it, unless the click ends a tap they have already seen.
     */
    public static void dispatchClick(View view) {
        View tapped = sTappedView.get();
        sTappedView.clear();
        if (tapped == view && view.isPressed()) {
            return;
        }
        View itemView = view;
        ViewParent parent = view.getParent();
        while (parent instanceof View && !(parent instanceof RecyclerView)) {
            itemView = (View) parent;
            parent = parent.getParent();
        }
        if (!(parent instanceof RecyclerView)) {
            return;
        }
        RecyclerView recyclerView = (RecyclerView) parent;
        for (RecyclerView.OnItemTouchListener listener : touchListenersOf(recyclerView)) {
            if (listener instanceof ItemTouchClickListener) {
                ((ItemTouchClickListener) listener).click(recyclerView, itemView, view);
            }
        }
    }

    private void onTap(float x, float y) {
        View itemView = mRecyclerView.findChildViewUnder(x, y);
        if (itemView == null) {
            return;
        }
        View view = null;
        if (itemView instanceof ViewGroup) {
            view = findClickableView((ViewGroup) itemView, x - itemView.getLeft() - itemView.getTranslationX(),
                    y - itemView.getTop() - itemView.getTranslationY());
        }
        if (view == null) {
            view = itemView;
        }
        sTappedView = new WeakReference<>(view);
        if (view.isEnabled()) {
            click(mRecyclerView, itemView, view);
        }
    }

    private void click(RecyclerView recyclerView, View itemView, View view) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(itemView);
        if (!(adapter instanceof BaseQuickAdapter) || !(holder instanceof BaseViewHolder)) {
            return;
        }
        BaseQuickAdapter quickAdapter = (BaseQuickAdapter) adapter;
        int position = holder.getLayoutPosition() - quickAdapter.getHeaderLayoutCount();
        if (position < 0 || position >= quickAdapter.getData().size()) {
            // a header or footer row
            return;
        }
        onClick(quickAdapter, (BaseViewHolder) holder, view, position);
    }

    /**
     * The deepest visible clickable view under (x, y), in group's coordinates, topmost first, as
     * touch dispatch would find it; null when there is none.
     */
    private static View findClickableView(ViewGroup group, float x, float y) {
        for (int i = group.getChildCount() - 1; i >= 0; i--) {
            View child = group.getChildAt(i);
            if (child.getVisibility() != View.VISIBLE) {
                continue;
            }
            float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
            float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
            if (childX < 0 || childY < 0 || childX >= child.getWidth() || childY >= child.getHeight()) {
                continue;
            }
            if (child instanceof ViewGroup) {
                View found = findClickableView((ViewGroup) child, childX, childY);
                if (found != null) {
                    return found;
                }
            }
            if (child.isClickable()) {
                return child;
            }
        }
        return null;
    }

    /**
     * RecyclerView keeps its item touch listeners to itself, so the list is read by reflection
     * (support library 28).
     */
    @SuppressWarnings("unchecked")
    private static List<RecyclerView.OnItemTouchListener> touchListenersOf(RecyclerView recyclerView) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            return new ArrayList<>((List<RecyclerView.OnItemTouchListener>) field.get(recyclerView));
        } catch (Exception e) {
            return Collections.emptyList();
        }
    }
}
