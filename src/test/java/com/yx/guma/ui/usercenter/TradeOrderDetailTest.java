/*
 * Drives the old-for-new trade detail screen under Robolectric against the test server. Each test
 * builds a trade through payingTrade or coveredTrade, opens it as row 0 of my orders, and clicks
 * its buttons and dialogs. It then checks both what the screen shows and the order stored on
 * server. Screens started for a result (cancel, refund, return, logistics, login) are built from
 * the recorded intent, filled in and handed back with handBack, and idleUntil then waits for the
 * detail to reload. Between steps the tests write to the server's new-phone order directly to play
 * the service's side, such as setting ispay or a shipped status.
 */
package com.yx.guma.ui.usercenter;

import static com.yx.guma.ui.usercenter.OrderSteps.click;
import static com.yx.guma.ui.usercenter.OrderSteps.dialogSaying;
import static com.yx.guma.ui.usercenter.OrderSteps.dialogWith;
import static com.yx.guma.ui.usercenter.OrderSteps.handBack;
import static com.yx.guma.ui.usercenter.OrderSteps.login;
import static com.yx.guma.ui.usercenter.OrderSteps.newOrder;
import static com.yx.guma.ui.usercenter.OrderSteps.openOrders;
import static com.yx.guma.ui.usercenter.OrderSteps.openRow;
import static com.yx.guma.ui.usercenter.OrderSteps.request;
import static com.yx.guma.ui.usercenter.OrderSteps.rows;
import static com.yx.guma.ui.usercenter.OrderSteps.started;
import static com.yx.guma.ui.usercenter.OrderSteps.tradeOrder;
import static com.yx.guma.ui.usercenter.OrderSteps.user;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.ui.activity.CancelOldOrderActivity;
import com.yx.guma.ui.activity.LoginActivity;
import com.yx.guma.ui.activity.LoginTest;
import com.yx.guma.ui.activity.LogisticsActivity;
import com.yx.guma.ui.activity.OrderDetailNewActivity;
import com.yx.guma.ui.activity.PayResultActivity;
import com.yx.guma.ui.activity.RetrnGoodsActivity;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

/** The detail of an old-for-new trade (OrderDetailNewActivity, type 3) and its actions, from my orders. */
public class TradeOrderDetailTest extends StandInTest {

    /** Old Samsung S8 with a broken screen (500) for a Huawei Mate 20 (3599): 3099 still to pay. */
    private ObjectNode payingTrade() {
        login(server);
        // The returned trade node is read later for its combinestatus and is passed to newOrder to
        // reach the trade's new-phone order on server.
        return tradeOrder(server, "601", "13,21,10", "N01", "A011");
    }

    /** Old Huawei P30 Pro (2900) for an OPPO R17 (2499): paid in full by the old phone. */
    private ObjectNode coveredTrade() {
        login(server);
        // The old phone is worth more than the new one, so the detail shows ¥401.00 to receive
        // (2900 − 2499) and the deduction dialog reports the whole 2499.00.
        return tradeOrder(server, "202", "11,21,10", "N03", "A031");
    }

    /** The reason list of the cancel / refund screen, its reason at the id, then confirm and the dialog's OK. */
    private static void giveReasonAndConfirm(Activity screen, int reason) {
        // The four clicks must come in this order: open the reason list, pick the reason by its
        // view id, submit, then accept the confirm dialog that holds tv_set.
        click(screen.findViewById(R.id.return_ll));
        click(screen.findViewById(reason));
        click(screen.findViewById(R.id.btn_confirm));
        click(dialogWith(R.id.tv_set).findViewById(R.id.tv_ok));
    }

    /**
     * A view this screen's layout lacks counts as not shown. isShown also needs every ancestor to
     * be visible, so a button inside a hidden bar counts as not shown either.
     */
    private static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        return v != null && v.isShown();
    }

    @Test
    public void tradeIsCanceledFromItsDetail() {
        ObjectNode trade = payingTrade();
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        assertTrue(shows(detail, "华为Mate 20") && shows(detail, "三星S8 64G") && shows(detail, "进行中"));
        // 3099.00 is the new phone's 3599 less the 500 credited for the old phone.
        assertTrue(shows(detail, "支付金额") && shows(detail, "¥3099.00"));
        assertTrue(shown(detail, R.id.btn_cancel_order) && shown(detail, R.id.btnToPay));

        click(detail.findViewById(R.id.btn_cancel_order));
        // The cancel screen is built from the intent the detail recorded for a result, so it gets
        // the same extras the app sends.
        ShadowActivity.IntentForResult request = requested(detail, CancelOldOrderActivity.class);
        CancelOldOrderActivity cancel = Robolectric.buildActivity(CancelOldOrderActivity.class, request.intent).setup().get();
        assertEquals("旧机机型选择错误", ((TextView) cancel.findViewById(R.id.reasonTv1)).getText().toString());
        giveReasonAndConfirm(cancel, R.id.reasonTv2);
        // After the result is handed back, the detail reloads in the background, so the test waits
        // for the canceled status instead of asserting at once.
        handBack(detail, request, cancel);
        idleUntil(() -> shows(detail, "已取消"));
        assertTrue(shows(detail, "新机机型拍错/不喜欢"));
        assertFalse(shown(detail, R.id.btn_cancel_order) || shown(detail, R.id.btnToPay));
        // The cancel is recorded on server in three places: combinestatus 200 on the trade, status
        // 202 on its new-phone order and state 2 on the user's first order.
        assertEquals(200, trade.get("combinestatus").asInt());
        assertEquals("202", newOrder(server, trade).get("status").asText());
        assertEquals("2", user(server).orders.get(0).get("state").asText());

        // A fresh list is opened so it loads after the cancel; its canceled tab then holds exactly
        // this one order.
        OrderListNewActivity list = openOrders();
        click(list.findViewById(R.id.tv_order_canceled));
        idleUntil(() -> rows(list) == 1);
        assertTrue(shows(list, "【购买】华为Mate 20") && shows(list, "已取消"));
    }

    @Test
    public void payTheRestOpensThePayScreenOnceTheOldPhoneIsRecycled() {
        ObjectNode trade = payingTrade();
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        click(detail.findViewById(R.id.btnToPay));
        // Without ispay, the pay button only warns that the old phone must be sent and recycled
        // first, and no deduction is recorded (0.00).
        click(dialogSaying(R.id.tv_content, "请先确认您的旧手机已经寄出，并回收成功，再进行支付！").findViewById(R.id.tv_ok));
        assertEquals("0.00", newOrder(server, trade).get("deductionprice").asText());

        // the service has recycled the old phone: the trade may be paid now
        newOrder(server, trade).put("ispay", 1);
        // The same button, now with ispay set, asks to confirm the payment instead of warning.
        click(detail.findViewById(R.id.btnToPay));
        click(dialogSaying(R.id.tv_set, "您确定要支付新机款吗？").findViewById(R.id.tv_ok));
        // The pay screen starts only after a server round trip, hence the wait for a started
        // activity.
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Intent pay = started(detail, "Old2NewToPayActivity");
        String fundid = newOrder(server, trade).get("fundid").asText();
        assertEquals(fundid, pay.getBundleExtra("bundel").getString("fundid"));
        // The fund named by the pay screen's fundid records 500.00 deducted and 3099.00 to pay
        // (3599 − 500). The order itself stays at status 0 until it is paid.
        assertEquals("500.00", user(server).funds.get(fundid).get("deductionprice").asText());
        assertEquals("3099.00", user(server).funds.get(fundid).get("payamount").asText());
        assertEquals("0", newOrder(server, trade).get("status").asText());
    }

    @Test
    public void coveredTradeIsPaidByTheOldPhoneThenRefunded() {
        ObjectNode trade = coveredTrade();
        // ispay is set before the detail opens, so the first press of the pay button goes straight
        // to the confirm dialog.
        newOrder(server, trade).put("ispay", 1);
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        assertTrue(shows(detail, "收款金额") && shows(detail, "¥401.00"));
        click(detail.findViewById(R.id.btnToPay));
        click(dialogSaying(R.id.tv_set, "您确定要支付新机款吗？").findViewById(R.id.tv_ok));
        idleUntil(() -> ((TextView) dialogWith(R.id.tv_content).findViewById(R.id.tv_content)).getText().toString()
                .startsWith("已使用旧机款抵扣支付"));
        Dialog done = dialogWith(R.id.tv_content);
        // The deduction equals the full new-phone price, 2499.00, because the old phone's 2900
        // exceeds it.
        assertEquals("已使用旧机款抵扣支付2499.00元！", ((TextView) done.findViewById(R.id.tv_content)).getText().toString());
        click(done.findViewById(R.id.tv_ok));
        // After the deduction, the order is at status 1 with payway 旧机款抵扣 even before the result
        // screen answers.
        ShadowActivity.IntentForResult result = requested(detail, PayResultActivity.class);
        assertEquals("1", newOrder(server, trade).get("status").asText());
        assertEquals("旧机款抵扣", newOrder(server, trade).get("payway").asText());
        // The result screen answers RESULT_CANCELED with no data. The detail still refreshes into
        // the paid state, showing the refund button and hiding pay and cancel.
        OrderSteps.handBack(detail, result, Activity.RESULT_CANCELED, null);
        idleUntil(() -> shown(detail, R.id.tv_return_money));
        assertFalse(shown(detail, R.id.btnToPay) || shown(detail, R.id.btn_cancel_order));

        click(detail.findViewById(R.id.tv_return_money));
        ShadowActivity.IntentForResult request = requested(detail, RetrnGoodsActivity.class);
        RetrnGoodsActivity refund = Robolectric.buildActivity(RetrnGoodsActivity.class, request.intent).setup().get();
        assertTrue(shows(refund, "申请退款"));
        giveReasonAndConfirm(refund, R.id.reasonTv2);
        handBack(detail, request, refund);
        idleUntil(() -> shows(detail, "退款中"));
        // refundtype is 1 for this refund, where the return of goods below gets 2. The reason's
        // text is stored as the memo of the order's last log entry.
        assertEquals("1", newOrder(server, trade).get("refundtype").asText());
        assertEquals("3", newOrder(server, trade).get("refundstatus").asText());
        assertEquals("机型拍错/不喜欢", newOrder(server, trade).get("log").get(newOrder(server, trade).get("log").size() - 1)
                .get("logmemo").asText());

        // The status tab lists the order's steps; the refund request appears among them once
        // loaded.
        click(detail.findViewById(R.id.tv_order_status));
        idleUntil(() -> shows(detail, "申请退款"));
    }

    @Test
    public void shippedTradeIsReceivedThenReturnedWithItsLogistics() {
        ObjectNode trade = coveredTrade();
        // The deduction request is sent directly with the trade's fundid, so the trade is paid
        // without going through the detail's pay dialogs.
        TreeMap<String, String> deduct = new TreeMap<>();
        deduct.put("fundid", newOrder(server, trade).get("fundid").asText());
        request(URLs.deductOrder, deduct);
        // the service has shipped the new phone
        newOrder(server, trade).put("status", "2").put("statusstr", "已发货");
        OrderListNewActivity list = openOrders();
        // the row keeps the new phone's price after the deduction, and what the trade returns
        assertTrue(shows(list, "【购买】OPPO R17") && shows(list, "¥2499.00") && shows(list, "¥401.00"));
        OrderDetailNewActivity detail = openRow(list, 0);
        // In the shipped state the detail offers both receiving the goods and returning them.
        assertTrue(shown(detail, R.id.btnReceiveGoods) && shown(detail, R.id.tv_return_goods));

        click(detail.findViewById(R.id.btnReceiveGoods));
        click(dialogSaying(R.id.tv_set, "您收到货物了吗？").findViewById(R.id.tv_ok));
        click(dialogSaying(R.id.tv_content, "确认收货成功").findViewById(R.id.tv_ok));
        // Confirming receipt moves the server's order to status 3 before the screen has reloaded.
        assertEquals("3", newOrder(server, trade).get("status").asText());
        // the screen has fetched the received order again (it acts only on the status it shows)
        idleUntil(() -> "3".equals(((com.yx.guma.bean.NewOrder) ReflectionHelpers.getField(
                detail.getSupportFragmentManager().findFragmentById(R.id.content_ll), "newOrder")).status));
        // The receive button disappears only after the fragment holds the status-3 order, which is
        // why the check waits on the fragment's field first.
        assertFalse(shown(detail, R.id.btnReceiveGoods));

        click(detail.findViewById(R.id.tv_return_goods));
        ShadowActivity.IntentForResult request = requested(detail, RetrnGoodsActivity.class);
        RetrnGoodsActivity ret = Robolectric.buildActivity(RetrnGoodsActivity.class, request.intent).setup().get();
        assertTrue(shows(ret, "申请退货"));
        giveReasonAndConfirm(ret, R.id.reasonTv4);
        click(dialogSaying(R.id.tv_content, "您已成功提交退货申请，请等待审核。审核通过后请您到订单详情中补充退货物流信息，谢谢！")
                .findViewById(R.id.tv_ok));
        handBack(detail, request, ret);
        // Once the return is applied, the same tv_return_goods button is relabelled 退货. The next
        // press leads to the logistics form instead of the return form.
        idleUntil(() -> "退货".equals(((TextView) detail.findViewById(R.id.tv_return_goods)).getText().toString()));
        assertEquals("2", newOrder(server, trade).get("refundtype").asText());
        assertEquals("1", newOrder(server, trade).get("refundstatus").asText());

        // This second press of the same button now opens LogisticsActivity rather than
        // RetrnGoodsActivity.
        click(detail.findViewById(R.id.tv_return_goods));
        request = requested(detail, LogisticsActivity.class);
        LogisticsActivity logistics = Robolectric.buildActivity(LogisticsActivity.class, request.intent).setup().get();
        LinearLayout companies = logistics.findViewById(R.id.logistic_content_ll);
        // The company list fills after loading, so the test waits for its rows before
        // tv_logistic_name opens the picker and child 1 is chosen.
        idleUntil(() -> companies.getChildCount() > 0);
        click(logistics.findViewById(R.id.tv_logistic_name));
        click(companies.getChildAt(1));
        ((EditText) logistics.findViewById(R.id.tv_logistic_num)).setText("ZT3003");
        click(logistics.findViewById(R.id.btn_confirm));
        click(dialogSaying(R.id.tv_set, "您确定要提交退货物流信息吗？").findViewById(R.id.tv_ok));
        click(dialogSaying(R.id.tv_content, "您已成功提交退货物流信息！").findViewById(R.id.tv_ok));
        handBack(detail, request, logistics);
        idleUntil(() -> shows(detail, "退货中"));
        assertEquals("2", newOrder(server, trade).get("refundstatus").asText());

        click(detail.findViewById(R.id.tv_order_status));
        // The status tab shows the chosen company with the entered tracking number, so child 1 of
        // the list is the company shown as 中通快递.
        idleUntil(() -> shows(detail, "中通快递 ZT3003"));
    }

    @Test
    public void anActionOnAnOrderChangedMeanwhileTellsItsNewStatus() {
        ObjectNode trade = payingTrade();
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        // paid meanwhile
        newOrder(server, trade).put("status", "1").put("statusstr", "待发货").put("ispay", 1);
        // The detail still shows the earlier status, so its cancel button is present. The server
        // refuses the cancel, and the dialog names the order's current status.
        click(detail.findViewById(R.id.btn_cancel_order));
        // The returned dialog is not used; the call is here only for its dialog check.
        dialogSaying(R.id.tv_content, "当前订单状态为待发货，无法取消订单");
        assertFalse(shown(detail, R.id.btn_cancel_order));
        // combinestatus stays at 1 because the cancel did not go through.
        assertEquals(1, trade.get("combinestatus").asInt());
    }

    @Test
    public void expiredSessionOnTheStatusTabLogsInAndThenShowsTheSteps() {
        payingTrade();
        OrderDetailNewActivity detail = openRow(openOrders(), 0);
        // a session the service no longer knows
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_user", Context.MODE_PRIVATE).edit()
                .putString("sessionid", "expired").commit();
        // With a session the server rejects, the status tab starts LoginActivity for a result
        // instead of showing the steps.
        click(detail.findViewById(R.id.tv_order_status));
        ShadowActivity.IntentForResult login = requested(detail, LoginActivity.class);
        // Logging in on that intent and handing the result back makes the detail load the steps,
        // whose first entry 订单已提交 is then shown.
        LoginActivity done = LoginTest.logIn(server, login.intent, OrderSteps.MOBILE);
        OrderSteps.handBack(detail, login, done);
        idleUntil(() -> shows(detail, "订单已提交"));
    }
}
