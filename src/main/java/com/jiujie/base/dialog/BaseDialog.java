package com.jiujie.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.jiujie.base.R;

/**
 * Wrapper of a Dialog with a layout of its own. The subclass calls
 * {@link #create(int, int, int, int)} (width, height, gravity, window animation style or 0),
 * which builds the dialog from {@link #getLayoutId()}, calls {@link #initUI(View)} and shows it
 * (its callers' showDialog/showWaiting call create alone); {@link #show()} / {@link #dismiss()} after.
 */
public abstract class BaseDialog {

    private final Context context;
    private Dialog dialog;
    private View contentView;

    public BaseDialog(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    /** Finds the views of the layout. */
    protected abstract void initUI(View contentView);

    /**
     * Builds the dialog: the layout in a window of width x height (px or MATCH_PARENT /
     * WRAP_CONTENT) placed by gravity, with the window animation style (0 for the default).
     */
    public void create(int width, int height, int gravity, int animStyle) {
        dialog = new Dialog(context, R.style.jj_dialog);
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null);
        dialog.setContentView(contentView);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = width;
            params.height = height;
            params.gravity = gravity;
            window.setAttributes(params);
            if (animStyle != 0) {
                window.setWindowAnimations(animStyle);
            }
        }
        dialog.setCanceledOnTouchOutside(true);
        initUI(contentView);
        dialog.show();
    }

    public Context getContext() {
        return context;
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void show() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
