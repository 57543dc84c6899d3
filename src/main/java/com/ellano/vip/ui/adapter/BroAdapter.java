/*
 * Shows a list of BroInfo entries with avatar, nickname, id and a red badge for each entry's
 * pending count, and lets each row open its detail screen or cancel the follow. The adapter works
 * on the caller's list in place. A row click subtracts the entry's count from BroCountManager and
 * then zeroes it. A successful unfollow removes the entry, refreshes every row and posts a
 * BroChangeEvent with the id and false on the default EventBus.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.BroInfo;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.ui.activity.vip.BroDetailActivity;
import com.ellano.vip.util.BroCountManager;
import com.ellano.vip.util.EventBusObject;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class BroAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    /**
     * Same list object the caller passed in, so removals on unfollow also change the caller's
     * list; a null list gives zero rows.
     */
    private final List<BroInfo> broList;

    public BroAdapter(Activity activity, List<BroInfo> broList) {
        this.activity = activity;
        this.broList = broList;
    }

    @Override
    public int getCount() {
        return broList == null ? 0 : broList.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new BroViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof BroViewHolder) {
            final BroViewHolder itemViewHolder = (BroViewHolder) holder;
            // The divider is hidden only under the last row; with 4 rows, position 3 gets GONE and
            // positions 0 to 2 stay VISIBLE.
            itemViewHolder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);
            final BroInfo broInfo = broList.get(position);
            // A positive total_add is shown as the badge number. Zero or a negative value makes
            // the badge INVISIBLE, which keeps its space in the row, unlike GONE.
            if (broInfo.getTotal_add() > 0) {
                itemViewHolder.redDot.setText("" + broInfo.getTotal_add());
                itemViewHolder.redDot.setVisibility(View.VISIBLE);
            } else {
                itemViewHolder.redDot.setVisibility(View.INVISIBLE);
            }
            itemViewHolder.nameView.setText(broInfo.getNickname());
            itemViewHolder.idView.setText("ID：" + broInfo.getId());
            GlideUtil.instance().setCircleImage(activity, broInfo.getThumb(), itemViewHolder.avatarView);
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BroDetailActivity.start(activity, broInfo.getId());
                    // Must run before setTotal_add(0) because it subtracts the entry's current
                    // count. For example, a badge of 3 lowers the manager's total by 3; the entry
                    // and badge then go to zero, so a second click subtracts 0.
                    BroCountManager.getInstance().decreaseCount(broInfo.getTotal_add());
                    broInfo.setTotal_add(0);
                    itemViewHolder.redDot.setVisibility(View.INVISIBLE);
                }
            });
            itemViewHolder.attentionButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The subscriber is built with the activity and true, and on success the
                    // result is cast to BaseData.
                    SingletonHttpMethods.buildBaseParams().cancelFollowSecondary(broInfo.getId(), new HttpResultSubscriber(activity, true) {
                        @Override
                        public void onSucceed(Object data) {
                            handleSucceed((BaseData) data);
                        }

                        public void handleSucceed(BaseData baseData) {
                            UIHelper.showToastShort(activity, "成功取消关注");
                            // Removal is by object rather than by position, so the right entry
                            // goes even if the list shifted after this row was bound. The full
                            // refresh then rebinds every row, which also hides the divider on the
                            // new last row.
                            broList.remove(broInfo);
                            notifyDataSetChanged();

                            EventBus.getDefault().post(new EventBusObject.BroChangeEvent(broInfo.getId(), false));
                        }

                        @Override
                        public void onFail(String data) {
                            UIHelper.showToastShort(activity, data);
                        }
                    });
                }
            });
        }
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.vip_bro_item;
    }

    class BroViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView idView;
        private View attentionButton;
        private View divider;
        private TextView redDot;

        public BroViewHolder(View itemView) {
            super(itemView);
            avatarView = itemView.findViewById(R.id.vbi_image);
            nameView = itemView.findViewById(R.id.vbi_name);
            idView = itemView.findViewById(R.id.vbi_id);
            attentionButton = itemView.findViewById(R.id.vbi_btn_attention);
            divider = itemView.findViewById(R.id.vbi_line);
            redDot = itemView.findViewById(R.id.vbi_reddot);
        }
    }
}
