/*
 * Shows an image in a uCrop view and, on request, crops it to a fixed aspect ratio and opens
 * AddTagActivity with the saved result. Images and crop requests both arrive over RxBus.
 * ImagePickedEvent loads a new source image, and SimpleEvent triggers the crop. A transparent
 * clickable view, mBlockView, sits on top of the root layout and swallows touches while an image
 * loads or a crop runs. It is released when loading completes, when a crop fails, or when the
 * fragment resumes. The bus subscriptions are made in onViewCreated and dropped in onDestroyView.
 */
package com.velrerel.shoppingcat.utils.imagecroper;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.pages.addtag.AddTagActivity;
import com.velrerel.shoppingcat.utils.L;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.imagepicker.ImageFile;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.ImagePickedEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.SimpleEvent;
import com.yalantis.ucrop.callback.BitmapCropCallback;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action1;

public class ImageCropFragment extends Fragment {

    private UCropView mCropView;
    private GestureCropImageView mGestureImageView;
    private OverlayView mOverlayView;
    /**
     * Outlives the view hierarchy: initBlockView reuses this instance when the view is recreated
     * instead of building a new one.
     */
    private View mBlockView;

    /**
     * Rebuilt on every onViewCreated and unsubscribed in onDestroyView, so each view lifetime
     * holds exactly its own two subscriptions.
     */
    private List<Subscription> subscriptions;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_crop, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // mCropView must be assigned before initCropView reads its inner views, and the views must
        // be ready before initRxBus lets events reach them.
        mCropView = (UCropView) view.findViewById(R.id.cropView);
        initCropView(view);
        initRxBus();

    }

    private void initRxBus() {
        // A fresh list each time; the previous view's subscriptions were already cancelled in
        // onDestroyView.
        subscriptions = new ArrayList<>();

        // Any ImagePickedEvent replaces the image in the crop view, and any SimpleEvent, whatever
        // its content, starts the crop. Both subscriptions live until onDestroyView.
        Subscription imageSubscription = RxBus.getInstance().tObservable(ImagePickedEvent.class)
                .subscribe(new Action1<ImagePickedEvent>() {
                    @Override
                    public void call(ImagePickedEvent event) {
                        onImageCome(event.imageFile);
                    }
                });

        Subscription nextSubscription = RxBus.getInstance().tObservable(SimpleEvent.class)
                .subscribe(new Action1<SimpleEvent>() {
                    @Override
                    public void call(SimpleEvent simpleEvent) {
                        onNextClicked();
                    }
                });

        subscriptions.add(imageSubscription);
        subscriptions.add(nextSubscription);

    }

    private void onImageCome(ImageFile imageFile) {
        // The crop output goes to the app cache directory, named base name + current millis +
        // "_crop.png"; e.g. path /pics/cat.jpg at 1700 ms gives cat1700_crop.png, so repeated
        // picks never reuse a file.
        File dir = getContext().getCacheDir();
        L.debug("name", imageFile.getFileName());

        File distFile = new File(dir, imageFile.getFileName() +
                String.valueOf(System.currentTimeMillis()) + "_crop" + ".png");
        Uri outUri = Uri.fromFile(distFile);
        Uri uri = Uri.fromFile(new File(imageFile.path));
        try {
            // Loading is asynchronous; completion is reported to mImageListener.onLoadComplete,
            // which lifts the touch block. Exceptions are printed and swallowed so a bad file
            // cannot break the bus subscriber.
            mGestureImageView.setImageUri(uri, outUri);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Unblocks on return to this screen, for example after AddTagActivity, because a
        // successful crop leaves the block set.
        if (mBlockView != null) {
            mBlockView.setClickable(false);
        }
    }

    private void onNextClicked() {
        // Block touches first so gestures cannot change the crop while it is being computed.
        mBlockView.setClickable(true);

        // Writes JPEG at quality 90 to the output URI chosen in onImageCome; on success the block
        // stays on until onResume, and on failure it is released at once.
        mGestureImageView.cropAndSaveImage(Bitmap.CompressFormat.JPEG, 90, new BitmapCropCallback() {
            @Override
            public void onBitmapCropped(@NonNull Uri resultUri, int imageWidth, int imageHeight) {
                L.debug("croped", imageWidth + " " + imageHeight);
                AddTagActivity.start(getContext(), resultUri);
            }

            @Override
            public void onCropFailure(@NonNull Throwable t) {
                t.printStackTrace();
                mBlockView.setClickable(false);
            }
        });

    }



    /**
     * The overlay and gesture view are configured first, then the block view is added last so it
     * is drawn above the crop view.
     */
    private void initCropView(View view) {
        mGestureImageView = mCropView.getCropImageView();
        mOverlayView = mCropView.getOverlayView();
        initOverlayView();
        initGestureView();
        initBlockView(view);
    }

    private void initGestureView() {
        mGestureImageView.setScaleEnabled(true);
        mGestureImageView.setRotateEnabled(false);
        mGestureImageView.setTransformImageListener(mImageListener);
        // 16 / 9 is integer division and yields 1, so the ratio is 1 + 0.618f = 1.618f.
        mGestureImageView.setTargetAspectRatio(16 / 9 + 0.618f);
    }

    /**
     * Freestyle resizing is off, so the frame keeps the ratio set on the gesture view; the grid
     * and frame are drawn white with stroke width 1.
     */
    private void initOverlayView() {
        mOverlayView.setFreestyleCropEnabled(false);
        mOverlayView.setShowCropGrid(true);
        mOverlayView.setCropGridColor(Color.WHITE);
        mOverlayView.setCropGridColumnCount(2);
        mOverlayView.setCropGridRowCount(2);
        mOverlayView.setCropGridStrokeWidth(1);
        mOverlayView.setShowCropFrame(true);
        mOverlayView.setCropFrameColor(Color.WHITE);
        mOverlayView.setCropFrameStrokeWidth(1);
    }

    /**
     * The block view is 400dp tall and full width, and it starts clickable so touches are blocked
     * until the first image loads.
     */
    private void initBlockView(View view) {
        if (mBlockView == null) {
            mBlockView = new View(getContext());
            ViewGroup.LayoutParams layoutParams =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            Screen.dip2px(getContext(), 400));
            mBlockView.setLayoutParams(layoutParams);
            mBlockView.setClickable(true);
        } else if (mBlockView.getParent() != null) {
            ((ViewGroup) mBlockView.getParent()).removeView(mBlockView);
        }
        ((RelativeLayout) view.findViewById(R.id.root)).addView(mBlockView);
    }

    /**
     * Only load completion matters; rotation is disabled, and scale and load-failure callbacks do
     * nothing.
     */
    private TransformImageView.TransformImageListener mImageListener = new TransformImageView.TransformImageListener() {
        @Override
        public void onRotate(float currentAngle) {
        }

        @Override
        public void onScale(float currentScale) {
        }

        @Override
        public void onLoadComplete() {
            //set no block
            mBlockView.setClickable(false);
            // Fits the image so it covers the crop frame before the user starts adjusting it.
            mGestureImageView.setImageToWrapCropBounds();
            L.debug("complete", "load complete");
        }

        @Override
        public void onLoadFailure(@NonNull Exception e) {
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling here stops bus events from touching views of a destroyed hierarchy.
        if (subscriptions != null) {
            for (Subscription sub : subscriptions) {
                sub.unsubscribe();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

}
