package com.velrerel.shoppingcat.pages.home;

import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.home.data.beans.GoodsCategory;
import com.velrerel.shoppingcat.pages.home.data.beans.HomeModule;

import java.util.List;

/**
 * Contract for the home page. Action requests take a sex, and the results come back through the
 * View callbacks.
 */
public interface HomeContract {
    interface View extends BaseView {
        public void loadCategory(List<GoodsCategory> categoryList);

        public void loadHomeModule(HomeModule homeModule);

        public void onHomeModuleError();
    }

    interface Action {
        public void getCategory(int sex);

        public void getModuleData(int sex);
    }
}
