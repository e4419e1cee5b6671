/*
 * Brand source used by screens. It owns one BrandRemoteDataSource and forwards list and detail
 * requests to it with the same arguments.
 */
package com.velrerel.shoppingcat.pages.brand.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Brand;

import rx.Observable;

public class BrandRepository implements BrandDataSource{

    private BrandRemoteDataSource mRemoteDataSource = new BrandRemoteDataSource();

    @Override
    public Observable<BaseBean<Brand>> getBrands(int page, String firstLetter) {
        return mRemoteDataSource.getBrands(page, firstLetter);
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
        // Callers pass an empty string rather than null for a logged-out user, as
        // BrandDetailFragment does.
        return mRemoteDataSource.getBrandDetail(brandId, userId);
    }
}
