/*
 * Overlay that shows either a loading animation or an error state built from a message, an icon
 * and a retry button. Callers chain message, icon, defaultIcon, defaultMessage and retryRun, then
 * call show(); show() picks loading mode only when no message, icon or retry action is set.
 * dismiss() hides everything and clears the message, icon, retry action and button title, so the
 * next show() falls back to loading. Once a NetWorkChangeCallback is set, connectivity broadcasts
 * can call show() again when the network comes back, and the receiver follows attach and detach.
 */
package com.velrerel.shoppingcat.widget;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Build;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.utils.NetWorkState;

public class LoadSateView extends FrameLayout {

    private TextView mMessageTv;
    private ZoomCircleDotView mLoadingView;
    private RelativeLayout mRootView;
    private ImageView mMessageIv;
    private TextView mRetryButton;
    /**
     * null means no custom message, which counts toward choosing loading mode in show().
     */
    private String mMessage = null;
    private String mDefaultMessage;
    private BroadcastReceiver mNetworkChangeReceiver;

    /**
     * -1 is the "no icon" sentinel checked by show() and restored by dismiss().
     */
    private int mIconRes = -1;
    private int mDefaultIcon = R.mipmap.ic_login_logo;
    /**
     * These two flags are set by defaultIcon() and defaultMessage() and are not cleared by
     * dismiss(), so they stay in effect for later show() calls.
     */
    private boolean isDefaultIcon;
    private boolean isDefaultMessage;

    /**
     * A non-null action makes show() display the retry button and leave loading mode.
     */
    private Runnable mRetryRunnable = null;
    private NetWorkChangeCallback mNetworkChangeCallback;
    private String mRetryButtonTitle;

    public LoadSateView(Context context) {
        super(context);
        init();
    }

    public LoadSateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LoadSateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public LoadSateView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    /**
     * Runs from every constructor, so the view starts in loading mode because no message, icon or
     * retry action exists yet when show() is first called.
     */
    private void init() {
        mDefaultMessage = getResources().getString(R.string.default_error_message);

        // attachToRoot is false because the view is added explicitly a few lines below.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, false);
        mMessageTv = (TextView) contentView.findViewById(R.id.message);
        mLoadingView = (ZoomCircleDotView) contentView.findViewById(R.id.loading_view);
        mRootView = (RelativeLayout) contentView.findViewById(R.id.root);
        mMessageIv = (ImageView) contentView.findViewById(R.id.message_icon);
        mRetryButton = (TextView) contentView.findViewById(R.id.retry);

        // The overlay fills its parent.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        addView(contentView);

        //initial for loading;
        show();

        // On tap, the action runs first, then dismiss() clears all state, so the following show()
        // switches the overlay to the loading animation; with no action set the tap is ignored.
        mRetryButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mRetryRunnable != null) {
                    mRetryRunnable.run();
                    dismiss();
                    show();
                }
            }
        });
    }

    /**
     * A new receiver is created on every call and stored in mNetworkChangeReceiver, which
     * onDetachedFromWindow uses to unregister it.
     */
    private void listenNetworkChange() {
        mNetworkChangeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                processNetworkChange();
            }
        };

        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Registered only once a callback is set, unregistered in onDetachedFromWindow and
        // registered again in onAttachedToWindow.
        getContext().registerReceiver(mNetworkChangeReceiver, filter);
    }

    /**
     * Disconnect broadcasts are ignored; on reconnect, show() runs only if the callback returns
     * true, redisplaying whatever state is currently configured.
     */
    private void processNetworkChange() {
        if (mNetworkChangeCallback != null) {
            boolean isNetworkConnected = NetWorkState.isConnected(getContext());
            if (isNetworkConnected) {
                if (mNetworkChangeCallback.processNetWorkChange(true)) {
                    show();
                }
            }
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The null check on the receiver keeps the receiver already registered by
        // setNetworkChangeCallback from being registered a second time.
        if (mNetworkChangeCallback != null && mNetworkChangeReceiver == null) {
            listenNetworkChange();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the field lets onAttachedToWindow register a fresh receiver when the view is
        // attached again.
        if (mNetworkChangeReceiver != null) {
            getContext().unregisterReceiver(mNetworkChangeReceiver);
            mNetworkChangeReceiver = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * Registers the receiver immediately, even if the view is not yet attached.
     */
    public void setNetworkChangeCallback(NetWorkChangeCallback callback) {
        this.mNetworkChangeCallback = callback;
        listenNetworkChange();
    }

    /**
     * Light theme with a light-gray background; the retry button background is left unchanged.
     */
    public LoadSateView light() {
        mLoadingView.setColor(Color.BLACK);
        mMessageTv.setTextColor(getColor(android.R.color.darker_gray));
        mRootView.setBackgroundColor(getColor(R.color.light_gray));
        return this;
    }

    /**
     * Gives a transparent background and the light bordered retry button, whatever value is
     * passed.
     */
    public LoadSateView light(boolean transparent) {
        mLoadingView.setColor(Color.BLACK);
        mMessageTv.setTextColor(getColor(android.R.color.darker_gray));
        mRootView.setBackgroundColor(getColor(android.R.color.transparent));
        mRetryButton.setBackgroundResource(R.drawable.border_button_bg_light);
        return this;
    }

    /**
     * Dark theme: white loading dots and text on black, with the dark bordered retry button.
     */
    public LoadSateView dark() {
        mLoadingView.setColor(Color.WHITE);
        mRootView.setBackgroundColor(getColor(android.R.color.black));
        mMessageTv.setTextColor(getColor(android.R.color.white));
        mRetryButton.setBackgroundResource(R.drawable.border_button_bg_dark);
        return this;
    }

    /**
     * Setter methods only store values and return this for chaining; nothing changes on screen
     * until show() is called.
     */
    public LoadSateView message(String message) {
        this.mMessage = message;
        return this;
    }

    public LoadSateView icon(@DrawableRes int iconRes) {
        this.mIconRes = iconRes;
        return this;
    }

    /**
     * On its own this does not leave loading mode, since show() tests only the message, icon and
     * retry action; combine it with one of those.
     */
    public LoadSateView defaultIcon() {
        isDefaultIcon = true;
        return this;
    }

    public LoadSateView defaultMessage() {
        isDefaultMessage = true;
        return this;
    }

    /**
     * The runnable is kept until dismiss() or a retry tap clears it.
     */
    public LoadSateView retryRun(Runnable runnable) {
        this.mRetryRunnable = runnable;
        return this;
    }

    public LoadSateView retryRun(Runnable runnable, String buttonTitle) {
        this.mRetryRunnable = runnable;
        mRetryButtonTitle = buttonTitle;
        return this;
    }

    /**
     * Example: message("x").show() leaves loading mode and shows the text; show() right after
     * dismiss() shows the animation again.
     */
    public void show() {
        mRootView.setVisibility(VISIBLE);

        // Only these three fields decide the mode, so the default flags alone leave the overlay
        // loading.
        if (mRetryRunnable == null && mIconRes == -1 && mMessage == null) {
            //show loading

            if (!mLoadingView.isLoading()) {
                mLoadingView.startAnim();
            }
            mLoadingView.setVisibility(VISIBLE);
        } else {
            //hide loading
            if (mLoadingView.isLoading()) {
                mLoadingView.stopAnim();
            }
            mLoadingView.setVisibility(INVISIBLE);

            //show other view
            if (mMessage != null || isDefaultMessage) {
                // The default message wins when both a custom and a default message are requested.
                mMessageTv.setText(isDefaultMessage ? mDefaultMessage : mMessage);
                mMessageTv.setVisibility(VISIBLE);
            }
            // A defaultIcon() request likewise overrides a specific icon resource.
            if (mIconRes != -1 || isDefaultIcon) {
                mMessageIv.setImageResource(isDefaultIcon ? mDefaultIcon : mIconRes);
                mMessageIv.setVisibility(VISIBLE);
            }

            // The button text falls back to the click_to_retry string when no title was given.
            if (mRetryRunnable != null) {
                mRetryButton.setText(mRetryButtonTitle == null
                        ? getResources().getString(R.string.click_to_retry)
                        : mRetryButtonTitle);
                mRetryButton.setVisibility(VISIBLE);
            }
        }


    }

    /**
     * Hides every child and resets the content fields so a later show() starts from loading mode.
     */
    public void dismiss() {
        if (mLoadingView.isLoading()) {
            mLoadingView.stopAnim();
        }

        mRootView.setVisibility(GONE);
        mMessageIv.setVisibility(GONE);
        mMessageTv.setVisibility(GONE);
        mRetryButton.setVisibility(GONE);
        mLoadingView.setVisibility(GONE);
        mRootView.setClickable(false);
        // Clearing the retry action here is why the retry button's following show() shows loading.
        mMessage = null;
        mIconRes = -1;
        mRetryRunnable = null;
        mRetryButtonTitle = null;
    }

    /**
     * Uses the theme-aware getColor overload on Android M and later, and the older single-argument
     * form before it.
     */
    private int getColor(int resId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return getContext().getResources().getColor(resId, getContext().getTheme());
        } else {
            return getContext().getResources().getColor(resId);
        }
    }

    public interface NetWorkChangeCallback {
        boolean processNetWorkChange(boolean isConnected);
    }
}
