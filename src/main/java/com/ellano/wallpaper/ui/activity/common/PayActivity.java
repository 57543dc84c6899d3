/*
 * Opens a payment page in a WebView. start passes a serializable PayOrderInfo in the Intent, and
 * onCreate reads it and configures the WebView. initData then turns the order's fields into query
 * parameters of the payment page URL and loads it. PayWebViewClient hands non-http links to other
 * apps and drives the loading indicator.
 */
package com.ellano.wallpaper.ui.activity.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.PayOrderInfo;
import com.ellano.wallpaper.ui.base.MyBaseActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * @Description 网页支付
 */

public class PayActivity extends MyBaseActivity {

    @BindView(R.id.i_webView)
    WebView mWebView;

    private PayOrderInfo orderInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_instruction;
    }

    public static void start(Activity activity, PayOrderInfo orderInfo) {
        Intent intent = new Intent(activity, PayActivity.class);
        intent.putExtra("PayOrderInfo", orderInfo);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        orderInfo = (PayOrderInfo) getIntent().getSerializableExtra("PayOrderInfo");
        // Without order info no URL can be built, so a toast is shown and the screen finishes; the
        // return keeps initWebView and initData from running.
        if (null == orderInfo) {
            UIHelper.showToastShort(mActivity, "支付数据不全");
            finish();
            return;
        }
        initWebView();
        initData();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        // Binding must come first, since mWebView is used right below.
        ButterKnife.bind(this);
        getBaseContentLayout().setBackgroundColor(Color.WHITE);
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("支付");
        mWebView.setWebViewClient(new PayWebViewClient());
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setDefaultTextEncodingName("UTF-8");
        ws.setUseWideViewPort(true);
        ws.setSupportZoom(true);// 支持缩放
        ws.setBuiltInZoomControls(true);
        ws.setLoadWithOverviewMode(true);
    }

    @Override
    public void initData() {
        // LinkedHashMap keeps keys in insertion order, so the parameters reach getGetUrl in the
        // order listed here.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("appId", orderInfo.getAppId());
        params.put("userId", orderInfo.getUserId());
        params.put("goodsName", orderInfo.getGoodsName());
        params.put("goodsId", orderInfo.getGoodsId());
        params.put("goodsDesc", orderInfo.getGoodsDesc());
        params.put("amount", orderInfo.getAmount());
        params.put("spid", orderInfo.getSpid());
        params.put("returnUrl", orderInfo.getReturnUrl());
        params.put("notifyUrl", orderInfo.getNotifyUrl());
        params.put("ext", orderInfo.getExt());
        params.put("sign", orderInfo.getSign());
        String url = HttpManager.get().getGetUrl("http://pay.example/External/pay.html", params);
        UIHelper.showLog("url:" + url);
        mWebView.loadUrl(url);
    }

    @Override
    protected String getPageName() {
        return "网页支付";
    }


    class PayWebViewClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean isSuccess = false;
            // 非http链接交给外部应用处理
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                // Only non-http(s) schemes reach this block; http and https links return false and
                // load inside the WebView.
                try {
                    final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(intent);
                    // True only once an app accepted the Intent. If startActivity throws, false is
                    // returned and the WebView handles the URL itself.
                    isSuccess = true;
                } catch (Exception e) {
                }
            }
            return isSuccess;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // Each page load shows the loading state, and onPageFinished ends it.
            setLoading();
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            setLoadingEnd();
        }
    }
}
