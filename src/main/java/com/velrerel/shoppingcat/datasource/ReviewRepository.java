/*
 * Implements ReviewDataSource by delegating both calls to one ReviewRemoteDataSource created in
 * the constructor. Results are returned unchanged.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.datasource.remote.ReviewRemoteDataSource;

import rx.Observable;

public class ReviewRepository implements ReviewDataSource {

    private ReviewRemoteDataSource mReviewRemoteDataSource;

    public ReviewRepository() {
        mReviewRemoteDataSource = new ReviewRemoteDataSource();
    }

    @Override
    public Observable<BaseBean<Review>> getReviewList(int page, int posterId) {
        return mReviewRemoteDataSource.getReviewList(page, posterId);
    }

    @Override
    public Observable<BaseBean> addReview(Review review) {
        // The whole Review is passed on, and the remote source decides which of its fields are
        // sent.
        return mReviewRemoteDataSource.addReview(review);
    }
}
