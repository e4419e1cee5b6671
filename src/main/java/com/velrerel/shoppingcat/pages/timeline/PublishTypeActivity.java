/*
 * A chooser screen whose four buttons each open ImagePickerActivity with a different numeric type:
 * cloth 1, sale 3, share 4, pair 6.
 */
package com.velrerel.shoppingcat.pages.timeline;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.imagepicker.ImagePickerActivity;

public class PublishTypeActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_type);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.cloth)
    public void cloth(){
        // Only the number passed to ImagePickerActivity.start differs between buttons; this screen
        // is not finished, so it stays behind the picker.
        ImagePickerActivity.start(this, 1);
    }

    @OnClick(R.id.share)
    public void share(){
        ImagePickerActivity.start(this, 4);
    }

    @OnClick(R.id.sale)
    public void sale(){
        ImagePickerActivity.start(this, 3);
    }

    @OnClick(R.id.pair)
    public void pair(){
        ImagePickerActivity.start(this, 6);
    }

    /**
     * Starts from any Context with no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, PublishTypeActivity.class);
        context.startActivity(starter);
    }
}
