/*
 * Renders a mixed RecyclerView list of pictures, collected pictures, videos, photo sets and
 * spacers, each wrapped in a ListItemWrapper whose integer type picks both the layout and the view
 * holder. getItemLayoutId and getItemViewHolder must map every type the same way, because each
 * holder looks up view ids that exist only in its paired layout; types 4 and 6 switch both choices
 * on VipApi flags. onBindItemViewHolder dispatches on the holder class, loads thumbnails through
 * loadImage, and sets click listeners that open PhotoDetailActivity or VideoDetailActivity. The
 * lockPosition and allowFree fields, set by their setters before binding, decide which items open
 * freely, which go through LoginGuard first, and which thumbnails are blurred.
 */
package com.ellano.vip.ui.adapter;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.CollectPhotoInfo;
import com.ellano.vip.bean.ListItemWrapper;
import com.ellano.vip.bean.PhotoMultipleInfo;
import com.ellano.vip.bean.PictureInfo;
import com.ellano.vip.bean.VideoInfo;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.activity.vip.PhotoDetailActivity;
import com.ellano.vip.ui.activity.vip.VideoDetailActivity;
import com.ellano.vip.util.LoginGuard;
import com.ellano.vip.util.ViewUtils;

import java.util.List;

public class MediaListAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private List<ListItemWrapper> items;
    /**
     * Sent negated as the last flag of every detail start in onBindItemViewHolder; it defaults to
     * false, so true is passed until setAllowFree(true) is called.
     */
    private boolean allowFree;
    /**
     * Index where free items end: clicks on positions below it skip the LoginGuard check,
     * loadImage may blur from here on, and the badge shows at exactly this index. It defaults to
     * 0, so until it is set no position is below it and every gated click goes through LoginGuard.
     */
    private int lockPosition;

    /**
     * Keeps the caller's list object itself, so items the caller adds or removes show up on the
     * next getCount and bind.
     */
    public MediaListAdapter(Activity activity,List<ListItemWrapper> items) {
        this.activity = activity;
        this.items=items;
    }

    @Override
    public Animator[] getItemViewAnim(View mView) {
        // Slides the item up from one measured height below its place to 0; a view not yet
        // measured has height 0 and does not move. If building the animator throws, the error is
        // logged and null is returned.
        try {
            return new Animator[]{ObjectAnimator.ofFloat(mView, "translationY", mView.getMeasuredHeight(), 0)};
        } catch (Exception e) {
            e.printStackTrace();
            UIHelper.showLog("Exception " + e);
        }
        return null;
    }

    @Override
    public int getCount() {
        if(items == null){
            return 0;
        }
        return items.size();
    }

    @Override
    public int getItemType(int position) {
        // Out-of-range positions fall back to the base class's type rather than throwing from
        // items.get.
        if(position >= 0 && position < items.size()){
            return items.get(position).getType();
        }
        return super.getItemType(position);
    }

    public void setLockPosition(int lockPosition) {
        this.lockPosition = lockPosition;
    }

    public void setAllowFree(boolean allowFree) {
        this.allowFree = allowFree;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        // Types 1 and 5 share PhotoItemViewHolder, and any type not listed here also gets it,
        // matching the normal photo layout that getItemLayoutId returns for unknown types.
        if (viewType == 1 || viewType == 5) {
            return new PhotoItemViewHolder(view);
        } else if (viewType == 2) {
            return new VideoItemViewHolder(view);
        } else if (viewType == 4) {
            // getItemLayoutId reads the same flag for type 4, which pairs VideoItemViewHolder with
            // vip_video_item and VideoHitViewHolder with the single-item layout.
            if (VipApi.shouldShowBanner()) {
                return new VideoItemViewHolder(view);
            } else {
                return new VideoHitViewHolder(view);
            }
        } else if (viewType == 3) {
            return new SinglePhotoViewHolder(view);
        } else if (viewType == -2) {
            return new SpacerViewHolder(view);
        } else if (viewType == 6) {
            if (VipApi.shouldShowAds()) {
                return new MultiImageViewHolder(view);
            } else {
                return new MultiplePhotoViewHolder(view);
            }
        }
        return new PhotoItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // Dispatch is on the holder class, not the item type, so type 4 can reach either the
        // VideoItemViewHolder or the VideoHitViewHolder branch depending on the banner flag.
        if (viewHolder instanceof PhotoItemViewHolder) {
            final PhotoItemViewHolder holder = (PhotoItemViewHolder) viewHolder;
            final ListItemWrapper item = items.get(position);
            // A PhotoItemViewHolder bound to a type other than 1 or 5 (a fallback type) gets no
            // image and no click listener here.
            if (item.getType() == 1) {
                final PictureInfo picture =  item.getPictureInfo();
                loadImage(position, picture.getThumb(), holder.image, true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // position is the one captured at bind time. Items before lockPosition
                        // open directly; others open only when checkLoginAndVip returns true.
                        // Picture paths pass 1 as its third argument and video paths pass 2.
                        if (position < lockPosition || LoginGuard.checkLoginAndVip(activity, null, 1, false)) {
                            PhotoDetailActivity.startWithPathFlag(activity, picture.getId(), picture.getTitle(), 0, !allowFree, null);
                        }
                    }
                });
            } else if (item.getType() == 5) {
                // Unlike type 1, this click opens the detail without the lockPosition or
                // LoginGuard check, and the start index comes from the sid.
                final CollectPhotoInfo info =  item.getCollectPhotoInfo();
                loadImage(position, info.getThumb(), holder.image, true);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // sid has the form "<id>_<index>"
                            final String sid = info.getSid();
                            // For example, "42_3" gives id 42 and index 3. A sid without "_"
                            // throws ArrayIndexOutOfBoundsException and a non-numeric part throws
                            // NumberFormatException; both are caught and logged and nothing opens.
                            final String[] sp = sid.split("_");
                            int id = Integer.valueOf(sp[0]);
                            int index = Integer.valueOf(sp[1]);
                            PhotoDetailActivity.startWithPathFlag(activity, id, info.getTitle(), index, !allowFree, null);
                        } catch (Exception e) {
                            UIHelper.showLog("Exception:" + e);
                        }
                    }
                });
            }

        } else if (viewHolder instanceof VideoItemViewHolder) {
            final VideoItemViewHolder holder = (VideoItemViewHolder) viewHolder;
            final ListItemWrapper item = items.get(position);
            final VideoInfo video =  item.getVideoInfo();
            // Only type 4 passes allowHold false, so its thumbnail can be blurred; type 2 is
            // always loaded plainly.
            if(item.getType() == 4) {
                loadImage(position, video.getThumb(), holder.image, false);
            } else {
                loadImage(position, video.getThumb(), holder.image, true);
            }
            holder.title.setText(video.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < lockPosition || LoginGuard.checkLoginAndVip(activity, null, 2, false)) {
                        VideoDetailActivity.start(activity, video.getId(), video.getAnchor_id(), video.getTitle(), !allowFree);
                    }
                }
            });
        } else if(viewHolder instanceof VideoHitViewHolder){
            final VideoHitViewHolder holder = (VideoHitViewHolder) viewHolder;
            final ListItemWrapper item = items.get(position);
            final VideoInfo video =  item.getVideoInfo();
            loadImage(position, video.getThumb(), holder.image, true);
            holder.title.setText(video.getTitle());
            int times = video.getHits();
            String strTime;
            // Counts above 1000 are divided by 1000 and formatted by getTwoDecimal, so 2500 hits
            // become 2.5 plus the K suffix. A count of exactly 1000 stays as the plain "1000"
            // form.
            if (times > 1000) {
                strTime = UIHelper.getTwoDecimal(times * 1.0f / 1000) + "K播放";
            } else {
                strTime = times + "播放";
            }
            holder.playNum.setText(strTime);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < lockPosition || LoginGuard.checkLoginAndVip(activity, null, 2, false)) {
                        VideoDetailActivity.start(activity, video.getId(), video.getAnchor_id(), video.getTitle(), !allowFree);
                    }
                }
            });
        } else if (viewHolder instanceof SinglePhotoViewHolder) {
            SinglePhotoViewHolder holder = (SinglePhotoViewHolder) viewHolder;
            final ListItemWrapper item = items.get(position);
            final VideoInfo video =  item.getVideoInfo();
            // Type 3 items carry a VideoInfo and open the video detail, even though the holder is
            // named for a single photo.
            loadImage(position, video.getThumb(), holder.image, true);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (position < lockPosition || LoginGuard.checkLoginAndVip(activity, null, 2, false)) {
                        VideoDetailActivity.start(activity, video.getId(), video.getAnchor_id(), video.getTitle(), !allowFree);
                    }
                }
            });
        } else if (viewHolder instanceof MultiImageViewHolder) {
            MultiImageViewHolder holder = (MultiImageViewHolder) viewHolder;
            final ListItemWrapper item = items.get(position);
            final PhotoMultipleInfo photo =  item.getMultiplePhotoInfo();
            // Type 6 takes this six-thumbnail branch only when shouldShowAds was true at holder
            // creation; otherwise it takes the single-image branch below.
            bindPhotoGrid(holder, photo, position);
        } else if (viewHolder instanceof MultiplePhotoViewHolder) {
            MultiplePhotoViewHolder holder = (MultiplePhotoViewHolder) viewHolder;
            final ListItemWrapper item = items.get(position);
            final PhotoMultipleInfo photo =  item.getMultiplePhotoInfo();
            bindMultiplePhoto(position, holder, photo);
        }
    }

    /**
     * Only the image view is clickable, not the whole row. startWithImage always gets true here
     * instead of !allowFree, and the listener passed in keeps the shown collect count in step with
     * changes made in the detail screen.
     */
    private void bindMultiplePhoto(final int position, final MultiplePhotoViewHolder holder, final PhotoMultipleInfo photo) {
        holder.title.setText(photo.getTitle());
        holder.collectNum.setText(photo.getCollect_num() + "");
        loadImage(position, photo.getImage(), holder.image, true);
        // The badge appears only on the single item at exactly lockPosition, and only while access
        // is not allowed.
        if (!VipApi.isAccessAllowed() && position == lockPosition) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
        holder.count.setText(photo.getCount() + "P");
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (position < lockPosition || LoginGuard.checkLoginAndVip(activity, null, 1, false)) {
                    PhotoDetailActivity.startWithImage(activity, photo.getId(), photo.getTitle(), 0, true, photo.getThumb(), new PhotoDetailActivity.CollectListener() {
                        @Override
                        public void onCollectChanged(int collect) {
                            // collect is added as a delta, so the model keeps the running total.
                            // For example, 10 plus 1 gives 11, and the text is refreshed from the
                            // model.
                            photo.setCollect_num(photo.getCollect_num() + collect);
                            holder.collectNum.setText(photo.getCollect_num() + "");
                        }
                    });
                }

            }
        });
    }

    // Items at or after the lock position are shown blurred unless access is allowed
    private void loadImage(int position, String imageUrl, ImageView imageView, boolean allowHold) {
        // A plain load happens if any one of these holds: allowHold is true, caching is disabled,
        // the item is before lockPosition, or access is allowed. Example: with allowHold false,
        // caching enabled, lockPosition 4, position 6 and no access, the image is blurred using
        // the page size and column count.
        if (allowHold || !VipApi.isCacheEnabled() || position < lockPosition || VipApi.isAccessAllowed()) {
            GlideUtil.instance().setDefaultImage(activity, imageUrl, imageView, ViewUtils.nextDefaultImage());
        } else {
            GlideUtil.instance().setSimpleBlur(activity, imageUrl, imageView, ViewUtils.nextDefaultImage(), VipApi.getPageSize(), VipApi.getColumnCount());
        }
    }

    /**
     * Fills up to six thumbnails for type 6 when ads are on. Entries past the sixth are ignored,
     * and with fewer than six the remaining views are cleared here.
     */
    private void bindPhotoGrid(final MultiImageViewHolder holder, final PhotoMultipleInfo photo, final int position) {
        final List<PhotoMultipleInfo.PhotoMultipleItem> thumbNails = photo.getThumburls();
        // Holders are recycled, so all six thumbnails are cleared first. Otherwise a shorter set
        // would still show the previous item's pictures in its unused slots.
        holder.thumb1.setImageDrawable(null);
        holder.thumb2.setImageDrawable(null);
        holder.thumb3.setImageDrawable(null);
        holder.thumb4.setImageDrawable(null);
        holder.thumb5.setImageDrawable(null);
        holder.thumb6.setImageDrawable(null);
        if (thumbNails != null) {
            if (thumbNails.size() > 0) {
                loadImage(position, thumbNails.get(0).getUrl(), holder.thumb1, false);
            }
            if (thumbNails.size() > 1) {
                loadImage(position, thumbNails.get(1).getUrl(), holder.thumb2, false);
            }
            if (thumbNails.size() > 2) {
                loadImage(position, thumbNails.get(2).getUrl(), holder.thumb3, false);
            }
            if (thumbNails.size() > 3) {
                loadImage(position, thumbNails.get(3).getUrl(), holder.thumb4, false);
            }
            if (thumbNails.size() > 4) {
                loadImage(position, thumbNails.get(4).getUrl(), holder.thumb5, false);
            }
            if (thumbNails.size() > 5) {
                loadImage(position, thumbNails.get(5).getUrl(), holder.thumb6, false);
            }
        }
        // All six slots get a listener whatever the list size; bindImageClick ignores taps on
        // slots that have no entry.
        bindImageClick(holder.thumb1, position, 0, holder, photo);
        bindImageClick(holder.thumb2, position, 1, holder, photo);
        bindImageClick(holder.thumb3, position, 2, holder, photo);
        bindImageClick(holder.thumb4, position, 3, holder, photo);
        bindImageClick(holder.thumb5, position, 4, holder, photo);
        bindImageClick(holder.thumb6, position, 5, holder, photo);

        holder.title.setText(photo.getTitle());
        holder.count.setText(photo.getCount() + "P");
        holder.collectNum.setText(photo.getCollect_num() + "");
        if (!VipApi.isAccessAllowed() && position == lockPosition) {
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }
    }

    private void bindImageClick(View view, final int position, final int index, final MultiImageViewHolder holder, final PhotoMultipleInfo photo) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<PhotoMultipleInfo.PhotoMultipleItem> thumbNails = photo.getThumburls();
                // The list is read again at click time, so a null list or an index past its
                // current size makes the tap do nothing.
                if (thumbNails == null || index >= thumbNails.size()) {
                    return;
                }
                if (position < lockPosition || LoginGuard.checkLoginAndVip(activity, null, 1, false)) {
                    // The tapped slot's index becomes the starting index, and that slot's URL is
                    // passed as the first image to show.
                    PhotoDetailActivity.startWithImage(activity, photo.getId(), photo.getTitle(), index, true, thumbNails.get(index).getUrl(), new PhotoDetailActivity.CollectListener() {
                        @Override
                        public void onCollectChanged(int collect) {
                            photo.setCollect_num(photo.getCollect_num() + collect);
                            holder.collectNum.setText(photo.getCollect_num() + "");
                        }
                    });
                }

            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Must stay in step with getItemViewHolder: each holder's findViewById ids exist only in
        // the layout returned here for the same type and flag.
        if (viewType == 1 || viewType == 5) {
            return R.layout.vip_photo_normal_item;
        } else if (viewType == 2) {
            return R.layout.vip_video_item;
        } else if(viewType == 4 ) {
            if (VipApi.shouldShowBanner()) {
                return R.layout.vip_video_item;
            } else {
                return R.layout.vip_video_home_single_item;
            }
        } else if (viewType == 3) {
            return R.layout.vip_video_bro_detail_item;
        } else if (viewType == -2) {
            return R.layout.vip_jg_layout;
        } else if (viewType == 6) {
            if (VipApi.shouldShowAds()) {
                return R.layout.vip_photo_multiple_item;
            } else {
                return R.layout.vip_photo_home_single_item;
            }
        }
        return R.layout.vip_photo_normal_item;

    }

    /**
     * Holder for type 6 when ads are shown; its six thumbnail ids come from
     * vip_photo_multiple_item.
     */
    private class MultiImageViewHolder extends RecyclerView.ViewHolder {

        private ImageView thumb1;
        private ImageView thumb2;
        private ImageView thumb3;
        private ImageView thumb4;
        private ImageView thumb5;
        private ImageView thumb6;
        private TextView title;
        private TextView count;
        private TextView collectNum;
        private View badge;

        MultiImageViewHolder(View itemView) {
            super(itemView);
            badge = itemView.findViewById(R.id.vip_jg_layout);
            thumb1 = itemView.findViewById(R.id.vhpi_image1);
            thumb2 = itemView.findViewById(R.id.vhpi_image2);
            thumb3 = itemView.findViewById(R.id.vhpi_image3);
            thumb4 = itemView.findViewById(R.id.vhpi_image4);
            thumb5 = itemView.findViewById(R.id.vhpi_image5);
            thumb6 = itemView.findViewById(R.id.vhpi_image6);
            title = itemView.findViewById(R.id.vhpi_title);
            count = itemView.findViewById(R.id.vhpi_count);
            collectNum = itemView.findViewById(R.id.vhpi_collect_num);
        }
    }

    /**
     * Holder for type 6 when ads are off, backed by vip_photo_home_single_item, with one image and
     * the same title, count, collect and badge fields.
     */
    private class MultiplePhotoViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView count;
        private TextView collectNum;
        private View badge;
        private ImageView image;

        MultiplePhotoViewHolder(View itemView) {
            super(itemView);
            badge = itemView.findViewById(R.id.vip_jg_layout);
            title = itemView.findViewById(R.id.vphsi_title);
            collectNum = itemView.findViewById(R.id.vphsi_collect_num);
            count = itemView.findViewById(R.id.vphsi_count);
            image = itemView.findViewById(R.id.vphsi_image);
        }
    }

    private class SinglePhotoViewHolder  extends RecyclerView.ViewHolder {
        private ImageView image;

        SinglePhotoViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.vbdi_image);
        }
    }

    private class VideoHitViewHolder extends RecyclerView.ViewHolder {
        TextView title,playNum;
        ImageView image;

        VideoHitViewHolder(View itemView) {
            super(itemView);
            title=itemView.findViewById(R.id.vvhsi_title);
            playNum=(TextView) itemView.findViewById(R.id.vvhsi_play_num);
            image = itemView.findViewById(R.id.vvhsi_image);
        }
    }

    private class VideoItemViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView title;

        VideoItemViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.vvi_image);
            title = itemView.findViewById(R.id.vvi_title);
        }
    }

    /**
     * Backs type -2; nothing is bound to it.
     */
    private class SpacerViewHolder extends RecyclerView.ViewHolder {
        SpacerViewHolder(View itemView) {
            super(itemView);
        }
    }

    class PhotoItemViewHolder extends RecyclerView.ViewHolder{
        private View layout;
        private ImageView image;

        PhotoItemViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.fhi_image);
            layout=itemView.findViewById(R.id.fhi_layout);
        }

    }
}
