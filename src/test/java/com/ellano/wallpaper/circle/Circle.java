package com.ellano.wallpaper.circle;

import android.app.Activity;
import android.content.Intent;
import android.database.MatrixCursor;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.fragment.FragmentCircle;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.jiujie.base.activity.ChoosePhotoActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the circle tests: fresh users, server calls, the feed, pictures on the device. */
final class Circle {
    private Circle() {
    }

    /** Calls a service of the server directly, as the current user; returns the reply. */
    static JsonObject call(String... fields) {
        return new Gson().fromJson(TestServer.post(fields), JsonObject.class);
    }

    /** A post as the server now shows it to the current user. */
    static JsonObject detail(int id) {
        return call("service", "UserUpload.FriendsDetail", "id", "" + id).getAsJsonObject("data").getAsJsonObject("info");
    }

    /** Posts n pictures with the text as the current user, straight to the server; returns its reply. */
    static JsonObject post(String text, int n) {
        try {
            UserInfo user = AppHelper.getCurrentUser();
            HttpURLConnection c = (HttpURLConnection) new URL(TestServer.url() + "api-2.1/Public/demo/index.php?service=UserUpload.UploadPicture&plat=38&category_id=3377&userId="
                    + user.getUser_id() + "&token=" + user.getToken() + "&description=" + URLEncoder.encode(text, "UTF-8")).openConnection();
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "multipart/form-data; boundary=XyZ");
            try (OutputStream out = c.getOutputStream()) {
                for (int i = 0; i < n; i++) {
                    out.write(("--XyZ\r\nContent-Disposition: form-data; name=\"files[]\"; filename=\"p" + i + ".jpg\"\r\n"
                            + "Content-Type: image/jpeg\r\n\r\njpeg" + i + "\r\n").getBytes(StandardCharsets.UTF_8));
                }
                out.write("--XyZ--\r\n".getBytes(StandardCharsets.UTF_8));
            }
            try (Scanner in = new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A")) {
                return new Gson().fromJson(in.next(), JsonObject.class);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The phone of the user the last login() registered (password secret12). */
    static String phone;

    /** Registers a fresh user on the server and keeps its session as the login screen does; returns its id. */
    static int login() {
        phone = TestServer.loginFreshUser();
        return AppHelper.getUserId();
    }

    static void logout() {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), null);
        AppHelper.setCurrentUser(null);
    }

    /** ButterKnife's one-tap-per-frame guard, left closed by an earlier test, is opened again. */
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

    /** Starts the main screen on the circle tab (3); returns the activity. */
    static MainActivity tab() {
        reopenTaps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(3).performClick();
        return main;
    }

    /** The circle tab's feed once it holds at least n rows (header and footer count). */
    static RecyclerView feed(MainActivity main, int n) {
        TestServer.waitUntil(() -> fragment(main) != null && fragment(main).getView() != null);
        return rows(fragment(main).getView(), n);
    }

    static FragmentCircle fragment(MainActivity main) {
        for (android.support.v4.app.Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FragmentCircle) {
                return (FragmentCircle) f;
            }
        }
        return null;
    }

    /** Waits until the list under root holds at least n rows (header and footer count); returns it. */
    static RecyclerView rows(View root, int n) {
        TestServer.waitUntil(() -> {
            RecyclerView list = root.findViewById(R.id.jj_recyclerView);
            return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= n;
        });
        return root.findViewById(R.id.jj_recyclerView);
    }

    /** The feed's first post once it is the one with the text (a cached feed may show first). */
    static View newest(MainActivity main, String text) {
        RecyclerView feed = feed(main, 3);
        TestServer.waitUntil(() -> TestServer.texts(row(feed, 1)).contains(text));
        return row(feed, 1);
    }

    static View row(RecyclerView list, int i) {
        list.scrollToPosition(i);
        TestServer.waitUntil(() -> list.findViewHolderForAdapterPosition(i) != null);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Builds the activity the given one started last, of the given type. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + (intent == null ? null : intent.getComponent()));
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static boolean shows(Activity activity, String text) {
        return TestServer.texts(activity.getWindow().getDecorView()).contains(text);
    }

    /** On the post screen: add tile, "从相册选取", tap the first n pictures in the chooser; returns the chooser. */
    static ChoosePhotoActivity choose(Activity post, int n) {
        RecyclerView grid = post.findViewById(R.id.p_recyclerView);
        tap(row(grid, grid.getAdapter().getItemCount() - 1));
        tap(((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.jj_bld_list)).getChildAt(1));
        ChoosePhotoActivity chooser = next(post, ChoosePhotoActivity.class);
        RecyclerView all = chooser.findViewById(R.id.jj_recyclerView);
        for (int i = 0; i < n; i++) {
            tap(row(all, i));
        }
        return chooser;
    }

    /** Makes n small JPEG files on the device, lists them in MediaStore's images, lets the app read them. */
    static String[] photos(int n) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
        String[] paths = new String[n];
        try {
            File dir = RuntimeEnvironment.getApplication().getExternalFilesDir("Pictures");
            dir.mkdirs();
            for (int i = 0; i < n; i++) {
                File f = new File(dir, "photo" + System.nanoTime() + ".jpg");
                android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(40, 30, android.graphics.Bitmap.Config.ARGB_8888);
                try (FileOutputStream out = new FileOutputStream(f)) {
                    b.compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
                }
                paths[i] = f.getPath();
                cursor.addRow(new Object[]{paths[i]});
            }
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        images = cursor;
        org.robolectric.Robolectric.setupContentProvider(Images.class, MediaStore.AUTHORITY);
        return paths;
    }

    private static MatrixCursor images;

    /** The device's image store as the photo chooser queries it. */
    public static class Images extends android.content.ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            return images;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return null;
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
