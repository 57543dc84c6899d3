/*
 * Bottom dialog with a delete button and a cancel button. Delete reports index 0 to the
 * PageSelectListener, and both buttons then close the dialog. showDialog stores the callback that
 * onClick later uses, so it has to run before any click.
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
import com.ellano.wallpaper.callback.PageSelectListener;

public class CommentDelDialog extends BaseDialog {

    private PageSelectListener callback;

    public CommentDelDialog(Activity context) {
        super(context);
    }

    public void showDialog(PageSelectListener callback) {
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.BottomAlertAni);
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment_del;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
    }


    @OnClick({R.id.dcd_del, R.id.dcd_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dcd_del:
                // Index 0 is the only value ever sent; the listener is called without a null
                // check, so showDialog must have been given a non-null callback.
                callback.onPageSelected(0);
                break;
        }
        dismiss();
    }
}
