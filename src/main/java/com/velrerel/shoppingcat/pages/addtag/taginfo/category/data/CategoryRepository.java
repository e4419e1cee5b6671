/*
 * Category source for callers. It owns one remote data source and forwards every page request to
 * it unchanged, with no caching.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.category.data;

import com.velrerel.shoppingcat.bean.BaseBean;

import rx.Observable;

public class CategoryRepository implements CategoryDataSource {

    private CategoryRemoteDataSource mRemoteDataSource = new CategoryRemoteDataSource();

    @Override
    public Observable<BaseBean<CateBean>> getList(int page) {
        return mRemoteDataSource.getList(page);
    }
}
