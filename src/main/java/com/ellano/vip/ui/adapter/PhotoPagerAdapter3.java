/*
 * ViewPager adapter that pages through VPhoto items, building each page with VipApi.createItemView
 * from the photo URL plus, when available, the thumbnail at the same index in a parallel list.
 * Page taps are passed to an optional OnPhotoClickListener, and release empties and drops both
 * lists so the pager then reports no pages.
 */
package com.ellano.vip.ui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.vip.bean.VPhoto;
import com.ellano.vip.sdk.VipApi;

import java.util.List;

public class PhotoPagerAdapter3 extends PagerAdapter {
    private Context context;
    /**
     * Optional and matched to photoList by index; a null list, or one shorter than photoList,
     * leaves those pages without a thumbnail.
     */
    private List<VPhoto> thumbList;
    private List<VPhoto> photoList;
    private OnPhotoClickListener listener;

    public PhotoPagerAdapter3(Context context, List<VPhoto> thumbList, List<VPhoto> photoList) {
        this.context = context;
        this.thumbList = thumbList;
        this.photoList = photoList;
    }

    public void release() {
        if (thumbList != null) {
            // The constructor keeps the caller's list objects, so clearing them here also empties
            // them for the caller.
            thumbList.clear();
        }
        photoList.clear();
        thumbList = null;
        photoList = null;
        listener = null;
    }

    @Override
    public int getCount() {
        // Returns 0 after release.
        return photoList == null ? 0 : photoList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        VPhoto photo = photoList.get(position);
        String thumb = null;
        if (thumbList != null && thumbList.size() > position) {
            thumb = thumbList.get(position).getUrl();
        }
        View view = VipApi.createItemView(context, thumb, photo.getUrl(), true, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after pages were built still
                // receives taps.
                if (listener != null) {
                    listener.onPhotoClicked();
                }
            }
        }, null);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }


    public interface OnPhotoClickListener {
        void onPhotoClicked();
    }

    public void setOnPhotoClickListener(OnPhotoClickListener listener) {
        this.listener = listener;
    }
}
