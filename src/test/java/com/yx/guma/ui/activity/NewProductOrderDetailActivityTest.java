/*
 * Places new-phone orders through NewShopBase.checkout and opens their detail screen with orderid
 * and ordertype 1. The tests cancel an unpaid order, open its process or payment, or, once paid,
 * request a refund or return the shipped phone. After each sub-screen finishes, the test checks
 * the order record on the server, hands the result back to the detail screen and waits for the new
 * status text. The field orderid is set by the two helpers and read by the tests.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A new-phone order's detail, started as OrdersFragment starts it (UIHelper: orderid, ordertype). */
public class NewProductOrderDetailActivityTest extends NewShopBase {

    /**
     * Set by detail() and paidOrderDetail() from the user's first new order on the server; it is
     * valid only after one of them has run.
     */
    String orderid;

    NewProductOrderDetailActivity detail() {
        checkout();
        // Index 0 is the order checkout just placed for this user.
        orderid = server.backend().user(MOBILE).newOrders.get(0).get("orderid").asText();
        Intent i = new Intent().putExtra("orderid", orderid).putExtra("ordertype", "1");
        NewProductOrderDetailActivity d = Robolectric.buildActivity(NewProductOrderDetailActivity.class, i).setup().get();
        // The order id appearing on screen shows the detail has loaded.
        idleUntil(() -> shows(d, orderid));
        return d;
    }

    @Test
    public void cancelWithAReasonCancelsTheOrder() {
        NewProductOrderDetailActivity d = detail();
        assertTrue(shows(d, "待付款"));
        click(d, R.id.btn_cancel_order);
        // Waits for the start, then keeps the peeked intent so the cancel screen's result can be
        // delivered to d with it later.
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent cancelIntent = shadowOf(d).peekNextStartedActivity();
        CancelNewOrderActivity cancel = next(d, CancelNewOrderActivity.class);
        click(cancel, R.id.return_ll);
        click(cancel, R.id.reasonTv1);
        click(cancel, R.id.btn_confirm);
        Dialog sure = ShadowDialog.getLatestDialog();
        // Confirming the last dialog sends the cancellation; the server then records status 202
        // for the order.
        sure.getWindow().findViewById(R.id.tv_ok).performClick();
        idleUntil(cancel::isFinishing);
        assertEquals("202", server.backend().user(MOBILE).newOrders.get(0).get("status").asText());
        // Separately built activities do not pass results to each other here, so the cancel
        // screen's result code and intent are handed to d by hand before waiting for 已取消.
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
        assertEquals("¥3499.00", ((TextView) d.findViewById(R.id.tv_total_money)).getText().toString());
        click(d, R.id.btnToPay);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        ToPayActivity pay = next(d, ToPayActivity.class);
        // The order total is ¥3499.00, and the ¥3599.00 shown elsewhere on the pay screen equals
        // that plus the 100.00 coupon checkout asserts.
        assertTrue(shows(pay, "¥3599.00"));
        assertEquals("¥3499.00", ((TextView) pay.findViewById(R.id.txtTotalPrice)).getText().toString());
    }

    /** A paid order's detail; shipped: the shop has sent it (the stand-in's order as the shop's back office sets it). */
    NewProductOrderDetailActivity paidOrderDetail(boolean shipped) throws Exception {
        // Pays through answerPaid, waits for the result screen, then waits until the server sets
        // the order's status to 1 before reading it.
        ToPayActivity pay = checkout();
        answerPaid(pay);
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
        next(pay, PayResultActivity.class);
        idleUntil(() -> server.backend().user(MOBILE).newOrders.get(0).get("status").asText().equals("1"));
        com.fasterxml.jackson.databind.node.ObjectNode order = server.backend().user(MOBILE).newOrders.get(0);
        orderid = order.get("orderid").asText();
        // Shipping is made by editing the server's order record directly, setting both status
        // pairs to 2 and 已发货, before the detail is built so its first load sees it.
        if (shipped) {
            order.put("status", "2").put("statusstr", "已发货").put("newstatus", "2").put("newstatusstr", "已发货");
        }
        NewProductOrderDetailActivity d = Robolectric.buildActivity(NewProductOrderDetailActivity.class,
                new Intent().putExtra("orderid", orderid).putExtra("ordertype", "1")).setup().get();
        // The awaited label tells the two cases apart: 已发货 when shipped, 待发货 otherwise.
        idleUntil(() -> shows(d, shipped ? "已发货" : "待发货"));
        return d;
    }

    @Test
    public void paidOrderRefundIsAppliedForAndFollowed() throws Exception {
        NewProductOrderDetailActivity d = paidOrderDetail(false);
        click(d, R.id.btnRefundMoney);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        Intent refundIntent = shadowOf(d).peekNextStartedActivity();
        RetrnGoodsActivity refund = next(d, RetrnGoodsActivity.class);
        click(refund, R.id.return_ll);
        click(refund, R.id.reasonTv2);
        click(refund, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        idleUntil(refund::isFinishing);
        // After the refund request on the unshipped paid order, the server holds refundstatus 3.
        assertEquals("3", server.backend().user(MOBILE).newOrders.get(0).get("refundstatus").asText());
        shadowOf(d).receiveResult(refundIntent, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        idleUntil(() -> shows(d, "退款中"));
        // The same button, once the refund is under way, leads to the refund process instead of a
        // new request.
        click(d, R.id.btnRefundMoney);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        ReturnGoodsProcessActivity process = next(d, ReturnGoodsProcessActivity.class);
        idleUntil(() -> shows(process, "申请退款"));
    }

    @Test
    public void shippedOrderIsReceivedReturnedAndSentBack() throws Exception {
        NewProductOrderDetailActivity d = paidOrderDetail(true);
        click(d, R.id.btnReturnGoods);
        // Waits for a showing dialog that has tv_set, so an older dialog still reported as the
        // latest is not clicked by mistake.
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_set) != null);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        // Confirming the dialog sets the order status to 3 on the server before the return form
        // opens.
        assertEquals("3", server.backend().user(MOBILE).newOrders.get(0).get("status").asText());
        Intent returnIntent = shadowOf(d).peekNextStartedActivity();
        RetrnGoodsActivity ret = next(d, RetrnGoodsActivity.class);
        click(ret, R.id.return_ll);
        click(ret, R.id.reasonTv1);
        click(ret, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        // refundstatus 1 follows the return request; a second dialog then shows and is confirmed
        // before the result is handed back.
        idleUntil(() -> server.backend().user(MOBILE).newOrders.get(0).get("refundstatus").asText().equals("1"));
        idleUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        shadowOf(d).receiveResult(returnIntent, shadowOf(ret).getResultCode(), shadowOf(ret).getResultIntent());
        click(d, R.id.btnReturnGoods);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        LogisticsActivity logistics = next(d, LogisticsActivity.class);
        // The courier list is ready once it holds four rows; the first row is then picked.
        idleUntil(() -> ((android.view.ViewGroup) logistics.findViewById(R.id.logistic_content_ll)).getChildCount() == 4);
        click(logistics, R.id.tv_logistic_name);
        ((android.view.ViewGroup) logistics.findViewById(R.id.logistic_content_ll)).getChildAt(0).performClick();
        ((android.widget.EditText) logistics.findViewById(R.id.tv_logistic_num)).setText("SF1234567890");
        click(logistics, R.id.btn_confirm);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        // Submitting the courier and number moves refundstatus to 2.
        idleUntil(() -> server.backend().user(MOBILE).newOrders.get(0).get("refundstatus").asText().equals("2"));
        click(d, R.id.btnReturnGoods);
        idleUntil(() -> shadowOf(d).peekNextStartedActivity() != null);
        ReturnGoodsProcessActivity process = next(d, ReturnGoodsProcessActivity.class);
        idleUntil(() -> shows(process, "已寄回商品"));
        // The carrier picked from the first row shows as 顺丰速运 beside the typed number.
        assertTrue(shows(process, "顺丰速运 SF1234567890"));
    }
}
