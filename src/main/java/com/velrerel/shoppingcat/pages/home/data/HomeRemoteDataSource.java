/*
 * Answers both home requests from the network by passing them to mAPIService, inherited from
 * BaseRemoteDataSource, after turning the int type into a string parameter.
 */
package com.velrerel.shoppingcat.pages.home.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;
import com.velrerel.shoppingcat.pages.home.data.beans.GoodsCategory;
import com.velrerel.shoppingcat.pages.home.data.beans.HomeModule;

import rx.Observable;

public class HomeRemoteDataSource extends BaseRemoteDataSource implements HomeDataSource {


    @Override
    public Observable<BaseBean<GoodsCategory>> getCategory(int type) {
        // Type 1 becomes "Female"; every other value, such as 0 or 2, becomes "Male". Module data
        // uses the same mapping.
        return mAPIService.homeGoodsCategory(type==1?"Female":"Male");
    }

    @Override
    public Observable<BaseBean<HomeModule>> getHomeModuleData(int type) {
        return mAPIService.homeModuleDatas(type ==1?"Female":"Male");
    }
}
