/*
 * Declares the paged favorite-poster listing and its removal, both keyed by a String user id.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Poster;

import rx.Observable;

public interface FavoriteDataSource {
    Observable<BaseBean<Poster>> getFavoriteList(int page, String userId);

    Observable<BaseBean> deleteFavorite(int posterId, String userId);
}
