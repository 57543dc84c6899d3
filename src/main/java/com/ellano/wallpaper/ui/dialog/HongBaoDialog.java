/*
 * Centered dialog with a single button, which closes the dialog and then opens the url from the
 * application's red-packet info through AppHelper.openAlipay, using the activity kept from
 * construction.
 */
package com.ellano.wallpaper.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.dialog.BaseDialog;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.app.WallpaperApplication;
import com.ellano.wallpaper.util.AppHelper;

public class HongBaoDialog extends BaseDialog {

    private final Activity activity;

    public HongBaoDialog(Activity context) {
        super(context);
        this.activity = context;
    }

    public void showDialog() {
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_hongbao;
    }


    @OnClick(R.id.dh_btn)
    public void onClick() {
        dismiss();
        // The url is read at click time, so it reflects whatever getRedPacketInfo returns at that
        // moment; a null info object would throw here.
        AppHelper.openAlipay(activity, WallpaperApplication.getRedPacketInfo().getUrl());
    }
}
