/*
 * Connects a LoaderManager to a ResultCallback. It creates an ImageLoader cursor loader and turns
 * each returned row into an ImageFile. It then reports either onEmpty or onFinishLoad with the
 * full list. The context is held weakly so this callback does not keep it alive.
 */
package com.velrerel.shoppingcat.utils.imagepicker;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import com.velrerel.shoppingcat.utils.ImageLoader;
import com.velrerel.shoppingcat.utils.L;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class FileLoaderCallback implements LoaderManager.LoaderCallbacks<Cursor> {

    //create weak reference to avoid memory leak

    private WeakReference<Context> context;
    private ResultCallback mCallback;

    public FileLoaderCallback(Context contexts, ResultCallback callback) {
        context = new WeakReference<>(contexts);
        mCallback = callback;
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // context.get() returns null once the context has been collected, and that null is passed
        // on as is.
        return new ImageLoader(context.get());
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        List<ImageFile> list = new ArrayList<>();
        // moveToNext walks from the cursor's current position; a fresh cursor starts before the
        // first row, so every row is read.
        while (data.moveToNext()){
            ImageFile imageFile = new ImageFile();
            // getColumnIndexOrThrow throws IllegalArgumentException if the loader's projection
            // lacks a column, ending the whole load.
            imageFile.id = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID));
            imageFile.name = data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE));
            imageFile.size = data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE));
            imageFile.bucketId = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_ID));
            imageFile.bucketName = data.getString(data.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME));
            imageFile.date = data.getLong(data.getColumnIndexOrThrow(MediaStore.Images.Media.DATE_ADDED));
            imageFile.path =  data.getString(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA));
            L.debug("result", imageFile.path);
            list.add(imageFile);
        }

        // Exactly one callback fires per load; onFinishLoad only ever receives a non-empty list,
        // and onError is never called from here.
        if(list.size() == 0){
            mCallback.onEmpty();
        }else if(list.size() > 0 ){
            mCallback.onFinishLoad(list);
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }
}
