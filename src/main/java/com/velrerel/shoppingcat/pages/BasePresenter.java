/*
 * Base for presenters. It extends the remote data source base so subclasses reach the API service,
 * and it offers helpers that subscribe to API Observables. Each helper applies ThreadCompose, maps
 * the BaseBean through a code-checking function, and then subscribes. HandleDataHttpCode yields a
 * single T, while HandleHttpCode yields a List<T>. Overloads without a FailureAction supply a new
 * FailureAction(). processError maps a throwable to a showError call on the view.
 */
package com.velrerel.shoppingcat.pages;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.HandleDataHttpCode;
import com.velrerel.shoppingcat.utils.rxjava.HandleHttpCode;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;
import com.velrerel.shoppingcat.utils.rxjava.ThreadCompose;

import java.net.ConnectException;
import java.net.SocketException;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

/**
 * 页面逻辑层基类
 */
public class BasePresenter extends BaseRemoteDataSource {

    /**
     * 处理错误显示
     */
    protected void processError(Throwable throwable, BaseView baseView) {
        // Connection and socket failures show a no-network dialog. Every other throwable, business
        // errors included, only ends the view's refresh state and shows no text.
        if (throwable instanceof ConnectException || throwable instanceof SocketException) {
            baseView.showError("网络未连接", true);
        } else if (throwable instanceof BusinessException) {
            baseView.showError(null, false);
        } else {
            baseView.showError(null, false);
        }
    }

    /**
     * Uses the same single-item mapping as subscribeData. The Subscriber receives T values rather
     * than lists, and handles completion and errors itself.
     */
    protected <T> void subscribeList(Observable<BaseBean<T>> observable, Subscriber<T> subscriber) {
        observable
                .compose(new ThreadCompose<BaseBean<T>>())
                .map(new HandleDataHttpCode<T>())
                .subscribe(subscriber);
    }

    /**
     * The success action gets the unwrapped T, and errors go to the given failureAction.
     */
    protected <T> void subscribeData(Observable<BaseBean<T>> observable, SuccessAction<T> action, FailureAction
            failureAction) {
        observable
                .compose(new ThreadCompose<BaseBean<T>>())
                .map(new HandleDataHttpCode<T>())
                .subscribe(action, failureAction);
    }

    /**
     * No failure action is passed here, so errors are only printed (a FailureAction without a
     * view).
     */
    protected <T> void subscribeData(Observable<BaseBean<T>> observable, SuccessAction<T> action) {
        observable
                .compose(new ThreadCompose<BaseBean<T>>())
                .map(new HandleDataHttpCode<T>())
                .subscribe(action, new FailureAction());
    }

    /**
     * HandleHttpCode turns each BaseBean into a List<T>, so the action receives a whole page at
     * once.
     */
    protected <T> void subscribeList(Observable<BaseBean<T>> observable, SuccessAction<List<T>> action, FailureAction
            failureAction) {
        observable
                .compose(new ThreadCompose<BaseBean<T>>())
                .map(new HandleHttpCode<T>())
                .subscribe(action, failureAction);
    }

    /**
     * Same as above, but failures go to a new FailureAction with no view.
     */
    protected <T> void subscribeList(Observable<BaseBean<T>> observable, SuccessAction<List<T>> action) {
        observable
                .compose(new ThreadCompose<BaseBean<T>>())
                .map(new HandleHttpCode<T>())
                .subscribe(action, new FailureAction());
    }

}
