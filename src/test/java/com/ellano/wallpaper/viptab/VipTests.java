package com.ellano.wallpaper.viptab;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.http.HttpApi;
import com.ellano.wallpaper.http.HttpCallback;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.fragment.vip.FragmentVipNew;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;

import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP tests' own server: stubs/server/server.py started on the shared server's port + 1000 with a copy of
 * data.json that holds extra users, the VIP ones (and one whose VIP has run out) with vip_level/vip_end set. Only this
 * test code makes a user VIP.
 */
final class VipTests {
    static final String PASSWORD = "123456";
    private static final int USERS = 200;
    private static final int LAPSED = USERS;
    private static String shared;
    private static String own;
    private static int next;

    private VipTests() {
    }

    /** Points the app at the VIP tests' server (call in @Before). */
    static void useServer() {
        shared = TestServer.url();
        own = TestServer.own(1000, data -> {
            JsonArray users = data.getAsJsonArray("users");
            for (int i = 0; i <= LAPSED; i++) {
                JsonObject u = new JsonObject();
                u.addProperty("user_id", 9000 + i);
                u.addProperty("mobile", phone(i));
                u.addProperty("password", PASSWORD);
                u.addProperty("nickname", "测试" + i);
                u.addProperty("gender", 1);
                u.addProperty("age", 20);
                u.addProperty("signature", "");
                if (i % 2 == 1 || i == LAPSED) {
                    u.addProperty("vip_level", 1);
                    // the last user's VIP ran out yesterday
                    u.addProperty("vip_end", System.currentTimeMillis() / 1000 + (i == LAPSED ? -1 : 30) * 86400);
                }
                users.add(u);
            }
        });
        TestServer.point(own);
    }

    /** Points the app back at the shared server (call in @After). */
    static void leaveServer() {
        TestServer.point(shared);
    }

    private static String phone(int i) {
        return "1390000" + (9000 + i);
    }

    /** Logs a fresh user in through the app's login call, as LoginActivity does (a VIP one or not); null logs out. */
    static void login(Boolean vip) {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), null);
        if (vip != null) {
            login(next++ * 2 + (vip ? 1 : 0));
        }
    }

    /** Logs in the user whose VIP has run out. */
    static void loginLapsed() {
        login(LAPSED);
    }

    private static void login(int i) {
        AtomicBoolean done = new AtomicBoolean();
        HttpApi.get().login(phone(i), PASSWORD, new HttpCallback<UserInfoData>() {
            @Override
            public void onSucceed(UserInfoData data) {
                PreferencesUtils.saveUserAccount(RuntimeEnvironment.getApplication(), phone(i));
                PreferencesUtils.saveUserPassword(RuntimeEnvironment.getApplication(), PASSWORD);
                PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), data.getData().getInfo());
                done.set(true);
            }

            @Override
            public void onFail(String error) {
                throw new AssertionError(error);
            }
        });
        TestServer.waitUntil(done::get);
    }

    /** What the server holds: the reply of a service asked as the logged-in user (fields as name, value pairs). */
    static String ask(String service, Object... fields) {
        String[] form = new String[fields.length + 2];
        form[0] = "service";
        form[1] = service;
        for (int i = 0; i < fields.length; i++) {
            form[i + 2] = String.valueOf(fields[i]);
        }
        return TestServer.post(form);
    }

    /** MainActivity on the VIP tab, its page {@code page} (美图 0, 视频 1, 关注 2) shown; returns that page. */
    static Fragment vipTab(int page) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(2).performClick();
        TestServer.waitUntil(() -> vip(main) != null && vip(main).getView() != null);
        ViewPager pager = vip(main).getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(page);
        Fragment shown = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page);
        TestServer.waitUntil(() -> shown.getView() != null);
        return shown;
    }

    private static Fragment vip(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentVipNew) {
                return f;
            }
        }
        return null;
    }

    /** Waits until the list under root holds at least n rows (header and footer included) and lays it out. */
    static RecyclerView rows(View root, int n) {
        RecyclerView list = (RecyclerView) root.findViewById(R.id.jj_recyclerView);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    /** The view of adapter position i, bound. */
    static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** Builds the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent + ", not " + type.getSimpleName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
