/*
 * Brand operations a source offers: paged brand lists filtered by first letter, a user's collected
 * brands, collecting or cancelling, and one brand's detail.
 */
package com.velrerel.shoppingcat.pages.brand.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Brand;

import rx.Observable;

public interface BrandDataSource {

    //获取品牌列表
    Observable<BaseBean<Brand>> getBrands(int page, String firstLetter);

    //获取品牌收藏
    Observable<BaseBean<Brand>> getBrandCollection(int userId);

    //品牌收藏/取消收藏
    void collectBrand(int brandId, int userId, String cancel);

    //获取品牌详情
    Observable<BaseBean<BrandDetail>> getBrandDetail(int brandId, String userId);
}
