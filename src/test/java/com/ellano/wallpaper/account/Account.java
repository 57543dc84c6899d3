package com.ellano.wallpaper.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.model.UserInfoData;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Random;

import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the account tests: fresh users on the server, SMS codes from its log, screens. */
final class Account {
    static final String PASSWORD = "secret12";
    private static final Random RANDOM = new Random();

    private Account() {
    }

    /** A phone number no test used before. */
    static String phone() {
        return "137" + (10000000 + RANDOM.nextInt(90000000));
    }

    /** Calls a service of the server directly; returns its reply. */
    static JsonObject call(String... fields) {
        return new Gson().fromJson(TestServer.post(fields), JsonObject.class);
    }

    /** The last SMS code the server printed for the phone. */
    static String code(String phone) {
        return TestServer.smsCode(phone);
    }

    /** Registers a fresh user on the server; returns the phone. */
    static String register(String password) {
        String phone = phone();
        call("service", "User.PostCode", "mobile", phone);
        call("service", "User.PostReg", "mobile", phone, "password", password, "code", code(phone));
        return phone;
    }

    /** The server's answer to a phone + password login: ret 200 or its refusal. */
    static JsonObject login(String phone, String password) {
        return call("service", "User.PostLogin", "mobile", phone, "password", password);
    }

    /** Registers a fresh user and keeps its session as the login screen does; returns the phone. */
    static String loggedIn() {
        String phone = register(PASSWORD);
        UserInfoData data = new Gson().fromJson(login(phone, PASSWORD), UserInfoData.class);
        PreferencesUtils.saveUserAccount(RuntimeEnvironment.getApplication(), phone);
        PreferencesUtils.saveUserPassword(RuntimeEnvironment.getApplication(), PASSWORD);
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), data.getData().getInfo());
        return phone;
    }

    /** Forgets the session kept by an earlier test in this JVM. */
    static void loggedOut() {
        AppHelper.setCurrentUser(null);
    }

    /** Builds the activity the given one started last. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("started " + intent.getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Waits for a toast with the text. */
    static void toast(String text) {
        TestServer.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Waits for a snackbar with the text on the activity's screen. */
    static void snackbar(Activity activity, String text) {
        TestServer.waitUntil(() -> TestServer.texts(activity.getWindow().getDecorView()).contains(text + "\n"));
    }
}
