package com.velrerel.shoppingcat;

import static org.junit.Assert.assertEquals;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @BeforeClass
    public static void server() {
        Ui.server();
    }

    @After
    public void idle() {
        Ui.idle();
    }

    @Test
    public void opensWithItsTabsAndTheHomeTabShowsTheServersData() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        assertEquals(5, tabs.getTabCount());
        assertEquals("导购", tabs.getTabAt(0).getText().toString());
        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());

        Ui.waitFor("home panels", () -> Ui.texts(activity.findViewById(R.id.first_panel)).contains("百元好物"));
    }
}
