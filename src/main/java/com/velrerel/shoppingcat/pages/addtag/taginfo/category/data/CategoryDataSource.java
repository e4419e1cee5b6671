/*
 * Contract for fetching one page of categories as an Observable of a BaseBean-wrapped result.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.category.data;

import com.velrerel.shoppingcat.bean.BaseBean;

import rx.Observable;

public interface CategoryDataSource {

    Observable<BaseBean<CateBean>> getList(int page);
}
