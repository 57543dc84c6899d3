/*
 * Centred dialog with a rotating image that spins only while it is shown. showWaiting builds the
 * dialog, initUI finds the image, and the show and dismiss overrides start and stop its rotation.
 */
package com.ellano.vip.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.widget.RotateImageView;
import com.ellano.vip.R;

public class WaitingDialog extends BaseDialog {

    private RotateImageView loadingImage;

    public WaitingDialog(Activity activity) {
        super(activity);
    }

    public void showWaiting() {
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
    }

    @Override
    protected void initUI(View contentView) {
        loadingImage = contentView.findViewById(R.id.dialog_waitting_image);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_dialog_waitting;
    }

    public RotateImageView getLoadingImage() {
        // Null until initUI has run.
        return loadingImage;
    }

    @Override
    public void show() {
        super.show();
        // Started after super.show(); loadingImage must already be set by initUI, or this throws.
        loadingImage.start();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopped after the dialog is dismissed, so a hidden dialog leaves no running rotation.
        loadingImage.stop();
    }

}
