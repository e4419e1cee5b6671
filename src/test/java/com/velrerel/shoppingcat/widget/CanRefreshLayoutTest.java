/*
 * Builds a CanRefreshLayout in code with a recording header, a RecyclerView and a plain footer,
 * and counts refresh and load-more callbacks. The tests check that a refresh and a load-more never
 * run at once, and that starting one while the other is open ends the other first. Disabled modes
 * ignore start calls, and complete calls while idle do nothing. The header's recorded CanRefresh
 * calls show the order in which the layout drives it.
 */
package com.velrerel.shoppingcat.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.canyinghao.canrefresh.CanRefresh;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Refresh and load-more states of CanRefreshLayout, built in code with a header, the list and a
 * footer.
 */
@RunWith(RobolectricTestRunner.class)
public class CanRefreshLayoutTest {

    /**
     * JUnit makes a new instance for each test, so these start fresh every time.
     */
    private CanRefreshLayout layout;
    private RecordingView header;
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        layout = new CanRefreshLayout(context);
        header = new RecordingView(context);
        // The ids tell the layout which child is header, content and footer.
        header.setId(R.id.can_refresh_header);
        RecyclerView list = new RecyclerView(context);
        list.setId(R.id.can_content_view);
        // The footer is a plain View, not a CanRefresh, so only the header records calls.
        View footer = new View(context);
        footer.setId(R.id.can_refresh_footer);
        layout.addView(header);
        layout.addView(list);
        layout.addView(footer);

        layout.setOnRefreshListener(new CanRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
        layout.setOnLoadMoreListener(new CanRefreshLayout.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loads++;
            }
        });
    }

    @Test
    public void aRefreshWhileOneIsOpenEndsItAndStartsAnew() {
        // The second call completes and resets the open refresh, then releases again. That gives
        // two refresh callbacks and the call string asserted below, after the initial
        // setIsHeaderOrFooter(true).
        layout.autoRefresh();
        layout.autoRefresh();
        assertEquals(2, refreshes);
        assertEquals("setIsHeaderOrFooter(true) onRelease onComplete onReset onRelease", header.calls());
    }

    @Test
    public void aPullDownWhileALoadMoreIsOpenEndsItAndRefreshes() {
        // The pull-down must close this load-more before refreshing.
        layout.startLoadMore();
        Ui.pullDown(layout);
        assertEquals(1, refreshes);
        assertFalse(layout.isLoadingMore());
    }

    @Test
    public void autoRefreshDoesNothingWhileRefreshIsDisabled() {
        layout.setRefreshEnabled(false);
        layout.autoRefresh();
        assertEquals(0, refreshes);

        layout.setRefreshEnabled(true);
        layout.autoRefresh();
        assertEquals(1, refreshes);
    }

    @Test
    public void headerIsToldWhenRefreshStartsAndEnds() {
        layout.autoRefresh();
        layout.refreshComplete();
        assertEquals("setIsHeaderOrFooter(true) onRelease onComplete onReset", header.calls());
    }

    @Test
    public void startLoadMoreLoadsOnceUntilLoadMoreComplete() {
        layout.startLoadMore();
        assertTrue(layout.isLoadingMore());
        // Ignored while the first load-more is still open, so loads stays 1.
        layout.startLoadMore();
        assertEquals(1, loads);

        layout.loadMoreComplete();
        assertFalse(layout.isLoadingMore());
        layout.startLoadMore();
        assertEquals(2, loads);
    }

    @Test
    public void startLoadMoreDoesNothingWhileLoadMoreIsDisabled() {
        layout.setLoadMoreEnabled(false);
        layout.startLoadMore();
        assertFalse(layout.isLoadingMore());
        assertEquals(0, loads);
    }

    @Test
    public void refreshAndLoadMoreNeverRunTogether() {
        layout.autoRefresh();
        // Ignored while the refresh is open.
        layout.startLoadMore();
        assertFalse(layout.isLoadingMore());
        assertEquals(0, loads);

        layout.refreshComplete();
        // This load-more opens, then the following autoRefresh ends it and makes the second
        // refresh.
        layout.startLoadMore();
        layout.autoRefresh();
        assertFalse(layout.isLoadingMore());
        assertEquals(2, refreshes);
    }

    @Test
    public void completingWhenIdleChangesNothing() {
        // With nothing open, neither complete call reaches the header beyond its setup call.
        layout.refreshComplete();
        layout.loadMoreComplete();
        assertFalse(layout.isLoadingMore());
        assertEquals("setIsHeaderOrFooter(true)", header.calls());
    }

    /**
     * A header that writes down the CanRefresh calls it gets.
     */
    private static class RecordingView extends View implements CanRefresh {
        /**
         * Calls in the order received, joined by calls().
         */
        private final List<String> calls = new ArrayList<>();

        RecordingView(Context context) {
            super(context);
        }

        String calls() {
            StringBuilder builder = new StringBuilder();
            for (String call : calls) {
                // A space goes only before calls after the first, so no calls gives an empty
                // string.
                builder.append(builder.length() == 0 ? "" : " ").append(call);
            }
            return builder.toString();
        }

        @Override
        public void setIsHeaderOrFooter(boolean isHeader) {
            calls.add("setIsHeaderOrFooter(" + isHeader + ")");
        }

        @Override
        public void onReset() {
            calls.add("onReset");
        }

        @Override
        public void onPrepare() {
            calls.add("onPrepare");
        }

        @Override
        public void onRelease() {
            calls.add("onRelease");
        }

        @Override
        public void onComplete() {
            calls.add("onComplete");
        }

        @Override
        public void onPositionChange(float currentPercent) {
            // The percent is dropped so the record does not depend on how far a pull went.
            calls.add("onPositionChange");
        }
    }
}
