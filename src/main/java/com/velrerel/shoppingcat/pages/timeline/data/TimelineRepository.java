/*
 * Implements getList by delegating to a TimelineRemoteDataSource it creates itself. Callers
 * therefore depend only on the TimelineDataSource interface.
 */
package com.velrerel.shoppingcat.pages.timeline.data;

import com.velrerel.shoppingcat.bean.BaseBean;

import rx.Observable;

public class TimelineRepository implements TimelineDataSource {
    TimelineRemoteDataSource mRemoteDataSource = new TimelineRemoteDataSource();

    @Override
    public Observable<BaseBean<Timeline>> getList(int pageNumber, String type, String userId, String latitude, String longitude) {
        return mRemoteDataSource.getList(pageNumber, type, userId, latitude, longitude);
    }
}
