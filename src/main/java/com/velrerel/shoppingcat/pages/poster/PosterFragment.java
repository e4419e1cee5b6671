/*
 * Shows a vertical feed of posters in one of four modes, chosen by the type argument: the shopping
 * feed with a category drop-down and sort bar, an album, a brand, or search results. The fragment
 * reads its arguments, builds its toolbar header and creates a PosterPresenter, then asks it for a
 * page whenever fetchData runs. The presenter answers through loadPoster one poster at a time,
 * through emptyResult, or through loadCategory. Category, brand and keyword are kept in fields, so
 * changing one and refreshing makes the next fetch use the new filter. Event-bus subscriptions
 * link the fragment to the drawer and the search screen and are dropped in onDestroy, while
 * presenter requests are cancelled in onDetach.
 */
package com.velrerel.shoppingcat.pages.poster;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.datasource.remote.PosterRemoteDataSource;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.brand.list.BrandActivity;
import com.velrerel.shoppingcat.pages.goodsSearch.GoodsSearchActivity;
import com.velrerel.shoppingcat.pages.posterDetail.PosterDetailActivity;
import com.velrerel.shoppingcat.utils.StringUtil;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.AppBarOffsetChange;
import com.velrerel.shoppingcat.utils.rxbus.event.CategoryEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.GoodsSearchEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.SimpleEvent;
import com.velrerel.shoppingcat.widget.DropView;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 包含专辑列表、品牌列表和海报搜索结果列表
 */
public class PosterFragment extends BaseFragment implements PosterContract.PosterView, View.OnClickListener {
    /**
     * Mode values passed as the type argument to newInstance. fetchData, the header, the
     * background, the price label and the presenter's data source each branch on them.
     */
    public static final int TYPE_BUY = 100;
    public static final int TYPE_ALBUM = 200;
    public static final int TYPE_BRAND = 300;
    public static final int TYPE_SEARCH = 400;

    /**
     * Bound by PosterFragment_ViewBinding. In any mode other than TYPE_BUY, onViewCreated removes
     * it from the layout.
     */
    @BindView(R.id.appbar)
    AppBarLayout mAppBarLayout;

    /**
     * Filter ids sent with every list request. 0 means no filter, and the drop-down's added first
     * entry also uses category 0.
     */
    private int mCategoryId = 0;
    private int mBrandId = 0;
    private int mAlbumId = 0;
    private TextView mCenterTitle;
    private TextView mRightTitle;
    private ImageView mTitleIcon;
    private DropView mDropView;
    private String sortBy = "";

    /**
     * Backing list shared with mPosterAdapter, so every change to it must be followed by an
     * adapter notify call.
     */
    private List<Poster> mPosters;
    private PosterAdapter mPosterAdapter;
    private PosterPresenter mPresenter;

    /**
     * One of the TYPE_ constants, read from the arguments by initData.
     */
    private int type;
    private String mSearchKeyword;
    private Subscription mSearchSubscription;
    private Subscription mCategorySubscription;
    private TextView mLeftTitle;


    @Override
    protected int layoutId() {
        return R.layout.fragment_poster;
    }

    /**
     * Search mode sends the current keyword. Every other mode sends the category, brand and album
     * filters. Both use the inherited page counter.
     */
    @Override
    protected void fetchData() {
        if (type == TYPE_SEARCH) {
            mPresenter.searchPoster(page, mSearchKeyword);
        } else {
            mPresenter.getPosters(page, mCategoryId, mBrandId, mAlbumId);
        }
    }

    /**
     * The type is stored under the key "name" and the id under "id". initData reads the same keys,
     * so both must change together. For TYPE_ALBUM the id becomes the album filter; otherwise it
     * becomes the brand filter.
     */
    public static PosterFragment newInstance(int id, int type) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        args.putInt("name", type);
        PosterFragment fragment = new PosterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setBackgroundColor(Color.BLACK);
        // The list and adapter must exist before any presenter callback arrives. initData must run
        // before the presenter is built, because the data source takes a flag that is true only
        // for albums.
        initRecyclerView();
        initData();
        mPresenter = new PosterPresenter(this, new PosterRemoteDataSource(type == TYPE_ALBUM));
        // Categories are requested only when the fragment is neither a brand page nor an album
        // page.
        if (mPosters.size() == 0 && mBrandId == 0 && mAlbumId == 0)
            mPresenter.getCategory();

        if (type == TYPE_BRAND)
            lightBackground();
        else
            darkerBackground();

        // Search mode does not load on open; it waits for a keyword from the event bus.
        if (type != TYPE_SEARCH)
            mRefreshLayout.autoRefresh();
        else initSearchRxBus();
        // Only the shopping feed keeps the app bar, which hosts the header and reports its scroll
        // offset. Other modes remove the bar from its parent, and the cast below requires that
        // parent to be a CoordinatorLayout.
        if (type == TYPE_BUY) {
            initBar(view);
            // 专辑详情初始化body下拉的透明度
            initPullView();
            // The left drawer posts its category pick; it filters this feed like the drop-down.
            mCategorySubscription = RxBus.getInstance().tObservable(CategoryEvent.class)
                    .subscribe(new Action1<CategoryEvent>() {
                        @Override
                        public void call(CategoryEvent categoryEvent) {
                            // Drawer picks go through the same path as the drop-down. The position
                            // argument is not used there, so 0 is passed.
                            onCategorySelected(0, categoryEvent.category);
                        }
                    });
        } else {
            CoordinatorLayout layout = (CoordinatorLayout) mAppBarLayout.getParent();
            layout.removeView(mAppBarLayout);
        }
    }

    /**
     * Replaces whatever the toolbar layout holds with the header view, which getHeaderView builds
     * once and reuses.
     */
    private void initBar(View view) {
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.toolbar_layout);
        linearLayout.removeAllViews();
        linearLayout.addView(getHeaderView());
    }

    private void initPullView() {
        // Elevation exists only from API 21 up, and setting it to 0 removes the bar's shadow.
        if (Build.VERSION.SDK_INT >= 21) {
            mAppBarLayout.setElevation(0);
        }
        /*设置偏移监听*/
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Each offset change is broadcast on the bus, so listeners can follow the
                // collapsing bar without a reference to this fragment.
                RxBus.getInstance().post(new AppBarOffsetChange(verticalOffset));
            }
        });
    }

    /**
     * Runs both from onViewCreated and from initHeaderView, because onAttach may build the header
     * before onViewCreated. Reading the same arguments twice gives the same result. Without
     * arguments, type and every id keep their current values.
     */
    private void initData() {
        if (getArguments() != null) {
            Bundle bundle = getArguments();
            type = bundle.getInt("name");
            int id = bundle.getInt("id");
            if (type == TYPE_ALBUM) {
                mAlbumId = id;
            } else {
                mBrandId = id;
            }
        }
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        mPosters = new ArrayList<>();
        mPosterAdapter = new PosterAdapter(R.layout.item_poster_feed, mPosters);

        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mPosterAdapter);
        mRecyclerView.setBackgroundColor(Color.BLACK);
        mRecyclerView.setHasFixedSize(true);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter adapter, View view, int position) {
                ImageView sharedView = (ImageView) view.findViewById(R.id.imageView);
                Poster poster = mPosters.get(position);
                PosterDetailActivity.start(getActivity(), poster, sharedView);
            }
        });
    }

    private void initSearchRxBus() {
        mSearchSubscription = RxBus.getInstance().tObservable(GoodsSearchEvent.class)
                .subscribe(new Action1<GoodsSearchEvent>() {
                    @Override
                    public void call(GoodsSearchEvent goodsSearchEvent) {
                        startSearch(goodsSearchEvent.keyword);
                    }
                });
    }

    /**
     * The keyword is stored before the refresh because fetchData reads mSearchKeyword when it
     * builds the request.
     */
    private void startSearch(String keyword) {
        mSearchKeyword = keyword;
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void emptyResult() {
        // In search mode, a SimpleEvent is broadcast on the bus whenever a search finds nothing.
        if (type == TYPE_SEARCH)
            RxBus.getInstance().post(new SimpleEvent());
        // A refresh that finds nothing drops the posters of the previous filter.
        if (needReloadList) {
            mPosters.clear();
            mPosterAdapter.notifyDataSetChanged();
            needReloadList = false;
        }
        // The refresh indicator is ended here as well, since no loadPoster call will follow.
        onRefreshComplete();
    }

    /**
     * Adds a search box as the list header; tapping it opens GoodsSearchActivity.
     */
    private void initSearchView(View view) {
        View searchRootView = LayoutInflater.from(view.getContext()).inflate(R.layout.view_search_edit, null);
        mPosterAdapter.addHeaderView(searchRootView);
        searchRootView.findViewById(R.id.search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsSearchActivity.start(v.getContext());
            }
        });
    }

    // 获取Toolbar表头
    @Override
    public View getHeaderView() {
        // Built on first request and cached in headerView, so onAttach and initBar share one
        // instance.
        if (headerView == null) {
            initHeaderView();
        }
        return headerView;
    }


    // 将Toolbar表头布局添加到MainActivity中
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The header is installed in MainActivity only on the first attach. Later attaches find
        // headerView already set and skip this.
        if (headerView == null && getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).setUpToolbar(getHeaderView());
        }
    }

    /**
     * @biref 初始化TopBar
     */
    private void initHeaderView() {
        // type must be known before the layout is chosen, and onAttach can reach here before
        // onViewCreated has read the arguments.
        initData();
        View toolbar = LayoutInflater.from(getContext()).inflate(R.layout.item_common_header, null);
        // The shopping feed stacks the common toolbar above a sort bar whose three buttons report
        // to onClick. Other modes use the toolbar alone.
        if (type == TYPE_BUY) {
            View sortBar = LayoutInflater.from(getContext()).inflate(R.layout.goods_sort_bar, null);
            sortBar.findViewById(R.id.popular).setOnClickListener(this);
            sortBar.findViewById(R.id.price).setOnClickListener(this);
            sortBar.findViewById(R.id.sale).setOnClickListener(this);
            LinearLayout linearLayout = new LinearLayout(getContext());
            linearLayout.setOrientation(LinearLayout.VERTICAL);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            linearLayout.setLayoutParams(layoutParams);
            linearLayout.addView(toolbar);
            linearLayout.addView(sortBar);
            headerView = linearLayout;
        } else {
            headerView = toolbar;
        }
        // The title views are looked up inside whichever header was chosen, so they can only be
        // assigned after headerView is set.
        mRightTitle = (TextView) headerView.findViewById(R.id.right_title);
        mLeftTitle = (TextView) headerView.findViewById(R.id.left_title);
        mCenterTitle = (TextView) headerView.findViewById(R.id.center_title);

        mCenterTitle.setText("SHOPPING猫");
        mCenterTitle.setClickable(false);

        mLeftTitle.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.ic_menu_white), null, null, null);
        mLeftTitle.setText(R.string.menu);

        mRightTitle.setText("品牌");
        mRightTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // This fragment's onClick replaces the empty listener set on the right title above, and it
        // handles both titles.
        mLeftTitle.setOnClickListener(this);
        mRightTitle.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A sort button that is checked when the click arrives flips its activated state, so
        // repeated taps on the same button alternate it.
        if (v instanceof RadioButton) {
            RadioButton radio = (RadioButton) v;
            if (radio.isChecked()) {
                radio.setActivated(!radio.isActivated());
            }
        } else {
            // The left title opens the drawer and the right title opens brand selection. Any other
            // id is ignored.
            switch (v.getId()) {
                case R.id.left_title:
                    openDrawer();
                    break;
                case R.id.right_title:
                    openBrandPage();
                    break;
            }
        }
    }

    private void openDrawer() {
        if (getActivity() instanceof MainActivity) {
            ((MainActivity) getActivity()).openDrawer();
        }
    }

    private void openBrandPage() {
        // Passes the current brand id; the chosen brand comes back through onActivityResult.
        BrandActivity.start(this, true, mBrandId);
    }

    @Override
    public void loadPoster(Poster poster) {
        // The first poster of a reloaded list clears the old ones before it is added. Later
        // posters from the same load just append.
        if (needReloadList) {
            mPosters.clear();
            mPosterAdapter.notifyDataSetChanged();
            needReloadList = false;
        }
        mPosters.add(poster);
        // Only the new row is announced: with three posters already shown, the new one is inserted
        // at index 3.
        mPosterAdapter.notifyItemInserted(mPosters.size() - 1);
        onRefreshComplete();
    }

    @Override
    public void loadCategory(List<Category> list) {
        Category category = new Category();
        category.name = getString(R.string.editor_choice);
        category.id = 0;
        list.add(0, category);
        mCenterTitle = (TextView) headerView.findViewById(R.id.center_title);
        mCenterTitle.setText(category.name);
        mTitleIcon = (ImageView) headerView.findViewById(R.id.center_title_right_icon);
        mTitleIcon.setImageResource(R.mipmap.ic_keyboard_arrow_down_white);
        // The drop-down shows the list including the inserted entry, and each selection goes to
        // onCategorySelected with its position.
        mDropView = new DropView(getContext(), list);
        mDropView.setOnItemSelectedListener(new DropView.OnItemSelectedListener() {
            @Override
            public void onSelected(int position, Category item) {
                onCategorySelected(position, item);
            }
        });


        mDropView.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 执行icon回旋动画
                ViewCompat.animate(mTitleIcon)
                        .rotation(0f)
                        .setDuration(200)
                        .start();
            }
        });


        // Tapping the title opens the drop-down under it and turns the arrow 180 degrees. The
        // dismiss listener above turns it back to 0.
        mCenterTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDropView.showAsDropDown(mCenterTitle);
                ViewCompat.animate(mTitleIcon)
                        .rotation(180)
                        .setDuration(200)
                        .start();
            }
        });
    }

    /**
     * Id 0 shows the app title instead of the entry's name. Choosing category 5 while mCategoryId
     * is 0 stores 5 and refreshes; choosing 5 again changes only the title.
     */
    public void onCategorySelected(int position, Category item) {
        // 标题改变
        mCenterTitle.setText(item.name);
        if (item.id == 0) {
            mCenterTitle.setText("SHOPPING猫");
        }

        // 分类未改变时不刷新列表
        if (mCategoryId != item.id) {
            mCategoryId = item.id;
            mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cancels the presenter's pending requests, so their callbacks do not reach a detached
        // fragment.
        mPresenter.onDetachFromActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each bus subscription exists only in some modes, so each one is checked for null before
        // unsubscribing.
        if (mSearchSubscription != null && !mSearchSubscription.isUnsubscribed()) {
            mSearchSubscription.unsubscribe();
        }
        if (mCategorySubscription != null && !mCategorySubscription.isUnsubscribed()) {
            mCategorySubscription.unsubscribe();
        }
    }

    @Override
    public Context context() {
        return getContext();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries a brand is used. A different brand id updates the
        // right title and reloads the list; the same brand is ignored.
        if (resultCode == Activity.RESULT_OK && data.hasExtra("brand")) {
            Brand brand = (Brand) data.getSerializableExtra("brand");
            if (mBrandId != brand.id) {
                mBrandId = brand.id;
                mRightTitle.setText(brand.name);
                onRefresh();
            }
        }
    }

    class PosterAdapter extends BaseQuickAdapter<Poster> {

        PosterAdapter(int layoutResId, List<Poster> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Poster poster) {
            // Albums never show a price, and in any mode a price of 0 or less hides both the price
            // and the logo. A price of 25 is shown from the text ¥25元.
            if (type == TYPE_ALBUM || poster.price <= 0) {
                baseViewHolder.getView(R.id.price).setVisibility(View.GONE);
                baseViewHolder.getView(R.id.logo).setVisibility(View.GONE);
            } else {
                baseViewHolder.getView(R.id.price).setVisibility(View.VISIBLE);
                baseViewHolder.getView(R.id.logo).setVisibility(View.VISIBLE);
                baseViewHolder.setText(R.id.price, StringUtil.setPriceSpannable("¥" + poster.price + "元"));
            }

            // The image view is sized to the width and height the presenter computed. Glide is
            // given the same size, so the loaded bitmap matches the cell.
            ImageView imageView = baseViewHolder.getView(R.id.imageView);
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            params.width = poster.width;
            params.height = poster.height;

            Glide.with(getContext())
                    .load(poster.imageUrl)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .override(poster.width, poster.height)
                    .into(imageView);
        }
    }
}
