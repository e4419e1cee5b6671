/*
 * Fulfils getList by forwarding to mAPIService.timeLineList from BaseRemoteDataSource. A fixed
 * page size of 20 is inserted after the page number, and the other arguments pass through
 * unchanged.
 */
package com.velrerel.shoppingcat.pages.timeline.data;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.datasource.remote.BaseRemoteDataSource;

import rx.Observable;

public class TimelineRemoteDataSource extends BaseRemoteDataSource implements TimelineDataSource {

    @Override
    public Observable<BaseBean<Timeline>> getList(int pageNumber, String type, String userId, String latitude, String longitude) {
        return mAPIService.timeLineList(pageNumber, 20, type, userId, latitude, longitude);
    }
}
