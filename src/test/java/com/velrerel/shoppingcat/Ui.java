package com.velrerel.shoppingcat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velrerel.shoppingcat.bean.User;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

/**
 * What the job tests share: the main looper (where network answers arrive), the next screen an
 * activity starts, and a logged-in user. TestApp starts the stand-in server.
 */
public final class Ui {

    private Ui() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Runs the main looper until the condition holds, for at most 15 seconds.
     */
    public static void waitFor(String what, BooleanSupplier condition) {
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            idle();
        }
        assertTrue("timed out waiting for " + what, condition.getAsBoolean());
    }

    /**
     * The row at the list's adapter position, scrolled into view.
     */
    public static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    public static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * Builds the screen that the activity started last, as the system would.
     */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Marks a user as logged in, as the login screen does with the user the server answers.
     */
    public static User login(String openID) {
        User user = new User();
        user.openID = openID;
        user.nick = openID;
        user.login();
        return user;
    }

    /**
     * Runs the steps with the app's server host pointing where nothing answers, as without a
     * network; screens made meanwhile keep that host.
     */
    public static void offline(Runnable steps) {
        String host = Config.host;
        Config.host = "127.0.0.254";
        try {
            steps.run();
        } finally {
            Config.host = host;
        }
    }

    /**
     * Drags a finger 400 pixels down the view from its top, as a pull to refresh does.
     */
    public static void pullDown(View view) {
        int[][] steps = {{MotionEvent.ACTION_DOWN, 0}, {MotionEvent.ACTION_MOVE, 100},
                {MotionEvent.ACTION_MOVE, 400}, {MotionEvent.ACTION_UP, 400}};
        for (int[] step : steps) {
            MotionEvent event = MotionEvent.obtain(0, 0, step[0], view.getWidth() / 2f, step[1], 0);
            view.dispatchTouchEvent(event);
            event.recycle();
        }
        idle();
    }

    /**
     * Every text on screen under the view, one line each.
     */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
