/*
 * Checks the main screen's left drawer under Robolectric. The menu on the poster page opens it, a
 * category entry filters the poster feed and closes it, and a topic entry starts the marketing
 * page with its banner. Because the drawer slides, frames advances the main looper and draws the
 * window repeatedly before each open or closed check. Drawer entries are found by their text
 * rather than by a fixed position.
 */
package com.velrerel.shoppingcat.pages.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.worth.MarketingActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LeftDrawerFragmentTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /** The drawer entry with the text, scrolled into view in its short list. */
    private static View entry(MainActivity main, int listId, String text) {
        RecyclerView list = (RecyclerView) main.findViewById(listId);
        Ui.waitFor("the drawer list", () -> list.getAdapter() != null);
        // The loop has no bound and ends only by returning the matching row; the text compared is
        // the entry's text followed by one newline.
        for (int i = 0; ; i++) {
            View entry = Ui.row(list, i);
            if (Ui.texts(entry).equals(text + "\n")) {
                return entry;
            }
        }
    }

    /** Draws the screen for a second, as the display would, so that the drawer slides. */
    private static void frames(MainActivity main) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Fifty steps of 20 ms make one second of looper time, each followed by a draw of the
        // whole window onto a 320 by 480 bitmap.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
    }

    @Test
    public void thePosterMenuOpensTheDrawerWhoseCategoryFiltersTheFeedAndTopicsOpen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ImageView blur = (ImageView) main.findViewById(R.id.blur_bg);
        // The blurred image must be a BitmapDrawable and also the very drawable set as its
        // parent's background before the test goes on.
        Ui.waitFor("the blurred background", () -> blur.getDrawable() instanceof BitmapDrawable
                && ((View) blur.getParent()).getBackground() == blur.getDrawable());
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(2);
        // The poster page is taken from the fragment list at index 3 after the pager moves to item
        // 2.
        View posters = main.getSupportFragmentManager().getFragments().get(3).getView();
        RecyclerView feed = (RecyclerView) posters.findViewById(R.id.can_content_view);
        Ui.waitFor("the poster feed", () -> feed.getAdapter().getItemCount() == 20);
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.drawer);
        Ui.click(posters.findViewById(R.id.left_title));
        frames(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));

        TextView title = (TextView) posters.findViewById(R.id.center_title);
        Ui.click(entry(main, R.id.category, "鞋靴"));
        // The 鞋靴 category leaves 6 of the feed's 20 posters and puts the category name in the
        // title; 全部 brings back all 20 and the default title.
        Ui.waitFor("shoe posters", () -> feed.getAdapter().getItemCount() == 6);
        assertEquals("鞋靴", title.getText().toString());
        frames(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        Ui.click(entry(main, R.id.category, "全部"));
        Ui.waitFor("all posters", () -> feed.getAdapter().getItemCount() == 20);
        assertEquals("SHOPPING猫", title.getText().toString());

        Ui.click(entry(main, R.id.banner, "男士基础款"));
        Intent topic = shadowOf(main).getNextStartedActivity();
        assertEquals(MarketingActivity.class.getName(), topic.getComponent().getClassName());
        // The topic entry starts the marketing page with the whole Banner as a serialized extra,
        // here banner 12.
        assertEquals(12, ((Banner) topic.getSerializableExtra("banner")).id);
    }
}
