/*
 * Shows feedback replies for the current user or device in a list. start opens the screen and
 * records an analytics event. initViews builds the adapter and sets the stored feedback-update
 * flag to false. initData requests the messages and then fills the adapter, or shows an empty or
 * error state. The request sends the user id and token when logged in, or -1 and null otherwise,
 * plus the push registration id.
 */
package com.ellano.wallpaper.ui.me;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dl7.recycler.c.d;
import com.orhanobut.logger.e;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.adapter.FeedbackAdapter;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.FeedbackInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.view.EmptyLayout;

import java.util.List;

/**
 * <p>FileName:    FeedbackActivity.java</p>
 * <p>Description: 反馈回复</p>
 */
public class FeedbackActivity extends BaseActivity {
    @BindView(R.id.rv_list)
    RecyclerView mRvList;
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_empty_desc)
    TextView mTvEmptyDesc;

    /**
     * Created in initViews; the response callback in initData writes the fetched list into it, so
     * it must exist before a response is handled.
     */
    private FeedbackAdapter adapter;

    /**
     * Starts the screen from any Context and records the feedbackreply analytics event with its
     * label.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "feedbackreply", "反馈回复");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("反馈回复");
        adapter = new FeedbackAdapter(this);
        d.a(this, mRvList, adapter);
        // The stored feedback-update flag reads false once this screen has been opened.
        PreferencesUtils.putFeedbackUpdate(this, false);
    }

    @Override
    protected void initData() {
        showLoading();
        // Logged-out requests keep userId at -1 and token at null; the push registration id is
        // sent in both cases.
        int userId = -1;
        String token = null;
        if (WallpaperApplication.isLogin()) {
            userId = WallpaperApplication.getUserInfo().getUser_id();
            token = WallpaperApplication.getUserInfo().getToken();
        }
        ApiService.getFeedbackMsg(userId, token, PushAgent.getInstance(this).getRegistrationId(), new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                // The result is cast unchecked to List<FeedbackInfo>, so the request must deliver
                // that type for this screen.
                handleFeedbacks((List<FeedbackInfo>) result);
            }

            public void handleFeedbacks(List<FeedbackInfo> result) {
                e.e(result.toString());
                adapter.setData(result);
                hideStatus();
            }

            @Override
            public void onFailure(String message, int code) {
                e.b(message);
                // Code 2002 is handled as a no-replies case: the list is hidden and the empty
                // description shown. Every other code shows the error view with a retry action.
                if (code == 2002) {
                    mRvList.setVisibility(View.GONE);
                    mTvEmptyDesc.setVisibility(View.VISIBLE);
                    hideStatus();
                } else {
                    showError(new EmptyLayout.OnRetryListener() {
                        @Override
                        public void onRetry() {
                            // Retry reruns the whole of initData, including showLoading and the
                            // login check.
                            initData();
                        }
                    });
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
