/*
 * Shows tags as tappable rows fed by either a TagInfo list or a plain string list; the constructor
 * used decides which. In string mode a tap is passed to the item click listener with its position.
 * In TagInfo mode a tap opens the VIP or normal picture list, depending on vipMode. In both modes,
 * a row whose text equals selectedTag is drawn as selected.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.OnItemClickListen;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.TagInfo;
import com.ellano.wallpaper.ui.activity.tag.TagPictureListActivity;
import com.ellano.wallpaper.ui.activity.vip.VipTagPictureListActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.view.JJTagView;

import java.util.List;

public class TagViewAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private List<TagInfo> tags;
    private List<String> stringTags;
    /**
     * Picks which list feeds the rows. Only the three-argument constructor sets it; with the
     * two-argument constructor it stays false.
     */
    private boolean useStrings;

    /**
     * Name compared with each row's string or TagInfo name to decide which row is highlighted.
     */
    private String selectedTag;
    private OnItemClickListen itemClickListener;
    private boolean vipMode;

    public void setItemClickListener(OnItemClickListen itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public void setVipMode(boolean vipMode) {
        this.vipMode = vipMode;
    }

    public TagViewAdapter(Activity activity, List<TagInfo> tags) {

        this.activity = activity;
        this.tags = tags;
    }

    public TagViewAdapter(Activity activity, List<String> tags, boolean useStrings) {

        this.activity = activity;
        this.useStrings = useStrings;
        this.stringTags = tags;
    }

    @Override
    public int getCount() {
        // Only the list for the current mode is counted. For example, the three-argument
        // constructor with useStrings false leaves tags null, so the count is 0 whatever the
        // string list holds.
        return useStrings ? (null == stringTags ? 0 : stringTags.size()) : (null == tags ? 0 : tags.size());
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;

            if (useStrings) {

                final String tag = stringTags.get(position);
                itemHolder.tagView.setText(tag);
                // When selectedTag is null or empty, the row's selected state is not touched at
                // all.
                if (!TextUtils.isEmpty(selectedTag)) {
                    itemHolder.tagView.setSelected(selectedTag.equals(tag));
                }
                itemHolder.tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != itemClickListener) {
                            // String mode leaves the action to the listener, passing the position
                            // captured at bind time.
                            itemClickListener.click(position);
                        }
                    }
                });
            } else {
                final TagInfo info = tags.get(position);
                itemHolder.tagView.setText(info.getName());
                if (!TextUtils.isEmpty(selectedTag)) {
                    itemHolder.tagView.setSelected(selectedTag.equals(info.getName()));
                }
                itemHolder.tagView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // vipMode, set separately from the constructors, decides which screen
                        // opens. Only the normal tag list logs a tracking event.
                        if (vipMode) {
                            VipTagPictureListActivity.start(activity, info.getName(), info.getId());
                        } else {
                            activity.startActivity(new Intent(activity, TagPictureListActivity.class).putExtra("tag", info.getName()));
                            UmengEventTracker.getInstance().trackTagPicList(activity, "更多标签页");
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.tagview_item;
    }

    public void setSelectedTag(String selectedTag) {
        // Rows are not refreshed here; the new highlight appears only as rows are bound again.
        this.selectedTag = selectedTag;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ti_tagView)
        JJTagView tagView;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
