/*
 * Implements UserDataSource by forwarding each call to one UserRemoteDataSource built in the
 * constructor. Results are passed back unchanged.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.datasource.remote.UserRemoteDataSource;

import rx.Observable;

public class UserRepository implements UserDataSource {

    private UserRemoteDataSource mRemoteDataSource;


    public UserRepository() {
        mRemoteDataSource = new UserRemoteDataSource();
    }

    @Override
    public Observable<BaseBean<User>> login(User user) {
        return mRemoteDataSource.login(user);
    }

    @Override
    public Observable<BaseBean<String>> getSMSCode(String phone) {
        return mRemoteDataSource.getSMSCode(phone);
    }

    @Override
    public Observable<BaseBean<User>> verifySMSCode(String phone, String smsCode) {
        // Like login, a successful check yields a BaseBean of User rather than a plain status
        // string.
        return mRemoteDataSource.verifySMSCode(phone, smsCode);
    }
}
