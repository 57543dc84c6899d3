/*
 * Pages through a list of photo URLs in a ViewPager and adds one extra trailing page that shows
 * only a default placeholder image. Each real page loads its URL with Glide into a zoomable
 * PhotoView. A loading layout stays visible until the image is ready, and a reload button appears
 * on failure and retries with the same listener. Building one of the last pages calls onNearEnd on
 * the PagerCallback so the caller can supply more URLs. getItemPosition returns POSITION_NONE, so
 * a notifyDataSetChanged rebuilds every page.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jiujie.base.jk.OnItemClickListen;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter2 extends PagerAdapter {

    private final Activity activity;
    private final List<String> photoUrls;
    private PagerCallback listener;
    private OnItemClickListen itemClickListener;

    public void setItemClickListener(OnItemClickListen itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public PhotoPagerAdapter2(Activity activity, List<String> photoUrls) {
        this.activity = activity;
        this.photoUrls = photoUrls;
    }

    public void setPageListener(PagerCallback listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView;
        // The last index equals photoUrls.size(). With 5 URLs the count is 6 and page 5 is the
        // placeholder, built from the application context with no listeners.
        if (position == getCount() - 1) {
            // extra trailing page showing a placeholder image
            ImageView imageView = new ImageView(activity.getApplicationContext());
            itemView = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(ViewUtils.nextDefaultImage());
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            // This branch never sees the last index, so with 5 URLs (count 6) only position 4, the
            // last real photo, triggers onNearEnd. It fires again each time that page is
            // re-instantiated.
            if (position >= getCount() - 2 && listener != null) {
                listener.onNearEnd();
            }
            itemView = LayoutInflater.from(activity).inflate(R.layout.vip_photo_pager_item, container, false);
            final PhotoView photoView = itemView.findViewById(R.id.ppi_image);
            final TextView reloadButton = itemView.findViewById(R.id.ppi_reload);
            final View loadingLayout = itemView.findViewById(R.id.ppi_loading_layout);
            loadingLayout.setVisibility(View.VISIBLE);
            final RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    reloadButton.setVisibility(View.VISIBLE);
                    // Returning false leaves Glide's own failure handling in place. The loading
                    // layout stays visible behind the reload button.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    reloadButton.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    photoView.setImageDrawable(resource);
                    // Returning true tells Glide the listener has set the drawable itself, so the
                    // target is not updated a second time.
                    return true;
                }
            };
            GlideUtil.instance().setDefaultImage(activity, photoUrls.get(position), photoView, R.drawable.vip_trans, true, true, requestListener);
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.GONE);
                    // The retry reuses the same listener, so success and failure update this
                    // page's views exactly as the first load did.
                    GlideUtil.instance().setDefaultImage(activity, photoUrls.get(position), photoView, R.drawable.vip_trans, true, true, requestListener);
                }
            });
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    if (itemClickListener != null) {
                        // Reports the page position, which equals the index in photoUrls, only for
                        // real photo pages.
                        itemClickListener.click(position);
                    }
                }
            });
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // One more than the URL count, for the trailing placeholder page; a null list gives 0
        // pages and no placeholder.
        return photoUrls == null ? 0 : photoUrls.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    public interface PagerCallback {
        void onPageSelected(int position);

        void onReload(int position);

        void onNearEnd();
    }
}
