/*
 * Tests the launcher activity end to end against the test server's backend. It covers the recycle
 * home it opens with, the bottom tabs that swap fragments into its content frame, the update
 * dialog and the download that follows it, the title bar's popup menu, and the double-back exit.
 * Static helpers launch the activity, find the fragment currently in the content frame, tap a tab
 * and drain the main looper, read a TextView's text, and find the update dialog among the attached
 * fragments. Tests set backend fields such as latestVersion before launching, because the update
 * dialog comes from a check made during startup.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.appupdate.AppUpdateDialogFragment;
import com.yx.guma.ui.fragment.BaseWebViewFragment;
import com.yx.guma.ui.fragment.Old2NewHomeFragment2;
import com.yx.guma.ui.fragment.RecycleHomeFragment;
import com.yx.guma.ui.fragment.UserCenterFragment;
import com.yx.guma.view.TitleBar;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;


/** The launcher: recycle home, its tabs, the update check, the title bar's popup menu, exit. */
public class HomeTest extends StandInTest {

    /** The first action button a screen added to its title bar. */
    static View action(TitleBar bar) {
        // Relies on the title bar's child layout: its third child is the group that holds added
        // actions, and the first action sits at index 0.
        return ((ViewGroup) bar.getChildAt(2)).getChildAt(0);
    }

    static MainActivity launch() {
        // setup runs create, start, resume and visible, so the initial fragment is in place when
        // this returns.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Fragment page(MainActivity main) {
        // The page is whichever fragment occupies the content frame at the moment, so the result
        // changes as tabs are tapped.
        return main.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /** Taps a tab of the bottom bar (the pages reuse some of its ids, e.g. about_rl). */
    static void tap(MainActivity main, int tab) {
        // The search starts from bottom_ll, which keeps the click on the tab even when the shown
        // page has a view with the same id. Idling the main looper afterwards runs the fragment
        // transaction and any posted work before the caller asserts.
        main.findViewById(R.id.bottom_ll).findViewById(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(android.app.Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static AppUpdateDialogFragment updateDialog(MainActivity main) {
        // Returns the first attached update dialog fragment, or null when none is attached. Tests
        // use the null case both to wait for the dialog and to prove it was dismissed.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof AppUpdateDialogFragment) {
                return (AppUpdateDialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void recycleHomeShowsBannerDeviceModelBrandsAndCounters() {
        // Brand and model are set before launch because the home matches the device identity at
        // startup.
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setModel("MI 6");
        MainActivity main = launch();
        ViewPager banner = (ViewPager) ((ViewGroup) main.findViewById(R.id.convenientBanner)).getChildAt(0);
        // Each part of the home fills from its own reply. The test therefore waits for all of
        // them, including a non-empty banner adapter, before asserting anything.
        idleUntil(() -> shows(main, "更多") && shows(main, "小米6 64G") && shows(main, "台用户的旧手机")
                && banner.getAdapter() != null && banner.getAdapter().getCount() > 0);
        assertTrue(page(main) instanceof RecycleHomeFragment);
        assertEquals(2, banner.getAdapter().getCount());
        for (String brand : new String[]{"苹果", "华为", "小米", "OPPO", "vivo", "三星", "魅族", "荣耀", "一加", "联想", "中兴"}) {
            assertTrue(brand, shows(main, brand));
        }
        assertFalse(shows(main, "努比亚"));
        assertTrue(shows(main, "0 台用户的旧手机"));
        assertTrue(shows(main, "估吗已为用户提供了0次免费估价服务"));

        // the detected model is kept: back on the tab, its name and average price show at once
        tap(main, R.id.usercenter_rl);
        // Switching away and back re-creates the home view, so the model name and price shown here
        // come from the detection kept from the first load.
        tap(main, R.id.recycle_rl);
        assertEquals("小米6 64G", text(main, R.id.txtModelName));
        assertEquals("回收均价：¥1200", text(main, R.id.txtAveragePrice));
    }

    @Test
    public void deviceWithSeveralCandidateModelsShowsItsOwnModelName() {
        ShadowBuild.setBrand("xiaomi");
        ShadowBuild.setModel("MI 8");
        MainActivity main = launch();
        // When the device model matches more than one candidate, the home shows the raw model
        // string and an empty average price. Both candidates are kept in tempListMobile on the
        // application.
        idleUntil(() -> shows(main, "MI 8"));
        assertEquals("", text(main, R.id.txtAveragePrice));
        assertEquals(2, ((AppContext) main.getApplication()).tempListMobile.size());
    }

    @Test
    public void tabsOpenTheirPagesAndHighlightTheSelectedTab() {
        MainActivity main = launch();
        // The colours are resolved from resources, so the comparison uses the same values that the
        // tab code applies.
        int selected = main.getResources().getColor(R.color.btn_bg);
        int normal = main.getResources().getColor(R.color.tc_black);

        tap(main, R.id.old2new_rl);
        Fragment old2new = page(main);
        assertTrue(old2new instanceof Old2NewHomeFragment2);
        // The page's own views are created after the tab tap, so the test waits until its entry is
        // shown.
        idleUntil(() -> old2new.getView().findViewById(R.id.tv_old2new).isShown());
        // The old2new page reuses tv_old2new, so the tab's label is looked up under bottom_ll to
        // avoid matching the page's own view.
        assertEquals(selected, ((TextView) main.findViewById(R.id.bottom_ll).findViewById(R.id.tv_old2new)).getCurrentTextColor());
        assertEquals(normal, ((TextView) main.findViewById(R.id.tv_recycle)).getCurrentTextColor());
        assertEquals(R.mipmap.icon_old2new_check,
                shadowOf(((ImageView) main.findViewById(R.id.old2new_iv)).getDrawable()).getCreatedFromResId());
        assertEquals(R.mipmap.icon_recycle_normal,
                shadowOf(((ImageView) main.findViewById(R.id.recycle_iv)).getDrawable()).getCreatedFromResId());
        old2new.getView().findViewById(R.id.tv_old2new).performClick();
        assertEquals(OldChangNewStepActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Tapping the tab that is already selected keeps the same fragment instance rather than
        // creating a new one.
        tap(main, R.id.old2new_rl);
        assertSame(old2new, page(main));

        tap(main, R.id.usercenter_rl);
        assertTrue(page(main) instanceof UserCenterFragment);
        assertEquals(selected, ((TextView) main.findViewById(R.id.tv_usercenter)).getCurrentTextColor());
        assertTrue(shows(main, "未登录"));
        assertTrue(shows(main, "当前版本(v1.0.0)"));
        // With no session, the user centre shows the logged-out state and hides the logout entry.
        assertFalse(shows(main, "退出登录"));

        tap(main, R.id.about_rl);
        assertTrue(page(main) instanceof BaseWebViewFragment);
        assertEquals(selected, ((TextView) main.findViewById(R.id.bottom_ll).findViewById(R.id.tv_about)).getCurrentTextColor());
        assertEquals(normal, ((TextView) main.findViewById(R.id.tv_usercenter)).getCurrentTextColor());
        assertTrue(shows(main, "意见反馈"));
        WebView web = main.findViewById(R.id.public_webview);
        // The about tab loads the feedback page: base_html5_url followed by a fixed path and
        // query.
        assertEquals(AppContext.base_html5_url + "User/Login/Feedback?fromtype=app", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void updateCheckOffersTheNewerVersionAndDownloadsIt() throws Exception {
        // A newer version on the backend makes the startup check show the optional update dialog.
        // External storage is reported as mounted for the download that follows.
        server.backend().latestVersion = "1.1.0";
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch();
        idleUntil(() -> updateDialog(main) != null && updateDialog(main).getDialog() != null);
        Dialog dialog = updateDialog(main).getDialog();
        assertEquals("最新版本：V1.1.0", text(dialog.getWindow().getDecorView(), R.id.update_version_tv));
        assertEquals("当前版本：V1.0.0", text(dialog.getWindow().getDecorView(), R.id.current_version_tv));
        assertTrue(dialog.findViewById(R.id.tv_cancel).isShown());
        // Robolectric only records started activities, so the test builds the update screen itself
        // from the intent that MainActivity recorded.
        dialog.findViewById(R.id.tv_ok).performClick();

        Intent intent = shadowOf(main).getNextStartedActivity();
        AppMustNowUpdateActivity update = Robolectric.buildActivity(AppMustNowUpdateActivity.class, intent).setup().get();
        assertTrue(shows(update, "最新版本：V1.1.0"));
        assertTrue(shows(update, "* 修复已知问题"));
        update.findViewById(R.id.update_btn_update).performClick();
        // The download runs asynchronously, so the test waits until the install intent is
        // recorded. peek leaves it in place for the next line to take.
        idleUntil(() -> shadowOf(update).peekNextStartedActivity() != null);
        Intent install = shadowOf(update).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent carries a file path. The downloaded file must be named after the
        // version and must be a readable zip whose version.txt holds the version name.
        File apk = new File(install.getData().getPath());
        assertEquals("guma_1.1.0.apk", apk.getName());
        try (ZipFile zip = new ZipFile(apk)) {
            assertEquals("versionName=1.1.0",
                    new java.util.Scanner(zip.getInputStream(zip.getEntry("version.txt")), "UTF-8").nextLine());
        }
        // Starting the install closes both the update screen and the launcher.
        assertTrue(update.isFinishing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void aFailedUpdateDownloadClosesTheProgressAndSaysSo() {
        server.backend().latestVersion = "1.1.0";
        // packageGone makes the package download fail, while the version check still reports
        // 1.1.0.
        server.backend().packageGone = true;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        MainActivity main = launch();
        idleUntil(() -> updateDialog(main) != null && updateDialog(main).getDialog() != null);
        updateDialog(main).getDialog().findViewById(R.id.tv_ok).performClick();
        AppMustNowUpdateActivity update = Robolectric.buildActivity(AppMustNowUpdateActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        update.findViewById(R.id.update_btn_update).performClick();
        // The latest dialog right after the click is the download progress, and it must be showing
        // before the failure arrives.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // the download is answered 404
        idleUntil(() -> "下载失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // On failure the progress closes, nothing is started and the update screen stays open.
        assertFalse(progress.isShowing());
        assertNull(shadowOf(update).getNextStartedActivity());
        assertFalse(update.isFinishing());
    }

    @Test
    public void anUpdateDialogRestoredInANewProcessStillCloses() throws Exception {
        server.backend().latestVersion = "1.1.0";
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        idleUntil(() -> updateDialog(first.get()) != null && updateDialog(first.get()).getDialog() != null);
        Bundle saved = new Bundle();
        // Saving state captures the attached dialog fragment, so the second activity restores it
        // from the bundle.
        first.saveInstanceState(saved);
        // the new process has no listener, and its own check finds nothing newer
        Field listener = AppUpdateDialogFragment.class.getDeclaredField("mOnClickListener");
        listener.setAccessible(true);
        // The field is static, so setting it on null clears it for every instance, as in a process
        // that has just started.
        listener.set(null, null);
        // With no newer version, the recreated activity's own check adds no second dialog, so
        // updateDialog finds the restored one.
        server.backend().latestVersion = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        Dialog restored = updateDialog(main).getDialog();
        // Clicking ok with no listener set must not throw, and cancel must still dismiss the
        // restored dialog.
        restored.findViewById(R.id.tv_ok).performClick();
        restored.findViewById(R.id.tv_cancel).performClick();
        assertFalse(restored.isShowing());
    }

    @Test
    public void optionalUpdateCanBePutOffAForcedOneCannot() {
        // "1.2" has one part fewer than the current "1.0.0" and still counts as newer.
        server.backend().latestVersion = "1.2";
        MainActivity main = launch();
        idleUntil(() -> updateDialog(main) != null && updateDialog(main).getDialog() != null);
        Dialog optional = updateDialog(main).getDialog();
        optional.findViewById(R.id.tv_cancel).performClick();
        // Dismissal removes the fragment through a transaction, so the test drains the looper
        // before checking that it is gone.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(optional.isShowing());
        assertNull(updateDialog(main));
        assertNull(shadowOf(main).getNextStartedActivity());

        // With updateFlag "1", the manual check from the user centre shows a dialog whose cancel
        // button is GONE, so the update cannot be put off.
        server.backend().updateFlag = "1";
        tap(main, R.id.usercenter_rl);
        main.findViewById(R.id.tv_check_version).performClick();
        idleUntil(() -> updateDialog(main) != null && updateDialog(main).getDialog() != null);
        Dialog forced = updateDialog(main).getDialog();
        assertTrue(forced.isShowing());
        assertEquals(View.GONE, forced.findViewById(R.id.tv_cancel).getVisibility());
    }

    @Test
    public void currentVersionOffersNoUpdate() {
        MainActivity main = launch();
        tap(main, R.id.usercenter_rl);
        main.findViewById(R.id.tv_check_version).performClick();
        // With no newer version set on the backend, the manual check only shows a toast and
        // attaches no dialog.
        idleUntil(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updateDialog(main));
    }

    @Test
    public void popupMenuOpensHomeAndUserCenter() {
        MainActivity main = launch();
        tap(main, R.id.about_rl);
        // The popup is opened from the about page, whose title bar carries the menu action.
        PopupWindow popup = openPopup(main);
        assertTrue(popup.getContentView().findViewById(R.id.llRecycleCar).isShown());
        assertEquals("估价回收", text(popup.getContentView(), R.id.tv_home_page));

        // The home entry dismisses the popup and starts MainActivity again. Building that recorded
        // intent shows which page it selects.
        popup.getContentView().findViewById(R.id.llHome).performClick();
        assertFalse(popup.isShowing());
        MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(page(home) instanceof RecycleHomeFragment);

        // Tapping another tab and then about again makes the about page current again before the
        // second popup is opened.
        tap(main, R.id.recycle_rl);
        tap(main, R.id.about_rl);
        openPopup(main).getContentView().findViewById(R.id.llUserCenter).performClick();
        MainActivity center = Robolectric.buildActivity(MainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        assertTrue(page(center) instanceof UserCenterFragment);
        assertEquals(center.getResources().getColor(R.color.btn_bg),
                ((TextView) center.findViewById(R.id.tv_usercenter)).getCurrentTextColor());
    }

    static PopupWindow openPopup(MainActivity main) {
        // Clicks the first title-bar action of the current page and takes the latest popup
        // recorded by the application shadow. It asserts the popup is showing, so callers always
        // get a live popup.
        action((TitleBar) page(main).getView().findViewById(R.id.title_bar)).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup;
    }

    @Test
    public void popupRecycleCarWithAnExpiredSessionAsksForLoginThenShowsTheCar() {
        // A stored session id that is no longer valid, together with the account, makes the car
        // screen ask for a login instead of showing data.
        LoginTest.prefs().edit().putString("sessionid", "expired").putString("login_acount", LoginTest.MOBILE).commit();
        MainActivity main = launch();
        tap(main, R.id.about_rl);
        openPopup(main).getContentView().findViewById(R.id.llRecycleCar).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(RecycleCarActivity.class.getName(), intent.getComponent().getClassName());
        RecycleCarActivity car = Robolectric.buildActivity(RecycleCarActivity.class, intent).setup().get();
        // the list of started activities also holds the car itself: wait for the car's own request
        idleUntil(() -> shadowOf(car).peekNextStartedActivityForResult().intent.getComponent().getClassName()
                .equals(LoginActivity.class.getName()));
        ShadowActivity.IntentForResult request = shadowOf(car).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), request.intent.getComponent().getClassName());

        // LoginTest.logIn completes the login screen for the same number. Its result code and
        // intent are then fed back to the car, as the system would deliver them on return.
        LoginActivity login = LoginTest.logIn(server, request.intent, LoginTest.MOBILE);
        shadowOf(car).receiveResult(request.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        idleUntil(() -> car.findViewById(R.id.llCarEmpty).isShown());
        // The login replaced the stored session id. The car, now loaded with the new session,
        // shows the empty state that matches the backend's empty car.
        assertFalse("expired".equals(LoginTest.session()));
        assertTrue(server.backend().user(LoginTest.MOBILE).recycleCar.isEmpty());
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press is consumed and only shows a warning toast.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press within the interval finishes the activity.
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backAgainAfterTheIntervalOnlyWarnsAgain() {
        MainActivity main = launch();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // Advancing the looper clock by 2100 ms, past the two-second window, makes the next press
        // count as a first press again. It shows a second toast and finishes nothing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertFalse(main.isFinishing());
        assertEquals(2, ShadowToast.shownToastCount());
        // Keys other than back are not consumed.
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
    }
}
