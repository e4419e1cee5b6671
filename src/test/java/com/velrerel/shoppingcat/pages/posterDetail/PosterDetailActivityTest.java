/*
 * Exercises PosterDetailActivity against the running service at API: opening from the feed,
 * buying, collecting, reviews, sharing and saving the image. intent builds the extra the feed
 * sends by fetching the poster list and picking one poster by id. open starts the detail with that
 * extra and waits for its goods adapter. get reads the server's JSON directly, so a test can
 * confirm what a tap stored there. Tests that tap again after a progress message call hudGone
 * first, and each test that logs in uses its own user id.
 */
package com.velrerel.shoppingcat.pages.posterDetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.alibaba.baichuan.android.trade.AlibcTrade;
import com.alibaba.baichuan.android.trade.page.AlibcPage;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velrerel.shoppingcat.Config;
import com.velrerel.shoppingcat.MainActivity;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.Ui;
import com.velrerel.shoppingcat.bean.Poster;
import com.velrerel.shoppingcat.bean.User;
import com.velrerel.shoppingcat.pages.poster.PosterFragment;
import com.velrerel.shoppingcat.pages.review.AddReviewActivity;
import com.velrerel.shoppingcat.pages.review.ReviewListActivity;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * A poster's detail: goods and buying, collecting, reviews, sharing and saving the image.
 */
@RunWith(RobolectricTestRunner.class)
public class PosterDetailActivityTest {

    /**
     * Every server call in this class goes to port 8080 of Config.host under this path.
     */
    private static final String API = "http://" + Config.host + ":8080/VelreRelService/api/";

    @After
    public void idle() {
        Ui.idle();
    }

    private static JsonObject get(String call) {
        // try-with-resources closes the reader, and the stream under it, even when parsing fails.
        try (InputStreamReader in = new InputStreamReader(new URL(API + call).openStream(), StandardCharsets.UTF_8)) {
            return new Gson().fromJson(in, JsonObject.class);
        } catch (Exception e) {
            // Any network or parse error becomes unchecked, so it fails the calling test at once.
            throw new RuntimeException(e);
        }
    }

    /**
     * The intent the feed sends for a poster, the poster as the server lists it.
     */
    private static Intent intent(int posterId) {
        Poster poster = null;
        // Only the first 30 posters of page 0 are searched; an id outside them leaves poster null,
        // and the activity then gets a null extra.
        for (JsonElement e : get("posterList?page=0&size=30").getAsJsonArray("list")) {
            if (e.getAsJsonObject().get("posterId").getAsInt() == posterId) {
                poster = new Gson().fromJson(e, Poster.class);
            }
        }
        return new Intent().putExtra("poster", poster);
    }

    private static PosterDetailActivity open(int posterId) {
        PosterDetailActivity activity = Robolectric.buildActivity(PosterDetailActivity.class, intent(posterId)).setup().get();
        // An adapter on the goods list marks that the detail has been bound.
        Ui.waitFor("the detail", () -> ((RecyclerView) activity.findViewById(R.id.recyclerView)).getAdapter() != null);
        return activity;
    }

    private static String texts(Activity activity) {
        return Ui.texts(activity.getWindow().getDecorView());
    }

    private static void hudGone() {
        // Advances the main looper's clock by 1.5 s and runs every task due by then, so anything
        // posted with a delay in that span has run before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void opensFromTheFeedAndBuysThePosterAndItsGoods() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        PosterFragment feed = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PosterFragment) {
                feed = (PosterFragment) f;
            }
        }
        RecyclerView list = (RecyclerView) feed.getView().findViewById(R.id.can_content_view);
        Ui.waitFor("the feed", () -> list.getChildCount() > 0);
        Ui.click(list.getChildAt(0));
        PosterDetailActivity detail = Ui.next(main, PosterDetailActivity.class);
        RecyclerView goods = (RecyclerView) detail.findViewById(R.id.recyclerView);
        Ui.waitFor("the goods", () -> goods.getChildCount() == 2);

        assertTrue(texts(detail).contains("安若衣舍的初夏新品\n碎花裙配草编包"));
        assertTrue(Ui.texts(goods).contains("¥168"));
        // The first goods card starts 8 dp in from the list's edge, converted to pixels for this
        // screen.
        assertEquals(Screen.dip2px(detail, 8), goods.getChildAt(0).getLeft());
        Ui.click(detail, R.id.buy);
        // The buy button hands the poster's own link to AlibcTrade, read back through lastPage.
        assertEquals("https://item.example.com/i?id=700000000100", ((AlibcPage) AlibcTrade.lastPage).url);
        Ui.click(goods.getChildAt(1));
        // A goods row hands over that goods' link, not the poster's.
        assertEquals("https://item.example.com/i?id=700000000101", ((AlibcPage) AlibcTrade.lastPage).url);
    }

    @Test
    public void hidesBuyWithoutALinkAndClosesAPosterWithoutSize() {
        // Poster 4 has no link, so the buy button is removed from the layout.
        assertEquals(View.GONE, open(4).findViewById(R.id.buy).getVisibility());

        // Only posterId is set, so width and height keep their default of 0.
        Poster sizeless = new Poster();
        sizeless.posterId = 1;
        PosterDetailActivity activity = Robolectric.buildActivity(PosterDetailActivity.class,
                new Intent().putExtra("poster", sizeless)).setup().get();
        // Both the toast and the finish happen within setup(), with no wait.
        assertEquals("打开失败", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aTapOnThePageLeavesThePosterAtItsHeight() {
        PosterDetailActivity activity = open(5);
        View poster = activity.findViewById(R.id.imageView);
        int height = poster.getLayoutParams().height;
        // Scrolling by the poster's height moves the page away from its top before the tap.
        activity.findViewById(R.id.scrollView).scrollTo(0, height);
        int[] at = new int[2];
        activity.findViewById(R.id.title).getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The tap lands 10 px inside the title's top-left corner, a point on the page itself.
            MotionEvent event = MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0);
            activity.dispatchTouchEvent(event);
            event.recycle();
        }
        // the spring back takes one step a task
        for (int i = 0; i < 20; i++) {
            // runOneTask runs a single queued main-thread task, so checking after each one catches
            // a height change at any step, not only at the end.
            shadowOf(Looper.getMainLooper()).runOneTask();
            assertEquals(height, poster.getLayoutParams().height);
        }
    }

    @Test
    public void tellsOfAConnectionLostAfterTheDetailWasAskedFor() {
        List<Throwable> crashes = new ArrayList<>();
        // The old default handler is kept so that finally can restore it for later tests.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        // Exceptions thrown on a thread without its own handler are collected instead of ending
        // the run, so a crash in a callback shows in the assertion below.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        // Only create() runs before going offline; start through visible run inside the offline
        // block.
        ActivityController<PosterDetailActivity> screen = Robolectric.buildActivity(PosterDetailActivity.class, intent(1)).create();
        try {
            // The detail was asked for; the top reviews can't be had.
            Ui.offline(() -> {
                screen.start().postCreate(null).resume().visible();
                Ui.waitFor("the message", () -> texts(screen.get()).contains("网络未连接"));
            });
            // Comparing with an empty list prints any collected crash in the failure message.
            assertEquals(new ArrayList<Throwable>(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler);
        }
    }

    @Test
    public void collectAsksToLogInThenToggles() {
        // Starting logged out makes the first favourite tap open LoginActivity instead of
        // collecting.
        new User().logout();
        PosterDetailActivity activity = open(2);
        Ui.click(activity, R.id.favorite);
        Ui.next(activity, LoginActivity.class);

        Ui.login("poster_collector");
        Ui.click(activity, R.id.favorite);
        Ui.waitFor("collected", () -> texts(activity).contains("收藏成功"));
        // The server is asked directly with the same user id, so the check covers the stored
        // state, not only the message shown.
        assertTrue(get("posterDetail?posterId=2&userId=poster_collector").getAsJsonObject("data")
                .get("boolCollection").getAsBoolean());
        // Lets the first toggle's delayed tasks run before the second tap.
        hudGone();

        Ui.click(activity, R.id.favorite);
        Ui.waitFor("removed", () -> texts(activity).contains("取消成功"));
        // The second tap removes the collection, which leaves poster 2 uncollected for this user
        // again.
        assertFalse(get("posterDetail?posterId=2&userId=poster_collector").getAsJsonObject("data")
                .get("boolCollection").getAsBoolean());
    }

    @Test
    public void showsTheTopReviewAndItsCountsAndListsThemAll() {
        PosterDetailActivity activity = open(1);
        Ui.waitFor("the top review", () -> texts(activity).contains("颜色比图片深一点"));
        assertTrue(texts(activity).contains("评论 3"));
        // Poster 1 has 3 reviews, and their mean is shown with one decimal.
        assertTrue(texts(activity).contains("4.0分"));

        Ui.click(activity, R.id.review_container);
        ReviewListActivity reviews = Ui.next(activity, ReviewListActivity.class);
        RecyclerView list = (RecyclerView) reviews.findViewById(R.id.can_content_view);
        Ui.waitFor("the reviews", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertTrue(Ui.texts(list).contains("物流很快，包装用心"));
        // The first row's bar shows exactly 4 stars, since the delta is 0.
        assertEquals(4f, ((RatingBar) list.getChildAt(0).findViewById(R.id.rating)).getRating(), 0f);
        CanRefreshLayout refresh = (CanRefreshLayout) reviews.findViewById(R.id.canRefresh);
        refresh.startLoadMore();
        Ui.waitFor("the end of the list", () -> !refresh.isLoadingMore());
        // All three reviews fit on one page, so loading more ends with no new rows.
        assertEquals(3, list.getAdapter().getItemCount());
    }

    @Test
    public void anAddedReviewBecomesTheTopReview() {
        Ui.login("poster_reviewer");
        PosterDetailActivity activity = open(23);
        // Poster 23 has no reviews before this test, and the add-review entry shows for a
        // logged-in user.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.open_review).getVisibility());
        Ui.click(activity, R.id.open_review);
        AddReviewActivity add = Ui.next(activity, AddReviewActivity.class);
        View submit = add.findViewById(R.id.right_title);
        RatingBar rating = (RatingBar) add.findViewById(R.id.rating);
        // Submit starts disabled; the tap below with a zero rating must still be refused with a
        // toast.
        assertFalse(submit.isEnabled());
        rating.setRating(0);
        Ui.click(submit);
        assertEquals("请添加内容后再提交", ShadowToast.getTextOfLatestToast());

        rating.setRating(3);
        ((EditText) add.findViewById(R.id.content)).setText("海报上的包很实用");
        Ui.click(submit);
        Ui.waitFor("the sent review", () -> texts(add).contains("评论成功"));
        hudGone();
        // Once the delayed tasks after the sent message have run, AddReviewActivity has finished
        // with its result.
        assertTrue(add.isFinishing());
        // Robolectric does not pass results between activities, so the result is handed back to
        // the detail by hand.
        shadowOf(activity).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // The review row now shows the new review, with a count of 1 and its 3.0 rating.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.review_item).getVisibility());
        assertTrue(texts(activity).contains("海报上的包很实用"));
        assertTrue(texts(activity).contains("评论 1"));
        assertTrue(texts(activity).contains("3.0分"));
        // The server's comment list for poster 23 holds the new text, so the review was stored and
        // not only drawn.
        assertTrue(get("posterCommentsList?page=0&posterId=23").toString().contains("海报上的包很实用"));
    }

    @Test
    public void aReviewAddedBeforeTheTopReviewShowsCountsWithTheOthers() {
        Ui.login("third_reviewer");
        PosterDetailActivity activity = open(3);
        assertTrue(texts(activity).contains("评论 2"));
        Ui.click(activity, R.id.open_review);
        AddReviewActivity add = Ui.next(activity, AddReviewActivity.class);
        ((RatingBar) add.findViewById(R.id.rating)).setRating(3);
        ((EditText) add.findViewById(R.id.content)).setText("第三条评论");
        Ui.click(add, R.id.right_title);
        Ui.waitFor("the sent review", () -> texts(add).contains("评论成功"));
        hudGone();
        shadowOf(activity).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        assertTrue(texts(activity).contains("评论 3"));
        // After a 3 is added, the count reads 3 and the mean 4.0, so the new rating is averaged
        // with the two earlier ones.
        assertTrue(texts(activity).contains("4.0分"));
    }

    @Test
    public void aReviewAddedFromTheListShowsFirstThoughTheListWasRebuiltMeanwhile() {
        Ui.login("list_reviewer");
        PosterDetailActivity activity = open(2);
        Ui.click(activity, R.id.review_container);
        ReviewListActivity list = Ui.next(activity, ReviewListActivity.class);
        Ui.click(list, R.id.add_review);
        AddReviewActivity add = Ui.next(list, AddReviewActivity.class);
        ((EditText) add.findViewById(R.id.content)).setText("列表里写的评论");
        Ui.click(add, R.id.right_title);
        Ui.waitFor("the sent review", () -> texts(add).contains("评论成功"));
        hudGone();

        // The system rebuilt the list meanwhile (a turn of the device): its first page is on its way.
        ActivityController<ReviewListActivity> rebuilt = Robolectric.buildActivity(ReviewListActivity.class,
                list.getIntent()).create().start();
        // The result arrives after start and before resume, before the rebuilt list has loaded its
        // first page, which is the order in which Android delivers a result to a rebuilt activity.
        shadowOf(rebuilt.get()).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        rebuilt.postCreate(null).resume().visible();
        RecyclerView reviews = (RecyclerView) rebuilt.get().findViewById(R.id.can_content_view);
        Ui.waitFor("the first page", () -> reviews.getAdapter().getItemCount() == 3);
        // Of the 3 rows on the first page, the new review must be the first.
        assertTrue(Ui.texts(Ui.row(reviews, 0)).contains("列表里写的评论"));
    }

    @Test
    public void sharesThePosterInOnePanel() {
        PosterDetailActivity activity = open(1);
        ShadowLog.clear();
        // The count before the tap is kept so that exactly one added dialog can be checked.
        int shown = ShadowDialog.getShownDialogs().size();
        Ui.click(activity, R.id.share);
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Ui.idle();
        // The share is seen through its line under the ShareAction tag; the log was cleared above,
        // so get(0) is this share's line.
        String log = ShadowLog.getLogsForTag("ShareAction").get(0).msg;
        assertTrue(log, log.startsWith("share to WEIXIN: title=一张安若衣舍的海报, text=安若衣舍的初夏新品·碎花裙配草编包"));
    }

    @Test
    public void savesTheImageOnceStorageIsGranted() {
        PosterDetailActivity activity = open(1);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                "安若衣舍_安若衣舍的初夏新品_碎花裙配草编包，清爽又好看.png");
        String[] storage = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        Ui.click(activity, R.id.download);
        // The download tap asks for storage with request code 100 before saving anything.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Robolectric does not answer permission requests, so the denial is delivered by calling
        // the callback directly.
        activity.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_DENIED});
        Ui.idle();
        assertFalse(file.exists());

        // Granting in the shadow application first makes any later permission check by the
        // activity pass as well.
        shadowOf(activity.getApplication()).grantPermissions(storage);
        activity.onRequestPermissionsResult(100, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        Ui.waitFor("the saved image", () -> texts(activity).contains("保存成功"));
        // The saved file decodes at 600 px wide.
        assertEquals(600, BitmapFactory.decodeFile(file.getPath()).getWidth());
    }
}
