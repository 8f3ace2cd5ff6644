package com.yx.guma.ui.activity;

import static com.yx.guma.StandInTest.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.global.AppContext;

import cz.msebera.android.httpclient.Header;

import java.util.TreeMap;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.StandInServer;

/** Steps shared by the recycle-car order tests: login, a priced phone in the car, the screens that follow. */
public final class CarSteps {

    static final String MOBILE = "13800138000";

    private CarSteps() {
    }

    /** Logs in through the login screen with the SMS code the stand-in sent. */
    static void login(StandInServer server) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editAccount)).setText(MOBILE);
        login.findViewById(R.id.txtSendSms).performClick();
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.editCode)).setText(server.backend().smsCode(MOBILE));
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(login::isFinishing);
    }

    /** A real quote (spu/quoted/get) for the model and answers; returns its checkid. */
    static String quote(String modelid, String checkids) {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        String[] checkid = new String[1];
        TreeMap<String, String> map = new TreeMap<>();
        map.put("modelid", modelid);
        map.put("checkids", checkids);
        GumaApi.getRemoteData(app, URLs.GET_MODEL_PRICE, map, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, byte[] body) {
                try {
                    checkid[0] = new JSONObject(new String(body, "UTF-8")).getJSONObject("datainfo").getString("checkid");
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }

            @Override
            public void onFailure(int status, Header[] headers, byte[] body, Throwable error) {
                throw new RuntimeException(error);
            }
        });
        idleUntil(() -> checkid[0] != null);
        return checkid[0];
    }

    /** Sends one request of the logged-in user to the stand-in through the app's request code. */
    public static void request(String url, TreeMap<String, String> map) {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        boolean[] done = new boolean[1];
        GumaHttpApi.requestData(app, app, url, map, null, new PostResult() {
            @Override
            public void postSuccess(Object o, String... a) {
                done[0] = true;
            }

            @Override
            public void postSessionError() {
                throw new AssertionError("session");
            }

            @Override
            public void postError(String msg) {
                throw new AssertionError(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                throw new AssertionError(msg);
            }
        });
        idleUntil(() -> done[0]);
    }

    /** Prices the model with the answers and puts the quote in the recycle car (recyclecar/add). */
    public static void addToCar(String modelid, String checkids) {
        TreeMap<String, String> add = new TreeMap<>();
        add.put("checkid", quote(modelid, checkids));
        request(URLs.add_recycle_car, add);
    }

    /** Stores a default address for the user (user/address/add). */
    static void addAddress(String name, String street) {
        TreeMap<String, String> map = new TreeMap<>();
        map.put("contactName", name);
        map.put("telphone", MOBILE);
        map.put("provinceCode", "440000");
        map.put("cityCode", "440100");
        map.put("countyCode", "440106");
        map.put("address", street);
        map.put("isDefault", "1");
        request(URLs.ADD_USER_ADDRESS, map);
    }

    /** Follows the activity the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks the first action of the screen's title bar. */
    static void titleAction(Activity activity) {
        ViewGroup bar = activity.findViewById(R.id.title_bar);
        ((ViewGroup) bar.getChildAt(2)).getChildAt(0).performClick();
    }

    /** The launcher's recycle home, then its title bar action: the recycle car with its phones loaded. */
    static RecycleCarActivity openCarFromLauncher() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        titleAction(main);
        RecycleCarActivity car = next(main, RecycleCarActivity.class);
        idleUntil(() -> car.findViewById(R.id.llPrice).isShown());
        return car;
    }

    /** A tap: the click, then the main looper runs (ButterKnife's click listeners take one tap per frame). */
    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row at the position of the region list now shown. */
    static void pickRegion(RegionActivity region, int position) {
        ((ListView) region.findViewById(R.id.listview)).performItemClick(null, position, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dialog shown last. */
    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }
}
