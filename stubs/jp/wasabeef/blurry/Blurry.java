/*
 * Turns a view into a blurred image in two steps: capture() snapshots the view into a bitmap at
 * once, and into() blurs that snapshot, either on the calling thread or, after async(), on a new
 * thread whose result is posted to the main looper. The blur first shrinks the snapshot by the
 * sampling factor, so a 300x200 view at sampling 4 becomes 75x50. It then runs a horizontal and a
 * vertical box-blur pass, each keeping running channel sums over a sliding window of 2 * radius +
 * 1 pixels.
 */
package jp.wasabeef.blurry;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the Blurry library (not served here in a version with the call shapes the app
 * uses): with(context).radius(n).sampling(n).color(c).async().capture(view).into(imageView) draws
 * the view into a bitmap, scales it down by the sampling factor, box-blurs it with the radius,
 * tints it with the color and sets it on the image view; with async() the blur runs off the main
 * thread and the result is set on it. async(listener) only keeps the listener, which into() then
 * also tells.
 */
public class Blurry {

    public static Composer with(Context context) {
        return new Composer(context);
    }

    public static class Composer {

        private final Context mContext;
        private int mRadius = 25;
        private int mSampling = 1;
        private int mColor;
        private boolean mAsync;
        private ImageComposer.ImageComposerListener mListener;

        Composer(Context context) {
            mContext = context;
        }

        public Composer radius(int radius) {
            mRadius = radius;
            return this;
        }

        public Composer sampling(int sampling) {
            mSampling = sampling;
            return this;
        }

        /**
         * Drawn over the blurred image; 0 (the default) leaves it as it is.
         */
        public Composer color(int color) {
            mColor = color;
            return this;
        }

        public Composer async() {
            mAsync = true;
            return this;
        }

        public Composer async(ImageComposer.ImageComposerListener listener) {
            mAsync = true;
            mListener = listener;
            return this;
        }

        /**
         * Draws the view now; it must have been laid out.
         */
        public ImageComposer capture(View view) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                throw new IllegalStateException("the view to blur has no size yet");
            }
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            return new ImageComposer(this, bitmap);
        }
    }

    public static class ImageComposer {

        public interface ImageComposerListener {

            void onImageReady(BitmapDrawable drawable);
        }

        private final Composer mComposer;
        private final Bitmap mCapture;

        ImageComposer(Composer composer, Bitmap capture) {
            mComposer = composer;
            mCapture = capture;
        }

        public void into(final ImageView target) {
            if (!mComposer.mAsync) {
                show(target, blur());
                return;
            }
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    final Bitmap blurred = blur();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            show(target, blurred);
                        }
                    });
                }
            }, "Blurry").start();
        }

        private void show(ImageView target, Bitmap blurred) {
            BitmapDrawable drawable = new BitmapDrawable(mComposer.mContext.getResources(), blurred);
            target.setImageDrawable(drawable);
            if (mComposer.mListener != null) {
                mComposer.mListener.onImageReady(drawable);
            }
        }

        private Bitmap blur() {
            int sampling = Math.max(1, mComposer.mSampling);
            int width = Math.max(1, mCapture.getWidth() / sampling);
            int height = Math.max(1, mCapture.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(mCapture, width, height, true);
            Bitmap blurred = small.copy(Bitmap.Config.ARGB_8888, true);

            int[] pixels = new int[width * height];
            blurred.getPixels(pixels, 0, width, 0, 0, width, height);
            int radius = Math.max(0, mComposer.mRadius);
            if (radius > 0) {
                pixels = boxBlur(pixels, width, height, radius, true);
                pixels = boxBlur(pixels, width, height, radius, false);
            }
            blurred.setPixels(pixels, 0, width, 0, 0, width, height);

            if (mComposer.mColor != 0) {
                new Canvas(blurred).drawColor(mComposer.mColor, PorterDuff.Mode.SRC_ATOP);
            }
            return blurred;
        }

        /**
         * One pass of a box blur: each pixel becomes the mean of the 2 * radius + 1 pixels around
         * it along a row (horizontal) or a column, edges clamped.
         */
        private static int[] boxBlur(int[] in, int width, int height, int radius, boolean horizontal) {
            int[] out = new int[in.length];
            int lines = horizontal ? height : width;
            int length = horizontal ? width : height;
            int window = 2 * radius + 1;
            for (int line = 0; line < lines; line++) {
                int a = 0, r = 0, g = 0, b = 0;
                for (int i = -radius; i <= radius; i++) {
                    int p = in[index(line, clamp(i, length), width, horizontal)];
                    a += p >>> 24;
                    r += (p >> 16) & 0xFF;
                    g += (p >> 8) & 0xFF;
                    b += p & 0xFF;
                }
                for (int i = 0; i < length; i++) {
                    out[index(line, i, width, horizontal)] = ((a / window) << 24) | ((r / window) << 16)
                            | ((g / window) << 8) | (b / window);
                    int leaving = in[index(line, clamp(i - radius, length), width, horizontal)];
                    int entering = in[index(line, clamp(i + radius + 1, length), width, horizontal)];
                    a += (entering >>> 24) - (leaving >>> 24);
                    r += ((entering >> 16) & 0xFF) - ((leaving >> 16) & 0xFF);
                    g += ((entering >> 8) & 0xFF) - ((leaving >> 8) & 0xFF);
                    b += (entering & 0xFF) - (leaving & 0xFF);
                }
            }
            return out;
        }

        private static int index(int line, int i, int width, boolean horizontal) {
            return horizontal ? line * width + i : i * width + line;
        }

        private static int clamp(int i, int length) {
            return i < 0 ? 0 : i >= length ? length - 1 : i;
        }
    }
}
