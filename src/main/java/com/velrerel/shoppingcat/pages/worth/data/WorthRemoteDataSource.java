/*
 * Implements the data contract by forwarding each call straight to mAPIService, a field this class
 * does not declare and so takes from BaseRemoteDataSource. Nothing is cached, mapped or caught
 * here, and the Observable handed back is the service's own. The work this class does is fixing
 * page sizes and reordering arguments to match the service signatures.
 */
package com.velrerel.shoppingcat.pages.worth.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;

import rx.Observable;

public class WorthRemoteDataSource extends BaseRemoteDataSource implements WorthDataSource {

    @Override
    public Observable<BaseBean<WorthItem>> worthList(int page, String orderType, int categoryId) {
        // Page size is fixed at 20, so callers pass only the page number.
        return mAPIService.worthList(page, 20, orderType, categoryId);
    }

    @Override
    public Observable<BaseBean<WorthItem>> worthListInBrand(int page, int brandId) {
        return mAPIService.worthListInBrand(page, 20, brandId);
    }

    @Override
    public Observable<BaseBean<WorthDetail>> worthDetail(int worthId, String userId) {
        return mAPIService.worthDetail(worthId, userId);
    }

    @Override
    public Observable<BaseBean<WorthItem>> worthDetailRecommend(int page, String recommendType, int categoryId, int brandId, int classificationId, int worthId) {
        // Recommendations use a page size of 21, unlike the 20 used by the other paged queries.
        return mAPIService.worthDetailRecommend(page, 21, recommendType, categoryId, brandId, classificationId, worthId);
    }

    @Override
    public Observable<BaseBean<Review>> worthCommentList(int page, int worthId, String userId) {
        return mAPIService.worthCommentList(page, 20, worthId, userId);
    }

    @Override
    public Observable<BaseBean<String>> addWorthComment(int worthId, String userId, String content, int score) {
        // The service takes score before content, the reverse of this method's parameter order,
        // and the swap here keeps the interface order unchanged for callers.
        return mAPIService.addWorthComment(worthId, userId, score, content);
    }

    @Override
    public Observable<BaseBean<String>> collectionWorth(int worthId, String userId) {
        // The service method is named collectWorth and takes userId first, while this interface
        // passes worthId first.
        return mAPIService.collectWorth(userId, worthId);
    }

    @Override
    public Observable<BaseBean<WorthItem>> worthSearch(int page, String keyword, String orderType) {
        return mAPIService.worthSearch(page, 20, keyword, orderType);
    }

    @Override
    public Observable<BaseBean<WorthItem>> bannerResultList(int page, int bannerId) {
        return mAPIService.bannerResultList(page, 20, bannerId);
    }

    @Override
    public Observable<BaseBean<Banner>> bannerList() {
        return mAPIService.bannerList();
    }

    @Override
    public Observable<BaseBean<String>> upWorthItem(String userId, int worthId, int isPraise) {
        return mAPIService.upWorthItem(userId, worthId, isPraise);
    }

    @Override
    public Observable<BaseBean<String>> reportItemIssue(int worthId, String describe) {
        return mAPIService.reportItemIssue(worthId, describe);
    }

    @Override
    public Observable<BaseBean<Category>> categoryList() {
        // Maps to the service's getCategoryList, which takes no arguments.
        return mAPIService.getCategoryList();
    }
}
