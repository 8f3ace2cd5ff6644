/*
 * Checks the wallet screen reached from the user-center tab. It covers coupon and point totals
 * loaded for a logged-in user, the coupon list with paging and its empty hint, the points detail,
 * and the login round trip when the wallet is opened while logged out. The navigation and login
 * helpers come from UserCenterFragmentTest, and each test uses its own mobile number. Some tests
 * change a user's stored backend data in place before the wallet opens, so the app's requests see
 * the changed data.
 */
package com.yx.guma.ui.fragment;

import static com.yx.guma.ui.fragment.UserCenterFragmentTest.logIn;
import static com.yx.guma.ui.fragment.UserCenterFragmentTest.loggedIn;
import static com.yx.guma.ui.fragment.UserCenterFragmentTest.open;
import static com.yx.guma.ui.fragment.UserCenterFragmentTest.userCenter;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.ui.activity.ActivityWebActivity;
import com.yx.guma.ui.activity.CardCouponActivity;
import com.yx.guma.ui.activity.IntegralDetailActivity;
import com.yx.guma.ui.activity.LoginActivity;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.usercenter.WalletActivity;

import java.util.List;

import org.junit.Test;

public class WalletFragmentTest extends StandInTest {

    @Test
    public void walletShowsCouponsAndPointsAndOpensTheirLists() {
        MainActivity main = loggedIn(server, "13800000001");
        Activity wallet = open(main, R.id.view_wallet, WalletActivity.class);
        // The assertions expect a fresh backend user to hold 500 points and three coupons.
        idleUntil(() -> shows(wallet, "500积分"));
        assertTrue(shows(wallet, "3张"));

        Activity coupons = open(wallet, R.id.coupon_rl, CardCouponActivity.class);
        // rows counts only the wrapped adapter's items, so the list footer is not one of the
        // three.
        idleUntil(() -> rows(coupons) == 3);
        assertTrue(shows(coupons, "满500元可用"));

        Activity points = open(wallet, R.id.integral_rl, IntegralDetailActivity.class);
        idleUntil(() -> shows(points, "+500"));
        assertTrue(shows(points, "500积分"));
        assertTrue(shows(points, "获得"));
    }

    @Test
    public void walletAsksForLoginThenLoadsForTheNewSession() {
        MainActivity main = userCenter();
        Activity wallet = open(main, R.id.view_wallet, WalletActivity.class);
        // The wallet itself starts LoginActivity for a result; logIn hands that result back to the
        // wallet, which then loads for the new session.
        logIn(server, wallet, requested(wallet, LoginActivity.class), "13800000004");
        idleUntil(() -> shows(wallet, "500积分"));
        assertTrue(shows(wallet, "3张"));
    }

    @Test
    public void couponListPagesByTenWithTheTotalInTheWallet() {
        MainActivity main = loggedIn(server, "13800000005");
        List<ObjectNode> stored = server.backend().user("13800000005").coupons;
        // Pads the stored list to 13 coupons by deep-copying the first one; with three stored, ten
        // copies get ids C-extra-3 to C-extra-12. The list must not be empty, or get(0) throws.
        while (stored.size() < 13) {
            ObjectNode copy = stored.get(0).deepCopy();
            copy.put("couponid", "C-extra-" + stored.size());
            stored.add(copy);
        }
        Activity wallet = open(main, R.id.view_wallet, WalletActivity.class);
        // The wallet's total counts all 13 coupons, not just the first page.
        idleUntil(() -> shows(wallet, "13张"));

        Activity coupons = open(wallet, R.id.coupon_rl, CardCouponActivity.class);
        // The first page holds ten rows.
        idleUntil(() -> rows(coupons) == 10);
        ListView list = coupons.findViewById(R.id.listView);
        // Position 10 comes right after ten rows, which makes it the footer the ListView adapter
        // adds; its label is the load-more text.
        View footer = list.getAdapter().getView(10, null, list);
        assertEquals("加载更多", ((TextView) footer.findViewById(R.id.listview_foot_more)).getText().toString());
        footer.performClick();
        // The footer click loads the remaining three coupons; once nothing is left, the footer is
        // hidden with GONE.
        idleUntil(() -> rows(coupons) == 13);
        assertEquals(View.GONE, footer.getVisibility());
    }

    @Test
    public void noCouponsShowsTheHintThatLinksToTheActivities() {
        MainActivity main = loggedIn(server, "13800000006");
        // Clearing before the wallet opens makes both the total and the list empty, which shows
        // the hint.
        server.backend().user("13800000006").coupons.clear();
        Activity wallet = open(main, R.id.view_wallet, WalletActivity.class);
        idleUntil(() -> shows(wallet, "0张"));

        Activity coupons = open(wallet, R.id.coupon_rl, CardCouponActivity.class);
        idleUntil(() -> shows(coupons, "您还没有优惠券"));
        Activity activities = open(coupons, R.id.tv_to_see, ActivityWebActivity.class);
        assertTrue(shows(activities, "最新活动"));
    }

    /** The coupon rows the list holds (without its footer). */
    private static int rows(Activity coupons) {
        ListView list = coupons.findViewById(R.id.listView);
        // The adapter is null before the first load, which counts as 0. The cast relies on the
        // ListView wrapping its adapter in a HeaderViewListAdapter because a footer is added.
        return list.getAdapter() == null ? 0 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }
}
