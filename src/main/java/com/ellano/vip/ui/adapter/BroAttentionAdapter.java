/*
 * Shows a list of BroInfo entries as rows with a circular avatar, a nickname and an attention
 * toggle, and tracks which entries are toggled on. The constructor seeds the selection with every
 * entry of the given list, so every row starts selected. Tapping a row flips that entry's
 * membership in selectedBros and the button's selected state together. getItemViewHolder and
 * onBindItemViewHolder forward to createViewHolder and bindBro, casting to BroViewHolder and
 * BroInfo. Callers read the result through getSelectedBros.
 */
package com.ellano.vip.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jiujie.base.adapter.BaseRecyclerViewSimpleAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.vip.R;
import com.ellano.vip.bean.BroInfo;

import java.util.ArrayList;
import java.util.List;

public class BroAttentionAdapter extends BaseRecyclerViewSimpleAdapter {

    /**
     * Entries currently toggled on; lookups use List.contains and remove, so matching goes by
     * BroInfo.equals.
     */
    private List<BroInfo> selectedBros;

    private final Context context;

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return createViewHolder(view, viewType);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, Object data, int position) {
        bindBro((BroViewHolder) holder, (BroInfo) data, position);
    }

    public BroAttentionAdapter(Context context, List<BroInfo> list) {
        super(list);
        this.context = context;
        // A separate ArrayList, so toggling rows never adds to or removes from the list handed to
        // the base adapter; a null list leaves the selection empty.
        selectedBros = new ArrayList<>();
        if (list != null) {
            selectedBros.addAll(list);
        }
    }

    /**
     * Returns the live list rather than a copy, so later taps keep changing what the caller holds.
     */
    public List<BroInfo> getSelectedBros() {
        return selectedBros;
    }

    public BroViewHolder createViewHolder(View view, int viewType) {
        return new BroViewHolder(view);
    }

    public void bindBro(final BroViewHolder holder, final BroInfo info, int position) {
        GlideUtil.instance().setCircleImage(context, info.getThumb(), holder.avatar);
        // Recycled holders keep the previous row's button state, so it is reset from selectedBros
        // on every bind.
        holder.attentionButton.setSelected(selectedBros.contains(info));
        holder.nickname.setText(info.getNickname());
        // Each bind installs a new listener that captures this row's info and holder, replacing
        // the one from the row the holder showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The list and the button are updated together, so the button shown always matches
                // membership in selectedBros.
                if (selectedBros.contains(info)) {
                    selectedBros.remove(info);
                    holder.attentionButton.setSelected(false);
                } else {
                    selectedBros.add(info);
                    holder.attentionButton.setSelected(true);
                }

                Log.e("attentionBro", "checkList: " + selectedBros.size());
            }
        });
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.vip_default_bro_attention_item;
    }

    /**
     * Caches the three child views of vip_default_bro_attention_item so binding does not look them
     * up again.
     */
    public static class BroViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatar;
        private View attentionButton;
        private TextView nickname;

        public BroViewHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.dbai_icon);
            attentionButton = itemView.findViewById(R.id.dbai_btn_attention);
            nickname = itemView.findViewById(R.id.dbai_text);
        }
    }
}
