/*
 * Backs a list with one row per string in images, each row inflated from ty_vip_bro_detail_item.
 * Its holder exposes a single ImageView bound by ButterKnife.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.wallpaper.R;

import java.util.List;

public class VipBroDetailAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    private final List<String> images;

    public VipBroDetailAdapter(Activity activity, List<String> images) {
        this.activity = activity;
        this.images = images;
    }

    @Override
    public int getCount() {
        // A null images list gives zero rows instead of throwing.
        return images == null ? 0 : images.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int itemViewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only this adapter's own holder type is handled; any other holder is ignored.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // All rows share this one layout whatever their view type.
        return R.layout.ty_vip_bro_detail_item;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vbdi_image)
        ImageView image;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looks up image by the vbdi_image id inside the item view.
            ButterKnife.bind(this, itemView);
        }
    }

}
