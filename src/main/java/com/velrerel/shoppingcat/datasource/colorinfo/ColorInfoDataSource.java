/*
 * Declares fetching one page of color tag entries as an Observable of BaseBean of ColorBean.
 */
package com.velrerel.shoppingcat.datasource.colorinfo;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.pages.addtag.taginfo.color.ColorBean;

import rx.Observable;

public interface ColorInfoDataSource {
    Observable<BaseBean<ColorBean>> getColorList(int page);
}
