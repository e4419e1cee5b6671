/*
 * Pairs the presenter's requests (login, getSMSCode, verifySMSCode) with the view callbacks that
 * report their outcomes. UserPresenter implements Action and LoginActivity implements View.
 */
package com.velrerel.shoppingcat.pages.user;

import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BaseView;

public interface UserContract {
    interface Action {

        void login(User user);

        void getSMSCode(String mobile);

        void verifySMSCode(String mobile, String sms);
    }

    interface View extends BaseView {

        void onLoginSuccess();

        void onGetSMSCodeSuccess();

        void onGetSMSCodeError();

        void onVerifyCodeSuccess(User user);
    }
}
