/*
 * Shows one kind of favorites (goods, yanxuan or brand, chosen by the "type" extra) in a
 * RecyclerView whose layout and cell size depend on that kind. Refreshing and loading more go
 * through fetchData, which asks FavoritePresenter for a page. Results come back through
 * loadFavorites or onEmpty. An edit toggle reveals a delete button on each cell, which calls the
 * presenter and removes the row on success. Tapping a brand opens its detail at once; for other
 * kinds the presenter first measures the image, so the detail screen gets its size and a shared
 * image view for the transition.
 */
package com.velrerel.shoppingcat.pages.collection;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bigkoo.svprogresshud.listener.OnDismissListener;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.brand.detail.BrandDetailNewStyleActivity;
import com.velrerel.shoppingcat.pages.collection.data.bean.CollectItem;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.worth.view.WorthDetailActivity;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;
import com.velrerel.shoppingcat.pages.yanxuan.detail.YanXuanDetailActivity;
import com.velrerel.shoppingcat.utils.ItemDecorationAlbumColumns;
import com.velrerel.shoppingcat.utils.Screen;

import java.util.ArrayList;
import java.util.List;

public class FavoriteListActivity extends BaseActivity implements FavoriteContract.View {
    /**
     * Type codes passed in the "type" extra; FavoritePresenter compares against the same constants
     * to pick its list and delete endpoints.
     */
    public static final int TYPE_GOODS = 100;
    public static final int TYPE_YANXUAN = 200;
    public static final int TYPE_BRAND = 300;
    @BindView(R.id.can_content_view)
    RecyclerView mFavoriteRecyclerView;
    @BindView(R.id.emptyView)
    TextView mEmptyView;

    /**
     * The adapter holds this same list, so it is only changed in place (clear, addAll, remove) and
     * is assigned once, in initRecyclerView.
     */
    private List<CollectItem> mFavoriteDatas;

    private FavoritePresenter mFavoritePresenter;
    /**
     * While true, each cell shows its delete button and tapping an item does not open its detail.
     */
    private boolean isInEdit;
    private int mType;
    /**
     * Cell image size in pixels, set once in initRecyclerView from mType and the screen width,
     * then applied to every bound cell.
     */
    private int itemWidth;
    private int itemHeight;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite_list);
        ButterKnife.bind(this);
        // init must run first because initRecyclerView reads mType to choose the layout manager
        // and cell size.
        init();
        initRecyclerView();
        // fetchData dereferences the presenter, so it has to exist before any data is requested.
        mFavoritePresenter = new FavoritePresenter(this);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        mRefreshLayout.autoRefresh();
    }

    private void init(){
        // A missing extra gives 0, which matches no constant: the goods title is kept and
        // initRecyclerView takes the three-column branch.
        mType = getIntent().getIntExtra("type", 0);
        initBackArrow();
        String title = "商品收藏";
        switch (mType){
            case TYPE_BRAND:
                title = "品牌收藏";
                break;
            case TYPE_YANXUAN:
                title = "颜选收藏";
                break;
        }
        initToolbar(null,title,"编辑");
    }

    @Override
    protected void fetchData() {
        mFavoritePresenter.getFavoriteList(page, mType);
    }

    private void initRecyclerView() {
        RecyclerView.LayoutManager layoutManager;
        if (mType == TYPE_YANXUAN) {
            layoutManager = new LinearLayoutManager(this);
            itemWidth = mScreenWidth;
            itemHeight = (int) getResources().getDimension(R.dimen.yan_xuan_item_height);
        } else{
            // Goods use two columns; brand and any other non-yanxuan type use three.
            int column = mType == TYPE_GOODS ? 2 : 3;
            layoutManager = new GridLayoutManager(this, column);
            mFavoriteRecyclerView.addItemDecoration(new ItemDecorationAlbumColumns(Screen.dip2px(this, 8), column));
            if (mType == TYPE_GOODS) {
                // On a 1080 px wide screen, goods cells are (1080-24)/2 = 528 wide and 528*4/3 =
                // 704 tall, and three-column cells are (1080-32)/3 = 349 square.
                itemWidth = (mScreenWidth - 24) / 2;
                itemHeight = (int) (itemWidth * 4f / 3);
            } else {
                itemWidth = (mScreenWidth - 32) / 3;
                itemHeight = itemWidth;
            }
        }
        mFavoriteRecyclerView.setLayoutManager(layoutManager);
        mFavoriteDatas = new ArrayList<>();
        FavoriteAdapter adapter = new FavoriteAdapter(R.layout.item_poster_favorite, mFavoriteDatas);
        mFavoriteRecyclerView.setAdapter(adapter);
        mFavoriteRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // In edit mode taps are ignored, so only the delete button reacts.
                if (!isInEdit){
                    openDetail(view,baseQuickAdapter, position);
                }

            }
        });
    }

    private void openDetail(View view, BaseQuickAdapter adapter, int position) {
        CollectItem item = mFavoriteDatas.get(position);
        // Brands open directly; other kinds show a progress HUD and wait for onImageSizeReady
        // before opening.
        if (mType == TYPE_BRAND){
            BrandDetailNewStyleActivity.start(FavoriteListActivity.this,item.getID());
        } else {
            getSVProgress().showWithStatus("正在打开");
            // Kept for the shared-element transition started later in onImageSizeReady.
            sharedImageView = view.findViewById(R.id.imageView);
            mFavoritePresenter.getImageSize(position,mFavoriteDatas.get(position).getImageUrl());
        }
    }

    private ImageView sharedImageView;
    @Override
    public void loadFavorites(List<CollectItem> lists) {
        // Page 0 replaces the list, as on a refresh; any later page is appended.
        if (page == 0) {
            mFavoriteDatas.clear();
        }
        mFavoriteDatas.addAll(lists);
        mFavoriteRecyclerView.getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }

    @Override
    public void onDeleteSuccess(int position) {
        // position is the adapter position read when the delete button was clicked, so list and
        // adapter drop the same row.
        mFavoriteDatas.remove(position);
        mFavoriteRecyclerView.getAdapter().notifyItemRemoved(position);
    }

    @Override
    public void onDeleteError() {
        new SVProgressHUD(this).showErrorWithStatus("删除失败");
    }

    @Override
    public void onEmpty() {
        // The empty view appears only when nothing is loaded; an empty later page just ends
        // loading. Refresh and load more are switched off, and nothing in this screen turns them
        // back on.
        if (mFavoriteDatas.size() == 0){
            mEmptyView.setVisibility(View.VISIBLE);
            mRefreshLayout.setLoadMoreEnabled(false);
            mRefreshLayout.setRefreshEnabled(false);
        }
        onRefreshComplete();
    }

    @Override
    public Context context() {
        return this;
    }

    @Override
    public void onImageSizeReady(int position, int width, int height) {
        CollectItem item = mFavoriteDatas.get(position);
        // The size arrives already fitted to the screen width, so the ratio is recomputed here:
        // width 1080 and height 1440 give scale 0.75 and item.height = 1080 / 0.75 = 1440.
        float scale = (float) width/height;
        item.height = (int) (mScreenWidth / scale);
        item.width = mScreenWidth;
        // The listener is set before the delayed dismiss below, so the detail screen starts only
        // once the HUD has closed. Brands never get here because openDetail starts them directly.
        getSVProgress().setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(SVProgressHUD hud) {
                if (mType == TYPE_YANXUAN){
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        sharedImageView.setTransitionName("album");
                    }
                    YanXuanDetailActivity.start(FavoriteListActivity.this, YanXuanItem.intent(item.getID(),
                            item.publishTime, item.width,item.height,item.getImageUrl(),item.name),sharedImageView);
                } else if (mType == TYPE_GOODS){
                    WorthDetailActivity.start(FavoriteListActivity.this, WorthItem.intent(item.getID(),
                            item.width,item.height,item.getImageUrl()),sharedImageView);
                }
            }
        });
        // The Handler is tied to the calling thread's looper; the HUD closes after 200 ms, which
        // then fires the listener above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getSVProgress().dismiss();
            }
        },200);
    }

    class FavoriteAdapter extends BaseQuickAdapter<CollectItem> {

        FavoriteAdapter(int layoutResId, List<CollectItem> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CollectItem item) {
            ImageView imageView = baseViewHolder.getView(R.id.imageView);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            ImageButton delete = baseViewHolder.getView(R.id.delete);
            // The listener is only attached in edit mode; outside it the button is INVISIBLE,
            // which keeps its layout space and takes no clicks. getAdapterPosition is read at
            // click time, so earlier removals don't shift the index.
            if (isInEdit){
                delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mFavoritePresenter.deleteFavorite(item.getID(), baseViewHolder.getAdapterPosition(), mType);
                    }
                });
            }
            delete.setVisibility(isInEdit ? View.VISIBLE:View.INVISIBLE);
            params.width = itemWidth;
            params.height = itemHeight;
            imageView.setLayoutParams(params);
            // Brand logos are fitted inside a white cell; other kinds are cropped to fill the cell
            // and show a title.
            if (mType == TYPE_BRAND) {
                baseViewHolder.getConvertView().setBackgroundColor(getResources().getColor(android.R.color.white));
                Glide.with(FavoriteListActivity.this).load(item.getImageUrl()).fitCenter().override(itemWidth,itemHeight).into(imageView);
            } else {
                // Without a name the title is cleared, so a reused cell keeps no earlier title.
                baseViewHolder.setText(R.id.title,item.name);
                Glide.with(FavoriteListActivity.this).load(item.getImageUrl()).centerCrop().override(itemWidth,itemHeight).into(imageView);
            }


        }
    }

    /**
     * type should be one of the TYPE_ constants; init reads it back under the same "type" key.
     */
    public static void start(Context context, int type){
        Intent starter = new Intent(context, FavoriteListActivity.class);
        starter.putExtra("type",type);
        context.startActivity(starter);
    }

    @OnClick(R.id.right_title)
    public void toggleEdit() {
        // notifyDataSetChanged rebinds every cell so convert shows or hides the delete buttons,
        // and the right title switches between its done and edit labels.
        isInEdit = !isInEdit;
        mFavoriteRecyclerView.getAdapter().notifyDataSetChanged();
        if (isInEdit) {
            rightTitleView.setText("完成");
        } else {
            rightTitleView.setText("编辑");
        }
    }
}
