/*
 * Shows that the album tab loads nothing until it is first selected. It then loads 8 articles, and
 * a load-more adds none. A pull-down ends the open load-more and reloads the same 8. Tapping a row
 * opens the detail activity for that article.
 */
package com.velrerel.shoppingcat.pages.yanxuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.yanxuan.detail.YanXuanDetailActivity;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AlbumFragmentTest {

    @After
    public void idle() {
        Ui.idle();
    }

    @Test
    public void theTabLoadsItsArticlesWhenFirstShownPagesAndOpensOne() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tab = null;
        // Keeps the last AlbumFragment found. If there is none, tab stays null and the next line
        // throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlbumFragment) tab = f.getView();
        }
        RecyclerView list = (RecyclerView) tab.findViewById(R.id.can_content_view);
        // Gives any background load time to land, so the count of 0 shows that nothing was fetched
        // before the tab was shown.
        Thread.sleep(500);
        Ui.idle();
        assertEquals(0, list.getAdapter().getItemCount());

        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(3).select();
        Ui.waitFor("the articles", () -> list.getAdapter().getItemCount() == 8);
        assertTrue(Ui.texts(tab).startsWith("颜选\n初夏的第一条碎花裙\n2025-05-17\n"));
        CanRefreshLayout refresh = (CanRefreshLayout) tab.findViewById(R.id.canRefresh);
        // The count is meant to stay at 8, which gives no change to wait for, so a fixed pause is
        // used instead.
        refresh.startLoadMore();
        Thread.sleep(500);
        Ui.idle();
        assertEquals(8, list.getAdapter().getItemCount());
        // The pull-down must close the load-more that is still open, as the next assertion checks.
        Ui.pullDown(refresh);
        assertFalse(refresh.isLoadingMore());
        Ui.waitFor("the first page again", () -> list.getAdapter().getItemCount() == 8);

        // The third row opens the article whose title is checked below.
        Ui.click(Ui.row(list, 2));
        YanXuanDetailActivity article = Ui.next(main, YanXuanDetailActivity.class);
        assertEquals("小众包包清单", ((TextView) article.findViewById(R.id.title)).getText().toString());
    }
}
