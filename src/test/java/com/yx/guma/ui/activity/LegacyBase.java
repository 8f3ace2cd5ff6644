package com.yx.guma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.global.AppContext;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.TreeMap;

import cz.msebera.android.httpclient.Header;

import static org.robolectric.Shadows.shadowOf;

/** Helpers of the tests of the older screens: a login through the app and orders made on the stand-in. */
public abstract class LegacyBase extends StandInTest {

    static final String MOBILE = "13800138000";

    static AppContext app() {
        return (AppContext) RuntimeEnvironment.getApplication();
    }

    /** Logs in through LoginActivity with the SMS code the stand-in sent. */
    void login() {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.editAccount)).setText(MOBILE);
        a.findViewById(R.id.txtSendSms).performClick();
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        ((EditText) a.findViewById(R.id.editCode)).setText(server.backend().smsCode(MOBILE));
        a.findViewById(R.id.btnLogin).performClick();
        idleUntil(a::isFinishing);
    }

    /** One call on the old envelope through the app's client; the reply as JSON. */
    static JSONObject call(String url, TreeMap<String, String> map) throws Exception {
        final String[] reply = new String[1];
        GumaApi.getRemoteData(app(), url, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                reply[0] = new String(body);
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                reply[0] = "{\"result\":\"" + error + "\"}";
            }
        });
        idleUntil(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    /** A quote of 小米6 64G (good screen, scratched body, boots): its checkid. */
    static String quote() throws Exception {
        TreeMap<String, String> q = new TreeMap<>();
        q.put("modelid", "101");
        q.put("checkids", "11,22,10");
        return call(URLs.GET_MODEL_PRICE, q).getJSONObject("datainfo").getString("checkid");
    }

    /** A recycle order of a quote (with productid also the exchange of a new phone); its reply's datainfo. */
    static JSONObject order(String productid) throws Exception {
        TreeMap<String, String> o = new TreeMap<>();
        o.put("checkid", quote());
        o.put("contacts", "张三");
        o.put("contactmobile", MOBILE);
        o.put("provincialarea", "广东省广州市");
        o.put("fulladdress", "天河路1号");
        o.put("accounttype", "1");
        o.put("account", "zs@example.com");
        o.put("accountcardholder", "张三");
        o.put("accountchannel", "ALIPAY");
        o.put("remark", "");
        if (productid != null) {
            o.put("productid", productid);
        }
        JSONObject r = call(URLs.CREATE_ORDER, o);
        return new JSONObject(r.getString("datainfo"));
    }

    /** The activity the given one started, built from that intent. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The shown view whose text is exactly this, under the root. */
    static android.view.View byText(android.view.View root, String text) {
        if (root.isShown() && root instanceof android.widget.TextView
                && text.equals(((android.widget.TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                android.view.View found = byText(((android.view.ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static android.view.View byText(Activity activity, String text) {
        android.view.View v = byText(activity.getWindow().getDecorView(), text);
        org.junit.Assert.assertNotNull("no view shows " + text, v);
        return v;
    }

    static void populate(ListView list) {
        shadowOf(list).populateItems();
    }
}
