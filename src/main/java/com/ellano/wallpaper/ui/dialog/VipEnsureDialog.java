/*
 * A centred two-button prompt that gates VIP content. showMessage fills the message and buttons,
 * and showVipPrompt and showLoginPrompt build on it with fixed texts and handlers. In both prompts
 * the left button closes the dialog and finishes the host activity. The right button leads to
 * login, VipWayActivity or both, passing the caller's callback and dataType along. After login,
 * AppHelper.isVip2 decides between the purchase screen and reporting success straight to the
 * callback.
 */
package com.ellano.wallpaper.ui.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.jiujie.base.dialog.BaseDialog;
import com.jiujie.base.jk.ICallback;
import com.jiujie.base.jk.ICallbackSimple;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.vip.VipWayActivity;
import com.ellano.wallpaper.util.AppHelper;

/**
 * VIP确认界面
 */
@SuppressWarnings("unused")
public class VipEnsureDialog extends BaseDialog {

    @BindView(R.id.dve_message)
    TextView mMessage;
    @BindView(R.id.dve_btn_left)
    TextView mBtnLeft;
    @BindView(R.id.dve_btn_right)
    TextView mBtnRight;
    @BindView(R.id.dve_jg)
    View mBtnJg;

    private final Activity activity;

    public VipEnsureDialog(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * 显示一个对话框
     *
     * @param message       消息文本
     * @param leftButton    左边按钮文本
     * @param rightButton   右边按钮文本
     * @param leftListener  左边监听器
     * @param rightListener 右边监听
     */
    public void showMessage(String message, String leftButton, String rightButton, View.OnClickListener leftListener, View.OnClickListener rightListener) {
        // Called first: the view fields used below are filled only by ButterKnife.bind in initUI,
        // and are null until that has run.
        create(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, 0);
        mMessage.setText(message);
        // An empty label or a null listener hides both the left button and the mBtnJg view. The
        // right button is always set, even with an empty text or a null listener.
        if (TextUtils.isEmpty(leftButton) || leftListener == null) {
            mBtnJg.setVisibility(View.GONE);
            mBtnLeft.setVisibility(View.GONE);
        } else {
            mBtnLeft.setText(leftButton);
            mBtnLeft.setOnClickListener(leftListener);
        }
        mBtnRight.setText(rightButton);
        mBtnRight.setOnClickListener(rightListener);
        /*
        忽略掉点击事件和back键
         */
        UIHelper.setDialogNoDismissByTouchAndBackPress(getDialog());
    }

    /**
     * 统一处理VIP和普通用户提示
     *
     * @param callback 回调处理
     * @param dataType 数据类型
     */
    public void showVipPrompt(boolean isVip, final ICallback<String> callback, final int dataType) {
        // Login state is read once here and captured, so the right button acts on the state at
        // prompt time, not at tap time.
        final boolean isLogin = AppHelper.isLoggedIn();
        String str = "主人，您目前还不是VIP会员，开通VIP，图片视频无限看~";
        String btnStr = "立即开通";
        // Text choice: not logged in gives the login prompt whatever isVip is. Logged in with
        // isVip true gives the expired-privilege text. Logged in with isVip false keeps the
        // default text.
        if (!isLogin) {
            str = "主人，以下内容只有VIP会员才能观看，请您先登录确认身份哦";
            btnStr = "立即登录";
        }
        else if (isVip) {
            str = "主人，您的VIP特权已到期，继续开通，精彩继续，图片视频无限看~";
            btnStr = "继续开通";
        }
        showMessage(str, "下次再说", btnStr, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (!isLogin) {
                    LoginActivity.start(getContext(), new ICallbackSimple<Object>() {
                        @Override
                        public void onSucceed(Object obj) {
                            // Rechecked after login. A user who turns out to be VIP skips
                            // VipWayActivity, and the callback, if any, gets onSucceed(null).
                            if (!AppHelper.isVip2())
                                VipWayActivity.launch(getContext(), callback, dataType);
                            else if (callback != null)
                                callback.onSucceed(null);
                        }
                    });
                } else
                    VipWayActivity.launch(getContext(), callback, dataType);
            }
        });
    }


    /**
     * Same login flow as the not-logged-in branch of showVipPrompt, but shown without checking the
     * login state.
     */
    public void showLoginPrompt(final ICallback<String> callback, final int dataType) {
        showMessage("主人，以下内容只有VIP会员才能观看，请您先登录确认身份哦", "下次再说", "立即登录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                activity.finish();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                LoginActivity.start(getContext(), new ICallbackSimple<Object>() {
                    @Override
                    public void onSucceed(Object obj) {
                        if (!AppHelper.isVip2())
                            VipWayActivity.launch(getContext(), callback, dataType);
                        else if (callback != null)
                            callback.onSucceed(null);
                    }
                });
            }
        });
    }

    @Override
    protected void initUI(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vip_ensure;
    }
}
