/*
 * RecyclerView adapter for a row of tag items whose behaviour depends on type. With type 0, each
 * tag shows its thumbnail and name and opens the tag's picture list, and one extra trailing item
 * opens the full tag list. With any other type there is no extra item, names are hidden, and a tap
 * opens BroDetailActivity for the tag id. Divider views are switched by position so that only the
 * two ends of the row get the long lines.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.TagInfo;
import com.ellano.vip.ui.activity.vip.BroDetailActivity;
import com.ellano.vip.ui.activity.vip.TagListActivity;
import com.ellano.vip.ui.activity.vip.TagPictureListActivity;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

public class TagHeaderAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    private final List<TagInfo> tagList;
    /**
     * 0 selects tag mode with the extra trailing item; every other value uses detail mode.
     */
    private final int type;

    public TagHeaderAdapter(Activity activity, List<TagInfo> tagList, int type) {
        this.activity = activity;
        this.tagList = tagList;
        this.type = type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // One layout serves every position; viewType is not used.
        return createHeaderViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHeaderViewHolder((TagHeaderViewHolder) holder, position);
    }

    public TagHeaderViewHolder createHeaderViewHolder(ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(activity).inflate(R.layout.vip_home_header_item, parent, false);
        TagHeaderViewHolder viewHolder = new TagHeaderViewHolder(convertView);
        return viewHolder;
    }

    public void bindHeaderViewHolder(TagHeaderViewHolder holder, int position) {
        // leftLine shows only at position 0, the long right line only at the last position, and
        // the short right line everywhere else. For example, with 3 tags in type 0 the count is 4:
        // position 0 gets the left line and position 3 gets the long right line.
        int lastIndex = getItemCount() - 1;
        holder.leftLine.setVisibility(position == 0 ? View.VISIBLE :  View.GONE);
        holder.rightLine.setVisibility(position == lastIndex ? View.VISIBLE :  View.GONE);
        holder.rightShortLine.setVisibility(position == lastIndex ? View.GONE :  View.VISIBLE);
        // In tag mode the last item is the "more" entry
        if (type == 0 && position == lastIndex) {
            // Holders are recycled, so both layouts' visibility and the click listener are reset
            // on every bind, whichever branch runs.
            holder.normalLayout.setVisibility(View.GONE);
            holder.moreLayout.setVisibility(View.VISIBLE);

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, TagListActivity.class));
                }
            });
        } else {
            holder.normalLayout.setVisibility(View.VISIBLE);
            holder.moreLayout.setVisibility(View.GONE);

            // Here position is always below tagList.size(), because in type 0 the last position
            // took the other branch.
            final TagInfo tagInfo = tagList.get(position);
            GlideUtil.instance().setDefaultImage(activity, tagInfo.getThumb(), holder.imageView, ViewUtils.nextDefaultImage());
            if (type == 0) {
                holder.nameView.setVisibility(View.VISIBLE);
                holder.nameView.setText(tagInfo.getTag());
            } else {
                holder.nameView.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Type 1 and every other non-zero type open the same detail screen by tag id.
                    if (type == 0) {
                        TagPictureListActivity.start(activity, tagInfo.getTag(), tagInfo.getTagid());
                    } else if (type == 1) {
                        BroDetailActivity.start(activity, tagInfo.getTagid());
                    } else {
                        BroDetailActivity.start(activity, tagInfo.getTagid());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty; in type 0 the row then holds only the extra item.
        int size = tagList == null ? 0 : tagList.size();
        if (type == 0) {
            return size + 1;
        }
        return size;
    }

    class TagHeaderViewHolder extends RecyclerView.ViewHolder {
        private View normalLayout;
        private View moreLayout;
        private ImageView imageView;
        private TextView nameView;
        private View leftLine;
        private View rightLine;
        private View rightShortLine;

        /**
         * Looks up every child view once, so binding needs no findViewById calls.
         */
        public TagHeaderViewHolder(View itemView) {
            super(itemView);
            normalLayout = itemView.findViewById(R.id.fvhi_normal_layout);
            moreLayout = itemView.findViewById(R.id.fvhi_more_layout);

            imageView = itemView.findViewById(R.id.fvhi_image);
            nameView = itemView.findViewById(R.id.fvhi_name);

            leftLine = itemView.findViewById(R.id.fvhi_left_line_10);
            rightLine = itemView.findViewById(R.id.fvhi_right_line_10);
            rightShortLine = itemView.findViewById(R.id.fvhi_right_line_7);
        }
    }
}
