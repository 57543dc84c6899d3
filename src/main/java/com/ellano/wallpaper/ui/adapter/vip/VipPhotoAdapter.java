/*
 * Shows a list of VipPhoto thumbnails, each opening VipPhotoDetailNewActivity at index 0 when
 * tapped. Each item gets an entry animation that slides it up from one item-height below into
 * place. A collectMode flag, set through setCollectMode, is read at click time. When it is on, a
 * click records a footprint tracking event, and the flag's inverse is passed to the detail screen.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.VipPhoto;
import com.ellano.wallpaper.ui.activity.vip.VipPhotoDetailNewActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.List;

/**
 * vip壁纸Adapter
 */
public class VipPhotoAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    private final List<VipPhoto> photos;
    /**
     * Defaults to false. Because it is read inside the click handler, changing it affects the next
     * click on rows that are already bound, with no rebind needed.
     */
    private boolean collectMode;

    public VipPhotoAdapter(Activity activity, List<VipPhoto> photos) {
        this.activity = activity;
        this.photos = photos;
    }

    public void setCollectMode(boolean collectMode) {
        this.collectMode = collectMode;
    }

    @Override
    public Animator[] getItemViewAnim(View itemView) {
        // The view starts shifted down by its own measured height and animates back to 0. Example:
        // a 300 px tall view goes from translationY 300 to 0. A view not yet measured has height
        // 0, so nothing visibly moves.
        Animator[] animatorSet = null;
        try {
            animatorSet = new Animator[]{
                    ObjectAnimator.ofFloat(itemView, "translationY", itemView.getMeasuredHeight(), 0)
            };
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showLog("Exception " + e);
            // On any exception the method returns null instead of an animator array.
            return null;
        }

        return animatorSet;
    }

    @Override
    public int getCount() {
        // A null photo list yields zero items instead of throwing.
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int itemViewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's holder type is bound.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final VipPhoto photo = photos.get(position);
            GlideUtil.instance().setDefaultImage(activity, photo.getThumb(), itemHolder.image);
            // click listener
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (collectMode) {
                        UmengEventTracker.getInstance().trackVipFootprintPicClick(activity);
                    }
                    // Always opens at index 0. The fourth argument is the inverse of collectMode,
                    // and no collect-change callback is passed, so this list's items are not
                    // updated from the detail screen.
                    VipPhotoDetailNewActivity.start(activity, photo.getId(), 0, !collectMode, null);
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // All rows share this single layout.
        return R.layout.ty_vip_photo_item;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vpi_image)
        ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looks up image by the vpi_image id inside the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
