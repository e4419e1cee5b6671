/*
 * Declares the user account calls: login with a User, requesting an SMS code for a phone number,
 * and checking that code.
 */
package com.velrerel.shoppingcat.datasource;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.User;

import rx.Observable;

public interface UserDataSource {
    Observable<BaseBean<User>> login(User user);

    Observable<BaseBean<String>> getSMSCode(String phone);

    Observable<BaseBean<User>> verifySMSCode(String phone, String smsCode);
}
