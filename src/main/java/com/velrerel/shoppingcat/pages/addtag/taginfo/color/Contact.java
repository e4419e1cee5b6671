package com.velrerel.shoppingcat.pages.addtag.taginfo.color;

import java.util.List;

/**
 * View and Action pair linking ColorInfoActivity and ColorInfoPresenter.
 */
public interface Contact {

    interface View{
        void loadColor(List<ColorBean> data);
    }

    interface Action{

        void getColorList(int page);
    }
}
