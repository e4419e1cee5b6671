/*
 * Declares the home screen's two data requests, for goods categories and module content, each
 * keyed by an int type and returning an RxJava Observable.
 */
package com.velrerel.shoppingcat.pages.home.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.pages.home.data.beans.GoodsCategory;
import com.velrerel.shoppingcat.pages.home.data.beans.HomeModule;

import rx.Observable;

public interface HomeDataSource {
    Observable<BaseBean<GoodsCategory>> getCategory(int type);

    Observable<BaseBean<HomeModule>> getHomeModuleData(int type);

}
