/*
 * Loads help text as an HTML string from ApiService.getFeedbackHelp and renders it in a WebView.
 * initViews only records the use_help analytics event.
 */
package com.ellano.wallpaper.ui.me;

import android.support.annotation.z;
import android.webkit.WebView;

import butterknife.BindView;

import com.orhanobut.logger.e;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.ui.base.BaseFragment;

/**
 * <p>FileName:    HelperFragment.java</p>
 * <p>Description: 使用帮助</p>
 */
public class HelperFragment extends BaseFragment {
    @BindView(R.id.web_view)
    WebView mWebView;

    @z
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_helper;
    }

    @Override
    protected void initViews() {
        MobclickAgent.onEvent(context, "use_help", "使用帮助");
    }

    @Override
    protected void initData() {
        ApiService.getFeedbackHelp(new OnRequestListener() {
            @Override
            public void onResponse(Object result) {
                showHelp((String) result);
            }

            public void showHelp(String html) {
                // With a null base URL the page loads as about:blank, so relative links in the
                // HTML do not resolve against any server address.
                mWebView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }

            @Override
            public void onFailure(String message, int code) {
                // On failure the message goes only to e.b; the WebView stays empty and nothing
                // offers a retry.
                e.b(message);
            }
        });
    }
}
