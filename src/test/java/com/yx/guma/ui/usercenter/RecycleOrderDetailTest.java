/*
 * Places one recycle order by mail through OrderSteps, opens its detail from my orders, and checks
 * what the detail shows and allows as the order moves through its states. The states covered are a
 * courier number being filled in, cancellation with a reason, inspection with a lower price, and
 * fixed progress steps. Child screens started for a result are built from the request intent, and
 * OrderSteps.handBack delivers their results to the detail, which reloads. Assertions read the
 * backend's stored order node, which the app's requests change in place; some tests edit that node
 * directly to reach a state.
 */
package com.yx.guma.ui.usercenter;

import static com.yx.guma.ui.usercenter.OrderSteps.click;
import static com.yx.guma.ui.usercenter.OrderSteps.dialogWith;
import static com.yx.guma.ui.usercenter.OrderSteps.login;
import static com.yx.guma.ui.usercenter.OrderSteps.mailOrder;
import static com.yx.guma.ui.usercenter.OrderSteps.openOrders;
import static com.yx.guma.ui.usercenter.OrderSteps.openRow;
import static com.yx.guma.ui.usercenter.OrderSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Paint;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.ui.activity.CancelOldOrderActivity;
import com.yx.guma.ui.activity.FillLogisticsActivity;
import com.yx.guma.ui.activity.OpenBrowseWebActivity;
import com.yx.guma.ui.activity.OrderDetailNewActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The detail of a recycle order by mail (OrderDetailNewActivity, type 30) and its actions, from my orders. */
public class RecycleOrderDetailTest extends StandInTest {

    @Test
    public void courierNumberThenCancelChangeTheOrderAndWhatTheScreensShow() {
        login(server);
        ObjectNode order = mailOrder(server, "101", "11,21,10");
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        assertTrue(shows(detail, "小米6 64G") && shows(detail, "¥1200") && shows(detail, "进行中"));
        // A fresh mail order offers both the courier-number button and the cancel button.
        assertTrue(detail.findViewById(R.id.btnWriteSignNum).isShown() && detail.findViewById(R.id.btn_cancel_order).isShown());

        click(detail.findViewById(R.id.btnWriteSignNum));
        ShadowActivity.IntentForResult fillRequest = requested(detail, FillLogisticsActivity.class);
        FillLogisticsActivity fill = Robolectric.buildActivity(FillLogisticsActivity.class, fillRequest.intent).setup().get();
        // The courier list arrives from the server, and the picker popup needs it, so the test
        // waits until the field is filled.
        idleUntil(() -> ReflectionHelpers.getField(fill, "courierList") != null);
        click(fill.findViewById(R.id.tv_choose_logistic));
        ListView couriers = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // Picks the first courier in the popup; the later text expects that courier's name
        // together with the number.
        couriers.performItemClick(null, 0, 0);
        ((EditText) fill.findViewById(R.id.et_logistic_num)).setText("SF1001");
        click(fill.findViewById(R.id.tv_confirm));
        // handBack waits for the fill screen to finish, then delivers its result to the detail,
        // which reloads.
        OrderSteps.handBack(detail, fillRequest, fill);
        idleUntil(() -> shows(detail, "顺丰速运 SF1001"));
        assertEquals("SF1001", order.get("mailno").asText());
        // Sending sets process status 150 in the backend, and the detail then hides the
        // courier-number button.
        assertEquals("150", order.get("processstatus").asText());
        assertTrue(shows(detail, "已寄出"));
        assertFalse(detail.findViewById(R.id.btnWriteSignNum).isShown());
        // A newly opened list from a second launcher shows the sent status as well.
        assertTrue(shows(openOrders(), "已寄出"));

        // The status tab shows the progress entries, including the one for the phone being sent.
        click(detail.findViewById(R.id.tv_order_status));
        idleUntil(() -> shows(detail, "手机已寄出"));

        click(detail.findViewById(R.id.tv_order_detail));
        // Switching back to the detail tab shows the cancel button again before it is clicked.
        idleUntil(() -> detail.findViewById(R.id.btn_cancel_order) != null && detail.findViewById(R.id.btn_cancel_order).isShown());
        click(detail.findViewById(R.id.btn_cancel_order));
        ShadowActivity.IntentForResult cancelRequest = requested(detail, CancelOldOrderActivity.class);
        CancelOldOrderActivity cancel = Robolectric.buildActivity(CancelOldOrderActivity.class, cancelRequest.intent).setup().get();
        click(cancel.findViewById(R.id.return_ll));
        // The test picks the first reason, confirms, and accepts the confirm dialog before the
        // result is handed back.
        click(cancel.findViewById(R.id.reasonTv1));
        click(cancel.findViewById(R.id.btn_confirm));
        click(dialogWith(R.id.tv_set).findViewById(R.id.tv_ok));
        OrderSteps.handBack(detail, cancelRequest, cancel);
        idleUntil(() -> shows(detail, "已取消"));
        assertTrue(shows(detail, "机型选择错误"));
        assertFalse(detail.findViewById(R.id.btn_cancel_order).isShown());
        assertEquals("2", order.get("state").asText());
        // The stored memo is the chosen reason with a full-width semicolon added after it.
        assertEquals("机型选择错误；", order.get("cancelmemo").asText());

        OrderListNewActivity list = openOrders();
        // The canceled order has left the unfinished tab, which now shows its empty text.
        assertTrue(shows(list, "您还没有未完成的订单"));
        click(list.findViewById(R.id.tv_order_canceled));
        idleUntil(() -> rows(list) == 1);
        assertTrue(shows(list, "已取消"));
    }

    @Test
    public void inspectedOrderShowsItsReportAndNewPriceAndCanNoLongerBeCanceled() {
        login(server);
        ObjectNode order = mailOrder(server, "101", "11,21,10");
        // the service has received and inspected the phone and offers a lower price
        order.put("mailname", "顺丰速运").put("mailno", "SF2002").put("processstatus", "200").put("processstatusstr", "待确认议价")
                .put("changprice", "1000").put("ischeckreport", "1");
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        assertTrue(shows(detail, "待确认议价"));
        TextView original = detail.findViewById(R.id.tv_original_receiveMoney);
        assertEquals("¥1200", original.getText().toString());
        // The original price is struck through, checked as a bit of the paint flags.
        assertTrue((original.getPaint().getFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals("¥1000", ((TextView) detail.findViewById(R.id.tv_old_phone_price)).getText().toString());
        // Once the phone has been inspected, neither the cancel button nor the courier-number
        // button shows.
        assertFalse(detail.findViewById(R.id.btn_cancel_order).isShown());
        assertFalse(detail.findViewById(R.id.btnWriteSignNum).isShown());

        click(detail.findViewById(R.id.tv_report));
        Intent report = shadowOf(detail).getNextStartedActivity();
        assertEquals(OpenBrowseWebActivity.class.getName(), report.getComponent().getClassName());
        assertEquals("验机报告", report.getStringExtra("title"));
        // The report opens in the browser screen with a URL that carries the order id.
        assertTrue(report.getStringExtra("url").contains("NewOrder/Home/ExceptionReport?oid=" + order.get("orderid").asText()));

        click(detail.findViewById(R.id.btn_contact_service));
        Intent dial = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The contact button dials the number the detail uses, which the assertion expects to be
        // 400-0000-000.
        assertEquals("tel:400-0000-000", dial.getDataString());
    }

    @Test
    public void orderMadeBeforeJune2017ShowsTheFixedProgressSteps() {
        login(server);
        ObjectNode order = mailOrder(server, "101", "11,21,10");
        // An early createtime makes the detail show the fixed step list, with pushtime shown
        // against the courier step.
        order.put("createtime", "2017-05-20 10:00:00").put("mailname", "顺丰速运").put("mailno", "SF0520")
                .put("processstatus", "150").put("pushtime", "2017-05-21 09:00:00");
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        click(detail.findViewById(R.id.tv_order_status));
        idleUntil(() -> shows(detail, "快递取件"));
        assertTrue(shows(detail, "订单已提交") && shows(detail, "2017-05-20 10:00:00"));
        assertTrue(shows(detail, "顺丰速运  快递单号SF0520") && shows(detail, "2017-05-21 09:00:00"));
        // The fixed list has no cancel or success step for an order that is only sent.
        assertFalse(shows(detail, "订单取消") || shows(detail, "回收成功"));
    }
}
