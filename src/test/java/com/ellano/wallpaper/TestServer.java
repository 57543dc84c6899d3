package com.ellano.wallpaper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.vip.http.SingletonHttpMethods;
import com.ellano.vip.http.VipApi;
import com.ellano.wallpaper.http.HttpManager;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import static org.robolectric.Shadows.shadowOf;

/** Starts stubs/server once per test JVM (unless one already answers) and helps tests wait on it. */
public final class TestServer {
    private static String shared;
    private static final Set<Integer> started = new HashSet<>();

    private TestServer() {
    }

    /** The server the app is pointed at (the shared one unless a test pointed it elsewhere), started if need be. */
    public static synchronized String url() {
        String url = System.getProperty("wallpaper.server", "http://127.0.0.1:8765/");
        if (shared == null) {
            shared = url;
        }
        if (!answers(url)) {
            start(url);
        }
        return url;
    }

    /**
     * A server of the tests' own on the shared server's port + offset, started once per JVM with a copy of data.json
     * that edit changes: only the tests make a user VIP or switch ads on, this way. Returns its url.
     */
    public static synchronized String own(int offset, Consumer<JsonObject> edit) {
        try {
            String url = "http://127.0.0.1:" + (new URL(shared == null ? url() : shared).getPort() + offset) + "/";
            if (started.add(offset)) {
                JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                        StandardCharsets.UTF_8)).getAsJsonObject();
                edit.accept(data);
                File file = File.createTempFile("server-data", ".json");
                file.deleteOnExit();
                Files.write(file.toPath(), data.toString().getBytes(StandardCharsets.UTF_8));
                start(url, "--data", file.getPath());
            }
            return url;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Points the app and the VIP module at the server: their HTTP clients are made anew and read the url. */
    public static void point(String url) {
        System.setProperty("wallpaper.server", url);
        System.setProperty("vip.server", url);
        HttpManager.get().reset();
        HttpManager.getLongTimeout().reset();
        SingletonHttpMethods.buildBaseParams().reset();
        VipApi.getInstance().reset();
    }

    /** The log of the server the app is pointed at. */
    public static Path log() {
        try {
            return Paths.get(System.getProperty("java.io.tmpdir"), "wallpaper-server-" + new URL(url()).getPort() + ".log");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void start(String url, String... args) {
        try {
            int port = new URL(url).getPort();
            List<String> command = new ArrayList<>(Arrays.asList("python3", "stubs/server/server.py", "--port", String.valueOf(port)));
            command.addAll(Arrays.asList(args));
            ProcessBuilder builder = new ProcessBuilder(command);
            builder.redirectErrorStream(true).redirectOutput(new File(System.getProperty("java.io.tmpdir"), "wallpaper-server-" + port + ".log"));
            Process process = builder.start();
            Runtime.getRuntime().addShutdownHook(new Thread(() -> {
                process.destroy();
                try {
                    process.waitFor(5, java.util.concurrent.TimeUnit.SECONDS);
                } catch (InterruptedException ignored) {
                }
            }));
            long end = System.currentTimeMillis() + 15000;
            while (!answers(url) && System.currentTimeMillis() < end) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException("server did not start", e);
        }
    }

    private static boolean answers(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(300);
            connection.getResponseCode();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Posts a service of the app's protocol straight to the server, as the app's current user if one is logged in
     * and the fields name no token
     * (fields as name, value pairs: "service", "User.PostCode", "mobile", ...); returns the reply's text.
     */
    public static String post(String... fields) {
        try {
            StringBuilder body = new StringBuilder("plat=38");
            UserInfo user = AppHelper.getCurrentUser();
            if (user != null && !Arrays.asList(fields).contains("token")) {
                body.append("&userId=").append(user.getUser_id()).append("&token=").append(user.getToken());
            }
            for (int i = 0; i < fields.length; i += 2) {
                body.append('&').append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
            }
            HttpURLConnection c = (HttpURLConnection) new URL(url() + "api-2.1/Public/demo/index.php").openConnection();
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

    /** The last SMS code the server printed for the phone. */
    public static String smsCode(String phone) {
        try {
            Matcher m = Pattern.compile("SMS code for " + phone + ": (\\d+)").matcher(new String(Files.readAllBytes(log()), StandardCharsets.UTF_8));
            String code = null;
            while (m.find()) {
                code = m.group(1);
            }
            return code;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Registers a fresh user (password secret12) and keeps its session as the login screen does; returns the phone. */
    public static String loginFreshUser() {
        AppHelper.setCurrentUser(null);
        String phone = "13" + (100000000 + (int) (Math.random() * 900000000));
        post("service", "User.PostCode", "mobile", phone);
        UserInfoData data = new Gson().fromJson(post("service", "User.PostReg", "mobile", phone, "password", "secret12",
                "code", smsCode(phone)), UserInfoData.class);
        PreferencesUtils.saveUserAccount(RuntimeEnvironment.getApplication(), phone);
        PreferencesUtils.saveUserPassword(RuntimeEnvironment.getApplication(), "secret12");
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), data.getData().getInfo());
        return phone;
    }

    /** Runs the main looper, with real time passing for the server's replies, until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        throw new AssertionError("condition not met in 30 s");
    }

    /** The visible texts under a view, one line each, for tests and for the start program. */
    public static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
