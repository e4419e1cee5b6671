/*
 * Loads a poster's detail and toggles its favorite through the poster repository, running each
 * request on an IO thread and delivering results on the main thread to the view given at
 * construction. Favoriting first checks for a signed-in user, and when there is none it asks the
 * view to open login instead.
 */
package com.velrerel.shoppingcat.pages.posterDetail;

import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.PosterDetail;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.datasource.PosterRepository;
import com.velrerel.shoppingcat.utils.L;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PosterDetailPresenter implements PosterContract.PosterDetailPresenter {
    private PosterRepository mRepository;
    private PosterContract.PosterDetailView mView;

    public PosterDetailPresenter(PosterContract.PosterDetailView detailView) {
        mRepository = new PosterRepository();
        mView = detailView;
    }

    @Override
    public void getPosterDetail(int posterId,String openId) {
        mRepository.getPosterDetail(posterId,openId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<PosterDetail>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The detail stays unloaded; the view shows why.
                        e.printStackTrace();
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean<PosterDetail> posterDetailBean) {
                        // Only the data payload reaches the view; the bean's other fields are not
                        // read, so a reply whose data is null is passed on as null.
                        mView.loadDetail(posterDetailBean.data);
                    }
                });
    }

    @Override
    public void collectPoster(int posterId,boolean cancel) {
        User user = User.currentUser();
        // A null or empty openID counts as signed out, and no request is sent.
        if (user.openID == null || user.openID.isEmpty()) {
            mView.openLogin();
            return;
        }
        // cancel chooses between removing and adding the favorite.
        mRepository.collectPoster(posterId, user.openID,cancel)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // Errors reach the view as a message, and the favorite state stays as it was.
                    @Override
                    public void onError(Throwable e) {
                        mView.onError(e.getMessage());
                    }

                    @Override
                    public void onNext(BaseBean baseBean) {
                        // Any delivered reply counts as success: msg is only logged, and
                        // collectSuccess is called whatever it says.
                        L.debug("hello",baseBean.msg);
                        mView.collectSuccess();
                    }
                });
    }
}
