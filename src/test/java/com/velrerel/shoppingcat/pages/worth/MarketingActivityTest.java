/*
 * Opens a topic screen by clicking the first home banner, then checks its title text and its
 * paging. The list shows 20 rows first, 25 after one load-more, and still 25 after another, so the
 * list stops growing once its items run out.
 */
package com.velrerel.shoppingcat.pages.worth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MarketingActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    @Test
    public void aHomeBannerOpensItsTopicAndPagesThroughItsItems() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager banners = (ViewPager) main.findViewById(R.id.banner_pager);
        // The pager has no children until the banners load.
        Ui.waitFor("the banners", () -> banners.getChildCount() > 0);
        Ui.click(banners.getChildAt(0));
        MarketingActivity topic = Ui.next(main, MarketingActivity.class);
        View content = topic.findViewById(android.R.id.content);
        assertTrue(Ui.texts(content).contains("初夏连衣裙专场"));

        RecyclerView list = (RecyclerView) topic.findViewById(R.id.can_content_view);
        CanRefreshLayout refresh = (CanRefreshLayout) topic.findViewById(R.id.canRefresh);
        Ui.waitFor("the first page", () -> list.getAdapter().getItemCount() == 20);
        // Each entry is the row count expected after one load-more round.
        for (int count : new int[]{25, 25}) {
            refresh.startLoadMore();
            // The wait is on the loading flag rather than a count, so the second round can check
            // that the count stayed the same.
            Ui.waitFor("the next page", () -> !refresh.isLoadingMore());
            assertEquals(count, list.getAdapter().getItemCount());
        }
    }
}
