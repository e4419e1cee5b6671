/*
 * Pairs the poster detail view, which receives the loaded detail, a favorite success or a login
 * prompt, with the presenter that fetches and favorites posters.
 */
package com.velrerel.shoppingcat.pages.posterDetail;

import com.velrerel.shoppingcat.bean.PosterDetail;
import com.velrerel.shoppingcat.pages.BaseView;

public interface PosterContract {
    interface PosterDetailView extends BaseView{
        void loadDetail(PosterDetail data);
        void collectSuccess();
        void openLogin();
    }

    interface PosterDetailPresenter{
        void getPosterDetail(int posterId,String openId);
        void collectPoster(int posterId, boolean cancel);
    }
}
