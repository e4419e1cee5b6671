package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bigkoo.svprogresshud.listener.OnDismissListener;

/**
 * Stand-in for the SVProgressHUD library (not served by any registry here): a plain progress and
 * status box laid over the activity's content, built in code.
 * <p>
 * showWithStatus shows a spinner with the text and stays until dismiss(). The success, error and
 * info messages show a mark with the text and hide themselves after about a second; every hide of
 * a shown HUD then calls the OnDismissListener, which stays set until it is replaced. The overlay
 * does not take touches.
 */
public class SVProgressHUD {

    /**
     * How long a success, error or info message stays on screen.
     */
    private static final long MESSAGE_DURATION = 1000;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private FrameLayout mOverlay;
    private ProgressBar mProgressBar;
    private TextView mMarkView;
    private TextView mStatusView;

    private OnDismissListener mOnDismissListener;

    private final Runnable mAutoDismiss = new Runnable() {
        @Override
        public void run() {
            dismiss();
        }
    };

    public SVProgressHUD(Context context) {
        mContext = context;
    }

    public void showWithStatus(String status) {
        show(null, status);
    }

    public void showSuccessWithStatus(String status) {
        showMessage("✓", status);
    }

    public void showErrorWithStatus(String status) {
        showMessage("✕", status);
    }

    public void showInfoWithStatus(String status) {
        showMessage("i", status);
    }

    public boolean isShowing() {
        return mOverlay != null && mOverlay.getParent() != null;
    }

    /**
     * Hides the HUD and then calls the dismiss listener. Does nothing when it is not showing.
     */
    public void dismiss() {
        mHandler.removeCallbacks(mAutoDismiss);
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) mOverlay.getParent()).removeView(mOverlay);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(this);
        }
    }

    /**
     * The HUD hides without animation here, so this is the same as dismiss().
     */
    public void dismissImmediately() {
        dismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        mOnDismissListener = listener;
    }

    private void showMessage(String mark, String status) {
        show(mark, status);
        mHandler.postDelayed(mAutoDismiss, MESSAGE_DURATION);
    }

    /**
     * A null mark shows the spinner. Showing again while shown replaces the content and cancels a
     * pending hide.
     */
    private void show(String mark, String status) {
        mHandler.removeCallbacks(mAutoDismiss);
        if (mOverlay == null) {
            createViews();
        }
        mProgressBar.setVisibility(mark == null ? View.VISIBLE : View.GONE);
        mMarkView.setVisibility(mark == null ? View.GONE : View.VISIBLE);
        mMarkView.setText(mark);
        mStatusView.setText(status);
        mStatusView.setVisibility(status == null || status.length() == 0 ? View.GONE : View.VISIBLE);

        if (!isShowing()) {
            ViewGroup content = findContent();
            if (content != null) {
                content.addView(mOverlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        }
        mOverlay.bringToFront();
    }

    private void createViews() {
        int padding = dp(16);

        mOverlay = new FrameLayout(mContext);

        LinearLayout box = new LinearLayout(mContext);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setMinimumWidth(dp(100));
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(200, 0, 0, 0));
        background.setCornerRadius(dp(8));
        box.setBackground(background);

        mProgressBar = new ProgressBar(mContext);
        box.addView(mProgressBar, new LinearLayout.LayoutParams(dp(40), dp(40)));

        mMarkView = new TextView(mContext);
        mMarkView.setTextColor(Color.WHITE);
        mMarkView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
        mMarkView.setGravity(Gravity.CENTER);
        box.addView(mMarkView);

        mStatusView = new TextView(mContext);
        mStatusView.setTextColor(Color.WHITE);
        mStatusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mStatusView.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams statusParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        statusParams.topMargin = dp(8);
        box.addView(mStatusView, statusParams);

        mOverlay.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    /**
     * The content view of the activity behind the context, or null when there is none.
     */
    private ViewGroup findContent() {
        Context context = mContext;
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            return (ViewGroup) ((Activity) context).findViewById(android.R.id.content);
        }
        return null;
    }

    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }
}
