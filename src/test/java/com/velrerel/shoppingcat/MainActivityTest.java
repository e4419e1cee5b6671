/*
 * Robolectric tests of the main screen. They check the tab count and the first tab's title, and
 * that the home panels fill from the server's answer. They check that the selected tab and its
 * header survive recreate, that the header hides on some tabs and returns on others, and the about
 * screen's version text and back button. Ui drives the main looper, where network answers arrive.
 */
package com.velrerel.shoppingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.velrerel.shoppingcat.pages.about.AboutActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @After
    public void idle() {
        // Drains queued main-looper work so it does not spill into the next test.
        Ui.idle();
    }

    @Test
    public void opensWithItsTabsAndTheHomeTabShowsTheServersData() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("导购", tabs.getTabAt(0).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        // The panels appear only after the network answer reaches the main looper, so this polls
        // instead of asserting once.
        Ui.waitFor("home panels", () -> Ui.texts(activity.findViewById(R.id.first_panel)).contains("百元好物"));
    }

    @Test
    public void aRebuildKeepsTheTabItsDataAndEachTabsHeader() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ((TabLayout) controller.get().findViewById(R.id.tabs)).getTabAt(4).select();
        Ui.idle();
        // Destroys and rebuilds the activity as on a configuration change; the old views are gone,
        // so everything below is looked up again from controller.get().
        controller.recreate();
        Ui.idle();
        MainActivity activity = controller.get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        View header = activity.findViewById(R.id.header_container);
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        assertTrue(Ui.texts(header).contains("动态"));

        tabs.getTabAt(2).select();
        Ui.idle();
        // Tabs 2 and 0 hide the header, while tab 4 shows it again with 动态.
        assertEquals(View.GONE, header.getVisibility());
        tabs.getTabAt(4).select();
        Ui.idle();
        assertTrue(header.isShown() && Ui.texts(header).contains("动态"));
        tabs.getTabAt(0).select();
        Ui.idle();
        assertEquals(View.GONE, header.getVisibility());
        Ui.waitFor("home panels", () -> Ui.texts(activity.findViewById(R.id.first_panel)).contains("百元好物"));

        Ui.click(activity, R.id.about);
        // Asserts that the last started intent targets AboutActivity, then builds it.
        Ui.next(activity, AboutActivity.class);
    }

    @Test
    public void aboutShowsTheAppsNameAndVersionAndGoesBack() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(activity, R.id.about);
        AboutActivity about = Ui.next(activity, AboutActivity.class);
        assertEquals("SHOPPING猫 1.0", ((TextView) about.findViewById(R.id.version)).getText().toString());
        Ui.click(about, R.id.back_button);
        // The back button finishes the about activity.
        assertTrue(about.isFinishing());
    }
}
