/*
 * Standalone page that shows TimelineHolderFragment under a toolbar and opens PublishTypeActivity
 * from the right-hand title.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;

/**
 * 动态页：热门与附近
 */
public class TimelineActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timeline);
        ButterKnife.bind(this);
        initToolbar(null, "动态", "发布");
        // Skipped after a rebuild, because the fragment manager restores the holder fragment
        // itself.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, new TimelineHolderFragment()).commit();
        }
    }

    @OnClick(R.id.right_title)
    public void publish() {
        // Bound to the right_title view by ButterKnife.bind in onCreate.
        PublishTypeActivity.start(this);
    }
}
