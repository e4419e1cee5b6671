/*
 * Defines how the favorites screen and its presenter talk to each other. Action calls go from the
 * screen to the presenter. The presenter reports list pages, deletions, empty results and measured
 * image sizes back through View.
 */
package com.velrerel.shoppingcat.pages.collection;

import android.content.Context;

import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.collection.data.bean.CollectItem;

import java.util.List;

public interface FavoriteContract {
    interface View extends BaseView{
        void loadFavorites(List<CollectItem> items);
        void onDeleteSuccess(int position);
        void onDeleteError();
        void onEmpty();

        Context context();

        void onImageSizeReady(int position, int width, int height);
    }
    interface Action{
        void getFavoriteList(int page, int type);
        void deleteFavorite(int id,int position, int type);
        void getImageSize(int position, String url);
    }
}
