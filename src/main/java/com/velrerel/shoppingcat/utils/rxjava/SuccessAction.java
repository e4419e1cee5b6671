/*
 * No-op success consumer that ignores each emitted item.
 */
package com.velrerel.shoppingcat.utils.rxjava;

import rx.functions.Action1;

public class SuccessAction<T> implements Action1<T> {


    @Override
    public void call(T t) {
    }
}
