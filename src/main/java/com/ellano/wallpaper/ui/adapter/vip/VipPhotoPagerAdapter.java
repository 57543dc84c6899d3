/*
 * Pages through a list of VPhoto items and builds each page's view with PhotoDetailViewFactory
 * from the photo URL and an optional preview URL at the same index. The page view itself serves as
 * the page key: instantiateItem adds it and destroyItem removes it. A tap on a page goes to the
 * listener from setPhotoClickListener.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.model.VPhoto;
import com.ellano.wallpaper.util.PhotoDetailViewFactory;

import java.util.List;

public class VipPhotoPagerAdapter extends PagerAdapter {
    private final List<VPhoto> previewUrls;
    private Context context;
    private List<VPhoto> photos;
    private int maxCount;
    private OnPhotoClickListener photoClickListener;

    public VipPhotoPagerAdapter(Context context, List<VPhoto> previewUrls, List<VPhoto> photos) {
        this.context = context;
        this.previewUrls = previewUrls;
        this.photos = photos;
    }

    @Override
    public int getCount() {
        // A positive maxCount caps the page count. For example, 10 photos with maxCount 3 give 3
        // pages, while maxCount 0 (the default) shows all 10.
        return maxCount > 0 ? Math.min(maxCount, photos.size()) : photos.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VPhoto photo = photos.get(position);
        // The preview URL is taken from previewUrls at the same index only when that list is
        // non-null and long enough; otherwise null is passed.
        String preview = previewUrls != null && previewUrls.size() > position ? previewUrls.get(position).getUrl() : null;
        View photoView = PhotoDetailViewFactory.createPhotoView(context, preview, photo.getUrl(), true, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time, so a listener set after the pages were built
                // still receives taps.
                if (photoClickListener != null) photoClickListener.onPhotoClick();
            }
        });
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public String getUrlAt(int position) {
        if (position >= photos.size())
            ;
        return null;
    }

    public void setPhotoClickListener(OnPhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public interface OnPhotoClickListener {
        void onPhotoClick();
    }
}
