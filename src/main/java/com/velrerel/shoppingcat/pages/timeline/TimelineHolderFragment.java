/*
 * Hosts the timeline as a two-page ViewPager, hot first and nearby second, each page a
 * TimelineFragment, plus a floating button that opens PublishTypeActivity. The header view is
 * inflated on first request and reused after that.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment;

public class TimelineHolderFragment extends BaseFragment {


    private View headerView;


    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @Override
    protected int layoutId() {
        return R.layout.fragment_timeline_holder;
    }

    @Override
    public View getHeaderView() {
        // Inflated on the first call and cached, so every caller gets the same view.
        if (headerView == null) initHeaderView();
        return headerView;
    }

    private void initHeaderView() {
        // Inflated with no parent, so the root layout attributes of header_timeline aren't applied
        // until it is added to a parent.
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.header_timeline, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The child fragment manager ties the page fragments to this fragment's lifecycle.
        mViewPager.setAdapter(new TimelinePagerAdapter(getChildFragmentManager()));
    }

    @OnClick(R.id.fab)
    public void openPublish() {
        PublishTypeActivity.start(getContext());
    }

    class TimelinePagerAdapter extends FragmentPagerAdapter {

        public TimelinePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 is hot; any other position is nearby.
            return position == 0 ? TimelineFragment.newInstance(TimelineFragment.HOT) : TimelineFragment.newInstance(TimelineFragment.NEARBY);
        }

        @Override
        public int getCount() {
            // Has to agree with getItem, which covers these two pages.
            return 2;
        }
    }
}
