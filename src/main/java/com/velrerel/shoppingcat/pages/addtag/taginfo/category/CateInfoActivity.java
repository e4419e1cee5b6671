/*
 * Lists item categories page by page and hands the tapped one back to its caller. onCreate sets
 * the back arrow and title, hooks refresh and load-more on the inherited layout, builds the list
 * over cateList, creates the presenter and starts a refresh. fetchData requests the current page,
 * and loadCate merges that page in. A tap ends the activity with RESULT_OK and the CateBean under
 * "cate", which TagInfoActivity reads back.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.category;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.data.CateBean;

import java.util.ArrayList;
import java.util.List;

public class CateInfoActivity extends BaseActivity implements Contact.View {

    CateInfoPresenter mPresenter;

    List<CateBean> cateList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cate_info);
        ButterKnife.bind(this);

        initBackArrow();
        initToolbar(null, "选择单品分类", null);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);

        initRecyclerView();
        // The presenter is created after initRecyclerView and before onRefresh, since fetchData
        // uses mPresenter and loadCate uses cateList and the adapter.
        mPresenter = new CateInfoPresenter(this);
        onRefresh();
    }

    private void initRecyclerView() {
        cateList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Reuses the brand list row layout, whose R.id.name view convert fills with the category
        // name.
        CateAdapter adapter = new CateAdapter(R.layout.item_brand_list, cateList);

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                intent.putExtra("cate", cateList.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void fetchData() {
        mPresenter.getCateList(page);
    }

    @Override
    public void loadCate(List<CateBean> list) {
        // Page 0 clears first, so a refresh replaces the old rows. Later pages append to the same
        // list the adapter holds, so 8 rows and then 8 more give 16.
        if (page == 0) {
            cateList.clear();
        }
        cateList.addAll(list);

        mRecyclerView.getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }

    class CateAdapter extends BaseQuickAdapter<CateBean> {

        public CateAdapter(int layoutResId, List<CateBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CateBean cateBean) {
            baseViewHolder.setText(R.id.name, cateBean.name);
        }
    }
}
