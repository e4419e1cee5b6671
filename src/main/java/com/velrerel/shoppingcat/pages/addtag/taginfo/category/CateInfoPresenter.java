/*
 * Fetches one page of categories from a CategoryRepository and passes the result to the view.
 * getCateList gives the repository's result to BasePresenter's subscribeList, along with a success
 * action that calls loadCate and a failure action built on the same view.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.category;

import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.data.CateBean;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.data.CategoryRepository;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

public class CateInfoPresenter extends BasePresenter implements Contact.Action {

    Contact.View mView;
    private CategoryRepository mRepository;

    public CateInfoPresenter(Contact.View view) {
        this.mView = view;
        mRepository = new CategoryRepository();
    }

    @Override
    public void getCateList(int page) {
        subscribeList(mRepository.getList(page)
                , new SuccessAction<List<CateBean>>() {
            @Override
            public void call(List<CateBean> cateBeen) {
                mView.loadCate(cateBeen);
            }
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                // Ends the loading; the empty page after the last one (204) shows no message.
                mView.showError(null, false);
                // The result depends only on whether the code is 204, while showError runs for
                // every business error whatever its code.
                return exception.code() == 204;
            }
        });
    }
}
