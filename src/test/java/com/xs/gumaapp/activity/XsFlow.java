package com.xs.gumaapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.yx.guma.StandInTest;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps of the older version's screens shared by its tests: start, tabs, registration, login. */
abstract class XsFlow extends StandInTest {

    static final String MOBILE = "13800138000";
    static final String ID_CODE = "11010119900307123X";

    private final List<Intent> started = new ArrayList<>();

    private void drain() {
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(i);
        }
    }

    private Intent find(Class<? extends Activity> cls) {
        for (Intent i : started) {
            if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                return i;
            }
        }
        return null;
    }

    /** Waits until an activity of this class has been started, and returns its intent. */
    Intent started(Class<? extends Activity> cls) {
        idleUntil(() -> {
            drain();
            return find(cls) != null;
        });
        Intent found = find(cls);
        started.remove(found);
        return found;
    }

    boolean wasStarted(Class<? extends Activity> cls) {
        drain();
        return find(cls) != null;
    }

    /** The activity of this class the app has started, created and shown. */
    <T extends Activity> T open(Class<T> cls) {
        return Robolectric.buildActivity(cls, started(cls)).setup().get();
    }

    /** First run: the start screen opens the guide; its last page opens the main screen. */
    MainActivity startFirstRun() {
        Robolectric.buildActivity(AppStartActivity.class).setup();
        GuideActivity guide = open(GuideActivity.class);
        ((ViewPager) guide.findViewById(R.id.firstViewpager)).setCurrentItem(3);
        return open(MainActivity.class);
    }

    /** The personal center tab of the main screen. */
    MainActivity meTab() {
        MainActivity main = startFirstRun();
        main.findViewById(R.id.radio_me).performClick();
        idleUntil(() -> shows(main, "设置"));
        return main;
    }

    /** Registers the number with this password from the login screen; returns the login screen it ends on. */
    LoginActivity register(LoginActivity login, String mobile, String pwd) {
        login.findViewById(R.id.login_register_tv).performClick();
        RegisterActivity reg = open(RegisterActivity.class);
        type(reg, R.id.register_phone_num, mobile);
        reg.findViewById(R.id.register_authcode_img).performClick();
        type(reg, R.id.register_authcode_et, smsCode(mobile));
        shadowOf(reg).clickMenuItem(R.id.common_top_right);
        Register2Activity reg2 = open(Register2Activity.class);
        type(reg2, R.id.re_pwd_et, pwd);
        type(reg2, R.id.re_pwd2_et, pwd);
        reg2.findViewById(R.id.re_btn).performClick();
        return open(LoginActivity.class);
    }

    /** Registers and logs in through the personal center; returns the main screen on its personal tab. */
    MainActivity loggedIn(String mobile, String pwd) {
        meTab().findViewById(R.id.me_login_iv).performClick();
        LoginActivity login = register(open(LoginActivity.class), mobile, pwd);
        type(login, R.id.login_pwd_et, pwd);
        login.findViewById(R.id.login_submit_btn).performClick();
        MainActivity main = open(MainActivity.class);
        idleUntil(() -> shows(main, "0.00元") && !shows(main, "加载中..."));
        return main;
    }

    /** The account screen, from the avatar of the personal center (once its data has loaded). */
    MyAccountAcitivity account(MainActivity main) {
        main.findViewById(R.id.me_login_iv).performClick();
        return open(MyAccountAcitivity.class);
    }

    /** Submits a real-name certification from the personal center; returns the waiting screen. */
    CertificationWaitingActivity submitCertification(MainActivity main) {
        main.findViewById(R.id.myproperty_certification_layout).performClick();
        CertificationNameActivity name = open(CertificationNameActivity.class);
        type(name, R.id.cert_name_et, "张三");
        type(name, R.id.cert_code_et, ID_CODE);
        name.findViewById(R.id.cert_submit_btn).performClick();
        return open(CertificationWaitingActivity.class);
    }

    /** After the stand-in's review: the personal center, by the waiting screen's home button. */
    MainActivity backToMe(Activity screen, String state) {
        shadowOf(screen).clickMenuItem(android.R.id.home);
        MainActivity main = open(MainActivity.class);
        idleUntil(() -> shows(main, state));
        return main;
    }

    /** The SMS code the stand-in sent to the number. */
    String smsCode(String mobile) {
        idleUntil(() -> server.backend().smsCode(mobile) != null);
        return server.backend().smsCode(mobile);
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void awaitToast(String text) {
        idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
