/*
 * Drives the launch flow with Robolectric, building each next screen from the Intent the previous
 * one started, so the tests follow the app's own navigation. A first launch leads to the guide
 * pager and then to the main screen with a "first" jumpFlag. A later launch in the same test leads
 * to the welcome splash instead. A newer version with a forced-update flag on the backend leads to
 * the update screen. The main screen's tabs and its double-back exit are exercised last.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.function.IntFunction;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The older version's start: AppStartActivity, guide or welcome, its MainActivity and tabs. */
public class AppStartTest extends XsFlow {

    @Test
    public void firstRunShowsTheGuideThenThisPhonesInfo() {
        Activity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        Intent guideIntent = started(GuideActivity.class);
        assertTrue(start.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.firstViewpager);
        // There are four guide pages; clicking dot 2 moves the pager there, disables that dot and
        // leaves the others enabled.
        assertEquals(4, pager.getAdapter().getCount());
        LinearLayout dots = (LinearLayout) guide.findViewById(R.id.bottom_point);
        dots.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        assertFalse(dots.getChildAt(2).isEnabled());
        assertTrue(dots.getChildAt(0).isEnabled());
        // the current page's dot is drawn in another colour than the others
        IntFunction<Integer> colour = i -> ((GradientDrawable) dots.getChildAt(i).getBackground().getCurrent()).getColor().getDefaultColor();
        assertNotEquals(colour.apply(0), colour.apply(2));
        assertEquals(colour.apply(0), colour.apply(1));

        // Reaching the last page, index 3, is enough to start the main screen, with no button
        // press.
        pager.setCurrentItem(3);
        Intent mainIntent = started(MainActivity.class);
        assertEquals("first", mainIntent.getStringExtra("jumpFlag"));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, mainIntent).setup().get();
        // The detection tab shows this device's OS release, brand and model, all read from Build.
        idleUntil(() -> shows(main, "Android " + Build.VERSION.RELEASE));
        assertTrue(shows(main, Build.BRAND));
        assertTrue(shows(main, Build.MODEL));
        // the stand-in offers no newer version: no update screen
        assertFalse(wasStarted(AppMustNowUpdateActivity.class));
    }

    @Test
    public void laterRunsShowTheWelcomeSplashThenTheMainScreen() {
        // This first launch only uses up the first-run path; taking its guide Intent lets the next
        // started() see the welcome one.
        Robolectric.buildActivity(AppStartActivity.class).setup();
        started(GuideActivity.class);

        Activity start = Robolectric.buildActivity(AppStartActivity.class).setup().get();
        Intent welcomeIntent = started(WelcomeActivity.class);
        assertTrue(start.isFinishing());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        ImageView image = (ImageView) welcome.findViewById(R.id.up_welcome_img);
        // the splash picture from the stand-in
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth() == 90);
        // the fade-in (run at once under Robolectric) ends on the main screen
        Intent mainIntent = started(MainActivity.class);
        assertEquals("first", mainIntent.getStringExtra("jumpFlag"));
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void theStandInsForcedUpdateOpensTheUpdateScreen() {
        // A later version with updateFlag "1" sends the start screen to the update screen, which
        // shows that version and its notes.
        server.backend().latestVersion = "1.1.0";
        server.backend().updateFlag = "1";
        Robolectric.buildActivity(AppStartActivity.class).setup();
        Intent update = started(AppMustNowUpdateActivity.class);
        AppMustNowUpdateActivity screen = Robolectric.buildActivity(AppMustNowUpdateActivity.class, update).setup().get();
        assertTrue(shows(screen, "最新版本：V1.1.0"));
        assertTrue(shows(screen, "更新说明：修复已知问题"));
    }

    @Test
    public void tabsSwitchAndBackTwiceExits() throws InterruptedException {
        MainActivity main = startFirstRun();
        assertTrue(shows(main, Build.MODEL));

        main.findViewById(R.id.radio_seniority).performClick();
        idleUntil(() -> shows(main, "旧手机的第二次青春"));
        assertTrue(shows(main, "回收款去哪儿了"));
        // Switching tabs hides the detection content, so the model text disappears.
        assertFalse(shows(main, Build.MODEL));

        main.findViewById(R.id.radio_me).performClick();
        idleUntil(() -> shows(main, "登录/注册"));
        assertTrue(shows(main, "设置"));

        main.findViewById(R.id.radio_detection).performClick();
        idleUntil(() -> shows(main, Build.MODEL));

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and keeps the activity open.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // a second press after more than two seconds only asks again
        Thread.sleep(2100);
        main.dispatchKeyEvent(back);
        assertFalse(main.isFinishing());
        // A press right after the previous one exits, so the two-second window is counted from the
        // last press, not the first.
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing());
    }
}
