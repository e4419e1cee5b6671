/*
 * Carries out each Contract.Action request by taking an observable from WorthRepository. It passes
 * that observable, with a success and a failure callback, to subscribeList or subscribeData from
 * BasePresenter. Results go to the one BaseView given at construction, cast at delivery time to
 * the view interface the request belongs to, so a wrong view type fails at that cast. The server's
 * business code 204 has its own meaning: for list requests it means an empty result, while for
 * likes, collections, reports and posted comments it is how success reaches the view. Other codes
 * are left to FailureAction, either through its handleBusinessError or by returning false.
 */
package com.velrerel.shoppingcat.pages.worth;

import com.velrerel.shoppingcat.bean.Category;
import com.velrerel.shoppingcat.bean.Review;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.BaseView;
import com.velrerel.shoppingcat.pages.review.ReviewContract;
import com.velrerel.shoppingcat.pages.worth.data.WorthRepository;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthDetail;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

/**
 * @Description: WorthPresenter
 */
public class WorthPresenter extends BasePresenter implements Contract.Action {

    /**
     * The single view for every request. Which interface it must also implement depends on the
     * methods a screen calls, since each callback casts it.
     */
    private BaseView mView;
    private WorthRepository mRepository;

    public WorthPresenter(BaseView view) {
        mView = view;
        mRepository = new WorthRepository();
    }

    @Override
    public void worthList(int cursor, String sort, int category) {
        subscribeList(mRepository.worthList(cursor, sort, category), new SuccessAction<List<WorthItem>>() {
            @Override
            public void call(List<WorthItem> data) {
                ((Contract.WorthListView) mView).loadWorth(data);
            }
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                // A 204 code calls resultEmpty and returns true. Any other code returns false
                // without calling the superclass handler, as worthListInBrand also does, while the
                // other overrides below do call it.
                boolean error = false;
                switch (exception.code()) {
                    case 204:
                        ((Contract.WorthListView) mView).resultEmpty();
                        error = true;
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void worthListInBrand(int cursor, int brandId) {
        subscribeList(mRepository.worthListInBrand(cursor, brandId), new SuccessAction<List<WorthItem>>() {
            @Override
            public void call(List<WorthItem> data) {
                ((Contract.WorthListView) mView).loadWorth(data);
            }
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error = false;
                switch (exception.code()) {
                    case 204:
                        ((Contract.WorthListView) mView).resultEmpty();
                        error = true;
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void worthDetail(int id, String userId) {
        // Unlike most requests here, the failure callback is built without the view and has no 204
        // override.
        subscribeData(mRepository.worthDetail(id, userId), new SuccessAction<WorthDetail>() {
            @Override
            public void call(WorthDetail data) {
                ((Contract.WorthDetailView) mView).loadWorth(data);
            }
        }, new FailureAction());
    }

    @Override
    public void worthDetailRecommend(int cursor, String sort, int category, int brandId, int classification) {
        // Passes itemId 0 and a null view, so results go to the presenter's own WorthListView, and
        // a 204 code also calls its resultEmpty.
        worthDetailRecommend(cursor, sort, category, brandId, classification, 0, null);
    }

    @Override
    public void worthDetailRecommend(int cursor, String sort, int category, int brandId, int classification, int itemId, Contract.WorthRecommendView view) {
        subscribeList(mRepository.worthDetailRecommend(cursor, sort, category, brandId, classification, itemId), new SuccessAction<List<WorthItem>>() {
            @Override
            public void call(List<WorthItem> data) {
                // A null view selects the presenter's WorthListView. A supplied WorthRecommendView
                // gets the list instead, so a detail screen can show recommendations without
                // implementing WorthListView.
                if (null == view) {
                    ((Contract.WorthListView) mView).loadWorth(data);
                } else {
                    view.loadWorth(data);
                }
            }
        }, new FailureAction() {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error;

                switch (exception.code()) {
                    case 204:
                        // With a supplied view, a 204 code calls nothing, yet true is still
                        // returned.
                        if (null == view) {
                            ((Contract.WorthListView) mView).resultEmpty();
                        }
                        error = true;
                        break;
                    default:
                        error = super.handleBusinessError(exception);
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void worthCommentList(int cursor, int worthId) {
        // A null openID is sent as an empty string, so the request still goes out when no user id
        // is known; upWorthItem and collectionWorth stop in that case instead.
        String userId = User.currentUser().openID == null ? "" : User.currentUser().openID;
        subscribeList(mRepository.worthCommentList(cursor, worthId, userId), new SuccessAction<List<Review>>() {
            @Override
            public void call(List<Review> data) {
                ((ReviewContract.View)mView).loadReview(data);
            }
        }, new FailureAction(mView));
    }

    @Override
    public void addWorthComment(int worthId, String userId, String content, int star) {
        subscribeData(mRepository.addWorthComment(worthId, userId, content, star), new SuccessAction<String>() {
            @Override
            public void call(String data) {
                ((ReviewContract.View)mView).loadReview(null);
            }
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error;
                switch (exception.code()) {
                    case 204:
                        ((ReviewContract.View)mView).loadReview(null);
                        error = true;
                        break;
                    default:
                        error = super.handleBusinessError(exception);
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void upWorthItem(int goodId, int likes) {
        String userId = User.currentUser().openID;

        // The like is sent with the user's openID, so without one the request is dropped and the
        // view is asked to log in.
        if (userId == null) {
            mView.needLogin();
            return;
        }

        // No view callback sits on the success path. upItemSuccess is called only when the server
        // answers with business code 204.
        subscribeData(mRepository.upWorthItem(userId, goodId, likes), new SuccessAction(), new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error = false;
                switch (exception.code()) {
                    case 204:
                        ((Contract.WorthDetailView) mView).upItemSuccess();
                        error = true;
                        break;
                    default:
                        error = super.handleBusinessError(exception);
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void collectionWorth(int goodId) {
        String userId = User.currentUser().openID;
        if (userId == null) {
            mView.needLogin();
            return;
        }

        // The anonymous SuccessAction has an empty body, so, as with likes, collectSuccess runs
        // only on a 204 code.
        subscribeData(mRepository.collectionWorth(goodId, userId), new SuccessAction<String>() {
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error = false;
                switch (exception.code()) {
                    case 204:
                        ((Contract.WorthDetailView) mView).collectSuccess();
                        error = true;
                        break;
                    default:
                        error = super.handleBusinessError(exception);
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void worthSearch(int cursor, String keyword, String sort) {
        // Uses the same 204-to-resultEmpty mapping as the list requests, but hands every other
        // code to the superclass handler.
        subscribeList(mRepository.worthSearch(cursor, keyword, sort), new SuccessAction<List<WorthItem>>() {
            @Override
            public void call(List<WorthItem> data) {
                ((Contract.WorthListView) mView).loadWorth(data);
            }
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error = false;
                switch (exception.code()) {
                    case 204:
                        ((Contract.WorthListView) mView).resultEmpty();
                        error = true;
                        break;
                    default:
                        error = super.handleBusinessError(exception);
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void bannerResultList(int cursor, int categoryId) {
        // Handling matches worthSearch: an empty result becomes resultEmpty, and other codes go to
        // the superclass.
        subscribeList(mRepository.bannerResultList(cursor, categoryId), new SuccessAction<List<WorthItem>>() {
            @Override
            public void call(List<WorthItem> data) {
                ((Contract.WorthListView) mView).loadWorth(data);
            }
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error = false;
                switch (exception.code()) {
                    case 204:
                        ((Contract.WorthListView) mView).resultEmpty();
                        error = true;
                        break;
                    default:
                        error = super.handleBusinessError(exception);
                        break;
                }
                return error;
            }
        });
    }

    @Override
    public void bannerList() {
        subscribeList(mRepository.bannerList(), new SuccessAction<List<Banner>>() {
            @Override
            public void call(List<Banner> data) {
                // The instanceof check lets both a BannerView screen and a WorthListView screen
                // request banners. A view that is neither fails the cast in the else branch.
                if (mView instanceof Contract.BannerView) {
                    ((Contract.BannerView) mView).loadBanner(data);
                } else {
                    ((Contract.WorthListView) mView).loadBanner(data);
                }
            }
        }, new FailureAction());
    }

    @Override
    public void categoryList() {
        subscribeList(mRepository.categoryList(), new SuccessAction<List<Category>>() {
            @Override
            public void call(List<Category> data) {
                ((Contract.BannerView) mView).loadCategory(data);
            }
        }, new FailureAction(mView));
    }

    @Override
    public void reportItemIssue(int itemId, String type) {
        // As with likes, reportIssueSuccess comes from a 204 code, not from the success path.
        // Unlike likes and collections, no login check is made and no user id is sent.
        subscribeData(mRepository.reportItemIssue(itemId, type), new SuccessAction(), new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                boolean error;
                switch (exception.code()) {
                    case 204:
                        ((Contract.WorthDetailView)mView).reportIssueSuccess();
                        error = true;
                        break;
                    default:
                        error = super.handleBusinessError(exception);
                        break;
                }
                return error;
            }
        });
    }
}
