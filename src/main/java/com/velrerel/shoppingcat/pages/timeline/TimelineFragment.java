package com.velrerel.shoppingcat.pages.timeline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.timeline.data.TimelineType;

public class TimelineFragment extends BaseFragment implements Contract.View {
    /**
     * Type values accepted by newInstance. Any other value leaves the label text as the layout set
     * it.
     */
    public static final int HOT = 100;
    public static final int NEARBY = 200;

    TimelinePresenter mTimeLinePresenter;
    @BindView(R.id.text)
    TextView textView;

    /**
     * Empty coordinates are sent as they are. The tab type does not change listType.
     */
    private String latitude="",longitude="";
    private String listType = TimelineType.hot;

    public static TimelineFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("name",type);
        TimelineFragment fragment = new TimelineFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected int layoutId() {
        return R.layout.fragment_timeline;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getArguments() is null unless the fragment was built by newInstance, so always create it
        // that way.
        int type = getArguments().getInt("name");
        if (type == HOT) textView.setText("热门");
        if (type == NEARBY) textView.setText("附近");
        mTimeLinePresenter = new TimelinePresenter(this);
        fetchData();
    }


    @Override
    protected void fetchData() {
        // page is inherited from BaseFragment.
        mTimeLinePresenter.getList(page, listType, latitude, longitude);
    }
}
