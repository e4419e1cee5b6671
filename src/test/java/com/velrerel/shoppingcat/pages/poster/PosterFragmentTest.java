/*
 * Tests the poster feed inside MainActivity: screen-fitted poster sizes, paging to the end, the
 * category drop-down on the title and the brand filter on the right title. openFeed runs before
 * each test, finds the PosterFragment and its center title, and waits for the first page of 20
 * posters. posters reads the adapter's data rather than views, so checks also cover rows that are
 * not laid out.
 */
package com.velrerel.shoppingcat.pages.poster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.pages.brand.list.BrandActivity;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * The poster feed, MainActivity's third tab: paging, the category drop-down of its title and the
 * brand filter of its right title.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterFragmentTest {

    private MainActivity activity;
    private PosterFragment feed;
    private TextView title;

    @Before
    public void openFeed() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof PosterFragment) {
                // The last PosterFragment found is kept; with none, feed stays null and the next
                // line throws.
                feed = (PosterFragment) f;
            }
        }
        title = (TextView) feed.getView().findViewById(R.id.center_title);
        Ui.waitFor("the first page", () -> posters().size() == 20);
    }

    @After
    public void idle() {
        Ui.idle();
    }

    private List<Poster> posters() {
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.can_content_view);
        return ((PosterFragment.PosterAdapter) list.getAdapter()).getData();
    }

    private void pickCategory(int position) {
        Ui.click(title);
        // Robolectric records the popup the title opened; getChildAt counts only laid-out rows, so
        // position must be a row on screen.
        RecyclerView items = (RecyclerView) shadowOf(activity.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.recyclerView);
        Ui.click(items.getChildAt(position));
    }

    @Test
    public void showsPostersSizedToTheScreenAndFiltersByCategory() {
        // poster 2 is 600x800; the screen is 320 px wide
        Poster second = posters().get(1);
        assertEquals(2, second.posterId);
        // 600 x 800 fitted to 320 px gives 800 * 320 / 600 = 426.67, kept as 426, so the fraction
        // is dropped.
        assertEquals(320, second.width);
        assertEquals(426, second.height);
        assertEquals("编辑精选", title.getText().toString());

        pickCategory(2);
        assertEquals("鞋靴", title.getText().toString());
        // Checking the first id tells the category's own posters apart from a stale list of the
        // same size.
        Ui.waitFor("the 鞋靴 posters", () -> posters().size() == 6 && posters().get(0).posterId == 7);
    }

    @Test
    public void pagesToTheEndAndAnEmptyCategoryEmptiesTheFeed() {
        CanRefreshLayout refresh = (CanRefreshLayout) feed.getView().findViewById(R.id.canRefresh);
        refresh.startLoadMore();
        // The second page adds only 6 posters to the first 20.
        Ui.waitFor("the second page", () -> posters().size() == 26);
        refresh.startLoadMore();
        Ui.waitFor("the last page's end", () -> !refresh.isLoadingMore());
        // The third load added nothing, so 26 is the whole feed.
        assertEquals(26, posters().size());

        pickCategory(6);
        assertEquals("家居", title.getText().toString());
        Ui.waitFor("an empty feed", () -> posters().isEmpty());

        pickCategory(0);
        assertEquals("SHOPPING猫", title.getText().toString());
        Ui.waitFor("the whole feed", () -> posters().size() == 20);
    }

    @Test
    public void brandPickFiltersTheFeedAndResetClearsIt() {
        TextView brandTitle = (TextView) feed.getView().findViewById(R.id.right_title);
        Ui.click(brandTitle);
        BrandActivity brands = Ui.next(activity, BrandActivity.class);
        RecyclerView grid = (RecyclerView) brands.findViewById(R.id.can_content_view);
        Ui.waitFor("the brands", () -> grid.getChildCount() > 0);
        Ui.click(grid.getChildAt(0));
        assertTrue(brands.isFinishing());
        // Robolectric does not pass results between activities, so BrandActivity's result code and
        // intent are handed to MainActivity by hand.
        shadowOf(activity).receiveResult(brands.getIntent(), shadowOf(brands).getResultCode(),
                shadowOf(brands).getResultIntent());
        assertEquals("安若衣舍", brandTitle.getText().toString());
        Ui.waitFor("brand 1's posters", () -> posters().size() == 4 && posters().get(3).posterId == 25);

        Ui.click(brandTitle);
        BrandActivity again = Ui.next(activity, BrandActivity.class);
        TextView reset = (TextView) again.findViewById(R.id.right_title);
        // With a brand already picked, BrandActivity's right title offers the reset.
        Ui.waitFor("the picked brand", () -> "重置".contentEquals(reset.getText()));
        Ui.click(reset);
        shadowOf(activity).receiveResult(again.getIntent(), shadowOf(again).getResultCode(),
                shadowOf(again).getResultIntent());
        // Reset restores the default title and the unfiltered first page of 20.
        assertEquals("品牌", brandTitle.getText().toString());
        Ui.waitFor("the whole feed", () -> posters().size() == 20);
    }
}
