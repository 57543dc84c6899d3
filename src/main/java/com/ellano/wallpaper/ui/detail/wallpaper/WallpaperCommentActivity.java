/*
 * Shows every comment of one topic in a list. start() puts the topic id into the launch intent,
 * initViews reads it back and builds the CommentAdapter, and initData asks CyanHelper for that
 * topic's comments and hands the response's comment list to the adapter. Starting slides the
 * screen in from the bottom, and the finish() override slides it back out. initViews has to run
 * before initData, because the request callback writes into adapter.
 */
package com.ellano.wallpaper.ui.detail.wallpaper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.c.d;
import com.sohu.cyan.android.sdk.exception.CyanException;
import com.sohu.cyan.android.sdk.http.CyanRequestListener;
import com.sohu.cyan.android.sdk.http.response.TopicCommentsResp;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.adapter.CommentAdapter;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.CyanHelper;

/**
 * Describe: 壁纸页面 - 评论详情页
 */
public class WallpaperCommentActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rv_comment_list)
    RecyclerView mRvCommentList;

    private static final String COMMENT_KEY = "CommentKey";
    private CommentAdapter adapter;
    private long topicId;

    /**
     * Requires an Activity as context: the cast below throws ClassCastException for any other
     * Context. The slide-in entry animation is set on that caller right after startActivity.
     */
    public static void start(Context context, long topicId) {
        Intent intent = new Intent(context, WallpaperCommentActivity.class);
        intent.putExtra(COMMENT_KEY, topicId);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "feedbackreply", "反馈回复");
        ((Activity) context).overridePendingTransition(R.anim.slide_bottom_entry, R.anim.hold);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallpaper_comment;
    }

    @Override
    protected void initViews() {
        // -1 marks a missing extra, and loadComments still sends it as the topic id.
        topicId = getIntent().getLongExtra(COMMENT_KEY, -1L);

        mTvTitle.setText("全部评论");

        adapter = new CommentAdapter(this);

        d.a(this, mRvCommentList, true, adapter);
    }

    @Override
    protected void initData() {
        loadComments();
    }

    private void loadComments() {
        CyanHelper.getTopicComments(this, topicId, 20, new CyanRequestListener<TopicCommentsResp>() {
            @Override
            public void onRequestSucceeded(TopicCommentsResp largeImgBackPressResp) {
                showComments(largeImgBackPressResp);
            }

            @Override
            public void onRequestFailed(CyanException e) {

            }

            public void showComments(TopicCommentsResp data) {
                adapter.setComments(data.comments);
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }

    @Override
    public void finish() {
        // The exit animation is set after super.finish, so the back icon and any other caller of
        // finish get the same slide-out.
        super.finish();
        overridePendingTransition(R.anim.hold, R.anim.slide_bottom_exit);
    }
}
