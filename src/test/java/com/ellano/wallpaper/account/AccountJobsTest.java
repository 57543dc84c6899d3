/*
 * Walks through each account task on the real screens from start to end: auto-login at start,
 * phone login from the Me tab, failing third-party logins, registering, resetting a password,
 * editing the profile and logging out, changing the password and binding a phone. Account supplies
 * fresh users and SMS codes from TestServer, and next() builds each screen that the previous one
 * launched. When a screen expects a result back, the test takes the launch intent from the
 * started-for-result queue and later hands the child screen's result intent back to the parent
 * with receiveResult. Most tests end by asking the server, through a direct login, whether the
 * change was stored.
 */
package com.ellano.wallpaper.account;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.ui.activity.MainActivity;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.launch.ModifyPhoneOrPasswordActivity;
import com.ellano.wallpaper.ui.activity.launch.RegisterOrFindPasswordActivity;
import com.ellano.wallpaper.ui.activity.me.PersonDataActivity;
import com.ellano.wallpaper.ui.activity.me.PersonEditActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.wxapi.WXEntryActivity;
import com.google.gson.JsonObject;
import com.jiujie.base.util.GetPictureUtil;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

import static com.ellano.wallpaper.account.Account.PASSWORD;
import static com.ellano.wallpaper.account.Account.next;
import static com.ellano.wallpaper.account.Account.toast;
import static com.ellano.wallpaper.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** One test per account job. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Gives each test the FreshApp rule's fresh application state.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /**
     * Runs once before any test, so TestServer.url() has been called before any screen sends a
     * request.
     */
    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    /**
     * Clears AppHelper's static current user, so a session from an earlier test never carries
     * over.
     */
    @Before
    public void loggedOut() {
        Account.loggedOut();
    }

    /**
     * Opens the main screen and clicks the fifth tab (index 4), which is the Me tab, then waits
     * until its user-name view exists before the tests read it.
     */
    private static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewGroup) main.findViewById(R.id.main_tabs)).getChildAt(4).performClick();
        TestServer.waitUntil(() -> main.findViewById(R.id.me_userName) != null);
        return main;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static int ret(JsonObject reply) {
        return reply.get("ret").getAsInt();
    }

    @Test
    public void savedSessionLogsInAgainAtStart() {
        // Account.loggedIn() saves a session with a token, so a different token after start proves
        // the app logged in again by itself.
        Account.loggedIn();
        String oldToken = AppHelper.getToken();
        MainActivity main = meTab();
        TestServer.waitUntil(() -> AppHelper.isLoggedIn() && !oldToken.equals(AppHelper.getToken()));
        assertEquals(AppHelper.getCurrentUser().getNickname(), text(main, R.id.me_userName));
    }

    @Test
    public void logInByPhoneFromMeTab() {
        String phone = Account.register(PASSWORD);
        MainActivity main = meTab();
        // With no saved session, the Me tab shows the login prompt in place of a name.
        assertEquals("立即登录", text(main, R.id.me_userName));
        main.findViewById(R.id.me_userIcon).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        type(login, R.id.login_ed_phone, phone);
        type(login, R.id.login_ed_password, PASSWORD);
        login.findViewById(R.id.login_btn_login).performClick();
        toast("登录成功");
        // A successful login closes the login screen, and the Me tab under it shows the new user's
        // ID and nickname.
        assertTrue(login.isFinishing());
        assertEquals("ID: " + AppHelper.getUserId(), text(main, R.id.me_ID));
        assertEquals(AppHelper.getCurrentUser().getNickname(), text(main, R.id.me_userName));
    }

    @Test
    public void thirdPartyLoginShowsFailure() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No QQ package is installed on the device, so QQ login fails at once with the
        // missing-client toast.
        login.findViewById(R.id.login_qq).performClick();
        toast("您未安装QQ客户端或者该版本不可用");
        PackageInfo wechat = new PackageInfo();
        // Installing a package named com.tencent.mm makes WeChat count as present, so the WeChat
        // path goes on to authorize and fails there.
        wechat.packageName = "com.tencent.mm";
        shadowOf(login.getPackageManager()).installPackage(wechat);
        login.findViewById(R.id.login_wx).performClick();
        toast("授权失败，请重试");
        login.findViewById(R.id.login_wb).performClick();
        toast("授权失败，请重试");
        assertFalse(login.isFinishing());
        assertFalse(AppHelper.isLoggedIn());
        // WXEntryActivity finishes itself when launched with no WeChat data.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
    }

    @Test
    public void registerWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_register).performClick();
        RegisterOrFindPasswordActivity register = next(login, RegisterOrFindPasswordActivity.class);
        assertEquals("注册", text(register, R.id.tl_title));
        String phone = Account.phone();
        type(register, R.id.r_ed_phone, phone);
        register.findViewById(R.id.r_getCode).performClick();
        toast("短信已发送，请查收");
        // Reads the code the server actually sent to this phone, so the registration succeeds.
        type(register, R.id.r_ed_code, Account.code(phone));
        type(register, R.id.r_ed_password, PASSWORD);
        register.findViewById(R.id.r_btn_ensure).performClick();
        toast("注册成功，请重新登录");
        assertTrue(register.isFinishing());
        assertEquals(200, ret(Account.login(phone, PASSWORD)));
    }

    @Test
    public void resetForgottenPassword() {
        String phone = Account.register(PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_btn_find_password).performClick();
        RegisterOrFindPasswordActivity find = next(login, RegisterOrFindPasswordActivity.class);
        assertEquals("找回密码", text(find, R.id.tl_title));
        type(find, R.id.r_ed_phone, phone);
        find.findViewById(R.id.r_getCode).performClick();
        toast("短信已发送，请查收");
        type(find, R.id.r_ed_code, Account.code(phone));
        type(find, R.id.r_ed_password, "another34");
        find.findViewById(R.id.r_btn_ensure).performClick();
        toast("找回密码成功，请重新登录");
        assertEquals(200, ret(Account.login(phone, "another34")));
        // After the reset only the new password works; the old one gets the wrong-password
        // message.
        assertEquals("手机号或密码错误", Account.login(phone, PASSWORD).get("msg").getAsString());
    }

    @Test
    public void editProfileAndLogOut() throws Exception {
        String phone = Account.loggedIn();
        MainActivity main = meTab();
        main.findViewById(R.id.me_userIcon).performClick();
        PersonDataActivity person = next(main, PersonDataActivity.class);

        // nickname, then signature, each on the edit screen whose result the profile reads
        for (boolean nickname : new boolean[]{true, false}) {
            // Each edit screen is started for a result, so the test takes its intent from the
            // for-result queue and next() takes the same launch from the plain queue.
            person.findViewById(nickname ? R.id.p_userName_line : R.id.p_qianming_line).performClick();
            Intent editIntent = shadowOf(person).getNextStartedActivityForResult().intent;
            PersonEditActivity edit = next(person, PersonEditActivity.class);
            type(edit, nickname ? R.id.et_nickname : R.id.et_signature, nickname ? "小明" : "天天 好心情");
            edit.findViewById(R.id.tag_submit).performClick();
            TestServer.waitUntil(edit::isFinishing);
            // Passes the edit screen's result back to the profile screen, which shows the new
            // value from it.
            shadowOf(person).receiveResult(editIntent, Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        }
        assertEquals("小明", text(person, R.id.p_userName));
        // The signature was typed with a space and comes back without it.
        assertEquals("天天好心情", text(person, R.id.p_qianming_text));
        assertEquals("小明", text(main, R.id.me_userName));

        // gender from the bottom list (age takes the same call from its wheel)
        person.findViewById(R.id.p_userSex_line).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.jj_bld_list)).getChildAt(1).performClick();
        // The second list item is the female option, which the server later stores as gender 2.
        TestServer.waitUntil(() -> text(person, R.id.p_userSex).equals("女"));

        // avatar: a photo from the camera, cropped, uploaded
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // Registers an activity for ACTION_IMAGE_CAPTURE so the camera intent resolves and the
        // profile screen launches it.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera";
        camera.activityInfo.name = "Camera";
        shadowOf(person.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        person.findViewById(R.id.p_userIcon_line).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.jj_bld_list)).getChildAt(0).performClick();
        TestServer.waitUntil(() -> true);
        // The capture intent carries the output Uri that the photo file must be written to.
        Intent shot = shadowOf(person).getNextStartedActivityForResult().intent;
        // The camera launch also sits in the plain started-activity queue; taking it out here lets
        // next() below find the crop screen.
        shadowOf(person).getNextStartedActivity();
        // Writes a 300 by 400 JPEG at the capture output path, then returns RESULT_OK with no
        // data, so the screen reads the photo from that file.
        try (FileOutputStream out = new FileOutputStream(((Uri) shot.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(person).receiveResult(shot, Activity.RESULT_OK, null);
        Intent cropIntent = shadowOf(person).getNextStartedActivityForResult().intent;
        GetPictureUtil.CropActivity crop = next(person, GetPictureUtil.CropActivity.class);
        // Passing the crop result back starts the upload, and the toast then confirms the new
        // avatar.
        shadowOf(person).receiveResult(cropIntent, Activity.RESULT_OK, shadowOf(crop).getResultIntent());
        toast("更换头像成功");
        assertTrue(AppHelper.getCurrentUser().getAvatar().contains("/upload/avatar"));

        // The login reply's data.info holds the profile as the server stored it, so each edit is
        // checked there and not only on screen.
        JsonObject user = Account.login(phone, PASSWORD).getAsJsonObject("data").getAsJsonObject("info");
        assertEquals("小明", user.get("nickname").getAsString());
        assertEquals("天天好心情", user.get("signature").getAsString());
        assertEquals(2, user.get("gender").getAsInt());
        assertEquals(AppHelper.getCurrentUser().getAvatar(), user.get("avatar").getAsString());

        // Logging off closes the profile screen and resets the Me tab to the login prompt.
        person.findViewById(R.id.p_logoff).performClick();
        toast("成功退出");
        assertTrue(person.isFinishing());
        assertFalse(AppHelper.isLoggedIn());
        assertEquals("立即登录", text(main, R.id.me_userName));
    }

    @Test
    public void changePasswordAndBindPhone() {
        String phone = Account.loggedIn();
        PersonDataActivity person = Robolectric.buildActivity(PersonDataActivity.class).setup().get();
        person.findViewById(R.id.p_reset_password).performClick();
        ModifyPhoneOrPasswordActivity modify = next(person, ModifyPhoneOrPasswordActivity.class);
        assertEquals("修改密码", text(modify, R.id.tl_title));
        type(modify, R.id.mpp_old_password, PASSWORD);
        type(modify, R.id.mpp_new_password, "changed56");
        type(modify, R.id.mpp_ensure_password, "changed56");
        modify.findViewById(R.id.mpp_btn_ensure).performClick();
        toast("修改成功");
        // The changed password is checked on the server before the phone is bound.
        assertEquals(200, ret(Account.login(phone, "changed56")));

        person.findViewById(R.id.p_bind_phone_line).performClick();
        Intent bindIntent = shadowOf(person).getNextStartedActivityForResult().intent;
        ModifyPhoneOrPasswordActivity bind = next(person, ModifyPhoneOrPasswordActivity.class);
        assertEquals("绑定手机", text(bind, R.id.tl_title));
        String newPhone = Account.phone();
        type(bind, R.id.mpp_ed_phone, newPhone);
        bind.findViewById(R.id.mpp_getCode).performClick();
        // Waits for the server to log a code for the new phone before typing it.
        TestServer.waitUntil(() -> Account.code(newPhone) != null);
        type(bind, R.id.mpp_ed_code, Account.code(newPhone));
        bind.findViewById(R.id.mpp_btn_ensure).performClick();
        toast("绑定成功");
        // Returns the bind result to the profile screen, which shows the new phone.
        shadowOf(person).receiveResult(bindIntent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        assertEquals(newPhone, text(person, R.id.p_bind_phone_text));
        // Logging in with the bound phone and the changed password proves the phone is bound to
        // the same account.
        assertEquals(200, ret(Account.login(newPhone, "changed56")));
    }
}
