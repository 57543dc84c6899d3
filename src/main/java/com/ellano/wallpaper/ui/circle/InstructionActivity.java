/*
 * Shows the upload instructions page. start opens it and logs an analytics event, initViews sets
 * the fixed title, and initData fetches the prompt through ApiService and renders the returned
 * string in the WebView. The back arrow finishes the activity.
 */
package com.ellano.wallpaper.ui.circle;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.ui.base.BaseActivity;

public class InstructionActivity extends BaseActivity {

    @BindView(R.id.iv_back) ImageView mIvBack;
    @BindView(R.id.tv_title) TextView mTvTitle;
    @BindView(R.id.web_view)
    WebView mWebView;

    public static void start(Context context) {
        Intent intent = new Intent(context, InstructionActivity.class);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "instruction", "投稿须知");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_instruction;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("统一壁纸用户上传说明");
    }

    @Override
    protected void initData() {
        ApiService.getPrompt(new OnRequestListener() {
            @Override
            public void onResponse(Object o) {
                handlePrompt((String) o);
            }

            @Override
            public void onFailure(String msg, int code) {
                // A failure is only logged, and the WebView stays empty.
                com.orhanobut.logger.e.b(msg);
            }

            private void handlePrompt(String url) {
                // The string is loaded as the page's HTML content in UTF-8, not opened as an
                // address, and the base URL is null.
                mWebView.loadDataWithBaseURL(null, url, "text/html", "UTF-8", null);
            }
        });
    }

    @OnClick({R.id.iv_back})
    public void onClick() {
        finish();
    }

}
