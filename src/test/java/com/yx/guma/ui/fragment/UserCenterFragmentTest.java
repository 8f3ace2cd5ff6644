/*
 * Drives the launcher's user-center tab under Robolectric against the test server's backend. It
 * checks that each row opens the right screen or web page, that the version check either toasts or
 * shows an update dialog, and that logout asks first and then drops the session. The static
 * helpers are also imported by the wallet tests: they build activities with Robolectric and run
 * the main looper after every click, so posted work has happened before the next assertion. logIn
 * reads the login request the host has already started for a result, and loggedIn chains the whole
 * path. shows, idleUntil, requested and server come from StandInTest.
 */
package com.yx.guma.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.ui.activity.ActivityWebActivity;
import com.yx.guma.ui.activity.ContactUsActivity;
import com.yx.guma.ui.activity.LoginActivity;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.usercenter.GumaActivity;
import com.yx.guma.ui.usercenter.WalletActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import server.StandInServer;

public class UserCenterFragmentTest extends StandInTest {

    /**
     * Starts the launcher, opens its user-center tab and logs in there: LoginActivity with the SMS
     * code the stand-in sent; back on the tab, the header shows the account.
     */
    static MainActivity loggedIn(StandInServer server, String mobile) {
        // setup() takes the launcher through create, start and resume, so the tab views exist
        // before they are clicked.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main, R.id.usercenter_rl);
        // With the tab open, the login row is reachable; its click queues a start-for-result of
        // LoginActivity, which the next step takes.
        click(main, R.id.login_rl);
        // getNextStartedActivityForResult removes the queued request and returns it, so logIn can
        // build LoginActivity from it and later route the result back by its intent.
        logIn(server, main, shadowOf(main).getNextStartedActivityForResult(), mobile);
        // Pausing and resuming makes the launcher run its resume path again after the login result
        // has arrived, and the header check below expects the number to show only then.
        controller.pause().resume();
        assertTrue(shows(main, mobile));
        return main;
    }

    /** Logs in on the LoginActivity that host asked for, then hands its result back to host. */
    static void logIn(StandInServer server, Activity host, ShadowActivity.IntentForResult request, String mobile) {
        // The screen is built from the request's own intent, so any extras the host put on it
        // reach LoginActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, request.intent).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText(mobile);
        click(login, R.id.txtSendSms);
        // The server backend records the SMS code only once the app's send request has reached it;
        // reading the code before that would give null.
        idleUntil(() -> server.backend().smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.editCode)).setText(server.backend().smsCode(mobile));
        click(login, R.id.btnLogin);
        // The entered code is accepted only through a server round trip, and the result code and
        // intent are final only once the activity is finishing.
        idleUntil(login::isFinishing);
        // receiveResult matches the stored request intent to its request code and calls the host's
        // onActivityResult with the login screen's result.
        shadowOf(host).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** The launcher with its user-center tab open. */
    static MainActivity userCenter() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.usercenter_rl);
        return main;
    }

    /**
     * Clicks the view, then runs the main looper: that also re-enables ButterKnife's clicks, which
     * it turns off for all views until a posted task has run.
     */
    static void click(Activity activity, int viewId) {
        activity.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view and starts the activity the click asked for. */
    static <T extends Activity> T open(Activity from, int viewId, Class<T> type) {
        click(from, viewId);
        // getNextStartedActivity removes the oldest start that has not been read yet and returns
        // it; the assertion catches a click that started a different screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The screen is built from the captured intent, so the extras that pick its title or page
        // are the ones the app sent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The URL the activity's WebView was last asked to load. */
    static String loadedUrl(Activity activity, int webViewId) {
        // The WebView's load can be posted during setup, so the looper runs first; otherwise the
        // last loaded URL could still be empty.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    /**
     * Collects every TextView's text in the dialog's view tree and needs an exact match, so a
     * string that is only part of a label does not count.
     */
    private static boolean dialogShows(Dialog dialog, String text) {
        List<String> texts = new ArrayList<>();
        collectTexts(dialog.getWindow().getDecorView(), texts);
        return texts.contains(text);
    }

    /**
     * Walks the tree depth first. A TextView, Button or EditText adds its text; a ViewGroup is
     * searched child by child; any other view adds nothing.
     */
    private static void collectTexts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectTexts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    @Test
    public void aboutOpensTheAboutPage() {
        MainActivity main = userCenter();
        Activity about = open(main, R.id.about_rl, GumaActivity.class);
        assertTrue(shows(about, "关于估吗"));
        // The expected URL is the base taken from the guma.h5url system property plus the page
        // path and the fromtype=app query.
        assertEquals(System.getProperty("guma.h5url") + "Home/AboutGuma?fromtype=app", loadedUrl(about, R.id.public_webview));
    }

    @Test
    public void contactUsOpensTheChatAndDialsTheServiceNumber() {
        MainActivity main = userCenter();
        Activity contact = open(main, R.id.phone_rl, ContactUsActivity.class);
        assertTrue(shows(contact, "联系我们"));
        click(contact, R.id.online_service_rl);
        // The online-service click is checked only by the presence of log entries under the
        // Unicorn tag.
        assertFalse(ShadowLog.getLogsForTag("Unicorn").isEmpty());
        click(contact, R.id.service_rl);
        // The service row starts a dial intent for the contact number from Constants, not a call.
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + Constants.contact_number, dial.getDataString());
    }

    @Test
    public void activitiesAndFeedbackOpenTheirPages() {
        MainActivity main = userCenter();
        Activity activities = open(main, R.id.activity_rl, ActivityWebActivity.class);
        assertTrue(shows(activities, "最新活动"));
        assertEquals(System.getProperty("guma.h5url") + "Home/N_Activity?fromtype=app", loadedUrl(activities, R.id.csvWebGtj));

        Activity feedback = open(main, R.id.feedback_rl, BaseWebActivity.class);
        assertTrue(shows(feedback, "意见反馈"));
        assertEquals(System.getProperty("guma.h5url") + "User/Login/Feedback?fromtype=app", loadedUrl(feedback, R.id.webview));
    }

    @Test
    public void versionCheckSaysLatestOrOffersTheUpdate() {
        MainActivity main = userCenter();
        // The asserted label expects the app under test to report version 1.0.0.
        assertTrue(shows(main, "当前版本(v1.0.0)"));
        click(main, R.id.tv_check_version);
        // The up-to-date toast appears only after the version request comes back, so the test
        // waits until the latest toast text matches.
        idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));

        // A backend version above the installed one makes the second check take the update branch;
        // the dialog shows that version with a V prefix.
        server.backend().latestVersion = "9.9.9";
        click(main, R.id.tv_check_version);
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && dialogShows(ShadowDialog.getLatestDialog(), "最新版本：V9.9.9"));
    }

    @Test
    public void logoutAsksFirstThenEndsTheSession() {
        MainActivity main = loggedIn(server, "13800000002");
        click(main, R.id.tv_logout);
        // click has already run the looper, so the confirm dialog is the latest dialog shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialogShows(dialog, "您确定要退出登录吗？"));
        // Cancel only closes the dialog; the header still shows the logged-in number.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shows(main, "13800000002"));

        click(main, R.id.tv_logout);
        dialog = ShadowDialog.getLatestDialog();
        // OK ends the session: the header switches to the logged-out label and the logout entry
        // disappears.
        dialog.findViewById(R.id.tv_ok).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(shows(main, "未登录"));
        assertFalse(shows(main, "退出登录"));

        Activity wallet = open(main, R.id.view_wallet, WalletActivity.class);
        // Once logged out, the wallet asks for LoginActivity, so the session has ended on the app
        // side as well.
        assertEquals(LoginActivity.class.getName(), requested(wallet, LoginActivity.class).intent.getComponent().getClassName());
    }
}
