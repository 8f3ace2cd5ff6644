/*
 * Drives payment of a trade's remaining balance through the pay screen, then checks the screen and
 * the backend's user record. payingTrade sets up a trade that leaves money to pay. deduct applies
 * the old phone's value to the fund, and payScreen opens the pay screen for that fund. In the paid
 * case, alipayAnswersPaid feeds a paid result straight into the screen's handler. The unpaid case
 * lets the button run the real payment call, and the full-deduction case uses an old phone worth
 * more than the new one.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import server.Backend;

/** Paying what is left of a trade (Old2NewToPayActivity → Alipay → PayResultActivity), against the stand-in. */
public class Old2NewPayTest extends Old2NewBase {

    /**
     * Test-only Alipay answer "paid" for the fund, as the SDK gives it to the app: the pay screen's
     * own handler receives it (Robolectric cannot instrument the served PayTask class, whose answer here is unpaid).
     */
    static void alipayAnswersPaid(Old2NewToPayActivity pay, String fundid, String amount) throws Exception {
        // mHandler is private, so reflection fetches the very instance the screen uses, and the
        // injected result goes through the screen's own result handling.
        Field field = Old2NewToPayActivity.class.getDeclaredField("mHandler");
        field.setAccessible(true);
        Handler handler = (Handler) field.get(pay);
        // The result carries the fund id as out_trade_no and the given amount as total_amount, so
        // the answer can be matched to this fund; trade_no is "T" followed by the fund id.
        String answer = "resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":{\"code\":\"10000\",\"msg\":\"Success\","
                + "\"out_trade_no\":\"" + fundid + "\",\"total_amount\":\"" + amount + "\",\"trade_no\":\"T" + fundid
                + "\"},\"sign\":\"\",\"sign_type\":\"RSA2\"}}";
        // Posts a message with what 1 and the string as obj; sendToTarget only queues it, so
        // callers must idle the looper before looking for its effects.
        handler.obtainMessage(1, answer).sendToTarget();
    }

    /** A trade whose new phone costs more than the old one is worth: old Samsung S8 with a broken screen (500), new Huawei Mate 20 (3599, coupon 100). */
    String payingTrade() throws Exception {
        trade("601", "&q1=13&q2=21&q3=10", 0, "N01", "A011");
        return server.backend().user(MOBILE).newOrders.get(0).get("fundid").asText();
    }

    @Test
    public void payTheRest() throws Exception {
        String fundid = payingTrade();
        assertEquals(2, deduct(fundid));
        Old2NewToPayActivity pay = payScreen(fundid);
        assertTrue(shows(pay, "¥3599.00"));
        assertTrue(shows(pay, "-¥500.00"));
        assertTrue(shows(pay, "-¥100.00"));
        // 3599 list price minus 500 for the old phone minus the 100 coupon gives 2999.00, the same
        // amount passed to the paid answer below.
        assertEquals("¥2999.00", ((TextView) pay.findViewById(R.id.txtTotalPrice)).getText().toString());
        alipayAnswersPaid(pay, fundid, "2999.00");
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity result = next(pay, PayResultActivity.class);
        assertTrue(shows(result, "支付成功"));

        Backend.User u = server.backend().user(MOBILE);
        // The fund is marked paid asynchronously, after the result screen has appeared, so the
        // test waits for the flag instead of reading it once.
        idleUntil(() -> u.funds.get(fundid).get("paid").asBoolean());
        ObjectNode order = u.newOrders.get(0);
        assertEquals("1", order.get("status").asText());
        assertEquals("支付宝", order.get("payway").asText());
        assertEquals("500.00", order.get("deductionprice").asText());
    }

    @Test
    public void unpaidAnswerKeepsTheOrderUnpaid() throws Exception {
        String fundid = payingTrade();
        deduct(fundid);
        Old2NewToPayActivity pay = payScreen(fundid);
        // No answer is injected here; the button runs the real payment call, whose answer in this
        // environment is unpaid.
        click(pay.findViewById(R.id.btnCreateOrder));
        // The dialog is built and filled after the click returns, so this waits until it exists,
        // has its content view and is showing.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_content) != null
                && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("支付失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertNull(shadowOf(pay).getNextStartedActivity());
        assertFalse(pay.isFinishing());
        Backend.User u = server.backend().user(MOBILE);
        assertFalse(u.funds.get(fundid).get("paid").asBoolean());
        assertEquals("0", u.newOrders.get(0).get("status").asText());
    }

    @Test
    public void fullDeductionNeedsNoPayment() throws Exception {
        trade("202", "&q1=11&q2=21&q3=10", 2, "N03", "A031");
        Backend.User u = server.backend().user(MOBILE);
        String fundid = u.newOrders.get(0).get("fundid").asText();
        // Here deduct gives 1, where payTheRest got 2: the P30 Pro's 2900 exceeds the OPPO R17's
        // 2399 after its coupon, and the order is already settled by deduction alone.
        assertEquals(1, deduct(fundid));
        assertEquals("1", u.newOrders.get(0).get("status").asText());
        assertEquals("旧机款抵扣", u.newOrders.get(0).get("payway").asText());
        Old2NewToPayActivity pay = payScreen(fundid);
        assertEquals("¥0.00", ((TextView) pay.findViewById(R.id.txtTotalPrice)).getText().toString());
        // The deduction shown is the whole 2399 order price, which leaves a ¥0.00 total.
        assertTrue(shows(pay, "-¥2399.00"));
    }
}
