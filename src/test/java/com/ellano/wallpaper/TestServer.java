package com.ellano.wallpaper;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/** Starts stubs/server once per test JVM (unless one already answers) and helps tests wait on it. */
public final class TestServer {
    private static Process process;

    private TestServer() {
    }

    public static synchronized String url() {
        String url = System.getProperty("wallpaper.server", "http://127.0.0.1:8765/");
        if (!answers(url)) {
            try {
                int port = new URL(url).getPort();
                ProcessBuilder builder = new ProcessBuilder("python3", "stubs/server/server.py", "--port", String.valueOf(port));
                builder.redirectErrorStream(true).redirectOutput(new File(System.getProperty("java.io.tmpdir"), "wallpaper-server-" + port + ".log"));
                process = builder.start();
                Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
                long end = System.currentTimeMillis() + 15000;
                while (!answers(url) && System.currentTimeMillis() < end) {
                    Thread.sleep(100);
                }
            } catch (Exception e) {
                throw new IllegalStateException("server did not start", e);
            }
        }
        return url;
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
