/*
 * Shows a list of WorthItem goods in one of two modes, chosen by its arguments. When built with
 * newInstance, it lays the list out vertically and pages it in from the remote home list through
 * the inner Presenter. In that mode it also asks the refresh layout for more when the end scrolls
 * into view, and it follows HomeTabBarChangeEvent to switch nested scrolling. When built with
 * buyer, it shows a fixed horizontal list with refresh and load-more turned off. Both modes feed
 * loadGoods, which fills the dataList shared with the adapter, and a tap on a row opens that
 * item's detail screen.
 */
package com.velrerel.shoppingcat.pages.home.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.bumptech.glide.GenericRequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.home.GoodsAdapter;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.worth.view.WorthDetailActivity;
import com.velrerel.shoppingcat.utils.glide.GlideRequestBuilder;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.HomeTabBarChangeEvent;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class GoodsListFragment extends BaseFragment {

    /**
     * Backing list handed to the GoodsAdapter; initRecyclerView creates it, so it stays null until
     * one of the two modes has set up the view, and both loadGoods and the click handler index
     * into it.
     */
    private List<WorthItem> dataList;
    /**
     * Read only in the buyer mode and passed to the adapter when the adapter is built; the paged
     * mode leaves it false.
     */
    private boolean onlyPic;
    GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options> sizeRequest;
    private int lastVisibleIndex;
    /**
     * 当前RecyclerView显示总项数
     */
    private int totalItems;

    private void createBuilder() {
        // Built in onAttach because getActivity returns null before the fragment is attached.
        sizeRequest = GlideRequestBuilder.builder(getActivity());
    }

    @Override
    protected boolean needRefresh() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        createBuilder();
    }

    private int belong;
    private int categoryId;

    /**
     * Arguments for the paged mode: belong picks the gender string sent to the server (1 gives
     * "Female", anything else "Male"), id is the category, and canScroll sets the list's initial
     * nested scrolling.
     */
    public static GoodsListFragment newInstance(int belong, int id, boolean canScroll) {
        Bundle args = new Bundle();
        args.putInt("belong", belong);
        args.putInt("id", id);
        args.putBoolean("canScroll", canScroll);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Arguments for the fixed mode: the items travel serialized in the bundle, and onViewCreated
     * checks for the "items" key to pick this mode.
     */
    public static GoodsListFragment buyer(ArrayList<WorthItem> items, boolean onlyPic) {
        Bundle args = new Bundle();
        args.putSerializable("items", items);
        args.putBoolean("onlyPic", onlyPic);
        GoodsListFragment fragment = new GoodsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The mode follows whichever key the bundle holds, and "belong" is checked first.
        if (getArguments().containsKey("belong")){
            initData();
            mRecyclerView.setNestedScrollingEnabled(getArguments().getBoolean("canScroll"));
        }else if (getArguments().containsKey("items")) {
            mRefreshLayout.setLoadMoreEnabled(false);
            mRefreshLayout.setRefreshEnabled(false);
            // onlyPic must be read before initRecyclerView, because the adapter only takes its
            // value when it is constructed.
            onlyPic = getArguments().getBoolean("onlyPic");
            initRecyclerView(LinearLayoutManager.HORIZONTAL, R.layout.item_new_goods_horizontal);
            ArrayList<WorthItem> list = (ArrayList<WorthItem>) getArguments().getSerializable("items");
            loadGoods(list);
        }

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes dataList directly, which works because the adapter was given
                // that same list instance.
                openDetail(dataList.get(position), view);
            }
        });
    }

    @Override
    protected int layoutId() {
        return R.layout.view_refresh_recycler_view;
    }

    private void openDetail(WorthItem worthItem, View view) {
        // Copies itemId into worthId when it is non-zero, and imageUrl into picUrl when it is
        // non-null, so the detail screen reads one field either way; e.g. itemId 57 makes worthId
        // 57, while itemId 0 leaves worthId as it was. This edits the very item held in dataList.
        worthItem.worthId = worthItem.itemId == 0 ?
                worthItem.worthId : worthItem.itemId;
        worthItem.picUrl = worthItem.imageUrl == null ?
                worthItem.picUrl : worthItem.imageUrl;
        WorthDetailActivity.start(getActivity(), worthItem, view.findViewById(R.id.imageView));
    }

    private void initData() {
        belong = getArguments().getInt("belong");
        categoryId = getArguments().getInt("id");
        initRecyclerView(LinearLayoutManager.VERTICAL, R.layout.item_new_goods);
        mPresenter = new Presenter();
        // Requests the first batch at once, using the page counter inherited from BaseFragment.
        mPresenter.goodsList(page, belong, categoryId);

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward or zero scrolls can trigger loading more.
                if(dy >= 0){
                    // Recyclerview 显示的总项数
                    totalItems = mRecyclerView.getAdapter().getItemCount();
                    // 已经显示最后一个可见项索引
                    lastVisibleIndex=((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                    // A load starts once the last item is visible; e.g. 20 items with last visible
                    // index 19 gives 20 <= 20. The isLoadingMore check stops further scroll events
                    // from starting a second load while one is running.
                    if(!mRefreshLayout.isLoadingMore() && totalItems <= (lastVisibleIndex + 1)){
                        mRefreshLayout.startLoadMore();
                    }
                }
            }
        });

        // Only the paged mode subscribes; each event sets nested scrolling from isAddedToTop, and
        // onDestroy releases the subscription.
        topBarChangeSubscription = RxBus.getInstance().tObservable(HomeTabBarChangeEvent.class)
                .subscribe(new Action1<HomeTabBarChangeEvent>() {
            @Override
            public void call(HomeTabBarChangeEvent homeTabBarChangeEvent) {
                mRecyclerView.setNestedScrollingEnabled(homeTabBarChangeEvent.isAddedToTop);
            }
        });
    }

    private void initRecyclerView(int orientation, int layout) {
        // A fresh list on each call, so the adapter and dataList always share one instance.
        dataList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), orientation, false);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setAdapter(new GoodsAdapter(layout, dataList, orientation == LinearLayoutManager.HORIZONTAL, onlyPic));
    }

    private Subscription topBarChangeSubscription;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscription is null in the fixed mode, so it is checked before unsubscribing.
        if (topBarChangeSubscription != null && !topBarChangeSubscription.isUnsubscribed()) {
            topBarChangeSubscription.unsubscribe();
        }
    }

    @Override
    protected void fetchData() {
        // Requests again with the current page, belong and category; in the paged mode initData
        // has already set the last two.
        mPresenter.goodsList(page, belong, categoryId);
    }

    class Presenter extends BasePresenter {

        private BaseRemoteDataSource remoteDataSource;

        Presenter() {
            remoteDataSource = new BaseRemoteDataSource();
        }

        void goodsList(int page, int belong, int categoryId) {
            // Asks for 20 items per page; results go to loadGoods, and failures go to a
            // FailureAction bound to this fragment.
            subscribeList(remoteDataSource.apiService().homeDataList(20, page,
                    belong == 1 ? "Female" : "Male", categoryId), new SuccessAction<List<WorthItem>>() {
                @Override
                public void call(List<WorthItem> goodsItems) {
                    loadGoods(goodsItems);
                }
            }, new FailureAction(GoodsListFragment.this) {

            });
        }
    }
    Presenter   mPresenter;

    public void loadGoods(List<WorthItem> list) {
        // Page 0 replaces the list and later pages append: with page 0 and 20 results the list
        // holds those 20, and with page 1 another 20 make 40.
        if (page == 0) {
            dataList.clear();
        }
        dataList.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // Reports every batch, an empty one included, to the inherited refresh handling.
        onRefreshComplete();
    }
}
