/*
 * Connects the YanXuan screens to AlbumRepository. Each call hands a repository request to
 * subscribeList or subscribeData, with a success action that forwards the result to the view. The
 * view is stored as a plain BaseView and cast on each call, so the list methods need an
 * AlbumContract.AlbumView and the detail and collect methods need an
 * AlbumContract.YanXuanDetailView, or the cast fails. Calls that involve the user read the current
 * user's openID.
 */
package com.velrerel.shoppingcat.pages.yanxuan;

import com.velrerel.shoppingcat.bean.Album;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.bean.YanXuanDetail;
import com.velrerel.shoppingcat.datasource.AlbumRepository;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

public class AlbumPresenter extends BasePresenter implements AlbumContract.AlbumPresenter {

    private AlbumRepository mRepository;
    private BaseView mAlbumView;

    public AlbumPresenter(BaseView view) {
        mAlbumView = view;
        mRepository = new AlbumRepository();
    }

    @Override
    public void getAlbums(int page, int brandId) {
        subscribeList(mRepository.getAlbums(page, brandId),
                new SuccessAction<List<Album>>() {
                    @Override
                    public void call(List<Album> albums) {
                        ((AlbumContract.AlbumView) mAlbumView).loadAlbum(albums);
                    }
                }, new FailureAction() {
                });
    }

    @Override
    public void yanxuanDetail(int id) {
        String openId = User.currentUser().openID;
        // A null openID is sent as an empty string, so the detail is still requested, unlike
        // collectYanXuan, which stops and asks for login.
        subscribeData(mRepository.yanXuanDetail(id, openId == null ? "" : openId),
                new SuccessAction<YanXuanDetail>() {
                    @Override
                    public void call(YanXuanDetail yanXuanDetail) {
                        super.call(yanXuanDetail);
                        ((AlbumContract.YanXuanDetailView) mAlbumView)
                                .loadYanXuanDetail(yanXuanDetail);
                    }
                }, new FailureAction(mAlbumView));
    }

    @Override
    public void yanXuanList(int page, int brandId) {
        // Results go to loadYanXuanList, which uses the fragment's current page to choose between
        // replacing and appending.
        subscribeList(mRepository.yanXuanList(page, brandId),
                new SuccessAction<List<YanXuanItem>>() {
                    @Override
                    public void call(List<YanXuanItem> yanXuanItems) {
                        ((AlbumContract.AlbumView) mAlbumView).loadYanXuanList(yanXuanItems);
                    }
                }, new FailureAction());
    }

    @Override
    public void collectYanXuan(int yanXuanId) {
        String openId = User.currentUser().openID;
        // Without an openID no request is made, and the view is told that login is needed.
        if(openId == null){
            mAlbumView.needLogin();
        }else {
            subscribeData(mRepository.collectYanXuan(yanXuanId, openId),
                    new SuccessAction(), new FailureAction(mAlbumView){
                        @Override
                        protected boolean handleBusinessError(BusinessException businessException) {
                            // Business code 204 from the collect request counts as success: the
                            // view gets collectSuccess and the error is marked handled, while any
                            // other code falls through to the default handling.
                            if (businessException.code() == 204) {
                                ((AlbumContract.YanXuanDetailView) mAlbumView).collectSuccess();
                                return true;
                            }
                            return super.handleBusinessError(businessException);
                        }
                    });
        }

    }
}
