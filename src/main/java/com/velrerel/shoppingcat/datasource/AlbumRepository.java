/*
 * Implements AlbumDataSource by forwarding calls to one AlbumRemoteDataSource created in the
 * constructor. Each Observable is returned exactly as the remote source produced it, with no
 * caching, mapping or threading added here. getAlbumCollection is the one method that does not
 * delegate.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.YanXuanDetail;
import com.velrerel.shoppingcat.datasource.remote.AlbumRemoteDataSource;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;

import rx.Observable;

public class AlbumRepository implements AlbumDataSource {

    private AlbumRemoteDataSource mDataSource;

    /**
     * Building the remote source runs BaseRemoteDataSource's default constructor, which asks
     * ServiceFactory for an APIService at the URL derived from Config.host.
     */
    public AlbumRepository() {
        mDataSource = new AlbumRemoteDataSource();
    }

    @Override
    public Observable<BaseBean<Album>> getAlbums(int page, int brandId) {
        return mDataSource.getAlbums(page, brandId);
    }

    @Override
    public Observable<BaseBean<Album>> getAlbumCollection(int userId) {
        return null;
    }

    @Override
    public Observable<BaseBean<YanXuanItem>> yanXuanList(int pageNumber, int brandId) {
        // No page size is passed here; the remote source supplies its own fixed size.
        return mDataSource.yanXuanList(pageNumber, brandId);
    }

    @Override
    public Observable<BaseBean<YanXuanDetail>> yanXuanDetail(int collectionId, String userId) {
        return mDataSource.yanXuanDetail(collectionId, userId);
    }

    @Override
    public Observable<BaseBean<String>> collectYanXuan(int collectionId, String userId) {
        return mDataSource.collectYanXuan(collectionId, userId);
    }
}
