package com.ellano.wallpaper.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.fragment.FragmentCategory;
import com.ellano.wallpaper.ui.fragment.FragmentHomeNew;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the Home and Category tests. */
final class Home {
    private Home() {
    }

    /** Starts the main screen and opens tab i (0 首页, 1 分类); returns the tab's fragment. */
    static Fragment tab(int i) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(i).performClick();
        Class<?> type = i == 0 ? FragmentHomeNew.class : FragmentCategory.class;
        Fragment[] tab = new Fragment[1];
        TestServer.waitUntil(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    tab[0] = f;
                }
            }
            return tab[0] != null;
        });
        return tab[0];
    }

    /** 首页 page i (0 推荐, 1 精选, 2 专题). */
    static Fragment page(int i) {
        Fragment home = tab(0);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        pager.setCurrentItem(i);
        TestServer.waitUntil(() -> home.getChildFragmentManager().getFragments().size() > i);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Waits until the list under root holds at least n rows (header and footer included). */
    static RecyclerView rows(View root, int id, int n) {
        TestServer.waitUntil(() -> root.findViewById(id) != null
                && ((RecyclerView) root.findViewById(id)).getAdapter().getItemCount() >= n);
        return root.findViewById(id);
    }

    static RecyclerView rows(View root, int n) {
        return rows(root, R.id.jj_recyclerView, n);
    }

    /** Scrolls row i of the list into view and returns its view. */
    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Clicks the view and returns the intent its activity started. */
    static Intent click(Activity activity, View view) {
        view.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("nothing started");
        }
        return next;
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Calls a service of the server directly, as the current user; returns the reply's text. */
    static String call(String... fields) {
        try {
            StringBuilder body = new StringBuilder("plat=38");
            UserInfo user = AppHelper.getCurrentUser();
            if (user != null) {
                body.append("&userId=").append(user.getUser_id()).append("&token=").append(user.getToken());
            }
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + "api-2.1/Public/demo/index.php").openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return in.next();
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a fresh user on the server and keeps its session as the login screen does. */
    static void login() {
        AppHelper.setCurrentUser(null);
        String phone = "139" + (10000000 + (int) (Math.random() * 90000000));
        call("service", "User.PostCode", "mobile", phone);
        String code = null;
        try {
            int port = new URL(TestServer.url()).getPort();
            Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(new String(Files.readAllBytes(
                    Paths.get(System.getProperty("java.io.tmpdir"), "wallpaper-server-" + port + ".log")), StandardCharsets.UTF_8));
            while (m.find()) {
                code = m.group(1);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        UserInfoData data = new Gson().fromJson(call("service", "User.PostReg", "mobile", phone, "password", "secret12", "code", code), UserInfoData.class);
        PreferencesUtils.saveUserAccount(RuntimeEnvironment.getApplication(), phone);
        PreferencesUtils.saveUserPassword(RuntimeEnvironment.getApplication(), "secret12");
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), data.getData().getInfo());
    }

    static void logout() {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), null);
        AppHelper.setCurrentUser(null);
    }
}
