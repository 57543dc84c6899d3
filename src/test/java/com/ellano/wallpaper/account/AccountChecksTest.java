/*
 * Drives the login, register, find-password, change-password and bind-phone screens with bad input
 * and checks the refusal each one shows, whether it comes from a check on the screen or from the
 * server's reply. Each test creates its own users through Account against the shared TestServer,
 * types into the screens, and waits for a snackbar or toast with the expected text. Tests then ask
 * the server directly whether anything changed. The last test covers the saved session: dropping
 * it when the server refuses the stored password, and logging in again from saved OAuth data.
 */
package com.ellano.wallpaper.account;

import org.junit.Rule;
import com.ellano.wallpaper.FreshApp;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ellano.wallpaper.R;
import com.ellano.wallpaper.TestServer;
import com.ellano.wallpaper.app.WallpaperAppBridge;
import com.ellano.wallpaper.model.OauthData;
import com.ellano.wallpaper.model.UserInfo;
import com.ellano.wallpaper.ui.activity.launch.LoginActivity;
import com.ellano.wallpaper.ui.activity.launch.ModifyPhoneOrPasswordActivity;
import com.ellano.wallpaper.ui.activity.launch.RegisterOrFindPasswordActivity;
import com.ellano.wallpaper.util.AppHelper;
import com.ellano.wallpaper.utils.PreferencesUtils;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import static com.ellano.wallpaper.account.Account.PASSWORD;
import static com.ellano.wallpaper.account.Account.snackbar;
import static com.ellano.wallpaper.account.Account.toast;
import static com.ellano.wallpaper.account.Account.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The input checks of the account screens, the server's refusals they show, and the saved session's branches. */
@RunWith(RobolectricTestRunner.class)
public class AccountChecksTest {

    /**
     * Gives each test the FreshApp rule's fresh application state.
     */
    @Rule
    public final FreshApp freshApp = new FreshApp();

    /**
     * Runs once before any test, so TestServer.url() has been called before a screen or an Account
     * helper sends a request.
     */
    @BeforeClass
    public static void server() {
        TestServer.url();
    }

    /**
     * AppHelper keeps the current user in static state, so clearing it here makes each test start
     * logged out, whatever an earlier test left behind.
     */
    @Before
    public void loggedOut() {
        Account.loggedOut();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * true opens the screen in register mode and false in find-password mode; AccountJobsTest
     * checks the matching titles.
     */
    private static RegisterOrFindPasswordActivity codeScreen(boolean register) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterOrFindPasswordActivity.class).putExtra("RegisterOrFindPwKey", register);
        return Robolectric.buildActivity(RegisterOrFindPasswordActivity.class, intent).setup().get();
    }

    /**
     * true opens the bind-phone mode and false the change-password mode of the same screen.
     */
    private static ModifyPhoneOrPasswordActivity modifyScreen(boolean bind) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ModifyPhoneOrPasswordActivity.class).putExtra("ModifyKey", bind);
        return Robolectric.buildActivity(ModifyPhoneOrPasswordActivity.class, intent).setup().get();
    }

    @Test
    public void loginChecksInputAndShowsRefusals() {
        // The phone is registered with PASSWORD, so a later wrong-password attempt is refused for
        // the password and not for an unknown phone.
        String phone = Account.register(PASSWORD);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        TextView button = login.findViewById(R.id.login_btn_login);
        // The login button starts disabled and stays disabled for a 7-digit phone, so the refusals
        // below come from the keyboard actions.
        assertFalse(button.isEnabled());
        type(login, R.id.login_ed_phone, "1380013");
        type(login, R.id.login_ed_password, PASSWORD);
        assertFalse(button.isEnabled());
        ((EditText) login.findViewById(R.id.login_ed_password)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        snackbar(login, "无效手机号,请重新输入");
        // Eleven digits still fail when they begin with "12"; this check answers with a toast and
        // not a snackbar.
        type(login, R.id.login_ed_phone, "12345678901");
        ((EditText) login.findViewById(R.id.login_ed_phone)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        toast("无效的手机号，请检查");
        type(login, R.id.login_ed_phone, phone);
        // A 5-character password fails the 6 to 20 length rule on the screen before any request is
        // sent.
        type(login, R.id.login_ed_password, "12345");
        button.performClick();
        toast("提示：密码错误(密码为6-20位)");

        type(login, R.id.login_ed_password, "wrong-pass");
        button.performClick();
        toast("手机号或密码错误");
        // A number from Account.phone() has never been registered, so the server answers with its
        // "not registered" message and not the wrong-password one.
        type(login, R.id.login_ed_phone, Account.phone());
        button.performClick();
        toast("该手机号未注册");
        // After all these refusals the screen is still open and nobody is logged in.
        assertFalse(login.isFinishing());
        assertFalse(AppHelper.isLoggedIn());
    }

    @Test
    public void loginGateGetsTheUserAndTheAccountIsKept() {
        String phone = Account.register(PASSWORD);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<Object> user = new AtomicReference<>();
        // The bridge starts LoginActivity from host and passes the logged-in user to the callback,
        // which stores it in the AtomicReference the test then polls.
        new WallpaperAppBridge().requestLogin(host, user::set);
        LoginActivity login = Account.next(host, LoginActivity.class);
        type(login, R.id.login_ed_phone, phone);
        type(login, R.id.login_ed_password, PASSWORD);
        login.findViewById(R.id.login_btn_login).performClick();
        TestServer.waitUntil(() -> user.get() != null);
        // The user handed to the callback must be the one AppHelper now holds as current.
        assertEquals(AppHelper.getUserId(), ((UserInfo) user.get()).getUser_id());

        // A second login screen fills in the phone and password saved by the first login, so its
        // button is enabled without any typing.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(phone, text(again, R.id.login_ed_phone));
        assertEquals(PASSWORD, text(again, R.id.login_ed_password));
        assertTrue(again.findViewById(R.id.login_btn_login).isEnabled());
    }

    @Test
    public void registerChecksPhoneCountsDownAndRefusesWrongCodeOrTakenPhone() {
        RegisterOrFindPasswordActivity register = codeScreen(true);
        TextView getCode = register.findViewById(R.id.r_getCode);
        type(register, R.id.r_ed_phone, "1380013");
        getCode.performClick();
        snackbar(register, "无效手机号,请重新输入");
        // An invalid phone must not start the countdown, which shows as the button being selected.
        assertFalse(getCode.isSelected());

        // Account.register returns a phone that is already taken, so the register screen must
        // refuse to send it a code.
        type(register, R.id.r_ed_phone, Account.register(PASSWORD));
        getCode.performClick();
        toast("该手机号已注册，请直接登录");
        assertFalse(getCode.isSelected());

        String phone = Account.phone();
        type(register, R.id.r_ed_phone, phone);
        getCode.performClick();
        toast("短信已发送，请查收");
        // A successful send starts the countdown at 59 seconds.
        assertEquals("已发送(59s)", getCode.getText().toString());
        // A second click during the countdown leaves the button selected.
        getCode.performClick();
        TestServer.waitUntil(() -> true);
        assertTrue(getCode.isSelected());
        // Moving the main looper's clock 60 seconds ahead runs the whole countdown, so the button
        // shows the retry text and becomes unselected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新获取", getCode.getText().toString());
        assertFalse(getCode.isSelected());

        TextView ensure = register.findViewById(R.id.r_btn_ensure);
        type(register, R.id.r_ed_password, PASSWORD);
        // The confirm button stays disabled while the code field is empty.
        assertFalse(ensure.isEnabled());
        String code = Account.code(phone);
        // This picks a code that surely differs from the one the server sent: if the real code is
        // "000000" it types "111111", otherwise "000000".
        type(register, R.id.r_ed_code, code.equals("000000") ? "111111" : "000000");
        ensure.performClick();
        toast("注册失败，请重试");
        assertFalse(register.isFinishing());
        // The failed registration left no account, so the server still reports the phone as
        // unregistered.
        assertEquals("该手机号未注册", Account.login(phone, PASSWORD).get("msg").getAsString());
    }

    @Test
    public void findPasswordRefusesUnknownPhoneAndWrongCode() {
        RegisterOrFindPasswordActivity find = codeScreen(false);
        type(find, R.id.r_ed_phone, Account.phone());
        find.findViewById(R.id.r_getCode).performClick();
        toast("该手机号未注册");

        String phone = Account.register(PASSWORD);
        type(find, R.id.r_ed_phone, phone);
        find.findViewById(R.id.r_getCode).performClick();
        toast("短信已发送，请查收");
        type(find, R.id.r_ed_code, Account.code(phone).equals("000000") ? "111111" : "000000");
        type(find, R.id.r_ed_password, "another34");
        find.findViewById(R.id.r_btn_ensure).performClick();
        toast("找回密码失败，请重试");
        // The refused reset left the password unchanged, so the old one still logs in with ret
        // 200.
        assertEquals(200, Account.login(phone, PASSWORD).get("ret").getAsInt());
    }

    @Test
    public void changePasswordChecksInputAndRefusesWrongOldPassword() {
        String phone = Account.loggedIn();
        ModifyPhoneOrPasswordActivity modify = modifyScreen(false);
        TextView ensure = modify.findViewById(R.id.mpp_btn_ensure);
        // The checks run in field order, so each click reports the first empty or mismatching
        // field: the old password, then the confirmation, then the mismatch.
        ensure.performClick();
        toast("请先输入旧密码");
        type(modify, R.id.mpp_old_password, PASSWORD);
        type(modify, R.id.mpp_new_password, "changed56");
        ensure.performClick();
        toast("请先确认新密码");
        type(modify, R.id.mpp_ensure_password, "changed57");
        ensure.performClick();
        toast("两次输入的密码不同，请查看");

        type(modify, R.id.mpp_ensure_password, "changed56");
        // Once the fields pass the screen's checks, a wrong old password is refused with the
        // server's message.
        type(modify, R.id.mpp_old_password, "not-my-password");
        ensure.performClick();
        toast("原密码错误");
        type(modify, R.id.mpp_old_password, PASSWORD);
        // "123" matches its confirmation but fails the length check.
        type(modify, R.id.mpp_new_password, "123");
        type(modify, R.id.mpp_ensure_password, "123");
        ensure.performClick();
        toast("密码长度为6-20位");
        assertFalse(modify.isFinishing());
        // None of the refused attempts changed the password on the server.
        assertEquals(200, Account.login(phone, PASSWORD).get("ret").getAsInt());
    }

    @Test
    public void bindPhoneChecksInputAndRefusesTakenPhoneAndWrongCode() {
        Account.loggedIn();
        ModifyPhoneOrPasswordActivity bind = modifyScreen(true);
        TextView getCode = bind.findViewById(R.id.mpp_getCode);
        TextView ensure = bind.findViewById(R.id.mpp_btn_ensure);
        ensure.performClick();
        toast("请先输入手机号");
        // The invalid phone gets the snackbar from the code button and a separate toast from the
        // confirm button.
        type(bind, R.id.mpp_ed_phone, "1380013");
        getCode.performClick();
        snackbar(bind, "无效手机号,请重新输入");
        ensure.performClick();
        toast("请输入正确的手机号");

        type(bind, R.id.mpp_ed_phone, Account.register(PASSWORD));
        getCode.performClick();
        // The countdown starts before the server replies; when the server refuses the taken phone,
        // the button resets to the retry text and becomes unselected.
        assertTrue(getCode.isSelected());
        toast("该手机号已被其他账号绑定");
        assertEquals("重新获取", getCode.getText().toString());
        assertFalse(getCode.isSelected());

        String phone = Account.phone();
        type(bind, R.id.mpp_ed_phone, phone);
        ensure.performClick();
        toast("请先输入验证码");
        getCode.performClick();
        // Waits until the server's log holds a code for this phone, so the wrong code below is
        // picked against the code that was really sent.
        TestServer.waitUntil(() -> Account.code(phone) != null);
        type(bind, R.id.mpp_ed_code, Account.code(phone).equals("000000") ? "111111" : "000000");
        ensure.performClick();
        toast("验证码错误");
        assertFalse(bind.isFinishing());
    }

    @Test
    public void savedSessionIsDroppedWhenRefusedAndOAuthSessionLogsInAgain() {
        String phone = Account.loggedIn();
        // Changes the password on the server with the current token and bypasses the app, so the
        // password saved on the device becomes stale.
        Account.call("service", "User.PostModifyPassword", "token", AppHelper.getToken(),
                "password", PASSWORD, "password_new", "elsewhere9");
        // The auto-login with the stale password is refused, so the app logs out and deletes the
        // saved user info.
        AppHelper.autoLoginWithRetry(RuntimeEnvironment.getApplication());
        TestServer.waitUntil(() -> !AppHelper.isLoggedIn());
        assertEquals(null, PreferencesUtils.getUserInfo(RuntimeEnvironment.getApplication()));
        // The new password works on the server, which shows that the refusal came from the stale
        // saved password.
        assertEquals(200, Account.login(phone, "elsewhere9").get("ret").getAsInt());

        // Saves a session marked as a "sina" OAuth login; one OAuth field is built from the fresh
        // phone, so each run gets its own OAuth user.
        UserInfo user = new UserInfo();
        user.setOAuthLogin(true);
        user.setOAuthLoginType("sina");
        PreferencesUtils.putUserInfo(RuntimeEnvironment.getApplication(), user);
        PreferencesUtils.putOauthData(RuntimeEnvironment.getApplication(),
                new OauthData("sina", "t", "weibo-" + phone, "0", "微博用户", 2, "", null, ""));
        AppHelper.autoLoginWithRetry(RuntimeEnvironment.getApplication());
        // An OAuth saved session logs in again through the OAuth data and not through a password,
        // and the test waits for the new token.
        TestServer.waitUntil(() -> AppHelper.getToken() != null);
        UserInfo again = PreferencesUtils.getUserInfo(RuntimeEnvironment.getApplication());
        assertEquals("微博用户", again.getNickname());
        assertTrue(again.isOAuthLogin());
        assertEquals("sina", again.getOAuthLoginType());
        // The user info saved again keeps the nickname from the OAuth data and the OAuth flags,
        // and the server gives it a non-zero user id.
        assertNotEquals(0, again.getUser_id());
    }
}
