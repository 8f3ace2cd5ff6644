package com.yx.guma.ui.usercenter;

import static com.yx.guma.StandInTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.ui.activity.CarSteps;
import com.yx.guma.ui.activity.LoginTest;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.OrderDetailNewActivity;


import java.util.TreeMap;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import server.Backend;
import server.StandInServer;

/**
 * Orders made on the stand-in the way the app's order flows make them (a real quote, the recycle
 * car, then order/createorder or oldtoneworder/createorder with the keys those screens send), and
 * the way to them from the launcher: user center → my orders → a row → its detail.
 */
final class OrderSteps {

    static final String MOBILE = "13700000010";

    private OrderSteps() {
    }

    /** Logs in on the app's login screen. */
    static void login(StandInServer server) {
        LoginTest.logIn(server, MOBILE);
    }

    static Backend.User user(StandInServer server) {
        return server.backend().user(MOBILE);
    }

    /** One request of the logged-in user through the app's request code; fails on any error answer. */
    static void request(String url, TreeMap<String, String> map) {
        CarSteps.request(url, map);
    }

    /** A real quote (spu/quoted/get) for the model and answers, put in the recycle car; returns its recycleid. */
    static String carPhone(StandInServer server, String modelid, String checkids) {
        CarSteps.addToCar(modelid, checkids);
        Backend.User u = user(server);
        return u.recycleCar.get(u.recycleCar.size() - 1).get("recycleid").asText();
    }

    /** The user's address (user/address/add), made once; returns its id. */
    static String address(StandInServer server) {
        if (user(server).addresses.isEmpty()) {
            TreeMap<String, String> map = new TreeMap<>();
            map.put("contactName", "王五");
            map.put("telphone", MOBILE);
            map.put("provinceCode", "440000");
            map.put("cityCode", "440100");
            map.put("countyCode", "440106");
            map.put("address", "天河路1号");
            map.put("isDefault", "1");
            request(URLs.ADD_USER_ADDRESS, map);
        }
        return user(server).addresses.get(0).get("id").asText();
    }

    /** A recycle order by mail of the model (order/createorder, as PlaceOrderActivity sends it); returns the stored order. */
    static ObjectNode mailOrder(StandInServer server, String modelid, String checkids) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("recycleids", carPhone(server, modelid, checkids));
        map.put("addressid", address(server));
        map.put("accounttype", "1");
        map.put("accountchannel", "ALIPAY");
        map.put("aholder", "王五");
        map.put("account", "wangwu@example.com");
        map.put("reservationTime", "");
        map.put("remark", "");
        request(URLs.createOrder, map);
        return user(server).orders.get(0);
    }

    /**
     * A trade of the old phone for the new one (shop car, then oldtoneworder/createorder as
     * Old2NewReceivPayActivity sends it); returns the stored combined order.
     */
    static ObjectNode tradeOrder(StandInServer server, String modelid, String checkids, String productid, String attrid) {
        String recycleid = carPhone(server, modelid, checkids);
        TreeMap<String, String> shop = new TreeMap<>();
        shop.put("productid", productid);
        shop.put("attrid", attrid);
        request(URLs.add2ShopCar, shop);
        Backend.User u = user(server);
        TreeMap<String, String> map = new TreeMap<>();
        map.put("shopids", u.shopCar.get(u.shopCar.size() - 1).get("shopid").asText());
        map.put("addressid", address(server));
        map.put("recycleids", recycleid);
        map.put("remark", "");
        map.put("accounttype", "1");
        map.put("accountchannel", "ALIPAY");
        map.put("aholder", "王五");
        map.put("account", "wangwu@example.com");
        map.put("invitationcode", "");
        request(URLs.goPayReceive, map);
        return u.combinedOrders.get(0);
    }

    /** The new-phone order of a trade, as the stand-in holds it. */
    static ObjectNode newOrder(StandInServer server, ObjectNode trade) {
        for (ObjectNode o : user(server).newOrders) {
            if (o.get("orderid").asText().equals(trade.get("neworderid").asText())) {
                return o;
            }
        }
        throw new AssertionError("no new order");
    }

    /** Launcher → user center tab → "我的订单"; waits until the first list has loaded. */
    static OrderListNewActivity openOrders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.usercenter_rl).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.view_order).performClick();
        OrderListNewActivity list = next(main, OrderListNewActivity.class);
        idleUntil(() -> rows(list) > 0 || list.findViewById(R.id.empty_root_ll).isShown());
        return list;
    }

    /** The rows the order list shows now (laid out on a phone-sized screen). */
    static int rows(Activity list) {
        RecyclerView rv = list.findViewById(R.id.recycleView);
        if (rv == null || rv.getAdapter() == null) {
            return 0;
        }
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        int n = 0;
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (rv.getChildAt(i).findViewById(R.id.progress_loading) == null) {
                n++;
            }
        }
        return n;
    }

    /** Taps the row of the list at the position; returns the order detail it opened, loaded. */
    static OrderDetailNewActivity openRow(Activity list, int position) {
        RecyclerView rv = list.findViewById(R.id.recycleView);
        rows(list);
        rv.getChildAt(position).performClick();
        OrderDetailNewActivity detail = next(list, OrderDetailNewActivity.class);
        idleUntil(() -> detail.findViewById(R.id.tv_orderstatus) != null
                && ((TextView) detail.findViewById(R.id.tv_orderstatus)).getText().length() > 0);
        return detail;
    }

    /** The intent the activity started last, checked to be for the named class. */
    static Intent started(Activity from, String simpleName) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(simpleName, intent.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        return intent;
    }

    static <T extends Activity> T next(Activity from, Class<T> type) {
        return Robolectric.buildActivity(type, started(from, type.getSimpleName())).setup().get();
    }

    /** A tap, then the main looper runs (ButterKnife's click listeners take one tap per frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Hands the result of the screen started with the request back to the screen that asked (by
     * the request's code, as the system does).
     */
    static void handBack(Activity to, ShadowActivity.IntentForResult request, int resultCode, Intent data) {
        ReflectionHelpers.callInstanceMethod(to, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, request.requestCode),
                ReflectionHelpers.ClassParameter.from(int.class, resultCode),
                ReflectionHelpers.ClassParameter.from(Intent.class, data));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen started with the request finishes; its result goes back to the screen that asked. */
    static void handBack(Activity to, ShadowActivity.IntentForResult request, Activity done) {
        idleUntil(done::isFinishing);
        handBack(to, request, shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
    }

    /** The dialog shown last, once it shows a view with the id. */
    static Dialog dialogWith(int id) {
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(id) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** The dialog shown last, once its text view with the id says the text. */
    static Dialog dialogSaying(int id, String text) {
        idleUntil(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(id) != null
                    && text.equals(((TextView) d.findViewById(id)).getText().toString());
        });
        return ShadowDialog.getLatestDialog();
    }
}
