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

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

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
     * Runs the body with the app pointed at a server of its own (port + 2000) whose data file holds one VIP user
     * (no service makes a user VIP), logged in as that user; the app goes back to the shared server after.
     */
    static void asVip(Runnable body) {
        String shared = TestServer.url();
        try {
            String vip = "http://127.0.0.1:" + (new URL(shared).getPort() + 2000) + "/";
            if (vipServer == null) {
                com.google.gson.JsonObject data = com.google.gson.JsonParser.parseString(new String(Files.readAllBytes(
                        Paths.get("stubs/server/data.json")), StandardCharsets.UTF_8)).getAsJsonObject();
                com.google.gson.JsonObject u = new com.google.gson.JsonObject();
                u.addProperty("user_id", 8800);
                u.addProperty("mobile", "13900008800");
                u.addProperty("password", "secret12");
                u.addProperty("nickname", "会员");
                u.addProperty("gender", 1);
                u.addProperty("age", 20);
                u.addProperty("signature", "");
                u.addProperty("vip_level", 1);
                u.addProperty("vip_end", System.currentTimeMillis() / 1000 + 30 * 86400);
                data.getAsJsonArray("users").add(u);
                java.io.File file = java.io.File.createTempFile("me-vip", ".json");
                file.deleteOnExit();
                Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
                vipServer = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(new URL(vip).getPort()),
                        "--data", file.getPath()).redirectErrorStream(true).redirectOutput(new java.io.File(
                        System.getProperty("java.io.tmpdir"), "me-vip-server.log")).start();
                Runtime.getRuntime().addShutdownHook(new Thread(vipServer::destroy));
            }
            point(vip);
            long end = System.currentTimeMillis() + 15000;
            while (true) {
                try (java.net.Socket socket = new java.net.Socket("127.0.0.1", new URL(vip).getPort())) {
                    break;
                } catch (java.io.IOException e) {
                    if (System.currentTimeMillis() > end) {
                        throw e;
                    }
                    Thread.sleep(100);
                }
            }
            AppHelper.setCurrentUser(null);
            UserInfoData data = new Gson().fromJson(call("service", "User.PostLogin", "mobile", "13900008800", "password", "secret12"), UserInfoData.class);
            PreferencesUtils.saveUserAccount(RuntimeEnvironment.getApplication(), "13900008800");
            PreferencesUtils.saveUserPassword(RuntimeEnvironment.getApplication(), "secret12");
            PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), data.getData().getInfo());
            body.run();
        } catch (java.io.IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        } finally {
            point(shared);
            logout();
        }
    }

    private static Process vipServer;

    private static void point(String url) {
        System.setProperty("wallpaper.server", url);
        com.ellano.wallpaper.http.HttpManager.get().reset();
        com.ellano.wallpaper.http.HttpManager.getLongTimeout().reset();
    }

    static void logout() {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), null);
        AppHelper.setCurrentUser(null);
    }
}
