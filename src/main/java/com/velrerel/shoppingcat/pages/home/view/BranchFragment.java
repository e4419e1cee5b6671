/*
 * Shows one home branch, chosen by the int "sex" argument: a header with a banner pager, two
 * four-tile panels, a brand strip and a buyer-choice list, above a tab bar and a pager of goods
 * lists, one per category. onViewCreated creates a HomePresenter with this fragment as its view
 * and asks for categories and module data. Results return through loadCategory and loadHomeModule,
 * and a module failure through onHomeModuleError, which shows a retry message. A scroll listener
 * moves the tab layout into a top container once scrolling passes the header height measured in
 * onResume, and posts a HomeTabBarChangeEvent on each move.
 */
package com.velrerel.shoppingcat.pages.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.brand.list.BrandFragment;
import com.velrerel.shoppingcat.pages.home.HomeContract;
import com.velrerel.shoppingcat.pages.home.HomePresenter;
import com.velrerel.shoppingcat.pages.home.data.beans.GoodsCategory;
import com.velrerel.shoppingcat.pages.home.data.beans.HomeModule;
import com.velrerel.shoppingcat.pages.worth.MarketingActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.glide.GlideRoundCornerTransform;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.HomeTabBarChangeEvent;
import com.velrerel.shoppingcat.widget.LoadSateView;

import java.util.ArrayList;
import java.util.List;

import me.relex.circleindicator.CircleIndicator;

public class BranchFragment extends BaseFragment implements HomeContract.View {

    @BindView(R.id.head_container)
    LinearLayout mHeaderContainer;

    @BindView(R.id.scrollView)
    NestedScrollView mScrollView;
    @BindView(R.id.top_tab_container)
    FrameLayout mTopTabContainer;
    @BindView(R.id.bottom_tab_container)
    FrameLayout mBottomTabContainer;
    @BindView(R.id.home_tab_layout)
    TabLayout mTabLayout;

    @BindView(R.id.viewpager)
    ViewPager mGoodViewPager;

    @BindDimen(R.dimen.home_tab_height)
    int mTabHeight;
    @BindView(R.id.banner_pager)
    ViewPager mBannerPager;
    @BindView(R.id.load_state_view)
    LoadSateView mStateView;
    /**
     * True while mTabLayout sits in mTopTabContainer; it is also handed to each goods list
     * fragment when the pager creates that fragment.
     */
    private boolean tabLayoutAddedToTop;
    /**
     * Stays 0 until onResume's posted task measures the header, so before that any positive scroll
     * counts as past the header.
     */
    private int mHeaderHeight;
    private HomePresenter mPresenter;
    /**
     * Stays null until the first loadCategory; afterwards it backs every GoodsPagerAdapter call.
     */
    private List<GoodsCategory> categoryList;
    /**
     * Shared with BannerAdapter, which reads this same list, so adding to it changes the pager's
     * page count.
     */
    private ArrayList<HomeModule.BannerBean> mBannerList;
    /**
     * Set once a module load for the shown view has finished, whether it succeeded or failed. The
     * network callback reloads only after that.
     */
    private boolean firstLoadFinished;
    /**
     * Overwritten from the arguments in onViewCreated and passed unchanged to every presenter call
     * and every goods list fragment.
     */
    private int sex = 1;

    @Override
    protected int layoutId() {
        return R.layout.branch_fragment;
    }


    /**
     * Stores sex in the arguments Bundle, which the framework keeps when it recreates the
     * fragment; onViewCreated reads it back through getArguments(), so instances need to come from
     * here.
     */
    public static BranchFragment newInstance(int sex) {
        Bundle args = new Bundle();
        args.putInt("sex", sex);
        BranchFragment fragment = new BranchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Null until loadHomeModule succeeds; the network callback takes null to mean that the module
     * data is still missing.
     */
    private HomeModule mModuleData;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        sex = getArguments().getInt("sex");
        // The presenter must exist before the two requests; their results can arrive in either
        // order, as each feeds its own part of the screen.
        mPresenter = new HomePresenter(this);
        mPresenter.getCategory(sex);
        mPresenter.getModuleData(sex);
        initScrollView();
        initStateView();
    }

    private void initStateView() {
        mStateView.light(true);
        mStateView.setNetworkChangeCallback(new LoadSateView.NetWorkChangeCallback() {
            @Override
            public boolean processNetWorkChange(boolean isConnected) {
                boolean processed = false;
                // Reloads only when connected, with no module data yet, and after the first
                // attempt has ended, so a reconnect during the first load starts no second one. It
                // returns true only when it started a reload.
                if (isConnected && mModuleData == null && firstLoadFinished) {
                    mPresenter.getModuleData(sex);
                    mPresenter.getCategory(sex);
                    processed = true;
                }
                return processed;
            }
        });
    }


    @Override
    public void onHomeModuleError() {
        firstLoadFinished = true;
        mStateView.message("没有网络连接")
                .retryRun(new Runnable() {
                    @Override
                    public void run() {
                        mPresenter.getModuleData(sex);
                        mPresenter.getCategory(sex);
                    }
                })
                .show();
    }

    /**
     * With a measured header of 600 px, scrolling to 601 moves the tab bar up and posts true;
     * scrolling back to 600 or less moves it down and posts false. The flag keeps each move from
     * repeating on every scroll event in the same range.
     */
    private void initScrollView() {
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                if (mScrollView.getScrollY() > mHeaderHeight && !tabLayoutAddedToTop) {
                    // Removed before it is added, because a view can have only one parent and
                    // adding it while still attached would throw.
                    mBottomTabContainer.removeView(mTabLayout);
                    mTopTabContainer.addView(mTabLayout);
                    tabLayoutAddedToTop = true;
                    // Posted after the flag changes, so the event carries the new position.
                    RxBus.getInstance().post(new HomeTabBarChangeEvent(tabLayoutAddedToTop));
                    mScrollView.requestDisallowInterceptTouchEvent(true);

                } else if (mScrollView.getScrollY() <= mHeaderHeight && tabLayoutAddedToTop) {
                    mTopTabContainer.removeView(mTabLayout);
                    mBottomTabContainer.addView(mTabLayout);
                    tabLayoutAddedToTop = false;
                    mScrollView.requestDisallowInterceptTouchEvent(false);
                    RxBus.getInstance().post(new HomeTabBarChangeEvent(tabLayoutAddedToTop));

                }
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false leaves each touch to the scroll view's own handling.
                return false;
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Posted so the height is read after layout, when getHeight() no longer returns 0; it runs
        // on every resume, so the height is measured again each time.
        mHeaderContainer.post(new Runnable() {
            @Override
            public void run() {
                mHeaderHeight = mHeaderContainer.getHeight();
                setContentHeight();

            }
        });
    }

    /**
     * Gives the goods pager a fixed height from Screen.getContentHeight; the cast requires the
     * pager's parent to be a LinearLayout, whose layout params it reads.
     */
    private void setContentHeight() {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) mGoodViewPager.getLayoutParams();
        params.height = Screen.getContentHeight(getContext());
        mGoodViewPager.setLayoutParams(params);
    }


    @Override
    public void loadCategory(List<GoodsCategory> list) {
        // Adds a first tab with id 0 to the caller's own list; with 5 server categories the pager
        // shows 6 tabs, and tab 0 asks GoodsListFragment for second_level_id 0.
        list.add(0, new GoodsCategory(0, "最新深挖"));
        // Only the first category result for this view builds the tabs. Later results are ignored
        // apart from the insert above.
        if (mGoodViewPager.getAdapter() == null) {
            // Copied, so later edits to the caller's list do not change the adapter's data.
            categoryList = new ArrayList<>();
            categoryList.addAll(list);
            // setupWithViewPager listens for adapter changes on the pager, so the tabs are built
            // when the adapter is set on the next line.
            mTabLayout.setupWithViewPager(mGoodViewPager);
            mGoodViewPager.setAdapter(new GoodsPagerAdapter(getChildFragmentManager()));
        }
    }

    @Override
    public void loadHomeModule(HomeModule moduleData) {
        // The answer can come after the view is gone, for example when the user left while loading.
        if (getView() == null) return;
        // Both fields are set before any section is filled, so a failure while filling still
        // leaves the network callback seeing data as present.
        mModuleData = moduleData;
        firstLoadFinished = true;
        setBanner(moduleData.banner);
        // setPanel reads indexes 0 to 3 of both panel lists, so each must hold at least four
        // entries.
        setPanel(moduleData.firstPanel, moduleData.secondPanel);
        setBrands(moduleData.brand);
        setBuyerChoice(moduleData.item);
        // The state view is dismissed only after every section has been filled.
        mStateView.dismiss();

    }

    /**
     * The adapter keeps a reference to mBannerList, so new items are appended to that list and the
     * adapter is notified. Each call for the same view adds to the items already there.
     */
    private void setBanner(List<HomeModule.BannerBean> list) {
        if (mBannerPager.getAdapter() == null) {
            mBannerList = new ArrayList<>();
            mBannerPager.setAdapter(new BannerAdapter(mBannerList));
        }
        mBannerList.addAll(list);
        mBannerPager.getAdapter().notifyDataSetChanged();
        // The indicator is attached again after each change so its dots match the new page count.
        CircleIndicator indicator = getView().findViewById(R.id.indicator);
        indicator.setViewPager(mBannerPager);
    }

    /**
     * Both panels use the same child ids; each lookup is made inside its own panel view, so one id
     * finds a different widget in each panel.
     */
    private void setPanel(List<HomeModule.HomePanel> first, List<HomeModule.HomePanel> second) {
        if (getView() != null) {
            {
                View firstPanel = getView().findViewById(R.id.first_panel);
                setPanelText(firstPanel, R.id.top_left_title, first.get(0).title);
                setPanelText(firstPanel, R.id.top_right_title, first.get(1).title);
                setPanelText(firstPanel, R.id.bottom_left_title, first.get(2).title);
                setPanelText(firstPanel, R.id.bottom_right_title, first.get(3).title);

                setPanelImage(firstPanel, R.id.top_left_img, first.get(0));
                setPanelImage(firstPanel, R.id.top_right_img, first.get(1));
                setPanelImage(firstPanel, R.id.bottom_left_img, first.get(2));
                setPanelImage(firstPanel, R.id.bottom_right_img, first.get(3));

            }
            {
                View secondPanel = getView().findViewById(R.id.second_panel);
                setPanelText(secondPanel, R.id.top_left_title, second.get(0).title);
                setPanelText(secondPanel, R.id.top_right_title, second.get(1).title);
                setPanelText(secondPanel, R.id.bottom_left_title, second.get(2).title);
                setPanelText(secondPanel, R.id.bottom_right_title, second.get(3).title);
                setPanelImage(secondPanel, R.id.top_left_img, second.get(0));
                setPanelImage(secondPanel, R.id.top_right_img, second.get(1));
                setPanelImage(secondPanel, R.id.bottom_left_img, second.get(2));
                setPanelImage(secondPanel, R.id.bottom_right_img, second.get(3));
            }
        }

    }

    private void setPanelText(View view, int id, String text) {
        TextView textView = view.findViewById(id);
        textView.setText(text);
    }

    /**
     * Loads the tile image with 6 dp rounded corners and a default placeholder; a click opens
     * MarketingActivity with the panel's title and id, which is why panel is final.
     */
    private void setPanelImage(View view, int id, final HomeModule.HomePanel panel) {
        ImageView imageView = view.findViewById(id);
        Glide.with(this)
                .load(panel.imageUrl)
                .placeholder(R.mipmap.ic_default)
                .bitmapTransform(new GlideRoundCornerTransform(getContext(), Screen.dip2px(getContext(), 6), 0))
                .into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarketingActivity.start(getContext(), new Banner(panel.title, panel.id));
            }
        });
    }

    /**
     * The raw cast requires the list from the module answer to be an ArrayList, or it throws
     * ClassCastException.
     */
    private void setBrands(List<Brand> list) {
        BrandFragment fragment = BrandFragment.homeRecommendList((ArrayList) list);
        // Replaced, not added: a rebuilt screen has the strip it restored there already.
        getChildFragmentManager().beginTransaction().replace(R.id.brand_container, fragment).commit();

    }

    private void setBuyerChoice(List<WorthItem> item) {
        // Uses the same replace-on-commit pattern as the brand strip, inside buyer_container; the
        // cast likewise requires an ArrayList.
        GoodsListFragment fragment = GoodsListFragment.buyer((ArrayList<WorthItem>) item, false);
        getChildFragmentManager().beginTransaction().replace(R.id.buyer_container, fragment).commit();

    }

    /**
     * Makes one GoodsListFragment per category, in categoryList order, with the category's
     * second-level name as its tab title. FragmentPagerAdapter calls getItem only when no fragment
     * is stored for a position, so each list receives tabLayoutAddedToTop as it was when that list
     * was created.
     */
    class GoodsPagerAdapter extends FragmentPagerAdapter {

        public GoodsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            GoodsCategory category = categoryList.get(position);
            return GoodsListFragment.newInstance(sex, category.second_level_id, tabLayoutAddedToTop);
        }

        @Override
        public int getCount() {
            return categoryList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return categoryList.get(position).second_level_name;
        }
    }


    /**
     * Shows one ImageView per banner entry; height is 280 dp converted to pixels and width is the
     * screen width, and both size the Glide request.
     */
    class BannerAdapter extends PagerAdapter {


        ArrayList<HomeModule.BannerBean> list;

        int width, height;

        public BannerAdapter(ArrayList<HomeModule.BannerBean> list) {
            this.list = list;
            this.height = Screen.dip2px(getContext(), 280);
            this.width = Screen.getWidth(getContext());
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Each page is a new ImageView that shows the default image as its background until Glide
         * loads the picture; the view itself is returned as the page key, which isViewFromObject
         * compares against.
         */
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {

            ImageView imageView = new ImageView(container.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            imageView.setLayoutParams(params);
            imageView.setClickable(true);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The entry is looked up in the shared list when the click happens, using the
                    // position captured for this page.
                    MarketingActivity.start(getContext(), new Banner(list.get(position).title, list.get(position).id));
                }
            });
            imageView.setBackgroundResource(R.mipmap.ic_default);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);


            Glide.with(BranchFragment.this)
                    .load(list.get(position).imageUrl)
                    .override(width, height)
                    .crossFade()
                    .centerCrop()
                    .into(imageView);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaches the page view that instantiateItem added, so the container holds only the
            // pages the pager keeps alive.
            container.removeView((View) object);
        }
    }
}
