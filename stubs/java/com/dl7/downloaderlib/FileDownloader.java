// Replacement for the dl7 file downloader (own code): real HTTP download with OkHttp.
package com.dl7.downloaderlib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dl7.downloaderlib.entity.FileInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Replacement for the dl7 file downloader (own code): downloads a URL over HTTP (OkHttp) into the
 * download directory under the given file name and reports start, progress, completion and errors
 * to a {@link DownloadListener}. A file arrives as "name.tmp" and is renamed when complete. A
 * second start for a URL that is still downloading only hands the running download the new
 * listener.
 */
public final class FileDownloader {

    private static final String PREFS = "dl7_file_downloader";
    private static final long UPDATE_INTERVAL_MS = 200;

    private static Context sContext;
    private static String sDownloadDir;
    private static OkHttpClient sClient;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "FileDownloader");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Map<String, Task> RUNNING = new HashMap<>();
    private static final Map<String, String> NAMES = new HashMap<>();

    private FileDownloader() {
    }

    /** Call once, e.g. in Application.onCreate. */
    public static void init(Context context) {
        sContext = context.getApplicationContext();
        File dir = sContext.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        if (dir == null) {
            dir = new File(sContext.getFilesDir(), "download");
        }
        sDownloadDir = dir.getAbsolutePath();
    }

    /** directory the files are written to */
    public static String getDownloadDir() {
        if (sDownloadDir == null) {
            return new File(Environment.getExternalStorageDirectory(), "Download").getAbsolutePath();
        }
        return sDownloadDir;
    }

    /** Downloads {@code url} into the download directory as {@code name}; callbacks arrive on the main thread if {@code callbackInMainThread}, else on the download thread. */
    public static void start(String url, String name, DownloadListener listener, boolean callbackInMainThread) {
        if (TextUtils.isEmpty(name)) {
            name = nameFromUrl(url);
        }
        rememberName(url, name);
        synchronized (RUNNING) {
            Task running = RUNNING.get(url);
            if (running != null) {
                running.listener = listener;
                running.mainThread = callbackInMainThread;
                return;
            }
            Task task = new Task(url, name, listener, callbackInMainThread);
            RUNNING.put(url, task);
            EXECUTOR.execute(task);
        }
    }

    /** where the file for {@code url} is (or will be) saved */
    public static String getFilePathByUrl(String url) {
        String name;
        synchronized (NAMES) {
            name = NAMES.get(url);
        }
        if (name == null && sContext != null) {
            name = prefs().getString(url, null);
        }
        if (name == null) {
            name = nameFromUrl(url);
        }
        return new File(getDownloadDir(), name).getAbsolutePath();
    }

    private static SharedPreferences prefs() {
        return sContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void rememberName(String url, String name) {
        synchronized (NAMES) {
            NAMES.put(url, name);
        }
        if (sContext != null) {
            prefs().edit().putString(url, name).apply();
        }
    }

    private static String nameFromUrl(String url) {
        String segment = null;
        try {
            segment = Uri.parse(url).getLastPathSegment();
        } catch (RuntimeException ignored) {
        }
        if (TextUtils.isEmpty(segment)) {
            segment = String.valueOf(url.hashCode() & 0x7fffffff);
        }
        return segment;
    }

    private static synchronized OkHttpClient client() {
        if (sClient == null) {
            sClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return sClient;
    }

    private static final class Task implements Runnable {
        final FileInfo info;
        volatile DownloadListener listener;
        volatile boolean mainThread;

        Task(String url, String name, DownloadListener listener, boolean mainThread) {
            this.info = new FileInfo(url, name);
            this.listener = listener;
            this.mainThread = mainThread;
        }

        private void post(final int stage, final String error) {
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    DownloadListener l = listener;
                    if (l == null) return;
                    switch (stage) {
                        case 0: l.onStart(info); break;
                        case 1: l.onUpdate(info); break;
                        case 2: l.onComplete(info); break;
                        default: l.onError(info, error);
                    }
                }
            };
            if (mainThread) {
                new Handler(Looper.getMainLooper()).post(r);
            } else {
                r.run();
            }
        }

        @Override
        public void run() {
            File dir = new File(getDownloadDir());
            File target = new File(dir, info.getName());
            File tmp = new File(dir, info.getName() + ".tmp");
            try {
                if (!dir.exists() && !dir.mkdirs()) {
                    throw new IOException("cannot create " + dir);
                }
                Request request = new Request.Builder().url(info.getUrl()).build();
                try (Response response = client().newCall(request).execute()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new IOException("empty response");
                    }
                    long length = body.contentLength();
                    info.setTotalBytes(length > 0 ? (int) length : 0);
                    info.setLoadBytes(0);
                    post(0, null);
                    byte[] buffer = new byte[8192];
                    long loaded = 0;
                    long lastTime = System.currentTimeMillis();
                    long lastLoaded = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            out.write(buffer, 0, read);
                            loaded += read;
                            long now = System.currentTimeMillis();
                            if (now - lastTime >= UPDATE_INTERVAL_MS) {
                                info.setSpeed((int) ((loaded - lastLoaded) * 1000 / (now - lastTime)));
                                info.setLoadBytes((int) loaded);
                                lastTime = now;
                                lastLoaded = loaded;
                                post(1, null);
                            }
                        }
                    }
                    if (length > 0 && loaded != length) {
                        throw new IOException("incomplete download: " + loaded + " of " + length + " bytes");
                    }
                    info.setLoadBytes((int) loaded);
                    if (info.getTotalBytes() == 0) {
                        info.setTotalBytes((int) loaded);
                    }
                    post(1, null);
                    if (target.exists() && !target.delete()) {
                        throw new IOException("cannot replace " + target);
                    }
                    if (!tmp.renameTo(target)) {
                        throw new IOException("cannot rename " + tmp);
                    }
                }
                finish();
                post(2, null);
            } catch (IOException | RuntimeException e) {
                tmp.delete();
                finish();
                post(3, e.getMessage() == null ? e.toString() : e.getMessage());
            }
        }

        private void finish() {
            synchronized (RUNNING) {
                RUNNING.remove(info.getUrl());
            }
        }
    }
}
