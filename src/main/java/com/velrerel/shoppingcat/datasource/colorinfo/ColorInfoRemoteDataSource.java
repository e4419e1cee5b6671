/*
 * Fetches color tags over HTTP through the inherited mAPIService, built by BaseRemoteDataSource's
 * default constructor.
 */
package com.velrerel.shoppingcat.datasource.colorinfo;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;
import com.velrerel.shoppingcat.pages.addtag.taginfo.color.ColorBean;

import rx.Observable;

public class ColorInfoRemoteDataSource extends BaseRemoteDataSource implements ColorInfoDataSource{

    @Override
    public Observable<BaseBean<ColorBean>> getColorList(int page) {
        // page goes straight into the colorTagList request's page query value; no size is sent.
        return mAPIService.getColorList(page);
    }

}
