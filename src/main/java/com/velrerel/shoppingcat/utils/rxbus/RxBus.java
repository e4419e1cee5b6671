/*
 * Posts any object into one shared publish subject; each subscriber gets only the later events of
 * the class it asks for.
 */
package com.velrerel.shoppingcat.utils.rxbus;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 事件总线
 */
public class RxBus {

    private static final RxBus sInstance = new RxBus();

    /**
     * Serialized so posts from different threads reach subscribers one at a time.
     */
    private final Subject<Object, Object> mBus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        return sInstance;
    }

    public void post(Object event) {
        mBus.onNext(event);
    }

    public <T> Observable<T> tObservable(Class<T> type) {
        return mBus.ofType(type);
    }
}
