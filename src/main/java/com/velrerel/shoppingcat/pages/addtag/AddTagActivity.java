/*
 * Shows a picture given by a Uri and lets the user go on to tag it. Callers open it through start,
 * which stores the Uri under the "uri" extra. onCreate reads that Uri back and hands it to Glide,
 * and the right title view then opens TagInfoActivity.
 */
package com.velrerel.shoppingcat.pages.addtag;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.pages.addtag.taginfo.TagInfoActivity;

public class AddTagActivity extends BaseActivity {


    @BindView(R.id.imageView)
    ImageView imageView;

    public static void start(Context context, Uri uri) {
        Intent starter = new Intent(context, AddTagActivity.class);
        // The key must match the one read in displayImageView, and a Uri is Parcelable, so it is
        // read back with getParcelableExtra.
        starter.putExtra("uri", uri);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addtag);
        ButterKnife.bind(this);

        Intent intent = getIntent();
        displayImageView(intent);
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AddTagActivity.this, TagInfoActivity.class));
            }
        });
    }

    private void displayImageView(Intent intent) {
        Uri uri = intent.getParcelableExtra("uri");
        Glide.with(this).load(uri).into(imageView);
    }

}
