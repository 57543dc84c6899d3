/*
 * One carousel page that shows a wallpaper thumbnail and opens the detail screen when clicked. The
 * WallpaperInfo travels as a Serializable in the arguments Bundle and is read in onCreate, which
 * also sets url and the image loader. The view is found in onCreateView and wired in
 * onActivityCreated. While loading and on failure the image is centred inside; once it loads, it
 * is cropped to fill.
 */
package com.ellano.wallpaper.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.ellano.wallpaper.DetailActivity;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.base.BaseFragment;
import com.ellano.wallpaper.base.ImageloaderManager;
import com.ellano.wallpaper.base.Tools;
import com.ellano.wallpaper.element.WallpaperInfo;

public class HeaderImageFragment extends BaseFragment {

    private static final String HEADERIMAGEFRAGMENT_INFO_KEY = "HEADERIMAGEFRAGMENT_INFO_KEY";
    private ImageView mImageView;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;
    private WallpaperInfo mW1allpaperInfo;

    /**
     * Stays "-1" when the fragment has no arguments, and that value is then passed to the image
     * loader as the URI.
     */
    String url = "-1";

    /**
     * Passes the wallpaper through arguments rather than a constructor, because the
     * FragmentManager keeps the arguments Bundle when it recreates the fragment.
     */
    public static HeaderImageFragment newInstance(WallpaperInfo w1allpaperInfo) {
        HeaderImageFragment fragment = new HeaderImageFragment();
        Bundle args = new Bundle();
        args.putSerializable(HEADERIMAGEFRAGMENT_INFO_KEY, w1allpaperInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout_* attributes on the layout's root view are not applied.
        View view = inflater.inflate(R.layout.headerimagefragment_layout, null);
        findview(view);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        bindview();
    }

    private void initData() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            mW1allpaperInfo = (WallpaperInfo) arguments.getSerializable(HEADERIMAGEFRAGMENT_INFO_KEY);
            // The thumbnail URL is read once here; later changes to the info object do not reach
            // the image.
            url = mW1allpaperInfo.getThumbUrl();
        }
        mImageLoader = ImageLoader.getInstance();
        mOptions = ImageloaderManager.getDisplayImageOptions();
    }

    private void findview(View v) {
        mImageView = (ImageView) v.findViewById(R.id.headerimage_image);
    }

    private void bindview() {
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without arguments mW1allpaperInfo stays null, so clicks do nothing.
                if (mW1allpaperInfo != null) {
                    // mContext is inherited from BaseFragment. The ad id is recorded before the
                    // detail screen is launched.
                    Tools.recordAdid(mContext, mW1allpaperInfo);
                    DetailActivity.launch(mContext, mW1allpaperInfo, 0, null, -1);
                    Log.e("1111111", "");
                }
            }
        });
        // The listener changes only the scale type; the image itself comes from ImageLoader with
        // the shared display options.
        mImageLoader.displayImage(url, mImageView, mOptions, new ImageLoadingListener() {

            @Override
            public void onLoadingStarted(String imageUri, View view) {
                mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                mImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // A cancelled load keeps the CENTER_INSIDE set when loading started.
            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

    }
}
