/*
 * Shows a row of TagInfo cells as a plain RecyclerView.Adapter, with behavior chosen by a
 * list-wide mode set at construction. Mode 0 shows tag names and adds one extra trailing "more"
 * cell that opens VipTagListActivity. A tag click in mode 0 opens VipTagPictureListActivity. Mode
 * 1 and any other mode hide names and open BroDetailActivity, each recording a different
 * UmengEventTracker event. Spacer views at the row's edges are shown or hidden by position on
 * every bind.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.ui.activity.vip.BroDetailActivity;
import com.ellano.wallpaper.ui.activity.vip.VipTagListActivity;
import com.ellano.wallpaper.ui.activity.vip.VipTagPictureListActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.List;

/**
 * vip标签item的adapter
 */
public class VipHomeHeaderAdapter extends RecyclerView.Adapter<VipHomeHeaderAdapter.ItemViewHolder> {
    private final Activity activity;
    private final List<TagInfo> tags;
    /**
     * A list-wide mode fixed at construction. It is not RecyclerView's per-item view type:
     * onCreateViewHolder's viewType parameter shadows it and goes unused.
     */
    private final int viewType;

    public VipHomeHeaderAdapter(Activity activity, List<TagInfo> tags, int viewType) {
        this.activity = activity;
        this.tags = tags;
        this.viewType = viewType;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the view itself. Passing parent
        // still lets the layout params come from the RecyclerView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.frag_vip_header_item, parent, false);
        return new ItemViewHolder(itemView);
    }

    public void bindItemView(ItemViewHolder holder, final int position) {
        // In mode 0 this count includes the extra "more" cell.
        int count = getItemCount();

        // Example with count 3: position 0 shows leftLine10 and rightLine7, position 1 shows only
        // rightLine7, and position 2 shows only rightLine10. A single cell shows both 10 spacers.
        holder.leftLine10.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
        holder.rightLine10.setVisibility(position == count - 1 ? View.VISIBLE : View.GONE);
        holder.rightLine7.setVisibility(position != count - 1 ? View.VISIBLE : View.GONE);

        // In mode 0 the last position is the extra cell from getItemCount and has no TagInfo
        // behind it, so tags.get is never reached for it. Example: 4 tags give count 5, and
        // position 4 is the "more" cell.
        if (viewType == 0 && position == count - 1) {
            holder.normalLayout.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.VISIBLE);

            // 查看更多listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, VipTagListActivity.class));
                }
            });
        } else {
            // Visibility is reset here because a recycled holder may last have shown the "more"
            // layout.
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);

            // Here position is always below tags.size(), because in mode 0 the only out-of-range
            // position took the branch above.
            final TagInfo tagInfo = tags.get(position);
            GlideUtil.instance().setDefaultImage(activity, tagInfo.getThumb(), holder.image, R.drawable.logo_gray_z);

            // The name is hidden outright in other modes, so a recycled holder never keeps an old
            // tag's text visible.
            if (viewType == 0) {
                holder.name.setVisibility(View.VISIBLE);
                holder.name.setText(tagInfo.getName());
            } else {
                holder.name.setVisibility(View.GONE);
            }

            // listener
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Mode 1 and any other value both open BroDetailActivity with the tag id; they
                    // differ only in the tracking call.
                    if (VipHomeHeaderAdapter.this.viewType == 0) {
                        UmengEventTracker.getInstance().trackVipTopPicClick(activity);
                        VipTagPictureListActivity.start(activity, tagInfo.getName(), tagInfo.getId());
                    } else if (VipHomeHeaderAdapter.this.viewType == 1) {
                        UmengEventTracker.getInstance().trackVipTopVideoClick(activity);
                        BroDetailActivity.start(activity, tagInfo.getId());
                    } else {
                        UmengEventTracker.getInstance().trackFollowTopVideoClick(activity);
                        BroDetailActivity.start(activity, tagInfo.getId());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        int count = tags == null ? 0 : tags.size();
        // Mode 0 always adds the "more" cell, so even a null or empty tags list yields 1 item
        // there, while other modes yield 0.
        return viewType == 0 ? count + 1 : count;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        // Both overrides just forward to the public helpers above.
        bindItemView(holder, position);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType argument is passed along, but createItemViewHolder ignores it; every cell
        // uses frag_vip_header_item.
        return createItemViewHolder(parent, viewType);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.fvhi_image)
        ImageView image;
        @BindView(R.id.fvhi_name)
        TextView name;
        @BindView(R.id.fvhi_left_line_10)
        View leftLine10;
        @BindView(R.id.fvhi_right_line_10)
        View rightLine10;
        @BindView(R.id.fvhi_right_line_7)
        View rightLine7;
        @BindView(R.id.fvhi_normal_layout)
        View normalLayout;
        @BindView(R.id.fvhi_more_layout)
        View moreLayout;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Looks up all seven views by their fvhi_ ids inside the item view.
            ButterKnife.bind(this, itemView);
        }
    }
}
