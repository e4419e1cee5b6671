/*
 * Lets the user pick up to a given number of images and crop the chosen one, through a crop
 * fragment and a picker fragment that share this screen. The activity posts a SimpleEvent when the
 * right-hand title is tapped. It listens for SelectImageCountEvent on RxBus to show the picked
 * count against the maximum in the centre title. The subscription lives from onCreate to
 * onDestroy.
 */
package com.velrerel.shoppingcat.pages.imagepicker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.ButterKnife;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.BaseActivity;
import com.velrerel.shoppingcat.utils.imagecroper.ImageCropFragment;
import com.velrerel.shoppingcat.utils.imagepicker.ImagePickerFragment;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.SelectImageCountEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.SimpleEvent;

import rx.Subscription;
import rx.functions.Action1;

/**
 * 选图并裁剪：上方裁剪区显示选中的图片，"下一步"裁剪后进入添加标签
 */
public class ImagePickerActivity extends BaseActivity {

    /**
     * Maximum number of images; it is shown in the title and passed to the picker.
     */
    private int mMaxCount;
    /**
     * Kept so onDestroy can end the RxBus subscription; while it is active the bus holds the
     * listener, which reaches this activity.
     */
    private Subscription mCountSubscription;

    /**
     * type 为可选图片的张数
     */
    public static void start(Context context, int type) {
        Intent starter = new Intent(context, ImagePickerActivity.class);
        starter.putExtra("type", type);
        context.startActivity(starter);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_picker);
        ButterKnife.bind(this);
        // Same key that start writes; falls back to 1 if the activity was launched without it.
        mMaxCount = getIntent().getIntExtra("type", 1);
        initBackArrow();
        // With mMaxCount 9 the centre title starts as 0/9 after the label.
        initToolbar(null, title(0), "下一步");
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The event carries no data; whatever subscribes to SimpleEvent decides what
                // "next" does.
                RxBus.getInstance().post(new SimpleEvent());
            }
        });
        mCountSubscription = RxBus.getInstance().tObservable(SelectImageCountEvent.class)
                .subscribe(new Action1<SelectImageCountEvent>() {
                    @Override
                    public void call(SelectImageCountEvent event) {
                        centerTitleView.setText(title(event.count));
                    }
                });
        // Added only on a fresh start; after a rebuild the fragment manager restores both, and
        // adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.crop_container, new ImageCropFragment())
                    .add(R.id.picker_container, ImagePickerFragment.newInstance(mMaxCount))
                    .commit();
        }
    }

    private String title(int count) {
        return "选择图片 " + count + "/" + mMaxCount;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The subscription is made on every onCreate, so it is non-null here.
        mCountSubscription.unsubscribe();
    }
}
