/*
 * Shows each VipHomePhoto as a row of up to six thumbnails, plus a "<count>P" label and a collect
 * count. Binding loads the first six thumburls into the six image slots and attaches a click
 * listener to every slot. It then clears the image and the listener of any slot beyond the
 * thumbnail count. A slot click opens VipPhotoDetailNewActivity at that slot's index with a
 * callback that adds the reported change to the photo's collect_num and refreshes the label in the
 * same holder.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.VipHomePhoto;
import com.ellano.wallpaper.ui.activity.vip.VipPhotoDetailNewActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.List;

public class VipHomePhotoAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    private final List<VipHomePhoto> photos;
    private final String category;

    public VipHomePhotoAdapter(Activity activity, List<VipHomePhoto> photos, String category) {
        this.activity = activity;
        this.photos = photos;
        this.category = category;
    }

    @Override
    public int getCount() {
        return photos == null ? 0 : photos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int itemViewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only holders made by getItemViewHolder are filled; others pass through.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            VipHomePhoto photo = photos.get(position);
            // A null thumbnail list skips all loading. The clearing loop below then treats it as
            // zero thumbnails and blanks every slot.
            if (photo.getThumburls() != null) {
                // Each slot loads only when the list is long enough, so a list of 3 fills image1
                // to image3. Entries past the sixth are never shown.
                if (photo.getThumburls().size() > 0) {
                    GlideUtil.instance().setDefaultImage(activity, photo.getThumburls().get(0).getUrl(), itemHolder.image1);
                }
                if (photo.getThumburls().size() > 1) {
                    GlideUtil.instance().setDefaultImage(activity, photo.getThumburls().get(1).getUrl(), itemHolder.image2);
                }
                if (photo.getThumburls().size() > 2) {
                    GlideUtil.instance().setDefaultImage(activity, photo.getThumburls().get(2).getUrl(), itemHolder.image3);
                }
                if (photo.getThumburls().size() > 3) {
                    GlideUtil.instance().setDefaultImage(activity, photo.getThumburls().get(3).getUrl(), itemHolder.image4);
                }
                if (photo.getThumburls().size() > 4) {
                    GlideUtil.instance().setDefaultImage(activity, photo.getThumburls().get(4).getUrl(), itemHolder.image5);
                }
                if (photo.getThumburls().size() > 5) {
                    GlideUtil.instance().setDefaultImage(activity, photo.getThumburls().get(5).getUrl(), itemHolder.image6);
                }
            }

            // listener
            setPhotoClickListener(itemHolder.image1, position, 0, itemHolder);
            // Every slot gets a listener, including slots that may be empty; the loop below
            // removes the extra ones.
            setPhotoClickListener(itemHolder.image2, position, 1, itemHolder);
            setPhotoClickListener(itemHolder.image3, position, 2, itemHolder);
            setPhotoClickListener(itemHolder.image4, position, 3, itemHolder);
            setPhotoClickListener(itemHolder.image5, position, 4, itemHolder);
            setPhotoClickListener(itemHolder.image6, position, 5, itemHolder);
            // Slots beyond the thumbnail count show nothing and do not open the detail.
            int thumbCount = photo.getThumburls() == null ? 0 : photo.getThumburls().size();
            // The array order matches the index given to each listener, so slots[i] is the slot
            // that opens index i.
            ImageView[] slots = {itemHolder.image1, itemHolder.image2, itemHolder.image3, itemHolder.image4, itemHolder.image5, itemHolder.image6};
            // This must run after the listeners are set, or empty slots would stay clickable. It
            // also blanks images a recycled holder may still show from another row. Example: with
            // 4 thumbnails, i runs over 4 and 5, clearing image5 and image6.
            for (int i = thumbCount; i < slots.length; i++) {
                slots[i].setImageDrawable(null);
                slots[i].setOnClickListener(null);
            }

            // others
            itemHolder.count.setText(photo.getCount() + "P");
            // Appending "" turns the number into text for setText.
            itemHolder.collectNum.setText(photo.getCollect_num() + "");
        }
    }

    /**
     * Each slot's index is fixed when the listener is made, and it is the start index handed to
     * the detail screen.
     */
    private void setPhotoClickListener(View imageView, final int position, final int index, final ItemViewHolder itemHolder) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UmengEventTracker.getInstance().trackVipPicListClick(activity);
                // The photo is looked up by the bound position when the click happens, not when
                // the row was bound.
                final VipHomePhoto photo = photos.get(position);
                VipPhotoDetailNewActivity.start(activity, photo.getId(), index, new VipPhotoDetailNewActivity.CollectChangeListener() {
                    @Override
                    public void onCollectChanged(int collectNum) {
                        // collectNum is treated as a change, not a total. Example: a stored 10
                        // with a change of 1 becomes 11. Only this holder's label is updated; the
                        // adapter is not notified.
                        photo.setCollect_num(photo.getCollect_num() + collectNum);
                        itemHolder.collectNum.setText(photo.getCollect_num() + "");
                    }
                });
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // All rows share this layout whatever their view type.
        return R.layout.ty_vip_home_photo_item;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vhpi_image1)
        ImageView image1;
        @BindView(R.id.vhpi_image2)
        ImageView image2;
        @BindView(R.id.vhpi_image3)
        ImageView image3;
        @BindView(R.id.vhpi_image4)
        ImageView image4;
        @BindView(R.id.vhpi_image5)
        ImageView image5;
        @BindView(R.id.vhpi_image6)
        ImageView image6;
        @BindView(R.id.vhpi_count)
        TextView count;
        @BindView(R.id.vhpi_collect_num)
        TextView collectNum;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looks up the six images and two labels by their vhpi_ ids.
            ButterKnife.bind(this, itemView);
        }
    }
}
