/*
 * Shows the app name followed by the installed version name, and closes when the back button is
 * pressed.
 */
package com.velrerel.shoppingcat.pages.about;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;

/**
 * 关于：应用名称与版本
 */
public class AboutActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Must follow setContentView so that the back button exists when @OnClick wires it.
        ButterKnife.bind(this);
        // Stays empty if the lookup fails, and the label then reads the app name and a trailing
        // space.
        String version = "";
        try {
            version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.version)).setText(getString(R.string.app_name) + " " + version);
    }

    @OnClick(R.id.back_button)
    public void back() {
        finish();
    }
}
