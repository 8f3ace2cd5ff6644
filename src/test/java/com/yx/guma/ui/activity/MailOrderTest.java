/*
 * Tests recycling by mail. placeOrderScreen logs in with the CarSteps helpers, puts an address and
 * a priced phone on the server, opens the recycle car from the launcher and walks through the
 * mailing screen to the order form. The tests submit the order and check the server's order
 * record. They also open the address screen from a mailing screen with no address, and check the
 * refusal messages of both forms. Each screen is reached with CarSteps.next, given the previous
 * screen and the expected class, and server.backend().user(MOBILE) is read to confirm what was or
 * was not saved.
 */
package com.yx.guma.ui.activity;

import static com.yx.guma.ui.activity.CarSteps.MOBILE;
import static com.yx.guma.ui.activity.CarSteps.addAddress;
import static com.yx.guma.ui.activity.CarSteps.addToCar;
import static com.yx.guma.ui.activity.CarSteps.click;
import static com.yx.guma.ui.activity.CarSteps.dialog;
import static com.yx.guma.ui.activity.CarSteps.login;
import static com.yx.guma.ui.activity.CarSteps.next;
import static com.yx.guma.ui.activity.CarSteps.pickRegion;
import static com.yx.guma.ui.activity.CarSteps.openCarFromLauncher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.ui.usercenter.OrderListNewActivity;
import com.yx.guma.view.wheel.AbstractWheel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Recycle by mail: from the launcher through the recycle car, the mailing screen and the order form. */
public class MailOrderTest extends StandInTest {

    /** Drags the wheel up until its next item is current, as a finger would. */
    static void dragToNext(AbstractWheel wheel) {
        // Every event shares one timestamp. Each move goes 4 pixels up from y = 1000, so at most
        // 250 moves are sent and the loop stops at y = 0 even if the wheel never changes item.
        long t = SystemClock.uptimeMillis();
        int start = wheel.getCurrentItem();
        float y = 1000;
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, y, 0));
        while (wheel.getCurrentItem() == start && y > 0) {
            y -= 4;
            wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        // The gesture ends with ACTION_UP at the last y, so the wheel receives a complete
        // down-move-up drag.
        wheel.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, y, 0));
    }

    /** Picks a later day's first pickup slot (9:00) in the time popup of the mailing screen; returns the text shown. */
    static String pickLaterDay(ChooseMailActivity mail) {
        // The popup's userinfor_selectbirthday_year_wheel is moved one item, and pop_tv_finished
        // writes the choice into tv_time_box. The 9:00 slot is confirmed by the pattern checked in
        // placeOrderScreen.
        click(mail.findViewById(R.id.pick_time_rl));
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        dragToNext(pop.getContentView().findViewById(R.id.userinfor_selectbirthday_year_wheel));
        click(pop.getContentView().findViewById(R.id.pop_tv_finished));
        return ((TextView) mail.findViewById(R.id.tv_time_box)).getText().toString();
    }

    /**
     * Set only by placeOrderScreen, so mailOrderFromTheRecycleCar can compare the server's
     * reservationtime with the text that was shown.
     */
    private String pickupTime;

    /** Launcher, recycle car with a priced phone (coupon applied), mailing screen with the default address and a pickup time: the order form. */
    PlaceOrderActivity placeOrderScreen() {
        // The login comes first. The address and the car entry are then added before the car
        // screen opens, so both the car and mailing screens show them when they load.
        login(server);
        addAddress("张三", "天河路100号");
        addToCar("101", "11,21,10");
        RecycleCarActivity car = openCarFromLauncher();
        assertTrue(shows(car, "小米6 64G"));
        // The price shown already includes the coupon: the order later records checkprice 1200 and
        // price 1280.00, that is, 1200 plus the "+¥80.00" the order form shows.
        assertTrue(shows(car, "¥1280.00"));
        click(car.findViewById(R.id.tv_recycle_btn));

        ChooseMailActivity mail = next(car, ChooseMailActivity.class);
        // The mailing screen loads its default address asynchronously.
        idleUntil(() -> shows(mail, "天河路100号"));
        pickupTime = pickLaterDay(mail);
        // The text must be a yyyy-mm-dd date followed by 9:00. Passing pickupTime as the message
        // shows the actual text when the match fails.
        assertTrue(pickupTime, pickupTime.matches("\\d{4}-\\d\\d-\\d\\d 9:00"));
        click(mail.findViewById(R.id.tv_confirm));
        return next(mail, PlaceOrderActivity.class);
    }

    @Test
    public void mailOrderFromTheRecycleCar() {
        PlaceOrderActivity place = placeOrderScreen();
        assertTrue(shows(place, "+¥80.00"));
        assertTrue(shows(place, "¥1280.00"));
        // Only the started intent is inspected: the agreement link opens the web screen with
        // URLs.USER_AGREEMENT, and that screen is never built.
        click(place.findViewById(R.id.tv_agreement));
        Intent agreement = shadowOf(place).getNextStartedActivity();
        assertEquals(OpenBrowseWebActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals(URLs.USER_AGREEMENT, agreement.getStringExtra("url"));
        ((EditText) place.findViewById(R.id.et_visit_code)).setText("GM8888");
        // The wallet option is chosen here; the order's accountchannel later shows that this
        // option was taken. Ticking check_box_rl accepts the agreement.
        click(place.findViewById(R.id.iv_wallet_check));
        click(place.findViewById(R.id.check_box_rl));
        click(place.findViewById(R.id.btnCreateOrder));
        // Submitting shows two dialogs in turn. The first, with tv_content, is confirmed with
        // tv_ok. The second shows the account phone ending in MOBILE and is confirmed with
        // tv_dialog_confirm. Only after that does the form finish.
        idleUntil(() -> dialog() != null && dialog().findViewById(R.id.tv_content) != null);
        click(dialog().findViewById(R.id.tv_ok));
        idleUntil(() -> dialog().findViewById(R.id.tv_dialog_confirm) != null);
        assertTrue(((TextView) dialog().findViewById(R.id.tv_phone)).getText().toString().endsWith(MOBILE));
        click(dialog().findViewById(R.id.tv_dialog_confirm));
        idleUntil(place::isFinishing);

        OrderCommitSuccessActivity done = next(place, OrderCommitSuccessActivity.class);
        assertTrue(shows(done, done.getString(R.string.post_by_sf)));
        Backend.User user = server.backend().user(MOBILE);
        // Placing the order empties the car and leaves exactly one order.
        assertEquals(0, user.recycleCar.size());
        assertEquals(1, user.orders.size());
        ObjectNode order = user.orders.get(0);
        assertEquals("小米6 64G", order.get("modelname").asText());
        assertEquals("1200", order.get("checkprice").asText());
        assertEquals("回收加价券", order.get("couponname").asText());
        assertEquals("1280.00", order.get("price").asText());
        assertEquals("张三", order.get("contactname").asText());
        assertEquals("天河路100号", order.get("address").asText());
        // The server keeps seconds, so the shown text gets ":00" appended; for example, "… 9:00"
        // is stored as "… 9:00:00".
        assertEquals(pickupTime + ":00", order.get("reservationtime").asText());
        assertEquals("GUMAWALLET", order.get("accountchannel").asText());

        click(done.findViewById(R.id.txtGoOrderDetail));
        Intent list = shadowOf(done).getNextStartedActivity();
        assertEquals(OrderListNewActivity.class.getName(), list.getComponent().getClassName());
        // The order list is asked for flag "recycle", inside the bundle extra under the key
        // "bundel".
        assertEquals("recycle", list.getBundleExtra("bundel").getString("flag"));
    }

    /** The recycle car's "mail it" with a phone in the car, before any address: the mailing screen. */
    ChooseMailActivity mailScreenWithoutAddress() {
        login(server);
        // Product "201" is added and no address is added, so the mailing screen shows the
        // address_hint_rl row. Waiting for that row to show covers the asynchronous address load.
        addToCar("201", "11,21,10");
        RecycleCarActivity car = openCarFromLauncher();
        click(car.findViewById(R.id.tv_recycle_btn));
        ChooseMailActivity mail = next(car, ChooseMailActivity.class);
        idleUntil(() -> mail.findViewById(R.id.address_hint_rl).isShown());
        return mail;
    }

    /** The address screen opened from the mailing screen's "add an address" row. */
    static AddAddressActivity openAddAddress(ChooseMailActivity mail) {
        click(mail.findViewById(R.id.address_hint_rl));
        return next(mail, AddAddressActivity.class);
    }

    /**
     * Only the three text fields are set. The region comes from RegionActivity, so a form filled
     * only here still lacks a province, city and district; the last case of
     * incompleteAddressFormIsRefused relies on that.
     */
    static void fill(AddAddressActivity add, String name, String phone, String street) {
        ((EditText) add.findViewById(R.id.etName)).setText(name);
        ((EditText) add.findViewById(R.id.etPhoneNumber)).setText(phone);
        ((EditText) add.findViewById(R.id.et_input_addr)).setText(street);
    }

    @Test
    public void addressAddedOnTheWayIsShownAndUsed() {
        ChooseMailActivity mail = mailScreenWithoutAddress();
        // Confirming with no address opens a dialog instead of moving on.
        click(mail.findViewById(R.id.tv_confirm));
        assertEquals("请先添加地址", ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());

        AddAddressActivity add = openAddAddress(mail);
        fill(add, "李四", "13900139000", "科技园南路8号");
        click(add.findViewById(R.id.et_province_citys));
        Intent regionIntent = shadowOf(add).getNextStartedActivity();
        // The region picker is built from the intent the address screen started, so its result
        // answers that request. pickRegion picks row 1, then row 1, then row 0 across three
        // levels, and the third pick finishes the screen.
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, regionIntent).setup().get();
        idleUntil(() -> shows(region, "广东省"));
        pickRegion(region, 1);
        assertTrue(shows(region, "深圳市"));
        pickRegion(region, 1);
        assertTrue(shows(region, "南山区"));
        pickRegion(region, 0);
        assertTrue(region.isFinishing());
        // The result is passed back by hand with RegionActivity.RESULT_REGION_CODE. The form joins
        // the three names with "/", while the server stores them run together in areafullname.
        shadowOf(add).receiveResult(regionIntent, RegionActivity.RESULT_REGION_CODE, shadowOf(region).getResultIntent());
        assertTrue(shows(add, "广东省/深圳市/南山区"));

        click(add.findViewById(R.id.btn));
        idleUntil(add::isFinishing);
        ObjectNode stored = server.backend().user(MOBILE).addresses.get(0);
        assertEquals("李四", stored.get("contactname").asText());
        assertEquals("广东省深圳市南山区", stored.get("areafullname").asText());
        // Result code 2 is passed with no data, so the address and phone the mailing screen then
        // shows must come from its own reload.
        shadowOf(mail).receiveResult(add.getIntent(), 2, null);
        idleUntil(() -> shows(mail, "广东省深圳市南山区科技园南路8号"));
        assertTrue(shows(mail, "13900139000"));
    }

    @Test
    public void incompleteAddressFormIsRefused() {
        AddAddressActivity add = openAddAddress(mailScreenWithoutAddress());
        // Each row holds name, phone, street and the expected toast. Each row has a single bad
        // entry, or no region in the last row, so each checks one rule; for example, the
        // one-character name "李" is refused.
        String[][] cases = {
                {"", "13900139000", "科技园南路8号", "联系人不能为空"},
                {"李", "13900139000", "科技园南路8号", "联系人不正确"},
                {"李四", "", "科技园南路8号", "联系电话不能为空"},
                {"李四", "12345", "科技园南路8号", "请输入正确的电话号码"},
                {"李四", "13900139000", "", "详细地址不能为空"},
                {"李四", "13900139000", "科技园南路8号", "请选择省市区"},
        };
        for (String[] c : cases) {
            fill(add, c[0], c[1], c[2]);
            click(add.findViewById(R.id.btn));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the rows saved anything: the screen is still open and the server has no address.
        assertFalse(add.isFinishing());
        assertEquals(0, server.backend().user(MOBILE).addresses.size());
    }

    @Test
    public void orderFormChecksAndAnInvalidInvitationCode() {
        PlaceOrderActivity place = placeOrderScreen();
        // The checks come in a fixed order. With nothing chosen, the recycle method is asked for
        // first; after Alipay, the agreement; after the agreement, the one-character Alipay name
        // "张" is refused.
        click(place.findViewById(R.id.btnCreateOrder));
        assertEquals("请选择您的回收方式", ShadowToast.getTextOfLatestToast());
        click(place.findViewById(R.id.iv_alipay_check));
        click(place.findViewById(R.id.btnCreateOrder));
        assertEquals("请勾选旧机回收用户协议", ShadowToast.getTextOfLatestToast());
        click(place.findViewById(R.id.check_box_rl));
        ((EditText) place.findViewById(R.id.et_ali_name)).setText("张");
        click(place.findViewById(R.id.btnCreateOrder));
        assertEquals("支付宝姓名不正确", ShadowToast.getTextOfLatestToast());

        ((EditText) place.findViewById(R.id.et_visit_code)).setText("NOPE");
        click(place.findViewById(R.id.btnCreateOrder));
        idleUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((EditText) place.findViewById(R.id.et_visit_code)).getText().toString());
        assertFalse(place.isFinishing());
        assertEquals(0, server.backend().user(MOBILE).orders.size());
        assertEquals(1, server.backend().user(MOBILE).recycleCar.size());
    }
}
