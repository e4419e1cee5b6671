package com.velrerel.shoppingcat.utils.glide;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.model.StreamEncoder;
import com.bumptech.glide.load.model.stream.StreamUriLoader;
import com.bumptech.glide.load.resource.SimpleResource;
import com.bumptech.glide.load.resource.file.FileToStreamDecoder;

import java.io.InputStream;

/**
 * Glide request that reads only an image's size: builder(context).load(uri).into(target) hands the
 * target BitmapFactory.Options with outWidth and outHeight set, without decoding the pixels.
 * Works for http(s), file and content Uris; the downloaded image is kept in Glide's disk cache.
 */
public class GlideRequestBuilder {

    public static GenericRequestBuilder<Uri, InputStream, BitmapFactory.Options, BitmapFactory.Options> builder(Context context) {
        BoundsDecoder decoder = new BoundsDecoder();
        return Glide.with(context)
                .using(new StreamUriLoader(context), InputStream.class)
                .from(Uri.class)
                .as(BitmapFactory.Options.class)
                .sourceEncoder(new StreamEncoder())
                .cacheDecoder(new FileToStreamDecoder<>(decoder))
                .decoder(decoder)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE);
    }

    /**
     * Decodes the bounds only; a stream that is not an image fails the request.
     */
    private static class BoundsDecoder implements ResourceDecoder<InputStream, BitmapFactory.Options> {

        @Override
        public Resource<BitmapFactory.Options> decode(InputStream source, int width, int height) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeStream(source, null, options);
            if (options.outWidth <= 0 || options.outHeight <= 0) {
                return null;
            }
            return new SimpleResource<>(options);
        }

        @Override
        public String getId() {
            return BoundsDecoder.class.getName();
        }
    }
}
