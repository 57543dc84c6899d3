package com.ellano.wallpaper.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.common.WallpaperDetailActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the wallpaper-detail tests. */
final class Detail {
    private Detail() {
    }

    /** Main screen, tab 首页, first page: taps grid row i and returns the intent it starts. */
    static Intent fromHome(int i) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.main_container);
        TestServer.waitUntil(() -> home.getChildFragmentManager().getFragments().size() > 0);
        View page = home.getChildFragmentManager().getFragments().get(0).getView();
        return tap(main, (RecyclerView) page.findViewById(R.id.jj_recyclerView), i);
    }

    /** Main screen, tab 分类: taps grid row i and returns the intent it starts. */
    static Intent fromCategory(int i) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(1).performClick();
        TestServer.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView() != null);
        View page = main.getSupportFragmentManager().findFragmentById(R.id.main_container).getView();
        return tap(main, (RecyclerView) page.findViewById(R.id.fc_main_recyclerView), i);
    }

    private static Intent tap(MainActivity main, RecyclerView list, int i) {
        TestServer.waitUntil(() -> list.getAdapter().getItemCount() > i + 1);
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        holder.itemView.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Builds the detail screen from the intent and waits for its first picture. */
    static WallpaperDetailActivity open(Intent intent) {
        WallpaperDetailActivity detail = Robolectric.buildActivity(WallpaperDetailActivity.class, intent).setup().get();
        TextView title = detail.findViewById(R.id.wd_title_text);
        TestServer.waitUntil(() -> title.getText().length() > 0);
        return detail;
    }

    /** Calls a service of the server directly (token and userId as further fields); returns its reply. */
    static JsonObject call(String... fields) {
        return new Gson().fromJson(TestServer.post(fields), JsonObject.class);
    }

    /** Registers a fresh user on the server (SMS code read from its log) and returns its info (mobile, user_id, token); the app stays logged out. */
    static JsonObject register() {
        AppHelper.setCurrentUser(null);
        String phone = "135" + (10000000 + (int) (Math.random() * 90000000));
        call("service", "User.PostCode", "mobile", phone);
        return call("service", "User.PostReg", "mobile", phone, "password", "secret12", "code", TestServer.smsCode(phone))
                .getAsJsonObject("data").getAsJsonObject("info");
    }

    /** The screen sent the user to LoginActivity: logs the phone in there, as the user would. */
    static void login(Activity from, JsonObject user) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        ((TextView) login.findViewById(R.id.login_ed_phone)).setText(user.get("mobile").getAsString());
        ((TextView) login.findViewById(R.id.login_ed_password)).setText("secret12");
        login.findViewById(R.id.login_btn_login).performClick();
        TestServer.waitUntil(login::isFinishing);
    }

    /** The view of adapter position i of a list, bound. */
    static View row(RecyclerView list, int i) {
        RecyclerView.ViewHolder holder = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(i));
        list.getAdapter().bindViewHolder(holder, i);
        return holder.itemView;
    }

    /** The dialog just shown, once drawn (a user taps it only then; ButterKnife's click debounce relies on it). */
    static Dialog dialog() {
        TestServer.waitUntil(() -> ShadowDialog.getLatestDialog().getWindow().getDecorView().isAttachedToWindow());
        return ShadowDialog.getLatestDialog();
    }

    /** Types into the comment dialog just shown and sends. */
    static void send(String text) {
        Dialog dialog = dialog();
        ((TextView) dialog.findViewById(R.id.dc_et_comment)).setText(text);
        dialog.findViewById(R.id.dc_btn_send_comment).performClick();
    }

    /** The page of a ViewPager on screen. */
    static View currentPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        throw new AssertionError("no page on screen");
    }

    /** Presses and holds a PhotoView (its long press goes through its own gesture detector, once the picture is in). */
    static void longPress(ImageView photo) {
        TestServer.waitUntil(() -> photo.getDrawable() != null);
        long t = SystemClock.uptimeMillis();
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        photo.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** Keeps the user's session as the login screen does (for tests of what follows a login). */
    static void keepLogin(JsonObject user) {
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(),
                new Gson().fromJson(user, UserInfo.class));
    }

    /** The detail screen of one picture, opened as a grid opens it. */
    static WallpaperDetailActivity open(int id) {
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(id);
        return open(new Intent(RuntimeEnvironment.getApplication(), WallpaperDetailActivity.class)
                .putIntegerArrayListExtra("idList", ids).putExtra("type", 0));
    }

    /** A service call as the user. */
    static JsonObject as(JsonObject user, String... fields) {
        String[] all = Arrays.copyOf(fields, fields.length + 4);
        all[fields.length] = "userId";
        all[fields.length + 1] = user.get("user_id").getAsString();
        all[fields.length + 2] = "token";
        all[fields.length + 3] = user.get("token").getAsString();
        return call(all);
    }
}
