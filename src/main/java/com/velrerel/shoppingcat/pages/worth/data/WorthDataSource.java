/*
 * Declares the worth-buying data contract: list, brand, search, banner and recommendation queries,
 * detail and comment reads, plus comment, collect, praise and report writes. Each call returns an
 * rx Observable of a BaseBean wrapping the payload type, so callers subscribe instead of blocking.
 * WorthRemoteDataSource implements it against the API service, and WorthRepository implements it
 * by delegating, so higher layers can depend on the interface alone.
 */
package com.velrerel.shoppingcat.pages.worth.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;

import rx.Observable;

/**
 * Write calls type their BaseBean as String, while read calls use WorthItem, WorthDetail, Review,
 * Banner or Category.
 */
public interface WorthDataSource {

    //益所值网格列表
    Observable<BaseBean<WorthItem>> worthList(int page, String orderType,  int categoryId);

    //品牌下的值得买
    Observable<BaseBean<WorthItem>> worthListInBrand(int page, int brandId);

    //值得买详情
    Observable<BaseBean<WorthDetail>> worthDetail(int worthId, String userId);

    //益所值详情下面推荐
    Observable<BaseBean<WorthItem>> worthDetailRecommend(int page, String recommendType,  int categoryId, int brandId, int classificationId, int worthId);

    //值得买评论列表
    Observable<BaseBean<Review>> worthCommentList(int page, int worthId, String userId);

    //增加值得买评论
    Observable<BaseBean<String>> addWorthComment(int worthId, String userId, String content, int score);

    //收藏益所值
    Observable<BaseBean<String>> collectionWorth(int worthId, String userId);

    //益所值搜索
    Observable<BaseBean<WorthItem>> worthSearch(int page, String keyword, String orderType);

    //获取banner下的益所值结果
    Observable<BaseBean<WorthItem>> bannerResultList(int page, int bannerId);

    //banner列表
    Observable<BaseBean<Banner>> bannerList();

    //赞or踩
    Observable<BaseBean<String>> upWorthItem(String userId, int worthId, int isPraise);

    //举报该条有问题
    Observable<BaseBean<String>> reportItemIssue(int worthId, String describe);

    //获取分类列表
    Observable<BaseBean<Category>> categoryList();
}
