/*
 * Groups the contracts for the album and yanxuan screens: two view interfaces that receive loaded
 * lists, a detail, or a collect result, and one presenter interface whose requests take a page
 * number and brand id, or a yanxuan id.
 */
package com.velrerel.shoppingcat.pages.yanxuan;

import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.bean.YanXuanDetail;
import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;

import java.util.List;

public interface AlbumContract {

    interface AlbumView extends BaseView {

        void loadYanXuanList(List<YanXuanItem> yanXuanItems);

        @Deprecated
        void loadAlbum(List<Album> list);
    }

    interface AlbumPresenter {

        void getAlbums(int page, int brandId);

        void yanXuanList(int page, int brandId);

        void yanxuanDetail(int yanxuanId);

        void collectYanXuan(int yanxuanId);
    }

    interface YanXuanDetailView extends BaseView {

        void loadYanXuanDetail(YanXuanDetail yanXuanDetail);

        void collectSuccess();
    }
}
