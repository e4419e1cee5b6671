/*
 * Shows a poster's reviews or worth comments, chosen by the type extra, in a paged pull-to-refresh
 * list. On create it checks the id extra, builds the presenter for that type and starts a refresh.
 * fetchData then asks that same presenter for the current page, and loadReview replaces the list
 * on page 0 or appends otherwise. The add button opens the review editor for a result, and a
 * returned review is put at the top without refetching.
 */
package com.velrerel.shoppingcat.pages.review;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.worth.WorthPresenter;
import com.velrerel.shoppingcat.utils.TimeUtil;
import com.velrerel.shoppingcat.utils.glide.GlideCircleTransformation;

import java.util.ArrayList;
import java.util.List;

public class ReviewListActivity extends BaseActivity implements ReviewContract.View {
    @BindView(R.id.can_content_view)
    RecyclerView recyclerView;
    private int mPosterId;
    private List<Review> mReviews;
    private ReviewAdapter mAdapter;
    private ReviewPresenter mPresenter;
    /**
     * Request code matched in onActivityResult to recognise a review coming back from the editor.
     */
    public static final int ADD_REVIEW_REQ = 1001;
    /**
     * The two type values decide which presenter serves the list and how scores are scaled; an
     * absent type extra means worth.
     */
    public static final int TYPE_WORTH = 200;
    public static final int TYPE_POSTER = 100;
    private int type;
    private WorthPresenter mWorthPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review_list);
        ButterKnife.bind(this);
        initBackArrow();
        initToolbar(null, getString(R.string.review_title), null);
        mPosterId = getIntent().getIntExtra("id", 0);
        type = getIntent().getIntExtra("type", TYPE_WORTH);
        // A missing id extra reads as 0, so the screen reports the error and closes without
        // fetching.
        if (mPosterId == 0) {
            Toast.makeText(this, "打开错误", Toast.LENGTH_SHORT).show();
            finish();
        } else {
            // Only the presenter for this type is created, and fetchData makes the same check, so
            // the other presenter stays null.
            if (type == TYPE_WORTH)
                mWorthPresenter = new WorthPresenter(this);
            else
                mPresenter = new ReviewPresenter(this);
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setOnLoadMoreListener(this);
            mRefreshLayout.autoRefresh();
        }

    }

    @Override
    protected void fetchData() {
        if (type == TYPE_WORTH)
            mWorthPresenter.worthCommentList(page, mPosterId);
        else
            mPresenter.getReviewList(page, mPosterId);
    }

    @Override
    public void onError(String message) {
        super.onError(message);
        onRefreshComplete();
    }

    @Override
    public void loadReview(List<Review> datas) {
        // The adapter is created with the first result or added review, so mReviews stays null
        // until then.
        if (mAdapter == null)
            setUpRecycler();
        // When page is 0, earlier rows are dropped before the new batch is added; any other page
        // appends.
        if (page == 0)
            mReviews.clear();
        mReviews.addAll(datas);
        mAdapter.notifyDataSetChanged();
        onRefreshComplete();

    }

    public void setUpRecycler() {
        mReviews = new ArrayList<>();
        // The adapter wraps mReviews directly, so later changes to the list only need a notify
        // call.
        mAdapter = new ReviewAdapter(R.layout.item_review, mReviews);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
    }

    @OnClick(R.id.add_review)
    public void addReview() {
        // type is passed on so the editor submits to the matching presenter.
        AddReviewActivity.start(this, mPosterId, ADD_REVIEW_REQ, type);
    }

    public static void start(Context context, int posterId, int type) {
        Intent starter = new Intent(context, ReviewListActivity.class);
        starter.putExtra("id", posterId);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ADD_REVIEW_REQ && resultCode == Activity.RESULT_OK) {

            // The editor puts a review in its RESULT_OK intent, so data is present here. For a
            // worth list, 4 stars, for example, come back as score 4, are doubled to 8 below, and
            // are shown by convert as 4 again.
            Review review = (Review) data.getSerializableExtra("review");
            // The added review holds the stars as given; the list keeps worth scores doubled.
            if (type == TYPE_WORTH) review.score *= 2;
            // The first page may not have arrived (or may have failed), so the list is set up here
            // when it has not been yet.
            if (mAdapter == null)
                setUpRecycler();
            mReviews.add(0, review);
            // Only the new first row is announced, so the rest of the list is not rebound.
            recyclerView.getAdapter().notifyItemInserted(0);
        }
    }

    class ReviewAdapter extends BaseQuickAdapter<Review> {

        public ReviewAdapter(@LayoutRes int layoutResId, List<Review> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, Review review) {
            ImageView head = baseViewHolder.getView(R.id.head);
            // Avatars are loaded into the row's image view cropped to a circle.
            Glide.with(ReviewListActivity.this).load(review.headImage)
                    .bitmapTransform(new GlideCircleTransformation(ReviewListActivity.this))
                    .into(head);

            baseViewHolder.setText(R.id.nick, review.nick);
            baseViewHolder.setText(R.id.content, review.content);
            RatingBar ratingBar = baseViewHolder.getView(R.id.rating);
            // Worth comments are scored on a doubled scale (0-10), poster reviews on the bar's 0-5.
            ratingBar.setRating(type == TYPE_WORTH ? review.score / 2f : review.score);
            // The stored creation time string is turned into interval text by TimeUtil.
            baseViewHolder.setText(R.id.time, TimeUtil.getTimeIntervalString(review.createTime));
        }
    }

}
