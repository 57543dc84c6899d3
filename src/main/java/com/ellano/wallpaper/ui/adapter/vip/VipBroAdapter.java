/*
 * Lists VipBroInfo users, each with a circular avatar, nickname, an "ID：" label and a divider that
 * is hidden on the last row. Tapping a row opens BroDetailActivity for that user. The attention
 * button asks HttpManager to cancel the follow. On success it shows a toast, removes the entry
 * from the list given to the constructor, redraws every row and posts an IntFlagEvent with the
 * user id and false on the default EventBus. On failure it only shows the error text.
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
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.VipBroInfo;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.vip.BroDetailActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class VipBroAdapter extends BaseRecyclerViewAdapter {
    private final Activity activity;
    /**
     * The caller's list, not a copy: a successful cancel removes entries from it directly.
     */
    private final List<VipBroInfo> broInfos;
    private final String tag;

    public VipBroAdapter(Activity activity, List<VipBroInfo> broInfos, String tag) {
        this.activity = activity;
        this.broInfos = broInfos;
        this.tag = tag;
    }

    @Override
    public int getCount() {
        return broInfos == null ? 0 : broInfos.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int itemViewType) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            // The divider is hidden only under the last row. Example: with 3 items, rows 0 and 1
            // show it and row 2 does not.
            itemHolder.line.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            final VipBroInfo info = broInfos.get(position);
            itemHolder.name.setText(info.getNickname());
            itemHolder.ID.setText("ID：" + info.getId());
            // setCircleImage is used here, giving a round avatar, while the other adapters use
            // setDefaultImage.
            GlideUtil.instance().setCircleImage(activity, info.getThumb(), itemHolder.image);

            // click listener
            itemHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BroDetailActivity.start(activity, info.getId());
                }
            });
            // The listener is replaced on every bind, so a recycled holder always acts on the info
            // of its current position.
            itemHolder.btnAttention.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request carries this user's id; its result arrives in onSucceed or
                    // onFail below.
                    HttpManager.get().vipCancelFollow(info.getId(), 2, new HttpSubscriber<BaseData>(activity, true) {
                        @Override
                        public void onSucceed(BaseData response) {
                            UIHelper.showToastShort(activity, "成功取消关注");
                            // remove(Object) drops the first element equal to info by equals, so
                            // the caller's list shrinks too.
                            broInfos.remove(info);
                            // A full refresh rebinds every visible row, which also hides the
                            // divider on whichever row is now last. Example: removing the last of
                            // 3 leaves row 1 as the new last row.
                            notifyDataSetChanged();
                            // Any subscriber receives the removed user's id with false and can
                            // update its own state for that id.
                            EventBus.getDefault().post(new EventBusObject.IntFlagEvent(info.getId(), false));
                        }

                        @Override
                        public void onFail(String error) {
                            // The error string from the subscriber is shown unchanged.
                            UIHelper.showToastShort(activity, error);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.ty_vip_bro_item;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.vbi_image)
        ImageView image;
        @BindView(R.id.vbi_name)
        TextView name;
        @BindView(R.id.vbi_id)
        TextView ID;
        @BindView(R.id.vbi_btn_attention)
        View btnAttention;
        @BindView(R.id.vbi_line)
        View line;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
