/*
 * Lists brands page by page and returns the one the user taps to the screen that started it.
 * onCreate builds the RecyclerView over brandList, creates a BrandPresenter, hooks refresh and
 * load-more to the inherited refresh layout and starts a refresh. fetchData asks the presenter for
 * the current page with an empty second argument, and loadBrands merges each page into brandList.
 * A tap ends the activity with RESULT_OK and the Brand under "brand", while the cancel button ends
 * it with RESULT_CANCELED.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.brand;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.brand.list.BrandContract;
import com.velrerel.shoppingcat.pages.brand.list.BrandPresenter;

import java.util.ArrayList;
import java.util.List;

public class BrandListActivity extends BaseActivity implements BrandContract.BrandView {


    List<Brand> brandList;
    BrandContract.BrandPresenter mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_brand_list);
        ButterKnife.bind(this);

        initRecyclerView();

        // brandList, the adapter and mPresenter are all set before onRefresh, since fetchData and
        // loadBrands dereference them.
        mPresenter = new BrandPresenter(this);

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    protected void fetchData() {
        mPresenter.getBrands(page, "");
    }

    private void initRecyclerView() {
        brandList = new ArrayList<>();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(layoutManager);

        BrandListAdapter adapter = new BrandListAdapter(R.layout.item_brand_list, brandList);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Intent intent = new Intent();
                // TagInfoActivity's onBrandResult reads this "brand" key with getSerializableExtra
                // and casts the value to Brand.
                intent.putExtra("brand", brandList.get(i));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        //header
        View view = getLayoutInflater().inflate(R.layout.view_brand_header, null);
        adapter.addHeaderView(view);
    }

    @Override
    public void setPresenter(BrandContract.BrandPresenter presenter) {

    }

    @Override
    public void loadBrands(List<Brand> list) {
        // Page 0 replaces the list and any later page appends to it. A first page of 10 brands
        // gives 10 rows, and a second page of 10 gives 20. brandList is changed in place because
        // the adapter was built over it.
        if (page == 0) {
            brandList.clear();
        }
        brandList.addAll(list);

        mRecyclerView.getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }

    @OnClick(R.id.cancel)
    public void cancel() {
        setResult(RESULT_CANCELED, null);
        finish();
    }

    class BrandListAdapter extends BaseQuickAdapter<Brand> {

        public BrandListAdapter(int layoutResId, List<Brand> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Brand brand) {
            baseViewHolder.setText(R.id.name, brand.name);
        }
    }
}
