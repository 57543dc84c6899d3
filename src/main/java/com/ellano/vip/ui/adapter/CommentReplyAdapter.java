/*
 * Renders the replies under one top-level comment as single text lines and handles taps on them
 * the same way the comment list does: delete your own, reply to others. It holds the same list
 * object the parent comment returns from getReplyList, so adding or removing here also changes
 * that comment. It keeps a reference to the outer adapter so it can rebuild the whole row when the
 * last reply is deleted. The create and bind overrides only forward to inflateViewHolder and
 * bindReply.
 */
package com.ellano.vip.ui.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.bean.BaseData;
import com.ellano.vip.bean.CommentInfoNew;
import com.ellano.vip.bean.CommentInfoNewData;
import com.ellano.vip.callback.PositionCallback;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.dialog.CommentDeleteDialog;
import com.ellano.vip.util.ViewUtils;
import com.ellano.vip.util.span.SpannableUtils;

import java.util.List;

public class CommentReplyAdapter extends RecyclerView.Adapter {

    private final Activity activity;
    /**
     * Taken once in the constructor from parentComment.getReplyList(). CommentAdapter creates this
     * adapter only when that list is non-empty; a null list here gives zero items.
     */
    private final List<CommentInfoNew> replyList;
    private final int commentType;
    /**
     * Id of the top-level comment; every reply sent from here goes into that thread, whichever
     * reply was tapped.
     */
    private final int commentId;
    /**
     * The outer adapter. It is refreshed instead of this one when a delete leaves no replies, so
     * its row can hide the nested list.
     */
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> parentAdapter;
    private final boolean primaryFlag;
    private final boolean secondaryFlag;
    private final boolean tertiaryFlag;
    private final String sourceKey;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindReply((ReplyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public CommentReplyAdapter(Activity activity, CommentInfoNew parentComment, int commentType, String sourceKey, int commentId, RecyclerView.Adapter<RecyclerView.ViewHolder> parentAdapter,
                               boolean primaryFlag, boolean secondaryFlag, boolean tertiaryFlag) {
        this.activity = activity;
        this.replyList = parentComment.getReplyList();
        this.commentType = commentType;
        this.commentId = commentId;
        this.parentAdapter = parentAdapter;
        this.primaryFlag = primaryFlag;
        this.secondaryFlag = secondaryFlag;
        this.tertiaryFlag = tertiaryFlag;
        this.sourceKey = sourceKey;
    }

    public ReplyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.vip_reply_item, null);
        return new ReplyViewHolder(view);
    }

    public void bindReply(ReplyViewHolder holder, int position) {
        CommentInfoNew comment = replyList.get(position);
        String beAnsweredNick = comment.getBe_answered_nickname();
        String nickname = comment.getNickname();
        // Both nicknames go through colorText with R.color.blue; the word 回复 and the content are
        // passed as they are.
        int color = ContextCompat.getColor(activity, R.color.blue);
        // A positive answered-user id means this reply answers another reply. The pieces are then
        // the nickname, 回复, the target nickname plus ": ", and the content; with A answering B
        // with "hi" that is A, 回复, "B: ", "hi". Otherwise the pieces are "A: " and "hi".
        if (comment.getBe_answered_userid() > 0) {
            SpannableUtils.setConcatText(holder.contentView, SpannableUtils.colorText(color, nickname),
                    "回复", SpannableUtils.colorText(color, beAnsweredNick + ": "), comment.getContent());
        } else {
            SpannableUtils.setConcatText(holder.contentView, SpannableUtils.colorText(color, nickname + ": "), comment.getContent());
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same ownership rule as CommentAdapter: a refer user id equal to
                // VipApi.getVipLevel() offers delete, any other value offers a reply.
                if (comment.getReferUserId() == VipApi.getVipLevel()) {
                    CommentDeleteDialog dialog = new CommentDeleteDialog(activity);
                    dialog.show(new PositionCallback() {
                        @Override
                        public void onPosition(int position) {
                            SingletonHttpMethods.buildBaseParams().deleteComment(comment.getId(), new HttpResultSubscriber(activity, true) {
                                @Override
                                public void onSucceed(Object data) {
                                    handleSucceed((BaseData) data);
                                }

                                public void handleSucceed(BaseData baseData) {
                                    UIHelper.showToastShort(activity, "删除成功");
                                    // 删除回复，然后动态更新
                                    replyList.remove(comment);
                                    // Removal above is by object. When it empties the list, the
                                    // outer adapter must rebind, because only CommentAdapter's
                                    // bind decides whether the nested list is visible; refreshing
                                    // only this adapter would leave an empty nested view.
                                    if (replyList.size() == 0) {
                                        // 回复已全部删除时，通知父适配器刷新
                                        parentAdapter.notifyDataSetChanged();
                                    } else {
                                        notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFail(String data) {
                                    UIHelper.showToastShort(activity, data);
                                }
                            });
                        }
                    });
                } else {
                    // Sends with the thread id commentId and the tapped reply's id as the target.
                    // Unlike the top-level reply in CommentAdapter, this subscriber is built with
                    // the activity and true.
                    ViewUtils.sendComment(activity, commentType, sourceKey, commentId, comment.getId(), primaryFlag, secondaryFlag, tertiaryFlag,
                            new HttpResultSubscriber(activity, true) {
                                @Override
                                public void onSucceed(Object data) {
                                    handleSucceed((CommentInfoNewData) data);
                                }

                                public void handleSucceed(CommentInfoNewData commentInfoNewData) {
                                    UIHelper.showToastShort(activity, "回复成功");
                                    // 发送回复后，只通知自身局部更新
                                    replyList.add(commentInfoNewData.getData().getInfo());
                                    // The reply was appended to the shared list, so it is also in
                                    // the parent comment's reply list and survives a later rebind
                                    // of the outer row.
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void onFail(String data) {
                                    UIHelper.showToastShort(activity, data);
                                }
                            });
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return replyList == null ? 0 : replyList.size();
    }

    class ReplyViewHolder extends RecyclerView.ViewHolder {

        private TextView contentView;

        public ReplyViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.ri_content);
        }
    }
}
