/*
 * Turns poster requests into calls on the inherited mAPIService and returns its Observables
 * unchanged, with no caching or mapping. A flag fixed at construction chooses, for poster lists,
 * between the album call and the filtered list call. The other methods pass their arguments
 * straight through.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.bean.PosterDetail;
import com.velrerel.shoppingcat.datasource.PosterDataSource;

import rx.Observable;

public class PosterRemoteDataSource extends BaseRemoteDataSource implements PosterDataSource {

    /**
     * Fixed for the object's life. When true, getPostList ignores categoryId and brandId and
     * requests only the posters of albumId.
     */
    private boolean mIsAlbum;

    /**
     * Defaults to the filtered list call, not the album call.
     */
    public PosterRemoteDataSource() {
        this(false);
    }

    public PosterRemoteDataSource(boolean isAlbum) {
        this.mIsAlbum = isAlbum;
    }

    @Override
    public Observable<BaseBean<Poster>> getPostList(int page, int categoryId, int brandId, int albumId) {
        return mIsAlbum ? mAPIService.getPosterInCollection(page, albumId) :
                mAPIService.getPosterList(page, categoryId, brandId, albumId);
    }

    @Override
    public Observable<BaseBean<Poster>> searchPoster(int page, String keyword) {
        // The middle argument is fixed at 20 for every search, whatever page is asked for.
        return mAPIService.searchPoster(page, 20, keyword);
    }

    @Override
    public Observable<BaseBean<Category>> getCategoryList() {
        return mAPIService.getCategoryList();
    }

    @Override
    public Observable<BaseBean<PosterDetail>> getPosterDetail(int posterId, String userId) {
        return mAPIService.getPosterDetail(posterId, userId);
    }

    @Override
    public Observable<BaseBean> collectPoster(int posterId, String userId, Boolean cancel) {
        // The flag is sent as the text "true" or "false"; a null cancel becomes "null".
        return mAPIService.collectPoster(posterId, userId, String.valueOf(cancel).toLowerCase());
    }
}
