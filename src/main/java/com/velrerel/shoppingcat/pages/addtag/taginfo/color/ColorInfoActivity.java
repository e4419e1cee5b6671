/*
 * Shows a paged four-column grid of colours and returns the one the user taps to the calling
 * activity as a result. onCreate builds the list and adapter, creates the presenter and requests
 * the current page. Refresh and load-more go through fetchData, which asks the presenter again.
 * The presenter answers through loadColor, which fills colorList, the list that both the adapter
 * and the click handler read.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.color;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.widget.CircleBackgroundTextView;

import java.util.ArrayList;
import java.util.List;

public class ColorInfoActivity extends BaseActivity implements Contact.View {

    ColorInfoPresenter mPresenter;
    List<ColorBean> colorList;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_info);
        ButterKnife.bind(this);
        initBackArrow();
        initToolbar(null, "选择颜色", null);
        initRecycler();
        mPresenter = new ColorInfoPresenter(this);
        mPresenter.getColorList(page);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
    }


    @Override
    protected void fetchData() {
        mPresenter.getColorList(page);
    }

    private void initRecycler() {
        colorList = new ArrayList<>();
        ColorAdapter adapter = new ColorAdapter(R.layout.item_color_list, colorList);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                // ColorBean is Serializable, so the chosen entry can travel in the result Intent
                // under the key color.
                intent.putExtra("color", colorList.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    class ColorAdapter extends BaseQuickAdapter<ColorBean> {

        public ColorAdapter(int layoutResId, List<ColorBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ColorBean colorBean) {
            CircleBackgroundTextView textView = baseViewHolder.getView(R.id.color);
            // The hash is added here because colorHex lacks it. For colorHex FF0000, parseColor
            // receives #FF0000 and yields opaque red; a malformed value makes parseColor throw.
            textView.setColor(Color.parseColor("#" + colorBean.colorHex));
            baseViewHolder.setText(R.id.name, colorBean.color);
        }
    }

    @Override
    public void loadColor(List<ColorBean> data) {
        // Page 0 means a fresh load or a refresh, so old entries are dropped first. Later pages
        // are appended after the items already shown.
        if (page == 0) {
            colorList.clear();
        }
        colorList.addAll(data);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }
}
