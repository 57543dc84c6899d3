/*
 * Bottom dialog that offers an update and downloads and installs the APK. Tapping install sets
 * installClicked and requests storage permissions. On success it prepares the download directory
 * and starts FileDownloader, whose callbacks swap the button for a progress bar, update the sizes
 * and speed, and hand the finished file to the installer. Every end of the download closes the
 * dialog, and dismiss records a cancel time only when install was never tapped and the dialog is
 * not persistent.
 */
package com.ellano.wallpaper.ui.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dl7.downloaderlib.DownloadListener;
import com.dl7.downloaderlib.FileDownloader;
import com.dl7.downloaderlib.entity.FileInfo;
import com.jiujie.base.jk.ICallBackNoParam;
import com.jiujie.base.util.UIHelper;
import com.jiujie.base.widget.JJSimpleButton;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.umengcustomlib.EUpgrade;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.PermissionHelper;
import com.ellano.wallpaper.utils.PackageUtils;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.ellano.wallpaper.utils.StringUtils;
import com.ellano.wallpaper.utils.ToastUtils;

import java.io.File;

public class DownloadDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<DownloadDialog> {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.sb_install)
    JJSimpleButton mSbInstall;
    @BindView(R.id.pb_download)
    NumberProgressBar mPbDownload;
    @BindView(R.id.tv_load_size)
    TextView mTvLoadSize;
    @BindView(R.id.tv_total_size)
    TextView mTvTotalSize;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;

    private final String downloadUrl;
    private final String contentText;
    /**
     * Set on the first install tap and never reset; once true, dismiss no longer records a cancel
     * time.
     */
    private boolean installClicked = false;
    /**
     * When true, touches outside the dialog are ignored and no cancel time is stored; the
     * three-argument constructor sets it to false.
     */
    private final boolean persistent;

    public DownloadDialog(Context context,  String downloadUrl, String contentText) {
        super(context);
        this.downloadUrl = downloadUrl;
        this.contentText = contentText;
        this.persistent = false;

        // Each construction counts as one upgrade popup, whether or not the dialog is then shown.
        UmengEventTracker.getInstance().trackUpgradePopup(context);
    }

    public DownloadDialog(Context context,  String downloadUrl, String contentText, boolean persistent) {
        super(context);
        this.downloadUrl = downloadUrl;
        this.contentText = contentText;
        this.persistent = persistent;

        UmengEventTracker.getInstance().trackUpgradePopup(context);
    }

    @Override
    public View onCreateView() {
        View view = View.inflate(mContext, R.layout.dialog_download, null);
        ButterKnife.bind(this, view);
        setCanceledOnTouchOutside(!persistent);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        mTvContent.setText(contentText);

        mSbInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                installClicked = true;
                requestStoragePermission();
            }
        });
    }

    @Override
    public void dismiss() {
        // Only a non-persistent dialog closed without tapping install stores the current time,
        // e.g. when it is dismissed before install is tapped.
        if (!installClicked && !persistent) {
            PreferencesUtils.putCancelTime(mContext, System.currentTimeMillis());
        }
        super.dismiss();
    }

    public boolean isInstallClicked() {
        return installClicked;
    }

    private void requestStoragePermission() {
        final File dir = new File(FileDownloader.getDownloadDir());
        if (!dir.exists() || !dir.isDirectory()) {
            dir.delete();
        }
        // Write and read storage are both requested; the directory is created and the download
        // started only on success, otherwise a toast is shown; mContext must be an Activity or the
        // cast throws.
        PermissionHelper.getInstance().requestPermissions(
                (Activity) mContext,
                new ICallBackNoParam() {
                    @Override
                    public void onSucceed() {
                        UIHelper.showLog("dir.mkdirs()");
                        if (!dir.exists()) {
                            // mkdirs also creates any missing parent directories.
                            dir.mkdirs();
                        }
                        startDownload();
                    }

                    @Override
                    public void onFail() {
                        ToastUtils.showToast("下载目录创建失败");
                    }
                },
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
        );
    }

    private void startDownload() {
        UmengEventTracker.getInstance().trackUpgradeClick(mContext);

        // The file name is fixed as wallpaper.apk; the listener below drives the progress UI and
        // the tracker events.
        FileDownloader.start(downloadUrl, "wallpaper.apk", new DownloadListener() {
            @Override
            public void onStart(FileInfo fileInfo) {
                mSbInstall.setVisibility(View.GONE);
                mPbDownload.setVisibility(View.VISIBLE);
                // The maximum is the total byte count, so onUpdate can pass loaded bytes straight
                // in, e.g. 2,000,000 of 8,000,000 fills a quarter of the bar.
                mPbDownload.setMax(fileInfo.getTotalBytes());
                // The leading slash lets the total read after the loaded size, as in loaded/total.
                mTvTotalSize.setText("/" + StringUtils.convertStorageNoB(fileInfo.getTotalBytes()));

                UmengEventTracker.getInstance().trackUpgradeDownload(mContext, EUpgrade.下载开始);
            }

            @Override
            public void onUpdate(FileInfo fileInfo) {
                mPbDownload.setProgress(fileInfo.getLoadBytes());
                mTvLoadSize.setText(StringUtils.convertStorageNoB(fileInfo.getLoadBytes()));
                mTvSpeed.setText(StringUtils.convertStorageNoB(fileInfo.getSpeed()) + "/s");
            }

            @Override
            public void onStop(FileInfo fileInfo) {
                // Stop, cancel and error all show the same failure toast and close the dialog;
                // only onError also records a tracker event.
                ToastUtils.showToast("下载失败");
                DownloadDialog.this.dismiss();
            }

            @Override
            public void onComplete(FileInfo fileInfo) {
                UmengEventTracker.getInstance().trackUpgradeDownload(mContext, EUpgrade.下载完成);

                // The install-complete event is sent only when installNormal returns true; the
                // dialog closes either way.
                if (PackageUtils.installNormal(mContext, FileDownloader.getFilePathByUrl(fileInfo.getUrl()))) {
                    UmengEventTracker.getInstance().trackUpgradeDownload(mContext, EUpgrade.安装完成);
                }

                DownloadDialog.this.dismiss();
            }

            @Override
            public void onCancel(FileInfo fileInfo) {
                ToastUtils.showToast("下载失败");
                DownloadDialog.this.dismiss();
            }

            @Override
            public void onError(FileInfo fileInfo, String e) {
                ToastUtils.showToast("下载失败");
                UmengEventTracker.getInstance().trackUpgradeDownload(mContext, EUpgrade.下载出错);
                DownloadDialog.this.dismiss();
            }
        }, true);
    }
}
