/*
 * Shows an HTML string fetched with HttpManager.getPrompt in a WebView. onCreate binds the view
 * and sets the title, then initData sends the request. On success the loading state ends and the
 * string is rendered; on failure the loading-failed state is shown.
 */
package com.ellano.wallpaper.ui.activity.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.StringInfoData;
import com.ellano.wallpaper.ui.base.MyBaseActivity;

public class InstructionActivity extends MyBaseActivity {

    @Override
    protected String getPageName() {
        return "上传说明";
    }

    @BindView(R.id.i_webView)
    WebView mWebView;

    public static void start(Context context) {
        Intent i = new Intent(context, InstructionActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    private void initView() {
        // Binding must come before initData, whose success callback writes into mWebView.
        ButterKnife.bind(this);
        getBaseContentLayout().setBackgroundColor(Color.WHITE);

        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("统一壁纸用户上传说明");
    }

    @Override
    public void initData() {
        setLoading();
        HttpManager.get().getPrompt(new HttpSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                showInstruction((StringInfoData) obj);
            }

            public void showInstruction(StringInfoData info) {
                setLoadingEnd();
                // With a null base URL the WebView treats the page as about:blank, so relative
                // links inside the HTML do not resolve to any site.
                mWebView.loadDataWithBaseURL(null, info.getData().getInfo(),
                        "text/html", "UTF-8", null);
            }

            @Override
            public void onFail(String e) {
                setLoadingFail();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_instruction;
    }
}
