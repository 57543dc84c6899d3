/*
 * Pages through photos given as URLs in a ViewPager, each on a zoomable PhotoView, with one
 * transparent page after the last photo. Each photo page starts with its loading layout shown and
 * loads through GlideUtil with a listener that hides the layout and sets the image on success, or
 * shows a reload button on failure. The reload button repeats the same request with the same
 * listener. A tap on a photo is forwarded to OnPageActionListener.onPhotoTapped. getItemPosition
 * returns POSITION_NONE, so each notifyDataSetChanged from the list setters makes the pager
 * rebuild its pages instead of keeping ones built from the old list.
 */
package com.ellano.vip.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoPagerAdapter extends PagerAdapter {

    private Context context;
    /**
     * Can be null (getCount handles that), but addPhotoUrls, removePhotoAt and getPhotoUrl call
     * into it directly.
     */
    private List<String> photoUrls;
    private OnPageActionListener listener;

    public PhotoPagerAdapter(Context context, List<String> photoUrls) {
        this.context = context;
        this.photoUrls = photoUrls;
    }

    public void setPhotoUrls(List<String> photoUrls) {
        this.photoUrls = photoUrls;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list in place, so photoUrls must be non-null and must support addAll,
     * or this throws.
     */
    public void addPhotoUrls(List<String> addUrls) {
        photoUrls.addAll(addUrls);
        notifyDataSetChanged();
    }

    /**
     * The index counts photos only; the transparent page has no entry in photoUrls.
     */
    public void removePhotoAt(int position) {
        photoUrls.remove(position);
        notifyDataSetChanged();
    }

    // One extra trailing transparent page after the photos
    @Override
    public int getCount() {
        // With 3 URLs the count is 4: pages 0 to 2 are photos and page 3 is transparent; a null
        // list gives just the transparent page.
        return photoUrls == null ? 1 : photoUrls.size() + 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        // Each page's key object is the view itself, since instantiateItem returns the view it
        // added.
        return view == o;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        View itemView;
        // The last position always gets the transparent page, e.g. position 3 when there are 3
        // URLs.
        if (position == getCount() - 1) {
            ImageView imageView = new ImageView(context);
            itemView = imageView;
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imageView.setImageResource(R.drawable.vip_trans);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        } else {
            itemView = LayoutInflater.from(context).inflate(R.layout.vip_photo_pager_item,
                    container, false);
            final PhotoView photoView = itemView.findViewById(R.id.ppi_image);
            final TextView reloadButton = itemView.findViewById(R.id.ppi_reload);
            final View loadingLayout = itemView.findViewById(R.id.ppi_loading_layout);
            // The loading layout is shown before the request starts and is hidden only on success,
            // so after a failure it stays visible behind the reload button.
            loadingLayout.setVisibility(View.VISIBLE);
            final RequestListener<String, GlideDrawable> requestListener = new RequestListener<String, GlideDrawable>() {
                @Override
                public boolean onException(Exception e, String model, Target<GlideDrawable> target,
                        boolean isFirstResource) {
                    reloadButton.setVisibility(View.VISIBLE);
                    // Returning false lets Glide go on with its own failure handling for the
                    // target.
                    return false;
                }

                @Override
                public boolean onResourceReady(GlideDrawable resource, String model,
                        Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    reloadButton.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.GONE);
                    photoView.setImageDrawable(resource);
                    // Returning true tells Glide the resource was handled here, so the drawable is
                    // set on the PhotoView by this listener rather than by Glide.
                    return true;
                }
            };
            // Photo pages have position below the list size, so the modulo leaves the index
            // unchanged, e.g. 2 % 3 = 2; an empty list gives a count of 1, so position 0 is the
            // transparent page and this branch is not reached.
            GlideUtil.instance()
                    .setDefaultImage(context,
                            photoUrls.get(position % photoUrls.size()),
                            photoView, R.drawable.vip_trans, true, true, requestListener);
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    if (listener != null) {
                        listener.onPhotoTapped();
                    }
                }
            });
            // Reads the URL from photoUrls again at click time, using the position captured when
            // the page was built.
            reloadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    reloadButton.setVisibility(View.GONE);
                    GlideUtil.instance()
                            .setDefaultImage(context,
                                    photoUrls.get(position % photoUrls.size()),
                                    photoView, R.drawable.vip_trans, true, true,
                                    requestListener);
                }
            });
            container.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The page object is the view, so removing it from the container is all the cleanup a page
        // needs.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Marks every page as changed so the pager destroys and recreates pages after any data
        // change.
        return POSITION_NONE;
    }

    /**
     * No offset for the transparent page: a position equal to the photo count is past the end of
     * the list and List.get throws.
     */
    public String getPhotoUrl(int position) {
        return photoUrls.get(position);
    }

    public void setOnPageActionListener(OnPageActionListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks for page interactions; this adapter calls onPhotoTapped when a photo is tapped.
     */
    public interface OnPageActionListener {
        void onPhotoTapped();

        void onSecondaryAction();
    }
}
