/*
 * Declares loading a page of reviews for one poster and submitting a new Review object.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Review;

import rx.Observable;

public interface ReviewDataSource {
    Observable<BaseBean<Review>> getReviewList(int page, int posterId);

    Observable<BaseBean> addReview(Review review);
}
