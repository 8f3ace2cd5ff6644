package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

import com.xs.gumaapp.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A new-phone order's detail, started as OrdersFragment starts it (UIHelper: orderid, ordertype). */
public class NewProductOrderDetailActivityTest extends NewShopBase {

    String orderid;

    NewProductOrderDetailActivity detail() {
        checkout();
        orderid = server.backend().user(MOBILE).newOrders.get(0).get("orderid").asText();
        Intent i = new Intent().putExtra("orderid", orderid).putExtra("ordertype", "1");
        NewProductOrderDetailActivity d = Robolectric.buildActivity(NewProductOrderDetailActivity.class, i).setup().get();
        idleUntil(() -> shows(d, orderid));
        return d;
    }

    @Test
    public void cancelWithAReasonCancelsTheOrder() {
        NewProductOrderDetailActivity d = detail();
        assertTrue(shows(d, "待付款"));
        click(d, R.id.btn_cancel_order);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent cancelIntent = shadowOf(d).peekNextStartedActivity();
        CancelNewOrderActivity cancel = next(d, CancelNewOrderActivity.class);
        click(cancel, R.id.return_ll);
        click(cancel, R.id.reasonTv1);
        click(cancel, R.id.btn_confirm);
        Dialog sure = ShadowDialog.getLatestDialog();
        sure.getWindow().findViewById(R.id.tv_ok).performClick();
        idleUntil(cancel::isFinishing);
        assertEquals("202", server.backend().user(MOBILE).newOrders.get(0).get("status").asText());
        shadowOf(d).receiveResult(cancelIntent, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        idleUntil(() -> shows(d, "已取消"));
    }

    @Test
    public void statusOpensTheOrderProcess() {
        NewProductOrderDetailActivity d = detail();
        click(d, R.id.status_rl);
        NewProductProcessActivity p = next(d, NewProductProcessActivity.class);
        idleUntil(() -> shows(p, "订单已提交"));
    }

    @Test
    public void toPayOpensThePaymentOfTheOrder() {
        NewProductOrderDetailActivity d = detail();
        click(d, R.id.btnToPay);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        ToPayActivity pay = next(d, ToPayActivity.class);
        assertTrue(shows(pay, "¥3599.00"));
    }

    @Test
    public void paidOrderRefundIsAppliedForAndFollowed() throws Exception {
        ToPayActivity pay = checkout();
        answerPaid(pay);
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, PayResultActivity.class);
        idleUntil(() -> server.backend().user(MOBILE).newOrders.get(0).get("status").asText().equals("1"));
        orderid = server.backend().user(MOBILE).newOrders.get(0).get("orderid").asText();
        NewProductOrderDetailActivity d = Robolectric.buildActivity(NewProductOrderDetailActivity.class,
                new Intent().putExtra("orderid", orderid).putExtra("ordertype", "1")).setup().get();
        idleUntil(() -> shows(d, "待发货"));
        click(d, R.id.btnRefundMoney);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent refundIntent = shadowOf(d).peekNextStartedActivity();
        RetrnGoodsActivity refund = next(d, RetrnGoodsActivity.class);
        click(refund, R.id.return_ll);
        click(refund, R.id.reasonTv2);
        click(refund, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        idleUntil(refund::isFinishing);
        assertEquals("3", server.backend().user(MOBILE).newOrders.get(0).get("refundstatus").asText());
        shadowOf(d).receiveResult(refundIntent, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        idleUntil(() -> shows(d, "退款中"));
        click(d, R.id.btnRefundMoney);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        ReturnGoodsProcessActivity process = next(d, ReturnGoodsProcessActivity.class);
        idleUntil(() -> shows(process, "申请退款"));
    }
}
