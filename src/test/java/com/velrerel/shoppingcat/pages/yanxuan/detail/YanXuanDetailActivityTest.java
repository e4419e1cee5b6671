/*
 * Opens the article detail page directly with an item built the way the list passes it on, then
 * waits for its posters. The first test checks the poster texts and the goods panel: the back
 * button closes the panel first, then the panel opens, lists 5 goods and opens one in the goods
 * detail page. An article without goods shows the empty view. The second test checks that a
 * logged-out user is sent to login, and that collect and un-collect survive reopening the page.
 */
package com.velrerel.shoppingcat.pages.yanxuan.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.worth.view.WorthDetailActivity;
import com.velrerel.shoppingcat.pages.yanxuan.data.bean.YanXuanItem;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class YanXuanDetailActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * The article as the 颜选 list hands it on: sizes measured from its image.
     */
    static YanXuanDetailActivity open(int id, String name) {
        // The two zero arguments are passed as they stand; only the id and name change between
        // calls.
        YanXuanItem item = YanXuanItem.intent(id, "2025-05-17 21:13:00", 0, 0,
                "http://127.0.0.1:8080/VelreRelService/image/ffe5d9/750x500.png", name);
        item.originWidth = 750;
        item.originHeight = 500;
        // The item travels in the intent under the key item.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YanXuanDetailActivity.class).putExtra("item", item);
        YanXuanDetailActivity page = Robolectric.buildActivity(YanXuanDetailActivity.class, intent).setup().get();
        RecyclerView posters = (RecyclerView) page.findViewById(R.id.contentView);
        // The adapter may be attached after setup, so the null check keeps the condition from
        // throwing while it waits.
        Ui.waitFor("the posters", () -> posters.getAdapter() != null && posters.getAdapter().getItemCount() > 0);
        return page;
    }

    @Test
    public void showsThePostersAndTheGoodsPanelAndOpensAGoods() {
        YanXuanDetailActivity page = open(1, "初夏的第一条碎花裙");
        assertTrue(Ui.texts(page.findViewById(R.id.scrollView)).startsWith("初夏的第一条碎花裙\n2025-05-17\n"));
        RecyclerView posters = (RecyclerView) page.findViewById(R.id.contentView);
        // Three poster rows carry the five text lines checked below between them.
        assertEquals(3, posters.getAdapter().getItemCount());
        assertEquals("安若衣舍的初夏新品\n碎花裙配草编包，清爽又好看\n小个子也能穿出高级感\n今天的通勤搭配\n简单的衬衫配半身裙\n", Ui.texts(posters));

        View mask = page.findViewById(R.id.mask_view);
        // Opening the goods panel makes the mask clickable.
        Ui.click(page, R.id.relative);
        assertTrue(mask.isClickable());
        // Back closes the open panel instead of finishing the page.
        page.onBackPressed();
        assertFalse(mask.isClickable());
        assertFalse(page.isFinishing());
        Ui.click(page, R.id.relative);
        // Runs the main looper 300 ms ahead so the panel's slide ends. It should then sit at minus
        // relative_goods_height, within half a pixel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(-page.getResources().getDimension(R.dimen.relative_goods_height),
                page.findViewById(R.id.relative_goods_container).getTranslationY(), 0.5f);
        RecyclerView goods = (RecyclerView) page.findViewById(R.id.goods_container).findViewById(R.id.can_content_view);
        assertEquals(5, goods.getAdapter().getItemCount());
        assertEquals(View.GONE, page.findViewById(R.id.relative_good_empty).getVisibility());
        // The second goods row maps to the goods with worthId 2.
        Ui.click(Ui.row(goods, 1));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(WorthDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(2, ((WorthItem) opened.getSerializableExtra("worthItem")).worthId);

        // Article 8 has no goods, so the empty view shows.
        page = open(8, "一周穿搭不重样");
        assertEquals(View.VISIBLE, page.findViewById(R.id.relative_good_empty).getVisibility());
    }

    @Test
    public void collectsAndUncollectsAndAsksALoggedOutUserToLogIn() {
        YanXuanDetailActivity page = open(3, "小众包包清单");
        Ui.click(page, R.id.collect);
        // Collecting while logged out starts the login activity rather than collecting.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        Ui.login("article-collector");
        page = open(3, "小众包包清单");
        View collect = page.findViewById(R.id.collect);
        // The new user starts with the article not collected.
        assertFalse(collect.isActivated());
        Ui.click(collect);
        Ui.waitFor("the collect", collect::isActivated);
        // A fresh page for the same article shows the collected state, so the state outlives the
        // page.
        assertTrue(open(3, "小众包包清单").findViewById(R.id.collect).isActivated());
        Ui.click(collect);
        Ui.waitFor("the un-collect", () -> !collect.isActivated());
        assertFalse(open(3, "小众包包清单").findViewById(R.id.collect).isActivated());
    }
}
