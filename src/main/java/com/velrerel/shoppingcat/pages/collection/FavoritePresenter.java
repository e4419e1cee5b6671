/*
 * Turns favorites-screen requests into API calls and Glide loads, and reports the results through
 * FavoriteContract.View. The type code chooses the list or delete endpoint, and the worth
 * endpoints serve every other type. Each request uses the current user's openID. Business code 204
 * counts as a result rather than an error: an empty list when listing, a success when deleting.
 */
package com.velrerel.shoppingcat.pages.collection;

import android.graphics.Bitmap;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.datasource.FavoriteRepository;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.collection.data.bean.CollectItem;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

import rx.Observable;

public class FavoritePresenter extends BasePresenter implements FavoriteContract.Action {

    private FavoriteContract.View mView;
    private FavoriteRepository mRepository;

    public FavoritePresenter(FavoriteContract.View view){
        mView = view;
        mRepository = new FavoriteRepository();
    }

    @Override
    public void getFavoriteList(int page, int type) {
        String openID = User.currentUser().openID;
        // Worth and yanxuan pages hold 20 items; brands use 21, a multiple of their three grid
        // columns, so a full page fills whole rows.
        Observable<BaseBean<CollectItem>> observable = mAPIService.worthCollectionList(20, page, openID);
        if (type == FavoriteListActivity.TYPE_YANXUAN){
            observable = mAPIService.yanXuanCollectionList(20,page,openID);
        }else if (type == FavoriteListActivity.TYPE_BRAND){
            observable = mAPIService.brandCollectionList(21, page, openID);
        }
        subscribeList(observable, new SuccessAction<List<CollectItem>>() {
            @Override
            public void call(List<CollectItem> collectItems) {
                mView.loadFavorites(collectItems);
            }
        }, new FailureAction(mView){
            @Override
            protected boolean handleBusinessError(BusinessException e) {
                // 204 means no items for this page and becomes onEmpty; other codes get
                // FailureAction's default handling.
                if (e.code() == 204){
                    mView.onEmpty();
                    return true;
                }
                return super.handleBusinessError(e);
            }
        });
    }

    @Override
    public void deleteFavorite(int id, final int position, int type){
        String openID = User.currentUser().openID;
        // collectWorth takes openID first, while the yanxuan and brand calls take the id first.
        Observable<BaseBean<String>> observable = mAPIService.collectWorth(openID, id);
        if (type == FavoriteListActivity.TYPE_YANXUAN){
            observable = mAPIService.collectionYanXuan(id, openID);
        }else if (type == FavoriteListActivity.TYPE_BRAND){
            observable = mAPIService.collectionBrand(id, openID);
        }
        // No view callback sits on the success path; the view hears of a removal only through the
        // 204 branch below.
        subscribeData(observable, new SuccessAction(), new FailureAction(mView){
            @Override
            protected boolean handleBusinessError(BusinessException e) {
                if (e.code() == 204){
                    // position is the adapter position captured when the delete button was
                    // clicked, passed through unchanged.
                    mView.onDeleteSuccess(position);
                    return true;
                }
                return super.handleBusinessError(e);
            }
        });
    }

    @Override
    public void getImageSize(final int position, String imageUrl) {
        // Loads the image as a bitmap only to read its pixel size; the bitmap is not shown.
        Glide.with(mView.context()).load(imageUrl)
                .asBitmap().into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                //此时我们就获得了该图片
                int imgWidth = resource.getWidth();
                int imgHeight = resource.getHeight();
                // A 600x800 image gives 800/600 = 1.333, so on a 1080 px screen scaledHeight is
                // 1440.
                float imageScale = (float) imgHeight / imgWidth;
                int scaledHeight =(int)(Screen.getWidth(mView.context()) * imageScale);
                mView.onImageSizeReady(position, Screen.getWidth(mView.context()),scaledHeight);
            }
        });
    }

}
