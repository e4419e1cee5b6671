/*
 * Shows a scrolling list of items in one of seven modes, chosen by the int stored under "name" by
 * the static factory methods: marketing, home, brand, search, brand or classification
 * recommendations, and a list passed in directly. onViewCreated reads the mode, init builds the
 * adapter and any sort bar, header or event-bus listener for that mode, and then a refresh is
 * started, except in search mode, which waits for a keyword event. fetchData asks WorthPresenter
 * for the current page with the mode's parameters, and the view callbacks loadWorth, resultEmpty,
 * onError and loadBanner take the results into the shared worthList and the refresh layout. In
 * old-style home mode a banner pager at the top of the list turns every five seconds through an Rx
 * interval, which is stopped when the fragment is hidden or its view destroyed and started again
 * when it becomes visible.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.brand.list.BrandActivity;
import com.velrerel.shoppingcat.pages.goodsSearch.GoodsSearchActivity;
import com.velrerel.shoppingcat.pages.home.GoodsAdapter;
import com.velrerel.shoppingcat.pages.worth.Contract;
import com.velrerel.shoppingcat.pages.worth.MarketingActivity;
import com.velrerel.shoppingcat.pages.worth.WorthPresenter;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.utils.L;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.TimeUtil;
import com.velrerel.shoppingcat.utils.glide.GlideRequestBuilder;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.AppBarOffsetChange;
import com.velrerel.shoppingcat.utils.rxbus.event.BrandDetailScrollStateChange;
import com.velrerel.shoppingcat.utils.rxbus.event.CategoryEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.SearchKeywordEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.SimpleEvent;

import java.io.InputStream;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.relex.circleindicator.CircleIndicator;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.TimeInterval;

public class WorthListFragment extends BaseFragment implements Contract.WorthListView, View.OnClickListener {
    /**
     * Mode codes stored under the "name" argument and compared against type in onViewCreated,
     * init, initRecyclerView, fetchData and resultEmpty.
     */
    public static int MARKETING = 100;
    public static int HOME = 200;
    public static int BRAND = 300;
    public static int SEARCH = 400;
    public static int RECOMMEND_BRAND = 500;
    public static int RECOMMEND_CLASSIFICATION = 600;

    /**
     * Mode whose items come from the arguments; no presenter is made for it, so it never fetches.
     */
    public static int RECOMMEND_LIST = 700;

    /**
     * Stays null in RECOMMEND_LIST mode, so any presenter call has to be kept out of that mode's
     * path.
     */
    private WorthPresenter mWorthPresenter;
    /**
     * Set only in the two recommendation modes; fetchData reads its category, brand and
     * classification ids.
     */
    private WorthDetail mWorthDetail;
    /**
     * The same list object is handed to the adapter in initRecyclerView, so loadWorth and the
     * search listener change it in place and then notify the adapter.
     */
    private List<WorthItem> worthList;
    private int mWorthItemHeight;
    /**
     * Screen width in pixels; list images are loaded at this width and their heights are scaled to
     * match it.
     */
    private int mWorthItemWidth;
    /**
     * Index order matches the sort buttons in onSortBarRadioButtonClicked: latest 0, popular 1,
     * price 2, sale 3.
     */
    private String[] orderTypes = {"New", "Access", "Price", "Discount"};
    private String currentOrder = orderTypes[0];
    /**
     * The order string sent to the presenter; either a bare entry of orderTypes or one with desc
     * or asc appended.
     */
    private String orderType = orderTypes[0];
    /**
     * Suffixes added to orderType, so that price sorted one way is sent as "PriceDesc" and the
     * other way as "PriceAsc".
     */
    private String desc = "Desc";
    private String asc = "Asc";
    /**
     * Zero until a CategoryEvent arrives, which happens only in old-style home mode.
     */
    private int categoryId = 0;
    private TextView titleView;
    private ImageButton menuButton;
    /**
     * The mode code from the arguments. newStyle stays false unless the "newStyle" argument is
     * present, and only the recommendation factories leave it out.
     */
    private int type;
    private boolean newStyle;


    /**
     * The interval and its action are kept after the first banner load so that setUserVisibleHint
     * can subscribe again when the fragment becomes visible.
     */
    private Observable<TimeInterval<Long>> pagerRunnerObservable;
    private Action1<TimeInterval<Long>> pagerRunner;
    private Subscription pagerRunnerSubscription;
    // The one bus listener each mode makes with its view (brand, search or old-style home).
    private Subscription busSubscription;
    /**
     * Null until the first SearchKeywordEvent with a keyword; search mode starts no fetch before
     * that.
     */
    private String keyword;
    private int brandId;
    /**
     * Built lazily by initFooterView and reused for every later add and remove.
     */
    private View mFooterView;
    /**
     * Created in onAttach and used to read an image's outWidth and outHeight before the image
     * itself is loaded at a matching size.
     */
    GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options> sizeRequest;

    @Override
    protected int layoutId() {
        return R.layout.fragment_worth;
    }

    /**
     * The marketing id is read back under "id" by fetchData.
     */
    public static WorthListFragment marketing(int marketingId) {
        Bundle args = new Bundle();
        args.putInt("name", MARKETING);
        args.putInt("id", marketingId);
        args.putBoolean("newStyle", true);
        WorthListFragment fragment = new WorthListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Search mode has no id; its keyword arrives later over the event bus.
     */
    public static WorthListFragment search() {
        Bundle args = new Bundle();
        args.putInt("name", SEARCH);
        args.putBoolean("newStyle", true);
        WorthListFragment fragment = new WorthListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static WorthListFragment brand(int brandId) {
        Bundle args = new Bundle();
        args.putInt("name", BRAND);
        args.putInt("brandId", brandId);
        args.putBoolean("newStyle", true);
        WorthListFragment fragment = new WorthListFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static WorthListFragment home() {
        Bundle args = new Bundle();
        args.putInt("name", HOME);
        args.putBoolean("newStyle", true);
        WorthListFragment fragment = new WorthListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Expects RECOMMEND_BRAND or RECOMMEND_CLASSIFICATION as type. newStyle is not set, but both
     * modes use the horizontal grid adapter regardless.
     */
    public static WorthListFragment recommend(int type, WorthDetail item) {
        Bundle args = new Bundle();
        args.putInt("name", type);
        args.putSerializable("item", item);
        WorthListFragment fragment = new WorthListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Takes an ArrayList because the list has to be Serializable to go into the Bundle.
     */
    public static WorthListFragment recommend(ArrayList<WorthItem> list) {
        Bundle args = new Bundle();
        args.putInt("name", RECOMMEND_LIST);
        args.putSerializable("list", list);
        WorthListFragment fragment = new WorthListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected boolean needRefresh() {
        // The recommendation modes report that they need no refresh handling and start their load
        // through onRefresh in onViewCreated instead.
        if (getArguments().getInt("name") == RECOMMEND_BRAND ||
                getArguments().getInt("name") == RECOMMEND_CLASSIFICATION) {
            return false;
        }
        return super.needRefresh();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before init, because init and initRecyclerView both branch on type.
        type = getArguments().getInt("name");

        // A passed-in list is shown at once through loadWorth. If page is zero the list is cleared
        // first, which does nothing here because it is already empty.
        if (type == RECOMMEND_LIST) {
            init();
            List<WorthItem> list = (List<WorthItem>) getArguments().getSerializable("list");
            loadWorth(list);
        } else {

            // Read before init so that initRecyclerView picks the matching adapter.
            if (getArguments().containsKey("newStyle")) {
                newStyle = getArguments().getBoolean("newStyle");
            }
            // Made before init because old-style home calls bannerList from initHome.
            mWorthPresenter = new WorthPresenter(this);

            init();

            // Search waits for a keyword, the recommendation modes call onRefresh directly because
            // their refresh layout is disabled in init, and the remaining modes start through
            // autoRefresh.
            if (type != SEARCH) {
                if (type == RECOMMEND_CLASSIFICATION || type == RECOMMEND_BRAND) {
                    onRefresh();
                } else {
                    mRefreshLayout.autoRefresh();
                }
            }
        }
    }

    /**
     * Sets the image width, makes the empty list and the adapter, then adds the mode's own views
     * and listeners. Marketing mode needs nothing beyond the adapter.
     */
    private void init() {
        mWorthItemWidth = Screen.getWidth(getContext());
        mWorthItemHeight = Screen.dip2px(getContext(), 300);
        worthList = new ArrayList<>();
        initRecyclerView();

        if (type == HOME) {
            initHome();
        } else if (type == SEARCH) {
            initSearch();
        } else if (type == RECOMMEND_CLASSIFICATION || type == RECOMMEND_BRAND) {
            // The refresh layout is disabled here, so these modes cannot be pulled to refresh.
            mWorthDetail = (WorthDetail) getArguments().getSerializable("item");
            mRefreshLayout.setRefreshEnabled(false);
        } else if (type == BRAND) {
            brandId = getArguments().getInt("brandId");

            // Nested scrolling of the list follows the childCanScroll flag posted with each
            // BrandDetailScrollStateChange.
            busSubscription = RxBus.getInstance().tObservable(BrandDetailScrollStateChange.class)
                    .subscribe(new Action1<BrandDetailScrollStateChange>() {
                        @Override
                        public void call(BrandDetailScrollStateChange brandDetailScrollStateChange) {
                            mRecyclerView.setNestedScrollingEnabled(brandDetailScrollStateChange.childCanScroll);
                        }
                    });


            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // Load-more is started by hand when scrolling down with the last row in view.
                    // For example, with 20 items and last visible index 19, 20 <= 20 holds and
                    // startLoadMore runs, unless a load is already running.
                    if (dy >= 0) {
                        super.onScrolled(recyclerView, dx, dy);
                        int totalItem = mRecyclerView.getAdapter().getItemCount();
                        int lastVisibleIndex = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
                        if (!mRefreshLayout.isLoadingMore()
                                && totalItem <= (lastVisibleIndex + 1)) {
                            mRefreshLayout.startLoadMore();
                        }
                    }
                }
            });


        }
    }

    /**
     * A null keyword empties the list without fetching. Any other keyword is stored and triggers a
     * refresh. Both cases first remove the end-of-results footer so load-more works again.
     */
    private void initSearch() {
        busSubscription = RxBus.getInstance().tObservable(SearchKeywordEvent.class).subscribe(new Action1<SearchKeywordEvent>() {
            @Override
            public void call(SearchKeywordEvent searchKeywordEvent) {
                setFooterView(false);
                if (searchKeywordEvent.keyword == null) {
                    worthList.clear();
                    mRecyclerView.getAdapter().notifyDataSetChanged();
                } else {
                    keyword = searchKeywordEvent.keyword;
                    mRefreshLayout.autoRefresh();
                }
            }
        });

        addSortBar();
        lightBackground();
    }

    /**
     * Old style gets the category listener, the header with its own sort buttons, and a banner
     * request. New style gets only the sort bar.
     */
    private void initHome() {
        if (!newStyle) {
            listenCategoryChange();
            addHeaderView();
            mWorthPresenter.bannerList();
        } else {
            addSortBar();
        }
    }

    private void addSortBar() {
        // Returns quietly if the view is not yet created. A ViewStub can be inflated only once, so
        // this must run a single time per view.
        if (getView() == null) {
            return;
        }

        ((ViewStub) getView().findViewById(R.id.stub_sortbar)).inflate();
        // All four sort buttons send their clicks to onClick, which passes radio buttons on to
        // onSortBarRadioButtonClicked.
        getView().findViewById(R.id.price).setOnClickListener(this);
        getView().findViewById(R.id.popular).setOnClickListener(this);
        getView().findViewById(R.id.sale).setOnClickListener(this);
        getView().findViewById(R.id.latest).setOnClickListener(this);
    }

    /**
     * Inflates the header stub with the brand, menu and search buttons and a second set of sort
     * buttons. Every app bar offset change is posted on the bus as an AppBarOffsetChange.
     */
    private void addHeaderView() {
        if (getView() == null) {
            return;
        }

        ((ViewStub) getView().findViewById(R.id.stub_header)).inflate();

        TextView brandView = ((TextView) getView().findViewById(R.id.brand));
        titleView = ((TextView) getView().findViewById(R.id.title));
        menuButton = ((ImageButton) getView().findViewById(R.id.menu));
        ImageButton searchButton = ((ImageButton) getView().findViewById(R.id.search));
        brandView.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        searchButton.setOnClickListener(this);

        getView().findViewById(R.id.price).setOnClickListener(this);
        getView().findViewById(R.id.popular).setOnClickListener(this);
        getView().findViewById(R.id.sale).setOnClickListener(this);
        getView().findViewById(R.id.latest).setOnClickListener(this);

        AppBarLayout appBarLayout = ((AppBarLayout) getView().findViewById(R.id.appbar));
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                RxBus.getInstance().post(new AppBarOffsetChange(verticalOffset));
            }
        });
    }


    @Override
    public void onError(String message) {
        // Ends the refresh or load-more state before showing the message, so the progress
        // indicator does not stay up.
        onRefreshComplete();
        getSVProgress().showInfoWithStatus(message);
    }


    private void onSortBarRadioButtonClicked(RadioButton radioButton) {
        // Finds the index from the button id: 0 unless popular (1), price (2) or sale (3), so the
        // latest button keeps 0.
        int index = radioButton.getId() == R.id.popular ? 1 : 0;
        index = radioButton.getId() == R.id.price ? 2 : index;
        index = radioButton.getId() == R.id.sale ? 3 : index;

        orderType = orderTypes[index];

        // Latest always refreshes with the bare "New" order.
        if (radioButton.getId() == R.id.latest) {
            mRefreshLayout.autoRefresh();
            mRecyclerView.scrollToPosition(0);
        } else {
            // Clicking a checked button again toggles between descending and ascending order
            if (radioButton.isChecked()) {
                // The activated state holds the direction. For example, price going from not
                // activated to activated sends "PriceDesc", and the next click sends "PriceAsc".
                // If the button is not checked, orderType keeps the bare name and no refresh
                // starts.
                radioButton.setActivated(!radioButton.isActivated());
                orderType += radioButton.isActivated() ? desc : asc;
                mRefreshLayout.autoRefresh();
            }
            mRecyclerView.scrollToPosition(0);
        }
    }

    @Override
    public void onClick(View v) {
        // A radio button is handled by the sort logic and then still goes through the id switch,
        // where its id matches no case.
        if (v instanceof RadioButton) {
            onSortBarRadioButtonClicked((RadioButton) v);
        }

        switch (v.getId()) {
            case R.id.search:
                GoodsSearchActivity.start(getContext());
                break;
            case R.id.brand:
                // Opens the brand list from this fragment with false and 0 as arguments.
                BrandActivity.start(this,false,0);
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // The banner timer runs only while the fragment is visible. Each new subscription to the
        // interval starts its own 5000 ms count from zero.
        if (!isVisibleToUser) {
            if (pagerRunnerSubscription != null && !pagerRunnerSubscription.isUnsubscribed()) {
                pagerRunnerSubscription.unsubscribe();
            }
        } else {
            // Both fields are null until loadBanner has run, so fragments without a banner never
            // start a timer.
            if (pagerRunnerObservable != null && pagerRunner != null) {
                pagerRunnerSubscription = pagerRunnerObservable
                        .subscribe(pagerRunner);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Both were made with this view; the next view makes its own.
        if (pagerRunnerSubscription != null && !pagerRunnerSubscription.isUnsubscribed()) {
            pagerRunnerSubscription.unsubscribe();
        }
        if (busSubscription != null && !busSubscription.isUnsubscribed()) {
            busSubscription.unsubscribe();
        }
    }


    private void listenCategoryChange() {
        // Each CategoryEvent changes the header title and the category filter, then refreshes the
        // list. setTitle needs titleView, which addHeaderView sets right after this listener is
        // registered.
        busSubscription = RxBus.getInstance().tObservable(CategoryEvent.class).subscribe(new Action1<CategoryEvent>() {
            @Override
            public void call(CategoryEvent categoryEvent) {
                setTitle(categoryEvent.category.name);
                categoryId = categoryEvent.category.id;
                mRefreshLayout.autoRefresh();
            }
        });
    }

    private void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * The recommendation and list modes use a horizontal row of grid cells. The other modes use a
     * vertical list with GoodsAdapter when newStyle is set and WorthListAdapter otherwise. All
     * adapters share worthList.
     */
    private void initRecyclerView() {
        if (type == RECOMMEND_BRAND || type == RECOMMEND_CLASSIFICATION || type == RECOMMEND_LIST) {
            LinearLayoutManager linearLayout = new LinearLayoutManager(getContext());
            linearLayout.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayout);
            mRecyclerView.setAdapter(new WorthGridAdapter(R.layout.item_worth_grid, worthList));
        } else {
            LinearLayoutManager manager = new LinearLayoutManager(getContext());
            mRecyclerView.setLayoutManager(manager);
            if (newStyle) {
                mRecyclerView.setAdapter(new GoodsAdapter(R.layout.item_new_goods, worthList, false, false));
            } else {
                mRecyclerView.setAdapter(new WorthListAdapter(R.layout.item_worth_list, worthList));
            }
        }

        // A tap on any row opens the detail screen for the adapter's item at that position.
        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                openDetail((WorthItem) baseQuickAdapter.getItem(i), view);
            }
        });
    }

    private void openDetail(WorthItem item, View view) {
        // Passes the row's view with id imageView along with the item to the detail activity.
        WorthDetailActivity.start(getActivity(), item, view.findViewById(R.id.imageView));
    }

    @Override
    protected void fetchData() {
        if (type == MARKETING) {
            mWorthPresenter.bannerResultList(page, getArguments().getInt("id"));
        } else if (type == HOME) {
            mWorthPresenter.worthList(page, orderType, categoryId);
        } else if (type == SEARCH) {
            mWorthPresenter.worthSearch(page, keyword, orderType);
        } else if (type == RECOMMEND_BRAND) {
            // Brand recommendations send classification 0, and classification recommendations send
            // the item's classification id.
            mWorthPresenter.worthDetailRecommend(page, "Brand",
                    mWorthDetail.category_id, mWorthDetail.brand_id, 0);
        } else if (type == RECOMMEND_CLASSIFICATION) {
            mWorthPresenter.worthDetailRecommend(page, "Classification",
                    mWorthDetail.category_id, mWorthDetail.brand_id, mWorthDetail.classification_id);
        } else if (type == BRAND) {
            mWorthPresenter.worthListInBrand(page, brandId);
        }
    }

    @Override
    public void loadBanner(final List<Banner> list) {

        // Read the first banner's image size to compute the pager height
        sizeRequest
                .load(Uri.parse(list.get(0).imageUrl))
                .into(new SimpleTarget<BitmapFactory.Options>() {
                    @Override
                    public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                        WorthListAdapter adapter = (WorthListAdapter) mRecyclerView.getAdapter();
                        View bannerView = LayoutInflater.from(getContext()).inflate(R.layout.view_banner, mRecyclerView, false);
                        ViewPager viewPager = (ViewPager) bannerView.findViewById(R.id.banner_pager);
                        ViewGroup.LayoutParams params = viewPager.getLayoutParams();
                        int screenWidth = Screen.getWidth(getContext());
                        float ratio = (float) resource.outWidth / resource.outHeight;
                        // The height follows the image's aspect ratio at full screen width, minus
                        // 200 px. For example, a 750x300 image on a 1080 px screen gives ratio
                        // 2.5, 1080 / 2.5 = 432, and height 232.
                        int height = (int) (screenWidth / ratio) - 200;
                        params.height = height;
                        params.width = screenWidth;
                        viewPager.setLayoutParams(params);
                        viewPager.setAdapter(new BannerPageAdapter(list, screenWidth, height));
                        CircleIndicator indicator = (CircleIndicator) bannerView.findViewById(R.id.indicator);
                        indicator.setViewPager(viewPager);

                        // The timer starts before the header is attached, and its subscription is
                        // stored for setUserVisibleHint and onDestroyView.
                        setBannerPagerAutoScroll(viewPager, list.size());
                        adapter.addHeaderView(bannerView);
                    }
                });


    }

    /**
     * Every 5000 ms, on the main thread, moves to the next page and wraps from the last page back
     * to the first. With size 3 the pages go 0, 1, 2, 0. The action and observable are stored so
     * the timer can be restarted later.
     */
    private void setBannerPagerAutoScroll(final ViewPager viewPager, final int size) {
        pagerRunner = new Action1<TimeInterval<Long>>() {
            @Override
            public void call(TimeInterval<Long> longTimeInterval) {
                if (viewPager.getCurrentItem() >= size - 1) {
                    viewPager.setCurrentItem(0);
                } else {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                }
            }
        };

        pagerRunnerObservable = Observable
                .interval(5000, TimeUnit.MILLISECONDS).timeInterval()
                .observeOn(AndroidSchedulers.mainThread());
        pagerRunnerSubscription =
                pagerRunnerObservable.subscribe(pagerRunner);
    }

    @Override
    public void loadWorth(List<WorthItem> list) {
        // Page 0 replaces the list and later pages append. Either way the end-of-results footer is
        // removed and load-more is enabled again.
        if (page == 0) {
            worthList.clear();
        }
        worthList.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        onRefreshComplete();
        setFooterView(false);
    }

    @Override
    public void resultEmpty() {
        onRefreshComplete();
        if (type == SEARCH && page == 0) {
            RxBus.getInstance().post(new SimpleEvent("searchEmpty"));
        } else if (type == SEARCH) {
            setFooterView(true);
        }
    }

    /**
     * The footer text view is built once, 40 dp high, centered, with 10 sp text.
     */
    private void initFooterView() {
        if (mFooterView == null) {
            TextView textView = new TextView(getContext());
            textView.setHeight(Screen.dip2px(getContext(), 40));
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            textView.setText("————为保障信息时效,以上为10天内值得买————");
            mFooterView = textView;
        }
    }

    /**
     * Adding also turns off load-more. Removing happens only if the footer was ever built, and
     * only then is load-more turned back on.
     */
    private void setFooterView(boolean add) {
        BaseQuickAdapter adapter = (BaseQuickAdapter) mRecyclerView.getAdapter();
        if (add) {
            initFooterView();
            adapter.addFooterView(mFooterView);
            mRefreshLayout.setLoadMoreEnabled(false);
        } else {
            if (mFooterView != null) {
                adapter.removeFooterView(mFooterView);
                mRefreshLayout.setLoadMoreEnabled(true);
            }
        }
    }


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Runs on attach so sizeRequest is ready before onViewCreated and the first bind, both of
        // which may use it.
        createBuilder();
    }

    private void createBuilder() {
        sizeRequest = GlideRequestBuilder.builder(getActivity());
    }

    /**
     * Old-style row: discount label, whole-number price, relative publish time and an image scaled
     * to full width.
     */
    class WorthListAdapter extends BaseQuickAdapter<WorthItem> {
        WorthListAdapter(int layoutResId, List<WorthItem> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder baseViewHolder, final WorthItem worthItem) {
            baseViewHolder.getView(R.id.container).setVisibility(View.VISIBLE);

            String discount;
            // A rate of 1 or more shows a fixed label. Below 0.1 it shows rate times 10 with one
            // decimal, so 0.05 gives "0.5". Otherwise rate times 10 is truncated, so 0.75 gives
            // "7". A unit suffix follows each number.
            if (worthItem.discountRate >= 1) {
                discount = "新款";
            } else if (worthItem.discountRate < 0.1) {
                discount = new DecimalFormat("###0.0").format(worthItem.discountRate * 10d) + "折";
            } else {
                discount = ((int) (worthItem.discountRate * 10)) + "折";
            }
            baseViewHolder.setText(R.id.discount, discount);
            // finalPrice is a string parsed as a double and truncated, so "199.9" shows as 199. A
            // string that is not a number throws NumberFormatException.
            baseViewHolder.setText(R.id.price_, " ¥" + (int) (Double.parseDouble(worthItem.finalPrice)) + " ");
            baseViewHolder.setText(R.id.time, TimeUtil.getTimeIntervalString(worthItem.publishTime));

            final ImageView imageView = baseViewHolder.getView(R.id.imageView);
            // The row's item, so that a size read answered after the row was reused is not shown.
            imageView.setTag(R.id.wothitem_tag, worthItem.picUrl);
            if (worthItem.picUrl != null) {

                // A size already stored on the item skips the size read and sets the view height
                // straight away.
                if (worthItem.width > 0 && worthItem.height > 0) {
                    Glide.with(WorthListFragment.this)
                            .load(worthItem.picUrl)
                            .override(mWorthItemWidth, worthItem.height)
                            .placeholder(R.mipmap.ic_default)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(imageView);
                    setImage(imageView, mWorthItemWidth, worthItem.height);

                } else {

                    // Size unknown yet: read it first, then scale the image to the item width
                    sizeRequest
                            .load(Uri.parse(worthItem.picUrl))
                            .into(new SimpleTarget<BitmapFactory.Options>() {
                                @Override
                                public void onResourceReady(BitmapFactory.Options resource, GlideAnimation<? super BitmapFactory.Options> glideAnimation) {
                                    L.debug("size ready", resource.outHeight + " " + resource.outWidth);
                                    int width = resource.outWidth;
                                    int height = resource.outHeight;
                                    float ratio = (float) width / height;
                                    // The height keeps the image's aspect ratio at item width. For
                                    // example, a 600x400 image with width 1080 gives ratio 1.5 and
                                    // height 720.
                                    int h = (int) (mWorthItemWidth / ratio);
                                    // Stored on the item before the reuse check, so the next bind
                                    // of this item takes the known-size path even if this result
                                    // is dropped.
                                    worthItem.width = mWorthItemWidth;
                                    worthItem.height = h;
                                    if (!worthItem.picUrl.equals(imageView.getTag(R.id.wothitem_tag))) {
                                        return;
                                    }
                                    Glide.with(WorthListFragment.this)
                                            .load(worthItem.picUrl)
                                            .override(mWorthItemWidth, h)
                                            .placeholder(R.mipmap.ic_default)
                                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                                            .into(imageView);
                                    // setImage applies only the height; the width argument has no
                                    // effect.
                                    setImage(imageView, width, h);
                                }
                            });


                }
            } else {
                // With no URL, any pending load on the reused view is cancelled and its old image
                // cleared.
                Glide.clear(imageView);
                imageView.setImageDrawable(null);
            }
        }

        private void setImage(ImageView image, int width, int height) {
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.height = height;
            image.setLayoutParams(layoutParams);
        }
    }

    /**
     * Grid cell for the horizontal modes: images three screen-widths-across with 8 dp gaps and a
     * 4:3 height-to-width ratio, and the raw price string.
     */
    class WorthGridAdapter extends BaseQuickAdapter<WorthItem> {

        WorthGridAdapter(int layoutResId, List<WorthItem> data) {
            super(layoutResId, data);
        }

        private int imageHeight;
        private int imageWidth;


        @Override
        protected void convert(BaseViewHolder baseViewHolder, WorthItem item) {
            ImageView image = baseViewHolder.getView(R.id.imageView);
            ViewGroup.LayoutParams params = image.getLayoutParams();
            // Both sizes are computed at the first bind and cached, since zero marks them as
            // unset.
            if (imageHeight == 0) {
                imageHeight = getImageHeight();
            }
            if (imageWidth == 0) {
                imageWidth = getImageWidth();
            }

            params.height = imageHeight;
            params.width = imageWidth;
            image.setLayoutParams(params);
            Glide.with(image.getContext()).load(item.picUrl).override(imageWidth, imageHeight).into(image);
            baseViewHolder.setText(R.id.price, "¥" + item.finalPrice);
        }

        private int getImageHeight() {
            int space = Screen.dip2px(WorthListFragment.this.getContext(), 8);
            // Four 8 dp gaps are taken from the screen width and the rest split three ways. For
            // example, 1080 px at 3 px per dp gives (1080 - 96) / 3 = 328 wide and (int)(328 * 4 /
            // 3) = 437 high.
            int width = (Screen.getWidth(WorthListFragment.this.getContext()) - space * 4) / 3;
            return (int) (width * (4f / 3f));
        }

        private int getImageWidth() {
            int space = Screen.dip2px(WorthListFragment.this.getContext(), 8);
            return (Screen.getWidth(WorthListFragment.this.getContext()) - space * 4) / 3;
        }
    }

    /**
     * One page per banner. Each page is a new ImageView that fills the pager, is cropped to the
     * pager size, and opens the marketing screen for its banner when tapped.
     */
    class BannerPageAdapter extends PagerAdapter {
        List<Banner> banners;
        int mWidth, mHeight;

        public BannerPageAdapter(List<Banner> list, int width, int height) {
            banners = list;
            mWidth = width;
            mHeight = height;
        }

        @Override
        public int getCount() {
            return banners.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key object, so identity is the
            // match.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView image = new ImageView(container.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            image.setLayoutParams(params);
            image.setClickable(true);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MarketingActivity.start(v.getContext(), banners.get(position));
                }
            });

            Glide.with(WorthListFragment.this)
                    .load(banners.get(position).imageUrl)
                    .override(mWidth, mHeight)
                    .centerCrop()
                    .into(image);
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view created for that position by instantiateItem.
            container.removeView((View) object);
        }
    }
}
