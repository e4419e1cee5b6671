/*
 * Popup window that lists categories in a vertical RecyclerView and reports the tapped one. The
 * constructor inflates the layout, fills the list through setView, then sizes the popup to the
 * full display width and a fixed height. A tap calls the OnItemSelectedListener with the row's
 * position and Category and closes the popup; with no listener set, taps do nothing and the popup
 * stays open.
 */
package com.velrerel.shoppingcat.widget;

import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Category;

import java.util.List;

public class DropView extends PopupWindow {

    private OnItemSelectedListener onItemSelectedListener;

    public DropView(Context context, List<Category> list) {
        // Inflated with no parent because the view becomes the popup's content rather than part of
        // a hierarchy.
        View view = LayoutInflater.from(context).inflate(R.layout.view_dropdown, null);

        setView(view, list);

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point displaySize = new Point();
        // The display width read here becomes the popup width below.
        windowManager.getDefaultDisplay().getSize(displaySize);

        setContentView(view);
        // Fixed height of 480 pixels, independent of how many categories the list holds.
        setHeight(480);
        setOutsideTouchable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
        setFocusable(true);
        setWidth(displaySize.x);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    /**
     * The same list backs the adapter and the click lookup, so the tapped position indexes the
     * Category shown in that row.
     */
    public void setView(View view, final List<Category> list) {
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(new QuickAdapter(R.layout.item_drop_view, list));
        recyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // Dismissal sits inside this check, so without a listener the popup is not closed
                // by a tap.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onSelected(position, list.get(position));
                    dismiss();
                }
            }
        });
    }

    /**
     * Binds each Category's name into the row layout's text view.
     */
    class QuickAdapter extends BaseQuickAdapter<Category> {

        public QuickAdapter(int layoutResId, List<Category> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Category item) {
            helper.setText(R.id.textview, item.name);
        }
    }

    public interface OnItemSelectedListener {
        void onSelected(int position, Category category);
    }


}
