package com.ellano.wallpaper.vipmodule;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellano.vip.http.VipApi;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.http.HttpApi;
import com.ellano.wallpaper.http.HttpCallback;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.jiujie.base.adapter.BaseRecyclerViewAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP module tests' own server: stubs/server/server.py on the shared port + 2000 with a copy of data.json holding
 * extra users, the odd ones VIP (vip_level/vip_end). Only this test code makes a user VIP. App and module point at it.
 */
final class VipModule {
    private static final int USERS = 60;
    private static String shared;
    private static String own;
    private static int next;

    private VipModule() {
    }

    static void useServer() {
        shared = TestServer.url();
        own = TestServer.own(2000, data -> {
            JsonArray users = data.getAsJsonArray("users");
            for (int i = 0; i < USERS; i++) {
                JsonObject u = JsonParser.parseString("{\"gender\":1,\"age\":20,\"signature\":\"\",\"password\":\"123456\"}").getAsJsonObject();
                u.addProperty("user_id", 8000 + i);
                u.addProperty("mobile", "1390000" + (8000 + i));
                u.addProperty("nickname", "模块" + i);
                if (i % 2 == 1) {
                    u.addProperty("vip_level", 1);
                    u.addProperty("vip_end", System.currentTimeMillis() / 1000 + 30 * 86400);
                }
                users.add(u);
            }
        });
        TestServer.point(own);
    }

    static void leaveServer() {
        TestServer.point(shared);
    }

    /** A GET on the tests' server; null when it does not answer. */
    static String get(String query) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(own + "vip-api/Public/demo/index.php?" + query).openConnection();
            try (Scanner s = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return s.next();
            }
        } catch (Exception e) {
            return null;
        }
    }

    /** Logs a fresh user in through the app's login call (VIP or not); null logs out. Returns the user id. */
    static int login(Boolean vip) {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), null);
        if (vip == null) {
            return 0;
        }
        AtomicBoolean done = new AtomicBoolean();
        HttpApi.get().login(phone(vip), "123456", new HttpCallback<UserInfoData>() {
            @Override
            public void onSucceed(UserInfoData data) {
                PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), data.getData().getInfo());
                done.set(true);
            }

            @Override
            public void onFail(String error) {
                throw new AssertionError(error);
            }
        });
        TestServer.waitUntil(done::get);
        return AppHelper.getUserId();
    }

    /** The phone of a fresh user of the tests' server (password 123456), a VIP one or not. */
    static String phone(boolean vip) {
        return "1390000" + (8000 + next++ * 2 + (vip ? 1 : 0));
    }

    /** A VIP service as the logged-in user, straight to the server (to set up or read its state). */
    static String call(String service, String params) {
        return get("service=" + service + "&userId=" + AppHelper.getUserId() + "&token=" + AppHelper.getToken() + "&" + params);
    }

    /** A plain activity of the host app, from which VipApi opens the module's screens. */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** Builds the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The visible texts of a screen laid out tall, so that its lists bind all their rows. */
    static String texts(Activity a) {
        View root = a.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 6000);
        return TestServer.texts(root);
    }

    /** Waits until the screen shows the given line. */
    static void sees(Activity a, String line) {
        try {
            TestServer.waitUntil(() -> texts(a).contains(line + "\n"));
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + line + "\" in:\n" + texts(a));
        }
    }

    private static int count(RecyclerView list) {
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        return adapter instanceof BaseRecyclerViewAdapter ? ((BaseRecyclerViewAdapter) adapter).getCount() : adapter.getItemCount();
    }

    /** Waits until the list shows n items (any, for n < 0; header and footer not counted) and lays it out. */
    static RecyclerView rows(View root, int id, int n) {
        TestServer.waitUntil(() -> root.findViewById(id) != null);
        RecyclerView list = (RecyclerView) root.findViewById(id);
        TestServer.waitUntil(() -> list.getAdapter() != null && (n < 0 ? count(list) > 0 : count(list) == n));
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 4000);
        return list;
    }
}
