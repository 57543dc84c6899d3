package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.model.PicSummary;
import com.ellano.wallpaper.util.PhotoDetailViewFactory;

import java.util.List;

/**
 * Pages of the wallpaper detail screen, one zoomable image per PicSummary. The summary's title
 * holds the page's image URL.
 */
public class ImagePagerAdapter extends PagerAdapter {

    private final Activity activity;
    private final List<PicSummary> items;
    private ImageClickListener clickListener;

    public ImagePagerAdapter(Activity activity, List<PicSummary> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View photoView = PhotoDetailViewFactory.createPhotoView(activity, null, getItemText(position), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time, so the listener may be set after pages are created.
                if (clickListener != null) clickListener.onItemClick();
            }
        }, null);
        container.addView(photoView);
        return photoView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    /**
     * The image URL of the page, or null outside the list.
     */
    public String getItemText(int position) {
        if (position < 0 || position >= getCount()) {
            return null;
        }
        return items.get(position).getTitle();
    }

    public void setClickListener(ImageClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ImageClickListener {
        void onItemClick();
    }
}
