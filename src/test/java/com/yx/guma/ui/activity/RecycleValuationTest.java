/*
 * Exercises the recycle valuation screens end to end under Robolectric. A device brand and model
 * are set through ShadowBuild, MainActivity detects the model, and each test walks the screens
 * that follow, asserting the answers kept in AppContext and the sp_questions preferences and the
 * records the server holds. Screens are chained by next(), which takes the intent the previous
 * screen started and builds that activity from it. Results of screens opened for a result are
 * handed back by hand with receiveResult. Shared helpers run the camera, speaker, touch and login
 * steps, and two wait helpers poll the main looper until a condition holds.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.bean.Mobile;
import com.yx.guma.global.AppContext;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Pricing an old phone from the recycle home: model detection, the checks, the quote, the web valuation. */
public class RecycleValuationTest extends StandInTest {

    /**
     * Account used for every login here; the server's user record is looked up by it.
     */
    static final String MOBILE = "13900139000";

    // ---- job 1: model detection from "start evaluation" ----

    @Test
    public void startEvaluationWithOneMatchOpensTheComponentCheck() throws Exception {
        MainActivity main = home("xiaomi", "MI 6");
        assertTrue(shows(main, "小米6 64G"));
        main.findViewById(R.id.iv_start_evaluste).performClick();
        PhoneComponentCheckActivity check = next(main, PhoneComponentCheckActivity.class);
        assertTrue(shows(check, "开始检测 >>"));
        // The stored question set carries the detected model's id, 101 for MI 6.
        assertTrue(questions(check).contains("\"modelid\":\"101\""));
    }

    @Test
    public void severalMatchesAreOfferedToPickFrom() throws Exception {
        // MI 8 matches more than one model, so a picker opens instead of the check.
        MainActivity main = home("xiaomi", "MI 8");
        main.findViewById(R.id.iv_start_evaluste).performClick();
        ChoseLitModlActy pick = next(main, ChoseLitModlActy.class);
        assertTrue(shows(pick, "小米8 128G"));
        assertTrue(shows(pick, "小米8 64G"));
        pickItem(pick, "小米8 64G");
        next(pick, PhoneComponentCheckActivity.class);
        // The chosen 64G entry, id 103, must be the model saved for the questions.
        assertTrue(questions(pick).contains("\"modelid\":\"103\""));
    }

    @Test
    public void noMatchLeadsToTheModelSearch() throws Exception {
        // A model the detection does not know leads to the search screen.
        MainActivity main = home("huawei", "XYZ-AL00");
        main.findViewById(R.id.iv_start_evaluste).performClick();
        ModelChooseActivity search = next(main, ModelChooseActivity.class);
        idleUntil(() -> shows(search, "华为P30 128G"));
        ((EditText) search.findViewById(R.id.et_model)).setText("Pro");
        search.findViewById(R.id.tv_search).performClick();
        // Waits until the filter on "Pro" has removed the plain P30 row, so the rows searched next
        // are the filtered ones.
        idleUntil(() -> !shows(search, "华为P30 128G"));
        pickItem(search, "华为P30 Pro 256G");
        next(search, PhoneComponentCheckActivity.class);
        assertTrue(questions(search).contains("\"modelid\":\"202\""));
    }

    // ---- job 2: the device checks, then the condition questions ----

    @Test
    public void deviceChecksThenConditionQuestionsKeepTheResults() throws Exception {
        MainActivity main = home("xiaomi", "MI 6");
        main.findViewById(R.id.iv_start_evaluste).performClick();
        PhoneComponentCheckActivity check = next(main, PhoneComponentCheckActivity.class);
        runComponentCheck(check);
        assertEquals("camera_back_l0", AppContext.getPhoneCheckResult("camera_back"));
        assertEquals("camera_front_l0", AppContext.getPhoneCheckResult("camera_front"));
        assertEquals("speaker_l0", AppContext.getPhoneCheckResult("speaker"));
        assertEquals("wifi_l0", AppContext.getPhoneCheckResult("wifi"));
        // The gyroscope result depends on what the emulated device reports, so only its presence
        // is checked.
        assertFalse(AppContext.getPhoneCheckResult("gyroscope").isEmpty());

        check.findViewById(R.id.txtNext).performClick();
        CheckPhoneInfoHandActy hand = next(check, CheckPhoneInfoHandActy.class);
        idleUntil(() -> hand.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        assertTrue(shows(hand, "屏幕外观"));
        assertFalse(shows(hand, "能否正常开机"));
        // the intact screen is confirmed by touching every cell of the touch test
        click(hand, "完好无划痕");
        // Taken with getNextStartedActivity, so the touch intent is consumed here and not mistaken
        // for a later start.
        Intent touchIntent = shadowOf(hand).getNextStartedActivity();
        assertEquals(TouchCheckActivity.class.getName(), touchIntent.getComponent().getClassName());
        TouchCheckActivity touch = touchAll(touchIntent);
        assertEquals("1", AppContext.getPhoneCheckResult("touchQuality"));
        // Returns the touch test's result to the question screen, which continues only once it has
        // it.
        shadowOf(hand).receiveResult(touchIntent, shadowOf(touch).getResultCode(), shadowOf(touch).getResultIntent());
        click(hand, "明显磕碰");
        click(hand, "有原装充电器");
        click(hand, "严重显示异常");
        hand.findViewById(R.id.btn_next).performClick();
        next(hand, ProductRecycleActivity.class);
        assertEquals("完好无划痕", AppContext.getPhoneCheckResult("屏幕外观"));
        assertEquals("明显磕碰", AppContext.getPhoneCheckResult("机身外观"));
        // The hand list holds one id per answered question, four here, joined by commas.
        assertEquals("10", prefs(hand, "key_auto_id"));
        assertEquals("11,22,41,53", prefs(hand, "key_hand_id"));
    }

    @Test
    public void okWithoutTheHeardDigitsFailsTheSpeakerCheck() throws Exception {
        MainActivity main = home("xiaomi", "MI 6");
        main.findViewById(R.id.iv_start_evaluste).performClick();
        PhoneComponentCheckActivity check = next(main, PhoneComponentCheckActivity.class);
        // Passing false leaves the digit field empty, so OK is pressed without the digits and the
        // speaker is graded speaker_l1 instead of speaker_l0.
        runComponentCheck(check, false);
        assertEquals("speaker_l1", AppContext.getPhoneCheckResult("speaker"));
    }

    // ---- job 3: the quote, shown after login, and "add to recycle car" ----

    @Test
    public void quoteIsShownAfterLoginAndGoesIntoTheRecycleCar() throws Exception {
        MainActivity main = home("xiaomi", "MI 6");
        main.findViewById(R.id.iv_start_evaluste).performClick();
        PhoneComponentCheckActivity check = next(main, PhoneComponentCheckActivity.class);
        runComponentCheck(check);
        check.findViewById(R.id.txtNext).performClick();
        CheckPhoneInfoHandActy hand = next(check, CheckPhoneInfoHandActy.class);
        idleUntil(() -> hand.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        click(hand, "屏幕碎裂");
        click(hand, "明显磕碰");
        click(hand, "有包装盒");
        // the display test opens; a defect seen after the first page is graded as slight
        click(hand, "显示正常");
        Intent displayIntent = shadowOf(hand).getNextStartedActivity();
        assertEquals(CheckPhoneScreenQualityActy.class.getName(), displayIntent.getComponent().getClassName());
        CheckPhoneScreenQualityActy display = Robolectric.buildActivity(CheckPhoneScreenQualityActy.class, displayIntent).setup().get();
        // Seven pages are answered "no" and the screen stays open; the "yes" on the eighth page
        // records displayscreen_l1.
        for (int page = 0; page < 7; page++) {
            tap(display, R.id.tv_no);
        }
        assertFalse(display.isFinishing());
        tap(display, R.id.tv_yes);
        assertEquals("displayscreen_l1", AppContext.getPhoneCheckResult("displayscreen"));
        shadowOf(hand).receiveResult(displayIntent, shadowOf(display).getResultCode(), shadowOf(display).getResultIntent());
        hand.findViewById(R.id.btn_next).performClick();
        ProductRecycleActivity quote = next(hand, ProductRecycleActivity.class);
        assertEquals("轻微显示异常", AppContext.getPhoneCheckResult("屏幕显示"));
        // Waits for the login prompt before checking that the price is still hidden.
        idleUntil(() -> quote.findViewById(R.id.tv_login).isShown());
        // 1200 - 400 (cracked screen) - 150 (dented body) + 10 (box) - 120 (display defect), hidden until login
        assertFalse(shows(quote, "¥540"));
        quote.findViewById(R.id.tv_login).performClick();
        // Takes the login screen the quote opened and returns its result, after which the price
        // appears.
        login(quote);
        assertTrue(shows(quote, "¥540"));

        quote.findViewById(R.id.txtRecive).performClick();
        // The car screen starts only after an asynchronous step, so its start is awaited before
        // next() takes it.
        idleUntil(() -> shadowOf(quote).peekNextStartedActivity() != null);
        next(quote, RecycleCarActivity.class);
        Backend.User user = server.backend().user(MOBILE);
        assertEquals(1, user.recycleCar.size());
        assertEquals("小米6 64G", user.recycleCar.get(0).get("modelname").asText());
        // The server's record keeps the quoted 540 as the price.
        assertEquals("540", user.recycleCar.get(0).get("price").asText());
    }

    // ---- the rules the quote rests on ----

    @Test
    public void anUnansweredQuestionStopsBeforeTheQuote() throws Exception {
        CheckPhoneInfoHandActy hand = handCheckOf("xiaomi", "MI 6");
        // Only one question is answered, so leaving is refused with a toast naming the body-look
        // question and no screen is started.
        click(hand, "屏幕碎裂");
        hand.findViewById(R.id.btn_next).performClick();
        assertEquals("您有检测项没有选择：机身外观", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hand).getNextStartedActivity());
    }

    @Test
    public void anExcludedAnswerIsNotPriced() throws Exception {
        CheckPhoneInfoHandActy hand = handCheckOf("xiaomi", "MI 6");
        // the device itself reported that it does not start: the stand-in refuses to price it
        hand.getSharedPreferences("sp_questions", Context.MODE_PRIVATE).edit().putString("key_auto_id", "32").commit();
        click(hand, "屏幕碎裂");
        click(hand, "完好");
        click(hand, "有包装盒");
        click(hand, "轻微显示异常");
        hand.findViewById(R.id.btn_next).performClick();
        ProductRecycleActivity quote = next(hand, ProductRecycleActivity.class);
        // Waits for the error text, which replaces the quote for an answer the server does not
        // price.
        idleUntil(() -> quote.findViewById(R.id.txtErrInfo).isShown());
        assertTrue(shows(quote, "暂不支持回收"));
        assertFalse(quote.findViewById(R.id.txtRecive).isShown());
    }

    // ---- job 4: web valuation ----

    @Test
    public void webValuationOfABrandGoesIntoTheRecycleCar() throws Exception {
        // Logs in on a bare login screen first, so the page URL below carries a real session id.
        login(null);
        MainActivity main = home("xiaomi", "MI 6");
        // The 华为 cell opens the web page for brand id 2.
        BrandSelectEvaluateWebActivity web = openBrand(main, "华为");
        WebView page = web.findViewById(R.id.csvWebGtj);
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("Recycle/Home/Product?id=2&fromtype=app&sessionid="));
        // the page prices P30 with a scratched screen (2100 - 100) and hands the checkid to the app
        String link = webQuote("201", "&q1=12&q2=21&q3=10");
        // Feeding the link to the WebViewClient makes the app handle it as if the page had
        // navigated there.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link);
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        next(web, RecycleCarActivity.class);
        Backend.User user = server.backend().user(MOBILE);
        assertEquals(1, user.recycleCar.size());
        assertEquals("2000", user.recycleCar.get(0).get("price").asText());

        // The recyclehomeback link closes the web screen.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "gumamas://recyclehomeback");
        assertTrue(web.isFinishing());
    }

    @Test
    public void webSessionErrorLogsInAndReloadsThePage() throws Exception {
        MainActivity main = home("xiaomi", "MI 6");
        BrandSelectEvaluateWebActivity web = openBrand(main, "更多");
        WebView page = web.findViewById(R.id.csvWebGtj);
        // Without a login the page is loaded with sessionid=0.
        assertTrue(shadowOf(page).getLastLoadedUrl().contains("?id=0&tagType=0&fromtype=app&sessionid=0"));
        String path = AppContext.base_html5_url + "Recycle/Home/Product?id=0&fromtype=app";
        // A sessionerr link carries the page path URL-encoded; the app opens login for a result
        // and keeps the path to reload.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page,
                "gumamas://recyclecarback?flag=sessionerr&path=" + URLEncoder.encode(path, "utf-8"));
        login(web);
        String session = web.getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("sessionid", "");
        // After login the same path is reloaded with the new session id from sp_user appended.
        assertEquals(path + "&sessionid=" + session, shadowOf(page).getLastLoadedUrl());
    }

    // ---- job 6: device information and the hardware self-check, opened the way their (unused) callers open them ----

    @Test
    public void deviceInformationShowsThisDevice() {
        ShadowBuild.setBrand("xiaomi");
        ShadowBuild.setModel("MI 6");
        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Polls up to 20 seconds, because the model field is filled in after setup rather than at
        // once.
        waitFor(20, () -> "MI 6".equals(((TextView) info.findViewById(R.id.txtModel)).getText().toString()));
        assertEquals("xiaomi", ((TextView) info.findViewById(R.id.txtBrand)).getText().toString());
    }

    @Test
    public void hardwareSelfCheckLeadsThroughThePhoneInformationToThePreferences() {
        HardwareAutoCheckActivity auto = selfCheck("xiaomi", "MI 6");
        ListView results = auto.findViewById(R.id.result_list);
        assertEquals("检测完成", ((TextView) auto.findViewById(R.id.status_text)).getText().toString());
        assertEquals("前置摄像头检测结果:正常", results.getAdapter().getItem(0));
        assertEquals("后置摄像头检测结果:正常", results.getAdapter().getItem(1));
        // Only the first two rows are checked by content; the rest are only counted.
        assertTrue(results.getAdapter().getCount() >= 11);
        auto.findViewById(R.id.next_button).performClick();
        assertTrue(auto.isFinishing());
        // no IMEI can be read here, so the phone's information is asked for first
        PhoneInfoAddActivity info = next(auto, PhoneInfoAddActivity.class);
        // The Mobile extra carries the model detected from brand and model, id 101.
        assertEquals("101", ((Mobile) info.getIntent().getSerializableExtra("mobile")).getModelid());
        info.findViewById(R.id.next_btn).performClick();
        PreferincesActivity preferences = next(info, PreferincesActivity.class);
        idleUntil(() -> shows(preferences, "保修期内"));
        assertTrue(shows(preferences, "购买渠道"));
        preferences.findViewById(R.id.true_btn).performClick();
        // Confirming with the channel question unanswered is refused with a toast naming it.
        assertEquals("您有检测项没有选择：购买渠道", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hardwareSelfCheckOfAnUnknownModelSaysItIsNotRecycled() {
        HardwareAutoCheckActivity auto = selfCheck("huawei", "XYZ-AL00");
        auto.findViewById(R.id.next_button).performClick();
        assertEquals("抱歉，该手机暂不支持回收！提示码：005", ShadowToast.getTextOfLatestToast());
        assertTrue(auto.isFinishing());
        // An unknown model ends the self-check with a toast, closes it and starts no further
        // screen.
        assertNull(shadowOf(auto).getNextStartedActivity());
    }

    // ---- screens of the check that no live path opens, started the way their callers start them ----

    @Test
    public void screenColourTestShowsFiveDifferentColoursAndKeepsTheGrade() {
        PhoneScreenShowQualityActivity colours = Robolectric.buildActivity(PhoneScreenShowQualityActivity.class).setup().get();
        ViewPager pager = colours.findViewById(R.id.firstViewpager);
        // A limit of 4 keeps all five colour pages attached at once, so each is a child of the
        // pager and can be read below; the idle lets the pager create them.
        pager.setOffscreenPageLimit(4);
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> seen = new ArrayList<>();
        for (int c = 0; c < pager.getChildCount(); c++) {
            // Each page's colour is read from its ColorDrawable background.
            int colour = ((ColorDrawable) pager.getChildAt(c).getBackground()).getColor();
            assertFalse("a colour page repeats", seen.contains(colour));
            seen.add(colour);
        }
        assertEquals(5, seen.size());
        // Moving to the last page, index 4, brings up the grading dialog.
        pager.setCurrentItem(4);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog grade = ShadowAlertDialog.getLatestAlertDialog();
        grade.getWindow().findViewById(R.id.txtDisplayScreen_l1).performClick();
        assertEquals("displayscreen_l1", AppContext.getPhoneCheckResult("displayscreen"));
        assertEquals(Activity.RESULT_OK, shadowOf(colours).getResultCode());
        assertTrue(colours.isFinishing());
    }

    @Test
    public void salesChannelMustBeChosenAndIsShownAgain() {
        PhoneSaleschannelActivity channel = Robolectric.buildActivity(PhoneSaleschannelActivity.class).setup().get();
        channel.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // With nothing chosen, Next shows this dialog and starts no screen.
        assertEquals("请选择购买渠道", ((TextView) ShadowAlertDialog.getLatestAlertDialog().getWindow()
                .findViewById(R.id.tv_content)).getText().toString());
        assertNull(shadowOf(channel).getNextStartedActivity());
        // Choosing l1 marks it; idling lets its posted work run before Next is clicked.
        channel.findViewById(R.id.txtVersion_l1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        channel.findViewById(R.id.btnNext).performClick();
        assertEquals(ProductRecycleActivity.class.getName(), shadowOf(channel).getNextStartedActivity().getComponent().getClassName());
        assertEquals("version_l1", AppContext.getPhoneCheckResult("version"));
        // opened again, the stored choice is the selected one
        PhoneSaleschannelActivity again = Robolectric.buildActivity(PhoneSaleschannelActivity.class).setup().get();
        // The reopened screen reads the stored choice: l1 gets the checked shape and l0 the grey
        // one.
        assertEquals(R.drawable.shape_out_wire_circle_checked,
                shadowOf(again.findViewById(R.id.txtVersion_l1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.shape_button_huise_circle,
                shadowOf(again.findViewById(R.id.txtVersion_l0).getBackground()).getCreatedFromResId());
    }

    @Test
    public void manualCheckWizardLeadsASamsungThroughItsSalesChannel() {
        ShadowBuild.setBrand("samsung");
        ShadowBuild.setModel("SM-G9500");
        PhoneScreenCheckActivity screen = Robolectric.buildActivity(PhoneScreenCheckActivity.class).setup().get();
        tap(screen, R.id.llScreensurface_l2);
        tap(screen, R.id.llDisplayScreen_l1);
        tap(screen, R.id.btnNext);
        PhoneSurfaceCheckActivity surface = next(screen, PhoneSurfaceCheckActivity.class);
        tap(surface, R.id.llSurface_l2);
        tap(surface, R.id.btnNext);
        PhoneOtherCheckActivity other = next(surface, PhoneOtherCheckActivity.class);
        // Its stored effect is repair_l0, asserted below.
        tap(other, R.id.txtAllCheckOk);
        ((EditText) other.findViewById(R.id.editImeiOrMeid)).setText("861234567890123");
        tap(other, R.id.btnNext);
        // For this Samsung model the last step leads to the sales-channel screen; the answers
        // stored along the way are checked after.
        next(other, PhoneSaleschannelActivity.class);
        assertEquals("screensurface_l2", AppContext.getPhoneCheckResult("screensurface"));
        assertEquals("displayscreen_l1", AppContext.getPhoneCheckResult("displayscreen"));
        assertEquals("surface_l2", AppContext.getPhoneCheckResult("surface"));
        assertEquals("repair_l0", AppContext.getPhoneCheckResult("repair"));
        assertEquals("861234567890123", AppContext.getPhoneCheckResult("imeicode"));
    }

    // ---- helpers ----

    /** The launcher with the recycle home, on a device of this brand and model, after its model detection. */
    static MainActivity home(String brand, String model) {
        // The shadowed Build brand and model must be set before MainActivity is built for its
        // detection to see them.
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until loadmodelFlag has left "0" and the 更多 cell is on screen, so the model is
        // known when a test starts.
        idleUntil(() -> !"0".equals(AppContext.loadmodelFlag) && shows(main, "更多"));
        return main;
    }

    /** The condition questions of the detected model, as the component check opens them. */
    CheckPhoneInfoHandActy handCheckOf(String brand, String model) {
        MainActivity main = home(brand, model);
        main.findViewById(R.id.iv_start_evaluste).performClick();
        PhoneComponentCheckActivity check = next(main, PhoneComponentCheckActivity.class);
        // The question screen is built from a new intent, skipping the camera, speaker and other
        // device checks.
        CheckPhoneInfoHandActy hand = Robolectric.buildActivity(CheckPhoneInfoHandActy.class,
                new Intent(check, CheckPhoneInfoHandActy.class)).setup().get();
        // The tests start answering only once btn_next is visible.
        idleUntil(() -> hand.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        return hand;
    }

    static BrandSelectEvaluateWebActivity openBrand(MainActivity main, String cell) {
        // Clicks the cell by its text on the recycle home and returns the web screen it starts.
        click(main, cell);
        return next(main, BrandSelectEvaluateWebActivity.class);
    }

    /** What the web valuation page links to after pricing the model with the answers (q<question>=<answer>). */
    public static String webQuote(String modelid, String answers) throws Exception {
        // The base URL comes from the guma.h5url system property; quote=1 asks the page to price
        // the model with the answers, for example modelid 201 with "&q1=12&q2=21&q3=10".
        URL url = new URL(System.getProperty("guma.h5url") + "Recycle/Home/Product?fromtype=app&quote=1&modelid=" + modelid + answers);
        try (InputStream in = url.openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // The \A delimiter makes next() return the whole body; the first recyclecarparams link
            // with its word-character checkid is returned, and an absent link fails the assertion.
            Matcher m = Pattern.compile("gumamas://recyclecarparams\\?checkid=\\w+").matcher(s.useDelimiter("\\A").next());
            assertTrue(m.find());
            return m.group();
        }
    }

    /** The hardware self-check on this device, started as its caller starts it, run to its end with both cameras passed. */
    static HardwareAutoCheckActivity selfCheck(String brand, String model) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        HardwareAutoCheckActivity auto = Robolectric.buildActivity(HardwareAutoCheckActivity.class).setup().get();
        // Idling lets the self-check start the camera test, which passCameras then takes.
        shadowOf(Looper.getMainLooper()).idle();
        passCameras(auto);
        // Polls up to 60 seconds until status_text is hidden, which marks the end of the run.
        waitFor(60, () -> auto.findViewById(R.id.status_text).getVisibility() == View.INVISIBLE);
        return auto;
    }

    /** Runs the component check: both cameras pass, the speaker digits are heard, the rest as the device reports. */
    static void runComponentCheck(PhoneComponentCheckActivity check) {
        runComponentCheck(check, true);
    }

    /** Runs the component check: both cameras pass, the speaker digits are typed only if {@code heard}, then OK. */
    static void runComponentCheck(PhoneComponentCheckActivity check, boolean heard) {
        // Starting the check and idling makes it open the camera test for a result, taken next by
        // passCameras.
        check.findViewById(R.id.txtStartCheck).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        passCameras(check);
        // Waits for the speaker dialog to be showing, since it appears only after the camera
        // result has been handed back.
        idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog speaker = ShadowAlertDialog.getLatestAlertDialog();
        if (heard) {
            ((EditText) speaker.getWindow().findViewById(R.id.editSpeakerNum)).setText(playedDigits(check));
        }
        // OK is pressed either way; without digits the speaker grade becomes speaker_l1.
        speaker.getWindow().findViewById(R.id.tv_ok).performClick();
        // Polls up to 60 seconds for 检测完成, as the remaining checks finish after the dialog closes.
        waitFor(60, () -> "检测完成".equals(((TextView) check.findViewById(R.id.txtChecking)).getText().toString()));
    }

    /** The two digits the speaker check played, in the order they sound. */
    static String playedDigits(PhoneComponentCheckActivity check) {
        try {
            // The digits are read from the private randomNum1 field by reflection; a missing field
            // becomes an AssertionError, so the test fails with the cause.
            Field digits = PhoneComponentCheckActivity.class.getDeclaredField("randomNum1");
            digits.setAccessible(true);
            return (String) digits.get(check);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The camera test that {@code caller} opened for a result: both cameras shown and passed. */
    static void passCameras(Activity caller) {
        // Consumes the started intent, which must be the camera test or the assertion fails.
        Intent camIntent = shadowOf(caller).getNextStartedActivity();
        assertEquals(CameraCheckActivity.class.getName(), camIntent.getComponent().getClassName());
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a back camera at index 0 and a front one at index 1 with ShadowCamera, so the
        // camera test finds both.
        ShadowCamera.addCameraInfo(0, back);
        ShadowCamera.addCameraInfo(1, front);
        CameraCheckActivity cam = Robolectric.buildActivity(CameraCheckActivity.class, camIntent).setup().get();
        SurfaceView surface = cam.findViewById(R.id.sfvCamara);
        // The fake surface holder only stores callbacks, so surfaceCreated is called on each by
        // hand, as a real surface would trigger it.
        for (SurfaceHolder.Callback cb : shadowOf(surface).getFakeSurfaceHolder().getCallbacks()) {
            cb.surfaceCreated(surface.getHolder());
        }
        // The first pass covers the back camera and moves on to the front one; the second pass
        // ends the test with "1|1".
        cam.findViewById(R.id.llPass).performClick();
        assertTrue(shows(cam, "前置摄像头"));
        cam.findViewById(R.id.llPass).performClick();
        assertEquals("1|1", shadowOf(cam).getResultIntent().getStringExtra("checkResult"));
        // Hands the camera result back with RESULT_OK so the caller continues its check.
        shadowOf(caller).receiveResult(camIntent, Activity.RESULT_OK, shadowOf(cam).getResultIntent());
    }

    /** Touches every cell of the touch test, then lets its timer see that none is left. */
    static TouchCheckActivity touchAll(Intent intent) {
        ActivityController<TouchCheckActivity> c = Robolectric.buildActivity(TouchCheckActivity.class, intent).setup();
        // Window focus is delivered after setup, as a real window receives it once shown.
        c.windowFocusChanged(true);
        TouchCheckActivity touch = c.get();
        List<View> cells = new ArrayList<>();
        collectCells(touch.getWindow().getDecorView(), cells);
        // Each cell gets one ACTION_DOWN at the centre of the screen rectangle from
        // calcViewScreenLocation; the event is recycled once handled, and idling after each touch
        // lets posted work run.
        for (View cell : cells) {
            RectF r = TouchCheckActivity.calcViewScreenLocation(cell);
            long t = SystemClock.uptimeMillis();
            MotionEvent e = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0);
            touch.onTouchEvent(e);
            e.recycle();
            idleUntil(() -> true);
        }
        // Each poll moves the looper clock on by one second so the touch test's timer runs; up to
        // 20 real seconds are allowed for it to finish.
        waitFor(20, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return touch.isFinishing();
        });
        return touch;
    }

    /**
     * Depth-first walk that counts every TextView as a touch cell except the countdown, quit and
     * two exclude views, and descends into each ViewGroup's children.
     */
    private static void collectCells(View v, List<View> out) {
        if (v instanceof TextView && v.getId() != R.id.txtCountDownTimer && v.getId() != R.id.txtQuit
                && v.getId() != R.id.txtExclude1 && v.getId() != R.id.txtExclude2) {
            out.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectCells(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /**
     * Logs in on the login screen that {@code from} opened for a result (or on its own when null)
     * with the SMS code the stand-in sent, and hands the result back.
     */
    void login(Activity from) {
        LoginActivity login;
        Intent intent = null;
        // With no caller, a bare login screen is built and no result is handed back.
        if (from == null) {
            login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        } else {
            // Idling first lets the caller's posted start of the login screen reach the queue
            // before it is taken.
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(from).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
            login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        }
        ((EditText) login.findViewById(R.id.editAccount)).setText(MOBILE);
        login.findViewById(R.id.txtSendSms).performClick();
        // Waits until the server holds an SMS code for MOBILE, then types that code.
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.editCode)).setText(server.backend().smsCode(MOBILE));
        login.findViewById(R.id.btnLogin).performClick();
        LoginActivity done = login;
        idleUntil(done::isFinishing);
        if (from != null) {
            // Returns the login result to the caller, which is how the quote and web screens learn
            // of the login.
            shadowOf(from).receiveResult(intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
            idleUntil(() -> true);
        }
    }

    /** A click, then the looper runs what it posted (ButterKnife lets the next click through only then). */
    static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String questions(Activity a) {
        // Reads the stored question set; an absent key gives "", so a contains check on it then
        // fails.
        return prefs(a, "basic_phone_info");
    }

    static String prefs(Activity a, String key) {
        // Every key is read from the sp_questions file, with "" as the default.
        return a.getSharedPreferences("sp_questions", Context.MODE_PRIVATE).getString(key, "");
    }

    static void pickItem(Activity a, String name) {
        ListView list = a.findViewById(R.id.lv_modellist);
        // Only rows currently laid out as children are searched, so a model outside the visible
        // rows is reported as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), name) != null) {
                // performItemClick passes the row, its position and its id, as a real tap would.
                list.performItemClick(list.getChildAt(i), i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no model " + name);
    }

    static void waitFor(int seconds, BooleanSupplier cond) {
        // seconds * 1000L is computed in long arithmetic; 60 gives a deadline 60000 ms ahead.
        long end = System.currentTimeMillis() + seconds * 1000L;
        // Each pass runs the main looper and sleeps 50 ms, about 1200 passes for 60 seconds, so
        // background threads can make progress in real time.
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // Idling first delivers posted starts, so a start made from a handler is found too.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The activity is built from the very intent that was started, so its extras reach it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static void click(Activity a, String text) {
        // Matches the first shown TextView whose whole text equals the given text; none fails the
        // test.
        View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no view " + text, v);
        v.performClick();
    }

    public static View find(View v, String text) {
        // A view counts only if it and its ancestors are visible; the search goes depth first in
        // child order and returns the first match, or null if none.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text) && v.isShown()) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
