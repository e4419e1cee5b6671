/*
 * Pairs the timeline view that receives Timeline lists with the action that requests a page by
 * type and location.
 */
package com.velrerel.shoppingcat.pages.timeline;

import com.velrerel.shoppingcat.pages.timeline.data.Timeline;

import java.util.List;

public interface Contract {
    interface View {
        void loadTimeline(List<Timeline> list);
    }

    interface Action {
        void getList(int pagination, String listType, String latitude, String longitude);
    }
}
