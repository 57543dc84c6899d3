/*
 * Activity that receives WeChat SDK callbacks, shows the pay result layout, and relays payment
 * outcomes to the app through EventBus as an IntValueEvent before closing. A null response posts
 * -1, and a response of type 5 posts its error code. Any other response leaves the activity open.
 */
package com.ellano.wallpaper.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.jiujie.base.util.UIHelper;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.ellano.wallpaper.R;
import com.ellano.wallpaper.event.EventBusObject;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pay_result);

        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");

        // The SDK reads the launching intent and calls back onReq or onResp on this handler.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent keeps getIntent current when the activity is reused for a
        // later callback.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        UIHelper.showLog("onReq, req = " + req);
        UIHelper.showLog("onReq, req = " + req + "," + req.getType() + "," + req.openId + "," + req.transaction);
    }

    @Override
    public void onResp(BaseResp resp) {
        if (null == resp) {
            UIHelper.showLog("onResp, resp = null");
            EventBus.getDefault().post(new EventBusObject.IntValueEvent(-1));
            finish();
            return;
        }
        UIHelper.showLog("onResp, errCode = " + resp.errCode + "," + resp.errStr + "," + resp.openId + ",type:" + resp.getType());
        // 5: 微信支付结果
        if (resp.getType() == 5) {
            EventBus.getDefault().post(new EventBusObject.IntValueEvent(resp.errCode));
            finish();
        }
    }
}
