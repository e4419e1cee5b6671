/*
 * Pairs the category screen's view, which receives a page of CateBean items through loadCate, with
 * the action that requests a page by its number.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.category;

import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.addtag.taginfo.category.data.CateBean;

import java.util.List;

public interface Contact {

    interface View extends BaseView {
        void loadCate(List<CateBean> list);
    }

    interface Action {
        void getCateList(int page);
    }
}
