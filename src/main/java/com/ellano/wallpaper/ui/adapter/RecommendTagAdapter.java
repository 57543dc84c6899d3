/*
 * Shows the home page's recommended tags as up to seven tag chips followed by one "more" entry.
 * getItemType marks the last position with the moreIndex view type. getItemViewHolder and
 * getItemLayoutId then use that type to choose the "more" holder and layout, and every other
 * position binds a chip. Tapping a chip opens that tag's picture list, while tapping "more" opens
 * the full tag list, and both taps report to the event tracker.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.HomeHeaderTagListData;
import com.ellano.wallpaper.ui.activity.tag.TagListActivity;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.view.JJTagView;

import java.util.List;

/**
 * 首页推荐标签
 */

public class RecommendTagAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    /**
     * View type for the trailing "more" item; getItemType returns it, and getItemViewHolder and
     * getItemLayoutId compare against it.
     */
    private int moreIndex = 1;
    private final List<HomeHeaderTagListData.InfoBean> tags;

    public RecommendTagAdapter(Activity activity, List<HomeHeaderTagListData.InfoBean> tags) {
        this.activity = activity;
        this.tags = tags;
    }

    @Override
    public boolean getFooterEnable() {
        return false;
    }

    @Override
    public int getCount() {
        // For example, 10 tags give 8 positions, 3 tags give 4, and a null list still gives 1, the
        // "more" item alone.
        int count = tags == null ? 0 : tags.size();
        // at most 7 tags plus the trailing "more" item
        return (count > 7 ? 7 : count) + 1;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int type) {
        if (type == moreIndex) {
            return new ItemViewMoreHolder(view);
        }
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder vh = (ItemViewHolder) holder;

            // Tag rows run from 0 to count minus 2, so the position indexes the list directly, and
            // the eighth tag onward is never shown.
            final HomeHeaderTagListData.InfoBean info = tags.get(position);

            vh.tagView.setText(info.getName());
            vh.tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, TagPictureListActivity.class)
                            .putExtra("tag", info.getName()));
                    // Two events are sent: the tag name for the recommended-tag statistic, and a
                    // fixed source label for the picture-list statistic.
                    UmengEventTracker.getInstance().trackRecommendTag(activity, info.getName());
                    UmengEventTracker.getInstance().trackTagPicList(activity, "首页推荐标签");
                }
            });
        } else if (holder instanceof ItemViewMoreHolder) {
            ItemViewMoreHolder vh = (ItemViewMoreHolder) holder;
            vh.moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.startActivity(new Intent(activity, TagListActivity.class));
                    UmengEventTracker.getInstance().trackRecommendTag(activity, "更多");
                }
            });
        }
    }

    @Override
    public int getItemType(int position) {
        // The last position becomes the "more" item, for example position 7 when eight items are
        // shown; every other position keeps the base class type.
        if (position == getCount() - 1) {
            return moreIndex;
        }
        return super.getItemType(position);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // The layout follows the same type split, so the "more" holder always gets the layout that
        // contains R.id.rtim_more_layout.
        if (viewType == moreIndex) {
            return R.layout.recommend_tag_item_more;
        }
        return R.layout.recommend_tag_item;
    }

    /**
     * Tag chip holder, with its JJTagView bound from R.id.rti_tagView.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rti_tagView)
        JJTagView tagView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ItemViewMoreHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rtim_more_layout)
        View moreLayout;

        public ItemViewMoreHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
