/*
 * Shared activity base that fills an optional toolbar, drives paged loading from a pull-to-refresh
 * layout and reports errors. Its annotated fields are filled by BaseActivity_ViewBinding, and any
 * bound view may be absent, so each use checks for null. onRefresh resets page to 0 and onLoadMore
 * increments it; both then call fetchData, which subclasses override to load that page. showError
 * ends both refresh animations whether or not a dialog is shown. Umeng analytics sessions are
 * opened in onResume and closed in onPause.
 */
package com.velrerel.shoppingcat.pages;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindDrawable;
import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Optional;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;
import com.umeng.analytics.MobclickAgent;

/**
 * 基类Activity
 */
public class BaseActivity extends AppCompatActivity implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout
        .OnLoadMoreListener, BaseView {


    @Nullable
    @BindView(R.id.left_title)
    TextView leftTitleView;

    @Nullable
    @BindDrawable(R.mipmap.ic_arrow_back_white)
    Drawable backArrow;

    @Nullable
    @BindView(R.id.center_title)
    protected TextView centerTitleView;

    @Nullable
    @BindView(R.id.center_title_right_icon)
    protected ImageView centerTitleIcon;

    @Nullable
    @BindView(R.id.right_title)
    protected TextView rightTitleView;

    /**
     * Bound only if left_title exists. Finishing the activity makes the left title act as a back
     * button.
     */
    @Optional
    @OnClick(R.id.left_title)
    public void onLeftArrowClicked(View view) {
        finish();
    }

    /**
     * Set in onCreate from Screen.getWidth, and zero before that.
     */
    protected int mScreenWidth;

    /**
     * Stays null until getSVProgress first builds it, so read it through that method.
     */
    protected SVProgressHUD mSVProgress;

    /**
     * 下拉刷新/上拉加载布局，可能为空
     */
    @Nullable
    @BindView(R.id.canRefresh)
    protected CanRefreshLayout mRefreshLayout;

    @Nullable
    @BindView(R.id.can_content_view)
    protected RecyclerView mRecyclerView;

    /**
     * Zero-based page index. For example, a refresh sets it to 0 and one load-more then sets it to
     * 1 before fetchData runs, so subclasses request exactly this value.
     */
    protected int page = 0;
    int count = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mScreenWidth = Screen.getWidth(this);
    }

    /**
     * 对Toolbar进行初始化设置操作
     */
    protected void initToolbar(@Nullable String left, @Nullable String center, @Nullable String right) {
        // A null text leaves that slot's current text in place, and a missing view is skipped.
        if (left != null && leftTitleView != null) {
            leftTitleView.setText(left);
        }
        if (center != null && centerTitleView != null) {
            centerTitleView.setText(center);
        }
        if (right != null && rightTitleView != null) {
            rightTitleView.setText(right);
        }
    }

    protected void initBackArrow() {
        if (leftTitleView != null) {
            // Puts the arrow left of the text and replaces the text with the back string.
            leftTitleView.setCompoundDrawablesWithIntrinsicBounds(backArrow, null, null, null);
            leftTitleView.setText(R.string.back);
        }
    }

    protected void initToolbarIcon(@DrawableRes int leftRes, @DrawableRes int centerRes, @DrawableRes int rightRes) {
        // A resource id of 0 means that slot's icon is left unchanged.
        if (leftRes != 0 && leftTitleView != null) {
            leftTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(customGetDrawable(leftRes), null, null,
                    null);
        }
        if (centerRes != 0 && centerTitleIcon != null) {
            centerTitleIcon.setImageResource(centerRes);
        }
        if (rightRes != 0 && rightTitleView != null) {
            rightTitleView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, customGetDrawable(rightRes),
                    null);
        }
    }

    protected Drawable customGetDrawable(@DrawableRes int id) {
        // The theme-aware getDrawable(int, Theme) exists only from Lollipop on. Older versions use
        // the single-argument form.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? getResources().getDrawable(id, getTheme()) : getResources().getDrawable(id);
    }

    /**
     * fetchData由子类实现，主要用于加载数据接口
     */

    protected void fetchData() {

    }

    @Override
    public void onLoadMore() {
        page++;
        fetchData();
    }

    @Override
    public void onRefresh() {
        page = 0;
        fetchData();
    }

    /**
     * 数据加载失败后进行错误原因显示
     */
    @Override

    public void onError(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showError(String text, boolean needDialog) {
        if (needDialog) {
            getSVProgress().showErrorWithStatus(text);
        }
        // Runs in both cases so the refresh layout never stays in its loading state after an
        // error.
        onRefreshComplete();

    }

    @Override
    public void needLogin() {
        LoginActivity.start(this);
    }

    protected SVProgressHUD getSVProgress() {
        // Built on the first call and reused by every later one.
        if (mSVProgress == null) {
            mSVProgress = new SVProgressHUD(this);
        }
        return mSVProgress;
    }

    protected void onRefreshComplete() {
        if (mRefreshLayout != null) {
            // Both completions are called because this method does not know whether a refresh or a
            // load-more started the fetch.
            mRefreshLayout.loadMoreComplete();
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with MobclickAgent.onPause below, so each visible period is counted as one
        // session.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }
}
