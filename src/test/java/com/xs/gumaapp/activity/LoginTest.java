/*
 * Covers account creation and sign-in from the personal center's login screen. Registration runs
 * over two screens, the number and SMS code first and then the password pair, and the backend
 * rejects a wrong code only on the final submit. Password login fills the personal center and
 * keeps only the number in preferences. Fast login by SMS creates the account and shows its
 * generated password in a dialog. smsCode reads the code that was sent so a different one can be
 * derived from it.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.text.InputType;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.global.AppContext;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The older version's registration, password login and SMS fast login, from its personal center. */
public class LoginTest extends XsFlow {

    LoginActivity loginScreen() {
        // Reached through the login icon on the personal-center tab.
        meTab().findViewById(R.id.me_login_iv).performClick();
        return open(LoginActivity.class);
    }

    @Test
    public void registrationStoresTheAccountAndReturnsToLogin() {
        LoginActivity login = register(loginScreen(), MOBILE, "abc123");
        awaitToast("注册成功，请登录");
        assertEquals(MOBILE, ((EditText) login.findViewById(R.id.login_mobile_et)).getText().toString());
        // The backend keeps the password exactly as it was entered.
        assertEquals("abc123", server.backend().user(MOBILE).account.get("passwd").asText());
    }

    @Test
    public void registrationChecksPasswordsCodeAndNumber() {
        loginScreen().findViewById(R.id.login_register_tv).performClick();
        RegisterActivity reg = open(RegisterActivity.class);
        // Submit is a top-bar menu item, clicked through the shadow activity; with no number
        // entered it only shows a toast.
        shadowOf(reg).clickMenuItem(R.id.common_top_right);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.register_phone_num, MOBILE);
        reg.findViewById(R.id.register_authcode_img).performClick();
        String code = smsCode(MOBILE);
        // Picks a code that is sure to differ from the one sent: 111111, or 222222 when 111111 is
        // the real code.
        type(reg, R.id.register_authcode_et, code.equals("111111") ? "222222" : "111111");
        shadowOf(reg).clickMenuItem(R.id.common_top_right);
        Register2Activity reg2 = open(Register2Activity.class);

        // Each pair matches the toast at the same index in says: three characters is too short,
        // then a mismatched pair, then Chinese characters, then an empty confirmation.
        String[][] refused = {{"abc", "abc"}, {"abc123", "abc124"}, {"密码abcdef", "密码abcdef"}, {"abc123", ""}};
        String[] says = {"密码长度为6-12位", "两次输入的密码不一致", "密码不能包含中文", "请再次输入密码"};
        for (int i = 0; i < refused.length; i++) {
            type(reg2, R.id.re_pwd_et, refused[i][0]);
            type(reg2, R.id.re_pwd2_et, refused[i][1]);
            reg2.findViewById(R.id.re_btn).performClick();
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
        }
        // the code typed is not the one sent
        type(reg2, R.id.re_pwd_et, "abc123");
        type(reg2, R.id.re_pwd2_et, "abc123");
        reg2.findViewById(R.id.re_btn).performClick();
        awaitToast("验证码错误");
        // The rejected code leaves no account on the backend.
        assertNull(server.backend().user(MOBILE));

        reg2.findViewById(R.id.re_deal_tv).performClick();
        RegisterAgreementActivity agreement = open(RegisterAgreementActivity.class);
        // The agreement link opens the web view at the agreement page.
        assertTrue(shadowOf((WebView) agreement.findViewById(R.id.public_webview)).getLastLoadedUrl().endsWith("/xs/h5/agreement"));
    }

    @Test
    public void passwordLoginShowsTheAccountInThePersonalCenter() {
        LoginActivity login = register(loginScreen(), MOBILE, "abc123");
        type(login, R.id.login_pwd_et, "abc123");
        login.findViewById(R.id.login_submit_btn).performClick();
        MainActivity main = open(MainActivity.class);
        idleUntil(() -> shows(main, "0.00元") && shows(main, "未认证"));
        assertTrue(shows(main, MOBILE));
        assertTrue(login.isFinishing());
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertTrue(app.loggedIn);
        assertEquals(MOBILE, app.getPref("login_mobile"));
        assertNull(app.getPref("login_pwd"));   // the password is not kept on the device
    }

    @Test
    public void passwordLoginChecksItsFields() {
        LoginActivity login = register(loginScreen(), MOBILE, "abc123");
        // the eye shows or hides the password, by the flag it keeps
        EditText pwd = (EditText) login.findViewById(R.id.login_pwd_et);
        // passwordHidden is static, so it can carry over from earlier; the test reads it before
        // the click and expects the opposite state afterwards.
        boolean hidden = LoginActivity.passwordHidden;
        login.findViewById(R.id.login_eye_iv).performClick();
        // If it was hidden, the field now shows plain text; otherwise it becomes a password field.
        assertEquals(hidden ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                pwd.getInputType());
        assertEquals(!hidden, LoginActivity.passwordHidden);
        type(login, R.id.login_pwd_et, "");
        login.findViewById(R.id.login_submit_btn).performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A seven-digit number fails the format check before the backend is asked.
        type(login, R.id.login_mobile_et, "1380013");
        type(login, R.id.login_pwd_et, "abc123");
        login.findViewById(R.id.login_submit_btn).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_mobile_et, MOBILE);
        type(login, R.id.login_pwd_et, "abc124");
        login.findViewById(R.id.login_submit_btn).performClick();
        // The backend's refusal arrives later, hence awaitToast, and the login screen stays open.
        awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
    }

    @Test
    public void fastLoginOfANewNumberShowsItsInitialPassword() {
        loginScreen().findViewById(R.id.login_fast_tv).performClick();
        FastLoginActivity fast = open(FastLoginActivity.class);
        type(fast, R.id.register_phone_num, MOBILE);
        Button codeButton = (Button) fast.findViewById(R.id.register_authcode_img);
        codeButton.performClick();
        type(fast, R.id.register_authcode_et, smsCode(MOBILE));
        // The code button is disabled while its countdown runs.
        assertFalse(codeButton.isEnabled());
        fast.findViewById(R.id.login_btn).performClick();
        // the dialog with the password (after the progress dialog of the login)
        idleUntil(() -> dialog() != null && dialog().isShowing() && dialog().findViewById(R.id.btn) != null);

        // The generated password is read from the backend to build the full expected sentence.
        String passwd = server.backend().user(MOBILE).account.get("passwd").asText();
        Dialog dialog = dialog();
        assertEquals("您已登录，当前的初始密码为:" + passwd + "，请牢记不要泄漏，可在个人中心更改密码！",
                ((TextView) dialog.findViewById(R.id.btn)).getText().toString());
        dialog.findViewById(R.id.okTV).performClick();
        MainActivity main = open(MainActivity.class);
        idleUntil(() -> shows(main, MOBILE) && shows(main, "0.00元"));
    }

    @Test
    public void fastLoginRefusesAWrongCodeAndTheCodeButtonCountsDown() {
        loginScreen().findViewById(R.id.login_fast_tv).performClick();
        FastLoginActivity fast = open(FastLoginActivity.class);
        type(fast, R.id.register_phone_num, MOBILE);
        Button codeButton = (Button) fast.findViewById(R.id.register_authcode_img);
        codeButton.performClick();
        String code = smsCode(MOBILE);
        // Five digits are refused locally as an incomplete code.
        type(fast, R.id.register_authcode_et, "12345");
        fast.findViewById(R.id.login_btn).performClick();
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
        type(fast, R.id.register_authcode_et, code.equals("111111") ? "222222" : "111111");
        fast.findViewById(R.id.login_btn).performClick();
        awaitToast("验证码错误");
        assertNull(server.backend().user(MOBILE));

        // After 30 seconds the button is still counting down, and after 61 seconds in all it is
        // enabled with its first label, so the countdown ends somewhere after 30 and by 61
        // seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(codeButton.getText().toString().endsWith("秒后重新获取"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertTrue(codeButton.isEnabled());
        assertEquals("获取验证码", codeButton.getText().toString());
    }
}
