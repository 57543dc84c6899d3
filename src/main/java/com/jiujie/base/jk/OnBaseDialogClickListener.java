package com.jiujie.base.jk;

import android.view.View;

import com.jiujie.base.dialog.BaseDialog;

/**
 * Click on a button of a {@link BaseDialog}.
 */
public interface OnBaseDialogClickListener {

    void onClick(BaseDialog dialog, View view);
}
