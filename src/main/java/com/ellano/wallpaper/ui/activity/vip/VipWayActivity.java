/*
 * Shows a server-provided list of VIP payment channels and checks whether a payment actually
 * granted VIP. Payment results arrive as main-thread EventBus events, and each one leads to
 * requestPay, which asks the server about the order. A paid order leads to refreshVipStatus, which
 * logs the user in again; the LoginEvent handler then decides success by comparing the user's
 * count_down with the value saved at creation. Both server calls share one lazily created waiting
 * dialog and retry on failure. Every resume after the first also refreshes the status, and
 * destroying the screen reports the final VIP state to the callback passed to launch.
 */
package com.ellano.wallpaper.ui.activity.vip;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.jiujie.base.jk.ICallback;
import com.jiujie.base.util.UIHelper;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.event.LoginEvent;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.BooleanInfoData;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.VipWayInfo;
import com.ellano.wallpaper.model.VipWayListData;
import com.ellano.wallpaper.ui.adapter.vip.VipWayAdapter;
import com.ellano.wallpaper.ui.base.BaseListActivity;
import com.ellano.wallpaper.umengcustomlib.EVipLever;
import com.ellano.wallpaper.umengcustomlib.UmengEventTracker;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.pay.PayMode;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

// VIP通道
public class VipWayActivity extends BaseListActivity {
    /**
     * This field is static so the caller's callback can reach the activity, which is started
     * through an Intent. onDestroy consumes it and clears it.
     */
    private static ICallback<String> resultCallback;
    private int type;
    /**
     * This stays WEB until a WeChat or Alipay event calls requestPay. Its value is reported by the
     * tracking calls.
     */
    private PayMode payMode = PayMode.WEB;

    /**
     * This flag lets onResume skip the first resume, so only a return to this screen triggers
     * refreshVipStatus.
     */
    private boolean firstResume = true;
    /**
     * Retry counters for refreshVipStatus and requestPay. Each one is reset on success and again
     * after giving up.
     */
    private int vipRetryCount;
    private int payRetryCount;

    /**
     * The user's count_down at creation, or 0 when no user is logged in. onLogin treats any larger
     * value as a completed purchase.
     */
    private int initialCountDown;
    private Dialog waitingDialog;

    // 回调静态变量注意内存泄漏
    public static void launch(Context context, ICallback<String> callback, int type) {
        resultCallback = callback;
        Intent intent = new Intent(context, VipWayActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // type defaults to 0 when the caller passes none. It is forwarded to every pay-result
        // tracking call.
        type = getIntent().getIntExtra("type", 0);
        initUserInfo();
        mTitle.setLeftButtonBack(R.drawable.fanhui_bai);
        mTitle.setTitleText("VIP通道");
        initData();
    }

    private void initUserInfo() {
        // Pull-to-refresh is turned off, so the list is loaded through initData.
        recyclerViewUtil.setRefreshEnable(false);
        UserInfo user = AppHelper.getCurrentUser();
        if (user != null) {
            initialCountDown = user.getCount_down();
        }
    }

    @Override
    protected List analysisData(Object object) {
        // The response must be a VipWayListData, because the cast fails on anything else. Its info
        // list becomes the page data.
        VipWayListData data = (VipWayListData) object;
        return parseVipWays(data);
    }

    protected List<VipWayInfo> parseVipWays(VipWayListData result) {
        return result.getData().getInfo();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        VipWayAdapter adapter = new VipWayAdapter(mActivity, dataList);
        // The footer is off because loadMore does nothing and the list has no further pages.
        adapter.setFooterEnable(false);
        return adapter;
    }

    @Override
    public void initData() {
        HttpManager.get().getVipPassageways(new ListDataCallback(0));
    }

    @Override
    public void refresh() {
        HttpManager.get().getVipPassageways(new ListDataCallback(1));
    }

    /**
     * Holds the most recent order number from onWXPayStart. It stays null until the first such
     * event arrives, and it is used when the WeChat result event comes in.
     */
    private String wxPayOrder;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayStart(EventBusObject.StringValueEvent event) {
        wxPayOrder = event.getValue();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXPayCallBack(EventBusObject.IntValueEvent event) {
        // The event's int value is not read: any WeChat result starts a server query of the saved
        // order, so the server decides the outcome.
        requestPay(wxPayOrder, PayMode.WEI_XIN);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onZhiFuBaoPayCallBack(EventBusObject.StringFlagEvent event) {
        requestPay(event.getText(), PayMode.ZHI_FU_BAO);
    }

    @Override
    public void loadMore() {
    }

    /**
     * A failed query calls this method again at once while the counter is below five. Counts 0
     * through 4 each retry, giving six attempts in all, and the failure at count 5 shows a toast
     * and resets the counter.
     */
    private void requestPay(final String order, final PayMode mode) {
        payMode = mode;
        if (waitingDialog == null) {
            waitingDialog = UIHelper.getWaitingDialog(VipWayActivity.this);
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
        boolean isAlipay = mode == PayMode.ZHI_FU_BAO;
        HttpManager.get().queryOrder(order, isAlipay, new HttpSubscriber<BooleanInfoData>() {
            @Override
            public void onSucceed(BooleanInfoData data) {
                payRetryCount = 0;
                // A true info marks the order as paid, so the user is logged in again to pick up
                // the new VIP state; the dialog stays open until that finishes.
                if (data.getData().getInfo()) {
                    refreshVipStatus();
                } else {
                    waitingDialog.dismiss();
                    UmengEventTracker.getInstance().trackPayResult(mActivity, type, false, mode);
                }
            }

            @Override
            public void onFail(String error) {
                if (payRetryCount < 5) {
                    payRetryCount++;
                    requestPay(order, mode);
                } else {
                    waitingDialog.dismiss();
                    payRetryCount = 0;
                    UIHelper.showToastLong(mActivity, "数据刷新失败，请重新登录确认VIP状态，谢谢");
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The isChangingConfigurations check keeps a configuration restart from firing the
        // callback. The static field is cleared before the call, so the callback runs at most
        // once.
        if (resultCallback != null && !isChangingConfigurations()) {
            ICallback<String> callback = resultCallback;
            resultCallback = null;
            if (AppHelper.isVip2()) {
                callback.onSucceed("");
            } else {
                callback.onFail("");
            }
        }
        super.onDestroy();
    }

    private void refreshVipStatus() {
        if (waitingDialog == null) {
            waitingDialog = UIHelper.getWaitingDialog(VipWayActivity.this);
        }
        if (!waitingDialog.isShowing()) {
            waitingDialog.show();
        }
        // This callback only closes the dialog or retries; the VIP decision is made in onLogin.
        AppHelper.autoLogin(mActivity, new ICallback<Object>() {
            @Override
            public void onSucceed(Object data) {
                vipRetryCount = 0;
                waitingDialog.dismiss();
            }

            @Override
            public void onFail(String error) {
                // Same retry rule as requestPay: five immediate retries, then a toast and a reset
                // of the counter.
                if (vipRetryCount < 5) {
                    vipRetryCount++;
                    refreshVipStatus();
                } else {
                    waitingDialog.dismiss();
                    vipRetryCount = 0;
                    UIHelper.showToastLong(mActivity, "数据刷新失败，请重新登录确认VIP状态，谢谢");
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(LoginEvent dataEvent) {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
        UserInfo user = AppHelper.getCurrentUser();
        int countDown = user.getCount_down();
        // A rise in count_down since creation counts as a successful purchase. For example, 0 at
        // creation and 30 now is a success, while an unchanged value is tracked as a failure.
        if (countDown > initialCountDown) {
            UIHelper.showToastShort(mActivity, "恭喜您VIP开通成功！");
            notifyDataSetChanged();
            // vip_level is shifted down by one to index EVipLever and kept within the array.
            // vip_level 0 gives index 0, and a level past the last entry maps to that last entry.
            int vipLevel = user.getVip_level() - 1;
            if (vipLevel < 0) {
                vipLevel = 0;
            }
            EVipLever[] levels = EVipLever.values();
            if (vipLevel > levels.length - 1) {
                vipLevel = levels.length - 1;
            }
            UmengEventTracker.getInstance().trackPayResult(mActivity, type, true, payMode);
            UmengEventTracker.getInstance().trackVipPaySuccess(mActivity, levels[vipLevel]);
        } else {
            UmengEventTracker.getInstance().trackPayResult(mActivity, type, false, payMode);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstResume) {
            firstResume = false;
        } else {
            // Each later resume checks the VIP status again, since a payment finished outside this
            // screen may have changed it.
            refreshVipStatus();
        }
    }

    @Override
    protected String getPageName() {
        return "VIP-通道";
    }
}
