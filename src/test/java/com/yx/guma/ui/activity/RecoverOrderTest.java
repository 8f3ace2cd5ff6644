/*
 * Checks the older recycle order path, from payment method through contact to a committed order,
 * and the validation messages of both screens. paymentScreen logs in, saves a contact address and
 * places a priced model in AppContext before building the payment screen. The contact screen is
 * then prefilled from the saved address, and a region picked on the region screen is passed back
 * to it as an activity result. The final order is read from the backend's record for the test
 * user, and the AppContext fields are reset after each test.
 */
package com.yx.guma.ui.activity;

import static com.yx.guma.ui.activity.CarSteps.MOBILE;
import static com.yx.guma.ui.activity.CarSteps.addAddress;
import static com.yx.guma.ui.activity.CarSteps.click;
import static com.yx.guma.ui.activity.CarSteps.dialog;
import static com.yx.guma.ui.activity.CarSteps.login;
import static com.yx.guma.ui.activity.CarSteps.next;
import static com.yx.guma.ui.activity.CarSteps.pickRegion;
import static com.yx.guma.ui.activity.CarSteps.quote;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.bean.Mobile;
import com.yx.guma.bean.ModelPrice;
import com.yx.guma.global.AppContext;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The other generation's recycle order: payment method, then contact (prefilled from the saved
 * contact), then the order. No screen of the main version starts the payment-method screen; it is
 * started the way its code expects, with the priced model in AppContext.currentModel/currentOrder.
 */
public class RecoverOrderTest extends StandInTest {

    @After
    public void forgetOrder() {
        // AppContext's models are static, so each test resets them to keep a priced model from
        // leaking into later tests.
        AppContext.currentModel = new Mobile();
        AppContext.currentOrder = new Mobile();
    }

    /**
     * The same Mobile object goes into both currentModel and currentOrder before the screen is
     * built, because the screen reads them while it is created.
     */
    RecoverPaymentMethodActivity paymentScreen() {
        login(server);
        addAddress("张三", "天河路100号");
        Mobile model = new Mobile();
        model.setModelname("华为P30 128G");
        ModelPrice price = new ModelPrice();
        // The check id comes from a real quote for model 201 with those answers, while the 2000
        // price is set directly.
        price.setCheckid(quote("201", "12,21,10"));
        price.setPrice("2000");
        model.setModelPrice(price);
        AppContext.currentModel = model;
        AppContext.currentOrder = model;
        return Robolectric.buildActivity(RecoverPaymentMethodActivity.class).setup().get();
    }

    @Test
    public void paymentMethodThenContactCommitsTheOrder() {
        RecoverPaymentMethodActivity pay = paymentScreen();
        assertTrue(shows(pay, "华为P30 128G"));
        assertTrue(shows(pay, "￥2000"));
        click(pay.findViewById(R.id.layout_alipay));
        ((EditText) pay.findViewById(R.id.edit_alipay_name)).setText("张三");
        ((EditText) pay.findViewById(R.id.edit_alipay_account)).setText("zhangsan@example.com");
        click(pay.findViewById(R.id.btn_commit));

        RecoverContactActivity contact = next(pay, RecoverContactActivity.class);
        // The contact fields are filled from the saved address asynchronously, so the test waits
        // for the street to appear.
        idleUntil(() -> shows(contact, "天河路100号"));
        assertTrue(shows(contact, "广东省广州市天河区"));
        click(contact.findViewById(R.id.region));
        Intent regionIntent = shadowOf(contact).getNextStartedActivity();
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, regionIntent).setup().get();
        idleUntil(() -> shows(region, "北京市"));
        // Three picks, province then city then district: indexes 0, 0 and 1 give 北京市/北京市/朝阳区.
        pickRegion(region, 0);
        pickRegion(region, 0);
        pickRegion(region, 1);
        // The region screen's result intent is handed back to the contact screen under
        // RESULT_REGION_CODE, the code the region screen returns.
        shadowOf(contact).receiveResult(regionIntent, RegionActivity.RESULT_REGION_CODE, shadowOf(region).getResultIntent());
        assertTrue(shows(contact, "北京市/北京市/朝阳区"));
        ((EditText) contact.findViewById(R.id.detail_address)).setText("朝阳北路1号");
        ((EditText) contact.findViewById(R.id.input_id)).setText("440106199001011235");
        click(contact.findViewById(R.id.btn_submit));
        // Submitting first asks for confirmation in a dialog; the order is sent only after
        // confirming.
        click(dialog().findViewById(R.id.tv_dialog_confirm));
        idleUntil(contact::isFinishing);

        OrderCommitSuccessActivity done = next(contact, OrderCommitSuccessActivity.class);
        assertTrue(shows(done, "订单提交成功"));
        ObjectNode order = server.backend().user(MOBILE).orders.get(0);
        assertEquals("华为P30 128G", order.get("modelname").asText());
        assertEquals("2000", order.get("checkprice").asText());
        assertEquals("张三", order.get("contactname").asText());
        assertEquals("北京市/北京市/朝阳区", order.get("area").asText());
        assertEquals("朝阳北路1号", order.get("address").asText());
        // Choosing Alipay on the payment screen is stored as accountchannel ALIPAY along with the
        // entered account.
        assertEquals("ALIPAY", order.get("accountchannel").asText());
        assertEquals("zhangsan@example.com", order.get("account").asText());
        assertEquals("440106199001011235", order.get("idcard").asText());
    }

    @Test
    public void paymentAndContactChecks() {
        RecoverPaymentMethodActivity pay = paymentScreen();
        // Checks run in order: no method chosen, then bank chosen without a bank, then Alipay
        // without an account.
        click(pay.findViewById(R.id.btn_commit));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.layout_bank));
        click(pay.findViewById(R.id.btn_commit));
        assertEquals("请选择银行", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.layout_alipay));
        ((EditText) pay.findViewById(R.id.edit_alipay_name)).setText("张三");
        click(pay.findViewById(R.id.btn_commit));
        assertEquals("请输入支付宝账号", ShadowToast.getTextOfLatestToast());
        ((EditText) pay.findViewById(R.id.edit_alipay_account)).setText("zhangsan@example.com");
        click(pay.findViewById(R.id.btn_commit));

        RecoverContactActivity contact = next(pay, RecoverContactActivity.class);
        idleUntil(() -> shows(contact, "天河路100号"));
        // The address is prefilled, so the ID number is checked first; it must be filled before
        // the cleared address gets reported.
        click(contact.findViewById(R.id.btn_submit));
        assertEquals("身份证号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) contact.findViewById(R.id.detail_address)).setText("");
        ((EditText) contact.findViewById(R.id.input_id)).setText("440106199001011235");
        click(contact.findViewById(R.id.btn_submit));
        assertEquals("详细地址不能为空", ShadowToast.getTextOfLatestToast());
        // No order reaches the backend while any check fails.
        assertEquals(0, server.backend().user(MOBILE).orders.size());
    }
}
