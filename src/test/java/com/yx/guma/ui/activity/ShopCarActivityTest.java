package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.xs.gumaapp.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;



/** The shop car and its checkout: SecondDetailActivity → ShopCarActivity → ConfirmOrderActivity → ToPayActivity. */
public class ShopCarActivityTest extends NewShopBase {

    @Test
    public void buyingASecondHandPhoneOpensTheShopCar() {
        login();
        Bundle b = new Bundle();
        b.putString("productid", "U01");
        b.putString("attrId", "UA01");
        SecondDetailActivity detail = Robolectric.buildActivity(SecondDetailActivity.class, new Intent().putExtra("bundel", b)).setup().get();
        idleUntil(() -> shows(detail, "iPhone 8 64G 金色"));
        detail.findViewById(R.id.tv_to_buy).performClick();
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        ShopCarActivity car = next(detail, ShopCarActivity.class);
        idleUntil(() -> shows(car, "优品二手"));
        assertEquals(1, server.backend().user(MOBILE).shopCar.size());
    }

    @Test
    public void checkAllThenDeleteEmptiesTheCar() {
        login();
        addToCar("U02", "UA02", "0");
        addToCar("N02", "A021", "1");
        ShopCarActivity car = shopCar();
        assertTrue(shows(car, "优品二手"));
        assertTrue(shows(car, "新机"));
        click(car, R.id.iv_checkall);
        click(car, R.id.tv_edit);
        assertTrue(shows(car, "删除"));
        click(car, R.id.tv_settle);
        idleUntil(() -> server.backend().user(MOBILE).shopCar.isEmpty());
        idleUntil(() -> !shows(car, "优品二手"));
    }

    @Test
    public void checkoutMakesAnOrderThatStaysUnpaid() {
        ToPayActivity pay = checkout();
        pay.findViewById(R.id.btnCreateOrder).performClick();
        // Alipay's PayTask cannot pay here: its answer comes back unpaid
        idleUntil(() -> pay.findViewById(R.id.btnCreateOrder).isClickable());
        assertEquals("支付失败", dialogMessage());
        assertEquals("0", server.backend().user(MOBILE).newOrders.get(0).get("status").asText());
        assertEquals(false, server.backend().user(MOBILE).funds.values().iterator().next().get("paid").asBoolean());
    }

    @Test
    public void paidAnswerShowsThePayResultAndSettlesTheOrder() throws Exception {
        ToPayActivity pay = checkout();
        answerPaid(pay);
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayResultActivity result = next(pay, PayResultActivity.class);
        idleUntil(() -> server.backend().user(MOBILE).newOrders.get(0).get("status").asText().equals("1"));
        assertTrue(shows(result, "支付成功"));
    }
}
