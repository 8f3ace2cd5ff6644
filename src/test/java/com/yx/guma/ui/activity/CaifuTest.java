/*
 * Tests the wealth tab of MainActivity, reached in two ways: by the back button of an order list
 * started with the oldFlag flag, and by UIHelper.goCaifuActivity from a bare activity. The order
 * path checks that the tab keeps the user's number and passes it on to the screens it opens. The
 * pages path checks that each of the four tab buttons shows the backend's data for that number.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.xs.gumaapp.activity.R;
import com.yx.guma.common.UIHelper;

import org.junit.Test;
import org.robolectric.Robolectric;

/** The wealth tab that UIHelper.goCaifuActivity opens in MainActivity, with its five pages. */
public class CaifuTest extends LegacyBase {

    @Test
    public void backFromTheOrderListOpensTheWealthTabWhoseOrderPageListsAgain() throws Exception {
        // A logged-in user with one placed order is needed so that the list has a 小米6 64G row to
        // show.
        login();
        order(null);
        // The mobile extra given here is checked later, on the intents the wealth tab starts.
        Intent intent = new Intent(app(), MyOrderActivity.class).putExtra("mobile", MOBILE).putExtra("flag", "oldFlag");
        MyOrderActivity list = Robolectric.buildActivity(MyOrderActivity.class, intent).setup().get();
        idleUntil(() -> shows(list, "小米6 64G"));
        list.findViewById(R.id.common_nav_back_img).performClick();
        MainActivity main = next(list, MainActivity.class);
        assertTrue(shows(main, "回收订单"));
        assertTrue(shows(main, main.getString(R.string.caifu_name)));

        // The recycle row must reopen the order list with the same number.
        main.findViewById(R.id.rl_recycle).performClick();
        MyOrderActivity again = next(main, MyOrderActivity.class);
        assertEquals(MOBILE, again.getIntent().getStringExtra("mobile"));
        idleUntil(() -> shows(again, "小米6 64G"));
        // Only the mobile extra of the started intent is checked, not the class it targets.
        main.findViewById(R.id.rl_new).performClick();
        assertEquals(MOBILE, shadowOf(main).getNextStartedActivity().getStringExtra("mobile"));
    }

    @Test
    public void wealthPagesShowTheNumberPointsAndCoupons() {
        login();
        app().setMobileMsg(MOBILE);
        // A bare Activity serves as the caller, so the wealth tab is reached only through
        // UIHelper.goCaifuActivity.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        UIHelper.goCaifuActivity(host);
        MainActivity main = next(host, MainActivity.class);
        main.findViewById(R.id.main_setting_liner).performClick();
        // Each page's text is awaited after its click, because it fills in only once the reply is
        // delivered on the main looper.
        idleUntil(() -> shows(main, "手机号：" + MOBILE));
        main.findViewById(R.id.main_safe_liner).performClick();
        // The bound number is shown with its middle four digits masked: 13800138000 becomes
        // 138****8000.
        idleUntil(() -> shows(main, "绑定手机：138****8000"));
        main.findViewById(R.id.main_account_liner).performClick();
        // Points and the coupon count are compared with what the backend holds for the user, not
        // with fixed numbers.
        idleUntil(() -> shows(main, "可用积分：" + server.backend().user(MOBILE).integral));
        main.findViewById(R.id.main_packet_liner).performClick();
        idleUntil(() -> shows(main, "我的优惠券：" + server.backend().user(MOBILE).coupons.size() + "张"));
    }
}
