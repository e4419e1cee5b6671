/*
 * Exercises the three favourite lists (goods, articles and brands) under Robolectric against the
 * service at Config.host, port 8080. A test first uses get to put favourites on the server for a
 * user id, then opens the lists from the main screen or directly with the "type" extra. It checks
 * the rows, paging, the empty view and what a tapped row starts. The edit-mode tests also read the
 * server lists back through get to see that a removal reached the server. Each test that logs in
 * uses its own user id.
 */
package com.velrerel.shoppingcat.pages.collection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.velrerel.shoppingcat.Config;
import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.brand.detail.BrandDetailNewStyleActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.pages.worth.view.WorthDetailActivity;
import com.velrerel.shoppingcat.pages.yanxuan.detail.YanXuanDetailActivity;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FavoriteListActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * A plain GET to the stand-in server; returns the ids in the answer's list.
     */
    private static List<Integer> get(String call) throws Exception {
        // An answer without a "list" field gives an empty list, so calls made only to change
        // server state return nothing to check; each entry in a list must have an integer "id".
        URL url = new URL("http://" + Config.host + ":8080/VelreRelService/api/" + call);
        List<Integer> ids = new ArrayList<>();
        // The stream is read as UTF-8, and try-with-resources closes it even when parsing fails.
        try (InputStreamReader in = new InputStreamReader(url.openStream(), "UTF-8")) {
            JsonElement answer = new JsonParser().parse(in);
            if (answer.getAsJsonObject().has("list")) {
                for (JsonElement e : answer.getAsJsonObject().getAsJsonArray("list")) {
                    ids.add(e.getAsJsonObject().get("id").getAsInt());
                }
            }
        }
        return ids;
    }

    private static FavoriteListActivity open(int type) {
        // The "type" extra picks which list the page shows, such as TYPE_BRAND or TYPE_YANXUAN.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FavoriteListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(FavoriteListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(FavoriteListActivity page) {
        return (RecyclerView) page.findViewById(R.id.can_content_view);
    }

    private static String title(FavoriteListActivity page) {
        return ((TextView) page.findViewById(R.id.center_title)).getText().toString();
    }

    /**
     * Taps a row outside edit mode: its image is measured and the HUD dismissed before it opens.
     */
    private static Intent tap(FavoriteListActivity page, int position) {
        Ui.click(Ui.row(list(page), position));
        Ui.waitFor("the opened favourite", () -> {
            // Each evaluation of the condition moves the main looper clock on by 200 ms, so work
            // delayed behind the image measurement and the HUD gets to run. peek leaves the intent
            // in place for the get below.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return shadowOf(page).peekNextStartedActivity() != null;
        });
        return shadowOf(page).getNextStartedActivity();
    }

    @Test
    public void theThreeListsOpenFromTheMainScreenPageAndOpenTheirEntries() throws Exception {
        Ui.login("fav-browser");
        // Items 1 to 22 are favourited in order, giving 22 rows: 20 on the first page and 2 on the
        // second.
        for (int i = 1; i <= 22; i++) get("collectOrDeleteItem?userId=fav-browser&itemId=" + i);
        get("updateCollection?userId=fav-browser&collectionId=1");
        get("updateCollection?userId=fav-browser&collectionId=2");
        get("userCollectionBrand?userId=fav-browser&brandId=5");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        Ui.click(main, R.id.favorite_goods);
        FavoriteListActivity goods = Ui.next(main, FavoriteListActivity.class);
        assertEquals("商品收藏", title(goods));
        Ui.waitFor("the first page", () -> list(goods).getAdapter().getItemCount() == 20);
        ((CanRefreshLayout) goods.findViewById(R.id.canRefresh)).startLoadMore();
        Ui.waitFor("the second page", () -> list(goods).getAdapter().getItemCount() == 22);
        // The top row is item 22, the last one favourited, so the goods list shows the newest
        // first.
        Intent item = tap(goods, 0);
        assertEquals(WorthDetailActivity.class.getName(), item.getComponent().getClassName());
        assertEquals(22, ((WorthItem) item.getSerializableExtra("worthItem")).worthId);

        Ui.click(main, R.id.favorite_yanxuan);
        FavoriteListActivity articles = Ui.next(main, FavoriteListActivity.class);
        assertEquals("颜选收藏", title(articles));
        Ui.waitFor("the articles", () -> list(articles).getAdapter().getItemCount() == 2);
        assertEquals("通勤衬衫怎么穿才不闷\n初夏的第一条碎花裙\n", Ui.texts(list(articles)));
        Intent article = tap(articles, 1);
        // The detail page is built from the very intent the tap started, which checks that this
        // intent carries the second article.
        YanXuanDetailActivity detail = Robolectric.buildActivity(YanXuanDetailActivity.class, article).setup().get();
        assertEquals("初夏的第一条碎花裙", ((TextView) detail.findViewById(R.id.title)).getText().toString());

        Ui.click(main, R.id.favorite_brand);
        FavoriteListActivity brands = Ui.next(main, FavoriteListActivity.class);
        assertEquals("品牌收藏", title(brands));
        Ui.waitFor("the brands", () -> list(brands).getAdapter().getItemCount() == 1);
        Ui.click(Ui.row(list(brands), 0));
        assertEquals(5, Ui.next(brands, BrandDetailNewStyleActivity.class).getIntent().getIntExtra("id", 0));
    }

    @Test
    public void theEmptyViewShowsOnlyWhenNothingLoaded() throws Exception {
        FavoriteListActivity none = open(FavoriteListActivity.TYPE_BRAND);
        // Before any login in this test, the brand list loads nothing and shows its empty view.
        Ui.waitFor("the empty view", () -> none.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);

        Ui.login("fav-one");
        get("userCollectionBrand?userId=fav-one&brandId=8");
        FavoriteListActivity one = open(FavoriteListActivity.TYPE_BRAND);
        Ui.waitFor("the brand", () -> list(one).getAdapter().getItemCount() == 1);
        CanRefreshLayout paging = (CanRefreshLayout) one.findViewById(R.id.canRefresh);
        // Loading more after the single brand adds nothing, and the empty view must stay hidden
        // once a row was loaded.
        paging.startLoadMore();
        Ui.waitFor("the last page", () -> !paging.isLoadingMore());
        assertEquals(1, list(one).getAdapter().getItemCount());
        assertEquals(View.GONE, one.findViewById(R.id.emptyView).getVisibility());
    }

    @Test
    public void editModeRemovesAFavouriteFromTheListAndTheServer() throws Exception {
        Ui.login("fav-editor");
        for (int id = 1; id <= 3; id++) get("updateCollection?userId=fav-editor&collectionId=" + id);
        FavoriteListActivity page = open(FavoriteListActivity.TYPE_YANXUAN);
        Ui.waitFor("the articles", () -> list(page).getAdapter().getItemCount() == 3);

        // In edit mode the right title reads "完成", a row tap starts nothing, and each row's delete
        // control removes it.
        Ui.click(page, R.id.right_title);
        assertEquals("完成", ((TextView) page.findViewById(R.id.right_title)).getText().toString());
        View row = Ui.row(list(page), 0);
        Ui.click(row);
        assertNull(shadowOf(page).getNextStartedActivity());
        // Row 0 is collection 3, the last favourited; after its removal the server's own list,
        // newest first, holds 2 then 1.
        Ui.click(row.findViewById(R.id.delete));
        Ui.waitFor("the removal", () -> list(page).getAdapter().getItemCount() == 2);
        assertEquals("通勤衬衫怎么穿才不闷\n初夏的第一条碎花裙\n", Ui.texts(list(page)));
        assertEquals(Arrays.asList(2, 1), get("myCollectionList?size=20&page=0&userId=fav-editor"));

        Ui.click(page, R.id.right_title);
        assertEquals("编辑", ((TextView) page.findViewById(R.id.right_title)).getText().toString());
        // Leaving edit mode hides the delete control as INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, Ui.row(list(page), 0).findViewById(R.id.delete).getVisibility());
    }

    @Test
    public void goodsAndBrandsAreRemovedThroughTheirOwnToggles() throws Exception {
        Ui.login("fav-cleaner");
        get("collectOrDeleteItem?userId=fav-cleaner&itemId=9");
        get("userCollectionBrand?userId=fav-cleaner&brandId=9");
        // The same steps run once per list type: goods and brands each start with the one
        // favourite set up above and must end with none.
        for (int type : new int[]{FavoriteListActivity.TYPE_GOODS, FavoriteListActivity.TYPE_BRAND}) {
            FavoriteListActivity page = open(type);
            Ui.waitFor("the favourite", () -> list(page).getAdapter().getItemCount() == 1);
            Ui.click(page, R.id.right_title);
            Ui.click(Ui.row(list(page), 0).findViewById(R.id.delete));
            Ui.waitFor("the removal", () -> list(page).getAdapter().getItemCount() == 0);
        }
        // Both server lists are empty, so the removals reached the server for both types.
        assertTrue(get("worthCollectionList?size=20&page=0&userId=fav-cleaner").isEmpty());
        assertTrue(get("brandCollectionList?size=21&page=0&userId=fav-cleaner").isEmpty());
    }
}
