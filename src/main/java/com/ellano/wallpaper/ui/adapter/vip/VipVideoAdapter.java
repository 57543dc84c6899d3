/*
 * Shows a vertical list of VIP videos with optional uploader info and a multi-select edit mode.
 * The owning screen sets the source flags and hideUserInfo, and the base adapter then binds each
 * row through onBindItemViewHolder, which reads those flags and editMode. In edit mode, taps on a
 * row or on its user area go to toggleSelect. That method updates selectedVideos and the row's
 * check mark, then signals selectListener. Outside edit mode, taps open the uploader or video
 * detail screen. setEditMode and selectAll reset or fill the selection and rebind every row.
 */
package com.ellano.wallpaper.ui.adapter.vip;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.RefreshCallback;
import com.ellano.wallpaper.model.VipVideo;
import com.ellano.wallpaper.ui.activity.vip.BroDetailActivity;
import com.ellano.wallpaper.ui.activity.vip.VipVideoDetailNewActivity;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;

import java.util.ArrayList;
import java.util.List;

public class VipVideoAdapter extends BaseRecyclerViewAdapter{

    private final Activity activity;
    private final List<VipVideo> videos;
    private boolean hideUserInfo;
    private boolean fromRecommend;
    private boolean fromHot;
    private boolean fromNew;
    private boolean editMode = false;// 标识时候是 编辑状态
    /**
     * Holds the videos chosen in edit mode. Membership is tested with contains and remove, so it
     * follows VipVideo's equals.
     */
    private List<VipVideo> selectedVideos = new ArrayList<>();
    /**
     * Called after every single-row toggle so the owner can refresh what depends on the selection;
     * when null, no one is told.
     */
    private RefreshCallback selectListener;

    public VipVideoAdapter(Activity activity, List<VipVideo> videos){
        this.activity = activity;
        this.videos = videos;
    }

    @Override
    public Animator[] getItemViewAnim(View itemContentView){
        try{
            // Slides the row up by its own height into place: a 200px-tall row animates
            // translationY from 200 to 0. A row not yet measured has height 0 and does not move.
            final Animator anim0 = ObjectAnimator.ofFloat(itemContentView, "translationY", itemContentView.getMeasuredHeight(), 0);
            final Animator[] anims = {anim0};

            return anims;
        }
        catch(Exception e){
            e.printStackTrace();
            UIHelper.showLog("Exception " + e);
        }

        // Null is returned only when building the animator threw.
        return null;
    }

    @Override
    public int getCount(){
        return videos == null ? 0 : videos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View contentView, int viewType){
        return new ItemViewHolder(contentView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position){
        if(holder instanceof ItemViewHolder){
            final ItemViewHolder vHolder = (ItemViewHolder) holder;
            final VipVideo video = videos.get(position);

            GlideUtil.instance().setDefaultImage(activity, video.getThumb(), vHolder.image);

            // The check mark is recomputed on every bind, because a recycled holder may still show
            // the previous row's mark.
            vHolder.check.setVisibility(editMode && selectedVideos.contains(video) ? View.VISIBLE : View.GONE);

            // When user info is hidden, no listener is set on userLayout, but the layout is GONE
            // and cannot receive taps.
            if(hideUserInfo){
                vHolder.userLayout.setVisibility(View.GONE);
            }
            else{
                GlideUtil.instance().setCircleImage(activity, video.getHeadimage(), vHolder.userIcon);
                vHolder.playNum.setText(video.getHits() + "");
                vHolder.userName.setText(video.getNickname());
                vHolder.userLayout.setVisibility(View.VISIBLE);
                vHolder.userLayout.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v){
                        // editMode is read at tap time, not at bind time, so a mode switch takes
                        // effect even before the rows rebind.
                        if(editMode){
                            toggleSelect(video, vHolder);
                        }
                        else{
                            BroDetailActivity.start(activity, video.getAnchor_id());
                        }
                    }
                });
            }

            vHolder.itemView.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(editMode){
                        toggleSelect(video, vHolder);
                    }
                    else{
                        // Only the first true flag is tracked, checked in the order hot, new,
                        // recommend. With no flag set, no event is sent but the detail screen
                        // still opens.
                        if(fromHot){
                            UmengEventTracker.getInstance().trackVipVideoListClick(activity);
                        }
                        else if(fromNew){
                            UmengEventTracker.getInstance().trackFollowVideoListClick(activity);
                        }
                        else if(fromRecommend){
                            UmengEventTracker.getInstance().trackVipFootprintVideoClick(activity);
                        }

                        // The last argument is false only for rows shown from the recommend
                        // source.
                        VipVideoDetailNewActivity.start(activity, video.getId(), video.getAnchor_id(), !fromRecommend);
                    }
                }
            });


        }
    }

    /**
     * Flips one video's membership and updates only that row's check mark, without rebinding the
     * list, then notifies the listener.
     */
    private void toggleSelect(VipVideo video, ItemViewHolder holder){
        if(selectedVideos.contains(video)){
            selectedVideos.remove(video);
            holder.check.setVisibility(View.GONE);
        }
        else{
            selectedVideos.add(video);
            holder.check.setVisibility(View.VISIBLE);
        }
        if(selectListener != null){
            selectListener.onRefreshFinished();
        }
    }


    @Override
    public int getItemLayoutId(int viewType){
        return R.layout.ty_vip_video_item;
    }

    public void setHideUserInfo(boolean hideUserInfo){
        this.hideUserInfo = hideUserInfo;
    }

    public void setFromRecommend(boolean fromRecommend){
        this.fromRecommend = fromRecommend;
    }

    public void setFromHot(boolean fromHot){
        this.fromHot = fromHot;
    }

    public void setFromNew(boolean fromNew){
        this.fromNew = fromNew;
    }

    /**
     * Returns the adapter's own list, so callers see later changes, and anything they change
     * alters the selection.
     */
    public List<VipVideo> getSelectedVideos(){
        return selectedVideos;
    }

    public boolean isEditMode(){
        return editMode;
    }

    /**
     * Every call clears the selection and rebinds all rows, even when the mode does not change, so
     * all check marks disappear.
     */
    public void setEditMode(boolean editMode){
        if(this.editMode != editMode){
            this.editMode = editMode;
        }
        selectedVideos.clear();
        notifyDataSetChanged();
    }

    /**
     * Selecting all copies every current video into the selection in place of what was there, so
     * videos must not be null here. The rows are then rebound so the check marks follow.
     */
    public void selectAll(boolean select){
        if(select){
            selectedVideos.clear();
            selectedVideos.addAll(videos);
        }
        else{
            selectedVideos.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectListener(RefreshCallback selectListener){
        this.selectListener = selectListener;
    }


    class ItemViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.vvi_image)
        ImageView image;

        @BindView(R.id.vvi_user_layout)
        View userLayout;

        @BindView(R.id.vvi_userIcon)
        ImageView userIcon;
        @BindView(R.id.vvi_play_num)
        TextView playNum;
        @BindView(R.id.vvi_userName)
        TextView userName;

        @BindView(R.id.vvi_check)
        View check;

        public ItemViewHolder(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
