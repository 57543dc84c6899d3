/*
 * Renders comments as single text lines with a colored name prefix, in either a "name: text" form
 * or a reply-to-someone form. A tap on a comment whose referenced user id equals the current user
 * id opens a delete dialog. A tap on any other comment opens a reply dialog. Both paths go to the
 * server, then show a toast and notify the optional CommentActionListener, which lets the owner
 * update the list. sourceType and sourceId should be set before taps can happen, because they are
 * passed unchanged to the reply dialog; until then they are 0 and null.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.model.CommentInfoNew;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.dialog.CommentDelDialog;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.view.span.SpanUtils;

import java.util.List;

/**
 * 朋友圈评论列表Adapter
 */

public class CircleCommentAdapter extends RecyclerView.Adapter {

    /**
     * Used to inflate rows, resolve colors, build dialogs, show toasts and create the HTTP
     * subscribers.
     */
    private final Activity activity;
    /**
     * Read by index on every bind and never modified here. After deletes or replies, the owner has
     * to change this list and call the notify methods.
     */
    private final List<CommentInfoNew> comments;
    /**
     * May stay null; each callback site checks it before use.
     */
    private CommentActionListener actionListener;
    /**
     * Passed straight to AppHelper.showCommentDialog together with sourceId; they are not used
     * anywhere else in this adapter.
     */
    private int sourceType;
    private String sourceId;

    public CircleCommentAdapter(Activity activity, List<CommentInfoNew> comments) {
        this.activity = activity;
        this.comments = comments;
    }

    public void setActionListener(CommentActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public void setSourceId(String sourceId) {
        this.sourceId = sourceId;
    }

    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null root means the layout's root layout_ attributes are not resolved
        // against the RecyclerView; parent is not used.
        View view = LayoutInflater.from(this.activity).inflate(R.layout.adapter_friend_comment, null);
        return new ItemViewHolder(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.createItemViewHolder(parent, viewType);
    }

    public void bindItemViewHolder(ItemViewHolder itemViewHolder, int position) {

        final ItemViewHolder holder = itemViewHolder;
        final CommentInfoNew comment = comments.get(position);
        String beAnsweredNickname = comment.getBe_answered_nickname();
        String nickname = comment.getNickname();
        // The same highlight color is used for the commenter's name and, in replies, for the
        // replied-to name.
        int commentNameColor = android.support.v4.content.ContextCompat.getColor(this.activity, R.color.item_bright);

        // Reply form is used only when the replied-to user id is positive and that nickname is
        // non-empty. Example: nickname "A", replied-to "B", content "hi" gives A + "回复" + "B: " +
        // hi, with "A" and "B: " colored. Without a target the result is "A: " + hi.
        if (comment.getBe_answered_userid() > 0 && !TextUtils.isEmpty(beAnsweredNickname)) {

            SpanUtils.setSpannableText(holder.content,
                    SpanUtils.createColorSpan(commentNameColor, nickname),
                    "回复",
                    SpanUtils.createColorSpan(commentNameColor, beAnsweredNickname + ": "),
                    comment.getContent());

        } else {
            SpanUtils.setSpannableText(holder.content,
                    SpanUtils.createColorSpan(commentNameColor, nickname + ": "), comment.getContent());
        }

        // A fresh listener is set on every bind; it captures this position's comment and replaces
        // the one a recycled holder carried.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete path is taken only when the comment's refer user id matches the
                // logged-in user id; every other tap leads to a reply.
                if (comment.getReferUserId() == AppHelper.getUserId()) {
                    final CommentDelDialog dialog = new CommentDelDialog(activity);
                    dialog.showDialog(new PageSelectListener() {
                        @Override
                        public void onPageSelected(int page) {
                            // The page number from the dialog is ignored; any selection triggers
                            // deletion of this comment by its id.
                            HttpManager.get().deleteCommentAndReply(comment.getId(), new HttpSubscriber(activity, true) {
                                @Override
                                public void onSucceed(Object result) {
                                    onDeleteSucceed((BaseData) result);
                                }

                                public void onDeleteSucceed(BaseData result) {
                                    UIHelper.showToastShort(activity, "删除成功");

                                    // The adapter does not remove the row itself; the owner must
                                    // drop the comment from the list and refresh.
                                    if (actionListener != null) {
                                        actionListener.onDeleted(comment);
                                    }
                                }

                                @Override
                                public void onFail(String message) {
                                    UIHelper.showToastShort(activity, message);
                                }
                            });
                        }
                    });
                    dialog.show();
                } else {
                    // The reply is aimed at this comment's id within the post given by sourceType
                    // and sourceId; the remaining literal arguments are passed exactly as written.
                    AppHelper.showCommentDialog(activity, sourceType, sourceId, 0, comment.getId(),
                            false, false, true, new HttpSubscriber(activity, true) {
                                @Override
                                public void onSucceed(Object result) {
                                    onReplySucceed((CommentInfoNewData) result);
                                }

                                public void onReplySucceed(CommentInfoNewData result) {
                                    UIHelper.showToastShort(activity, "回复成功");
                                    if (actionListener != null) {
                                        // The new reply object, taken from
                                        // result.getData().getInfo(), is handed to the owner so it
                                        // can be inserted.
                                        actionListener.onReplied(result.getData().getInfo());
                                    }
                                }

                                @Override
                                public void onFail(String message) {
                                    UIHelper.showToastShort(activity, message);
                                }
                            });
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // The cast always holds because onCreateViewHolder only ever returns ItemViewHolder.
        this.bindItemViewHolder((ItemViewHolder) viewHolder, position);
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return this.comments == null ? 0 : this.comments.size();
    }

    /**
     * onReplied receives the newly created reply returned by the server; onDeleted receives the
     * comment that was removed.
     */
    public interface CommentActionListener {
        void onReplied(CommentInfoNew comment);

        void onDeleted(CommentInfoNew comment);
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_comment)
        TextView content;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
