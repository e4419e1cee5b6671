/*
 * Declares the poster queries: a filtered paged list, a keyword search, the category list, a
 * poster's detail for a user, and collecting or uncollecting a poster.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.bean.PosterDetail;

import rx.Observable;

public interface PosterDataSource {
    Observable<BaseBean<Poster>> getPostList(int page, int categoryId, int brandId, int albumId);

    Observable<BaseBean<Poster>> searchPoster(int page, String keyword);

    Observable<BaseBean<Category>> getCategoryList();

    Observable<BaseBean<PosterDetail>> getPosterDetail(int posterId, String userId);

    /**
     * cancel is a boxed Boolean, so callers may pass null.
     */
    Observable<BaseBean> collectPoster(int posterId, String userId, Boolean cancel);
}
