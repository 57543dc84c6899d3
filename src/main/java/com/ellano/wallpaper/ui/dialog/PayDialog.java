/*
 * Centered dialog for choosing a payment option. The two option views set payType and their
 * selected states. The right button closes the dialog and reports payType to the
 * PageSelectListener, while the left button only closes it. showDialog preselects the first
 * option, so payType starts at 0 each time the dialog opens.
 */
package com.ellano.wallpaper.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jiujie.base.dialog.BaseDialog;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.callback.PageSelectListener;

public class PayDialog extends BaseDialog {

    @BindView(R.id.dp_zhifubao)
    View mZhiFuBao;
    @BindView(R.id.dp_weixin)
    View mWinXin;

    private int payType;
    private PageSelectListener callback;

    public PayDialog(Context context) {
        super(context);
    }

    public void showDialog(PageSelectListener callback) {
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup
                .LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        // Goes through onClick so that payType resets to 0 and the first option is highlighted; it
        // relies on mZhiFuBao already being bound.
        onClick(mZhiFuBao);
        this.callback = callback;
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_pay;
    }


    @OnClick({R.id.dp_zhifubao, R.id.dp_weixin, R.id.dp_btn_left, R.id.dp_btn_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.dp_zhifubao:
                payType = 0;
                mZhiFuBao.setSelected(true);
                mWinXin.setSelected(false);
                break;
            case R.id.dp_weixin:
                payType = 1;
                mZhiFuBao.setSelected(false);
                mWinXin.setSelected(true);
                break;
            case R.id.dp_btn_left:
                dismiss();
                break;
            case R.id.dp_btn_right:
                dismiss();
                // payType is 0 for the first option and 1 for the second, e.g. choosing the second
                // option and then the right button sends 1.
                if (callback != null) {
                    callback.onPageSelected(payType);
                }
                break;
        }
    }
}
