/*
 * Pairs the brand list's presenter, which fetches one page of brands for a first letter, with the
 * view that receives that list.
 */
package com.velrerel.shoppingcat.pages.brand.list;

import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BaseView;

import java.util.List;

public interface BrandContract {
    interface BrandPresenter{
        void getBrands(int page, String brandFirstLetter);
    }
    interface BrandView extends BaseView{
        void loadBrands(List<Brand> list);
        void setPresenter(BrandPresenter presenter);
    }
}
