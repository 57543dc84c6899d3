/*
 * Update dialog with the same install-button and progress flow as the app's download dialog, but
 * built on a different base dialog. It requests storage permissions, prepares the download
 * directory and downloads "update.apk". When the download completes, it passes the file path for
 * downloadUrl to TinkerInstaller.onReceiveUpgradePatch as a patch, using the application context.
 * Failure, stop and cancel callbacks toast and dismiss. It has no dismiss override, so closing
 * records nothing.
 */
package com.ellano.wallpaper.view.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.dl7.downloaderlib.c_2;
import com.dl7.downloaderlib.d_2;
import com.dl7.downloaderlib.entity.FileInfo;
import com.orhanobut.logger.e;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.WallpaperApplication;
import com.ellano.wallpaper.utils.StringUtils;
import com.ellano.wallpaper.utils.ToastUtils;
import com.ellano.wallpaper.view.SimpleButton;

import java.io.File;

public class UpdateDialog extends com.flyco.dialog.d.a.a_2<UpdateDialog> {

    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.pb_download)
    NumberProgressBar mPbDownload;
    @BindView(R.id.tv_load_size)
    TextView mTvLoadSize;
    @BindView(R.id.tv_total_size)
    TextView mTvTotalSize;
    @BindView(R.id.tv_speed)
    TextView mTvSpeed;
    @BindView(R.id.sb_install)
    SimpleButton mSbInstall;
    private final String downloadUrl;
    private final String content;
    private final boolean nonCancelable;
    private boolean installClicked = false;

    public UpdateDialog(Context context, String downloadUrl, String content) {
        super(context);
        this.downloadUrl = downloadUrl;
        this.content = content;
        nonCancelable = false;
    }

    /**
     * With nonCancelable true, both the back key and a touch outside stop closing the dialog; the
     * three-argument constructor leaves both at the base class defaults.
     */
    public UpdateDialog(Context context, String downloadUrl, String content, boolean nonCancelable) {
        super(context);
        this.downloadUrl = downloadUrl;
        this.content = content;
        this.nonCancelable = nonCancelable;
        setCancelable(!nonCancelable);
        setCanceledOnTouchOutside(!nonCancelable);
    }

    @Override
    public View a() {
        View inflate = View.inflate(d_3, R.layout.dialog_update, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void b() {
        mTvContent.setText(content);
        mSbInstall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Set before the permission request.
                installClicked = true;
                requestStoragePermission();
            }
        });
    }

    /**
     * The permission request casts the dialog's context to Activity, so the dialog must be built
     * with an Activity context.
     */
    private void requestStoragePermission() {
        final File file = new File(d_2.b());
        // Remove anything at the download path that is not a directory
        if (!file.exists() || !file.isDirectory()) {
            file.delete();
        }

        new com.tbruyelle.rxpermissions.c((Activity) d_3)
                .c(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .g(new rx.c.c() {
                    @Override
                    public void call(Object o) {
                        this.onPermissionResult((Boolean) o);
                    }


                    // On true the directory is created if absent and the download starts; on false
                    // a toast is shown and no download happens.
                    public void onPermissionResult(Boolean aBoolean) {
                        if (aBoolean) {
                            e.e("dir.mkdirs()");
                            // The earlier delete leaves nothing at a path that held a
                            // non-directory, so mkdirs also runs in that case.
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            downloadApk();
                        } else {
                            ToastUtils.showToast("下载目录创建失败");
                        }
                    }
                });
    }

    private void downloadApk() {
        d_2.a(downloadUrl, "update.apk", new c_2() {
            @Override
            public void onStart(FileInfo fileInfo) {
                mSbInstall.setVisibility(View.GONE);
                mPbDownload.setVisibility(View.VISIBLE);
                // One FileInfo value sets both the bar maximum and the "/"-prefixed total label,
                // so bar and text agree.
                mPbDownload.setMax(fileInfo.c());
                mTvTotalSize.setText("/" + StringUtils.convertStorageNoB(fileInfo.c()));
            }

            @Override
            public void onUpdate(FileInfo fileInfo) {
                mPbDownload.setProgress(fileInfo.d());
                mTvLoadSize.setText(StringUtils.convertStorageNoB(fileInfo.d()));
                mTvSpeed.setText(StringUtils.convertStorageNoB(fileInfo.e()) + "/s");
            }

            // onStop, onCancel and onError behave identically: a failure toast, then dismiss.
            @Override
            public void onStop(FileInfo fileInfo) {
                ToastUtils.showToast("下载失败");
                dismiss();
            }

            @Override
            public void onComplete(FileInfo fileInfo) {
                // The patch path comes from downloadUrl rather than from the FileInfo, unlike the
                // install path in the wallpaper download dialog.
                TinkerInstaller.onReceiveUpgradePatch(WallpaperApplication.getContext(), d_2.a(downloadUrl));
                dismiss();
            }

            @Override
            public void onCancel(FileInfo fileInfo) {
                ToastUtils.showToast("下载失败");
                dismiss();
            }

            @Override
            public void onError(FileInfo fileInfo, String errMsg) {
                ToastUtils.showToast("下载失败");
                dismiss();
            }
        }, true);
    }
}
