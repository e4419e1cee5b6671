/*
 * Requests one page of goods from the inherited API service, passing a fixed page size of 20 along
 * with the keyword and order.
 */
package com.velrerel.shoppingcat.pages.addGoods.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;

import rx.Observable;

public class GoodRemoteDataSource extends BaseRemoteDataSource implements GoodsDataSource {

    @Override
    public Observable<BaseBean<Goods>> getGoodsList(int page, String keyword, String orderType) {
        return mAPIService.getGoodsList(page, 20, keyword, orderType);
    }
}
