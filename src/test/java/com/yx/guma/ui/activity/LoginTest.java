/*
 * Tests the SMS-code login screen end to end against the in-process server. logIn types a mobile
 * number, asks for a code, waits until server.backend() holds that code, enters it and waits for
 * the screen to finish. The tests check what a successful login leaves behind: the result for the
 * caller, a non-empty "sessionid" and "login_acount" in the "sp_user" preferences, and a user on
 * the server. They also check that logout clears the session and that empty, malformed or wrong
 * input stores nothing. Other tests cover the back-key dialog and the title bar popup. session()
 * and prefs() read the same preference file the app writes.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.view.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

/** Login by SMS code (LoginActivity) from the launcher, the session it stores, and its errors. */
public class LoginTest extends StandInTest {

    /**
     * An 11-digit number that gets past the screen's number check, unlike "12345" in
     * loginRefusesEmptyOrWrongInput; every test here uses it.
     */
    static final String MOBILE = "13900000005";

    /**
     * Drives a login screen the app started (its intent, e.g. from getNextStartedActivity...) with
     * the SMS code the stand-in sent to the mobile number; returns the finished screen, whose
     * result (shadowOf(login).getResultCode() / getResultIntent()) goes back to the caller.
     */
    public static LoginActivity logIn(StandInServer server, Intent loginIntent, String mobile) {
        // setup() runs create, start and resume, so the views exist before findViewById. Building
        // from the caller's intent lets the result the screen sets be matched to that caller's
        // request.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText(mobile);
        login.findViewById(R.id.txtSendSms).performClick();
        // Sending the code runs asynchronously, so pending work is run until the server has
        // recorded a code for this number. The code is then read from the server, not from the
        // screen.
        idleUntil(() -> server.backend().smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.editCode)).setText(server.backend().smsCode(mobile));
        login.findViewById(R.id.btnLogin).performClick();
        // A wrong code leaves the screen open (see wrongCodeShows...), so waiting on isFinishing
        // means the result and the stored session are in place before the caller looks at them.
        idleUntil(login::isFinishing);
        return login;
    }

    /** Logs in on the app's login screen; returns the session it stored in "sp_user" "sessionid". */
    public static String logIn(StandInServer server, String mobile) {
        // The finished activity is not needed here; the session is read back from the preferences.
        logIn(server, new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class), mobile);
        return session();
    }

    static String session() {
        // Returns "" when no session is stored, so tests treat isEmpty() as logged out.
        return prefs().getString("sessionid", "");
    }

    static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE);
    }

    static LoginActivity loginScreen() {
        // With no intent, the screen starts as if it were opened directly, with no caller waiting
        // for a result.
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    @Test
    public void loginFromUserCenterStoresSessionAndLogoutClearsIt() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.usercenter_rl).performClick();
        // The tab switch posts work to the main looper; idling it lets login_rl show before it is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.login_rl).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());
        // Only the low 16 bits are compared, so any bits above them, such as those the support
        // library adds when a fragment starts the activity, are masked off; 101 & 0xffff stays
        // 101.
        assertEquals(101, request.requestCode & 0xffff);

        LoginActivity login = logIn(server, request.intent, MOBILE);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("login success", shadowOf(login).getResultIntent().getStringExtra("result"));
        assertNotNull(server.backend().user(MOBILE));
        assertFalse(session().isEmpty());
        assertEquals(MOBILE, prefs().getString("login_acount", ""));

        // Robolectric does not pass the result back by itself. receiveResult hands it to main as
        // onActivityResult would, and the pause/resume cycle lets the user center re-read the
        // login before the number is looked for.
        shadowOf(main).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        controller.pause().resume();
        assertTrue(shows(main, MOBILE));

        main.findViewById(R.id.tv_logout).performClick();
        // Logout asks in a dialog first; the session is only empty after its OK button is clicked.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(session().isEmpty());
        assertTrue(shows(main, "未登录"));
    }

    @Test
    public void loginRefusesEmptyOrWrongInput() {
        LoginActivity login = loginScreen();
        // Each attempt is stopped before any request: no number, then the 5-digit number, then a
        // valid number with no code. That is why the server has no code for MOBILE at the end.
        login.findViewById(R.id.txtSendSms).performClick();
        assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.editAccount)).setText("12345");
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("手机号码不正确", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.editAccount)).setText(MOBILE);
        login.findViewById(R.id.btnLogin).performClick();
        assertEquals("请输入手机收到的验证码", ShadowToast.getTextOfLatestToast());
        assertNull(server.backend().smsCode(MOBILE));
    }

    @Test
    public void wrongCodeShowsTheStandInMessageAndStoresNoSession() {
        LoginActivity login = loginScreen();
        ((EditText) login.findViewById(R.id.editAccount)).setText(MOBILE);
        login.findViewById(R.id.txtSendSms).performClick();
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        // Picks a code that differs from the real one: if the server's code is "111111", "222222"
        // is typed instead.
        String wrong = server.backend().smsCode(MOBILE).equals("111111") ? "222222" : "111111";
        ((EditText) login.findViewById(R.id.editCode)).setText(wrong);
        login.findViewById(R.id.btnLogin).performClick();
        // The error dialog appears only after the server replies, so the loop waits until it is
        // showing and its tv_content view exists before reading it.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("验证码错误", ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        // A refused code keeps the screen open, stores no session and creates no user on the
        // server.
        assertFalse(login.isFinishing());
        assertTrue(session().isEmpty());
        assertNull(server.backend().user(MOBILE));
    }

    @Test
    public void backOnLoginAsksThenOpensTheUserCenterTab() {
        LoginActivity login = loginScreen();
        // onKeyDown is called directly so the activity's own back handling runs; it shows a
        // confirmation dialog instead of finishing.
        login.onKeyDown(android.view.KeyEvent.KEYCODE_BACK,
                new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("您没有登录，返回将返回个人中心。", ((TextView) dialog.findViewById(R.id.tv_set)).getText().toString());
        dialog.findViewById(R.id.tv_ok).performClick();
        assertTrue(login.isFinishing());
        // Confirming finishes the login screen and starts MainActivity. Building it from that very
        // intent and idling shows which tab the intent selects and that it shows the logged-out
        // state.
        Intent next = shadowOf(login).getNextStartedActivity();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(main, "个人中心") && shows(main, "未登录"));
    }

    @Test
    public void popupOfTheLoginScreenOffersHomeAndUserCenterOnly() {
        LoginActivity login = loginScreen();
        TitleBar bar = login.findViewById(R.id.title_bar);
        HomeTest.action(bar).performClick();
        // The popup checked is the latest one the application created, that is, the one the title
        // bar action just opened.
        android.widget.PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        assertTrue(popup.getContentView().findViewById(R.id.llHome).isShown());
        assertTrue(popup.getContentView().findViewById(R.id.llUserCenter).isShown());
        // Of the three entries checked, only the recycle-car entry is hidden on this screen.
        assertFalse(popup.getContentView().findViewById(R.id.llRecycleCar).isShown());
    }
}
