/*
 * Implements HomeDataSource by forwarding each call unchanged to a HomeRemoteDataSource and
 * returning that source's Observable as it is.
 */
package com.velrerel.shoppingcat.pages.home.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.pages.home.data.beans.GoodsCategory;
import com.velrerel.shoppingcat.pages.home.data.beans.HomeModule;

import rx.Observable;

public class HomeRepository implements HomeDataSource {
    /**
     * Each repository creates its own remote source, and nothing caches in between, so every call
     * is answered by the remote source.
     */
    private HomeRemoteDataSource mRemoteDataSource = new HomeRemoteDataSource();

    @Override
    public Observable<BaseBean<GoodsCategory>> getCategory(int type) {
        return mRemoteDataSource.getCategory(type);
    }

    @Override
    public Observable<BaseBean<HomeModule>> getHomeModuleData(int type) {
        return mRemoteDataSource.getHomeModuleData(type);
    }
}
