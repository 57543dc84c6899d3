/*
 * Two-button prompt dialog that can be closed only by its buttons. setContent builds the dialog,
 * fills in the message and hides the left button and divider when there is no left text or
 * listener. showVipPrompt chooses one of three messages from VipApi state. Its left button
 * dismisses the dialog and can finish the host activity. Its right button either runs
 * VipApi.runWithCallback first or calls VipApi.requestString directly.
 */
package com.ellano.vip.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.widget.TextView;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.jk.ICallback;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.util.UIHelper;
import com.ellano.vip.R;
import com.ellano.vip.sdk.VipApi;

public class VipEnsureDialog2 extends BaseDialog {

    private TextView        messageView;
    private TextView        leftButton;
    private TextView        rightButton;
    private View            divider;
    private final Activity  activity;

    public VipEnsureDialog2(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public void setContent(String message, String leftText, String rightText, android.view.View.OnClickListener onClickListenerLeft,
                           android.view.View.OnClickListener onClickListenerRight) {
        // The view fields used below are assigned in initUI, so the dialog content must be built
        // first.
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);

        messageView.setText(message);
        // An empty text or a null listener hides the left button along with its divider.
        if (!TextUtils.isEmpty(leftText) && onClickListenerLeft != null) {
            leftButton.setText(leftText);
            leftButton.setOnClickListener(onClickListenerLeft);
        } else {
            divider.setVisibility(View.GONE);
            leftButton.setVisibility(View.GONE);
        }

        rightButton.setText(rightText);
        rightButton.setOnClickListener(onClickListenerRight);

        // Touching outside and Back no longer close the dialog.
        UIHelper.setDialogNoDismissByTouchAndBackPress(getDialog());
    }

    public void showVipPrompt(final ICallback<String> callback, final int requestType, final boolean finishActivity) {
        final boolean isLogin = VipApi.isVipActive();
        final boolean[] vipExpired = {false};

        if (isLogin) {
            // Computed only when isVipActive is true; if isFeatureAllowed then returns true, the
            // "VIP expired" message is chosen.
            vipExpired[0] = VipApi.isFeatureAllowed();
        }

        String message, rightButtonText;
        // Three messages: not active asks the user to log in, active with vipExpired[0] true asks
        // to renew, and otherwise asks to subscribe.
        if (!isLogin) {
            message = "主人，以下内容只有会员才能观看，请您先登录确认身份哦~";
            rightButtonText = "立即登录";
        } else if (vipExpired[0]) {
            message = "主人，您的VIP特权已到期，继续开通，精彩继续，图片视频无限看~";
            rightButtonText = "继续开通";
        } else {
            message = "主人，此内容为VIP会员独享，开通VIP，图片视频无限看~";
            rightButtonText = "立即开通";
        }

        setContent(message, "下次再说", rightButtonText, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // With finishActivity set, declining also closes the page that needed VIP.
                if (finishActivity) {
                    activity.finish();
                }
            }
        }, new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Not logged in: runWithCallback runs first; on success, requestString is called
                // only if access is still not allowed, otherwise callback (if any) gets
                // onSucceed(null).
                if (!isLogin) {
                    VipApi.runWithCallback(activity, new ICallbackSimple<Object>() {
                        @Override
                        public void onSucceed(Object result) {
                            if (!VipApi.isAccessAllowed()) {
                                VipApi.requestString(getContext(), callback, requestType);
                            } else if (callback != null) {
                                callback.onSucceed(null);
                            }
                        }
                    });
                    return;
                }
                // Already logged in, so requestString is called straight away.
                VipApi.requestString(getContext(), callback, requestType);
            }
        });
    }

    @Override
    protected void initUI(View contentView) {
        messageView = contentView.findViewById(R.id.dve_message);
        leftButton = contentView.findViewById(R.id.dve_btn_left);
        rightButton = contentView.findViewById(R.id.dve_btn_right);
        divider = contentView.findViewById(R.id.dve_jg);
    }

    @Override
    public int getLayoutId() {
        return R.layout.vip_dialog_vip_ensure;
    }

}
