/*
 * Shared fragment base that inflates the subclass's layout, binds its views, and turns the
 * optional refresh layout into paged fetchData calls. onCreateView registers the fragment for
 * load-more whenever the layout exists, but for pull-to-refresh only when needRefresh() is true.
 * onRefresh sets page to 0 and raises needReloadList before fetchData, while onLoadMore only
 * increments page. Errors end both refresh animations, and needLogin opens the login screen with
 * the fragment's context.
 */
package com.velrerel.shoppingcat.pages;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.user.LoginActivity;
import com.velrerel.shoppingcat.widget.CanRefreshLayout;

public abstract class BaseFragment extends Fragment implements CanRefreshLayout.OnRefreshListener, CanRefreshLayout.OnLoadMoreListener, BaseView {

    protected int page = 0;

    @Nullable
    @BindView(R.id.canRefresh)
    protected CanRefreshLayout mRefreshLayout;

    @Nullable
    @BindView(R.id.can_content_view)
    protected RecyclerView mRecyclerView;

    protected View headerView;

    /**
     * Set true on every refresh and never cleared here, so a subclass that reads it must reset it
     * itself.
     */
    protected boolean needReloadList = false;

    protected SVProgressHUD mSVProgress;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container.
        View rootView = inflater.inflate(layoutId(), container, false);
        ButterKnife.bind(this, rootView);
        if (mRefreshLayout != null) {
            // A subclass returns false from needRefresh to turn off pull-down while keeping
            // load-more.
            if (needRefresh()) {
                mRefreshLayout.setOnRefreshListener(this);
            }
            mRefreshLayout.setOnLoadMoreListener(this);
        }

        return rootView;
    }

    protected boolean needRefresh() {
        return true;
    }


    public View getHeaderView() {
        return null;
    }

    @LayoutRes
    protected abstract int layoutId();

    protected void lightBackground() {
        backgroundColor(R.color.light_gray);
    }

    protected void backgroundColor(int resRefId) {
        if (mRecyclerView != null) {
            // resRefId must be a color resource. It is resolved to a color for the list, but
            // passed as a resource id for the refresh layout's load-more and refresh backgrounds.
            mRecyclerView.setBackgroundColor(getContext().getResources().getColor(resRefId));
        }
        if (mRefreshLayout != null) {
            mRefreshLayout.setLoadMoreBackgroundResource(resRefId);
            mRefreshLayout.setRefreshBackgroundResource(resRefId);
        }
    }

    protected void darkerBackground() {
        backgroundColor(android.R.color.black);
    }

    @Override
    public void onRefresh() {
        page = 0;
        needReloadList = true;
        fetchData();
    }

    @Override
    public void onLoadMore() {
        page++;
        fetchData();
    }

    protected void fetchData() {

    }


    protected void onRefreshComplete() {
        if (mRefreshLayout != null) {
            mRefreshLayout.loadMoreComplete();
            mRefreshLayout.refreshComplete();
        }
    }

    @Override
    public void showError(String text, boolean needDialog) {
        if (needDialog) {
            getSVProgress().showErrorWithStatus(text);
        }
        onRefreshComplete();
    }

    @Override
    public void needLogin() {
        LoginActivity.start(getContext());
    }

    @Override
    public void onError(String reason) {
    }

    protected SVProgressHUD getSVProgress() {
        // Uses getContext(), which is null while the fragment is not attached.
        if (mSVProgress == null) {
            mSVProgress = new SVProgressHUD(getContext());
        }
        return mSVProgress;
    }
}
