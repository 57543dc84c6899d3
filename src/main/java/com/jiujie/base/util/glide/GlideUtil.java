/*
 * Builds each Glide 3 request from a url with a disk cache strategy and an optional placeholder
 * that also serves as the error image. It then applies a scale or bitmap transformation and loads
 * the result into the view. Circle, rounded and blurred images are centre-cropped first and then
 * run through one of two private BitmapTransformations. The getId of each transformation carries
 * its parameters, so Glide caches each variant apart. getImage instead asks for a Bitmap of a set
 * size and blocks on the future.
 */
package com.jiujie.base.util.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.widget.ImageView;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Image loading into ImageViews over Glide 3: plain (centre-cropped, with a placeholder), circle,
 * rounded corners, blurred, without cache, and a blocking bitmap load for background threads.
 */
public class GlideUtil {

    private static GlideUtil instance;

    /**
     * Created lazily on the first call; the object holds no other state, so one instance serves
     * every caller.
     */
    public static GlideUtil instance() {
        if (instance == null) {
            instance = new GlideUtil();
        }
        return instance;
    }

    private GlideUtil() {
    }

    public void setDefaultImage(Context context, String url, ImageView imageView) {
        // A defaultRes of 0 means no placeholder; disk caching is on, the image is centre-cropped
        // and there is no listener.
        setDefaultImage(context, url, imageView, 0, true, false, null);
    }

    public void setDefaultImage(Context context, String url, ImageView imageView, int defaultRes) {
        setDefaultImage(context, url, imageView, defaultRes, true, false, null);
    }

    public void setDefaultImage(Context context, String url, ImageView imageView, boolean isCache, boolean isOriginal) {
        setDefaultImage(context, url, imageView, 0, isCache, isOriginal, null);
    }

    /**
     * @param defaultRes placeholder and error image, 0 for none
     * @param isCache    whether the image is kept in the disk cache
     * @param isOriginal whether the whole image is shown (fit centre) instead of centre-cropped
     * @param listener   gets the load result, may be null
     */
    public void setDefaultImage(Context context, String url, ImageView imageView, int defaultRes, boolean isCache,
                                boolean isOriginal, RequestListener<String, GlideDrawable> listener) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // Android resource ids are never 0, so 0 can mark no placeholder.
        if (defaultRes != 0) {
            builder = builder.placeholder(defaultRes).error(defaultRes);
        }
        // fitCenter keeps the whole image inside the view; centerCrop fills the view and cuts off
        // the overflow.
        builder = isOriginal ? builder.fitCenter() : builder.centerCrop();
        if (listener != null) {
            builder = builder.listener(listener);
        }
        builder.into(imageView);
    }

    public void setCircleImage(Context context, String url, ImageView imageView) {
        setCircleImage(context, url, imageView, 0);
    }

    public void setCircleImage(Context context, String url, ImageView imageView, int defaultRes) {
        // CenterCrop runs first so the round transformation gets a bitmap in the view's
        // proportions; a radius of -1 selects the circle case.
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CenterCrop(context), new RoundTransformation(context, -1));
        if (defaultRes != 0) {
            builder = builder.placeholder(defaultRes).error(defaultRes);
        }
        builder.into(imageView);
    }

    /** Circle image that is always fetched again (e.g. an avatar that was just changed). */
    public void setCircleNoCacheImage(Context context, String url, ImageView imageView) {
        // Skips both the disk and the memory cache, so the url is fetched again on every call.
        Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .bitmapTransform(new CenterCrop(context), new RoundTransformation(context, -1))
                .into(imageView);
    }

    /** Centre-cropped image with corners rounded by connerDp. */
    public void setConnerImage(Context context, String url, ImageView imageView, int connerDp) {
        setConnerImage(context, url, imageView, connerDp, 0);
    }

    public void setConnerImage(Context context, String url, ImageView imageView, int connerDp, int defaultRes) {
        // Converts dp to px, e.g. 8 dp at density 3.0 gives a 24 px corner radius.
        float radius = connerDp * context.getResources().getDisplayMetrics().density;
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CenterCrop(context), new RoundTransformation(context, radius));
        if (defaultRes != 0) {
            builder = builder.placeholder(defaultRes).error(defaultRes);
        }
        builder.into(imageView);
    }

    /**
     * Centre-cropped image, blurred: scaled down by sampling, then box-blurred with the radius.
     */
    public void setSimpleBlur(Context context, String url, ImageView imageView, int defaultRes, int radius, int sampling) {
        DrawableRequestBuilder<String> builder = Glide.with(context).load(url)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CenterCrop(context), new BlurTransformation(context, radius, sampling));
        if (defaultRes != 0) {
            builder = builder.placeholder(defaultRes).error(defaultRes);
        }
        builder.into(imageView);
    }

    /**
     * Loads the image as a bitmap and blocks until done; call from a background thread.
     *
     * @param isCache    whether the disk cache is used
     * @param isOriginal full size; otherwise at most the screen size
     * @return the bitmap, null on failure
     */
    public Bitmap getImage(Context context, String url, boolean isCache, boolean isOriginal) {
        BitmapRequestBuilder<String, Bitmap> builder = Glide.with(context.getApplicationContext()).load(url).asBitmap()
                .diskCacheStrategy(isCache ? DiskCacheStrategy.ALL : DiskCacheStrategy.NONE);
        // SIZE_ORIGINAL asks Glide for the source's own size.
        int width = Target.SIZE_ORIGINAL;
        int height = Target.SIZE_ORIGINAL;
        if (!isOriginal) {
            // Otherwise the screen's pixel size is the target, so Glide downsamples large images
            // toward it.
            width = context.getResources().getDisplayMetrics().widthPixels;
            height = context.getResources().getDisplayMetrics().heightPixels;
        }
        try {
            // get() waits on the request future; any failure, including an interruption, becomes
            // null.
            return builder.into(width, height).get();
        } catch (Exception e) {
            return null;
        }
    }

    /** Clips to a circle (radius &lt; 0) or to rounded corners of the radius in px. */
    private static class RoundTransformation extends BitmapTransformation {
        /**
         * A negative value selects the circle; otherwise this is the corner radius in px.
         */
        private final float radius;

        RoundTransformation(Context context, float radius) {
            super(context);
            this.radius = radius;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            int width = toTransform.getWidth();
            int height = toTransform.getHeight();
            int left = 0;
            int top = 0;
            if (radius < 0) {
                // The circle case takes a centred square of the shorter side, e.g. 200 x 100 gives
                // size 100, left 50 and top 0.
                int size = Math.min(width, height);
                left = (width - size) / 2;
                top = (height - size) / 2;
                width = size;
                height = size;
            }
            // Reuses a pooled bitmap of the exact size and config when one is free, and otherwise
            // allocates.
            Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
            if (result == null) {
                result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // The shader samples the source at its own scale, so the output is cut from the
            // source, not scaled.
            BitmapShader shader = new BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            if (left != 0 || top != 0) {
                android.graphics.Matrix matrix = new android.graphics.Matrix();
                // Shifts the source so the corner of the centred square lands at the canvas
                // origin.
                matrix.setTranslate(-left, -top);
                shader.setLocalMatrix(matrix);
            }
            paint.setShader(shader);
            if (radius < 0) {
                float r = width / 2f;
                // The circle fills the square: its centre and radius are both half the side, e.g.
                // 50 for a 100 px square.
                canvas.drawCircle(r, r, r, paint);
            } else {
                canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            }
            return result;
        }

        @Override
        public String getId() {
            // Including the radius keeps the circle and each corner radius in separate cache
            // entries.
            return "com.jiujie.base.RoundTransformation" + radius;
        }
    }

    /** Scales the bitmap down by sampling and blurs it with a box blur of the radius. */
    private static class BlurTransformation extends BitmapTransformation {
        private final int radius;
        private final int sampling;

        BlurTransformation(Context context, int radius, int sampling) {
            super(context);
            // Clamped to at least 1 so the blur window and the division by sampling are never zero
            // or negative.
            this.radius = Math.max(1, radius);
            this.sampling = Math.max(1, sampling);
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // e.g. 1000 x 600 with sampling 4 gives a 250 x 150 buffer; tiny images still get at
            // least 1 x 1.
            int width = Math.max(1, toTransform.getWidth() / sampling);
            int height = Math.max(1, toTransform.getHeight() / sampling);
            Bitmap small = Bitmap.createScaledBitmap(toTransform, width, height, true);
            int[] pixels = new int[width * height];
            small.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] out = new int[pixels.length];
            // Each pass blurs along rows and writes the result transposed. The second pass
            // therefore blurs the original columns and transposes back, leaving the full 2D blur
            // in pixels in the original layout.
            boxBlur(pixels, out, width, height, radius);
            boxBlur(out, pixels, height, width, radius);
            Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            result.setPixels(pixels, 0, width, 0, 0, width, height);
            // createScaledBitmap can return the source itself when the size is unchanged, and
            // Glide owns that bitmap, so only a separate copy is recycled.
            if (small != toTransform) {
                small.recycle();
            }
            return result;
        }

        /** Horizontal box blur of in (w x h) written transposed into out (h x w). */
        private static void boxBlur(int[] in, int[] out, int w, int h, int r) {
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    int a = 0, red = 0, g = 0, b = 0, n = 0;
                    // The window is clipped at the edges, so n varies, e.g. r 2 at x 0 averages
                    // columns 0 to 2 with n 3.
                    for (int k = Math.max(0, x - r); k <= Math.min(w - 1, x + r); k++) {
                        int c = in[y * w + k];
                        // The unsigned shift keeps the alpha byte from being sign-extended.
                        a += (c >>> 24);
                        red += (c >> 16) & 0xff;
                        g += (c >> 8) & 0xff;
                        b += c & 0xff;
                        n++;
                    }
                    // Stores the pixel at row x, column y of an image h pixels wide, which is the
                    // transposed position.
                    out[x * h + y] = ((a / n) << 24) | ((red / n) << 16) | ((g / n) << 8) | (b / n);
                }
            }
        }

        @Override
        public String getId() {
            // Both parameters go into the key, so different blur settings never share a cache
            // entry.
            return "com.jiujie.base.BlurTransformation" + radius + "_" + sampling;
        }
    }
}
