/*
 * Brand detail contract: the presenter loads a brand's detail or subscribes to a brand, and the
 * view receives the detail or a subscribe-success signal.
 */
package com.velrerel.shoppingcat.pages.brand;

import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.brand.data.BrandDetail;

public interface BrandContact {

    interface BrandAction {
        void subscribe(int brandId);
        void loadBrandDetail(int brandId);
    }

    interface DetailView extends BaseView{

        void loadDetail(BrandDetail detail);

        void onSubscribeSuccess();
    }
}
