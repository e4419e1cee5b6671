/*
 * Drives MainActivity to its fifth tab under Robolectric and checks three things. The timeline
 * header shows. Its two pager pages each load a first page of 20 rows, with a different first row
 * on each. On the first page, a load-more grows the list to 25, and a pull-down resets it to 20.
 * The page helper finds a pager child by the text of its label view, so the test needs both pages
 * attached as pager children when it runs.
 */
package com.velrerel.shoppingcat.pages.timeline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
public class TimelineTest {

    /**
     * JUnit runs this after every test, including a failing one, so Ui.idle is always called
     * before the next test starts.
     */
    @After
    public void idle() {
        Ui.idle();
    }

    @Test
    public void theTimelineTabListsHotAndNearbyPostsWithPaging() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) activity.findViewById(R.id.tabs)).getTabAt(4).select();
        Ui.idle();
        assertTrue(Ui.texts(activity.findViewById(R.id.header_container)).contains("动态"));

        View hot = page(activity, "热门");
        View nearby = page(activity, "附近");
        RecyclerView hotList = (RecyclerView) hot.findViewById(R.id.can_content_view);
        RecyclerView nearbyList = (RecyclerView) nearby.findViewById(R.id.can_content_view);
        // Each page loads on its own, so both adapters must reach 20 before any row is read.
        Ui.waitFor("both pages", () -> hotList.getAdapter().getItemCount() == 20
                && nearbyList.getAdapter().getItemCount() == 20);
        // "hot" is the most praised first, "nearby" the newest first.
        assertEquals("老周爱逛街\n一件开衫搭出三种风格\n", Ui.texts(Ui.row(hotList, 0)));
        assertEquals("小鹿乱撞\n今天穿了新买的裙子，被夸了一整天\n", Ui.texts(Ui.row(nearbyList, 0)));

        CanRefreshLayout refresh = (CanRefreshLayout) hot.findViewById(R.id.canRefresh);
        refresh.startLoadMore();
        Ui.waitFor("the second page", () -> hotList.getAdapter().getItemCount() == 25);
        // A second load-more is asked for just before the pull-down. The wait below still expects
        // 20 rows, so the refresh must replace the paged rows.
        refresh.startLoadMore();
        hotList.scrollToPosition(0);
        Ui.pullDown(refresh);
        Ui.waitFor("the first page again", () -> hotList.getAdapter().getItemCount() == 20);
    }

    /**
     * Looks the pager up under the fab's parent and returns the first child whose R.id.text reads
     * label. A child without that view gives a NullPointerException, and no match fails the test
     * with the label in the message.
     */
    private static View page(MainActivity activity, String label) {
        ViewGroup pager = (ViewGroup) ((View) activity.findViewById(R.id.fab).getParent()).findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (label.equals(((TextView) page.findViewById(R.id.text)).getText().toString())) return page;
        }
        throw new AssertionError("no page " + label);
    }
}
