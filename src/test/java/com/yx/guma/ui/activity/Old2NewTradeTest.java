/*
 * Walks the old-for-new trade from the step screen through confirmation and submission, checking
 * screen texts and the backend's carts and orders for the test user. bothPhones fills the recycle
 * car and the shop car and returns the step screen. clickNext, nextStep and submit then move
 * through confirm, payout and the success screen. Expired sessions are produced two ways, by
 * expiring every backend session or by overwriting the saved session id, to check that a cancelled
 * login leaves the screen alone. Started activities are read from Robolectric's queues, so each
 * read consumes an entry.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.ui.usercenter.OrderListNewActivity;
import com.yx.guma.utils.SpUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

/** Trading an old phone for a new one, from the launcher's old-to-new tab, against the stand-in. */
public class Old2NewTradeTest extends Old2NewBase {

    /** Old Huawei P30 Pro (2900 when flawless: screen and body intact, it starts). */
    static final String P30_PRO = "202";
    /**
     * Answer parameters appended to a valuation request for a phone with no flaws; with P30_PRO
     * they give the 2900 price.
     */
    static final String FLAWLESS = "&q1=11&q2=21&q3=10";

    @Test
    public void chooseNewPhone() {
        OldChangNewStepActivity step = openStepScreen();
        NewPhoneActivity2 list = newPhoneList(step);
        // All three new phones are listed, and the end-of-list marker shows that paging reached
        // the last page.
        assertTrue(shows(list, "华为Mate 20") && shows(list, "小米MIX 3") && shows(list, "OPPO R17"));
        assertTrue(shows(list, "全部加载完啦"));
        step = buyNewPhone(list, 2, "N03", "A031");
        assertTrue(shows(step, "【购买】OPPO R17"));
        assertTrue(shows(step, "¥2499"));
        // Once a new phone is chosen, the old-to-new entry link is hidden.
        assertFalse(step.findViewById(R.id.tv_click_old2new).isShown());
        ObjectNode item = server.backend().user(MOBILE).shopCar.get(0);
        assertEquals("A031", item.get("attrid").asText());
        // The shop id of the chosen car item is also saved under shopid in the sp_user
        // preferences.
        assertEquals(item.get("shopid").asText(),
                new SpUtils(RuntimeEnvironment.getApplication(), "sp_user", Context.MODE_PRIVATE).getMessString("shopid"));
    }

    @Test
    public void stepScreenWithBothPhones() throws Exception {
        OldChangNewStepActivity step = bothPhones(P30_PRO, FLAWLESS, 2, "N03", "A031");
        assertTrue(shows(step, "【回收】华为P30 Pro 256G"));
        assertTrue(shows(step, "¥2900"));
        assertTrue(shows(step, "【购买】OPPO R17"));
        assertTrue(shows(step, "¥2499"));
        // 2900 for the old phone minus 2499 for the new one gives 401; the step screen shows this
        // difference before any coupon.
        assertTrue(shows(step, "预计收款金额为¥401.00"));

        // "change" the old phone for another model: the car is emptied and holds the new valuation
        OldChangNewStepActivity changed = chooseOldPhone(step, R.id.old_phone_change_tv, "101", FLAWLESS);
        // The new valuation arrives asynchronously; the label switches from receiving to paying
        // because the 2499 new phone now exceeds the 小米6's value by 1299.
        idleUntil(() -> shows(changed, "预计支付金额为¥1299.00"));
        assertTrue(shows(changed, "【回收】小米6 64G"));
        Backend.User u = server.backend().user(MOBILE);
        // Changing replaces rather than adds: the recycle car still holds a single entry, the new
        // model.
        assertEquals(1, u.recycleCar.size());
        assertEquals("小米6 64G", u.recycleCar.get(0).get("modelname").asText());

        // "this phone" starts the device valuation of the recycle flow
        clickWhenShown(changed, R.id.old_phone_change_tv);
        // The change dialog's "this phone" option leads to model choice instead of another
        // old-phone pick.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_self_phone));
        idleUntil(() -> shadowOf(changed).peekNextStartedActivity() != null);
        assertEquals(ModelChooseActivity.class.getName(), shadowOf(changed).peekNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void stepScreenWithAnExpiredSessionStaysWhenTheLoginIsCancelled() throws Exception {
        bothPhones(P30_PRO, FLAWLESS, 2, "N03", "A031");
        // Invalidates every backend session, so the step screen's next fetches both fail with a
        // session error.
        server.backend().expireSessions();
        OldChangNewStepActivity step = openStepScreen();
        // both phones' fetches get the session error and ask for a login each: both cancelled
        for (int i = 0; i < 2; i++) {
            ShadowActivity.IntentForResult login = stepLogin(step);
            shadowOf(step).callOnActivityResult(login.requestCode, Activity.RESULT_CANCELED, null);
        }
        long end = System.currentTimeMillis() + 2000;   // room for a repeated request to come back
        while (System.currentTimeMillis() < end) {
            // Idling delivers any response that arrived during the sleep, and the sleep gives
            // background requests time to finish.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ShadowActivity.IntentForResult later;
        // Drains everything started meanwhile; none of it may be another step login, so a
        // cancelled login must not set off a new one.
        while ((later = shadowOf(step).getNextStartedActivityForResult()) != null) {
            assertFalse(isStepLogin(later));
        }
    }

    /** The next login the step screen's fetches asked for (their request codes 100 and 200). */
    private static ShadowActivity.IntentForResult stepLogin(Activity step) {
        // A one-element array serves as a mutable holder, because the lambda may only capture
        // effectively final locals.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        idleUntil(() -> {
            ShadowActivity.IntentForResult next;
            // Consumes started activities in order, dropping those that are not step logins, until
            // one is found or the queue is empty; idleUntil repeats this until a login appears.
            while (found[0] == null && (next = shadowOf(step).getNextStartedActivityForResult()) != null) {
                found[0] = isStepLogin(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static boolean isStepLogin(ShadowActivity.IntentForResult started) {
        // Keeps only the low 16 bits, because the support library puts a fragment index above them
        // when a fragment starts an activity for result.
        int code = started.requestCode & 0xffff;
        return LoginActivity.class.getName().equals(started.intent.getComponent().getClassName())
                && (code == 100 || code == 200);
    }

    @Test
    public void confirmAndReceiveMoney() throws Exception {
        Old2NewConfirmActivity confirm = clickNext(bothPhones(P30_PRO, FLAWLESS, 2, "N03", "A031"));
        assertTrue(shows(confirm, "请添加收货地址"));
        addAddress(confirm);
        assertTrue(shows(confirm, "广东省深圳市南山区科技园南路8号"));
        // The street is edited after the address is added, so the order must carry the edited
        // value.
        editStreet(confirm, "科技园南路9号");
        assertTrue(shows(confirm, "新机抵用券"));
        assertTrue(shows(confirm, "¥2399.00"));
        // The 100 coupon lowers the new phone to 2399, so the receipt rises from 401 on the step
        // screen to 2900 − 2399 = 501.
        assertTrue(shows(confirm, "预计收款金额为¥501.00"));
        Old2NewReceivPayActivity pay = nextStep(confirm);
        assertTrue(shows(pay, "预计收款金额"));
        assertTrue(shows(pay, "¥501.00"));
        // An empty invitation code lets the order go through without one.
        fill(pay, "");
        submit(pay);
        Old2NewOrderSucessActivity done = next(pay, Old2NewOrderSucessActivity.class);
        assertTrue(shows(done, "订单提交成功"));

        Backend.User u = server.backend().user(MOBILE);
        // One combined order ties the new-phone order and the recycle order together through
        // combineorderid, and both carts end up empty.
        assertEquals(1, u.combinedOrders.size());
        ObjectNode phone = u.newOrders.get(0);
        assertEquals("OPPO R17", phone.get("productname").asText());
        assertEquals("100.00", phone.get("couponprice").asText());
        assertEquals("2399.00", phone.get("actualprice").asText());
        ObjectNode old = u.orders.get(0);
        assertEquals("华为P30 Pro 256G", old.get("modelname").asText());
        assertEquals(u.combinedOrders.get(0).get("combineorderid").asText(), old.get("combineorderid").asText());
        assertEquals("支付宝 zhangsan@example.com", old.get("settleinfo").asText());
        assertEquals("科技园南路9号", old.get("address").asText());
        assertTrue(u.recycleCar.isEmpty());
        assertTrue(u.shopCar.isEmpty());

        click(done.findViewById(R.id.txtGoOrderDetail));
        // The order list shows both halves of the trade together with the 501 receipt.
        OrderListNewActivity list = next(done, OrderListNewActivity.class);
        idleUntil(() -> shows(list, "【购买】OPPO R17"));
        assertTrue(shows(list, "【回收】华为P30 Pro 256G"));
        assertTrue(shows(list, "¥501.00"));
    }

    @Test
    public void invitationCodeAndExpiredSession() throws Exception {
        Old2NewConfirmActivity confirm = clickNext(bothPhones(P30_PRO, FLAWLESS, 2, "N03", "A031"));
        addAddress(confirm);
        Old2NewReceivPayActivity pay = nextStep(confirm);

        // an unknown invitation code: the stand-in's message, no order
        fill(pay, "XX0000");
        click(pay.findViewById(R.id.btnCreateOrder));
        // The rejection arrives asynchronously as the backend's toast text, so the test waits for
        // it before checking that no order exists.
        idleUntil(() -> "邀请码无效".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.backend().user(MOBILE).combinedOrders.isEmpty());

        // the session expires before the order is sent: a cancelled login leaves the screen as it is,
        // after a login the order goes through by itself
        new SpUtils(RuntimeEnvironment.getApplication(), "sp_user", Context.MODE_PRIVATE).addMess("sessionid", "expired");
        ((EditText) pay.findViewById(R.id.et_visit_code)).setText("GM8888");
        submit(pay);
        // The login was started for result; keeping its intent lets the cancelled result be
        // delivered to that same request.
        Intent cancelled = shadowOf(pay).getNextStartedActivityForResult().intent;
        // Robolectric records a start for result as a plain start as well, so the same login also
        // shows up in this queue.
        assertEquals(LoginActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
        shadowOf(pay).receiveResult(cancelled, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        // After the cancel, nothing new starts and no order is sent.
        assertNull(shadowOf(pay).peekNextStartedActivity());
        submit(pay);
        // Once the login completes, the pending order is sent without another submit.
        login(pay);
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(shows(next(pay, Old2NewOrderSucessActivity.class), "订单提交成功"));
        assertEquals(1, server.backend().user(MOBILE).combinedOrders.size());
    }
}
