/*
 * Passes review reads and writes to the inherited mAPIService. Lists are fetched by page and
 * poster id, and a new review is unpacked into its poster, user, content and score fields.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.datasource.ReviewDataSource;

import rx.Observable;

public class ReviewRemoteDataSource extends BaseRemoteDataSource implements ReviewDataSource {

    @Override
    public Observable<BaseBean<Review>> getReviewList(int page, int posterId) {
        return mAPIService.getReviewList(page, posterId);
    }

    @Override
    public Observable<BaseBean> addReview(Review review) {
        // review must be non-null, since its fields are read directly.
        return mAPIService.addReview(review.posterId, review.userId, review.content, review.score);
    }
}
