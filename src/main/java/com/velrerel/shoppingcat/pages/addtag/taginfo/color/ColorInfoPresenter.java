/*
 * Connects the colour picker view to its repository. getColorList subscribes through
 * BasePresenter's subscribeList, pairing a success action that hands the list to loadColor with a
 * failure action bound to the view.
 */
package com.velrerel.shoppingcat.pages.addtag.taginfo.color;

import com.velrerel.shoppingcat.datasource.colorinfo.ColorInfoRepository;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.utils.exception.BusinessException;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

/**
 * Loads colours from ColorInfoRepository and forwards each successful result to the view.
 */
public class ColorInfoPresenter extends BasePresenter implements Contact.Action {

    ColorInfoRepository mRepository;
    Contact.View mView;

    public ColorInfoPresenter(Contact.View view) {
        this.mView = view;
        mRepository = new ColorInfoRepository();
    }

    @Override
    public void getColorList(int page) {
        // The page number passes through unchanged; the view decides from its own page whether the
        // result replaces or extends its list.
        subscribeList(mRepository.getColorList(page), new SuccessAction<List<ColorBean>>() {
            @Override
            public void call(List<ColorBean> colorBean) {
                mView.loadColor(colorBean);
            }
        }, new FailureAction(mView) {
            @Override
            protected boolean handleBusinessError(BusinessException exception) {
                // Ends the loading; the empty page after the last one (204) shows no message.
                mView.showError(null, false);
                // Only code 204 returns true; every other code returns false after the same
                // showError call.
                return exception.code() == 204;
            }
        });

    }
}
