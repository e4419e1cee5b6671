/*
 * Serves as the single entry point to worth data for higher layers. It implements the same
 * interface as the remote source and delegates every method to one WorthRemoteDataSource.
 * Arguments pass through in the interface's own order, so the page sizes and argument swaps the
 * service needs stay inside the remote source. With only a remote source, there is no local cache
 * or fallback, and each call returns whatever Observable the remote source builds.
 */
package com.velrerel.shoppingcat.pages.worth.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;

import rx.Observable;

public class WorthRepository implements WorthDataSource {

    /**
     * This is the only backing source, and every method forwards to it, so adding a cache or a
     * second source means changing this field and each delegating call.
     */
    private WorthRemoteDataSource mRemoteDataSource;

    /**
     * Each repository builds its own remote source eagerly, so the field is set before any call
     * and is never reassigned afterwards.
     */
    public WorthRepository() {
        mRemoteDataSource = new WorthRemoteDataSource();
    }

    @Override
    public Observable<BaseBean<WorthItem>> worthList(int page,  String orderType, int categoryId) {
        return mRemoteDataSource.worthList(page, orderType, categoryId);
    }

    @Override
    public Observable<BaseBean<WorthItem>> worthListInBrand(int page, int brandId) {
        return mRemoteDataSource.worthListInBrand(page, brandId);
    }

    @Override
    public Observable<BaseBean<WorthDetail>> worthDetail(int worthId, String userId) {
        return mRemoteDataSource.worthDetail(worthId, userId);
    }

    @Override
    public Observable<BaseBean<WorthItem>> worthDetailRecommend(int page, String recommendType, int categoryId, int brandId, int classificationId, int worthId) {
        // All six recommendation filters pass through unchanged; the page size is added only in
        // the remote source.
        return mRemoteDataSource.worthDetailRecommend(page, recommendType, categoryId, brandId, classificationId, worthId);
    }

    @Override
    public Observable<BaseBean<Review>> worthCommentList(int page, int worthId, String userId) {
        return mRemoteDataSource.worthCommentList(page, worthId, userId);
    }

    @Override
    public Observable<BaseBean<String>> addWorthComment(int worthId, String userId, String content, int score) {
        // Arguments stay in interface order, with content before score; the remote source, not
        // this class, reorders them for the service.
        return mRemoteDataSource.addWorthComment(worthId, userId, content, score);
    }

    @Override
    public Observable<BaseBean<String>> collectionWorth(int worthId, String userId) {
        return mRemoteDataSource.collectionWorth(worthId, userId);
    }

    @Override
    public Observable<BaseBean<WorthItem>> worthSearch(int page, String keyword, String orderType) {
        return mRemoteDataSource.worthSearch(page, keyword, orderType);
    }

    @Override
    public Observable<BaseBean<WorthItem>> bannerResultList(int page, int bannerId) {
        return mRemoteDataSource.bannerResultList(page, bannerId);
    }

    @Override
    public Observable<BaseBean<Banner>> bannerList() {
        return mRemoteDataSource.bannerList();
    }

    @Override
    public Observable<BaseBean<String>> upWorthItem(String userId, int worthId, int isPraise) {
        return mRemoteDataSource.upWorthItem(userId, worthId, isPraise);
    }

    @Override
    public Observable<BaseBean<String>> reportItemIssue(int worthId, String describe) {
        return mRemoteDataSource.reportItemIssue(worthId, describe);
    }

    @Override
    public Observable<BaseBean<Category>> categoryList() {
        return mRemoteDataSource.categoryList();
    }
}
