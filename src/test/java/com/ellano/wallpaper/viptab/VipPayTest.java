/*
 * Drives the VIP purchase flows against the VIP tests' own server: each test logs a user in
 * through VipTests, opens screens with Robolectric and reads back what the server recorded. The
 * payment tests share plansFromTheGate, which walks from a refused VIP check to the plan list and
 * its pay dialog. The call method blocks on an HttpManager request until its subscriber fires. The
 * queriedOrders method scans the server log for order queries, so a test can tell which order a
 * pay screen checked. The payment tests assert the user stays non-VIP afterwards.
 */
package com.ellano.wallpaper.viptab;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.http.HttpSubscriber;
import com.ellano.wallpaper.model.PayOrderData;
import com.ellano.wallpaper.ui.activity.common.PayActivity;
import com.ellano.wallpaper.ui.activity.vip.VipWayActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.util.VipCheckUtil;
import com.ellano.wallpaper.event.EventBusObject;
import com.ellano.wallpaper.util.pay.PayWeiXin;
import com.ellano.wallpaper.wxapi.AppRegister;
import com.ellano.wallpaper.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseResp;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Buying or renewing VIP with the Alipay result, the WeChat pay callback and registration. */
@RunWith(RobolectricTestRunner.class)
public class VipPayTest {

    @Rule
    public final FreshApp freshApp = new FreshApp();

    @Before
    public void server() throws Exception {
        // Each test talks to the VIP server, where the extra VIP and lapsed users exist; back must
        // point the app at the shared server again, or later test classes would keep using this
        // one.
        VipTests.useServer();
    }

    @After
    public void back() {
        VipTests.leaveServer();
    }

    /**
     * Returns an empty string once the latest dialog is closed, so an assertion on a dismissed
     * dialog reports an empty text instead of stale text.
     */
    private static String dialogText() {
        return ShadowDialog.getLatestDialog().isShowing() ? TestServer.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()) : "";
    }

    /** The reply of a server call made through the app's HttpManager: its data, or the failure text. */
    private static <T> Object call(Consumer<HttpSubscriber<T>> request) {
        // A one-element array lets the anonymous subscriber hand the reply out; a null data or
        // null error leaves the slot empty, and the wait below never sees a reply.
        Object[] result = new Object[1];
        request.accept(new HttpSubscriber<T>() {
            @Override
            public void onSucceed(T data) {
                result[0] = data;
            }

            @Override
            public void onFail(String error) {
                result[0] = error;
            }
        });
        // Polls until one callback has filled the slot. The result is either T or the failure
        // String, so a caller's cast turns a failure into a ClassCastException.
        TestServer.waitUntil(() -> result[0] != null);
        return result[0];
    }

    /** The orders the app asked the server about, oldest first (from the server's log). */
    private static List<String> queriedOrders() {
        List<String> orders = new ArrayList<>();
        try {
            // Rereads the whole log on each call and collects every goodsId after "orderquery" in
            // file order; \S* also accepts an empty id. For example, queries for A and then B
            // yield [A, B].
            Matcher m = Pattern.compile("orderquery goodsId=(\\S*)").matcher(new String(Files.readAllBytes(TestServer.log()), "UTF-8"));
            while (m.find()) {
                orders.add(m.group(1));
            }
        } catch (java.io.IOException e) {
            // Wraps the checked exception, so callers inside waitUntil lambdas need no try.
            throw new IllegalStateException(e);
        }
        return orders;
    }

    /** From the VIP gate to the plans and the pay dialog; Alipay answers unpaid and the user stays non-VIP. */
    private static VipWayActivity plansFromTheGate() {
        // A non-VIP user, so requireVip refuses and shows the gate dialog, whose right button
        // leads to the plans.
        VipTests.login(false);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(VipCheckUtil.requireVip(host, 1));
        ShadowDialog.getLatestDialog().findViewById(R.id.dve_btn_right).performClick();
        // Fails unless the gate started VipWayActivity, then builds it from that very intent.
        VipWayActivity way = VipTests.next(host, VipWayActivity.class);
        RecyclerView plans = VipTests.rows(way.getWindow().getDecorView(), 3);
        // The first plan; TestServer.texts joins its text views one per line.
        assertEquals("月度会员\n30天\n￥15\n原价: 30\n开通\n", TestServer.texts(VipTests.row(plans, 0)));
        // Opening a plan shows the pay dialog that the callers act on next.
        VipTests.row(plans, 0).findViewById(R.id.vwi_btn_open).performClick();
        return way;
    }

    @Test
    public void buyVipWithAlipayStaysUnpaid() throws Exception {
        VipWayActivity way = plansFromTheGate();
        // Counts the queries already in the log, so only the query this payment causes is looked
        // at, at index before.
        int before = queriedOrders().size();
        ShadowDialog.getLatestDialog().findViewById(R.id.dp_btn_right).performClick();
        // The app queries the order after the Alipay call returns.
        TestServer.waitUntil(() -> queriedOrders().size() > before);
        String order = queriedOrders().get(before);
        assertTrue(order, order.matches("\\d{18}"));
        // The pay dialog closes after the query.
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // The server reports the payment as not done.
        assertTrue(VipTests.ask("Payment.Result").contains("\"info\": false"));
        assertFalse(AppHelper.isVip2());
        // Finishes the plans screen so it does not outlive the test.
        way.finish();
    }

    @Test
    public void wechatPayCallbackMakesThePayScreenAskTheServer() throws Exception {
        VipWayActivity way = plansFromTheGate();
        // Selects WeChat in the pay dialog before confirming.
        ShadowDialog.getLatestDialog().findViewById(R.id.dp_weixin).performClick();
        TestServer.waitUntil(() -> true);
        ShadowDialog.getLatestDialog().findViewById(R.id.dp_btn_right).performClick();
        TestServer.waitUntil(() -> "您未安装微信客户端".equals(ShadowToast.getTextOfLatestToast()));

        // WeChat is not installed here, so no payment starts; as PayManager does once WeChat takes an order:
        PayWeiXin order = (PayWeiXin) call((HttpSubscriber<PayWeiXin> s) -> HttpManager.get().createWxOrder(1, s));
        // Posts the order's goods id on the default EventBus; this is the id that must later reach
        // the server as an order query.
        EventBus.getDefault().post(new EventBusObject.StringValueEvent(order.getData().getInfo().getGoodsid()));
        // Builds the WeChat result screen directly and hands it a response of type 5; that
        // response must make it finish.
        WXPayEntryActivity callback = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        callback.onResp(new BaseResp() {
            @Override
            public int getType() {
                return 5;
            }
        });
        assertTrue(callback.isFinishing());
        // The pay screen reacted if the posted id shows up in the server's order queries.
        TestServer.waitUntil(() -> queriedOrders().contains(order.getData().getInfo().getGoodsid()));
        TestServer.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertFalse(AppHelper.isVip2());
        way.finish();
    }

    @Test
    public void wechatRegistrationReceiverIsInTheManifest() {
        // Resolves the receivers declared for this action in the app's manifest; the first one
        // must be an AppRegister.
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(refresh).get(0) instanceof AppRegister);
    }

    @Test
    public void vipGateAsksToLogInThenToPayAndLetsVipThrough() {
        // With no user, the gate asks for a login, and its left button finishes the host activity.
        VipTests.login(null);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(VipCheckUtil.requireVip(host, 1));
        assertTrue(dialogText(), dialogText().contains("请您先登录确认身份哦"));
        ShadowDialog.getLatestDialog().findViewById(R.id.dve_btn_left).performClick();
        assertTrue(host.isFinishing());

        // A non-VIP user is offered VIP instead.
        VipTests.login(false);
        Activity other = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(VipCheckUtil.requireVip(other, 1));
        assertTrue(dialogText(), dialogText().contains("您目前还不是VIP会员"));

        // The user whose vip_end lies in the past is told the VIP ran out and offered to renew.
        VipTests.loginLapsed();
        Activity lapsed = Robolectric.buildActivity(Activity.class).setup().get();
        assertFalse(VipCheckUtil.requireVip(lapsed, 1));
        assertTrue(dialogText(), dialogText().contains("您的VIP特权已到期") && dialogText().contains("继续开通"));

        VipTests.login(true);
        Activity vip = Robolectric.buildActivity(Activity.class).setup().get();
        // Clears the recorded dialogs, so the null check below proves requireVip opened none for a
        // VIP user.
        ShadowDialog.reset();
        assertTrue(VipCheckUtil.requireVip(vip, 1));
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void webPayOrderOpensItsPageAndStaysUnpaid() {
        VipTests.login(false);
        // Creates a payment order on the server with argument 3 through the app's HttpManager.
        PayOrderData web = (PayOrderData) call((HttpSubscriber<PayOrderData> s) -> HttpManager.get().createPaymentOrder(3, s));
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // PayActivity must load the order's pay page in its WebView, with the order's goodsId in
        // the query string.
        PayActivity.start(host, web.getData().getInfo());
        PayActivity page = VipTests.next(host, PayActivity.class);
        String url = shadowOf((WebView) page.findViewById(R.id.i_webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://pay.example/External/pay.html?") && url.contains("goodsId=" + web.getData().getInfo().getGoodsId()));
        // Opening the page pays nothing.
        assertTrue(VipTests.ask("Payment.Result").contains("\"info\": false"));
    }
}
