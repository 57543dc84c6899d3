/*
 * Shows a list of comments in a RecyclerView, each row with a circular icon, a name, content, a
 * time and a nested reply list drawn by ReplyAdapter. Tapping a row opens a delete dialog when the
 * comment's referUserId matches AppHelper.getUserId(), and otherwise opens a reply dialog through
 * AppHelper.showCommentDialog. Both network results change data in place, either removing the
 * comment from comments or appending to its reply list, and then refresh the whole adapter.
 * pageType and keyword come from setters and are passed on to reply adapters and the reply dialog,
 * so they should be set before rows bind.
 */
package com.ellano.wallpaper.ui.adapter;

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
import com.ellano.wallpaper.callback.PageSelectListener;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CommentInfoNew;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.dialog.CommentDelDialog;
import com.ellano.wallpaper.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

public class VipCommentListAdapter extends BaseRecyclerViewAdapter {
    private Activity activity;
    /**
     * Held by reference, not copied, so a successful delete also removes the comment from the list
     * the caller passed in.
     */
    private List<CommentInfoNew> comments;
    /**
     * pageType and keyword stay 0 and null until their setters run. They are read at bind time
     * when building each ReplyAdapter, and at click time for the reply dialog.
     */
    private int pageType;
    private String keyword;

    /**
     * The three enable flags are fixed at construction and only forwarded, unchanged, to each
     * ReplyAdapter and to the reply dialog.
     */
    private final boolean enableReply;
    private final boolean enableDelete;
    private final boolean enableLike;

    public VipCommentListAdapter(Activity activity, List<CommentInfoNew> comments,
                                 boolean enableReply, boolean enableDelete, boolean enableLike) {
        this.activity = activity;
        this.comments = comments;
        this.enableReply = enableReply;
        this.enableDelete = enableDelete;
        this.enableLike = enableLike;
    }

    /**
     * Always returns false for the footer switch the base adapter asks for.
     */
    @Override
    public boolean getFooterEnable() {
        return false;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows; binding indexes comments directly and relies on this
        // count.
        return comments == null ? 0 : comments.size();
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        // Every row uses comment_item whatever the viewType, matching the single ItemViewHolder
        // type created above.
        return R.layout.comment_item;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Holders that are not ItemViewHolder are skipped.
        if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            // Declared final so the click listener and subscribers below can capture this comment
            // object. On delete, List.remove(Object) removes the first element equal to it.
            final CommentInfoNew comment = comments.get(position);

            GlideUtil.instance().setCircleImage(activity, comment.getIconUrl(), itemViewHolder.userIcon);
            itemViewHolder.userName.setText(comment.getNickname());
            itemViewHolder.content.setText(comment.getContent());
            itemViewHolder.time.setText(comment.getCtime());
            // Runs on every bind, including rows with no replies, whose nested list is then hidden
            // below.
            UIHelper.initRecyclerView(activity, itemViewHolder.replyListView, 0, 0);
            List<CommentInfoNew> replyList = comment.getReplyList();
            // A null or empty reply list hides the nested view. Otherwise a fresh ReplyAdapter is
            // built for this comment, receiving this adapter, the comment and its id, and the
            // three flags.
            if (replyList != null && replyList.size() > 0) {
                itemViewHolder.replyListView.setVisibility(View.VISIBLE);
                ReplyAdapter replyAdapter = new ReplyAdapter(activity, comment, this.pageType, this.keyword, comment.getId(),
                        this, enableReply, enableDelete, enableLike);
                itemViewHolder.replyListView.setAdapter(replyAdapter);
            } else {
                itemViewHolder.replyListView.setVisibility(View.GONE);
            }
            // Each bind sets a new listener that replaces the previous one, so a recycled holder
            // acts on the comment it now shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the path by user id. For example, with referUserId 42 and a current
                    // user id of 42, the delete dialog opens; with any other value, the reply
                    // dialog opens.
                    if (comment.getReferUserId() == AppHelper.getUserId()) {
                        CommentDelDialog dialog = new CommentDelDialog(activity);
                        // The delete request is sent only from this callback, after the user makes
                        // a choice in the dialog.
                        dialog.showDialog(new PageSelectListener() {
                            @Override
                            public void onPageSelected(int position) {
                                HttpSubscriber subscriber = new HttpSubscriber(activity, true) {
                                    @Override
                                    public void onSucceed(Object result) {
                                        // The delete path casts the result to BaseData; the reply
                                        // path below casts it to CommentInfoNewData instead.
                                        handleDeleteSucceed((BaseData) result);
                                    }

                                    public void handleDeleteSucceed(BaseData baseData) {
                                        UIHelper.showToastShort(activity, "删除成功");
                                        // Removes the captured comment and redraws every row,
                                        // because later rows shift up. For example, removing index
                                        // 2 of 5 leaves 4 rows, and the old index 3 becomes index
                                        // 2.
                                        comments.remove(comment);
                                        notifyDataSetChanged();
                                    }

                                    @Override
                                    public void onFail(String message) {
                                        UIHelper.showToastShort(activity, message);
                                    }
                                };
                                // Sends the comment id to deleteCommentAndReply. The list changes
                                // only in onSucceed, so a failure leaves it as it was and shows
                                // the message in a toast.
                                HttpManager.get().deleteCommentAndReply(comment.getId(), subscriber);
                            }
                        });
                        dialog.show();
                    } else {
                        // comment.getId() is passed for both id parameters, and pageType and
                        // keyword are read at click time, not bind time.
                        AppHelper.showCommentDialog(activity, pageType, keyword, comment.getId(),
                                comment.getId(), enableReply, enableDelete, enableLike, new HttpSubscriber() {
                                    @Override
                                    public void onSucceed(Object result) {
                                        handleReplySucceed((CommentInfoNewData) result);
                                    }

                                    public void handleReplySucceed(CommentInfoNewData baseData) {
                                        UIHelper.showToastShort(activity, "回复成功");
                                        // Creates and stores a reply list when the comment had
                                        // none, so the next bind sees the new reply and makes the
                                        // nested list visible.
                                        List<CommentInfoNew> replyList = comment.getReplyList();
                                        if (replyList == null) {
                                            replyList = new ArrayList<>();
                                            comment.setReplyList(replyList);
                                        }
                                        // Appends the reply from result.getData().getInfo() at the
                                        // end; notifyDataSetChanged then rebinds the rows, which
                                        // builds a new ReplyAdapter that includes it.
                                        replyList.add(baseData.getData().getInfo());
                                        notifyDataSetChanged();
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
    }

    /**
     * Row views for comment_item; the fields are package-visible so that Butter Knife can assign
     * them.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ci_userIcon)
        ImageView userIcon;
        @BindView(R.id.ci_userName)
        TextView userName;
        @BindView(R.id.ci_content)
        TextView content;
        @BindView(R.id.ci_time)
        TextView time;
        @BindView(R.id.ci_comment_list)
        RecyclerView replyListView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView at construction, so they are set before
            // onBindItemViewHolder reads them.
            ButterKnife.bind(this, itemView);
        }
    }
}
