/*
 * Places orders through OrderSteps the way the app's own flows do, then opens my orders from the
 * launcher and checks each tab: which orders appear and with which row type, paging to the end,
 * the empty texts, and the login round trip when logged out. Counts come from OrderSteps.rows,
 * which lays out the RecyclerView and skips the loading footer. Some tests edit the stored order
 * nodes in the backend directly to put an order in a state no app request reaches.
 */
package com.yx.guma.ui.usercenter;

import static com.yx.guma.ui.usercenter.OrderSteps.MOBILE;
import static com.yx.guma.ui.usercenter.OrderSteps.click;
import static com.yx.guma.ui.usercenter.OrderSteps.login;
import static com.yx.guma.ui.usercenter.OrderSteps.mailOrder;
import static com.yx.guma.ui.usercenter.OrderSteps.openOrders;
import static com.yx.guma.ui.usercenter.OrderSteps.request;
import static com.yx.guma.ui.usercenter.OrderSteps.rows;
import static com.yx.guma.ui.usercenter.OrderSteps.tradeOrder;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.ui.activity.LoginActivity;
import com.yx.guma.ui.activity.LoginTest;

import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

/** My orders (OrderListNewActivity): the unfinished, finished and canceled lists, from the launcher's user center. */
public class OrderListNewActivityTest extends StandInTest {

    @Test
    public void myOrdersShowsEachOrderInItsTabAndRowType() {
        login(server);
        // The first order is canceled through the app's request code, so it lands in the canceled
        // tab with the given memo.
        ObjectNode canceled = mailOrder(server, "102", "11,21,10");
        TreeMap<String, String> cancel = new TreeMap<>();
        cancel.put("orderid", canceled.get("orderid").asText());
        cancel.put("memo", "重复下单了；");
        request(URLs.CANCEL_RECYCLE_ORDER, cancel);
        // the service has checked and paid this one
        mailOrder(server, "103", "11,21,10").put("state", "3").put("statestr", "已完成");
        // One pending mail order plus the trade order, whose combined row carries both a recycle
        // and a purchase title, make the two unfinished rows.
        mailOrder(server, "101", "12,21,10");
        tradeOrder(server, "601", "13,21,10", "N01", "A011");

        OrderListNewActivity list = openOrders();
        assertEquals(2, rows(list));
        assertTrue(shows(list, "【回收】三星S8 64G") && shows(list, "【购买】华为Mate 20") && shows(list, "共1件"));
        assertTrue(shows(list, "【回收】小米6 64G") && shows(list, "进行中"));
        assertFalse(shows(list, "小米8"));

        click(list.findViewById(R.id.tv_order_finished));
        // Switching tabs reloads the list asynchronously, so the test waits until the finished tab
        // has its single row.
        idleUntil(() -> rows(list) == 1);
        assertTrue(shows(list, "【回收】小米8 64G") && shows(list, "已完成"));

        click(list.findViewById(R.id.tv_order_canceled));
        idleUntil(() -> rows(list) == 1);
        assertTrue(shows(list, "【回收】小米8 128G") && shows(list, "已取消"));
        // The canceled order was made first and three more followed; the assertion expects it at
        // index 3 with state 2.
        assertEquals("2", server.backend().user(MOBILE).orders.get(3).get("state").asText());
    }

    @Test
    public void listPagesByTheLastRowsTimeUntilAllAreLoaded() {
        login(server);
        // Twelve orders are more than the first page shows, so the rest load only as the list is
        // scrolled.
        for (int i = 0; i < 12; i++) {
            mailOrder(server, "101", "11,21,10");
        }
        OrderListNewActivity list = openOrders();
        RecyclerView rv = list.findViewById(R.id.recycleView);
        // Each pass lays the list out and scrolls to its last item, which makes the list fetch the
        // next page. The loop ends once rows show and the all-loaded footer text appears.
        idleUntil(() -> {
            rows(list);
            rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            return rows(list) > 0 && shows(list, "全部加载完啦");
        });
        // Thirteen adapter items: the twelve orders plus the footer.
        assertEquals(13, rv.getAdapter().getItemCount());
    }

    @Test
    public void emptyTabsSayTheyHaveNoOrders() {
        login(server);
        OrderListNewActivity list = openOrders();
        // No wait is needed here because openOrders has already waited for the empty view.
        assertTrue(shows(list, "您还没有未完成的订单"));
        click(list.findViewById(R.id.tv_order_finished));
        idleUntil(() -> shows(list, "您还没有已完成的订单"));
        click(list.findViewById(R.id.tv_order_canceled));
        idleUntil(() -> shows(list, "您还没有已取消的订单"));
    }

    @Test
    public void listAsksForLoginAndLoadsAfterIt() {
        OrderListNewActivity list = openOrdersLoggedOut();
        ShadowActivity.IntentForResult login = requested(list, LoginActivity.class);
        LoginActivity done = LoginTest.logIn(server, login.intent, MOBILE);
        // The order is made after login but before the result is handed back, so it shows only if
        // the list reloads once it gets the result.
        mailOrder(server, "101", "11,21,10");
        OrderSteps.handBack(list, login, done);
        idleUntil(() -> rows(list) == 1);
        assertTrue(shows(list, "【回收】小米6 64G"));
    }

    @Test
    public void aCancelledLoginIsNotAskedForAgain() throws Exception {
        OrderListNewActivity list = openOrdersLoggedOut();
        // A canceled login comes back with RESULT_CANCELED and no data.
        OrderSteps.handBack(list, requested(list, LoginActivity.class), Activity.RESULT_CANCELED, null);
        // The loop runs for two seconds of real time, idling the main looper and sleeping between
        // passes, so answers from the background can post work and any repeated login request
        // would be queued.
        long end = System.currentTimeMillis() + 2000;   // room for a repeated request to come back
        while (System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        ShadowActivity.IntentForResult later;
        // Drains every request started for a result; none of them may be for LoginActivity.
        while ((later = shadowOf(list).getNextStartedActivityForResult()) != null) {
            assertFalse(LoginActivity.class.getName().equals(later.intent.getComponent().getClassName()));
        }
    }

    /**
     * Follows the same path as OrderSteps.openOrders but does not wait for a load, because a
     * logged-out list asks for login instead of showing rows.
     */
    private static OrderListNewActivity openOrdersLoggedOut() {
        com.yx.guma.ui.activity.MainActivity main = org.robolectric.Robolectric.buildActivity(
                com.yx.guma.ui.activity.MainActivity.class).setup().get();
        main.findViewById(R.id.usercenter_rl).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        main.findViewById(R.id.view_order).performClick();
        OrderListNewActivity list = OrderSteps.next(main, OrderListNewActivity.class);
        return list;
    }
}
