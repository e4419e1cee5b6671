/*
 * Implements FavoriteDataSource by delegating every call to one FavoriteRemoteDataSource built in
 * the constructor. Each result is passed through unchanged.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.datasource.remote.FavoriteRemoteDataSource;

import rx.Observable;

public class FavoriteRepository implements FavoriteDataSource {

    private FavoriteRemoteDataSource mRemoteDataSource;

    public FavoriteRepository() {
        mRemoteDataSource = new FavoriteRemoteDataSource();
    }

    @Override
    public Observable<BaseBean<Poster>> getFavoriteList(int page, String userId) {
        return mRemoteDataSource.getFavoriteList(page, userId);
    }

    @Override
    public Observable<BaseBean> deleteFavorite(int posterId, String userId) {
        // Removal is carried out by the remote source as a poster collect call with its cancel
        // flag set.
        return mRemoteDataSource.deleteFavorite(posterId, userId);
    }
}
