/*
 * Shows device images in a four-column grid, led by a camera tile, and reports picks over RxBus.
 * FileLoaderCallback loads the images and hands them back through ResultCallback. With a maximum
 * of one, tapping an image posts ImagePickedEvent. With a larger maximum, taps toggle selection up
 * to the limit and post SelectImageCountEvent with the new count. mImages backs both the adapter
 * and the click listener. Its index 0 always holds a sentinel with id -1 that stands for the
 * camera.
 */
package com.velrerel.shoppingcat.utils.imagepicker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.velrerel.shoppingcat.R;
import com.velrerel.shoppingcat.utils.ItemDecorationAlbumColumns;
import com.velrerel.shoppingcat.utils.Screen;
import com.velrerel.shoppingcat.utils.rxbus.RxBus;
import com.velrerel.shoppingcat.utils.rxbus.event.ImagePickedEvent;
import com.velrerel.shoppingcat.utils.rxbus.event.SelectImageCountEvent;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ImagePickerFragment extends Fragment implements ResultCallback {

    private RecyclerView mRecyclerView;
    private List<ImageFile> mImages;
    private ArrayList<ImageFile> mSelectedImage;

    private SVProgressHUD mProgress;

    /**
     * Default only; onViewCreated overwrites it from the "maxCount" argument.
     */
    private int maxImageCount = 1;

    private OnItemClickListener listener = new OnItemClickListener() {
        @Override
        public void SimpleOnItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
            // Positions match mImages indexes because the adapter shares that list.
            ImageFile imageFile = mImages.get(position);
            if (imageFile.id == -1) {
                openCamera();
            } else if (maxImageCount == 1) {
                RxBus.getInstance().post(new ImagePickedEvent(imageFile));
            } else {
                // For example, with a maximum of 3 and 3 selected, tapping an unselected image
                // shows an error, but tapping a selected one still deselects it.
                if (mSelectedImage.size() == maxImageCount &&
                        !imageFile.isSelected) {
                    getSVProgress().showErrorWithStatus("最多选择" + maxImageCount + "张");
                } else {
                    // Updates the tapped tile's indicator directly rather than rebinding the
                    // adapter.
                    ImageView indicator = (ImageView) view.findViewById(R.id.indicator);
                    imageFile.isSelected = !imageFile.isSelected;
                    indicator.setVisibility(imageFile.isSelected ? View.VISIBLE : View.INVISIBLE);


                    // ImageFile does not override equals, so this matches by identity, which works
                    // because the same objects live in mImages.
                    if (mSelectedImage.contains(imageFile)) {
                        mSelectedImage.remove(imageFile);
                    } else {
                        mSelectedImage.add(imageFile);
                    }

                    RxBus.getInstance().post(new SelectImageCountEvent(mSelectedImage.size()));

                }

            }
        }
    };

    /**
     * Storing the count in arguments lets it survive fragment recreation; without them,
     * getArguments() in onViewCreated returns null.
     */
    public static ImagePickerFragment newInstance(int maxCount) {
        Bundle args = new Bundle();
        args.putInt("maxCount", maxCount);

        ImagePickerFragment fragment = new ImagePickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle
                                     savedInstanceState) {

        return inflater.inflate(R.layout.fragment_image_picker, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        maxImageCount = getArguments().getInt("maxCount");
        initView(view);
        initLoader();

    }

    private void initLoader() {
        // initLoader on the activity's manager reuses an existing loader with id 0 instead of
        // starting a new query.
        getActivity().getSupportLoaderManager().
                initLoader(0, null, new FileLoaderCallback(getContext(),
                        this));
    }


    private void initView(View view) {
        mImages = new ArrayList<>();
        mSelectedImage = new ArrayList<>();

        // The sentinel goes in before any loaded images so the camera tile always occupies
        // position 0.
        ImageFile imageFile = new ImageFile();
        imageFile.id = -1;
        mImages.add(imageFile);

        ImageAdapter adapter = new ImageAdapter(R.layout.item_image_picker,
                mImages);

        int numCol = 4;
        GridLayoutManager layout = new GridLayoutManager(getContext(), numCol);

        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        mRecyclerView.setLayoutManager(layout);

        // 4dp spacing converted to pixels, spread across the four columns.
        mRecyclerView.addItemDecoration(new ItemDecorationAlbumColumns
                (Screen.dip2px(getContext(), 4), numCol));

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.addOnItemTouchListener(listener);
    }

    /**
     * The HUD is created on first use only.
     */
    private SVProgressHUD getSVProgress() {
        if (mProgress == null) {
            mProgress = new SVProgressHUD(getContext());
        }
        return mProgress;
    }

    @Override
    public void onFinishLoad(List<ImageFile> list) {
        // Loaded images are appended after the sentinel.
        mImages.addAll(list);
        mRecyclerView.getAdapter().notifyDataSetChanged();

        // Index 1 is the first loaded image, so it is posted automatically; FileLoaderCallback
        // only calls this with a non-empty list, so the index exists.
        RxBus.getInstance().post(new ImagePickedEvent(mImages.get(1)));
    }

    @Override
    public void onError() {

    }

    @Override
    public void onEmpty() {

    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Launches the system camera with request code 100; no output URI is attached to the
        // intent.
        startActivityForResult(takePictureIntent, 100);
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_mmhh").format(new Date());
        File storageDir = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                "SCAT_" + timeStamp,  /* prefix */
                ".png",         /* suffix */
                storageDir      /* directory */
        );

        return image;
    }


    /**
     * Binds each tile: the sentinel shows the camera icon and label, and other images load through
     * Glide, center-cropped. The indicator is set from isSelected on every bind so recycled views
     * show the right state.
     */
    class ImageAdapter extends BaseQuickAdapter<ImageFile> {

        public ImageAdapter(int layoutResId, List<ImageFile> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, ImageFile imageFile) {
            ImageView image = (ImageView) baseViewHolder.getView(R.id.imageView);
            ImageView indicator = (ImageView) baseViewHolder.getView(R.id.indicator);

            if (imageFile.id == -1) {
                image.setImageResource(R.mipmap.ic_camera_black);
            } else {
                Glide.with(ImagePickerFragment.this.getContext())
                        .load(imageFile.path)
                        .centerCrop()
                        .into(image);
            }

            indicator.setVisibility(imageFile.isSelected ?
                    View.VISIBLE : View.INVISIBLE);
            baseViewHolder.getView(R.id.camera_label).setVisibility(imageFile.id == -1 ? View.VISIBLE : View.GONE);
        }
    }
}
