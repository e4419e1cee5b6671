/*
 * Sends login and SMS-code requests through the inherited mAPIService. login spreads a User's
 * openID, loginType, nick, headPic and token into the thirdLogin call. The SMS methods forward the
 * mobile number, plus the code when verifying.
 */
package com.velrerel.shoppingcat.datasource.remote;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.datasource.UserDataSource;

import rx.Observable;

public class UserRemoteDataSource extends BaseRemoteDataSource implements UserDataSource {
    @Override
    public Observable<BaseBean<User>> login(User user) {
        return mAPIService.thirdLogin(user.openID, user.loginType, user.nick, user.headPic, user.token);
    }

    @Override
    public Observable<BaseBean<String>> getSMSCode(String mobile) {
        return mAPIService.getSMSCode(mobile);
    }

    @Override
    public Observable<BaseBean<User>> verifySMSCode(String mobile, String code) {
        return mAPIService.verifySMSCode(mobile, code);
    }
}
