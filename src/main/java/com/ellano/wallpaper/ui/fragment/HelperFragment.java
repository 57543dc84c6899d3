/*
 * Shows help text. initData puts the page into its loading state and asks HttpManager for the
 * feedback content. On success it ends loading and renders the returned HTML in a WebView; on
 * failure it shows the fail state. initUI binds mWebView, and the success callback relies on that
 * binding.
 */
package com.ellano.wallpaper.ui.fragment;

import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.StringInfoData;
import com.ellano.wallpaper.ui.base.MyBaseFragment;

public class HelperFragment extends MyBaseFragment {

    @Override
    public boolean isShowTitle() {
        return false;
    }
    @Override
    public void initData() {
        setLoading();
        HttpManager.get().getFeedback(new HttpSubscriber() {
            @Override
            public void onSucceed(Object data) {
                // The response object is cast to StringInfoData before its info string is
                // rendered.
                showInfo((StringInfoData) data);
            }
            public void showInfo(StringInfoData data) {
                HelperFragment.this.setLoadingEnd();
                // The info string is loaded as UTF-8 HTML, with no base URL and no history URL.
                HelperFragment.this.mWebView.loadDataWithBaseURL(null, data.getData().getInfo(), "text/html", "UTF-8", null);
            }
            @Override
            public void onFail(String errMsg) {
                HelperFragment.this.setLoadingFail();
            }
        });
    }

    @BindView(R.id.web_view)
    WebView mWebView;
    @Override
    protected void initUI() {
        ButterKnife.bind(this, mView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_helper;
    }
    @Override
    public String getPageName() {
        return "意见反馈-帮助";
    }
}
