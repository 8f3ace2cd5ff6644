/*
 * Tests the shop car and its checkout. Buying on SecondDetailActivity puts a phone in the car.
 * Rows can be unchecked and deleted in edit mode. Settling goes on to ConfirmOrderActivity and
 * then ToPayActivity, where leaving unpaid, a paid answer and cancelling are each checked against
 * the backend's car, order and fund records for MOBILE. The helpers login, addToCar, shopCar,
 * addAddress, checkout, answerPaid and dialogMessage come from the NewShopBase hierarchy. They
 * seed or read that user's server state, so each test logs in or checks out before it opens a
 * screen.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;



/** The shop car and its checkout: SecondDetailActivity → ShopCarActivity → ConfirmOrderActivity → ToPayActivity. */
public class ShopCarActivityTest extends NewShopBase {

    @Test
    public void buyingASecondHandPhoneOpensTheShopCar() {
        login();
        Bundle b = new Bundle();
        b.putString("productid", "U01");
        b.putString("attrId", "UA01");
        // The detail screen reads productid and attrId from the "bundel" extra.
        SecondDetailActivity detail = Robolectric.buildActivity(SecondDetailActivity.class, new Intent().putExtra("bundel", b)).setup().get();
        idleUntil(() -> shows(detail, "iPhone 8 64G 金色"));
        detail.findViewById(R.id.tv_to_buy).performClick();
        // Buying goes through the server before the car opens, so the test waits for a started
        // activity rather than reading one at once.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ShopCarActivity car = next(detail, ShopCarActivity.class);
        idleUntil(() -> shows(car, "优品二手"));
        // A single buy leaves exactly one entry in the backend car.
        assertEquals(1, server.backend().user(MOBILE).shopCar.size());
    }

    @Test
    public void uncheckedPhoneStaysAndCheckAllDeletesTheRest() {
        login();
        addToCar("U02", "UA02", "0");
        addToCar("N02", "A021", "1");
        ShopCarActivity car = shopCar();
        assertTrue(shows(car, "优品二手"));
        assertTrue(shows(car, "新机"));
        // each row shows its phone: name, price and seller
        assertTrue(shows(car, "小米6 64G 黑色") && shows(car, "¥1199.00") && shows(car, "小米MIX 3") && shows(car, "¥2999.00"));
        assertTrue(shows(car, "自营"));
        // the phones come checked; the second-hand one (first row) is unchecked, then edit → delete
        ((ListView) car.findViewById(R.id.listview)).getChildAt(0).findViewById(R.id.iv_check).performClick();
        click(car, R.id.tv_edit);
        assertTrue(shows(car, "删除"));
        // In edit mode the settle button is the delete button, as the "删除" label checked above
        // shows.
        click(car, R.id.tv_settle);
        idleUntil(() -> server.backend().user(MOBILE).shopCar.size() == 1);
        assertEquals("U02", server.backend().user(MOBILE).shopCar.get(0).get("productid").asText());
        // The backend changes before the list redraws, so the row's disappearance is awaited
        // separately.
        idleUntil(() -> !shows(car, "新机"));
        // Check-all selects the one remaining row, and settle in edit mode then empties the car.
        click(car, R.id.iv_checkall);
        click(car, R.id.tv_settle);
        idleUntil(() -> server.backend().user(MOBILE).shopCar.isEmpty());
        idleUntil(() -> !shows(car, "优品二手"));
    }

    @Test
    public void checkoutMakesAnOrderThatStaysUnpaid() {
        ToPayActivity pay = checkout();
        pay.findViewById(R.id.btnCreateOrder).performClick();
        // Alipay's PayTask cannot pay here: whether it answers (offline: at once, unpaid) or not, no
        // result screen opens and the order stays unpaid
        long end = System.currentTimeMillis() + 3000;
        // The loop stops either when the pay button becomes clickable again or after 3 seconds.
        // That lets the test pass whether or not PayTask ever answers.
        idleUntil(() -> pay.findViewById(R.id.btnCreateOrder).isClickable() || System.currentTimeMillis() > end);
        // The failure dialog is expected only when the button came back, that is, when PayTask did
        // answer.
        if (pay.findViewById(R.id.btnCreateOrder).isClickable()) {
            assertEquals("支付失败", dialogMessage());
        }
        Intent started = shadowOf(pay).getNextStartedActivity();
        assertTrue(started == null || !started.getComponent().getClassName().equals(PayResultActivity.class.getName()));
        // Status "0" and a fund record with paid false show the order was created but not settled.
        assertEquals("0", server.backend().user(MOBILE).newOrders.get(0).get("status").asText());
        assertEquals(false, server.backend().user(MOBILE).funds.values().iterator().next().get("paid").asBoolean());
    }

    @Test
    public void paidAnswerShowsThePayResultAndSettlesTheOrder() throws Exception {
        ToPayActivity pay = checkout();
        answerPaid(pay);
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity result = next(pay, PayResultActivity.class);
        // A paid answer moves the order from status "0" to "1". The backend update may land after
        // the result screen opens, so it is awaited.
        idleUntil(() -> server.backend().user(MOBILE).newOrders.get(0).get("status").asText().equals("1"));
        assertTrue(shows(result, "支付成功"));
    }

    @Test
    public void checkoutWithoutAnAddressAsksForOne() {
        login();
        addToCar("N02", "A021", "1");
        ShopCarActivity car = shopCar();
        click(car, R.id.tv_settle);
        ConfirmOrderActivity confirm = next(car, ConfirmOrderActivity.class);
        // ¥2899.00 is what the confirm screen shows for N02.
        idleUntil(() -> shows(confirm, "¥2899.00"));
        confirm.findViewById(R.id.tv_settle).performClick();
        assertEquals("请先添加地址", dialogMessage());
        // Refusing for want of an address happens before any order is sent, so the backend has
        // none.
        assertTrue(server.backend().user(MOBILE).newOrders.isEmpty());
    }

    @Test
    public void cancellingThePaymentCancelsTheOrderAndPutsThePhoneBack() throws Exception {
        ToPayActivity pay = checkout();
        // TitleBar keeps its left text view in the private field mLeftText, so the back tap
        // reaches it through reflection.
        Field left = TitleBar.class.getDeclaredField("mLeftText");
        left.setAccessible(true);
        ((View) left.get(pay.findViewById(R.id.title_bar))).performClick();
        // The dialog's tv_cancel button confirms leaving the payment.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_cancel).performClick();
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Leaving cancels the order with status "202" and cancelmemo "未支付取消", and returns to
        // ConfirmOrderActivity with the phone still in the car (size 1).
        assertEquals("202", server.backend().user(MOBILE).newOrders.get(0).get("status").asText());
        assertEquals("未支付取消", server.backend().user(MOBILE).newOrders.get(0).get("cancelmemo").asText());
        ConfirmOrderActivity again = next(pay, ConfirmOrderActivity.class);
        idleUntil(() -> shows(again, "华为Mate 20"));
        assertEquals(1, server.backend().user(MOBILE).shopCar.size());
    }

    @Test
    public void orderSubmittedScreenLeadsBackHome() {
        // started as OrderInfoActivity starts it (UIHelper.goNewOrderCommitSuccessActivity)
        Intent i = new Intent().putExtra("mobile", MOBILE).putExtra("flag", "1").putExtra("reorderid", "R1")
                .putExtra("exorderid", "E1").putExtra("productid", "N01").putExtra("exprice", "100");
        // The extras match what UIHelper.goNewOrderCommitSuccessActivity passes.
        NewOrderCommitSuccessActivity done = Robolectric.buildActivity(NewOrderCommitSuccessActivity.class, i).setup().get();
        assertTrue(shows(done, "成功提交订单"));
        done.findViewById(R.id.toMain_tv).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checkoutWithoutTheCouponPaysTheFullPrice() {
        login();
        addAddress();
        addToCar("N01", "A011", "1");
        ShopCarActivity car = shopCar();
        click(car, R.id.tv_settle);
        ConfirmOrderActivity confirm = next(car, ConfirmOrderActivity.class);
        // With the default coupon the confirm screen shows ¥3499.00. Without it the total rises to
        // ¥3599.00, so that coupon is worth 100.
        idleUntil(() -> shows(confirm, "¥3499.00"));
        confirm.findViewById(R.id.iv_new_arrow).performClick();
        clickText(confirm, "不使用优惠券");
        assertTrue(shows(confirm, "¥3599.00"));
        confirm.findViewById(R.id.tv_settle).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        ToPayActivity pay = next(confirm, ToPayActivity.class);
        assertTrue(shows(pay, "应付金额"));
        // The order records couponprice "0.00" and the full 3599.00 as actualprice.
        assertEquals("0.00", server.backend().user(MOBILE).newOrders.get(0).get("couponprice").asText());
        assertEquals("3599.00", server.backend().user(MOBILE).newOrders.get(0).get("actualprice").asText());
    }
}
