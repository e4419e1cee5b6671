/*
 * Shows a two-column grid of goods loaded page by page through AddGoodPresenter, and lets the user
 * toggle goods into a horizontal strip that is returned to the caller. Tapping a grid cell flips
 * its check flag and adds the item to selectedGoods or removes it. The strip's delete button
 * reverses a pick and uses the stored indexInList to redraw the matching grid cell. A search
 * stores the trimmed keyword and starts a refresh; fetchData passes page, keyword and orderType to
 * the presenter, which answers through loadData. Both lists are created in initRecyclerView, so it
 * must run before initSelectedRecyclerView.
 */
package com.velrerel.shoppingcat.pages.addGoods;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.addGoods.data.Goods;
import com.velrerel.shoppingcat.utils.Screen;

import java.util.ArrayList;
import java.util.List;

public class AddGoodsActivity extends BaseActivity implements Contract.View {

    /**
     * Empty at start, so the first fetch has no search term; search() replaces it.
     */
    String keyword = "";
    /**
     * Sent as orderType on every fetch; nothing in this class changes it.
     */
    String orderType="Volume";

    @BindView(R.id.search)
    EditText searchEt;

    @BindView(R.id.selected_list)
    RecyclerView selectedRecyclerView;

    AddGoodPresenter mPresenter;
    /**
     * goodsList backs the grid adapter and selectedGoods backs the strip adapter. Both adapters
     * hold these same list objects, so the lists are changed in place and never replaced.
     */
    List<Goods> goodsList;
    List<Goods> selectedGoods;

    /**
     * "确定" returns the picked goods to the opener under the "goods" extra.
     */
    public static void start(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, AddGoodsActivity.class), requestCode);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_good);
        ButterKnife.bind(this);

        initToolbar(null, "添加单品", "确定");
        initBackArrow();
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copying into a new ArrayList gives a Serializable value for the extra; each
                // Goods element is Serializable too.
                setResult(RESULT_OK, new Intent().putExtra("goods", new ArrayList<>(selectedGoods)));
                finish();
            }
        });

        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.setOnRefreshListener(this);
        mPresenter = new AddGoodPresenter(this);

        initRecyclerView();
        initSelectedRecyclerView();
        initSearch();
        // Runs last, after the presenter and both lists exist, because a fetch needs mPresenter
        // and loadData writes into goodsList.
        onRefresh();
    }

    private void initSelectedRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        selectedRecyclerView.setLayoutManager(linearLayoutManager);
        // selectedGoods must already exist here; initRecyclerView created it.
        selectedRecyclerView.setAdapter(new SelectedAdapter(R.layout.item_goods_selected, selectedGoods));

        selectedRecyclerView.addOnItemTouchListener(new OnItemChildClickListener() {
            @Override
            public void SimpleOnItemChildClick(BaseQuickAdapter adapter, View view, int position)
            {
                switch (view.getId()) {
                    case R.id.delete:
                        // The item is read before removal so its tick can be cleared and its grid
                        // cell, found through the indexInList recorded when it was picked,
                        // redrawn.
                        Goods g = selectedGoods.get(position);
                        g.check = false;
                        selectedGoods.remove(position);
                        adapter.notifyItemRemoved(position);
                        updateSelectedRecyclerView();
                        mRecyclerView.getAdapter().notifyItemChanged(g.indexInList);
                        break;
                }
            }
        });

        // Called once at setup so the strip starts slid out of view while it is empty.
        updateSelectedRecyclerView();
    }

    private void initRecyclerView() {
        goodsList = new ArrayList<Goods>();
        selectedGoods = new ArrayList<Goods>();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mRecyclerView.setAdapter(new GoodsAdapter(R.layout.item_goods, goodsList));

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick (BaseQuickAdapter adapter, View view, int position)
            {
                Goods goods = goodsList.get(position);
                goods.check = !goods.check;
                if (goods.check) {
                    // The grid position is kept so a delete from the strip can later redraw this
                    // cell.
                    goods .indexInList = position;
                    selectedGoods.add(goods);
                    selectedRecyclerView.getAdapter().notifyItemInserted(selectedGoods.size() - 1);
                } else if (selectedGoods.contains(goods)) {
                    int index = selectedGoods.indexOf(goods);
                    selectedGoods.remove(index);
                    selectedRecyclerView.getAdapter().notifyItemRemoved(index);
                }

                // Redraws the tapped cell so its tick matches the new check value.
                adapter.notifyItemChanged(position);
                updateSelectedRecyclerView();
            }
        });
    }

    private void updateSelectedRecyclerView() {
        // The strip moves only at the boundary counts. With 0 items it slides down by 100 dp, and
        // with exactly 1 it returns to 0, so picking the first item slides it in. At 2 or more no
        // animation starts because the strip is already shown.
        int offset = Screen.dip2px(this, 100);
        if (selectedGoods.size() == 0) {
            ViewCompat.animate(selectedRecyclerView)
                    .translationY(offset)
                    .setDuration(200);
        } else if (selectedGoods.size() == 1) {
            ViewCompat.animate(selectedRecyclerView)
                    .translationY(0)
                    .setDuration(200);
        }
    }

    private void initSearch() {
        searchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; returning false leaves other
                // actions to default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
    }

    private void search() {
        // Trimming turns "  shoes " into "shoes"; an all-blank entry becomes an empty keyword.
        keyword = searchEt.getText().toString().trim();
        mRefreshLayout.autoRefresh();
        dismissKeyboard();
    }

    private void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Flags 0 hides the keyboard with no extra conditions.
        imm.hideSoftInputFromWindow(searchEt.getWindowToken(),
                0);
    }

    @Override
    protected void fetchData() {
        mPresenter.getList(page, keyword, orderType);
    }

    @Override
    public void loadData(List<Goods> response) {
        // Page 0 starts the grid over, and later pages append, so the grid grows by each page's
        // items.
        if (page == 0) goodsList.clear();
        goodsList.addAll(response);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }

    /**
     * Strip cell showing only the image and a delete button; the button's clicks reach the
     * child-click listener set in initSelectedRecyclerView.
     */
    class SelectedAdapter extends BaseQuickAdapter<Goods> {

        public SelectedAdapter(int layoutResId, List<Goods> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Goods item) {
            ImageView imageView = helper.getView(R.id.imageView);
            Glide.with(AddGoodsActivity.this).load(item.pic).into(imageView);
            
            helper.addOnClickListener(R.id.delete);
        }
    }

    class GoodsAdapter extends BaseQuickAdapter<Goods> {

        public GoodsAdapter(int layoutResId, List<Goods> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Goods item) {
            ImageView imageView = helper.getView(R.id.imageView);
            Glide.with(AddGoodsActivity.this).load(item.pic).into(imageView);
            // The price gets a yuan sign, and sales follow the monthly-sales label.
            helper.setText(R.id.price, "¥" + item.zkPriceWap)
                    .setText(R.id.sales, "月销" + item.volume)
                    .setText(R.id.title, item.title);

            // INVISIBLE rather than GONE keeps the tick's space, so the cell layout does not shift
            // when toggled.
            if (item.check) {
                helper.getView(R.id.check).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.check).setVisibility(View.INVISIBLE);
            }
        }
    }
}
