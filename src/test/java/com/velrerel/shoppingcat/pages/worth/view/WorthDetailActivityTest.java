/*
 * Runs the item detail screen under Robolectric, built directly from an intent holding a WorthItem
 * for a seed id. The tests check the item's fields, the brand and related strips, collect, praise,
 * comments, report, share, and the trade pages for buy, shop and coupon. open waits until the
 * title is filled, while build returns at once for the case where no detail ever arrives. Collect,
 * praise and comment results are checked again on freshly opened screens, so stored state is
 * tested, not only the view. Trade calls are read from AlibcTrade.lastPage, which tests set to
 * null first.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcDetailPage;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.alibaba.baichuan.android.trade.page.AlibcShopPage;
import com.velrerel.shoppingcat.Config;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.pages.brand.detail.BrandDetailNewStyleActivity;
import com.velrerel.shoppingcat.pages.review.AddReviewActivity;
import com.velrerel.shoppingcat.pages.review.ReviewListActivity;
import com.velrerel.shoppingcat.pages.share.ShareActivity;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.WorthItem;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WorthDetailActivityTest {

    @After
    public void idle() {
        Ui.idle();
    }

    /**
     * The detail of a seed item, built from the intent that WorthDetailActivity.start() sends.
     */
    private static WorthDetailActivity open(int id) {
        WorthDetailActivity activity = build(id);
        // The title stays empty until the detail arrives, so its length marks the screen as
        // loaded.
        Ui.waitFor("the detail", () -> text(activity, R.id.title).length() > 0);
        return activity;
    }

    private static WorthDetailActivity build(int id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorthDetailActivity.class);
        // WorthItem.intent builds the item passed under the worthItem key, here with a 600 by 600
        // image.
        intent.putExtra("worthItem", WorthItem.intent(id, 600, 600, "http://127.0.0.1:8080/VelreRelService/image/ccdbdc/600x600.png"));
        return Robolectric.buildActivity(WorthDetailActivity.class, intent).setup().get();
    }

    /**
     * A missing view for the id gives a NullPointerException here.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String screen(Activity activity) {
        // Reads from the whole decor view, so text outside the content root is included too.
        return Ui.texts(activity.getWindow().getDecorView());
    }

    /**
     * Waits for the HUD message, then lets it dismiss itself.
     */
    private static void message(Activity activity, String message) {
        Ui.waitFor(message, () -> screen(activity).contains(message));
        // Advances the main looper by 1500 ms, so the message's timed dismissal runs before the
        // test goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void showsTheItemWithItsStripsAndTheBrandOpensTheBrandPage() {
        WorthDetailActivity a = open(1);
        assertEquals("安若衣舍 法式碎花收腰连衣裙", text(a, R.id.title));
        assertEquals("179.00", text(a, R.id.price));
        assertEquals("199.00", text(a, R.id.old_price));
        assertEquals("9.0折", text(a, R.id.sale));
        assertEquals("安若衣舍官方旗舰店", text(a, R.id.shop_name));
        assertEquals(View.VISIBLE, a.findViewById(R.id.coupon_container).getVisibility());
        assertEquals("满200减30元券", text(a, R.id.coupon));
        // Item 1 is expected to show three images.
        assertEquals(3, ((android.view.ViewGroup) a.findViewById(R.id.image_container)).getChildCount());
        assertEquals("2", text(a, R.id.comment_badge));

        // The two strips stay hidden until their data comes, so both must be visible before either
        // is read.
        Ui.waitFor("both strips", () -> a.findViewById(R.id.guide_container).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.other_container).getVisibility() == View.VISIBLE);
        RecyclerView brandStrip = (RecyclerView) a.findViewById(R.id.guide_container).findViewById(R.id.can_content_view);
        Ui.waitFor("brand strip items", () -> brandStrip.getChildCount() > 0);
        Ui.click(brandStrip.getChildAt(0));
        // getNextStartedActivity consumes the recorded intent, so the brand click below is read on
        // its own.
        Intent next = shadowOf(a).getNextStartedActivity();
        WorthItem picked = (WorthItem) next.getSerializableExtra("worthItem");
        assertEquals(WorthDetailActivity.class.getName(), next.getComponent().getClassName());
        // The strip's first entry must open another item, not item 1 again.
        assertTrue(picked.worthId != 1);

        Ui.click(a, R.id.brand_name);
        next = shadowOf(a).getNextStartedActivity();
        assertEquals(BrandDetailNewStyleActivity.class.getName(), next.getComponent().getClassName());
        // The brand page gets the brand id, 1 for this item, under the id extra.
        assertEquals(1, next.getIntExtra("id", 0));
    }

    @Test
    public void anOffShelfItemDisablesItsBottomBar() {
        WorthDetailActivity a = open(7);
        // Item 7 is off the shelf: buy shows the off-shelf label, buy and collect are disabled,
        // and the coupon is hidden.
        assertEquals("已下架", text(a, R.id.buy));
        assertFalse(a.findViewById(R.id.buy).isEnabled());
        assertFalse(a.findViewById(R.id.collect).isEnabled());
        assertEquals(View.GONE, a.findViewById(R.id.coupon_container).getVisibility());
    }

    /**
     * A guest's tap on the button opens the login screen; the item is then opened for a user.
     */
    private static WorthDetailActivity asGuestThenAs(String openID, int id, int button) {
        WorthDetailActivity guest = open(id);
        Ui.click(guest, button);
        // Only the started intent is checked; LoginActivity itself is never created.
        assertEquals(LoginActivity.class.getName(), shadowOf(guest).getNextStartedActivity().getComponent().getClassName());
        Ui.login(openID);
        return open(id);
    }

    @Test
    public void collectTogglesAndAGuestIsSentToLogin() {
        WorthDetailActivity a = asGuestThenAs("i8-collect", 5, R.id.collect);
        // The collect label changes once collected, so the first label is kept for checks in both
        // directions.
        String label = text(a, R.id.collect);
        Ui.click(a, R.id.collect);
        Ui.waitFor("收藏成功", () -> screen(a).contains("收藏成功"));
        assertTrue(a.findViewById(R.id.collect).isActivated());
        assertFalse(label.equals(text(a, R.id.collect)));

        // A new screen for the same item must already show it as collected, so the state came from
        // the server, not from the first view.
        WorthDetailActivity again = open(5);
        assertTrue(again.findViewById(R.id.collect).isActivated());
        Ui.click(again, R.id.collect);
        Ui.waitFor("取消成功", () -> screen(again).contains("取消成功"));
        assertEquals(label, text(again, R.id.collect));
        // A third open checks that the removal was stored as well.
        assertFalse(open(5).findViewById(R.id.collect).isActivated());
    }

    @Test
    public void praiseMovesTheCountBothWaysAndAGuestIsSentToLogin() {
        WorthDetailActivity a = asGuestThenAs("i8-praise", 6, R.id.zan_button);
        // The starting count is read instead of fixed, so the test holds whatever praises the seed
        // item already has.
        int count = Integer.parseInt(text(a, R.id.zan_badge));
        Ui.click(a, R.id.zan_button);
        Ui.waitFor("praised", () -> a.findViewById(R.id.zan).isActivated());
        assertEquals(String.valueOf(count + 1), text(a, R.id.zan_badge));
        // A freshly opened screen must show the raised count too.
        assertEquals(String.valueOf(count + 1), text(open(6), R.id.zan_badge));

        Ui.click(a, R.id.zan_button);
        Ui.waitFor("unpraised", () -> !a.findViewById(R.id.zan).isActivated());
        assertEquals(String.valueOf(count), text(a, R.id.zan_badge));
    }

    @Test
    public void commentsListPagesAndANewCommentIsShownFirst() {
        Ui.login("i8-reader");
        WorthDetailActivity a = open(2);
        int count = Integer.parseInt(text(a, R.id.comment_badge));
        Ui.click(a, R.id.comment_button);
        ReviewListActivity list = Ui.next(a, ReviewListActivity.class);
        RecyclerView reviews = (RecyclerView) list.findViewById(R.id.can_content_view);
        // The adapter is null until the list loads. The row count must match the detail's comment
        // badge.
        Ui.waitFor("the comments", () -> reviews.getAdapter() != null && reviews.getAdapter().getItemCount() == count);
        assertTrue(Ui.texts(reviews).contains("性价比不错"));
        assertEquals(4f, ((RatingBar) reviews.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);
        ((CanRefreshLayout) list.findViewById(R.id.canRefresh)).startLoadMore();
        Ui.waitFor("the end of the list", () -> !((CanRefreshLayout) list.findViewById(R.id.canRefresh)).isLoadingMore());
        assertEquals(count, reviews.getAdapter().getItemCount());

        Ui.click(list, R.id.add_review);
        AddReviewActivity add = Ui.next(list, AddReviewActivity.class);
        ((EditText) add.findViewById(R.id.content)).setText("i8 第二条评论");
        ((RatingBar) add.findViewById(R.id.rating)).setRating(4);
        Ui.click(add, R.id.right_title);
        message(add, "评论成功");
        assertTrue(add.isFinishing());
        // The add screen's result is delivered to the list by hand through receiveResult. Ui.idle
        // then lets the list refresh.
        shadowOf(list).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Ui.idle();
        assertEquals(count + 1, reviews.getAdapter().getItemCount());
        // The new comment is the first row and keeps its 4-star rating.
        assertTrue(Ui.texts(reviews.getChildAt(0)).contains("i8 第二条评论"));
        assertEquals(4f, ((RatingBar) reviews.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);
        assertEquals(String.valueOf(count + 1), text(open(2), R.id.comment_badge));
    }

    @Test
    public void theFirstCommentIsCountedSoTheNextTapOpensTheList() {
        Ui.login("i8-writer");
        WorthDetailActivity a = open(3);
        // Item 3 has no comments, so the comment button opens the add screen directly instead of
        // the list.
        assertEquals("0", text(a, R.id.comment_badge));
        Ui.click(a, R.id.comment_button);
        AddReviewActivity add = Ui.next(a, AddReviewActivity.class);

        ((RatingBar) add.findViewById(R.id.rating)).setRating(0);
        // With no text and a zero rating, submit is disabled. A click still shows the toast and
        // leaves the screen open.
        assertFalse(add.findViewById(R.id.right_title).isEnabled());
        Ui.click(add, R.id.right_title);
        assertEquals("请添加内容后再提交", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.content)).setText("i8 第一条评论");
        // Text alone enables submit; the rating is set afterwards.
        assertTrue(add.findViewById(R.id.right_title).isEnabled());
        ((RatingBar) add.findViewById(R.id.rating)).setRating(5);
        Ui.click(add, R.id.right_title);
        message(add, "评论成功");
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        shadowOf(a).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        Ui.idle();
        // The badge must read 1 after the result, which is why the next tap opens the list.
        assertEquals("1", text(a, R.id.comment_badge));

        Ui.click(a, R.id.comment_button);
        ReviewListActivity list = Ui.next(a, ReviewListActivity.class);
        Ui.waitFor("the new comment", () -> Ui.texts(list.findViewById(R.id.can_content_view)).contains("i8 第一条评论"));
    }

    @Test
    public void aReportIsSentOnceAndASecondOneSaysItIsInHand() {
        WorthDetailActivity a = open(8);
        Ui.click(a, R.id.report);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView reasons = dialog.getListView();
        // Picks the second reason in the dialog's list.
        shadowOf(reasons).performItemClick(1);
        Ui.waitFor("感谢反馈", () -> screen(a).contains("感谢反馈"));
        // The sent report is recorded in the reports preferences, keyed by the item id as a
        // string.
        assertTrue(Config.getApplicationPreference("reports").getBoolean("8", false));

        Ui.click(a, R.id.report);
        assertEquals("感谢反馈,已在处理中", ShadowToast.getTextOfLatestToast());
        // The repeat tap opens no new dialog, so the latest dialog is still the first one.
        assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void shareWritesThePictureOfTheDetailAndHandsItToTheShareStandIn() throws IOException {
        WorthDetailActivity a = open(1);
        // The share view's size before the click, used below to scale its height to the image's
        // width.
        int width = a.findViewById(R.id.share_container).getWidth();
        int height = a.findViewById(R.id.share_container).getHeight();
        Ui.click(a, R.id.share_button);
        Ui.waitFor("the share screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Bitmap image = BitmapFactory.decodeFile(Config.getShareImageCachePath(a));
        // The detail with the asset's bottom strip below it, at the strip's width halved when saved:
        // taller than the detail alone at that width.
        assertEquals(BitmapFactory.decodeStream(a.getAssets().open("ic_share_bottom.png")).getWidth() / 2, image.getWidth());
        // Example: with an asset 1080 wide the image is 540 wide, so a 1080 by 1920 view scales to
        // 960. The image must then be taller than 960. Multiplying before dividing keeps integer
        // truncation to the last step.
        assertTrue(image.getHeight() > height * image.getWidth() / width);

        ShareActivity share = Ui.next(a, ShareActivity.class);
        ShadowLog.clear();
        Ui.click(share, R.id.wechat);
        assertTrue(share.isFinishing());
        // The share is logged under the ShareAction tag. The message must name WEIXIN and the same
        // bitmap size that was saved.
        String log = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(log, log.startsWith("share to WEIXIN") && log.contains("image=bitmap " + image.getWidth() + "x" + image.getHeight()));
    }

    @Test
    public void buyShopAndCouponAskTheTradeStandInForTheirPages() {
        WorthDetailActivity a = open(1);
        // Cleared first so each assertion below sees only the page from the click just before it.
        AlibcTrade.lastPage = null;
        Ui.click(a, R.id.buy);
        assertEquals("600000007919", ((AlibcDetailPage) AlibcTrade.lastPage).itemId);
        Ui.click(a, R.id.shop_name);
        assertEquals("100037", ((AlibcShopPage) AlibcTrade.lastPage).shopId);
        Ui.click(a, R.id.coupon_container);
        assertEquals("https://coupon.example.com/c?id=1", ((AlibcPage) AlibcTrade.lastPage).url);
        // None of the three clicks starts an activity inside the app.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void theBottomBarWaitsForTheDetail() {
        // An item the server no longer has: its detail never comes.
        WorthDetailActivity a = build(999);
        // Reset so a page left over from an earlier test cannot pass the null check below.
        AlibcTrade.lastPage = null;
        // build does not wait, and id 999 never gets a detail, so every click here happens before
        // loading. None may open a trade page or start an activity.
        for (int button : new int[]{R.id.buy, R.id.shop_name, R.id.zan_button, R.id.report, R.id.share_button}) {
            Ui.click(a, button);
        }
        assertNull(AlibcTrade.lastPage);
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}
