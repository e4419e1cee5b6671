/*
 * Forwards goods-list requests to a remote data source it creates itself, so callers can treat the
 * repository and the remote source alike.
 */
package com.velrerel.shoppingcat.pages.addGoods.data;

import com.velrerel.shoppingcat.bean.BaseBean;

import rx.Observable;

public class GoodRepository implements GoodsDataSource {

    GoodRemoteDataSource mRemoteDataSource;

    public GoodRepository() {
        mRemoteDataSource = new GoodRemoteDataSource();
    }

    @Override
    public Observable<BaseBean<Goods>> getGoodsList(int page, String keyword, String orderType) {
        return mRemoteDataSource.getGoodsList(page, keyword, orderType);
    }
}
