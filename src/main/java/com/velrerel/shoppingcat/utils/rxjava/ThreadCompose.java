/*
 * Reusable through Observable.compose: the upstream work is subscribed on the io scheduler, and
 * each notification is then handed to Android's main thread.
 */
package com.velrerel.shoppingcat.utils.rxjava;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 在 io 线程请求，在主线程回调
 */
public class ThreadCompose<T> implements Observable.Transformer<T, T> {

    @Override
    public Observable<T> call(Observable<T> observable) {
        // subscribeOn picks where the source runs wherever it sits in the chain; observeOn moves
        // only what comes after it.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
