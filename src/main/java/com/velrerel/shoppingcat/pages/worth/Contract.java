/*
 * Declares the contract between the worth presenter and its screens. Action lists the requests a
 * screen can make, and the view interfaces are the callbacks through which results come back.
 * WorthPresenter implements Action and holds a single BaseView, which it casts to whichever view
 * interface the request belongs to. A screen must therefore implement the view that matches the
 * calls it makes.
 */
package com.velrerel.shoppingcat.pages.worth;

import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;

import java.util.List;

/**
 * @Description: Contract
 */
public interface Contract {

    /**
     * Every request returns void. Results arrive later through the view callbacks below, never as
     * return values.
     */
    interface Action {

        /**
         * 获取值物列表
         */
        void worthList(int cursor, String sort, int category);

        /**
         * 获取品牌值物列表
         */
        void worthListInBrand(int cursor, int brandId);

        /**
         * 获取值物详情
         */
        void worthDetail(int id, String userId);

        /**
         * 同类推荐
         */
        void worthDetailRecommend(int cursor, String sort, int category, int brandId, int classification);

        /**
         * 同类推荐
         *
         * @param view 加载同类推荐值物的view，不传时view默认去loadWorth
         */
        void worthDetailRecommend(int cursor, String sort, int category, int brandId, int classification, int itemId, Contract.WorthRecommendView view);

        /**
         * 获取值物评论
         */
        void worthCommentList(int cursor, int worthId);

        /**
         * 添加评论
         */
        void addWorthComment(int worthId, String userId, String content, int star);

        /**
         * 为单品点赞
         *
         * @param goodId    值物id
         * @param likes     是否点赞
         */
        void upWorthItem(int goodId, int likes);

        /**
         * 收藏值物
         */
        void collectionWorth(int goodId);

        /**
         * 搜索值物
         */
        void worthSearch(int cursor, String keyword, String sort);

        /**
         * banner结果页
         */
        void bannerResultList(int cursor, int categoryId);

        /**
         * 获取所有banner
         */
        void bannerList();

        /**
         * 获取所有首页分类
         */
        void categoryList();

        /**
         * 商品问题上报
         *
         * @param itemId 值物id
         * @param type   问题类型
         */
        void reportItemIssue(int itemId, String type);
    }

    /**
     * 同类推荐列表的回调
     */
    interface WorthRecommendView {

        /**
         * Does not extend BaseView, so it only ever receives a list. When the server answers with
         * code 204 and this callback is supplied, nothing is called on it.
         */
        void loadWorth(List<WorthItem> data);
    }

    /**
     * Receives the lists from worthList, worthListInBrand, worthSearch and bannerResultList, and
     * from recommendations requested without their own callback. When the server answers with
     * business code 204, resultEmpty is called in place of loadWorth. loadBanner is used by
     * bannerList whenever the view is not a BannerView.
     */
    interface WorthListView extends BaseView {

        void loadWorth(List<WorthItem> data);

        void resultEmpty();

        void loadBanner(List<Banner> data);

    }

    /**
     * bannerList prefers this interface when the view implements it. categoryList casts to it
     * without a check.
     */
    interface BannerView extends BaseView {

        void loadBanner(List<Banner> banner);

        void loadCategory(List<Category> data);
    }

    /**
     * upItemSuccess, collectSuccess and reportIssueSuccess are called when the server answers with
     * business code 204, not from the success callback.
     */
    interface WorthDetailView extends BaseView {

        void loadWorth(WorthDetail data);

        void upItemSuccess();

        void collectSuccess();

        void reportIssueSuccess();
    }
}
