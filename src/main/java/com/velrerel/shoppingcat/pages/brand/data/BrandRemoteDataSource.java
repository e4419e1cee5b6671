/*
 * Network-backed brand source. Brand lists and brand details become requests on the API service
 * inherited from BaseRemoteDataSource.
 */
package com.velrerel.shoppingcat.pages.brand.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;

import rx.Observable;

public class BrandRemoteDataSource extends BaseRemoteDataSource implements BrandDataSource {

    @Override
    public Observable<BaseBean<Brand>> getBrands(int page, String firstLetter) {

        // The page and the letter filter pass through as given, together with a fixed third
        // argument of 21.
        return mAPIService.getBrandList(page, firstLetter, 21);
    }

    @Override
    public Observable<BaseBean<Brand>> getBrandCollection(int userId) {
        return null;
    }

    @Override
    public void collectBrand(int brandId, int userId, String cancel) {

    }

    @Override
    public Observable<BaseBean<BrandDetail>> getBrandDetail(int brandId,String userId) {

        return mAPIService.getBrandDetail(brandId, userId);
    }
}
