/*
 * Bottom comment box that asks for the soft keyboard. setInputAction stores the InputAction and
 * builds the dialog; initUI connects the edit field's keyboard action to the same InputAction. The
 * send button trims the text, rejects empty input with a toast, passes the text to
 * inputAction.send and closes the dialog. clearInput empties the field for the next comment.
 */
package com.ellano.vip.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.jk.InputAction;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;

public class CommentDialog2 extends BaseDialog implements View.OnClickListener {


    private EditText editText;

    private Activity activity;
    private InputAction inputAction;

    public CommentDialog2(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setInputAction(InputAction inputAction) {
        this.inputAction = inputAction;
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, R.style.CommentDialog);
        Dialog dialog = getDialog();
        Window window = dialog.getWindow();
        if (window != null) {
            // Asks for the soft keyboard to be shown when the dialog window gets focus.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_dialog_comment;
    }


    @Override
    protected void initUI(View contentView) {
        editText = contentView.findViewById(R.id.dc_et_comment);
        contentView.findViewById(R.id.dc_btn_send_comment).setOnClickListener(this);

        UIHelper.setEditTextAction(activity, editText, inputAction);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.dc_btn_send_comment) {
            String content = editText.getText().toString().trim();
            // Whitespace-only input is empty after trim; the toast is shown and the dialog stays
            // open.
            if (TextUtils.isEmpty(content)) {
                UIHelper.showToastShort(activity, "请先输入内容");
                return;
            }

            // With no InputAction the text is dropped, but the dialog still closes.
            if (inputAction != null) {
                UIHelper.showLog("输入的内容:" + content);
                inputAction.send(content);
            }
        }
        // Reached after a send and for any other clicked view.
        dismiss();
    }

    public void clearInput() {
        // editText is set in initUI, so this is only usable after the dialog content has been
        // built.
        editText.setText(null);
    }
}
