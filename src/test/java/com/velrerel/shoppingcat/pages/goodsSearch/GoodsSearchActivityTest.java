/*
 * Drives the goods search page under Robolectric. A keyword is typed into the edit box and sent
 * with the IME search action, and the results land in a list inside the poster container whose
 * adapter data is read as WorthItem objects. The tests cover the suggested keyword used for an
 * empty search, paging to the end footer, and the four sort buttons. They also cover the
 * empty-result message after a detail was opened or while earlier results arrive, and that a
 * closed page's results are left untouched by a later search.
 */
package com.velrerel.shoppingcat.pages.goodsSearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.worth.view.WorthDetailActivity;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsSearchActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    private static void search(GoodsSearchActivity activity, String keyword) {
        // type is kept apart from search so that one test can type a word without idling
        // afterwards.
        type(activity, keyword);
        Ui.idle();
    }

    /** Taps the box, types the keyword and presses search; the answer waits on the main looper. */
    private static void type(GoodsSearchActivity activity, String keyword) {
        EditText edit = (EditText) activity.findViewById(R.id.edit);
        edit.requestFocus();
        edit.setText(keyword);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static boolean empty(GoodsSearchActivity activity) {
        // The empty state is recognised by the prefix of the tips text, not by the list size.
        return ((TextView) activity.findViewById(R.id.tips)).getText().toString().startsWith("搜索结果为空");
    }

    private static RecyclerView results(GoodsSearchActivity activity) {
        return (RecyclerView) activity.findViewById(R.id.poster_container).findViewById(R.id.can_content_view);
    }

    @SuppressWarnings("unchecked")
    private static List<WorthItem> items(GoodsSearchActivity activity) {
        // The cast holds because the result list's adapter is a BaseQuickAdapter of WorthItem;
        // getData is read on every call, so each check sees the current rows.
        return ((BaseQuickAdapter<WorthItem>) results(activity).getAdapter()).getData();
    }

    /**
     * The order is told by its first two items: some orders share the first one, and a click while
     * the last order is still loading would be lost.
     */
    private static void sortBy(GoodsSearchActivity activity, int button, String what, int first, int second) {
        Ui.click(activity.findViewById(R.id.poster_container).findViewById(button));
        Ui.waitFor(what, () -> items(activity).size() == 8 && items(activity).get(0).worthId == first
                && items(activity).get(1).worthId == second);
    }

    @Test
    public void searchFromHomeUsesTheHintPagesAndSorts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Ui.click(main, R.id.search);
        GoodsSearchActivity s = Ui.next(main, GoodsSearchActivity.class);
        EditText edit = (EditText) s.findViewById(R.id.edit);
        Ui.waitFor("the suggested keyword", () -> "连衣裙".contentEquals(edit.getHint()));

        // An empty search takes the hint as its keyword and writes it into the box.
        search(s, "");
        assertEquals("连衣裙", edit.getText().toString());
        Ui.waitFor("8 results, newest first", () -> items(s).size() == 8 && items(s).get(0).worthId == 48);
        // While results are shown, the message container is anything but VISIBLE.
        assertTrue(s.findViewById(R.id.message_container).getVisibility() != View.VISIBLE);

        CanRefreshLayout refresh = (CanRefreshLayout) s.findViewById(R.id.poster_container).findViewById(R.id.canRefresh);
        refresh.startLoadMore();
        Ui.waitFor("the last page", () -> !refresh.isLoadingMore());
        assertEquals(8, items(s).size());
        // Position 8 is just past the 8 results, where the footer row sits.
        results(s).scrollToPosition(8);
        Ui.waitFor("the end footer", () -> Ui.texts(results(s)).contains("以上为10天内值得买"));

        // A second press on price reverses its order, and the same holds for sale; cheapest and
        // most visited both begin with item 3.
        sortBy(s, R.id.price, "dearest first", 16, 2);
        sortBy(s, R.id.price, "cheapest first", 3, 13);
        sortBy(s, R.id.popular, "most visited first", 3, 2);
        sortBy(s, R.id.sale, "highest rate first", 1, 13);
        sortBy(s, R.id.sale, "lowest rate first", 3, 49);
        sortBy(s, R.id.latest, "newest first", 48, 16);
    }

    @Test
    public void aSearchWithNoResultShowsTheEmptyMessageAlsoAfterADetailWasOpened() {
        ActivityController<GoodsSearchActivity> controller = Robolectric.buildActivity(GoodsSearchActivity.class).setup();
        GoodsSearchActivity s = controller.get();
        TextView tips = (TextView) s.findViewById(R.id.tips);
        search(s, "潜水艇");
        Ui.waitFor("the empty message", () -> tips.getText().toString().startsWith("搜索结果为空"));
        assertEquals(View.VISIBLE, s.findViewById(R.id.message_container).getVisibility());

        search(s, "帆布");
        Ui.waitFor("results", () -> items(s).size() > 0);
        // Opening a detail and then taking the page through pause, stop, restart, start and resume
        // returns to the search, and the next empty search must still show the message.
        results(s).getChildAt(0).performClick();
        assertEquals(WorthDetailActivity.class.getName(), shadowOf(s).getNextStartedActivity().getComponent().getClassName());
        controller.pause().stop().restart().start().resume();

        search(s, "潜水艇");
        Ui.waitFor("the empty message again", () -> tips.getText().toString().startsWith("搜索结果为空"));
    }

    @Test
    public void aWordWithNoResultTypedBeforeTheLastResultsShowedShowsTheEmptyMessage() throws InterruptedException {
        GoodsSearchActivity s = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        // 帆布's results come while 潜水艇 is searched and are shown before its empty answer.
        type(s, "帆布");
        Thread.sleep(500);
        search(s, "潜水艇");
        Ui.waitFor("the empty message", () -> empty(s));
        assertEquals(View.VISIBLE, s.findViewById(R.id.message_container).getVisibility());
    }

    @Test
    public void aClosedSearchHearsNoLaterSearch() {
        ActivityController<GoodsSearchActivity> closed = Robolectric.buildActivity(GoodsSearchActivity.class).setup();
        search(closed.get(), "帆布");
        Ui.waitFor("results", () -> items(closed.get()).size() > 0);
        // The list and its size are kept from the page before it is cancelled and destroyed; a new
        // page's empty search must leave that list's size unchanged.
        List<WorthItem> found = items(closed.get());
        int count = found.size();
        Ui.click(closed.get(), R.id.cancel);
        closed.pause().stop().destroy();

        GoodsSearchActivity s = Robolectric.buildActivity(GoodsSearchActivity.class).setup().get();
        search(s, "潜水艇");
        Ui.waitFor("the empty message", () -> empty(s));
        assertEquals(count, found.size());
    }
}
