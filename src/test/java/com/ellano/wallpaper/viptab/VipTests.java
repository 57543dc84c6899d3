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
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.fragment.vip.FragmentVipNew;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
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
    static void useServer() throws Exception {
        // ButterKnife's click debouncer re-enables itself through a posted runnable; a test that ends right after a
        // bound click leaves it off for the next test in the sandbox (the looper is reset between tests)
        java.lang.reflect.Field debounce = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.set(null, true);
        shared = TestServer.url();
        if (own == null) {
            URL url = new URL(shared);
            own = "http://127.0.0.1:" + (url.getPort() + 1000) + "/";
            JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                    StandardCharsets.UTF_8)).getAsJsonObject();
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
            File file = File.createTempFile("vip-data", ".json");
            file.deleteOnExit();
            Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
            Process process = new ProcessBuilder("python3", "stubs/server/server.py", "--port",
                    String.valueOf(url.getPort() + 1000), "--data", file.getPath())
                    .redirectErrorStream(true)
                    .redirectOutput(new File(System.getProperty("java.io.tmpdir"), "vip-server-" + (url.getPort() + 1000) + ".log"))
                    .start();
            Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        }
        point(own);
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            try {
                new URL(own).openConnection().getInputStream().close();
                return;
            } catch (java.io.IOException e) {
                if (e instanceof java.io.FileNotFoundException) {
                    return;
                }
                Thread.sleep(100);
            }
        }
    }

    /** The VIP tests' server log. */
    static java.nio.file.Path log() {
        return Paths.get(System.getProperty("java.io.tmpdir"), "vip-server-" + URI.create(own).getPort() + ".log");
    }

    /** Points the app back at the shared server (call in @After). */
    static void leaveServer() {
        point(shared);
    }

    private static void point(String url) {
        System.setProperty("wallpaper.server", url);
        HttpManager.get().reset();
        HttpManager.getLongTimeout().reset();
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
    static String ask(String service, Object... fields) throws Exception {
        StringBuilder form = new StringBuilder("service=" + service + "&token=" + AppHelper.getToken() + "&userId=" + AppHelper.getUserId());
        for (int i = 0; i < fields.length; i += 2) {
            form.append('&').append(fields[i]).append('=').append(URLEncoder.encode(String.valueOf(fields[i + 1]), "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(own + "api-2.1/Public/demo/index.php").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.getOutputStream().write(form.toString().getBytes(StandardCharsets.UTF_8));
        try (Scanner in = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A")) {
            return in.next();
        }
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
