/*
 * Lists top-level comments, each with avatar, name, text, time and a nested RecyclerView of its
 * replies driven by a CommentReplyAdapter. Clicking a comment opens a CommentDeleteDialog and
 * deletes it when its refer user id matches VipApi.getVipLevel(); otherwise it opens
 * ViewUtils.sendComment to reply. The three flags, commentType and sourceKey are only passed on to
 * the reply adapters and to sendComment. Each bind hands the current commentType and sourceKey to
 * a new reply adapter, so setCommentType and setSourceKey take effect on rows bound after the
 * call. Comment objects are changed in place, so this adapter and the nested ones share the same
 * reply lists.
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
import com.ellano.vip.bean.CommentInfoNew;
import com.ellano.vip.bean.CommentInfoNewData;
import com.ellano.vip.callback.PositionCallback;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.sdk.VipApi;
import com.ellano.vip.ui.dialog.CommentDeleteDialog;
import com.ellano.vip.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseRecyclerViewAdapter {

    private Activity activity;
    private List<CommentInfoNew> comments;
    private int commentType;
    private String sourceKey;
    /**
     * Switches forwarded unchanged to CommentReplyAdapter and ViewUtils.sendComment; this class
     * never reads them itself.
     */
    private final boolean flag1;
    private final boolean flag2;
    private final boolean flag3;

    public CommentAdapter(Activity activity, List<CommentInfoNew> comments, boolean flag1, boolean flag2, boolean flag3) {
        super();
        this.activity = activity;
        this.comments = comments;
        this.flag1 = flag1;
        this.flag2 = flag2;
        this.flag3 = flag3;
    }

    @Override
    public boolean getFooterEnable() {
        return false;
    }

    public void setCommentType(int commentType) {
        this.commentType = commentType;
    }

    public void setSourceKey(String sourceKey) {
        this.sourceKey = sourceKey;
    }

    @Override
    public int getCount() {
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View itemView, int viewType) {
        return new CommentViewHolder(itemView);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CommentViewHolder) {
            final
            CommentViewHolder viewHolder = (CommentViewHolder) holder;
            final CommentInfoNew comment = comments.get(position);
            GlideUtil.instance().setCircleImage(activity, comment.getIconUrl(), viewHolder.avatarView);
            viewHolder.nameView.setText(comment.getNickname());
            viewHolder.contentView.setText(comment.getContent());
            viewHolder.timeView.setText(comment.getCtime());
            UIHelper.initRecyclerView(activity, viewHolder.replyListView, 0, 0);
            List<CommentInfoNew> replyList = comment.getReplyList();
            // The reply list is shown only when it is non-null and non-empty; otherwise the nested
            // view is set to GONE and takes no space. Each bind creates a fresh
            // CommentReplyAdapter over the comment's own reply list and passes this adapter, so
            // the child can ask for a full refresh.
            if (replyList != null && replyList.size() > 0) {
                viewHolder.replyListView.setVisibility(View.VISIBLE);
                viewHolder.replyListView.setAdapter(new CommentReplyAdapter(activity, comment, commentType, sourceKey, comment.getId(), this, flag1, flag2, flag3));
            } else {
                viewHolder.replyListView.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ownership test: the comment's refer user id is compared with what
                    // VipApi.getVipLevel() returns. Equal offers delete only; any other value
                    // offers a reply.
                    if (comment.getReferUserId() == VipApi.getVipLevel()) {
                        // 自己的评论，那么只有删除操作
                        CommentDeleteDialog dialog = new CommentDeleteDialog(activity);
                        dialog.show(new PositionCallback() {
                            @Override
                            public void onPosition(int position) {
                                // The delete targets this bound comment's id whatever position the
                                // dialog reports.
                                SingletonHttpMethods.buildBaseParams().deleteComment(comment.getId(), new HttpResultSubscriber(activity, true) {
                                    @Override
                                    public void onSucceed(Object data) {
                                        handleSucceed((BaseData) data);
                                    }

                                    public void handleSucceed(BaseData baseData) {
                                        UIHelper.showToastShort(activity, "删除成功");
                                        // 删除评论，然后动态更新
                                        comments.remove(comment);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFail(String data) {
                                        UIHelper.showToastShort(activity, data);
                                    }
                                });
                            }
                        });
                    } else {
                        // A reply to a top-level comment passes the comment's id both as the
                        // thread id and as the reply target. CommentReplyAdapter instead passes
                        // the thread id and the tapped reply's id. This subscriber is built with
                        // no arguments.
                        ViewUtils.sendComment(activity, commentType, sourceKey, comment.getId(), comment.getId(), flag1, flag2, flag3,
                                new HttpResultSubscriber() {
                                    @Override
                                    public void onSucceed(Object data) {
                                        handleSucceed((CommentInfoNewData) data);
                                    }

                                    public void handleSucceed(CommentInfoNewData commentInfoNewData) {
                                        UIHelper.showToastShort(activity, "回复成功");
                                        // 发送回复后，只通知自身局部更新
                                        List<CommentInfoNew> replies = comment.getReplyList();
                                        // A comment with no replies yet has no list, so one is
                                        // created and stored on the comment before the new reply
                                        // is appended. The full refresh then rebinds this row,
                                        // which now passes the non-empty check and shows the
                                        // nested list.
                                        if (replies == null) {
                                            replies = new ArrayList<>();
                                            comment.setReplyList(replies);
                                        }
                                        replies.add(commentInfoNewData.getData().getInfo());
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
    }

    @Override
    public int getItemLayoutId(int itemViewType) {
        return R.layout.vip_comment_item;
    }

    class CommentViewHolder extends RecyclerView.ViewHolder {

        private ImageView avatarView;
        private TextView nameView;
        private TextView contentView;
        private TextView timeView;
        private RecyclerView replyListView;

        public CommentViewHolder(View view) {
            super(view);
            avatarView = view.findViewById(R.id.ci_userIcon);
            nameView = view.findViewById(R.id.ci_userName);
            contentView = view.findViewById(R.id.ci_content);
            timeView = view.findViewById(R.id.ci_time);
            replyListView = view.findViewById(R.id.ci_comment_list);

        }
    }
}
