/*
 * Builds a centered confirmation dialog with a message and two text buttons. create() builds and
 * shows the dialog at once, and initUI finds the three views. The setters must therefore follow
 * create, or their views are still null. Each setter returns the dialog so calls can be chained.
 */
package com.jiujie.base.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.R;
import com.jiujie.base.jk.OnBaseDialogClickListener;

/**
 * Confirmation dialog: a text and a left and a right button, built in a chain:
 * {@code new EnsureDialog(activity).create().setText(..).setBtnLeft(..).setBtnRight(..).show()}.
 */
public class EnsureDialog extends BaseDialog {

    private TextView textView;
    private TextView leftButton;
    private TextView rightButton;

    public EnsureDialog(Activity activity) {
        super(activity);
    }

    public EnsureDialog create() {
        // The width is 80% of the screen width, so 1080 px gives 864; the height wraps the
        // content.
        int width = (int) (getContext().getResources().getDisplayMetrics().widthPixels * 0.8f);
        create(width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        return this;
    }

    public EnsureDialog setText(String text) {
        textView.setText(text);
        return this;
    }

    public EnsureDialog setBtnLeft(String text, final OnBaseDialogClickListener listener) {
        leftButton.setText(text);
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A given listener receives the dialog and the button and decides whether to close
                // it. Without a listener, the tap just dismisses the dialog.
                if (listener != null) {
                    listener.onClick(EnsureDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
        return this;
    }

    public EnsureDialog setBtnRight(String text, final OnBaseDialogClickListener listener) {
        rightButton.setText(text);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as the left button: without a listener, the tap only dismisses the
                // dialog.
                if (listener != null) {
                    listener.onClick(EnsureDialog.this, v);
                } else {
                    dismiss();
                }
            }
        });
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.jj_dialog_ensure;
    }

    @Override
    protected void initUI(View contentView) {
        textView = contentView.findViewById(R.id.jj_ensure_text);
        leftButton = contentView.findViewById(R.id.jj_ensure_left);
        rightButton = contentView.findViewById(R.id.jj_ensure_right);
    }
}
