/*
 * Declares the asynchronous album and yan-xuan queries that AlbumRepository and
 * AlbumRemoteDataSource implement; each call returns an RxJava Observable wrapping a BaseBean of
 * the requested type.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.YanXuanDetail;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;

import rx.Observable;

public interface AlbumDataSource {
    Observable<BaseBean<Album>> getAlbums(int page, int brandId);

    Observable<BaseBean<Album>> getAlbumCollection(int userId);

    Observable<BaseBean<YanXuanItem>> yanXuanList(int pageNumber, int brandId);

    Observable<BaseBean<YanXuanDetail>> yanXuanDetail(int collectionId, String userId);

    /**
     * The result is a BaseBean carrying a String rather than a domain object.
     */
    Observable<BaseBean<String>> collectYanXuan(int collectionId, String userId);
}
