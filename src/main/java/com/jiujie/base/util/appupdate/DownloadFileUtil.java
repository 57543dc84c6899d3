/*
 * Creates the target folder, then on a new thread fetches the url with one shared OkHttp client
 * and streams the body into the file. Every later callback is posted through a main-thread
 * Handler, so the listener never runs on the download thread. After onPrepare come onStart, a run
 * of onLoading and onFinish, or onFail at any point. The file is opened without append, so each
 * start() rewrites it from the beginning.
 */
package com.jiujie.base.util.appupdate;

import android.os.Handler;
import android.os.Looper;

import com.jiujie.base.jk.DownloadFileListen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a url into dir/fileName on a background thread; progress reaches the listener on the
 * main thread (prepare, start with the length, loading with bytes and percent, finish with the
 * path, or fail with a message; a failed download's partial file is left for the caller).
 */
public class DownloadFileUtil {

    /**
     * Shared by all instances, so downloads reuse one connection pool.
     */
    private static final OkHttpClient client = new OkHttpClient();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String url;
    private final String dir;
    private final String fileName;
    private final DownloadFileListen listen;

    public DownloadFileUtil(String url, String dir, String fileName, DownloadFileListen listen) {
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
        this.listen = listen;
    }

    public void start() {
        // Runs on the caller's thread, before the download thread starts.
        listen.onPrepare();
        new Thread(new Runnable() {
            @Override
            public void run() {
                download();
            }
        }).start();
    }

    private void download() {
        File folder = new File(dir);
        if (!folder.exists()) {
            // The result of mkdirs is not checked; if the folder is missing, opening the file
            // below throws and the download ends in onFail.
            folder.mkdirs();
        }
        final File file = new File(folder, fileName);
        Response response = null;
        FileOutputStream out = null;
        try {
            response = client.newCall(new Request.Builder().url(url).build()).execute();
            ResponseBody body = response.body();
            // A non-2xx status ends here, with the status code in the message; the finally block
            // still closes the response.
            if (!response.isSuccessful() || body == null) {
                fail("下载失败:" + response.code());
                return;
            }
            // This is -1 when the server sends no length, and the percent below then stays 0.
            final long total = body.contentLength();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listen.onStart(total);
                }
            });
            InputStream in = body.byteStream();
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            long loaded = 0;
            int lastPercent = -1;
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                loaded += read;
                // Integer math on the running total, e.g. 4096 of 10000 bytes gives 40; posting
                // only on a change caps onLoading at about 101 calls.
                final int percent = total > 0 ? (int) (loaded * 100 / total) : 0;
                if (percent != lastPercent) {
                    lastPercent = percent;
                    // Copied because the posted Runnable runs later, while loaded keeps growing.
                    final long current = loaded;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            listen.onLoading(current, percent);
                        }
                    });
                }
            }
            // Flushed and closed before onFinish so the listener sees the whole file.
            out.flush();
            out.close();
            in.close();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listen.onFinish(file.getAbsolutePath());
                }
            });
        } catch (IOException e) {
            fail("下载失败:" + e.getMessage());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            if (response != null) {
                response.close();
            }
        }
    }

    private void fail(final String message) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listen.onFail(message);
            }
        });
    }
}
