/*
 * Checks UserCenterActivity built directly under Robolectric, using NewShopBase's checkout, login
 * and navigation helpers. One test follows an order placed by checkout from the order list to its
 * detail, and checks that the server still holds exactly that one order. The other checks that the
 * logged-in mobile is shown and that logout clears the session and turns the entry back into a
 * login link.
 */
package com.yx.guma.ui.usercenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppContext;
import com.yx.guma.ui.activity.LoginActivity;
import com.yx.guma.ui.activity.NewProductOrderDetailActivity;
import com.yx.guma.ui.activity.NewShopBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The new-version user center (started as LoginActivity starts it) and its order list. */
public class UserCenterActivityTest extends NewShopBase {

    @Test
    public void ordersListTheNewOrderAndOpenItsDetail() {
        checkout();
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        click(uc, R.id.view_order);
        OrderListActivity list = next(uc, OrderListActivity.class);
        idleUntil(() -> shows(list, "华为Mate 20"));
        clickText(list, "华为Mate 20");
        NewProductOrderDetailActivity detail = next(list, NewProductOrderDetailActivity.class);
        // The order id is read from the server's stored order, so the detail is matched on the id
        // the server issued.
        String orderid = server.backend().user(MOBILE).newOrders.get(0).get("orderid").asText();
        idleUntil(() -> shows(detail, orderid));
        assertTrue(shows(detail, "待付款"));
        assertEquals(1, server.backend().user(MOBILE).newOrders.size());
    }

    @Test
    public void loggedInAccountShowsAndLogoutForgetsTheSession() {
        login();
        UserCenterActivity uc = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        assertTrue(shows(uc, MOBILE));
        click(uc, R.id.tv_logout);
        ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_ok).performClick();
        assertTrue(shows(uc, "登录"));
        assertEquals(null, ((AppContext) RuntimeEnvironment.getApplication()).getSessionIdInfo());
        click(uc, R.id.login_rl);
        next(uc, LoginActivity.class);
    }
}
