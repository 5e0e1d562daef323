/*
 * Tests the ways into the app (password, SMS code, registration, password reset, QQ and WeChat)
 * and the version check the login screen runs. Each test builds a screen with Robolectric and
 * drives it with the shared Ui helpers. It takes the Intent the screen started as that screen's
 * result, then opens the next screen from that Intent so its extras carry through. Outcomes are
 * checked in the backend's account records and in the app's stored preferences as well as on
 * screen. Fine location permission is granted before every test.
 */
package com.gallatro.ui.login;

import static com.gallatro.Ui.click;
import static com.gallatro.Ui.loaded;
import static com.gallatro.Ui.open;
import static com.gallatro.Ui.type;
import static com.gallatro.Ui.waitFor;
import static com.gallatro.Ui.waitForStarted;
import static com.gallatro.Ui.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.gallatro.R;
import com.gallatro.base.BaseApplication;
import com.gallatro.ui.MainActivity;
import com.gallatro.ui.UpdateDialogActivity;
import com.gallatro.ui.mine.QqPhoneActivity;
import com.gallatro.ui.mine.WxPhoneActivity;
import com.gallatro.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLog;

import stub.backend.BackendServer;
import stub.wechat.WeChatApp;

@RunWith(com.gallatro.StandInRunner.class)
public class LoginTest {
    private final BackendServer backend = BackendServer.current();

    @Before
    public void grantLocation() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /**
     * Reads a stored preference. The tests compare the result with "" to detect a token that was
     * never stored or was cleared.
     */
    private static String pref(String key) {
        return BaseApplication.getInstance().getSpUtil().getString(key);
    }

    private static LoginActivity loginScreen() {
        // setup() takes the screen through create, start and resume. By the time this returns, its
        // views exist and its startup requests, such as the version check, have been issued.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    /** Logs in on the password screen and returns what it started. */
    private static Intent passwordLogin(String phone, String password) {
        LoginActivity login = loginScreen();
        type(login, R.id.login_phone_et, phone);
        type(login, R.id.login_psw_et, password);
        click(login, R.id.login_btn);
        return waitForStarted(login);
    }

    /** Types the phone, asks for an SMS code, waits for the screen's answers (code, verify) and types the code. */
    private void smsCode(Activity screen, int ask, int codeField, String phone) {
        type(screen, R.id.login_phone_et, phone);
        click(screen, ask);
        // Both conditions must hold before the code is read. If it were read before the backend
        // had recorded one, null would be typed into the field.
        waitFor(() -> loaded() && backend.lastSmsCode(phone) != null);
        // The code is taken from the backend's record, as the SMS would deliver it, not from
        // anything the screen shows.
        type(screen, codeField, backend.lastSmsCode(phone));
    }

    @Test
    public void passwordLoginStoresTokenAndOpensMainScreen() {
        LoginActivity login = loginScreen();
        type(login, R.id.login_phone_et, "13800000001");
        type(login, R.id.login_psw_et, "123456");
        ((CheckBox) login.findViewById(R.id.cb_mima)).setChecked(true);
        click(login, R.id.login_btn);
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Password login passes sm 0, and the SMS-code login test expects 1. The -1 default tells
        // an absent extra apart from both.
        assertEquals(0, main.getIntExtra("sm", -1));
        assertEquals("13800000001", backend.account("13800000001").get("PHONE"));
        assertTrue(pref("TOKEN").length() > 0);
        assertEquals("1", pref("save_pwd"));
        assertEquals("123456", pref("login_psw"));
        // The password goes in the request body: no request URL that the app logs holds it.
        assertTrue(ShadowLog.getLogsForTag("gallatro").stream().anyMatch(l -> l.msg.contains("appMbUser/login.do?")));
        assertTrue(ShadowLog.getLogsForTag("gallatro").stream().noneMatch(l -> l.msg.contains("PASSWORD")));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() {
        LoginActivity login = loginScreen();
        // The checks run in a fixed order: an empty phone is reported first, and the missing
        // password only once a phone is typed.
        click(login, R.id.login_btn);
        waitForToast("登陆号码不能为空");
        type(login, R.id.login_phone_et, "13800000001");
        click(login, R.id.login_btn);
        waitForToast("密码不能为空");
        type(login, R.id.login_psw_et, "654321");
        click(login, R.id.login_btn);
        // The wrong-password answer arrives asynchronously. The test waits until the latest toast
        // is no longer the previous one, then asserts its text.
        waitFor(() -> !"密码不能为空".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals("账号或密码错误", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("", pref("TOKEN"));
    }

    @Test
    public void smsCodeLoginOpensMainScreenAskingForRealName() {
        LoginAuthActivity auth = Robolectric.buildActivity(LoginAuthActivity.class).setup().get();
        // On this screen the ask button is R.id.forget and the code goes into the password field's
        // id, unlike the register and reset screens.
        smsCode(auth, R.id.forget, R.id.login_psw_et, "13800000002");
        click(auth, R.id.login_btn);
        Intent main = waitForStarted(auth);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("sm", -1));
    }

    @Test
    public void registerThenLogInWithTheNewAccount() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        smsCode(register, R.id.hq, R.id.dxCode, "13900000009");
        type(register, R.id.login_psw_et, "abc123");
        type(register, R.id.login_psw_et_again, "abc123");
        ((CheckBox) register.findViewById(R.id.xy_mima)).setChecked(true);
        click(register, R.id.login_btn);
        // The register screen finishes itself on success. Waiting for that keeps the backend from
        // being read before the account is stored.
        waitFor(register::isFinishing);
        assertEquals("abc123", backend.account("13900000009").get("PASSWORD"));
        // Signing in from a fresh login screen proves the new password works, not just that it was
        // stored.
        assertEquals(MainActivity.class.getName(), passwordLogin("13900000009", "abc123").getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        FindPsswordActivity find = Robolectric.buildActivity(FindPsswordActivity.class).setup().get();
        smsCode(find, R.id.hq, R.id.dxCode, "13800000001");
        type(find, R.id.login_psw_et, "newpw1");
        type(find, R.id.login_psw_et_again, "newpw1");
        click(find, R.id.login_btn);
        waitFor(find::isFinishing);
        // Logging in with the new password shows that the reset took effect.
        assertEquals(MainActivity.class.getName(), passwordLogin("13800000001", "newpw1").getComponent().getClassName());
    }

    @Test
    public void qqLoginOfBoundAccountOpensMainScreen() {
        // Each QQ test sets this openid before building the screen. A bound one leads straight to
        // the main screen, and a new one leads to phone binding, as the two tests assert.
        System.setProperty("qq.openid", "QQ-OPENID-10001");
        LoginActivity login = loginScreen();
        click(login, R.id.qqLay);
        Intent main = waitForStarted(login);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(0, main.getIntExtra("sm", -1));
    }

    @Test
    public void qqLoginOfNewAccountBindsAPhone() {
        System.setProperty("qq.openid", "QQ-OPENID-NEW");
        LoginActivity login = loginScreen();
        click(login, R.id.qqLay);
        Intent bindIntent = waitForStarted(login);
        assertEquals(QqPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        Activity bind = open(bindIntent);
        smsCode(bind, R.id.hq, R.id.dxCode, "13700000007");
        // The password area appears on this screen once the code is in.
        assertEquals(View.VISIBLE, bind.findViewById(R.id.pwdLay).getVisibility());
        type(bind, R.id.new_password01, "pw7777");
        click(bind, R.id.sure_btn);
        Intent main = waitForStarted(bind);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("QQ-OPENID-NEW", backend.account("13700000007").get("qq_openid"));
    }

    @Test
    public void weChatLoginOfNewAccountBindsAPhone() {
        LoginActivity login = loginScreen();
        click(login, R.id.wxLay);
        // WXFROM is stored when the button is tapped, before WeChat has answered.
        assertEquals("1", pref("WXFROM"));
        assertTrue(waitForStarted(login).getComponent().getPackageName().startsWith("com.tencent.mm"));
        // The auth code comes from the backend, made for this openid and unionid pair. answerAuth
        // returns whether the answer was delivered to the screen.
        assertTrue(WeChatApp.answerAuth(login, backend.wechatCode("WX-OPENID-NEW", "WX-UNIONID-NEW")));
        Intent entry = waitForStarted(login);
        assertEquals(WXEntryActivity.class.getName(), entry.getComponent().getClassName());
        Activity wx = open(entry);
        // The entry screen starts the binding screen by itself once it opens, passing the unionid
        // along.
        Intent bindIntent = waitForStarted(wx);
        assertEquals(WxPhoneActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals("WX-UNIONID-NEW", bindIntent.getStringExtra("UNIONID"));
        Activity bind = open(bindIntent);
        // The phone here already has an account, so no password is typed before confirming.
        smsCode(bind, R.id.hq, R.id.dxCode, "13800000001");
        click(bind, R.id.sure_btn);
        assertEquals(MainActivity.class.getName(), waitForStarted(bind).getComponent().getClassName());
        assertEquals("WX-UNIONID-NEW", backend.account("13800000001").get("wx_unionid"));
    }

    @Test
    public void weChatLoginOfBoundAccountOpensMainScreenAndAReusedCodeIsRefused() {
        LoginActivity login = loginScreen();
        click(login, R.id.wxLay);
        waitForStarted(login);
        // The code is kept so the same one can be sent a second time below.
        String code = backend.wechatCode("WX-OPENID-10002", "WX-UNIONID-10002");
        WeChatApp.answerAuth(login, code);
        Activity wx = open(waitForStarted(login));
        Intent main = waitForStarted(wx);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(1, main.getIntExtra("sm", -1));

        // Reusing an already spent code makes the entry screen show the failure toast and finish.
        WeChatApp.answerAuth(login, code);
        Activity again = open(waitForStarted(login));
        waitForToast("微信授权失败");
        assertTrue(again.isFinishing());
    }

    @Test
    public void newerBuildOpensUpdateDialogAndSameBuildDoesNot() {
        // 2.0 is newer than the build the app reports, so opening the login screen starts the
        // update dialog first.
        backend.setVersion("2.0");
        LoginActivity login = loginScreen();
        Intent update = waitForStarted(login);
        assertEquals(UpdateDialogActivity.class.getName(), update.getComponent().getClassName());
        assertTrue(update.getStringExtra("url").length() > 0);

        backend.setVersion("1.0");
        LoginActivity again = loginScreen();
        // the same build shows nothing: wait for the check's answer (it logs the app's version)
        waitFor(() -> ShadowLog.getLogsForTag("gallatro").stream().filter(l -> l.msg.startsWith("appVersion=")).count() == 2);
        // If an update dialog had been started, waitForStarted would return it here instead of the
        // register screen.
        click(again, R.id.register);
        assertEquals(RegisterActivity.class.getName(), waitForStarted(again).getComponent().getClassName());

        // a three-part version is compared number by number
        backend.setVersion("1.0.1");
        // Compared number by number, 1.0.1 is greater than 1.0 (third part 1 against none), so the
        // dialog opens again.
        assertEquals(UpdateDialogActivity.class.getName(), waitForStarted(loginScreen()).getComponent().getClassName());
    }
}
