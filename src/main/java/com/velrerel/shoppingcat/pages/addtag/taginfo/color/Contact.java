/*
 * Pairs the colour picker's view callback, which receives a loaded page, with the presenter action
 * that requests one.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.color;

import com.velrerel.shoppingcat.pages.BaseView;

import java.util.List;

public interface Contact {

    interface View extends BaseView{
        void loadColor(List<ColorBean> data);
    }

    interface Action{

        void getColorList(int page);
    }
}
