/*
 * Binds a feed of circle posts, each row showing the author, the post time, a collapsible
 * description, a nested photo grid, a nested comment list, and praise, comment and report buttons.
 * Praise goes through togglePraise, which starts login first if needed and then calls HttpManager.
 * A single requestInProgress flag, shared by every row, blocks further praise taps until the
 * pending call answers. Async callbacks update the CircleInfo model first and touch views only if
 * the holder's boundCircle is still that post, since the row may have been recycled meanwhile.
 * Comment changes, whether from the nested adapter or the comment dialog, edit the post's comment
 * list and rebind the whole feed.
 */
package com.ellano.wallpaper.ui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.util.MyItemDecoration;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.util.glide.GlideUtil;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.CircleInfo;
import com.ellano.wallpaper.model.CommentInfoNew;
import com.ellano.wallpaper.model.CommentInfoNewData;
import com.ellano.wallpaper.model.base.BaseData;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.me.PersonCircleNewActivity;
import com.ellano.wallpaper.ui.pop.JuBaoPop;
import com.ellano.wallpaper.umengcustomlib.EPicCircle;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.AnimateHelper;
import com.ellano.wallpaper.utils.DateUtil;
import com.ellano.wallpaper.utils.ToastUtils;

import java.util.List;

public class FragmentCircleAdapter extends BaseRecyclerViewAdapter {

    private final Activity activity;
    private final List<CircleInfo> circles;
    /**
     * One decoration instance, created on the first bind and shared by every row's photo grid.
     */
    private MyItemDecoration itemDecoration;
    private boolean requestInProgress = false;

    public FragmentCircleAdapter(Activity activity, List<CircleInfo> circles) {
        this.activity = activity;
        this.circles = circles;
    }

    @Override
    public int getCount() {
        return circles == null ? 0 : circles.size();
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return R.layout.frag_circle_item;
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        if (holder1 instanceof ItemViewHolder) {
            final ItemViewHolder holder = (ItemViewHolder) holder1;
            final CircleInfo circle = circles.get(position);
            // Recorded so that praise callbacks can tell whether this holder still shows this
            // post.
            holder.boundCircle = circle;
            UIHelper.initRecyclerView(activity, holder.photoList, 1, 3);
            // Removing before adding keeps a recycled row's grid from collecting the shared
            // decoration again on every bind.
            holder.photoList.removeItemDecoration(itemDecoration);
            if (itemDecoration == null)
                itemDecoration = new MyItemDecoration(UIHelper.dip2px(activity, 3.0F), 3, false);
            holder.photoList.addItemDecoration(itemDecoration);
            // A new photo adapter is built on every bind from the post's thumbnail URLs and full
            // image URLs.
            holder.photoList.setAdapter(new CirclePhotoAdapter(activity, circle.getThumbs(), circle.getImageurl()));
            GlideUtil.instance().setConnerImage(activity, circle.getAvatar(), holder.userIcon, 5);
            holder.userName.setText(circle.getNickname());
            // An empty or null description hides both the text and its expand button.
            if (TextUtils.isEmpty(circle.getDescription())) {
                holder.content.setVisibility(View.GONE);
                holder.content_open_close.setVisibility(View.GONE);
            } else {
                holder.content.setVisibility(View.VISIBLE);
                holder.content.setText(circle.getDescription().trim());
                // Line count is only known after layout, so the expand toggle is set up afterwards.
                holder.content.post(new Runnable() {
                    @Override
                    public void run() {
                        // More than three laid-out lines means the text needs collapsing;
                        // otherwise any line limit left over from a recycled row is lifted.
                        boolean overThreeLines = holder.content.getLineCount() > 3;
                        holder.content_open_close.setVisibility(overThreeLines ? View.VISIBLE : View.GONE);
                        if (!overThreeLines) {
                            holder.content.setMaxLines(Integer.MAX_VALUE);
                        } else {
                            holder.content.setMaxLines(3);
                            // The button's label doubles as its state: "全文" means the text is
                            // collapsed to three lines, and "收起" means it is fully shown.
                            holder.content_open_close.setText("全文");
                            holder.content_open_close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    if (holder.content_open_close.getText().equals("全文")) {
                                        holder.content.setMaxLines(Integer.MAX_VALUE);
                                        holder.content_open_close.setText("收起");
                                    } else {
                                        holder.content.setMaxLines(3);
                                        holder.content_open_close.setText("全文");
                                    }
                                }
                            });
                        }
                    }
                });
            }

            // The timestamp is turned into a string by concatenation before it is formatted.
            holder.time.setText(DateUtil.getStandardDate(circle.getInputtime() + ""));
            // A count of zero shows the word "赞" instead of a number, so 0 gives "赞" and 12 gives
            // "12".
            holder.praiseText.setText(circle.getPraise_num() == 0 ? "赞" : String.valueOf(circle.getPraise_num()));
            final List<CommentInfoNew> comment = circle.getComment();
            // Size is taken once per bind. Every change to the list below is followed by a full
            // rebind, which recomputes it.
            final int size = comment.size();
            // The nested comment adapter is built only when the post has comments.
            if (size > 0) {
                CircleCommentAdapter adapter = new CircleCommentAdapter(activity, comment);
                adapter.setActionListener(new CircleCommentAdapter.CommentActionListener() {
                    @Override
                    public void onReplied(CommentInfoNew cin) {
                        // Replies and deletions edit the post's own comment list, then the whole
                        // feed rebinds so the count, the highlight and the nested list all
                        // refresh.
                        if (cin != null)
                            comment.add(cin);
                        notifyDataSetChanged();
                    }

                    @Override
                    public void onDeleted(CommentInfoNew cin) {
                        if (cin != null && comment.contains(cin))
                            comment.remove(cin);
                        notifyDataSetChanged();
                    }
                });
                adapter.setSourceType(circle.getId());
                adapter.setSourceId(circle.getDescription());
                UIHelper.initRecyclerViewV(activity, holder.commentList);
                holder.commentList.setAdapter(adapter);
            }
            // Same pattern as praise: no comments shows "评论", otherwise the count.
            holder.commentText.setText(size == 0 ? "评论" : String.valueOf(size));
            holder.commentList.setVisibility(size > 0 ? View.VISIBLE : View.GONE);
            // An is_praise value of 1 shows the post as praised, and any other value shows it
            // unpraised.
            setPraiseState(holder, circle.getIs_praise() == 1);
            holder.praise.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    togglePraise(holder, circle);
                }
            });
            // Highlight the comment button when the current user has a comment referring to them.
            if (AppHelper.isLoggedIn()) {
                int userId = AppHelper.getUserId();
                boolean replied = false;
                for (CommentInfoNew cc : comment) {
                    // The first comment whose referred user is the logged-in user is enough to
                    // highlight the button.
                    if (cc.getReferUserId() == userId) {
                        replied = true;
                        break;
                    }
                }
                setCommentState(holder, replied);
            } else {
                setCommentState(holder, false);
            }
            holder.comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On success an analytics event is recorded, the returned comment is appended
                    // to this post's list and the feed rebinds. On failure only the error text is
                    // shown.
                    AppHelper.showCommentDialog(activity, circle.getId(), circle.getDescription(), 0, 0, false, false, true, new HttpSubscriber<CommentInfoNewData>() {
                        @Override
                        public void onSucceed(CommentInfoNewData result) {
                            UmengEventTracker.getInstance().trackPicCircle(activity, EPicCircle.评论);
                            comment.add(result.getData().getInfo());
                            notifyDataSetChanged();
                            UIHelper.showToastShort(activity, "评论成功");
                        }

                        @Override
                        public void onFail(String err) {
                            UIHelper.showToastShort(activity, err);
                        }
                    });
                }
            });
            holder.userIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the author's circle page, with the author id under "uid" and the
                    // nickname under "title".
                    activity.startActivity(new Intent(activity, PersonCircleNewActivity.class).putExtra("uid", circle.getUserid()).putExtra("title", circle.getNickname()));
                }
            });
            holder.btnJuBao.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int[] location = new int[2];
                    // location[1] is the button's vertical position on screen in pixels. With a
                    // density of 3 the 200 dp threshold is 600 px, so a button at y = 450 gets the
                    // popup below it.
                    holder.btnJuBaoImage.getLocationOnScreen(location);
                    JuBaoPop pop = new JuBaoPop(activity, circle.getId(), 1);
                    // Near the top of the screen the popup opens below the button, otherwise above it.
                    if (location[1] < UIHelper.dip2px(activity, 200.0F))
                        pop.showOnBottomView(holder.btnJuBaoImage);
                    else
                        pop.showOnAboutView(holder.btnJuBaoImage);
                }
            });
        }
    }

    /**
     * Praised shows the selected icon and main_color text, otherwise the text is grey #999999.
     * setCommentState below applies the same scheme to the comment button.
     */
    private void setPraiseState(ItemViewHolder holder, boolean selected) {
        holder.praiseImage.setSelected(selected);
        holder.praiseText.setTextColor(selected ? ContextCompat.getColor(activity, R.color.main_color) : Color.parseColor("#999999"));
    }

    private void setCommentState(ItemViewHolder holder, boolean selected) {
        holder.commentImage.setSelected(selected);
        holder.commentText.setTextColor(selected ? ContextCompat.getColor(activity, R.color.main_color) : Color.parseColor("#999999"));
    }

    private void togglePraise(final ItemViewHolder holder, final CircleInfo circle) {
        // When the user is logged out, login is started, and on success the same toggle is retried
        // with the same holder and post.
        if (!AppHelper.isLoggedIn()) {
            LoginActivity.start(activity, new ICallbackSimple<Object>() {
                @Override
                public void onSucceed(Object data) {
                    togglePraise(holder, circle);
                }
            });
        } else {
            // Ignore taps while a praise request is still pending.
            if (requestInProgress)
                return;
            // Set before sending, and cleared in both the success and the failure callbacks.
            requestInProgress = true;
            // The direction comes from the icon's selected state, which setPraiseState keeps in
            // step with the post's is_praise.
            if (holder.praiseImage.isSelected()) {
                HttpManager.get().cancelPraise(circle.getId(), new HttpSubscriber<BaseData>() {
                    @Override
                    public void onSucceed(BaseData result) {
                        // The model is updated even if the row now shows another post, so the next
                        // bind of this post is correct; for example, a count of 1 becomes 0 and
                        // the label reads "赞".
                        circle.setIs_praise(0);
                        circle.setPraise_num(circle.getPraise_num() - 1);
                        // Identity check: a recycled holder now bound to a different post is left
                        // alone.
                        if (holder.boundCircle == circle) {
                            setPraiseState(holder, false);
                            holder.praiseText.setText(circle.getPraise_num() == 0 ? "赞" : String.valueOf(circle.getPraise_num()));
                        }
                        requestInProgress = false;
                    }

                    @Override
                    public void onFail(String err) {
                        // A failed call shows a network error toast and leaves the model and the
                        // views unchanged.
                        ToastUtils.showToast("网络异常");
                        requestInProgress = false;
                    }
                });
            } else {
                // The praise event is tracked before the request is sent, so it is counted whether
                // or not the call succeeds.
                UmengEventTracker.getInstance().trackPicCircle(activity, EPicCircle.点赞);
                HttpManager.get().praise(circle.getId(), new HttpSubscriber<BaseData>() {
                    @Override
                    public void onSucceed(BaseData result) {
                        circle.setIs_praise(1);
                        circle.setPraise_num(circle.getPraise_num() + 1);
                        if (holder.boundCircle == circle) {
                            setPraiseState(holder, true);
                            // After a praise the count is shown directly as a number, so 4 becomes
                            // "5".
                            holder.praiseText.setText(circle.getPraise_num() + "");
                            AnimateHelper.doHeartBeat(holder.praiseImage, 500);
                        }
                        requestInProgress = false;
                    }

                    @Override
                    public void onFail(String err) {
                        ToastUtils.showToast("网络异常");
                        requestInProgress = false;
                    }
                });
            }
        }
    }

    /**
     * Row views found by Butter Knife, plus boundCircle, the post most recently bound to this row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.miv_grid_photo)
        RecyclerView photoList;
        @BindView(R.id.tv_content)
        TextView content;
        @BindView(R.id.tv_content_open_close)
        TextView content_open_close;
        @BindView(R.id.tv_comment)
        TextView commentText;
        @BindView(R.id.iv_comment)
        ImageView commentImage;
        @BindView(R.id.ll_btn_comment)
        View comment;
        @BindView(R.id.tv_praise)
        TextView praiseText;
        @BindView(R.id.iv_praise)
        ImageView praiseImage;
        @BindView(R.id.ll_btn_praise)
        View praise;
        @BindView(R.id.rv_comment_list)
        RecyclerView commentList;
        @BindView(R.id.iv_avatar)
        ImageView userIcon;
        @BindView(R.id.tv_nickname)
        TextView userName;
        @BindView(R.id.tv_time)
        TextView time;
        @BindView(R.id.fci_btn_jubao)
        View btnJuBao;
        @BindView(R.id.fci_btn_jubao_image)
        View btnJuBaoImage;
        CircleInfo boundCircle;

        public ItemViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
