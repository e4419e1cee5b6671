/*
 * Drives the brand detail page under Robolectric for brands 1, 2 and 3, each page built with the
 * brand id in the "id" extra. Brand 1 covers the header, the collapsible intro, the paged worth
 * list, the article strip and the pages their rows start. Brand 2 has neither items nor articles,
 * and brand 3 covers following and unfollowing. The worth and article lists are looked up inside
 * their own containers because both use the same inner list id.
 */
package com.velrerel.shoppingcat.pages.brand.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.worth.view.WorthDetailActivity;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;
import com.velrerel.shoppingcat.pages.yanxuan.detail.YanXuanDetailActivity;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class BrandDetailNewStyleActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * Returns only once the brand name view holds text, so callers can read the page's fields
     * right away.
     */
    static BrandDetailNewStyleActivity open(int brandId) {
        BrandDetailNewStyleActivity page = build(brandId).get();
        Ui.waitFor("the brand", () -> ((TextView) page.findViewById(R.id.brand_name)).length() > 0);
        return page;
    }

    private static ActivityController<BrandDetailNewStyleActivity> build(int brandId) {
        // setup() takes the page through create, start and resume; the controller is returned so a
        // caller can still pause, stop and destroy the page.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandDetailNewStyleActivity.class).putExtra("id", brandId);
        return Robolectric.buildActivity(BrandDetailNewStyleActivity.class, intent).setup();
    }

    private static RecyclerView worthItems(BrandDetailNewStyleActivity page) {
        // The inner list id is shared by the worth and article containers, so the lookup has to
        // start from the worth container.
        return (RecyclerView) page.findViewById(R.id.worth_container).findViewById(R.id.can_content_view);
    }

    private static String text(BrandDetailNewStyleActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheBrandItsPagedWorthItemsAndArticlesAndOpensThem() {
        BrandDetailNewStyleActivity page = open(1);
        assertEquals("安若衣舍", text(page, R.id.brand_name));
        assertEquals("中国", text(page, R.id.brand_country));
        assertTrue(text(page, R.id.brand_intro).startsWith("创立于1998年，主打简约通勤。"));
        int width = Screen.getWidth(page);
        // The header height is 420/750 of the screen width, cast down to int: a 480-pixel width
        // gives 480 * 420 / 750 = 268.8, so 268.
        Ui.waitFor("the header", () -> page.findViewById(R.id.header_image).getLayoutParams().height == (int) (width * 420f / 750));
        TextView intro = (TextView) page.findViewById(R.id.brand_intro);
        // A tap on the intro lifts the line limit; the "more" control brings it back to three
        // lines.
        Ui.click(intro);
        assertEquals(Integer.MAX_VALUE, intro.getMaxLines());
        Ui.click(page, R.id.more);
        assertEquals(3, intro.getMaxLines());

        View worth = page.findViewById(R.id.worth_container);
        RecyclerView items = (RecyclerView) worth.findViewById(R.id.can_content_view);
        Ui.waitFor("the worth items", () -> items.getAdapter().getItemCount() == 11);
        CanRefreshLayout paging = (CanRefreshLayout) worth.findViewById(R.id.canRefresh);
        // Loading one more page ends without adding rows, so 11 is the whole worth list for brand
        // 1.
        paging.startLoadMore();
        Ui.waitFor("the last page", () -> !paging.isLoadingMore());
        assertEquals(11, items.getAdapter().getItemCount());
        RecyclerView articles = (RecyclerView) page.findViewById(R.id.yanxuan_container).findViewById(R.id.can_content_view);
        // The adapter is checked for null first because the condition may be evaluated before the
        // strip has one.
        Ui.waitFor("the 颜选 strip", () -> articles.getAdapter() != null && articles.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, page.findViewById(R.id.yanxuan_container_root).getVisibility());

        // The worth row passes the whole item as a serialized extra; the article row at position 1
        // carries article id 2.
        Ui.click(Ui.row(items, 0));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WorthDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(((WorthItem) opened.getSerializableExtra("worthItem")).worthId > 0);
        Ui.click(Ui.row(articles, 1));
        YanXuanDetailActivity article = Ui.next(page, YanXuanDetailActivity.class);
        assertEquals(2, ((YanXuanItem) article.getIntent().getSerializableExtra("item")).id);
    }

    @Test
    public void aBrandWithoutItemsOrArticlesShowsNeither() throws InterruptedException {
        BrandDetailNewStyleActivity page = open(2);
        RecyclerView items = (RecyclerView) page.findViewById(R.id.worth_container).findViewById(R.id.can_content_view);
        // No row ever appears for brand 2, so there is no condition to wait for; a fixed half
        // second plus idling gives the loads time to finish before the empty checks.
        Thread.sleep(500);
        Ui.idle();
        assertEquals(0, items.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.yanxuan_container_root).getVisibility());
    }

    /**
     * The worth list scrolls by itself only once the page is scrolled down to it; a closed page's
     * list no longer follows.
     */
    @Test
    public void theWorthListFollowsItsOwnPageOnly() {
        ActivityController<BrandDetailNewStyleActivity> closed = build(1);
        RecyclerView closedItems = worthItems(closed.get());
        // Nested scrolling on the list is off once the header is laid out, and the first page is
        // closed while that holds.
        Ui.waitFor("the header", () -> !closedItems.isNestedScrollingEnabled());
        closed.pause().stop().destroy();

        BrandDetailNewStyleActivity page = open(1);
        RecyclerView items = worthItems(page);
        Ui.waitFor("the header", () -> !items.isNestedScrollingEnabled());
        // An offset far beyond the content reaches the bottom, where the list lies, whatever the
        // screen height.
        page.findViewById(R.id.scrollView).scrollTo(0, 100000);
        Ui.idle();
        assertTrue(items.isNestedScrollingEnabled());
        assertFalse(closedItems.isNestedScrollingEnabled());
    }

    @Test
    public void followsAndUnfollowsAndAsksALoggedOutUserToLogIn() {
        BrandDetailNewStyleActivity loggedOut = open(3);
        Ui.click(loggedOut, R.id.subscribe);
        // Logged out, the follow button starts the login page instead of following.
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());

        Ui.login("brand-follower");
        BrandDetailNewStyleActivity page = open(3);
        assertEquals("关注", text(page, R.id.subscribe));
        Ui.click(page, R.id.subscribe);
        Ui.waitFor("the follow", () -> text(page, R.id.subscribe).equals("取消关注"));
        // A freshly opened page for the same brand shows the new state, so the follow outlives the
        // page that made it.
        assertEquals("取消关注", text(open(3), R.id.subscribe));
        Ui.click(page, R.id.subscribe);
        Ui.waitFor("the unfollow", () -> text(page, R.id.subscribe).equals("关注"));
        assertEquals("关注", text(open(3), R.id.subscribe));
    }
}
