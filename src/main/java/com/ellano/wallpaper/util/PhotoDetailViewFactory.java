/*
 * Builds one page of a full-screen picture viewer: a FrameLayout holding a zoomable PhotoView with
 * a ProgressBar centred on top. The two shorter overloads fill in defaults and delegate to the
 * full method. The full method wires the optional tap and long-press listeners and then starts a
 * Glide load. When a thumbnail URL is given, Glide shows it while the full image loads, and a
 * listener hides the spinner when the main load ends either way. Nothing is kept after the view is
 * returned, so each call yields independent views.
 */
package com.ellano.wallpaper.util;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 大图页面的单页：可缩放的图片，先显示缩略图，加载大图时显示进度
 */
public class PhotoDetailViewFactory {

    public static View createPhotoView(Context context, String thumbUrl, String url,
                                       View.OnClickListener singleClickListener, View.OnLongClickListener longClickListener) {
        // Defaults isHorizontalScreen to true, so the picture is shown whole.
        return createPhotoView(context, thumbUrl, url, true, singleClickListener, longClickListener);
    }

    public static View createPhotoView(Context context, String thumbUrl, String url, boolean isHorizontalScreen,
                                       View.OnClickListener singleClickListener) {
        // This overload sets no long-press handling.
        return createPhotoView(context, thumbUrl, url, isHorizontalScreen, singleClickListener, null);
    }

    /**
     * > isHorizontalScreen 为 true 时完整显示图片，否则铺满屏幕
     */
    public static View createPhotoView(Context context, String thumbUrl, String url, boolean isHorizontalScreen,
                                       final View.OnClickListener singleClickListener, View.OnLongClickListener longClickListener) {
        FrameLayout layout = new FrameLayout(context);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        PhotoView photoView = new PhotoView(context);
        // FIT_CENTER scales the whole picture to fit and may leave bars, while CENTER_CROP fills
        // the frame and crops the edges that overflow.
        photoView.setScaleType(isHorizontalScreen ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        layout.addView(photoView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        final ProgressBar progressBar = new ProgressBar(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = android.view.Gravity.CENTER;
        // The spinner is added after the PhotoView, so it is drawn above it.
        layout.addView(progressBar, params);

        if (singleClickListener != null) {
            // Single taps come through PhotoView's view-tap callback and are passed on as a plain
            // click with the tapped view; the tap coordinates are dropped.
            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {
                @Override
                public void onViewTap(View view, float x, float y) {
                    singleClickListener.onClick(view);
                }
            });
        }
        if (longClickListener != null) {
            photoView.setOnLongClickListener(longClickListener);
        }

        // With no full-size URL nothing is loaded at all, even when a thumbnail URL is given; the
        // page stays blank and the spinner is hidden.
        if (TextUtils.isEmpty(url)) {
            progressBar.setVisibility(View.GONE);
            return layout;
        }
        // Both callbacks only hide the spinner and return false, so Glide still puts the image or
        // error into the PhotoView itself.
        RequestListener<String, GlideDrawable> listener = new RequestListener<String, GlideDrawable>() {
            @Override
            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }

            @Override
            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                progressBar.setVisibility(View.GONE);
                return false;
            }
        };
        if (TextUtils.isEmpty(thumbUrl)) {
            // SOURCE keeps the original downloaded data in the disk cache rather than resized
            // copies.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE).listener(listener).into(photoView);
        } else {
            // The listener is attached to the main request only, so the thumbnail finishing first
            // leaves the spinner visible until the full image ends.
            Glide.with(context).load(url).diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .thumbnail(Glide.with(context).load(thumbUrl)).listener(listener).into(photoView);
        }
        return layout;
    }
}
