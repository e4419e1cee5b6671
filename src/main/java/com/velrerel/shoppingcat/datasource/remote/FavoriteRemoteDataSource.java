/*
 * Serves the favorite-poster list and its removal by calling APIService poster-collection
 * endpoints through the inherited mAPIService.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.datasource.FavoriteDataSource;

import rx.Observable;

public class FavoriteRemoteDataSource extends BaseRemoteDataSource implements FavoriteDataSource {

    @Override
    public Observable<BaseBean<Poster>> getFavoriteList(int page, String userId) {
        return mAPIService.getUserCollectedPosterList(page, userId);
    }

    @Override
    public Observable<BaseBean> deleteFavorite(int posterId, String userId) {
        // Removal reuses the collect endpoint, passing String.valueOf(true), which is "true", as
        // the cancel query parameter.
        return mAPIService.collectPoster(posterId, userId, String.valueOf(true));
    }
}
