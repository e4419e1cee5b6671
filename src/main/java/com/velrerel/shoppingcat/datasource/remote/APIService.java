/*
 * Declares the Retrofit HTTP endpoints that BaseRemoteDataSource turns into its mAPIService, which
 * every remote data source then calls. Each path is relative, so it is resolved against the base
 * URL that ends in the /api/ path segment. Arguments marked with @Query are appended to the URL as
 * query parameters, while thirdLogin's @Field values are sent as a form-encoded body. Every method
 * returns an RxJava Observable of a BaseBean, except getAlbumCollection, which returns the raw
 * ResponseBody. getAlbumList and getAlbumCollection call the same collectionList path with the
 * same parameters and differ only in how the response is typed. addReview is a POST, but its
 * values still travel as query parameters rather than in a body.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.bean.PosterDetail;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.bean.YanXuanDetail;
import com.velrerel.shoppingcat.pages.addGoods.data.Goods;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.data.CateBean;
import com.velrerel.shoppingcat.pages.addtag.taginfo.color.ColorBean;
import com.velrerel.shoppingcat.pages.brand.data.BrandDetail;
import com.velrerel.shoppingcat.pages.collection.data.bean.CollectItem;
import com.velrerel.shoppingcat.pages.goodsSearch.GoodsSearchActivity;
import com.velrerel.shoppingcat.pages.home.data.beans.GoodsCategory;
import com.velrerel.shoppingcat.pages.home.data.beans.HomeModule;
import com.velrerel.shoppingcat.pages.timeline.data.Timeline;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;

import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

/**
 * This interface defines interactions with RESTful API
 */
public interface APIService {

    // 用户登录
    @FormUrlEncoded
    @POST("userThirdRegOrLogin")
    Observable<BaseBean<User>> thirdLogin(@Field("openId") String openId, @Field("loginType") int loginType,
                                          @Field("nickName") String nickName, @Field("headImage") String headImage,
                                          @Field("thridLogin.accessToken") String accessToken);

    /**
     * The phone number is sent as the phone query parameter of a GET to requestSMSCode. For
     * example, a phone value of 123 produces requestSMSCode?phone=123 under the base URL. The
     * response is a BaseBean of String.
     */
    @GET("requestSMSCode")
    Observable<BaseBean<String>> getSMSCode(@Query("phone") String phone);

    /**
     * Sends both the phone number and the SMS code as query parameters. For example, phone 123 and
     * code 456 produce verifySMSCode?phone=123&smsCode=456. The response is typed as a BaseBean of
     * User.
     */
    @GET("verifySMSCode")
    Observable<BaseBean<User>> verifySMSCode(@Query("phone") String phone, @Query("smsCode") String smsCode);

    // POSTER
    // 分页查询Poster
    @GET("posterList")
    Observable<BaseBean<Poster>> getPosterList(@Query("page") int page, @Query("categoryId") int categoryId,
                                               @Query("brandId") int brandId, @Query("collectionId") int albumId);

    // 搜索postList
    @GET("searchPosterList")
    Observable<BaseBean<Poster>> searchPoster(@Query("page") int page, @Query("size") int size, @Query("keyword") String keyword);


    // 获取分类列表
    @GET("categoryList")
    Observable<BaseBean<Category>> getCategoryList();


    // POSTER DETAIL
    @GET("posterDetail")
    Observable<BaseBean<PosterDetail>> getPosterDetail(@Query("posterId") int posterId, @Query("userId") String userId);

    // 获取评论列表
    @GET("posterCommentsList")
    Observable<BaseBean<Review>> getReviewList(@Query("page") int page, @Query("posterId") int posterId);


    // 提交评论
    @POST("addPosterComments")
    Observable<BaseBean> addReview(@Query("posterId") int posterId, @Query("userId") String userId,
                              @Query("content") String content, @Query("score") int score);


    // 收藏Poster
    @GET("userCollectionPoster")
    Observable<BaseBean> collectPoster(@Query("posterId") int posterId, @Query("userId") String userId,
                                       @Query("cancel") String cancel);

    // ALBUM
    // 获取专辑列表
    @GET("collectionList")
    Observable<BaseBean<Album>> getAlbumList(@Query("page") int page, @Query("brandId") int brandId);

    // 获取用户收藏的专辑
    @GET("collectionList")
    Observable<ResponseBody> getAlbumCollection(@Query("page") int page, @Query("brandId") int brandId);


    // 获取品牌列表
    @GET("brandList")
    Observable<BaseBean<Brand>> getBrandList(@Query("page") int page, @Query("firstLetter") String firstLetter, @Query("size") int size);

    // 品牌详情页
    @GET("brandDetail")
    Observable<BaseBean<BrandDetail>> getBrandDetail(@Query("brandId") int brandId, @Query("userId") String userId);

    // 收藏品牌
    @GET("userCollectionBrand")
    Observable<BaseBean<String>> collectionBrand(@Query("brandId") int brandId, @Query("userId") String userId);

    // 获取值得排行榜
    @GET("worthList")
    Observable<BaseBean<WorthItem>> worthList(@Query("page") int page, @Query("size") int size,
                                              @Query("orderType") String orderType, @Query("categoryId") int categoryId);
    // 根据关键词查询值得
    @GET("worthSearch")
    Observable<BaseBean<WorthItem>> worthSearch(@Query("page") int page, @Query("size") int size,
                                                @Query("keyword") String keyword, @Query("orderType") String orderType);

    // 举报Worth
    @GET("report")
    Observable<BaseBean<String>> reportItemIssue(@Query("itemId") int itemId, @Query("reportType") String reportType);

    // 点赞
    @GET("praiseWorth")
    Observable<BaseBean<String>> upWorthItem(@Query("userId") String userId, @Query("itemId") int worthId, @Query("like") int like);

    // 收藏值得商品
    @GET("collectOrDeleteItem")
    Observable<BaseBean<String>> collectWorth(@Query("userId") String userId, @Query("itemId") int itemId);

    // 值得商品详情
    @GET("worthDetail")
    Observable<BaseBean<WorthDetail>> worthDetail(@Query("worthId") int itemId, @Query("userId") String userId);

    // 值得商品详情推荐
    @GET("recommedList")
    Observable<BaseBean<WorthItem>> worthDetailRecommend(@Query("page") int page, @Query("size") int size,
                                                    @Query("recommendType") String recommendType,
                                                    @Query("categoryId") int categoryId, @Query("brandId") int brandId,
                                                    @Query("classificationId") int classificationId, @Query("worthId") int worthId);

    // 值得评论列表
    @GET("worthCommentList")
    Observable<BaseBean<Review>> worthCommentList(@Query("page") int page, @Query("size") int size,
                                                  @Query("itemId") int itemId, @Query("userId") String userId);

    // 添加值得商品评论
    @GET("addWorthComment")
    Observable<BaseBean<String>> addWorthComment(@Query("itemId") int itemId, @Query("userId") String userId,
                                                 @Query("score") int score, @Query("content") String content);

    // 专题详情
    @GET("marketingItems")
    Observable<BaseBean<WorthItem>> bannerResultList(@Query("page") int page, @Query("size") int size,
                                                     @Query("marketingId") int marketingId);

    // 首页banner
    @GET("bannerList")
    Observable<BaseBean<Banner>> bannerList();

    // 首页顶部banner顶部分类-导购弹出列表
    @GET("secondClassification")
    Observable<BaseBean<GoodsCategory>> homeGoodsCategory(@Query("belong") String classification);

    // 推荐、折扣商品列
    @GET("itemslist")
    Observable<BaseBean<WorthItem>> homeDataList(@Query("size") int size, @Query("page") int page,
                                                 @Query("belong") String belong, @Query("secondLevelId") int secondLevelId);

    // 首页各个入口列表
    @GET("homepageData")
    Observable<BaseBean<HomeModule>> homeModuleDatas(@Query("belong") String belong);

    // 获取商品
    @GET("itemList")
    Observable<BaseBean<Goods>> getGoodsList(@Query("page") int page, @Query("size") int size,
                                             @Query("title") String title, @Query("orderType") String orderType);

    // 获取值得商品品牌详情列表
    @GET("brandWorthList")
    Observable<BaseBean<WorthItem>> worthListInBrand(@Query("page") int page, @Query("size") int size, @Query("brandId") int brandId);

    // 获取分类
    @GET("listClassification")
    Observable<BaseBean<CateBean>> getCateList(@Query("page") int pageNum);

    // 获取色值列表
    @GET("colorTagList")
    Observable<BaseBean<ColorBean>> getColorList(@Query("page") int pageNum);

    // 获取搜索关键词
    @GET("latestSearchKeyword")
    Observable<BaseBean<GoodsSearchActivity.SearchKeywordBean>> searchKeyword();

    // 颜选收藏列表
    @GET("myCollectionList")
    Observable<BaseBean<CollectItem>> yanXuanCollectionList(@Query("size") int size,
                                                            @Query("page") int page, @Query("userId") String userId);

    // 检索收藏商品列表
    @GET("worthCollectionList")
    Observable<BaseBean<CollectItem>> worthCollectionList(@Query("size") int size,
                                                          @Query("page") int page, @Query("userId") String userId);

    // 检索收藏品牌列表
    @GET("brandCollectionList")
    Observable<BaseBean<CollectItem>> brandCollectionList(@Query("size") int size,
                                                          @Query("page") int page, @Query("userId") String userId);

    // 检索收藏海报列表
    @GET("posterCollectionList")
    Observable<BaseBean<Poster>> getUserCollectedPosterList(@Query("page") int page, @Query("userId") String userId);


    // 图鉴收藏
    @GET("updateCollection")
    Observable<BaseBean<String>> collectionYanXuan(@Query("collectionId") int collectionId, @Query("userId") String userId);

    // 品牌圈数据
    @GET("posterInCollection")
    Observable<BaseBean<Poster>> getPosterInCollection(@Query("page") int page, @Query("collectionId") int collectionId);

    // 值得精选列表
    @GET("articleList")
    Observable<BaseBean<YanXuanItem>> yanXuanList(@Query("size") int size, @Query("page") int page, @Query("brandId") int brandId);

    // 值得精选详情页
    @GET("collectionDetail")
    Observable<BaseBean<YanXuanDetail>> yanxuanDetail(@Query("collectionId") int collectionId, @Query("userId") String userId);

    // 时间线微博
    @GET("weiboList")
    Observable<BaseBean<Timeline>> timeLineList(@Query("page") int page, @Query("size") int size,
                                                @Query("listType") String listType, @Query("userId") String userId,
                                                @Query("latitude") String latitude, @Query("longitude") String longitude);


}
