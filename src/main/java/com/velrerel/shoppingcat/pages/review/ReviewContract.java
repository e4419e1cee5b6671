/*
 * The view receives lists of reviews; the action side pages a poster's reviews, adds one, and
 * fetches its top reviews.
 */
package com.velrerel.shoppingcat.pages.review;

import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.pages.BaseView;

import java.util.List;

public interface ReviewContract {
    interface View extends BaseView{
        void loadReview(List<Review> datas);
    }

    interface Action{
        void getReviewList(int page, int posterId);

        void addReview(Review review);

        void getTop(int posterId);
    }
}
