/*
 * Implements ColorInfoDataSource by delegating to a ColorInfoRemoteDataSource it creates itself.
 * Results pass through unchanged.
 */
package com.velrerel.shoppingcat.datasource.colorinfo;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.pages.addtag.taginfo.color.ColorBean;

import rx.Observable;

public class ColorInfoRepository implements ColorInfoDataSource {

    private ColorInfoRemoteDataSource mRemoteDataSource;

    public ColorInfoRepository(){
        // Creates the remote source here, so there is no constructor through which a caller can
        // supply a different one.
        mRemoteDataSource = new ColorInfoRemoteDataSource();
    }

    @Override
    public Observable<BaseBean<ColorBean>> getColorList(int page) {
        return mRemoteDataSource.getColorList(page);
    }
}
