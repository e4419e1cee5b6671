/*
 * Loads posters and categories for a PosterContract.PosterView through a PosterRepository and
 * delivers them on the main thread. A list response is split into single posters. Each poster's
 * image is downloaded on an IO thread so its height can be scaled to the screen width before the
 * view receives it. An empty successful page is reported through emptyResult, and other failures
 * go to processError. Every request's Subscription is kept in one list, so onDetachFromActivity
 * can cancel them all.
 */
package com.velrerel.shoppingcat.pages.poster;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.target.Target;
import com.velrerel.shoppingcat.bean.BaseBean;
import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.datasource.PosterDataSource;
import com.velrerel.shoppingcat.datasource.PosterRepository;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.exception.BusinessException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class PosterPresenter extends BasePresenter implements PosterContract.PosterPresenter {

    private PosterContract.PosterView mPosterView;
    private PosterRepository mPosterRepository;
    /**
     * Holds every list and category request started; entries are not removed when a request
     * finishes.
     */
    private List<Subscription> subscriptions;

    private boolean attachedToActivity = true;

    /**
     * A null data source makes the repository use its default source.
     */
    public PosterPresenter(PosterContract.PosterView posterView, PosterDataSource dataSource) {
        mPosterView = posterView;
        subscriptions = new ArrayList<>();

        if (dataSource == null)
            mPosterRepository = new PosterRepository();
        else
            mPosterRepository = new PosterRepository(dataSource);

    }

    public PosterPresenter(PosterContract.PosterView posterView) {
        this(posterView, null);
    }

    @Override
    public void onDetachFromActivity() {
        attachedToActivity = false;
        for (Subscription subscription : subscriptions) {
            if (!subscription.isUnsubscribed())
                subscription.unsubscribe();
        }
    }

    @Override
    public void searchPoster(int page, String keyword) {
        getList(mPosterRepository.searchPoster(page, keyword));
    }

    /*
    *获取海报列表
    * */
    private void getList(Observable<BaseBean<Poster>> target) {
        // The request is fetched on IO and its page split into posters. Each poster is measured on
        // IO and then delivered on the main thread.
        Subscription subscription = target.subscribeOn(Schedulers.io())
                .flatMap(new Func1<BaseBean<Poster>, Observable<Poster>>() {
                    @Override
                    public Observable<Poster> call(BaseBean<Poster> posterBaseBean) {
                        // Status 200 with items emits each poster. Status 200 with an empty list
                        // becomes a BusinessException with code 404, which onError turns into
                        // emptyResult. Any other status passes the server message on to
                        // processError.
                        if (posterBaseBean.status == 200 && posterBaseBean.list.size() > 0) {
                            return Observable.from(posterBaseBean.list);
                        } else if (posterBaseBean.status == 200 && posterBaseBean.list.size() == 0) {
                            throw new BusinessException(posterBaseBean.msg, 404);
                        } else {
                            throw new BusinessException(posterBaseBean.msg);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .map(new Func1<Poster, Poster>() {
                    @Override
                    public Poster call(Poster poster) {
                        // getPosterSize blocks on an image download, which is why this step stays
                        // off the main thread.
                        return getPosterSize(poster);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Poster>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof BusinessException) {
                            BusinessException be = (BusinessException) e;
                            if (be.code() == 404) {
                                mPosterView.emptyResult();
                                return;
                            }
                        }

                        processError(e, mPosterView);
                    }

                    @Override
                    public void onNext(Poster poster) {
                        // getPosterSize returns null for posters it could not size, and those
                        // posters are skipped here.
                        if (poster != null) {
                            mPosterView.loadPoster(poster);
                        }
                    }
                });

        subscriptions.add(subscription);
    }

    @Override
    public void getPosters(int page, int categoryId, int brandId, int albumId) {
        getList(mPosterRepository.getPostList(page, categoryId, brandId, albumId));
    }


    /**
     * Downloads the full image through Glide's cache. It then sets the width to the screen width
     * and scales the height by the image's aspect ratio. An 800×1200 image on a 1080-pixel-wide
     * screen gives 1080 × 1.5 = 1620. The cached file path is stored in imageCache.
     */
    private Poster getPosterSize(Poster poster) {
        FutureTarget<File> future = Glide.with(mPosterView.context().getApplicationContext())
                .load(poster.imageUrl)
                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL);
        try {
            File cachedFile = future.get();
            Bitmap bitmap = BitmapFactory.decodeFile(cachedFile.getAbsolutePath());

            int w = Screen.getWidth(mPosterView.context());
            int h =  (int) (w * (bitmap.getHeight() / (float) bitmap.getWidth()));
            poster.width = w;
            poster.imageCache = cachedFile.getAbsolutePath();
            poster.height = h;
            bitmap.recycle();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            // 图片无法解码等情况下沿用已有尺寸
        }

        // If measuring failed and the poster had no size of its own, null is returned so the
        // poster is dropped rather than drawn at zero size.
        if (poster.height == 0 || poster.width == 0) {
            return null;
        }

        return poster;
    }

    @Override
    public void getCategory() {
        // Kept with the list requests, so onDetachFromActivity cancels it too.
        subscriptions.add(mPosterRepository.getCategoryList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<BaseBean<Category>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        processError(e, mPosterView);
                    }

                    @Override
                    public void onNext(BaseBean<Category> categoryListBean) {
                        // The view may modify this list; the fragment inserts its own first entry
                        // into it.
                        mPosterView.loadCategory(categoryListBean.list);
                    }
                }));
    }
}
