/*
 * Source of goods pages, implemented by the repository and the remote source.
 */
package com.velrerel.shoppingcat.pages.addGoods.data;

import com.velrerel.shoppingcat.bean.BaseBean;

import rx.Observable;

public interface GoodsDataSource {

    Observable<BaseBean<Goods>> getGoodsList(int page, String keyword, String orderType);
}
