/*
 * Starts WeChat and Alipay payments from an Activity and reports their outcomes through EventBus.
 * getInstance returns one lazily created instance. payWeiXin checks the WeChat client, sends a
 * PayReq built from the server's order fields, and posts the goods id. payZhiFuBao runs the
 * blocking Alipay call on a new thread, stores the order id in the shared orderId field, and sends
 * the raw result map to handler. handleMessage then turns that map into a success or failure
 * StringFlagEvent carrying the same order id.
 */
package com.ellano.wallpaper.util.pay;

import android.app.Activity;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.jiujie.base.APP;
import com.jiujie.base.jk.MyHandlerInterface;
import com.jiujie.base.util.MyHandler;
import com.jiujie.base.util.UIHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ellano.wallpaper.app.AppConfig;
import com.ellano.wallpaper.event.EventBusObject;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PayManager implements MyHandlerInterface {

    /**
     * Message code for an Alipay result; handleMessage ignores every other code.
     */
    private static final int MSG_PAY_RESULT = 1;
    private static PayManager instance;
    private final MyHandler handler = new MyHandler(this);
    /**
     * Order id of the latest Alipay payment. It is written on the worker thread just before the
     * result message is sent and read in handleMessage; a later payment overwrites it.
     */
    private String orderId;

    private PayManager() {
    }

    public static PayManager getInstance() {
        if (instance == null) {
            instance = new PayManager();
        }
        return instance;
    }

    /**
     * 调起微信支付
     */
    public void payWeiXin(Activity activity, PayWeiXin.Info info) {
        // A null order is rejected with a toast before any WeChat API call is made.
        if (info == null) {
            UIHelper.showToastShort(activity, "订单数据异常");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(activity, null);
        api.registerApp("YOUR_WEIXIN_APP_ID");

        // These two checks stop early with a toast: either no WeChat client is installed, or the
        // client cannot handle payment requests.
        if (!api.isWXAppInstalled()) {
            UIHelper.showToastShort(activity, "您未安装微信客户端");
            return;
        }

        if (!api.isWXAppSupportAPI()) {
            UIHelper.showToastShort(activity, "您的微信版本不支持微信支付");
            return;
        }

        try {
            PayReq req = new PayReq();
            req.appId = info.getAppid();
            req.partnerId = info.getPartnerid();
            req.prepayId = info.getPrepayid();
            req.nonceStr = info.getNoncestr();
            req.timeStamp = info.getTimestamp();
            req.packageValue = info.getPackageX();
            req.sign = info.getSign();
            boolean sendSuccess = api.sendReq(req);

            // This is posted right after sendReq whatever sendReq returned, so listeners learn the
            // goods id of the attempted purchase, not that payment succeeded.
            EventBus.getDefault().post(new EventBusObject.StringValueEvent(info.getGoodsid()));

            // Debug builds log whether the request was handed to WeChat, and an MD5 computed
            // locally over the request fields in name order next to the server's sign, so the two
            // can be compared.
            if (APP.isDeBug) {
                UIHelper.showLog("PayUtil==sendReq sendSuccess:" + sendSuccess);

                StringBuilder builder = new StringBuilder();
                builder.append("appid=").append(info.getAppid())
                        .append("&noncestr=").append(info.getNoncestr())
                        .append("&package=").append(info.getPackageX())
                        .append("&partnerid=").append(info.getPartnerid())
                        .append("&prepayid=").append(info.getPrepayid())
                        .append("&timestamp=").append(info.getTimestamp())
                        .append("&key=").append("YOUR_WEIXIN_PAY_KEY");
                String text = builder.toString();

                UIHelper.showLog("加密前：text:" + text);
                UIHelper.showLog("自己加密出来的结果：sign：" + UIHelper.md5(text));
                UIHelper.showLog("服务端加密出来的结果：sign：" + info.getSign());
            }
        } catch (Exception e) {
            // An exception while building or sending the request is logged and shown as a toast;
            // if it is thrown before the EventBus post, no event is sent.
            UIHelper.showLog("PayUtil==异常：" + e.getMessage());
            UIHelper.showToastShort(activity, "微信支付失败，请重试");
        }
    }

    /**
     * 调起支付宝支付
     */
    public void payZhiFuBao(Activity activity, PayZhiFuBaoOrderData.Info info) {

        if (AppConfig.isSplashShown) {
            // When AppConfig.isSplashShown is true, the Alipay SDK is switched to its sandbox
            // environment before the task is built.
            EnvUtils.setEnv(EnvUtils.EnvEnum.SANDBOX); //沙箱环境支付
        }
        final Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(activity);
                // payV2 blocks until the Alipay flow ends, which is why this runs on its own
                // thread; the true argument asks the SDK to show its loading UI.
                Map<String, String> result = alipay.payV2(info.getPaydata(), true);
                // This is set before the message is sent, so handleMessage reads this order's id.
                orderId = info.getOrderid();
                UIHelper.showLog("PayUtil==doPay:" + result);
                Message msg = new Message();
                msg.what = MSG_PAY_RESULT;
                msg.obj = result;
                handler.sendMessage(msg);
            }
        };

        new Thread(payRunnable).start();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case MSG_PAY_RESULT: {
                try {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    // PayResult is built from the SDK map. A failed cast or parse falls to the
                    // catch, which reports the order as failed.
                    PayResult payResult = new PayResult(resultMap);
                    String resultInfo = payResult.getResultInfo();
                    String payResultStatus = payResult.getResultStatus();
                    UIHelper.showLog("PayUtil==resultInfo:" + resultInfo);

                    // 判断resultStatus 为"9000"则代表支付成功，其他为支付失败
                    if (TextUtils.equals(payResultStatus, "9000")) {
                        // Only a status of exactly "9000" gives StringFlagEvent(orderId, true);
                        // any other value, including null, takes the false branch.
                        EventBus.getDefault().post(new EventBusObject.StringFlagEvent(orderId, true));
                    } else {
                        EventBus.getDefault().post(new EventBusObject.StringFlagEvent(orderId, false));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    EventBus.getDefault().post(new EventBusObject.StringFlagEvent(orderId, false));
                }
            }
            break;
            default:
                break;
        }
    }

}
