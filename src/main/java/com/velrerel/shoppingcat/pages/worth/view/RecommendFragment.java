/*
 * Shows two recommendation lists for a product. When loadWorth delivers a WorthDetail, it builds
 * one brand-based and one classification-based WorthListFragment from it and adds them as child
 * fragments into the R.id.brand and R.id.classfication containers. The collect, up-item and report
 * callbacks do nothing here.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.worth.Contract;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;

import java.util.ArrayList;

/**
 * item 推荐
 */
public class RecommendFragment extends BaseFragment implements Contract.WorthDetailView {

    private ArrayList<WorthListFragment> recommendFragments;
    @BindView(R.id.viewpager)
    ViewPager recommendViewPager;

    public static RecommendFragment newInstance() {
        Bundle bundle = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int layoutId() {
        return R.layout.fragment_recommend;
    }

    @Override
    public void loadWorth(WorthDetail item) {
        addRecommendFragments(item);
    }

    @Override
    public void collectSuccess() {

    }

    @Override
    public void upItemSuccess() {

    }

    @Override
    public void reportIssueSuccess() {

    }

    /**
     * Each call builds a new pair and adds rather than replaces them, committing two separate
     * transactions, so calling loadWorth again stacks another pair into the same containers.
     */
    private void addRecommendFragments(WorthDetail item) {
        recommendFragments = new ArrayList<>();

        WorthListFragment brand = WorthListFragment.recommend(WorthListFragment.RECOMMEND_BRAND, item);
        WorthListFragment classification = WorthListFragment.recommend(WorthListFragment.RECOMMEND_CLASSIFICATION, item);

        getChildFragmentManager().beginTransaction().add(R.id.brand, brand).commit();
        getChildFragmentManager().beginTransaction().add(R.id.classfication, classification).commit();
    }
}
