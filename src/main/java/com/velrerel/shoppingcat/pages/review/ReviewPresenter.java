/*
 * Loads and posts reviews for a poster through ReviewRepository, running each request on the io
 * scheduler and handing results to the view on the Android main thread. A fetch passes the
 * returned list to loadReview, and a post the server accepts calls loadReview with null. Fetch
 * failures go through processError from BasePresenter, while post failures and rejections reach
 * the view's onError with a message.
 */
package com.velrerel.shoppingcat.pages.review;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.datasource.ReviewRepository;
import com.velrerel.shoppingcat.pages.BasePresenter;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ReviewPresenter extends BasePresenter implements ReviewContract.Action {
    private ReviewContract.View mView;
    private ReviewRepository mRepository;

    public ReviewPresenter(ReviewContract.View view) {
        mView = view;
        mRepository = new ReviewRepository();
    }

    @Override
    public void getReviewList(int page, int posterId) {
        // subscribeOn moves the repository work off the caller's thread and observeOn brings every
        // callback back to the main thread, so the view methods below may touch widgets.
        mRepository.getReviewList(page, posterId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Review>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        processError(e, mView);
                    }

                    @Override
                    public void onNext(BaseBean<Review> reviewListBean) {
                        // Only the list field of the response reaches the view; the rest of the
                        // BaseBean is dropped here.
                        mView.loadReview(reviewListBean.list);
                    }
                });
    }

    @Override
    public void getTop(int posterId) {
        // getTop is getReviewList with the page fixed at 0.
        getReviewList(0, posterId);
    }

    @Override
    public void addReview(Review review) {
        mRepository.addReview(review).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Unlike getReviewList, errors here skip processError and pass the
                        // exception message straight to the view.
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // A status other than 200 is the server turning the review down.
                        if (baseBean.status != 200) {
                            mView.onError(baseBean.msg);
                            return;
                        }
                        // A null list after a successful post is how the view learns the post went
                        // through, so loadReview has to accept null.
                        mView.loadReview(null);
                    }
                });

    }
}
