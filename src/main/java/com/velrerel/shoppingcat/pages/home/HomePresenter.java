/*
 * Bridges the home page view and HomeRepository. Each request method subscribes to a repository
 * call for the given sex and passes the result to the matching view callback. Each presenter
 * creates its own repository.
 */
package com.velrerel.shoppingcat.pages.home;

import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.home.data.HomeRepository;
import com.velrerel.shoppingcat.pages.home.data.beans.GoodsCategory;
import com.velrerel.shoppingcat.pages.home.data.beans.HomeModule;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

public class HomePresenter extends BasePresenter implements HomeContract.Action {

    HomeRepository mRepository;
    HomeContract.View mView;

    public HomePresenter(HomeContract.View view) {
        mView = view;
        mRepository = new HomeRepository();
    }

    @Override
    public void getCategory(int sex) {
        // Category failures get only the default FailureAction handling, and the view is not told.
        subscribeList(mRepository.getCategory(sex), new SuccessAction<List<GoodsCategory>>() {
            @Override
            public void call(List<GoodsCategory> goodsCategories) {
                mView.loadCategory(goodsCategories);
            }
        }, new FailureAction());
    }

    @Override
    public void getModuleData(int sex) {
        subscribeData(mRepository.getHomeModuleData(sex), new SuccessAction<HomeModule>() {
            @Override
            public void call(HomeModule homeModule) {
                mView.loadHomeModule(homeModule);
            }
        }, new FailureAction() {
            @Override
            protected boolean handleSystemError(Throwable e) {
                mView.onHomeModuleError();
                return super.handleSystemError(e);
            }
        });
    }
}
