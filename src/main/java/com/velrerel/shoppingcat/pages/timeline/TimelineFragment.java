/*
 * One page of the timeline, showing either the hot or the nearby feed as chosen by the int given
 * to newInstance. onViewCreated reads that int, sets the label and list type, attaches the
 * adapter, creates a TimelinePresenter and fetches. The presenter calls back loadTimeline, which
 * clears the list on page 0, appends the new posts and refreshes the RecyclerView. page,
 * mRecyclerView and onRefreshComplete are inherited from BaseFragment.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseFragment;
import com.velrerel.shoppingcat.pages.timeline.data.Timeline;
import com.velrerel.shoppingcat.pages.timeline.data.TimelineType;

import java.util.ArrayList;
import java.util.List;

public class TimelineFragment extends BaseFragment implements Contract.View {
    /**
     * Values for newInstance; any other int leaves the label unchanged and the feed on hot.
     */
    public static final int HOT = 100;
    public static final int NEARBY = 200;

    TimelinePresenter mTimeLinePresenter;
    @BindView(R.id.text)
    TextView textView;

    List<Timeline> timelineList;

    /**
     * Empty coordinates are sent as they are. The nearby tab asks for TimelineType.nearBy.
     */
    private String latitude="",longitude="";
    /**
     * Hot by default; only NEARBY switches it.
     */
    private String listType = TimelineType.hot;

    public static TimelineFragment newInstance(int type) {
        Bundle args = new Bundle();
        // Stored under the key "name", which onViewCreated reads back.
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
        // Relies on newInstance having set the arguments.
        int type = getArguments().getInt("name");
        if (type == HOT) textView.setText("热门");
        if (type == NEARBY) {
            textView.setText("附近");
            listType = TimelineType.nearBy;
        }
        // The adapter holds this same list object, so loadTimeline changes it in place and then
        // notifies.
        timelineList = new ArrayList<>();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(new TimelineAdapter(R.layout.item_timeline, timelineList));
        // Created before fetchData, which calls it.
        mTimeLinePresenter = new TimelinePresenter(this);
        fetchData();
    }


    @Override
    protected void fetchData() {
        mTimeLinePresenter.getList(page, listType, latitude, longitude);
    }

    @Override
    public void loadTimeline(List<Timeline> list) {
        // Page 0 replaces the list and later pages append: page 0 with 10 posts then page 1 with
        // 10 gives 20 rows.
        if (page == 0) timelineList.clear();
        timelineList.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();
        // Called once per delivered page, after the adapter has been notified.
        onRefreshComplete();
    }

    /**
     * Each row shows the author, the text and the first picture.
     */
    class TimelineAdapter extends BaseQuickAdapter<Timeline> {

        public TimelineAdapter(int layoutResId, List<Timeline> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Timeline item) {
            helper.setText(R.id.nick, item.nick)
                    .setText(R.id.content, item.content);
            ImageView imageView = helper.getView(R.id.imageView);
            // Glide clears the ImageView for a null model, so a recycled row with no pictures
            // doesn't keep the previous post's image; pics has to be non-null.
            Glide.with(TimelineFragment.this).load(item.pics.isEmpty() ? null : item.pics.get(0).pic).into(imageView);
        }
    }
}
