/*
 * Shows an empty-state message with an optional button. setContent must be called before the view
 * is built, because initUI reads the message and the listener only once.
 */
package com.ellano.vip.ui.fragment;

import android.view.View;
import android.widget.TextView;

import com.ellano.vip.R;
import com.ellano.vip.ui.base.MyBaseFragment;

/**
 * 简单的空的提示
 */
public class FragmentSimpleNoData extends MyBaseFragment {

    private TextView messageText;
    private TextView lookButton;
    private String message;
    private View.OnClickListener clickListener;

    public void setContent(String message, View.OnClickListener clickListener) {
        this.message = message;
        this.clickListener = clickListener;
    }

    @Override
    public boolean isShowTitle() {
        return false;
    }

    @Override
    protected void initUI() {
        lookButton = mView.findViewById(R.id.nd_look);
        messageText = mView.findViewById(R.id.nd_text);
        messageText.setText(message);
        // A null listener hides the button entirely, so callers pass null when the user has no
        // follow-up action.
        if (clickListener == null) {
            lookButton.setVisibility(View.GONE);
        } else {
            lookButton.setVisibility(View.VISIBLE);
            lookButton.setOnClickListener(clickListener);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_no_data;
    }

    @Override
    public void initData() {
    }
}
