/*
 * Keeps one process-wide count, the sum of each followed anchor's total_add value, and pushes it
 * to registered callbacks. The instance subscribes to EventBus when it is created, and login,
 * logout and follow-change events each trigger a refetch from the server. The fetch result
 * replaces count and is sent to every listener. decreaseCount adjusts the same shared value
 * locally between fetches.
 */
package com.ellano.vip.util;

import com.ellano.vip.bean.BroInfo;
import com.ellano.vip.bean.BroListData;
import com.ellano.vip.callback.ResultCallback;
import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.http.HttpResultSubscriber;
import com.ellano.vip.sdk.VipApi;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BroCountManager {
    /**
     * Last fetched total, minus any local decreases since that fetch; shared by fetchCount and
     * decreaseCount.
     */
    private int count;
    private List<ResultCallback<Integer>> listeners = new ArrayList<>();
    private static BroCountManager instance;

    /**
     * Lazy singleton; the first call also registers the instance with EventBus, through the
     * constructor.
     */
    public static BroCountManager getInstance() {
        if (instance == null) {
            instance = new BroCountManager();
        }
        return instance;
    }

    private BroCountManager() {
        EventBus.getDefault().register(this);
    }

    public void addListener(ResultCallback<Integer> listener) {
        // The new listener gets the current count at once, so it does not have to wait for the
        // next fetch.
        listeners.add(listener);
        listener.onResult(count);
    }

    public void removeListener(ResultCallback<Integer> listener) {
        if (listener != null) {
            for (ResultCallback<Integer> t : listeners) {
                if (t.equals(listener)) {
                    // Only the first equal entry is removed, and the loop breaks straight away, so
                    // it never goes on iterating the list it just changed.
                    listeners.remove(listener);
                    break;
                }
            }
        }
    }

    public void unregister() {
        // After this the cached instance receives no more events; getInstance keeps returning it,
        // and nothing here registers it again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Each of these handlers runs on the main thread, so fetchCount and the listener callbacks
     * start there.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogin(EventBusObject.LoginEvent2 event) {
        fetchCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginOff(EventBusObject.LogoutEvent event) {
        fetchCount();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttentionBroChange(EventBusObject.BroChangeEvent event) {
        fetchCount();
    }

    private void fetchCount() {
        // When VIP is not active no request is made, and count and listeners are left unchanged.
        if (VipApi.isVipActive()) {
            // Only page 1 with up to 100 entries is requested, so anchors beyond the first 100 do
            // not count toward the total.
            SingletonHttpMethods.buildBaseParams().getMyFollowAnchors(1, 100, new HttpResultSubscriber() {
                @Override
                public void onFail(String code) {

                }

                @Override
                public void onSucceed(Object j) {
                    handleBroList((BroListData) j);
                }

                public void handleBroList(BroListData body) {
                    // Resetting before summing makes the result a fresh total; for example,
                    // entries with total_add 3 and 5 give 8.
                    count = 0;
                    List<BroInfo> list = body.getData().getInfo();
                    if (list != null && list.size() > 0) {
                        for (BroInfo broInfo : list) {
                            count += broInfo.getTotal_add();
                        }
                    }
                    if (listeners != null) {
                        for (ResultCallback<Integer> listener : listeners) {
                            if (listener != null) {
                                listener.onResult(count);
                            }
                        }
                    }
                }
            });
        }
    }

    public void decreaseCount(int decrease) {
        // No lower bound is applied here, so a count of 2 decreased by 5 becomes −3 before
        // listeners are notified.
        count = count - decrease;
        if (listeners != null) {
            for (ResultCallback<Integer> listener : listeners) {
                if (listener != null) {
                    listener.onResult(count);
                }
            }
        }
    }
}
