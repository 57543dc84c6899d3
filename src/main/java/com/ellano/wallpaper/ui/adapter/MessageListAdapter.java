/*
 * Shows messages as a two-sided conversation. Messages whose type is "left" use the left bubble,
 * and all others use the right bubble with the signed-in user's avatar. The avatar URL is read
 * once in the constructor and only when AppHelper reports a login. If the user signs in or changes
 * avatar later, rows keep the old URL until a new adapter is made.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.model.MessageInfo;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.util.AppHelper;

import java.util.List;

public class MessageListAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private List<MessageInfo> messages;
    /**
     * Stays null when nobody is logged in or there is no current user.
     */
    private String avatarUrl;

    public MessageListAdapter(Activity activity, List<MessageInfo> messages) {
        this.activity = activity;
        this.messages = messages;
        if (AppHelper.isLoggedIn()) {
            UserInfo currentUser = AppHelper.getCurrentUser();
            if (currentUser != null) {
                this.avatarUrl = currentUser.getAvatar();
            }
        }
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int type) {
        return new ItemViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both bubbles sit in every row, so each bind sets the visibility of both. Setting both
        // keeps a recycled row from showing the bubble left over from its previous message.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemHolder = (ItemViewHolder) holder;
            MessageInfo info = messages.get(position);
            itemHolder.time.setText(info.getTime());
            // Only the exact string "left" selects the left side; any other value is drawn on the
            // right.
            if (info.getType().equals("left")) {
                itemHolder.leftLayout.setVisibility(View.VISIBLE);
                itemHolder.rightLayout.setVisibility(View.GONE);
                itemHolder.leftContent.setText(info.getContent());
            } else {
                itemHolder.leftLayout.setVisibility(View.GONE);
                itemHolder.rightLayout.setVisibility(View.VISIBLE);
                itemHolder.rightContent.setText(info.getContent());
                // With no avatar URL the icon is left untouched, and its corners are rounded with
                // the value 4.
                if (!TextUtils.isEmpty(avatarUrl)) {
                    GlideUtil.instance().setConnerImage(activity, avatarUrl, itemHolder.rightUserIcon, 4);
                }
            }
        }
    }

    @Override
    public int getItemLayoutId(int type) {
        // One layout holds both bubble variants, so the row type is ignored.
        return R.layout.item_message_list;
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iml_time)
        TextView time;

        @BindView(R.id.iml_left_layout)
        View leftLayout;

        @BindView(R.id.iml_left_content)
        TextView leftContent;

        @BindView(R.id.iml_right_layout)
        View rightLayout;

        @BindView(R.id.iml_right_content)
        TextView rightContent;

        @BindView(R.id.iml_right_user_icon)
        ImageView rightUserIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
