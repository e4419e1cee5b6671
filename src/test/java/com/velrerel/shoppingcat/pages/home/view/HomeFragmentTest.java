/*
 * Drives MainActivity's home tab under Robolectric and checks the remembered women/men choice, the
 * modules that open other screens, and the goods lists under the sub-category tabs. branch finds a
 * page by its tag in HomeFragment's child fragment manager, and item reaches a row of the list
 * inside a container. opened takes the next started intent off the activity's queue, so taps and
 * the opened or topic calls that follow them must come in the same order.
 */
package com.velrerel.shoppingcat.pages.home.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.brand.detail.BrandDetailNewStyleActivity;
import com.velrerel.shoppingcat.pages.brand.list.BrandActivity;
import com.velrerel.shoppingcat.pages.worth.MarketingActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.worth.view.WorthDetailActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @After
    public void idle() {
        Ui.idle();
    }

    private static MainActivity start() {
        // setup() runs create, start and resume, so the tab fragments exist by the time a test
        // looks them up.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** The home tab's page for one sex ("female" or "male"), once its modules have loaded. */
    private static Fragment branch(MainActivity main, String sex) {
        HomeFragment home = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            // The last HomeFragment found wins; with none, home stays null and the next line
            // throws.
            if (tab instanceof HomeFragment) home = (HomeFragment) tab;
        }
        FragmentManager pages = home.getChildFragmentManager();
        // Text in the second panel shows that the page's modules are filled, not merely that the
        // fragment was added; the tag is looked up again on every check.
        Ui.waitFor(sex + " page", () -> pages.findFragmentByTag(sex) != null
                && Ui.texts(pages.findFragmentByTag(sex).getView().findViewById(R.id.second_panel)).length() > 0);
        return pages.findFragmentByTag(sex);
    }

    /** The item view at a position of the list under the container, scrolled into view. */
    private static View item(View container, int position) {
        RecyclerView list = (RecyclerView) container.findViewById(R.id.can_content_view);
        // The adapter needs more than position items, e.g. at least nine for position 8.
        Ui.waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        return Ui.row(list, position);
    }

    private static Intent opened(MainActivity main, Class<?> screen) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls read intents
        // in start order; if nothing was started it returns null and the next line throws.
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static String topic(MainActivity main) {
        return ((Banner) opened(main, MarketingActivity.class).getSerializableExtra("banner")).title;
    }

    @Test
    public void remembersTheWomenMenChoiceAcrossStartsAndRebuilds() {
        MainActivity main = start();
        assertTrue(((RadioButton) main.findViewById(R.id.female)).isChecked());
        main.findViewById(R.id.male).performClick();
        assertTrue(Ui.texts(branch(main, "male").getView()).contains("衬衫专场"));
        assertFalse(branch(main, "female").getView().isShown());

        // This is a separate, new activity, so male is checked here only if the choice outlives
        // the first one.
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        main = screen.get();
        assertTrue(((RadioButton) main.findViewById(R.id.male)).isChecked());
        assertTrue(Ui.texts(branch(main, "male").getView()).contains("衬衫专场"));

        // A rebuilt screen (a rotation) keeps the restored page, which a switch then hides, and
        // its brand strip and buyer's picks once each.
        main = screen.recreate().get();
        Fragment male = branch(main, "male");
        // Expects one child each; adding the strip or the picks again on rebuild would give 2.
        assertEquals(1, ((ViewGroup) male.getView().findViewById(R.id.brand_container)).getChildCount());
        assertEquals(1, ((ViewGroup) male.getView().findViewById(R.id.buyer_container)).getChildCount());
        main.findViewById(R.id.female).performClick();
        branch(main, "female");
        // Both pages stay in the child fragment manager; the male one is hidden, not removed.
        assertEquals(2, male.getFragmentManager().getFragments().size());
        assertFalse(male.getView().isShown());
    }

    @Test
    public void homeModulesOpenTheirTopicBrandOrItem() {
        MainActivity main = start();
        View page = branch(main, "female").getView();
        Ui.click(((ViewPager) page.findViewById(R.id.banner_pager)).getChildAt(0));
        assertEquals("初夏连衣裙专场", topic(main));
        Ui.click(page.findViewById(R.id.first_panel).findViewById(R.id.top_left_img));
        assertEquals("百元好物", topic(main));
        Ui.click(page.findViewById(R.id.second_panel).findViewById(R.id.bottom_right_img));
        assertEquals("五折以下", topic(main));

        Ui.click(item(page.findViewById(R.id.brand_container), 1));
        // The strip's second brand, at position 1, carries id 2.
        assertEquals(2, opened(main, BrandDetailNewStyleActivity.class).getIntExtra("id", 0));
        // Position 8 comes after the brands and opens the full brand list instead of a single
        // brand.
        View more = item(page.findViewById(R.id.brand_container), 8);
        assertTrue(Ui.texts(more).contains("更多品牌"));
        Ui.click(more);
        opened(main, BrandActivity.class);

        Ui.click(item(page.findViewById(R.id.buyer_container), 2));
        assertEquals(3, ((WorthItem) opened(main, WorthDetailActivity.class).getSerializableExtra("worthItem")).worthId);
    }

    @Test
    public void eachSubCategoryTabPagesThroughItsGoods() {
        Fragment branch = branch(start(), "female");
        TabLayout tabs = (TabLayout) branch.getView().findViewById(R.id.home_tab_layout);
        assertEquals("连衣裙", tabs.getTabAt(1).getText().toString());
        // Tab 0's first page has 20 rows, so the wait for position 19 is met by that page, and a
        // count of 35 then shows a second page of 15.
        View latest = goods(branch, 0);
        item(latest, 0);
        Ui.pullDown(latest.findViewById(R.id.canRefresh));
        item(latest, 19);
        Ui.waitFor("the second page", () -> count(latest) == 35);

        tabs.getTabAt(1).select();
        View dresses = goods(branch, 1);
        // The dress tab holds 13 goods, so position 12 is its last row.
        item(dresses, 12);
        assertEquals(13, count(dresses));
        assertTrue(Ui.texts(item(dresses, 12)).contains("裙"));
    }

    private static View goods(Fragment branch, int tab) {
        // This is the tag a FragmentPagerAdapter gives each page, android:switcher:<pager
        // id>:<position>, so a tab's page can be found by its tag.
        String tag = "android:switcher:" + R.id.viewpager + ":" + tab;
        Ui.waitFor("tab " + tab, () -> branch.getChildFragmentManager().findFragmentByTag(tag) != null);
        return branch.getChildFragmentManager().findFragmentByTag(tag).getView();
    }

    private static int count(View goods) {
        return ((RecyclerView) goods.findViewById(R.id.can_content_view)).getAdapter().getItemCount();
    }
}
