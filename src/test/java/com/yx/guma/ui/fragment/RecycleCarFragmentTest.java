/*
 * Tests the recycle car that a web valuation feeds. addFromWeb logs in, opens the brand web page
 * from MainActivity's "更多", passes it a quote link built by RecycleValuationTest.webQuote, and
 * follows that link into RecycleCarActivity. The tests check the price, the coupon picked and the
 * coupons offered, the total and the phone count. They also cover deleting a phone and the two
 * ways on: recycling by mail through ChooseMailActivity, and old-for-new through
 * OldChangNewStepActivity. Figures are checked on screen and against the backend's recycle car and
 * coupon lists for MOBILE.
 */
package com.yx.guma.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.yx.guma.ui.activity.RecycleValuationTest.click;
import static com.yx.guma.ui.activity.RecycleValuationTest.next;
import static com.yx.guma.ui.activity.RecycleValuationTest.webQuote;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.ui.activity.BrandSelectEvaluateWebActivity;
import com.yx.guma.ui.activity.ChooseMailActivity;
import com.yx.guma.ui.activity.LoginActivity;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.OldChangNewStepActivity;
import com.yx.guma.ui.activity.RecycleCarActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;

import server.Backend;

/** The recycle car: its phones, the best usable coupon, totals, delete, and the two ways on. */
public class RecycleCarFragmentTest extends StandInTest {

    static final String MOBILE = "13700137000";

    @Test
    public void recycleCarListsThePhonesWithTheBestCouponAndGoesOnToMail() throws Exception {
        // 1200 for an intact 小米6: both recycle coupons apply, the 80 one is the better
        RecycleCarActivity car = addFromWeb("101", "&q1=11&q2=21&q3=10");
        assertTrue(shows(car, "小米6 64G"));
        assertTrue(shows(car, "¥1200"));
        assertEquals("回收加价券", text(car, R.id.tv_couponName));
        // The total adds the coupon to the price: 1200 + 80 = 1280.00.
        assertEquals("合计：¥1280.00", text(car, R.id.txtPrice));
        assertEquals("(共1台)", text(car, R.id.txtTotalProduct));

        car.findViewById(R.id.tv_recycle_btn).performClick();
        Intent mail = shadowOf(car).getNextStartedActivity();
        assertEquals(ChooseMailActivity.class.getName(), mail.getComponent().getClassName());
        Bundle b = mail.getBundleExtra("bundel");
        Backend.User user = server.backend().user(MOBILE);
        String recycleid = user.recycleCar.get(0).get("recycleid").asText();
        assertEquals(recycleid, b.getString("recycleids"));
        // fullPriceStr joins price, coupon and total with "|".
        assertEquals("¥1200|+¥80.00|¥1280.00", b.getString("fullPriceStr"));
        assertEquals(couponId(user, "回收加价券"), b.getString("usedCouponid"));
    }

    @Test
    public void aCouponBelowItsConditionIsNotOffered() throws Exception {
        // 660: only the coupon for 500 and more applies, the one for 1000 and more is not offered
        RecycleCarActivity car = addFromWeb("101", "&q1=13&q2=22&q3=10&q4=42");
        // The "新人回收加价券" coupon raises 660 to 690, so it is worth 30.
        assertEquals("新人回收加价券", text(car, R.id.tv_couponName));
        assertEquals("合计：¥690.00", text(car, R.id.txtPrice));
        // iv_down expands the list of offered coupons.
        car.findViewById(R.id.iv_down).performClick();
        List<String> offered = new ArrayList<>();
        ViewGroup coupons = car.findViewById(R.id.coupon_ll);
        assertTrue(coupons.isShown());
        for (int i = 0; i < coupons.getChildCount(); i++) {
            offered.add(((TextView) coupons.getChildAt(i)).getText().toString());
        }
        // Two entries are offered: the one coupon that applies and the "不使用优惠" choice.
        assertEquals(2, offered.size());
        assertTrue(offered.contains("新人回收加价券"));
        assertTrue(offered.contains("不使用优惠"));
    }

    @Test
    public void deletingTheLastPhoneLeavesTheEmptyCar() throws Exception {
        RecycleCarActivity car = addFromWeb("201", "&q1=11&q2=21&q3=10");
        car.findViewById(R.id.iv_recycle_car_del).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The delete confirmation uses the phone's name, "华为P30 128G" for model 201, as its title.
        assertEquals("华为P30 128G", ((TextView) confirm.getWindow().findViewById(R.id.txtTitle)).getText().toString());
        confirm.getWindow().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> car.findViewById(R.id.llCarEmpty).isShown());
        assertTrue(server.backend().user(MOBILE).recycleCar.isEmpty());
        assertFalse(shows(car, "华为P30 128G"));
    }

    @Test
    public void oneCheckedPhoneGoesToOldForNewWithoutItsCoupon() throws Exception {
        RecycleCarActivity car = addFromWeb("101", "&q1=11&q2=21&q3=10");
        // With one phone in the car, old-for-new first asks the user to confirm before it goes on.
        car.findViewById(R.id.tv_old2new).performClick();
        // old-for-new takes no recycle coupon: the user confirms
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("以旧换新，不可使用旧机优惠券", ((TextView) confirm.getWindow().findViewById(R.id.tv_set)).getText().toString());
        confirm.getWindow().findViewById(R.id.tv_ok).performClick();
        Intent step = shadowOf(car).getNextStartedActivity();
        assertEquals(OldChangNewStepActivity.class.getName(), step.getComponent().getClassName());
        String recycleid = server.backend().user(MOBILE).recycleCar.get(0).get("recycleid").asText();
        // The next step receives the phone's recycleid through the "sp_user" shared preferences,
        // not through the intent.
        assertEquals(recycleid, car.getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("recycleid", ""));
    }

    @Test
    public void keepingOnlyTheDearestPhoneForOldForNewAppliesTheCouponAnew() throws Exception {
        addFromWeb("201", "&q1=11&q2=21&q3=10");
        RecycleCarActivity car = addFromWeb("101", "&q1=11&q2=21&q3=10");
        assertEquals("(共2台)", text(car, R.id.txtTotalProduct));
        car.findViewById(R.id.tv_old2new).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        // Confirming old-for-new with two phones checked leaves one. The coupon is chosen again
        // for that phone, giving a total of ¥2180.00.
        assertEquals("(共1台)", text(car, R.id.txtTotalProduct));
        assertEquals("合计：¥2180.00", text(car, R.id.txtPrice));
        assertEquals("回收加价券", text(car, R.id.tv_couponName));
    }

    // ---- helpers ----

    /** Logs in, then from the launcher prices the model on the web valuation and follows it into the recycle car. */
    RecycleCarActivity addFromWeb(String modelid, String answers) throws Exception {
        login();
        // Brand and model are set before MainActivity is built so the valuation is for this
        // device.
        ShadowBuild.setBrand("xiaomi");
        ShadowBuild.setModel("MI 6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idleUntil(() -> shows(main, "更多"));
        click(main, "更多");
        BrandSelectEvaluateWebActivity web = next(main, BrandSelectEvaluateWebActivity.class);
        WebView page = web.findViewById(R.id.csvWebGtj);
        // The quote link is fed straight to the page's web client, as if the page had opened it.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, webQuote(modelid, answers));
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        RecycleCarActivity car = next(web, RecycleCarActivity.class);
        // The car's price area is shown only after its contents load, so the car is returned only
        // then.
        idleUntil(() -> car.findViewById(R.id.llPrice).isShown());
        return car;
    }

    /** Logs in on the login screen with the SMS code the stand-in sent. */
    void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText(MOBILE);
        login.findViewById(R.id.txtSendSms).performClick();
        // The code that the backend records for this number is read back and typed in, after
        // waiting until it exists.
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.editCode)).setText(server.backend().smsCode(MOBILE));
        login.findViewById(R.id.btnLogin).performClick();
        // Login is done once the login screen finishes.
        idleUntil(login::isFinishing);
    }

    /**
     * Finds a coupon id by matching the coupon name in the user's list. A missing name throws an
     * AssertionError carrying that name, so the failing test says which coupon it wanted.
     */
    static String couponId(Backend.User user, String name) {
        for (com.fasterxml.jackson.databind.node.ObjectNode c : user.coupons) {
            if (c.get("couponname").asText().equals(name)) {
                return c.get("couponid").asText();
            }
        }
        throw new AssertionError(name);
    }

    static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
