/*
 * Drives the account screens against the test server: log-in, registration by SMS code, password
 * reset and change, log-out, and WeChat log-in. Each step types into the current form and clicks.
 * The test then waits for the toast that the asynchronous reply produces, and checks the stored
 * user (UserUtils) and the cookie store. SMS codes are read back from the server's smsLog.
 * Password changes are read back from the server's users record. The seeded numbers 13800000001
 * and 13800000002 start with password 123456. The change-password test shows that 13800000001 is
 * the users record 1001.
 */
package com.garrilix.powerkeeper.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.garrilix.powerkeeper.R;
import com.garrilix.powerkeeper.TestBase;
import com.garrilix.powerkeeper.api.ApiService;
import com.garrilix.powerkeeper.entity.UserReturn;
import com.garrilix.powerkeeper.fragment.user.FindByPhoneFragment;
import com.garrilix.powerkeeper.fragment.user.ModifyPwdFragment;
import com.garrilix.powerkeeper.fragment.user.RegisterFragment;
import com.garrilix.powerkeeper.ui.ContainerActivity;
import com.garrilix.powerkeeper.ui.mine.MineControllerActivity;
import com.garrilix.powerkeeper.ui.mine.ModifyPwdActivity;
import com.garrilix.powerkeeper.ui.user.LoginActivity;
import com.garrilix.powerkeeper.utils.UserUtils;
import com.garrilix.powerkeeper.utils.http.PersistentCookieStore;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Log in, register, reset and change the password, log out, WeChat log-in. */
public class AccountTest extends TestBase {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Returns the fragment currently in the given container, which changes as a flow moves from
     * step to step.
     */
    private static Fragment top(FragmentActivity activity, int container) {
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    /**
     * Any TextView works here, because EditText is a TextView.
     */
    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Clicks and waits for the next toast. */
    private static String clickForToast(View view) {
        // Reset first, so that an older toast with the same text cannot end the wait before this
        // click's reply arrives.
        ShadowToast.reset();
        click(view);
        waitFor("a toast", () -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Takes the newest SMS and keeps everything after its first space. An entry "13712345678 4821"
     * would give "4821".
     */
    private static String lastCode() {
        String sms = server.smsLog.get(server.smsLog.size() - 1);
        return sms.substring(sms.indexOf(' ') + 1);
    }

    /** Logs in through the login screen; answers the toast it shows. */
    private static String logIn(String phone, String password) {
        // A fresh login screen for each call, so earlier state in the test cannot affect the form.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The decor view is the window's root, so every field in the screen's layout can be found
        // from it.
        View root = login.getWindow().getDecorView();
        type(root, R.id.etPhone, phone);
        type(root, R.id.etPassword, password);
        return clickForToast(login.findViewById(R.id.btnLogin));
    }

    private Intent nextStarted(android.app.Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * The wrong password must leave no user stored. The right one stores the user with the seeded
     * real name.
     */
    @Test
    public void logInWithGoodAndWrongPassword() {
        assertEquals("手机号或密码错误", logIn("13800000001", "654321"));
        assertNull(UserUtils.getUser(app));
        assertEquals("登录成功", logIn("13800000001", "123456"));
        assertEquals("张伟", UserUtils.getUser(app).getRealname());
    }

    @Test
    public void registerWithSmsCodeThenLogIn() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tvRegist));
        View form = top(login, R.id.flFragment).getView();
        type(form, R.id.etUserName, "13800000001");
        // An already registered number is refused before any code is sent.
        assertEquals("该手机号已注册", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        type(form, R.id.etUserName, "13712345678");
        assertEquals("发送成功", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        // After a successful send, the button stays disabled so the code cannot be requested again
        // at once.
        assertFalse(form.findViewById(R.id.btnSendSMSCode).isEnabled());
        // Putting "9" in front makes a longer string, so it can never equal the code that was
        // sent.
        type(form, R.id.etPwd, "9" + lastCode());
        assertEquals("验证码错误", clickForToast(form.findViewById(R.id.btnSubmit)));
        type(form, R.id.etPwd, lastCode());
        assertEquals("验证成功", clickForToast(form.findViewById(R.id.btnSubmit)));

        // After the code is verified, the same container holds RegisterFragment. There etUserName
        // takes the real name, and etPwd and etRePwd take the password twice.
        Fragment register = top(login, R.id.flFragment);
        assertTrue(register instanceof RegisterFragment);
        type(register.getView(), R.id.etUserName, "赵新");
        type(register.getView(), R.id.etPwd, "abc123");
        type(register.getView(), R.id.etRePwd, "abc124");
        assertEquals("两次密码输入不一致", clickForToast(register.getView().findViewById(R.id.btnSubmit)));
        type(register.getView(), R.id.etRePwd, "abc123");
        assertEquals("注册成功", clickForToast(register.getView().findViewById(R.id.btnSubmit)));
        // A successful registration leaves the login screen for ContainerActivity but logs no one
        // in. The test then logs in with the new password itself.
        assertTrue(login.isFinishing());
        assertEquals(ContainerActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertNull(UserUtils.getUser(app));

        assertEquals("登录成功", logIn("13712345678", "abc123"));
        assertEquals("赵新", UserUtils.getUser(app).getRealname());
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tvForgetPwd));
        View form = top(login, R.id.flFragment).getView();
        type(form, R.id.etUserName, "13712345678");
        // Reset is the reverse of registration: an unregistered number is refused.
        assertEquals("该手机号未注册", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        type(form, R.id.etUserName, "13800000002");
        assertEquals("发送成功", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        // Kept, because the retry below must use the same code after the wrong one.
        String code = lastCode();

        // A wrong code is refused by the server; back returns to the phone form.
        type(form, R.id.etPwd, "9" + code);
        // The code is not checked at this step. The click moves on to the password form, and the
        // server refuses the code only at the final submit.
        click(form.findViewById(R.id.btnSubmit));
        View pwd = top(login, R.id.flFragment).getView();
        type(pwd, R.id.etPwd, "newpass");
        type(pwd, R.id.etRePwd, "newpass");
        assertEquals("验证码错误", clickForToast(pwd.findViewById(R.id.btnSubmit)));
        login.onBackPressed();
        assertTrue(top(login, R.id.flFragment) instanceof FindByPhoneFragment);

        // After back, the phone form's original view is reused with the correct code.
        type(form, R.id.etPwd, code);
        click(form.findViewById(R.id.btnSubmit));
        pwd = top(login, R.id.flFragment).getView();
        type(pwd, R.id.etPwd, "newpass");
        type(pwd, R.id.etRePwd, "newpass");
        assertEquals("找回密码成功", clickForToast(pwd.findViewById(R.id.btnSubmit)));
        assertTrue(login.isFinishing());
        // A successful reset returns to a new login screen. The old password then fails and the
        // new one works.
        assertEquals(LoginActivity.class.getName(), nextStarted(login).getComponent().getClassName());

        assertEquals("手机号或密码错误", logIn("13800000002", "123456"));
        assertEquals("登录成功", logIn("13800000002", "newpass"));
    }

    @Test
    public void changePasswordWhenLoggedIn() {
        // login (from TestBase, unlike logIn here) starts a logged-in session for this number.
        login("13800000001");
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        View form = top(modify, R.id.container).getView();
        type(form, R.id.etUserName, "13800000002");
        // Only the logged-in account's own number may request a code here.
        assertEquals("请输入本账号的手机号", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        type(form, R.id.etUserName, "13800000001");
        assertEquals("发送成功", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        type(form, R.id.etPwd, lastCode());
        click(form.findViewById(R.id.btnSubmit));
        Fragment pwd = top(modify, R.id.container);
        assertTrue(pwd instanceof ModifyPwdFragment);
        type(pwd.getView(), R.id.etPwd, "changed1");
        type(pwd.getView(), R.id.etRePwd, "changed1");
        assertEquals("修改密码成功", clickForToast(pwd.getView().findViewById(R.id.btnSubmit)));
        // Changing the password ends the session: no user is stored, and the login screen opens.
        assertTrue(modify.isFinishing());
        assertNull(UserUtils.getUser(app));
        assertEquals(LoginActivity.class.getName(), nextStarted(modify).getComponent().getClassName());
        // The new password is read straight from the server's users record 1001.
        assertEquals("changed1", server.find("users", "1001").get("password").getAsString());
    }

    @Test
    public void logOutForgetsUserAndSession() {
        login("13800000001");
        // Logging in must have left session cookies to clear.
        assertFalse(new PersistentCookieStore(app).getCookies().isEmpty());
        // START 24 opens the hub on the screen that has the log-out button.
        Intent intent = new Intent(app, MineControllerActivity.class).putExtra("START", 24);
        MineControllerActivity hub = Robolectric.buildActivity(MineControllerActivity.class, intent).setup().get();
        click(hub.findViewById(R.id.btnLogOut));
        assertNull(UserUtils.getUser(app));
        assertTrue(new PersistentCookieStore(app).getCookies().isEmpty());
        assertTrue(hub.isFinishing());
        // The login screen is started through the application context, so its intent is read from
        // the application's shadow, not the hub's.
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // The next session-bound call starts a new session, which is not logged in.
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class).setup().get();
        View form = top(modify, R.id.container).getView();
        type(form, R.id.etUserName, "13800000001");
        // This toast can only come from a request made without the old session cookie.
        assertEquals("请先登录", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
    }

    @Test
    public void refusedPhoneNumberIsNotSent() {
        // A number with a country prefix is refused by the login form itself.
        assertEquals("请输入正确的手机号", logIn("+8613800000001", "123456"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.tvForgetPwd));
        View form = top(login, R.id.flFragment).getView();
        type(form, R.id.etUserName, "1380000000");
        assertEquals("请输入正确的手机号", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        type(form, R.id.etUserName, "+8613800000002");
        assertEquals("请输入正确的手机号", clickForToast(form.findViewById(R.id.btnSendSMSCode)));
        // Ten digits and a "+86" prefix are both refused before sending, so no SMS is logged.
        assertTrue(server.smsLog.isEmpty());
    }

    @Test
    public void weChatLogInWithoutTheAppTellsTheUser() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // No WeChat app is installed under the test, so the button shows a toast and the login
        // screen stays open.
        assertEquals("未安装微信客户端", clickForToast(login.findViewById(R.id.btnWeChat)));
        assertFalse(login.isFinishing());

        // The server's side: a bound openid/unionid logs that user in, others are refused.
        assertEquals("1002", weChat("x", "wx-union-1002").getData().getId());
        assertEquals(1, weChat("wx-open-1001", "").getStatus());
    }

    /**
     * call (from TestBase) runs the request with a callback and returns the reply parsed as
     * UserReturn.
     */
    private static UserReturn weChat(String openid, String unionid) {
        return call(UserReturn.class, cb -> ApiService.loginByWeChat(openid, unionid, cb, "test"));
    }
}
