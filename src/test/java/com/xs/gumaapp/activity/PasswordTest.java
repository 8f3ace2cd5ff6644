/*
 * Drives the password screens under Robolectric against the test backend from server.backend(),
 * checking both the toast each step shows and the account fields the backend stored. Each test
 * clicks through one flow: resetting a forgotten login password, a refused reset, changing the
 * login password, and changing or resetting the trade password. Stored values are read through
 * passwd and dealPasswd rather than from any screen. The trade password tests first call
 * certifiedAccount, which leaves that row's option dialog open, so their dialog() clicks depend on
 * that call coming first.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import server.XsEndpoints;

/** The older version's passwords: reset and change the login password, change and reset the trade password. */
public class PasswordTest extends XsFlow {

    /**
     * Reads the login password from the backend's account record for MOBILE, so an assertion
     * proves what the server kept rather than what a screen shows.
     */
    String passwd() {
        return server.backend().user(MOBILE).account.get("passwd").asText();
    }

    /**
     * Same as passwd, but reads the dealpasswd field, which holds the trade password.
     */
    String dealPasswd() {
        return server.backend().user(MOBILE).account.get("dealpasswd").asText();
    }

    @Test
    public void forgottenLoginPasswordIsResetBySmsCode() {
        meTab().findViewById(R.id.me_login_iv).performClick();
        // The user is registered with abc123 first, so the reset below starts from an existing
        // account and a filled-in login number.
        LoginActivity login = register(open(LoginActivity.class), MOBILE, "abc123");
        login.findViewById(R.id.login_forget_tv).performClick();
        ResetUserPwdActivity reset = open(ResetUserPwdActivity.class);
        // The reset screen starts with the number the login screen held, so no number is typed
        // here.
        assertEquals(MOBILE, ((EditText) reset.findViewById(R.id.register_phone_num)).getText().toString());
        reset.findViewById(R.id.register_authcode_img).performClick();
        // The code can only be read after the click above has asked the backend to send it;
        // swapping the two steps leaves nothing to type.
        type(reset, R.id.register_authcode_et, smsCode(MOBILE));
        // The next step sits on the toolbar's right menu item, not a button, so it is fired
        // through the shadow's clickMenuItem.
        shadowOf(reset).clickMenuItem(R.id.common_top_right);
        ResetUserPwd2Activity reset2 = open(ResetUserPwd2Activity.class);
        type(reset2, R.id.for_pwd_et, "xyz789");
        type(reset2, R.id.for_pwd2_et, "xyz789");
        reset2.findViewById(R.id.for_btn).performClick();
        awaitToast("密码已重置，请重新登录");
        LoginActivity again = open(LoginActivity.class);
        // The stored value is checked before logging in, so a failed login below points at the
        // login screen rather than at the reset.
        assertEquals("xyz789", passwd());

        type(again, R.id.login_pwd_et, "xyz789");
        again.findViewById(R.id.login_submit_btn).performClick();
        MainActivity main = open(MainActivity.class);
        idleUntil(() -> shows(main, MOBILE));
    }

    @Test
    public void resetRefusesAnUnknownNumberAndAShortCode() {
        meTab().findViewById(R.id.me_login_iv).performClick();
        LoginActivity login = open(LoginActivity.class);
        type(login, R.id.login_mobile_et, MOBILE);
        login.findViewById(R.id.login_forget_tv).performClick();
        ResetUserPwdActivity reset = open(ResetUserPwdActivity.class);
        reset.findViewById(R.id.register_authcode_img).performClick();
        awaitToast("该手机号未注册");
        type(reset, R.id.register_authcode_et, "123");
        shadowOf(reset).clickMenuItem(R.id.common_top_right);
        // Read at once rather than awaited: the three-character code is rejected by a check on the
        // device, with no server round trip.
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginPasswordIsChangedFromTheAccountScreen() {
        MyAccountAcitivity account = account(loggedIn(MOBILE, "abc123"));
        account.findViewById(R.id.account_pwd_layout).performClick();
        // In the login password row's dialog, the option with the id photos opens the change
        // screen; in certifiedAccount's dialog it opens the trade password change instead.
        dialog().findViewById(R.id.photos).performClick();
        UpdatePwdActivity change = open(UpdatePwdActivity.class);
        type(change, R.id.update_oldpwd_et, "abc124");
        type(change, R.id.update_newpwd_et, "new456");
        type(change, R.id.update_newpwd2_et, "new457");
        // The new entries differ (new456, new457), and that check runs on the device before the
        // old password is sent, so the toast can be read at once.
        change.findViewById(R.id.updatepwd_save_tv).performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.update_newpwd2_et, "new456");
        change.findViewById(R.id.updatepwd_save_tv).performClick();
        // Once both new entries match, the backend refuses the wrong old password abc124.
        awaitToast("原密码错误");
        // The refused change must leave the stored password as registered.
        assertEquals("abc123", passwd());

        type(change, R.id.update_oldpwd_et, "abc123");
        change.findViewById(R.id.updatepwd_save_tv).performClick();
        awaitToast("登录密码修改成功");
        open(MyAccountAcitivity.class);
        assertEquals("new456", passwd());
    }

    /** The account screen of a certified user (only they have a trade password). */
    MyAccountAcitivity certifiedAccount() {
        // Certifies the user: the backend reviews the submission, then backToMe waits for the
        // certified label before the account screen opens.
        CertificationWaitingActivity waiting = submitCertification(loggedIn(MOBILE, "abc123"));
        XsEndpoints.review(server.backend(), MOBILE, null);
        MyAccountAcitivity account = account(backToMe(waiting, "已认证"));
        View dealPwd = account.findViewById(R.id.account_dealpwd_layout);
        // The trade password row must be visible at this point, after certification, before it can
        // be clicked.
        assertEquals(View.VISIBLE, dealPwd.getVisibility());
        // The click opens the row's option dialog, which callers reach through dialog(); the
        // returned screen is not used by the tests below.
        dealPwd.performClick();
        return account;
    }

    @Test
    public void tradePasswordIsChangedFromItsCertificateDefault() {
        certifiedAccount();
        dialog().findViewById(R.id.photos).performClick();
        UpdateTradePwdActivity change = open(UpdateTradePwdActivity.class);
        // 000000 is a guessed old password, refused by the backend.
        type(change, R.id.update_oldpwd_et, "000000");
        type(change, R.id.update_newpwd_et, "654321");
        type(change, R.id.update_newpwd2_et, "654321");
        change.findViewById(R.id.updatepwd_save_tv).performClick();
        awaitToast("原交易密码错误");

        // The accepted old password is ID_CODE from index 12 on, the value certification left as
        // the trade password.
        type(change, R.id.update_oldpwd_et, ID_CODE.substring(12));
        change.findViewById(R.id.updatepwd_save_tv).performClick();
        awaitToast("交易密码修改成功");
        MyAccountAcitivity account = open(MyAccountAcitivity.class);
        assertEquals("654321", dealPasswd());
        // After the change, the account screen still offers the trade password row.
        assertEquals(View.VISIBLE, account.findViewById(R.id.account_dealpwd_layout).getVisibility());
    }

    @Test
    public void tradePasswordIsResetBySmsCodeToTheLoginNumber() {
        certifiedAccount();
        // The option with the id search leads to the SMS reset; photos leads to the change screen.
        dialog().findViewById(R.id.search).performClick();
        ResetDealPwdActivity reset = open(ResetDealPwdActivity.class);
        // Unlike the login password reset, the number is shown in a TextView here, so it is read
        // without an EditText cast.
        assertEquals(MOBILE, ((TextView) reset.findViewById(R.id.register_phone_num)).getText().toString());
        reset.findViewById(R.id.register_authcode_img).performClick();
        type(reset, R.id.register_authcode_et, smsCode(MOBILE));
        shadowOf(reset).clickMenuItem(R.id.common_top_right);
        ResetDealPwd2Activity reset2 = open(ResetDealPwd2Activity.class);
        type(reset2, R.id.for_pwd_et, "246810");
        type(reset2, R.id.for_pwd2_et, "246811");
        reset2.findViewById(R.id.for_btn).performClick();
        // The entries 246810 and 246811 differ; the device refuses them before any request is
        // sent.
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
        type(reset2, R.id.for_pwd2_et, "246810");
        reset2.findViewById(R.id.for_btn).performClick();
        awaitToast("交易密码已重置");
        open(MyAccountAcitivity.class);
        assertEquals("246810", dealPasswd());
        // The second reset screen finishes itself after a successful reset.
        assertTrue(reset2.isFinishing());
    }
}
