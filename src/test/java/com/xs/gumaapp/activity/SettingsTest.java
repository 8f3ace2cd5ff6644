/*
 * Checks the settings screen's logout from the personal center, and how the personal center
 * behaves with no login. Logging out must clear the application's login flag and session id.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.xs.gumaapp.global.AppContext;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The older version's settings from its personal center, and the personal center when logged out. */
public class SettingsTest extends XsFlow {

    @Test
    public void logoutReturnsToTheLoggedOutPersonalCenter() {
        loggedIn(MOBILE, "abc123").findViewById(R.id.myproperty_set_layout).performClick();
        SettingInfoActivity settings = open(SettingInfoActivity.class);
        View logout = settings.findViewById(R.id.setting_logout_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        logout.performClick();
        MainActivity main = open(MainActivity.class);
        // After logout, the personal center shows the login prompt and the logged-out label.
        idleUntil(() -> shows(main, "登录/注册"));
        assertTrue(shows(main, "未登录"));
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        assertFalse(app.loggedIn);
        // The session id may be cleared to either null or empty; both count as logged out.
        assertTrue(app.getSessionId() == null || app.getSessionId().isEmpty());
    }

    @Test
    public void loggedOutTheRowsAskForLoginAndSettingsHaveNoLogout() {
        MainActivity main = meTab();
        // With no login, the balance and certification rows each start the login screen instead of
        // their own screens.
        main.findViewById(R.id.myproperty_balance_layout).performClick();
        started(LoginActivity.class);
        main.findViewById(R.id.myproperty_certification_layout).performClick();
        started(LoginActivity.class);
        main.findViewById(R.id.myproperty_set_layout).performClick();
        SettingInfoActivity settings = open(SettingInfoActivity.class);
        // Settings still open without a login, but their logout button is GONE, not just hidden.
        assertEquals(View.GONE, settings.findViewById(R.id.setting_logout_btn).getVisibility());
    }
}
