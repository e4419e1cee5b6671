/*
 * Defines the two sides of the poster feed. The view receives posters one at a time, an
 * empty-result signal and the category list. The presenter takes a page with filter ids or a
 * search keyword, and can cancel its requests.
 */
package com.velrerel.shoppingcat.pages.poster;

import android.content.Context;

import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.pages.BaseView;

import java.util.List;

public interface PosterContract {
    interface PosterView extends BaseView {
        void loadPoster(Poster poster);
        void emptyResult();

        void loadCategory(List<Category> list);

        Context context();
    }

    interface PosterPresenter {
        void getPosters(int page, int categoryId, int brandId, int albumId);

        void searchPoster(int page, String keyword);

        void getCategory();

        /**
         * Cancels every list and category request still in flight.
         */
        void onDetachFromActivity();
    }
}
