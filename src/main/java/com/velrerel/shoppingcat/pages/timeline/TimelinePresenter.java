/*
 * Fetches a page of timeline posts from TimelineRepository for the current user and hands them to
 * the view's loadTimeline.
 */
package com.velrerel.shoppingcat.pages.timeline;

import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.BasePresenter;
import com.velrerel.shoppingcat.pages.timeline.data.Timeline;
import com.velrerel.shoppingcat.pages.timeline.data.TimelineRepository;
import com.velrerel.shoppingcat.utils.rxjava.FailureAction;
import com.velrerel.shoppingcat.utils.rxjava.SuccessAction;

import java.util.List;

public class TimelinePresenter extends BasePresenter implements Contract.Action {


    Contract.View mView;
    TimelineRepository mTimelineRepository;

    public TimelinePresenter(Contract.View view) {
        mView = view;
        mTimelineRepository = new TimelineRepository();

    }

    @Override
    public void getList(int pagination, String listType, String latitude, String longitude) {
        // A missing openID is sent as an empty string.
        String openId = User.currentUser().openID == null ? "" : User.currentUser().openID;
        // subscribeList from BasePresenter runs the request with these actions; the FailureAction
        // overrides nothing, so failures never reach the view here.
        subscribeList(mTimelineRepository.getList(pagination, listType,openId, latitude, longitude),
                new SuccessAction<List<Timeline>>() {
                    @Override
                    public void call(List<Timeline> timelines) {
                        mView.loadTimeline(timelines);
                    }
                },
                new FailureAction() {});
    }
}
