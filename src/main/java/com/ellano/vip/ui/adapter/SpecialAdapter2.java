/*
 * Shows special topics as image cards and splits the list at vipStartIndex. Items before it open
 * SpecialDetailActivity with the photo_special_detail value from AppInfo's init info; items from
 * it onward pass 0. The row exactly at vipStartIndex also shows a VIP banner instead of its top
 * line when VipApi.isAccessAllowed() is false. Each tap reports a custom stat event before
 * navigating.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.SpecialInfo;
import com.ellano.vip.sdk.AppInfo;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.activity.vip.SpecialDetailActivity;
import com.ellano.vip.util.ViewUtils;
import com.ellano.vip.util.stat.StatEventIds;
import com.ellano.vip.util.stat.StatReporter;

import java.util.List;

public class SpecialAdapter2 extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private final List<SpecialInfo> specials;
    /**
     * Stays 0 until setVipStartIndex is called. In that case every item passes 0, and the banner
     * can appear only on the first row.
     */
    private int vipStartIndex;

    public SpecialAdapter2(Activity activity, List<SpecialInfo> specials) {
        super();
        this.activity = activity;
        this.specials = specials;
    }

    /**
     * Does not refresh rows. Rows already bound keep their old banner state until rebound, while
     * taps read the new value at click time.
     */
    public void setVipStartIndex(int vipStartIndex) {
        this.vipStartIndex = vipStartIndex;
    }

    @Override
    public int getCount() {
        return specials == null ? 0 : specials.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new SpecialViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof SpecialViewHolder) {
            SpecialViewHolder itemViewHolder = (SpecialViewHolder) holder;
            final SpecialInfo specialInfo = specials.get(position);
            // The placeholder is taken from ViewUtils.nextDefaultImage() on each bind.
            GlideUtil.instance().setDefaultImage(activity, specialInfo.getThumb(), itemViewHolder.imageView, ViewUtils.nextDefaultImage());
            itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    StatReporter.onCustomEvent(StatEventIds.pageSizhao, StatEventIds.eventItem4, StatEventIds.eventItem4);
                    // With vipStartIndex 5, positions 0 to 4 pass the app init value, and position
                    // 5 and later pass 0.
                    if (position < vipStartIndex) {
                        // 专题信息编号数据在VIP开始位置之前
                        SpecialDetailActivity.start(activity, specialInfo.getId(), AppInfo.getAppInitInfo().getPhoto_special_detail());
                    } else {
                        SpecialDetailActivity.start(activity, specialInfo.getId(), 0);
                    }
                }
            });
            // Both branches set both views, so a recycled holder never carries the banner to
            // another position.
            if (position == vipStartIndex && VipApi.isAccessAllowed() == false) {
                itemViewHolder.vipLayout.setVisibility(View.VISIBLE);
                itemViewHolder.topLine.setVisibility(View.GONE);
            } else {
                itemViewHolder.vipLayout.setVisibility(View.GONE);
                itemViewHolder.topLine.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.vip_special_item;
    }

    class SpecialViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private View vipLayout;
        private View topLine;

        public SpecialViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.vsi_image);
            vipLayout = itemView.findViewById(R.id.vip_jg_layout);
            topLine = itemView.findViewById(R.id.vsi_top_line);
        }
    }
}
