/*
 * Runs each UserContract.Action request against UserRepository through BasePresenter.subscribeData
 * and turns the results into view callbacks. Business error code 204 counts as success for login
 * and for sending an SMS code, so the view receives onLoginSuccess or onGetSMSCodeSuccess. Other
 * errors go to FailureAction's default handling.
 */
package com.velrerel.shoppingcat.pages.user;

import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.datasource.UserRepository;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

public class UserPresenter extends BasePresenter implements UserContract.Action {

    UserContract.View mView;
    UserRepository mRepository;

    public UserPresenter(UserContract.View view) {
        mView = view;
        mRepository = new UserRepository();
    }

    @Override
    public void login(User user) {
        // Unlike the other two requests, this FailureAction is built without the view.
        subscribeData(mRepository.login(user), new SuccessAction<User>() {
            @Override
            public void call(User user) {
                mView.onLoginSuccess();
            }
        }, new FailureAction(){
            @Override
            protected boolean handleBusinessError(BusinessException error) {
                boolean hasHandled;
                if (error.code() == 204) {
                    mView.onLoginSuccess();
                    hasHandled = true;
                } else {
                    hasHandled = super.handleBusinessError(error);
                }
                return hasHandled;
            }
        });
    }

    @Override
    public void getSMSCode(String mobile) {

        // onGetSMSCodeSuccess is called only from the 204 branch below, not from the success
        // action passed here.
        subscribeData(mRepository.getSMSCode(mobile), new SuccessAction(), new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException error) {
                boolean hasHandled;
                if (error.code() == 204) {
                    mView.onGetSMSCodeSuccess();
                    hasHandled = true;
                } else {
                    // Code 500 also re-enables the get-code button, but the default handling still
                    // runs and decides the return value.
                    if (error.code() == 500) {
                        mView.onGetSMSCodeError();
                    }
                    hasHandled = super.handleBusinessError(error);
                }
                return hasHandled;
            }

            @Override
            protected boolean handleSystemError(Throwable throwable) {
                // A failed request (no network) re-enables the get-code button as well.
                mView.onGetSMSCodeError();
                return super.handleSystemError(throwable);
            }
        });
    }

    @Override
    public void verifySMSCode(String mobile, String sms) {

        // On success the returned User goes to the view, which logs it in. Failures are handled by
        // a FailureAction built with the view.
        subscribeData(mRepository.verifySMSCode(mobile, sms), new SuccessAction<User>() {
            @Override
            public void call(User user) {
                mView.onVerifyCodeSuccess(user);
            }
        }, new FailureAction(mView));
    }
}
