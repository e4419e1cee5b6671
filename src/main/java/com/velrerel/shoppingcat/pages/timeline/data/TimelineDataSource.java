/*
 * Declares the one call that returns a page of timeline data as an RxJava Observable, selected by
 * type, user and coordinates.
 */
package com.velrerel.shoppingcat.pages.timeline.data;

import com.velrerel.shoppingcat.bean.BaseBean;

import rx.Observable;

public interface TimelineDataSource {

    Observable<BaseBean<Timeline>> getList(int pageNumber, String type, String userId, String latitude, String longitude);
}
