/*
 * Pairs the add-goods screen's sides: the activity receives pages via loadData, and the presenter
 * fetches them.
 */
package com.velrerel.shoppingcat.pages.addGoods;

import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.addGoods.data.Goods;

import java.util.List;

public interface Contract {
    interface View extends BaseView {
        void loadData(List<Goods> response);
    }

    interface Action {
        void getList(int page, String keyword, String orderType);
    }
}
