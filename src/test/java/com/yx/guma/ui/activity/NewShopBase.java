/*
 * Shared steps for the shop-screen tests: following the last started activity, clicking and
 * running the main looper, finding views by shown text, and calling the test server through the
 * app's own HTTP clients. login, addAddress, addToCar and shopCar combine into checkout, which
 * leaves one unpaid new-phone order and ends on ToPayActivity. checkout runs them in that order so
 * the confirm screen can show the saved address. answerPaid then marks that order paid through the
 * pay screen.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.global.AppContext;
import com.yx.guma.StandInTest;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

/** Helpers of the tests of the new-version shop screens: following started screens and logging in. */
public abstract class NewShopBase extends StandInTest {

    /**
     * One account for all these tests; the server's SMS codes, cars, addresses and orders are
     * looked up by it.
     */
    public static final String MOBILE = "13900139000";

    /** The activity the given one started last, created and shown. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off the started queue, so a later call finds the next one; callers that
        // still need the intent peek at it first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A click on a view bound by ButterKnife, then the looper runs (its clicks wait for the previous one to settle). */
    public static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks the shown text's nearest view that takes clicks (a list row, a button). */
    public static void clickText(Activity a, String text) {
        android.view.View v = find(a.getWindow().getDecorView(), text);
        assertNotNull("no text " + text, v);
        // Walks up from the text view: if a parent is an AdapterView, the text sits in a row and
        // is clicked as an item, otherwise the first ancestor with a click listener is clicked.
        while (!v.hasOnClickListeners()) {
            if (v.getParent() instanceof android.widget.AdapterView) {
                android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) v.getParent();
                // The position comes from the adapter view itself and the id from its adapter at
                // that position.
                int position = list.getPositionForView(v);
                list.performItemClick(v, position, list.getItemIdAtPosition(position));
                return;
            }
            v = (android.view.View) v.getParent();
        }
        v.performClick();
    }

    private static android.view.View find(android.view.View v, String text) {
        // Depth-first in child order, so the first shown match wins and hidden views with the same
        // text are skipped.
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View f = find(((android.view.ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** The message of the last message dialog shown (the app's common_msg_dialog), or null. */
    public static String dialogMessage() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Null when no dialog has been shown, the latest one is no longer showing, or it has no
        // tv_content view.
        if (d == null || !d.isShowing() || d.getWindow().findViewById(R.id.tv_content) == null) {
            return null;
        }
        return ((android.widget.TextView) d.getWindow().findViewById(R.id.tv_content)).getText().toString();
    }

    /** Logs in through LoginActivity with the SMS code the stand-in sent; the session lands in "sp_user". */
    public void login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.editAccount)).setText(MOBILE);
        a.findViewById(R.id.txtSendSms).performClick();
        // The code exists on the server only after the send request is handled, so the test waits
        // for it before typing it.
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        ((EditText) a.findViewById(R.id.editCode)).setText(server.backend().smsCode(MOBILE));
        a.findViewById(R.id.btnLogin).performClick();
        idleUntil(a::isFinishing);
    }

    /** Logs in on the login screen the caller opened for a result and hands the result back. */
    public void loginFor(Activity caller) {
        // Peeked before next() takes it off the queue, because receiveResult needs the same intent
        // the caller started for a result.
        Intent loginIntent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        LoginActivity a = next(caller, LoginActivity.class);
        ((EditText) a.findViewById(R.id.editAccount)).setText(MOBILE);
        a.findViewById(R.id.txtSendSms).performClick();
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        ((EditText) a.findViewById(R.id.editCode)).setText(server.backend().smsCode(MOBILE));
        a.findViewById(R.id.btnLogin).performClick();
        idleUntil(a::isFinishing);
        shadowOf(caller).receiveResult(loginIntent, shadowOf(a).getResultCode(), shadowOf(a).getResultIntent());
    }

    /** A phone put in the car through its detail page's buy link, as the page's script calls it. */
    public void addToCar(String productid, String attrid, String type) {
        Bundle b = new Bundle();
        b.putString("productid", productid);
        b.putString("attrId", attrid);
        b.putString("type", type);
        NewProductDetailWebActivity detail = Robolectric.buildActivity(NewProductDetailWebActivity.class,
                new Intent().putExtra("bundel", b)).setup().get();
        WebView web = (WebView) detail.findViewById(R.id.csvWebGtj);
        // Calls the page's WebViewClient with the buy link as if the page had navigated to it; the
        // link carries only the product and attribute ids, and the type goes in the bundle.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gumamas://params?productid=" + productid + "&attrid=" + attrid);
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        // The screen the link starts is taken off the queue without being built; checkout then
        // reads the car back through ShopCarActivity.
        shadowOf(detail).getNextStartedActivity();
    }

    /** The default address, saved on the stand-in through the app's client. */
    public void addAddress() {
        // Region codes and fields for the ADD_USER_ADDRESS call; isDefault 1 marks it as the
        // default, and checkout expects its contact 张三 on the confirm screen.
        TreeMap<String, String> m = new TreeMap<>();
        m.put("provinceCode", "440000");
        m.put("cityCode", "440100");
        m.put("countyCode", "440106");
        m.put("address", "天河路1号");
        m.put("telphone", MOBILE);
        m.put("contactName", "张三");
        m.put("isDefault", "1");
        // A one-element array lets the callback set a flag that the lambda can read; only success
        // sets it, so an error reply never makes the wait's condition true.
        boolean[] done = new boolean[1];
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        GumaHttpApi.requestData(app, app, URLs.ADD_USER_ADDRESS, m, null, new PostResult() {
            public void postSuccess(Object o, String... a) { done[0] = true; }
            public void postSessionError() { }
            public void postError(String e) { }
            public void postBusinessError(String e) { }
        });
        idleUntil(() -> done[0]);
    }

    public ShopCarActivity shopCar() {
        ShopCarActivity car = Robolectric.buildActivity(ShopCarActivity.class).setup().get();
        // Treated as loaded once the car list has an adapter.
        idleUntil(() -> ((ListView) car.findViewById(R.id.listview)).getAdapter() != null);
        return car;
    }

    public ToPayActivity checkout() {
        login();
        addAddress();
        // Product N01 with attribute A011 as type 1; the confirm screen should then show ¥3499.00
        // and 新机抵用券.
        addToCar("N01", "A011", "1");
        ShopCarActivity car = shopCar();
        click(car, R.id.tv_settle);
        ConfirmOrderActivity confirm = next(car, ConfirmOrderActivity.class);
        idleUntil(() -> shows(confirm, "¥3499.00"));
        assertTrue(shows(confirm, "张三"));
        assertTrue(shows(confirm, "新机抵用券"));
        confirm.findViewById(R.id.tv_settle).performClick();
        idleUntil(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        ToPayActivity pay = next(confirm, ToPayActivity.class);
        assertTrue(shows(pay, "¥3499.00"));
        // After the order is made, the server has applied a 100.00 coupon and emptied the car.
        assertEquals("100.00", server.backend().user(MOBILE).newOrders.get(0).get("couponprice").asText());
        assertTrue(server.backend().user(MOBILE).shopCar.isEmpty());
        return pay;
    }


    /** One call on the new envelope through the app's client; its model. */
    public static Object call(String url, TreeMap<String, String> m) {
        // Only postSuccess sets done, so any error reply leaves the condition false.
        Object[] out = new Object[1];
        boolean[] done = new boolean[1];
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        GumaHttpApi.requestData(app, app, url, m, null, new PostResult() {
            public void postSuccess(Object o, String... a) { out[0] = o; done[0] = true; }
            public void postSessionError() { }
            public void postError(String e) { }
            public void postBusinessError(String e) { }
        });
        idleUntil(() -> done[0]);
        // The model postSuccess received, which may be null.
        return out[0];
    }

    /** A recycle order of a 小米6 64G (quote, recycle car, order) made on the stand-in through the app's clients; its id. */
    public String recycleOrder() throws Exception {
        login();
        addAddress();
        String[] checkid = new String[1];
        TreeMap<String, String> q = new TreeMap<>();
        q.put("modelid", "101");
        q.put("checkids", "11,21,10");
        // Quotes model 101 with check ids 11,21,10 through the older GumaApi client; the JSON
        // reply's datainfo.checkid is what the car call needs.
        com.yx.guma.api.remote.GumaApi.getRemoteData((AppContext) RuntimeEnvironment.getApplication(), URLs.GET_MODEL_PRICE, q,
                new com.loopj.android.http.AsyncHttpResponseHandler() {
                    public void onSuccess(int s, cz.msebera.android.httpclient.Header[] h, byte[] body) {
                        try {
                            checkid[0] = new org.json.JSONObject(new String(body, "UTF-8")).getJSONObject("datainfo").getString("checkid");
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                    }

                    public void onFailure(int s, cz.msebera.android.httpclient.Header[] h, byte[] body, Throwable e) {
                    }
                });
        idleUntil(() -> checkid[0] != null);
        TreeMap<String, String> car = new TreeMap<>();
        car.put("checkid", checkid[0]);
        call(URLs.add_recycle_car, car);
        TreeMap<String, String> o = new TreeMap<>();
        // Both ids come from the server's records: the first recycle-car item and the first
        // address, each made above.
        o.put("recycleids", server.backend().user(MOBILE).recycleCar.get(0).get("recycleid").asText());
        o.put("addressid", server.backend().user(MOBILE).addresses.get(0).get("id").asText());
        // Account type 1 on channel ALIPAY, with the test user's name and mobile as holder and
        // account.
        o.put("accounttype", "1");
        o.put("accountchannel", "ALIPAY");
        o.put("aholder", "张三");
        o.put("account", MOBILE);
        o.put("remark", "");
        call(URLs.createOrder, o);
        // The user's first recycle order, the one just created.
        return server.backend().user(MOBILE).orders.get(0).get("orderid").asText();
    }

    /**
     * Test code only: hands the payment screen a paid answer, as Alipay's SDK thread would (PayTask
     * itself cannot pay under Robolectric).
     */
    public void answerPaid(ToPayActivity pay) throws Exception {
        // The fundid of the user's first new order is echoed as out_trade_no so the pay screen can
        // match the answer to its payment.
        String fundid = server.backend().user(MOBILE).newOrders.get(0).get("fundid").asText();
        // mHandler is private, so it is reached by reflection.
        java.lang.reflect.Field f = ToPayActivity.class.getDeclaredField("mHandler");
        f.setAccessible(true);
        // Posts message 1 whose payload follows the SDK's result-string format, then relies on the
        // screen handling it as a paid answer.
        android.os.Message.obtain((android.os.Handler) f.get(pay), 1, "resultStatus={9000};memo={};result={{\"alipay_trade_app_pay_response\":"
                + "{\"code\":\"10000\",\"msg\":\"Success\",\"out_trade_no\":\"" + fundid + "\"},\"sign\":\"\"}}").sendToTarget();
    }
}
