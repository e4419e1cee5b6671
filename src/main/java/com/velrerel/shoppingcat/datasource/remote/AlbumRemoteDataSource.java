/*
 * Implements AlbumDataSource over HTTP by mapping each method onto an APIService call through the
 * inherited mAPIService. Where the REST signature needs more than the interface provides, this
 * class adds it, as with the page size of the article list.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.YanXuanDetail;
import com.velrerel.shoppingcat.datasource.AlbumDataSource;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;

import rx.Observable;

public class AlbumRemoteDataSource extends BaseRemoteDataSource implements AlbumDataSource {


    @Override
    public Observable<BaseBean<Album>> getAlbums(int page, int brandId) {
        return mAPIService.getAlbumList(page, brandId);
    }

    @Override
    public Observable<BaseBean<Album>> getAlbumCollection(int userId) {
        return null;
    }

    @Override
    public Observable<BaseBean<YanXuanItem>> yanXuanList(int pageNumber, int brandId) {
        // The page size is fixed at 20, and the order is size, page, brandId to match the
        // APIService signature. For example, pageNumber 3 and brandId 5 request articleList with
        // size=20, page=3 and brandId=5.
        return mAPIService.yanXuanList(20, pageNumber, brandId);
    }

    @Override
    public Observable<BaseBean<YanXuanDetail>> yanXuanDetail(int collectionId, String userId) {
        return mAPIService.yanxuanDetail(collectionId, userId);
    }

    @Override
    public Observable<BaseBean<String>> collectYanXuan(int collectionId, String userId) {
        // This goes to the updateCollection endpoint, and the returned BaseBean carries a String.
        return mAPIService.collectionYanXuan(collectionId, userId);
    }
}
