package com.ellano.wallpaper.me;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Me tab tests. */
final class Me {
    private Me() {
    }

    /**
     * ButterKnife's click listeners take one tap per frame: a tap closes a static guard and posts its reopening. A
     * test that ends before the main looper runs that post leaves the guard closed for the next test.
     */
    static void reopenTaps() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps the view, then lets a frame pass. */
    static void tap(View view) {
        view.performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Starts the main screen on the Me tab (4); returns the activity. */
    static MainActivity tab() {
        reopenTaps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        TestServer.waitUntil(() -> main.findViewById(R.id.me_about) != null);
        return main;
    }

    /** Clicks the Me tab's entry and builds the activity it starts, of the given type. */
    static <T extends Activity> T open(Activity from, int entry, Class<T> type) {
        tap(from, entry);
        return next(from, type);
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + (intent == null ? null : intent.getComponent()));
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Waits until the list holds at least n rows. */
    static RecyclerView rows(View root, int id, int n) {
        RecyclerView list = root.findViewById(id);
        TestServer.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= n);
        return list;
    }

    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    static boolean shows(Activity activity, String text) {
        return TestServer.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** Calls a service of the server directly, as the current user; returns the reply's text. */
    static String call(String... fields) {
        return TestServer.post(fields);
    }

    /** Registers a fresh user on the server and keeps its session as the login screen does. */
    static void login() {
        TestServer.loginFreshUser();
    }

    /**
     * Runs the body with the app pointed at a server of its own whose data file holds one VIP user (no service makes a
     * user VIP), logged in as that user; the app goes back to the shared server after.
     */
    static void asVip(Runnable body) {
        String shared = TestServer.url();
        TestServer.point(TestServer.own(3000, data -> {
            com.google.gson.JsonObject u = com.google.gson.JsonParser.parseString("{\"user_id\":8800,\"mobile\":\"13900008800\","
                    + "\"password\":\"secret12\",\"nickname\":\"会员\",\"gender\":1,\"age\":20,\"signature\":\"\",\"vip_level\":1}").getAsJsonObject();
            u.addProperty("vip_end", System.currentTimeMillis() / 1000 + 30 * 86400);
            data.getAsJsonArray("users").add(u);
        }));
        try {
            AppHelper.setCurrentUser(null);
            UserInfoData data = new Gson().fromJson(call("service", "User.PostLogin", "mobile", "13900008800", "password", "secret12"), UserInfoData.class);
            PreferencesUtils.saveUserAccount(RuntimeEnvironment.getApplication(), "13900008800");
            PreferencesUtils.saveUserPassword(RuntimeEnvironment.getApplication(), "secret12");
            PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), data.getData().getInfo());
            body.run();
        } finally {
            TestServer.point(shared);
            logout();
        }
    }

    static void logout() {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), null);
        AppHelper.setCurrentUser(null);
    }
}
