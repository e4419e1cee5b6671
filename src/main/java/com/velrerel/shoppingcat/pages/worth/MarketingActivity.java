/*
 * Shows the worth list for one banner. start packs the banner into the launching intent. onCreate
 * reads it back, titles the toolbar with it, and hosts a WorthListFragment built from the banner's
 * id.
 */
package com.velrerel.shoppingcat.pages.worth;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.worth.data.beans.Banner;
import com.velrerel.shoppingcat.pages.worth.view.WorthListFragment;

/**
 * @Description: MarketingActivity
 */
public class MarketingActivity extends BaseActivity {

    /**
     * The banner travels as a Serializable extra under the key "banner", and onCreate reads it
     * back under the same key.
     */
    public static void start(Context context, Banner banner) {
        Intent starter = new Intent(context, MarketingActivity.class);
        starter.putExtra("banner", banner);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_marketing);
        ButterKnife.bind(this);
        initBackArrow();

        // Precondition: the activity must be launched through start, because banner.title is read
        // on the next line without any null check.
        Banner banner = (Banner) getIntent().getSerializableExtra("banner");
        initToolbar(null, banner.title, null);

        getSupportFragmentManager().beginTransaction().add(R.id.container, WorthListFragment.marketing(banner.id)).commit();
    }
}
