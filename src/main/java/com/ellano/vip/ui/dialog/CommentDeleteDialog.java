/*
 * Bottom-sheet dialog with a delete button and a cancel button; delete calls the stored
 * PositionCallback with 0, and either button then closes the dialog. show builds the dialog and
 * keeps the callback.
 */
package com.ellano.vip.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;

import com.jiujie.base.dialog.BaseDialog;
import com.ellano.vip.R;
import com.ellano.vip.callback.PositionCallback;

public class CommentDeleteDialog extends BaseDialog implements View.OnClickListener {
    private PositionCallback callback;

    public CommentDeleteDialog(Activity activity) {
        super(activity);
    }

    public void show(PositionCallback callback) {
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.BottomAlertAni);
        // Must be non-null by the time delete is tapped, since onClick calls it without a check.
        this.callback = callback;
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_dialog_comment_del;
    }

    @Override
    protected void initUI(View contentView) {
        contentView.findViewById(R.id.dcd_del).setOnClickListener(this);
        contentView.findViewById(R.id.dcd_cancel).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.dcd_del) {
            // 0 is the only value this dialog ever passes.
            callback.onPosition(0);
        } else if (id == R.id.dcd_cancel) {
        }
        dismiss();
    }
}
