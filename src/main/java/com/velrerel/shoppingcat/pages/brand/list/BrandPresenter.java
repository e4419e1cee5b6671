/*
 * Fetches a page of brands from BrandRepository for a given first letter. The work runs on the io
 * scheduler and results arrive on the Android main thread. Each result's list goes to the view's
 * loadBrands, and errors go to processError with the same view. The subscription returned by
 * subscribe is not kept.
 */
package com.velrerel.shoppingcat.pages.brand.list;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Brand;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.brand.data.BrandRepository;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class BrandPresenter extends BasePresenter implements BrandContract.BrandPresenter{

    BrandContract.BrandView mBrandView;
    private BrandRepository mBrandRepository;

    public BrandPresenter(BrandContract.BrandView mainView) {
        mBrandView = mainView;
        // Each presenter creates its own repository.
        mBrandRepository = new BrandRepository();
    }

    @Override public void getBrands(int page, String brandFirstLetter) {
        // Nothing happens on completion; the view learns of a finished load only through
        // loadBrands or processError.
        mBrandRepository.getBrands(page, brandFirstLetter)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Brand>>() {
            @Override public void onCompleted() {
            }

            @Override public void onError(Throwable e) {
                processError(e, mBrandView);
            }

            @Override public void onNext(BaseBean<Brand> brandListBean) {
                mBrandView.loadBrands(brandListBean.list);
            }
        });
    }
}
