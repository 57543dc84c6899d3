/*
 * Shows local video files as a grid of thumbnails and lets the user either open one or, in select
 * mode, pick several. Each item is a file path from the list passed in; the adapter reads that
 * list but never changes it. Selection lives in selectedItems, which the click handlers,
 * selectAll, setSelectMode and getSelectedItems all share. In select mode a click toggles one path
 * and then notifies the RefreshCallback; outside select mode it starts VideoLocalNewActivity.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.RefreshCallback;
import com.ellano.wallpaper.ui.activity.common.VideoLocalNewActivity;

import java.util.ArrayList;
import java.util.List;

public class DownloadVideoListAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    private final List<String> videos;
    /**
     * Thumbnail size in pixels, fixed at construction: half the screen width, with a height 1.74
     * times that width.
     */
    private final int thumbWidth, thumbHeight;
    private boolean selectMode = false;
    private RefreshCallback listener;

    public boolean isSelectMode() {
        return selectMode;
    }

    // Switching the mode always clears the current selection.
    public void setSelectMode(boolean selectMode) {
        if (this.selectMode != selectMode)
            this.selectMode = selectMode;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    /**
     * Selected paths in click order; contains and remove on it are linear in its size.
     */
    private List<String> selectedItems = new ArrayList<>();

    public DownloadVideoListAdapter(Activity activity, List<String> videos) {
        this.activity = activity;
        this.videos = videos;
        thumbWidth = UIHelper.getScreenWidth(activity) / 2;
        // For a 1080 px wide screen the width is 540 and the height is (int) 939.6 = 939, because
        // the cast truncates.
        thumbHeight = (int) (thumbWidth * 1.74);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.photo_action_item;
    }

    @Override
    public int getCount() {
        return videos == null ? 0 : videos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new ItemHolder(view);
    }

    /**
     * Selecting all replaces the selection with every path now in videos, and deselecting empties
     * it. Either way every row is rebound so the check marks follow.
     */
    public void selectAll(boolean select) {
        if (select) {
            selectedItems.clear();
            selectedItems.addAll(videos);
        } else {
            selectedItems.clear();
        }
        notifyDataSetChanged();
    }

    public List<String> getSelectedItems() {
        // Returns the live list rather than a copy, so a caller that changes it changes the
        // adapter's selection, and rows show that only after the next rebind.
        return selectedItems;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        final ItemHolder holder = (ItemHolder) viewHolder;
        // The path is captured at bind time, and the click handler below uses it instead of the
        // position.
        final String url = videos.get(position);
        UIHelper.setVideoThumbLocal(url, holder.image, thumbWidth, thumbHeight);
        // The check mark is recomputed from the selection on every bind, so a recycled row never
        // keeps a stale mark.
        holder.check.setVisibility(selectedItems.contains(url) ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In select mode the tap toggles this path and updates only this row's check mark,
                // without a rebind; the callback, if set, then fires after every toggle.
                if (selectMode) {
                    if (selectedItems.contains(url)) {
                        selectedItems.remove(url);
                        holder.check.setVisibility(View.GONE);
                    } else {
                        selectedItems.add(url);
                        holder.check.setVisibility(View.VISIBLE);
                    }
                    if (listener != null)
                        listener.onRefreshFinished();
                } else {
                    // Outside select mode the path is handed to VideoLocalNewActivity under the
                    // extra key "url".
                    activity.startActivity(new Intent(activity, VideoLocalNewActivity.class).putExtra("url", url));
                }
            }
        });
    }

    public void setListener(RefreshCallback listener) {
        this.listener = listener;
    }

    /**
     * Row views found by Butter Knife: check is the selection mark, and image receives the
     * thumbnail.
     */
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ci_check)
        View check;
        @BindView(R.id.ci_image)
        ImageView image;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
