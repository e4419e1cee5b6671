/*
 * Implements PosterDataSource by forwarding every call to a PosterRemoteDataSource, either created
 * by the no-argument constructor or supplied by the caller. The Observables are returned
 * unchanged.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.bean.PosterDetail;
import com.velrerel.shoppingcat.datasource.remote.PosterRemoteDataSource;

import rx.Observable;

public class PosterRepository implements PosterDataSource {

    /**
     * Package-private rather than private, so classes in this package can reach or replace it.
     */
    PosterRemoteDataSource mRemoteDataSource;

    public PosterRepository() {
        mRemoteDataSource = new PosterRemoteDataSource();
    }

    /**
     * Although the parameter is typed as the interface, the argument must be a
     * PosterRemoteDataSource (or a subclass), otherwise the cast throws ClassCastException at
     * construction time.
     */
    public PosterRepository(PosterDataSource remoteDataSource) {
        mRemoteDataSource = (PosterRemoteDataSource) remoteDataSource;
    }

    @Override
    public Observable<BaseBean<Poster>> getPostList(int page, int categoryId, int brandId, int albumId) {
        return mRemoteDataSource.getPostList(page, categoryId, brandId, albumId);
    }

    @Override
    public Observable<BaseBean<Poster>> searchPoster(int page, String keyword) {
        return mRemoteDataSource.searchPoster(page, keyword);
    }

    @Override
    public Observable<BaseBean<Category>> getCategoryList() {
        return mRemoteDataSource.getCategoryList();
    }


    @Override
    public Observable<BaseBean<PosterDetail>> getPosterDetail(int posterId, String userId) {
        return mRemoteDataSource.getPosterDetail(posterId, userId);
    }

    @Override
    public Observable<BaseBean> collectPoster(int posterId, String userId, Boolean cancel) {
        // The Boolean cancel is handed on as is; turning it into a request value is left to the
        // remote source.
        return mRemoteDataSource.collectPoster(posterId, userId, cancel);
    }
}
