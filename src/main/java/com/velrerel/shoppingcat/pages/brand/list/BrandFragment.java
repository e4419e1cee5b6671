/*
 * Shows brands in one of two layouts chosen by its arguments. One is a horizontal strip of round
 * icons built from a passed list plus a trailing more entry. The other is a three-column grid
 * filled page by page through the presenter and filtered by a first letter. Both paths share
 * mBrands, which the adapter draws and the click handlers index into. A click opens the full list,
 * returns the brand as an activity result in album mode, or opens the brand's detail page.
 */
package com.velrerel.shoppingcat.pages.brand.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.brand.detail.BrandDetailNewStyleActivity;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.glide.GlideCircleTransformation;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.ClearBrandEvent;
import com.velrerel.shoppingcat.widget.SquareRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class BrandFragment extends BaseFragment implements BrandContract.BrandView{
    private BrandPresenter mPresenter;
    private List<Brand> mBrands;
    private BrandAdapter mBrandAdapter;
    private boolean isAlbum;
    private int mBrandId;
    private Subscription mSubscription;
    private boolean fromHome;
    public static int TYPE_FAVORITE = 100;
    /**
     * Empty means no letter has been chosen; the host sets it from its drop-down and fetchData
     * sends it with each request.
     */
    private String mBrandFirstLetter = "";

    @Override protected int layoutId() {
        return R.layout.view_refresh_recycler_view;
    }

    public BrandFragment() {

    }

    /**
     * Arguments for the grid path: album mode and the brand id to show as checked.
     */
    public static BrandFragment newInstance(boolean isAlbum, int brandId) {
        Bundle args = new Bundle();
        args.putBoolean("isAlbum", isAlbum);
        args.putInt("brandId", brandId);
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Arguments for the strip path; the home key alone selects it in onViewCreated.
     */
    public static BrandFragment homeRecommendList(ArrayList<Brand> list) {
        Bundle args = new Bundle();
        args.putBoolean("home", true);
        args.putSerializable("brandList", list);
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Carries no home key, so this fragment takes the grid path with isAlbum false and brandId 0
     * as the Bundle defaults.
     */
    public static BrandFragment favoriteList() {
        Bundle args = new Bundle();
        args.putInt("type", TYPE_FAVORITE);
        BrandFragment fragment = new BrandFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presence of the home key is enough to pick the strip layout, whatever its value.
        fromHome = getArguments().containsKey("home") || getArguments().getBoolean("home");
        if(fromHome){
            initWithHomeStyle();
        }else{
            initWithBrandHomeStyle();
        }
    }

    private void initWithBrandHomeStyle() {

        isAlbum = getArguments().getBoolean("isAlbum");
        mBrandId = getArguments().getInt("brandId");
        // Three brands per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);
        mRecyclerView.setLayoutManager(gridLayoutManager);
        mBrands = new ArrayList<>();
        mBrandAdapter = new BrandAdapter(R.layout.item_brand, mBrands);
        mRecyclerView.setAdapter(mBrandAdapter);
        mRecyclerView.setHasFixedSize(true);

        // mBrands was just created empty, so this hinges on mPresenter: the ClearBrandEvent
        // subscription exists only when a presenter was attached before the view was created, as
        // BrandActivity does.
        if (mBrands.size() == 0 && mPresenter != null) {
            initEvent();
        }

        // Triggers the first load without waiting for a pull gesture.
        mRefreshLayout.autoRefresh();

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // Position i indexes mBrands because the adapter was built on that same list.
                onBrandClicked(mBrands.get(i));
            }
        });
    }

    private void initWithHomeStyle() {
        mBrands = new ArrayList<>();
        // A trailing "more" entry with brandId -1 is appended to a copy of the passed list, so a
        // view created again adds no second one. The adapter draws it with the more icon.
        List<Brand> brands = new ArrayList<>((List<Brand>) getArguments().getSerializable("brandList"));
        // 添加更多品牌
        brands.add(new Brand(-1,null,"更多品牌"));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // The adapter gets the empty mBrands, while the copy with the extra entry goes to
        // loadBrands, which fills mBrands and notifies this adapter.
        mRecyclerView.setAdapter(new BrandAdapter(R.layout.item_brand_linear, mBrands));

        loadBrands(brands);

        mRecyclerView.addOnItemTouchListener(new OnItemClickListener() {
            @Override public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                Brand brand = mBrands.get(i);
                // A fresh Brand is built from the clicked entry's id, picture and name before it
                // is passed on.
                onBrandClicked(new Brand(brand.brandId, brand.brandPic, brand.brandName));
            }
        });
    }

    private void initEvent() {
        mSubscription = RxBus.getInstance().tObservable(ClearBrandEvent.class).subscribe(new Action1<ClearBrandEvent>() {
            @Override public void call(ClearBrandEvent clearBrandEvent) {
                // Only the close variant acts here. It picks a placeholder brand with id 0 and the
                // label 品牌, which in album mode goes back to the caller like any other pick.
                if(clearBrandEvent.isClose){
                    Brand brand = new Brand();
                    brand.id = 0;
                    brand.name = "品牌";
                    onBrandClicked(brand);
                }
            }
        });
    }

    private void onBrandClicked(Brand brand) {
        // Id -1 opens the full list in non-album mode with no preselection. Album mode returns the
        // brand under the key brand and closes the host; otherwise the detail page opens for the
        // id.
        if(brand.id==-1){
            BrandActivity.start(this, false,0);
        }else if(isAlbum){
            Intent data = new Intent();
            data.putExtra("brand", brand);
            getActivity().setResult(Activity.RESULT_OK, data);
            getActivity().finish();
        }else {
            BrandDetailNewStyleActivity.start(getActivity(),brand.id);
        }
    }

    @Override public void onAttach(Context context) {
        super.onAttach(context);
    }

    public void setBrandFirstLetter(String brandFirstLetter){
        mBrandFirstLetter = brandFirstLetter;
        // The letter is stored before refreshing, since fetchData reads the field when it runs.
        mRefreshLayout.autoRefresh();
    }
    public String getBrandFirstLetter(){
        return mBrandFirstLetter;
    }
    @Override protected void fetchData() {
        mPresenter.getBrands(page,mBrandFirstLetter);
    }

    @Override public void loadBrands(List<Brand> brandList) {
        // Page 0 replaces the list and any other page appends, so a second page of 12 after a
        // first page of 12 leaves 24 items.
        if (page == 0) {
            mBrands.clear();
        }
        mBrands.addAll(brandList);
        // Notifies whichever adapter is attached, so the same method serves both the grid and the
        // strip.
        mRecyclerView.getAdapter().notifyDataSetChanged();
        onRefreshComplete();
    }

    @Override public void setPresenter(BrandContract.BrandPresenter presenter) {
        mPresenter = (BrandPresenter) presenter;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The null check is needed because initEvent runs only when a presenter was present at
        // view creation, and never on the strip path.
        if(mSubscription!=null && !mSubscription.isUnsubscribed()){
            mSubscription.unsubscribe();
        }
    }

    class BrandAdapter extends BaseQuickAdapter<Brand> {

        public BrandAdapter(int layoutResId, List<Brand> data) {
            super(layoutResId, data);
        }

        @Override protected void convert(BaseViewHolder baseViewHolder, Brand brand) {
            if(!fromHome){
                // Grid items use a SquareRelativeLayout root so the preselected brand can be shown
                // as checked.
                SquareRelativeLayout squareRelativeLayout = (SquareRelativeLayout) baseViewHolder.getConvertView();
                // A match also posts ClearBrandEvent(false), which the host activity answers by
                // labelling its right title 重置; this repeats each time the matching cell is bound.
                if (mBrandId == brand.id) {
                    squareRelativeLayout.setChecked(true);
                    RxBus.getInstance().post(new ClearBrandEvent(false));
                } else {
                    squareRelativeLayout.setChecked(false);
                }
                Glide.with(baseViewHolder.getConvertView().getContext())
                        .load(brand.image_url)
                        .into((ImageView) baseViewHolder.getView(R.id.imageView));
            }else{
                baseViewHolder.setText(R.id.title,brand.brandName);
                // 80 dp converted to pixels and used as both sides of the loaded image before the
                // centre crop and circle transform.
                int width = Screen.dip2px(getContext(), 80);
                if(brand.brandId==-1){
                    //更多品牌
                    baseViewHolder.setImageResource(R.id.imageView, R.mipmap.ic_more);
                }else {
                    Glide.with(getContext())
                            .load(brand.brandPic)
                            .override(width, width)
                            .centerCrop()
                            .bitmapTransform(new GlideCircleTransformation(getContext()))
                            .into((ImageView) baseViewHolder.getView(R.id.imageView));
                }
            }
        }
    };

}
