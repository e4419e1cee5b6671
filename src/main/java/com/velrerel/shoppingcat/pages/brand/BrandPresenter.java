/*
 * Sends brand detail and brand subscription requests through the shared API service and reports
 * results to a BaseView. Both calls read the current user's openID. Results are cast to
 * BrandContact.DetailView before delivery, so the view passed to the constructor must implement
 * that interface.
 */
package com.velrerel.shoppingcat.pages.brand;

import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.brand.data.BrandDetail;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

public class BrandPresenter extends BasePresenter implements BrandContact.BrandAction {

    private BaseView mView;

    public BrandPresenter(BaseView view) {
        super();
        this.mView = view;
    }


    @Override
    public void loadBrandDetail(int brandId) {

        String userId = User.currentUser().openID;
        // A logged-out user has a null openID, so an empty string is sent instead and the detail
        // still loads.
        subscribeData(mAPIService.getBrandDetail(
                brandId, userId == null ? "" : userId),
                new SuccessAction<BrandDetail>() {
                    @Override
                    public void call(BrandDetail detail) {
                         ((BrandContact.DetailView)mView).loadDetail(detail);
                    }
                },new FailureAction());
    }

    @Override
    public void subscribe(int brandId) {

        String userId = User.currentUser().openID;

        // Subscribing needs a user, so without an openID the view is asked to log in and no
        // request is made.
        if(userId == null) {
            mView.needLogin();
        }else {
            subscribeData(
                    mAPIService.collectionBrand(brandId, userId),
                new SuccessAction(),
                new FailureAction(mView){
                    @Override
                    protected boolean handleBusinessError(BusinessException exception) {

                        // the server answers a successful subscription with code 204
                        if (exception.code() == 204) {
                            ((BrandContact.DetailView) mView).onSubscribeSuccess();
                            // Returning true ends error handling for 204; any other code goes to
                            // the parent's handling.
                            return true;
                        }
                        return super.handleBusinessError(exception);
                    }
        });}
    }
}
