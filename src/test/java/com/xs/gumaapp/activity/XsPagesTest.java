/*
 * Drives the app's content pages end to end under Robolectric: from the first-run main screen it
 * opens an article from the list tab and checks its web page and title, and from the personal
 * center it opens the door-to-door, about, recycling and feedback screens. Each screen is reached
 * by clicking a view and then building the activity the app started. The feedback step checks both
 * the toast for empty content and that the backend recorded exactly one submission, with its
 * content and app version. The last step only checks that the WeChat callback activity can be
 * created.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.fasterxml.jackson.databind.JsonNode;
import com.xs.gumaapp.activity.wxapi.WXEntryActivity;
import com.xs.gumaapp.common.URLs;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.XsCheckEndpoints;

/** The older version's pages: the article list and its web page, settings' pages, feedback, door-to-door, the WeChat callback. */
public class XsPagesTest extends XsCheckFlow {

    /**
     * Reads the URL that the screen's public_webview last loaded, through Robolectric's WebView
     * shadow, so every screen passed in must hold a WebView under that id.
     */
    static String loaded(Activity a) {
        return shadowOf((WebView) a.findViewById(R.id.public_webview)).getLastLoadedUrl();
    }

    @Test
    public void anArticleOfTheListOpensItsPage() {
        MainActivity main = startFirstRun();
        main.findViewById(R.id.radio_seniority).performClick();
        idleUntil(() -> shows(main, "旧手机的第二次青春"));
        clickRow(main, R.id.seniority_lv, "旧手机的第二次青春");
        OpenBrowseWebActivity page = open(OpenBrowseWebActivity.class);
        // Only the end of the path is compared, so any host prefix in the loaded URL passes.
        assertTrue(loaded(page).endsWith("/h5/Home/AboutGuma"));
        assertEquals("旧手机的第二次青春", page.getActionBar().getTitle().toString());
    }

    @Test
    public void settingsOpenFeedbackAboutAndRecyclingAndTheCenterTheDoorToDoorPage() {
        MainActivity me = meTab();
        me.findViewById(R.id.myproperty_door_layout).performClick();
        NearDoorActivity door = open(NearDoorActivity.class);
        // Any non-empty title passes; its text is not pinned.
        assertTrue(door.getActionBar().getTitle().length() > 0);

        me.findViewById(R.id.myproperty_set_layout).performClick();
        SettingInfoActivity settings = open(SettingInfoActivity.class);
        settings.findViewById(R.id.setting_about_tv).performClick();
        assertEquals(URLs.ABOUT_GOOMA, loaded(open(AboutActivity.class)));
        settings.findViewById(R.id.setting_recycling_tv).performClick();
        assertEquals(URLs.ABOUT_GOOMA, loaded(open(RecyclingActivity.class)));

        settings.findViewById(R.id.setting_feedback_tv).performClick();
        FeedbackActivity feedback = open(FeedbackActivity.class);
        // Submitting before any text is typed must be refused; awaitToast idles the main looper
        // until that toast is the latest one.
        shadowOf(feedback).clickMenuItem(R.id.common_top_right);
        awaitToast("请填写反馈内容");
        type(feedback, R.id.feedback_pro_tv, "估价很快");
        shadowOf(feedback).clickMenuItem(R.id.common_top_right);
        awaitToast("感谢您的反馈");
        // Exactly one record is expected, because the setup resets the shared server before each
        // test.
        List<JsonNode> got = XsCheckEndpoints.feedback(server.backend());
        assertEquals(1, got.size());
        assertEquals("估价很快", got.get(0).get("content").asText());
        assertEquals("1.0.0", got.get(0).get("appversion").asText());

        // WeChat's callback, as the WeChat app would start it
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get() != null);
    }
}
