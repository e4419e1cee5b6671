/*
 * Fills a side drawer with a blurred copy of its own layout as the background, plus a category
 * list and a banner list. Once the view exists, a WorthPresenter is asked for both lists and
 * answers through loadCategory and loadBanner, and each list is shown as a vertical list of
 * titles. Picking a category posts a CategoryEvent on RxBus, and picking a banner opens
 * MarketingActivity. Either pick then calls the Callback so the host can close the drawer.
 */
package com.velrerel.shoppingcat.pages.home;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.worth.Contract;
import com.velrerel.shoppingcat.pages.worth.MarketingActivity;
import com.velrerel.shoppingcat.pages.worth.WorthPresenter;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.CategoryEvent;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.blurry.Blurry;

public class LeftDrawerFragment extends BaseFragment implements Contract.BannerView {
    @BindView(R.id.blur_bg)
    ImageView backgroundIv;

    @BindView(R.id.category)
    RecyclerView categoryRecyclerView;
    @BindView(R.id.banner)
    RecyclerView bannerRecyclerView;
    @BindView(R.id.category_title)
    TextView categoryTitle;
    @BindView(R.id.banner_title)
    TextView bannerTitle;

    /**
     * Created in onViewCreated with this fragment as its view, so it exists only once the layout
     * does.
     */
    private WorthPresenter mWorthPresenter;
    /**
     * Set through newInstance or setCallback. close dereferences it on every item click, so it
     * must be set before the lists can be tapped.
     */
    private Callback mCallback;

    @Override
    protected int layoutId() {
        return R.layout.fragment_left_drawer;
    }

    public static LeftDrawerFragment newInstance(Callback cb) {

        // The arguments bundle stays empty. The callback is held in a field, not in the arguments.
        Bundle args = new Bundle();

        LeftDrawerFragment fragment = new LeftDrawerFragment();
        fragment.setArguments(args);
        fragment.setCallback(cb);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setBlurBackground((ViewGroup) view);
        mWorthPresenter = new WorthPresenter(this);
        mWorthPresenter.categoryList();

        mWorthPresenter.bannerList();
    }

    public void setBlurBackground(final ViewGroup view) {

        // Radius 10 with sampling 8 blurs a downscaled copy, and the argb(80,0,0,0) overlay
        // darkens it. The result arrives asynchronously in the listener, which sets it as the root
        // view's background.
        final Blurry.Composer blurry = Blurry.with(getContext()).radius(10).sampling(8).color(Color.argb(80, 0, 0, 0)).async(new Blurry.ImageComposer.ImageComposerListener() {
            @Override
            public void onImageReady(BitmapDrawable drawable) {
                view.setBackground(drawable);
            }
        });
        // The view is drawn into the blur once laid out; before that it has no size.
        view.post(new Runnable() {
            @Override
            public void run() {
                blurry.capture(view).into(backgroundIv);
            }
        });
    }

    @Override
    public void loadBanner(List<Banner> banners) {
        // The section title is made visible when its list arrives.
        bannerTitle.setVisibility(View.VISIBLE);

        initRecyclerView(bannerRecyclerView, banners, new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                MarketingActivity.start(getContext(), (Banner) baseQuickAdapter.getItem(i));

                close();
            }
        });
    }

    @Override
    public void loadCategory(List<Category> categories) {
        categoryTitle.setVisibility(View.VISIBLE);

        // Categories are wrapped as Banner objects so both lists can share LeftCategoryAdapter. An
        // extra first entry with id -1 is added, and the adapter labels it "全部".
        List<Banner> banners = new ArrayList<>();
        Banner b = new Banner();
        b.id = -1;
        b.title = "SHOPPING猫";
        banners.add(b);

        for (Category category : categories) {
            Banner banner = new Banner();
            banner.id = category.id;
            banner.title = category.name;
            banners.add(banner);
        }

        initRecyclerView(categoryRecyclerView, banners, new OnItemClickListener() {
            @Override
            public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped entry is turned back into a Category, so tapping the first entry
                // posts a Category with id -1.
                Banner b = (Banner) baseQuickAdapter.getItem(i);
                Category category = new Category();
                category.id = b.id;
                category.name = b.title;

                RxBus.getInstance().post(new CategoryEvent(category));
                close();
            }
        });
    }

    private void initRecyclerView(RecyclerView recyclerView, List<Banner> categories, OnItemClickListener listener) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Item clicks come through this touch listener, which reports the adapter position used by
        // getItem in the callbacks.
        recyclerView.addOnItemTouchListener(listener);

        LeftCategoryAdapter leftCategoryAdapter = new LeftCategoryAdapter(R.layout.item_left_drawer, categories);
        recyclerView.setAdapter(leftCategoryAdapter);

    }

    public void setCallback(Callback cb) {
        mCallback = cb;
    }

    private void close() {
        mCallback.close();
    }

    class LeftCategoryAdapter extends BaseQuickAdapter<Banner> {

        public LeftCategoryAdapter(int layoutResId, List<Banner> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Banner category) {
            // The id -1 check overrides the stored title, so the first category entry reads "全部"
            // rather than "SHOPPING猫".
            baseViewHolder.setText(R.id.textView, category.id == -1 ? "全部" : category.title);
        }
    }

    public interface Callback {
        public void close();
    }
}
