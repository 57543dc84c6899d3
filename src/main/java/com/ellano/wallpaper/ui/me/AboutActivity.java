/*
 * Shows the about screen: the app version on a button, plus taps that check for an update, open
 * ShareActivity, or call UmengHelper.joinQQGroup. A check sends the current version name to
 * ApiService.checkUpdate. On success, the returned UpdateInfo's apk and description go to
 * DialogHelper.showDownload, and the dialog it returns is kept so onDestroy can dismiss it.
 * Failures are logged and shown as a toast only.
 */
package com.ellano.wallpaper.ui.me;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.orhanobut.logger.Logger;
import com.umeng.analytics.MobclickAgent;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.api.ApiService;
import com.ellano.wallpaper.api.OnRequestListener;
import com.ellano.wallpaper.api.bean.UpdateInfo;
import com.ellano.wallpaper.ui.base.BaseActivity;
import com.ellano.wallpaper.utils.AppUtils;
import com.ellano.wallpaper.utils.DialogHelper;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.utils.UmengHelper;
import com.ellano.wallpaper.view.SimpleButton;
import com.ellano.wallpaper.view.dialog.DownloadDialog;

public class AboutActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.sb_version)
    SimpleButton mSbVersion;
    @BindView(R.id.tv_check_update)
    TextView mTvCheckUpdate;
    @BindView(R.id.tv_share)
    TextView mTvShare;
    @BindView(R.id.tv_qq)
    TextView mTvQq;

    private DownloadDialog downloadDialog;

    /**
     * Records an analytics event only when the screen is opened through this helper.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, AboutActivity.class);
        context.startActivity(intent);
        MobclickAgent.onEvent(context, "about", "关于我们");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void initViews() {
        mTvTitle.setText("关于");
    }


    @Override
    protected void initData() {
        // Puts a V in front of the version name, so 1.2.0 is shown as V1.2.0.
        mSbVersion.setText("V" + AppUtils.getAppVersionName(this));
    }

    /**
     * Each tap sends a new request, and each success replaces the kept dialog reference with the
     * newest dialog.
     */
    private void checkUpdate() {
        ApiService.checkUpdate(AppUtils.getAppVersionName(this), new OnRequestListener() {
            @Override
            public void onResponse(Object data) {
                showUpdate((UpdateInfo) data);
            }

            public void showUpdate(UpdateInfo info) {
                Logger.e(info.toString());
                // The last argument is passed as null. The returned dialog is stored so it can be
                // dismissed when the activity is destroyed.
                downloadDialog = DialogHelper.showDownload(AboutActivity.this,
                        info.getApk(), info.getDescription(),null);
            }

            @Override
            public void onFailure(String msg, int code) {
                Logger.b(msg);
                ToastUtils.showToast(msg);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Dismisses a download dialog that is still open before the activity goes away, then
        // clears the reference.
        if (downloadDialog != null) {
            downloadDialog.dismiss();
            downloadDialog = null;
        }
        super.onDestroy();
    }

    @OnClick({R.id.iv_back, R.id.tv_check_update, R.id.tv_share, R.id.tv_qq})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_check_update:
                checkUpdate();
                break;
            case R.id.tv_share:
                ShareActivity.start(this);
                break;
            case R.id.tv_qq:
                UmengHelper.joinQQGroup(AboutActivity.this);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
