/*
 * Shows the app version, loads "about us" info from the server, and offers share, join-group and
 * update-check actions. onCreate binds views and sets the title, then initData fills the version
 * label and requests the about data. The returned info is kept in a field that the share click
 * reads, so sharing does nothing until that request succeeds. A check-update click sends a second
 * request whose result may open a download dialog, and onDestroy dismisses that dialog. Activity
 * results are forwarded to the Umeng share API so share flows that leave the app can report back.
 */
package com.ellano.wallpaper.ui.activity.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.util.UIHelper;
import com.umeng.socialize.UMShareAPI;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.AboutUsData;
import com.ellano.wallpaper.model.UpdateData;
import com.ellano.wallpaper.ui.base.MyBaseActivity;
import com.ellano.wallpaper.ui.dialog.DownloadDialog;
import com.ellano.wallpaper.ui.dialog.ShareDialog;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.UmengHelper;

public class AboutActivity extends MyBaseActivity {

    /**
     * Null until getAboutUs succeeds; the share click checks it before building a dialog.
     */
    private AboutUsData.InfoBean info;


    @BindView(R.id.a_version)
    TextView mVersion;

    /**
     * 分享
     */
    @BindView(R.id.a_share)
    TextView mTvShare;

    /**
     * QQ群
     */
    @BindView(R.id.a_qq)
    TextView mTvQq;

    /**
     * 检查更新
     */
    @BindView(R.id.a_check_update)
    TextView mTvCheckUpdate;


    /**
     * Kept so onDestroy can dismiss the dialog if the activity closes while the dialog is still
     * shown.
     */
    private DownloadDialog downloadDialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initTitle binds the views, so it must run before initData touches mVersion.
        initTitle();
        initData();
    }

    private void initTitle() {
        ButterKnife.bind(this);
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("关于");
    }

    @Override
    public void initData() {
        mVersion.setText("V" + UIHelper.getVersion(mActivity));
        // Either callback ends the loading state: setLoadingEnd on success, setLoadingFail on
        // failure.
        setLoading();
        HttpManager.get().getAboutUs(new HttpSubscriber() {
            @Override
            public void onSucceed(Object obj) {
                handleAboutData((AboutUsData) obj);
            }

            public void handleAboutData(AboutUsData aboutUsData) {
                setLoadingEnd();
                info = aboutUsData.getData().getInfo();
            }

            @Override
            public void onFail(String msg) {
                setLoadingFail();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }


    private void checkUpdate() {
        HttpManager.get().checkUpdate(new HttpSubscriber(mActivity, true) {
            @Override
            public void onSucceed(Object obj) {
                handleUpdateData((UpdateData) obj);
            }

            public void handleUpdateData(UpdateData updateData) {
                UpdateData.InfoBean info = updateData.getData().getInfo();
                // An update is offered only when the server's version code is strictly greater
                // than the installed one. For example, server 12 against installed 11 opens the
                // dialog, while 11 against 11 shows the up-to-date toast. A null info also ends in
                // the toast.
                if (info != null && info.getVersioncode() > UIHelper.getVersionCode(mActivity)) {
                    downloadDialog = DialogHelper.showDownload(AboutActivity.this, info.getApk(), info.getDescription(), null);
                } else {
                    ToastUtils.showToast("当前为最新版本");
                }
            }

            @Override
            public void onFail(String msg) {
                ToastUtils.showToast(msg);
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The dialog is dismissed and cleared before super.onDestroy so it does not outlive the
        // activity's window.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }

        super.onDestroy();
    }

    @OnClick({R.id.a_check_update, R.id.a_share, R.id.a_qq})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_check_update:
                checkUpdate();
                break;
            case R.id.a_share:
                // Without loaded info there is no share text or link, so the click is silently
                // ignored.
                if (info == null) {
                    break;
                }
                ShareDialog shareDialog = new ShareDialog(mActivity, null, mActivity.getString(R.string.app_name), info.getShareDes(), info.getShareUrl());
                shareDialog.show();
                break;
            case R.id.a_qq:
                UmengHelper.joinQQGroup(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results on so the Umeng share SDK receives the outcome of share flows that
        // launched other apps.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getPageName() {
        return "关于我们";
    }
}
