/*
 * Lists the replies under one comment, each drawn as colored nickname spans followed by the
 * content. A tap either deletes the user's own reply through the server or opens the comment
 * dialog to reply to it. Deletions and new replies edit the list taken from parent.getReplyList()
 * in place and then redraw. When the last reply is deleted, the parent adapter is notified instead
 * of this one. The reply, like and share flags, the source ids and referPage are passed unchanged
 * to the comment dialog.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CommentInfoNew;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.dialog.CommentDelDialog;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.view.span.SpanUtils;

import java.util.List;

/**
 * 回复列表适配器
 */

public class ReplyAdapter extends RecyclerView.Adapter {
    private final Activity activity;
    /**
     * Adapter of the enclosing comment list; it is notified instead of this adapter once no
     * replies remain.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> parentAdapter;
    private final boolean enableReply;
    private final boolean enableLike;
    private final boolean enableShare;
    private final String referPage;
    private final List<CommentInfoNew> replies;
    private final int sourceType;
    private final int sourceId;

    public ReplyAdapter(Activity activity, CommentInfoNew parent, int sourceType, String referPage, int sourceId,
                        RecyclerView.Adapter<RecyclerView.ViewHolder> parentAdapter, boolean enableReply, boolean enableLike,
                        boolean enableShare) {
        this.activity = activity;
        // Only the list reference is stored, so later add and remove calls change this same list
        // object.
        replies = parent.getReplyList();
        this.sourceType = sourceType;
        this.sourceId = sourceId;
        this.parentAdapter = parentAdapter;
        this.enableReply = enableReply;
        this.enableLike = enableLike;
        this.enableShare = enableShare;
        this.referPage = referPage;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds for every view type, because onCreateViewHolder only ever builds
        // ItemViewHolder.
        bindReply((ItemViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        // A null reply list shows zero rows.
        return replies == null ? 0 : replies.size();
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viwType) {
        // With a null parent, the root's layout_* attributes from reply_item are not applied
        // against the RecyclerView.
        View itemView = LayoutInflater.from(activity).inflate(R.layout.reply_item, null);
        return new ItemViewHolder(itemView);
    }

    public void bindReply(ItemViewHolder vh, int position) {
        final CommentInfoNew info = replies.get(position);

        String reply_nickName = info.getBe_answered_nickname();
        String nickName = info.getNickname();

        int color = ContextCompat.getColor(activity, R.color.item_bright);
        // A positive answered-user id marks a reply to someone, shown as "A回复B: content";
        // otherwise the row reads "A: content". Both nicknames use the item_bright color.
        if (info.getBe_answered_userid() > 0) {
            SpanUtils.setSpannableText(vh.content, SpanUtils.createColorSpan(color, nickName), "回复",
                    SpanUtils.createColorSpan(color, reply_nickName + ": "), info.getContent());
        } else {
            SpanUtils.setSpannableText(vh.content, SpanUtils.createColorSpan(color, nickName + ": "),
                    info.getContent());
        }

        vh.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // own comment: offer deletion, otherwise reply to it
                if (info.getReferUserId() == AppHelper.getUserId()) {
                    CommentDelDialog dialog = new CommentDelDialog(activity);
                    // The position argument is not used; whenever the dialog calls back, the reply
                    // is deleted on the server.
                    dialog.showDialog(new PageSelectListener() {
                        @Override
                        public void onPageSelected(int position) {
                            HttpManager.get().deleteCommentAndReply(info.getId(), new HttpSubscriber(activity, true) {
                                @Override
                                public void onSucceed(Object o) {
                                    onDeleteSucceed((BaseData) o);
                                }

                                public void onDeleteSucceed(BaseData data) {
                                    UIHelper.showToastShort(activity, "删除成功");
                                    // Removal is by object, so the position captured at bind time
                                    // does not matter. Once the list is empty, the parent adapter
                                    // redraws rather than this one.
                                    replies.remove(info);
                                    if (replies.size() == 0) {
                                        parentAdapter.notifyDataSetChanged();
                                    } else {
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFail(String error) {
                                    UIHelper.showToastShort(activity, error);
                                }
                            });
                        }
                    });
                    dialog.show();
                } else {
                    // The dialog targets this reply's id as the one being answered, and the
                    // subscriber below adds the server's result to this list.
                    AppHelper.showCommentDialog(activity, sourceType, referPage, sourceId, info.getId(), enableReply,
                            enableLike, enableShare, new HttpSubscriber(activity, true) {
                        @Override
                        public void onSucceed(Object o) {
                            onReplySucceed((CommentInfoNewData) o);
                        }

                        public void onReplySucceed(CommentInfoNewData data) {
                            UIHelper.showToastShort(activity, "回复成功");
                            // The new reply is appended at the end, so it shows last whichever
                            // reply was tapped.
                            replies.add(data.getData().getInfo());
                            notifyDataSetChanged();
                        }

                        @Override
                        public void onFail(String error) {
                            UIHelper.showToastShort(activity, error);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reply row holder, whose TextView is bound from R.id.ri_content and receives the spannable
     * text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ri_content)
        TextView content;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
