/*
 * Fetches one page of goods for the add-goods screen. The repository's observable goes to
 * subscribeList from BasePresenter, paired with a success action that forwards the list to the
 * view and a failure action that reports errors. Each presenter creates and owns its own
 * repository.
 */
package com.velrerel.shoppingcat.pages.addGoods;

import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.addGoods.data.GoodRepository;
import com.velrerel.shoppingcat.pages.addGoods.data.Goods;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

public class AddGoodPresenter extends BasePresenter implements Contract.Action {

    private GoodRepository mRepository;
    private Contract.View mView;

    public AddGoodPresenter (Contract.View view) {
        mRepository = new GoodRepository();
        mView = view;
    }

    @Override
    public void getList(int page, String keyword, String orderType) {
        // Page, keyword and order go through unchanged. A successful page goes straight to
        // loadData; a failure ends the loading and shows its message, except the empty page (204).
        subscribeList(mRepository.getGoodsList(page, keyword, orderType), new SuccessAction<List<Goods>>() {
            @Override
            public void call(List<Goods> response) {
                mView.loadData(response);
            }
        }, new FailureAction(mView) {
            @Override
            public void call(Throwable throwable) {
                // The view is told of the failure before the base FailureAction processes the
                // throwable.
                mView.showError(null, false);
                super.call(throwable);
            }

            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                // True is returned only for code 204, which marks that business error as handled;
                // any other code returns false and is left to the base action.
                return exception.code() == 204;
            }
        });
    }
}
