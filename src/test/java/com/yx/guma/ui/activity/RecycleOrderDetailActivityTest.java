/*
 * Drives a recycle order from the order list into its detail screen and checks two ways out of it:
 * the status row opening the process screen, and cancelling with a reason. Both tests share the
 * detail helper. The cancel test checks the order's state and memo in the server's record. It then
 * hands the cancel screen's result back to the detail screen so the new state can be shown.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.xs.gumaapp.activity.R;
import com.yx.guma.ui.usercenter.OrderListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** A recycle order in the new-version order list (OrderListActivity, as UserCenterActivity starts it). */
public class RecycleOrderDetailActivityTest extends NewShopBase {

    /**
     * Opens the list, waits for the phone's row, taps it, then waits until the detail screen shows
     * the order id returned by recycleOrder(), so callers always get a loaded detail.
     */
    RecycleOrderDetailActivity detail() throws Exception {
        String orderid = recycleOrder();
        OrderListActivity list = Robolectric.buildActivity(OrderListActivity.class).setup().get();
        idleUntil(() -> shows(list, "小米6 64G"));
        clickText(list, "小米6 64G");
        RecycleOrderDetailActivity d = next(list, RecycleOrderDetailActivity.class);
        idleUntil(() -> shows(d, orderid));
        return d;
    }

    @Test
    public void recycleOrderOpensItsDetailAndProcess() throws Exception {
        RecycleOrderDetailActivity d = detail();
        assertTrue(shows(d, "进行中"));
        assertTrue(shows(d, "¥1200.00"));
        click(d, R.id.status_rl);
        OldProductProcessActivity p = next(d, OldProductProcessActivity.class);
        idleUntil(() -> shows(p, "订单已提交"));
    }

    @Test
    public void cancelWithAReasonCancelsTheRecycleOrder() throws Exception {
        RecycleOrderDetailActivity d = detail();
        click(d, R.id.btn_cancel_order);
        // Peeked rather than taken, so next() below still finds the same intent; it is kept to
        // deliver the cancel result later.
        Intent cancelIntent = shadowOf(d).peekNextStartedActivity();
        CancelOldOrderActivity cancel = next(d, CancelOldOrderActivity.class);
        click(cancel, R.id.return_ll);
        click(cancel, R.id.reasonTv1);
        click(cancel, R.id.btn_confirm);
        // Confirms in the dialog that the confirm button opened; the cancel screen finishes only
        // after this.
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        idleUntil(cancel::isFinishing);
        assertEquals("2", server.backend().user(MOBILE).orders.get(0).get("state").asText());
        assertEquals("机型选择错误；", server.backend().user(MOBILE).orders.get(0).get("cancelmemo").asText());
        // Robolectric does not pass results between activities built on their own, so the cancel
        // screen's code and data are handed back by hand.
        shadowOf(d).receiveResult(cancelIntent, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        idleUntil(() -> shows(d, "已取消"));
    }
}
