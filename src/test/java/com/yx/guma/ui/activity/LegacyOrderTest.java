/*
 * Tests the older order screens against the test server's backend, starting each one the way its
 * caller does. Some are opened through UIHelper from a bare host activity, and OrderInfoActivity
 * is opened with the intent extras it expects. The inherited order helper creates orders on the
 * backend through the app's own client. Results are checked both on screen and in the backend's
 * per-user order records, with idleUntil waiting for asynchronous replies. For screens that return
 * a result, the test clicks the entry that starts them and feeds a result back with receiveResult
 * against the recorded intent.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.ManualoptionMap;
import com.yx.guma.bean.Mobile;
import com.yx.guma.bean.ModelPrice;
import com.yx.guma.common.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

/** The legacy order screens on the old envelope, each started as its caller starts it. */
public class LegacyOrderTest extends LegacyBase {

    private static Activity host() {
        // A plain activity serves only as the context UIHelper starts from; next then reads the
        // intent that this activity recorded.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private ObjectNode exchange() {
        // This is the first of the user's new orders, which the backend creates next to the
        // recycle order when a product id is given.
        return server.backend().user(MOBILE).newOrders.get(0);
    }

    @Test
    public void recycleOrderListOpensTheDetailWhereTheOrderIsCancelled() throws Exception {
        login();
        // order(null) makes a plain recycle order, and its orderid is what the detail header must
        // show.
        String id = order(null).getString("orderid");
        Activity host = host();
        UIHelper.goMyOrderFlagActivity(host, MOBILE, "oldFlag");
        MyOrderActivity list = next(host, MyOrderActivity.class);
        idleUntil(() -> shows(list, "小米6 64G"));
        // The click is made on the list view itself, and the list screen opens the detail from
        // that click.
        list.findViewById(R.id.lv_order_item).performClick();
        OrderDetailActivity detail = next(list, OrderDetailActivity.class);
        idleUntil(() -> shows(detail, "订单编号：" + id));
        assertTrue(shows(detail, "待取件"));
        assertTrue(shows(detail, "张三"));

        detail.findViewById(R.id.tv_cancle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // the cancel-reason form alone, without the older version's prompt buttons
        assertNull(dialog.findViewById(R.id.okTV));
        ((CheckBox) dialog.findViewById(R.id.cb_model_error)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Cancelling sets the recycle order's state to "2" on the backend, after which the detail
        // shows the cancelled status.
        idleUntil(() -> server.backend().user(MOBILE).orders.get(0).get("state").asText().equals("2"));
        idleUntil(() -> shows(detail, "交易取消"));
    }

    @Test
    public void exchangeOrderListOpensTheDetailAndThePaymentSummary() throws Exception {
        login();
        // Passing a product id makes the backend create an exchange order for that phone next to
        // the recycle order.
        order("N01");
        Activity host = host();
        UIHelper.goMyNewOrderActivity(host, MOBILE);
        MyNewOrderActivity list = next(host, MyNewOrderActivity.class);
        idleUntil(() -> shows(list, "华为Mate 20"));
        list.findViewById(R.id.lv_order_item).performClick();
        NewOrderDetailActivity detail = next(list, NewOrderDetailActivity.class);
        // The detail shows the exchange order's own id, so the expected id is read from the
        // backend record rather than from the reply.
        String exorderid = exchange().get("orderid").asText();
        idleUntil(() -> shows(detail, "订单编号：" + exorderid));
        assertTrue(shows(detail, "待付款"));

        detail.findViewById(R.id.tv_topay).performClick();
        NewOrderPaymentlActivity pay = next(detail, NewOrderPaymentlActivity.class);
        idleUntil(() -> shows(pay, "新机订单编号：" + exorderid));
        // The payment summary shows the phone's price with two decimals.
        assertTrue(shows(pay, "￥3599.00"));
    }

    @Test
    public void exchangeOrderIsCancelledFromItsDetail() throws Exception {
        login();
        String id = order("N01").getString("orderid");
        Activity host = host();
        // Here the detail is opened directly with the id from the recycle order's reply.
        UIHelper.goNewOrderDetailActivity(host, id, MOBILE);
        NewOrderDetailActivity detail = next(host, NewOrderDetailActivity.class);
        idleUntil(() -> shows(detail, "待付款"));
        detail.findViewById(R.id.tv_cancle).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((CheckBox) dialog.findViewById(R.id.cb_price)).setChecked(true);
        dialog.findViewById(R.id.tv_sure).performClick();
        // Cancelling the exchange sets its status to "202", and the linked recycle order's state
        // becomes "2" as well.
        idleUntil(() -> exchange().get("status").asText().equals("202"));
        assertEquals("2", server.backend().user(MOBILE).orders.get(0).get("state").asText());
    }

    @Test
    public void shippedExchangeIsReceivedTrackedAndAppraised() throws Exception {
        login();
        String id = order("N01").getString("orderid");
        // The backend record is edited before the detail loads, so the detail's first load already
        // sees the shipped state and the delivery number.
        exchange().put("status", "2").put("deliveryno", "yt-8800123");
        Activity host = host();
        UIHelper.goNewOrderDetailActivity(host, id, MOBILE);
        NewOrderDetailActivity detail = next(host, NewOrderDetailActivity.class);
        idleUntil(() -> shows(detail, "已发货"));

        detail.findViewById(R.id.tv_ogistics).performClick();
        ExpressActivity express = next(detail, ExpressActivity.class);
        // The express screen shows the delivery number as a carrier name followed by the digits
        // after the prefix.
        assertTrue(shows(express, "圆通   8800123"));

        detail.findViewById(R.id.tv_sure_goods).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Confirming receipt sets status "3", after which the appraise button appears.
        idleUntil(() -> exchange().get("status").asText().equals("3"));
        idleUntil(() -> detail.findViewById(R.id.tv_appraise).isShown());

        detail.findViewById(R.id.tv_appraise).performClick();
        AppraiseOrderActivity appraise = next(detail, AppraiseOrderActivity.class);
        assertTrue(shows(appraise, "华为Mate 20"));
        ((EditText) appraise.findViewById(R.id.appraise_content)).setText("手机很好");
        appraise.findViewById(R.id.btn_appraise).performClick();
        idleUntil(() -> exchange().has("comment"));
        // The comment is stored as an array, and its first entry holds the typed content.
        assertEquals("手机很好", exchange().get("comment").get(0).get("content").asText());
        idleUntil(appraise::isFinishing);
        // After the appraisal is sent, the appraise screen finishes and starts the detail again.
        next(appraise, NewOrderDetailActivity.class);
    }

    /** The payout the setting screen hands back: Alipay, 张三. */
    private static void payout(OrderInfoActivity info) {
        Bundle payout = new Bundle();
        payout.putString("accounttype", "1");
        payout.putString("accountcardholder", "张三");
        payout.putString("account", "zs@example.com");
        payout.putString("accountchannel", "ALIPAY");
        info.findViewById(R.id.txtClickSettingRight).performClick();
        // The click records a start for a result. Reusing that intent lets receiveResult match the
        // request, and the bundle supplies the keys the setting screen returns.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtras(payout));
    }

    /** The contact the contact screen hands back: 李四 in Guangzhou. */
    private static void contact(OrderInfoActivity info) {
        Bundle contact = new Bundle();
        contact.putString("contactName", "李四");
        contact.putString("contactPhoneNum", "13900139000");
        contact.putString("contactFullAddress", "天河路2号");
        contact.putString("selectedProvincialcity", "广东省广州市");
        info.findViewById(R.id.txtClickLinkRight).performClick();
        // Same pattern for the contact entry: these four keys are the ones the contact screen
        // hands back.
        shadowOf(info).receiveResult(shadowOf(info).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtras(contact));
    }

    private static OrderInfoActivity orderInfo(String checkid) {
        Mobile mobile = new Mobile();
        mobile.setModelname("小米6 64G");
        ModelPrice price = new ModelPrice();
        price.setCheckid(checkid);
        price.setPrice("1050");
        ManualoptionMap options = new ManualoptionMap();
        options.setDataOneMap(new HashMap<>());
        // The extras are an empty manual-option map, the model, a price of 1050 carrying the given
        // checkid, flag "1" and receiveType "2".
        Intent intent = new Intent(app(), OrderInfoActivity.class)
                .putExtra("dataOneMap", options).putExtra("mobile", mobile).putExtra("modelPrice", price)
                .putExtra("flag", "1").putExtra("receiveType", "2");
        return Robolectric.buildActivity(OrderInfoActivity.class, intent).setup().get();
    }

    @Test
    public void orderInfoCommitsARecycleOrderWithThePayoutSet() throws Exception {
        login();
        // The quote is created on the backend first, so the checkid in the intent exists when the
        // order is committed.
        OrderInfoActivity info = orderInfo(quote());
        // The price 1050 is shown formatted with two decimals.
        assertTrue(shows(info, "￥1050.00"));

        info.findViewById(R.id.txtClickSettingRight).performClick();
        Intent settingIntent = shadowOf(info).getNextStartedActivityForResult().intent;
        // The setting screen is built from the recorded intent, so its own validation and result
        // are exercised.
        OrderInfoSettingActivity setting = Robolectric.buildActivity(OrderInfoSettingActivity.class, settingIntent).setup().get();
        ((EditText) setting.findViewById(R.id.edit_zhifubao_name)).setText("张三");
        ((EditText) setting.findViewById(R.id.edit_zhifubao)).setText("zs@example.com");
        setting.findViewById(R.id.commit).performClick();
        assertTrue(setting.isFinishing());
        // Its result intent is fed back unchanged, and the summary line then shows the holder and
        // the account.
        shadowOf(info).receiveResult(settingIntent, Activity.RESULT_OK, shadowOf(setting).getResultIntent());
        assertTrue(shows(info, "支付宝：张三 zs@example.com"));

        contact(info);

        info.findViewById(R.id.commit).performClick();
        // Commit asks for confirmation first, and only ok sends the order.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil(info::isFinishing);
        ObjectNode o = server.backend().user(MOBILE).orders.get(0);
        assertEquals("李四", o.get("contactname").asText());
        assertEquals("zs@example.com", o.get("account").asText());
        // After a successful commit the success screen is started.
        next(info, StoreOrderCommitSuccessActivity.class);
    }

    @Test
    public void orderInfoWithoutPayoutOrContactSendsNothing() throws Exception {
        login();
        OrderInfoActivity info = orderInfo(quote());
        info.findViewById(R.id.commit).performClick();
        // Validation checks the payout first and then the contact, each with its own toast, and
        // neither failure reaches the backend.
        assertEquals("请填写您的旧机收款方式", ShadowToast.getTextOfLatestToast());
        payout(info);
        info.findViewById(R.id.commit).performClick();
        assertEquals("请填写您的联系方式", ShadowToast.getTextOfLatestToast());
        assertTrue(server.backend().user(MOBILE).orders.isEmpty());
    }

    @Test
    public void orderInfoCanBeSentAgainAfterTheSessionRanOut() throws Exception {
        // The quote needs no session, so the screen is filled before any login has happened.
        OrderInfoActivity info = orderInfo(quote());
        payout(info);
        contact(info);

        // no session yet: the stand-in answers the session error
        info.findViewById(R.id.commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // The session error is reported by toast, and the screen stays open with its input.
        idleUntil(() -> "未登录或登录失效".equals(ShadowToast.getTextOfLatestToast()));

        login();
        // After login, the same filled screen commits without the payout or the contact being
        // entered again.
        info.findViewById(R.id.commit).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        idleUntil(info::isFinishing);
        assertEquals("李四", server.backend().user(MOBILE).orders.get(0).get("contactname").asText());
    }
}
