/*
 * Binds a list of SpecialInfo items to rows that show a thumbnail and a follow toggle.
 * onBindItemViewHolder loads the thumbnail, sets the toggle's selected state and label from
 * is_follow, and wires two clicks. Tapping the row opens SpecialDetailActivity with the item as
 * the "SpecialInfo" extra. Tapping the toggle calls toggleFollow, which sends logged-out users to
 * LoginActivity. Otherwise it requests a follow or unfollow and, on success, updates the toggle
 * and the item and posts a SpecialInfoEvent. The followPending flag is shared by all rows, so only
 * one request can be started at a time.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.SpecialInfo;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.special.SpecialDetailActivity;
import com.ellano.wallpaper.umengcustomlib.EPic;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SpecialAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private final List<SpecialInfo> specials;
    private final String pageTag;
    /**
     * Set just before a follow request is sent and cleared in both the success and failure
     * callbacks. While it is true, taps on any row's toggle are ignored, so tapping a second row
     * during a request does nothing.
     */
    private boolean followPending = false;

    public SpecialAdapter(Activity activity, List<SpecialInfo> specials, String pageTag) {

        this.activity = activity;
        this.specials = specials;
        this.pageTag = pageTag;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter shows no rows instead of failing.
        return null == specials ? 0 : specials.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {

        if (holder instanceof ItemViewHolder) {

            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            final SpecialInfo info = specials.get(position);

            GlideUtil.instance().setDefaultImage(activity, info.getThumb(), itemHolder.image);

            // toggleFollow reads the toggle's selected flag as the follow state, so it must be set
            // on every bind; otherwise a recycled holder would keep the previous item's state and
            // label.
            boolean is_follow = info.is_follow();
            itemHolder.attention.setSelected(is_follow);
            itemHolder.attention.setText(is_follow ? "已关注" : "+ 关注");

            itemHolder.attention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    toggleFollow(itemHolder.attention, info);
                }
            });

            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only the first five positions are tracked, each with the EPic constant whose
                    // ordinal equals the position; for example, position 2 uses EPic.values()[2].
                    if (position < 5) {
                        UmengEventTracker.getInstance().trackSpecialPic(activity, EPic.values()[position]);
                    }
                    activity.startActivity(new Intent(activity, SpecialDetailActivity.class).putExtra("SpecialInfo", info));
                }
            });
        }
    }

    /**
     * 关注或者取消关注
     *
     * @param info
     */
    private void toggleFollow(final TextView attention, final SpecialInfo info) {

        // Users who are not logged in are sent to the login screen, no request is made and
        // followPending stays unchanged.
        if (!AppHelper.isLoggedIn()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }

        if (followPending) {
            return;
        }

        // Setting the flag before the request is issued blocks repeat taps until one of the
        // callbacks below resets it.
        followPending = true;

        // The direction comes from the toggle's selected state rather than from info.is_follow();
        // the two agree after bind and after each successful callback. The id is sent as its
        // decimal string, so 42 becomes "42".
        if (attention.isSelected()) {
            // 请求取消关注接口
            HttpManager.get().setSpecialFollow(info.getId() + "", false, new HttpSubscriber<BaseData>(activity, true) {
                @Override
                public void onSucceed(BaseData baseData) {
                    // Success is handled in onSucceedData, which updates the view, then the model,
                    // then other listeners, and only then clears the pending flag.
                    onSucceedData(baseData);
                }

                public void onSucceedData(BaseData data) {

                    attention.setSelected(false);
                    attention.setText("+ 关注");
                    info.setIs_follow(false);
                    // Posting the event with the new state (false here, meaning unfollowed) lets
                    // other screens showing the same special update theirs.
                    EventBus.getDefault().post(new EventBusObject.SpecialInfoEvent(info.getId(), false, info));
                    SpecialAdapter.this.followPending = false;

                    ToastUtils.showToast("取消关注成功");
                }

                @Override
                public void onFail(String s) {
                    // On failure the server message is shown and the flag is cleared, leaving the
                    // toggle and the item unchanged so the user can tap again.
                    ToastUtils.showToast(s);
                    SpecialAdapter.this.followPending = false;
                }
            });

        } else {
            // 请求关注接口
            HttpManager.get().setSpecialFollow(info.getId() + "", true, new HttpSubscriber<BaseData>(activity, true) {
                @Override
                public void onSucceed(BaseData baseData) {
                    onSucceedData(baseData);
                }

                public void onSucceedData(BaseData data) {

                    attention.setSelected(true);
                    attention.setText("已关注");
                    info.setIs_follow(true);
                    // The event carries true here, so listeners mark this special as followed.
                    EventBus.getDefault().post(new EventBusObject.SpecialInfoEvent(info.getId(), true, info));
                    SpecialAdapter.this.followPending = false;

                    ToastUtils.showToast("关注成功");
                }

                @Override
                public void onFail(String s) {
                    ToastUtils.showToast(s);
                    SpecialAdapter.this.followPending = false;
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every row uses the same layout, so viewType is ignored.
        return R.layout.special_item;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.si_image)
        ImageView image;
        @BindView(R.id.si_attention)
        TextView attention;

        public ItemViewHolder(View view) {
            super(view);
            // Binds the annotated image and attention fields to views inside this item view;
            // onBindItemViewHolder uses both.
            ButterKnife.bind(this, view);
        }
    }
}
