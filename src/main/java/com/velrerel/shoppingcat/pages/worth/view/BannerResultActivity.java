/*
 * Shows the banner results screen by inflating activit_banner_result after BaseActivity's own
 * onCreate; it loads no data itself.
 */
package com.velrerel.shoppingcat.pages.worth.view;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;

public class BannerResultActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activit_banner_result);
    }
}
