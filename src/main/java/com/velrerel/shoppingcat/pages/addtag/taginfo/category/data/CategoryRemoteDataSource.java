/*
 * Fetches a page of categories over the network by passing the page number straight to the API
 * service inherited from BaseRemoteDataSource.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.category.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;

import rx.Observable;

public class CategoryRemoteDataSource extends BaseRemoteDataSource implements CategoryDataSource {

    @Override
    public Observable<BaseBean<CateBean>> getList(int page) {
        return mAPIService.getCateList(page);
    }
}
