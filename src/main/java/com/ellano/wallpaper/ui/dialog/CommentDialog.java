/*
 * Bottom dialog for entering a comment. showDialog stores the InputAction, builds the dialog and
 * keeps the soft keyboard visible, and initUI binds the text field and hands it the same action
 * through UIHelper. The send button trims the text and rejects empty input with a toast, leaving
 * the dialog open; otherwise it passes the text to the action and closes.
 */
package com.ellano.wallpaper.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.jk.InputAction;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;

public class CommentDialog extends BaseDialog {

    @BindView(R.id.dc_et_comment)
    EditText mEdContent;

    private Activity activity;
    private InputAction inputAction;


    public CommentDialog(Activity context) {
        super(context);
        this.activity = context;
    }


    public void showDialog(InputAction callback) {
        // Assigned ahead of create, because initUI passes this field to
        // UIHelper.setEditTextAction.
        this.inputAction = callback;
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.CommentDialog);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_comment;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
        UIHelper.setEditTextAction(activity, mEdContent, inputAction);
    }


    @OnClick(R.id.dc_btn_send_comment)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dc_btn_send_comment:
                String content = mEdContent.getText().toString().trim();
                // Whitespace-only input counts as empty, e.g. "  " trims to ""; the early return
                // skips dismiss, so the dialog stays open.
                if (TextUtils.isEmpty(content)) {
                    UIHelper.showToastShort(activity, "请先输入内容");
                    return;
                } else if (inputAction != null) {
                    UIHelper.showLog("输入的内容:" + content);
                    inputAction.send(content);
                }
                break;
        }
        dismiss();
    }

    /**
     * Empties the text field and leaves the dialog as it is.
     */
    public void clearInput(){
        mEdContent.setText(null);
    }
}
