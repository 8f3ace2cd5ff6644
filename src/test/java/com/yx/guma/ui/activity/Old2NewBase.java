package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.global.AppContext;

import java.net.URL;
import java.util.Scanner;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Steps of the old-for-new flow from the launcher's old-to-new tab, shared by its tests. */
public abstract class Old2NewBase extends StandInTest {

    static final String MOBILE = "13800138000";

    /** The activity the given one started last, created and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Logs in on the login screen the activity opened and hands the result back to it. */
    void login(Activity caller) {
        Intent loginIntent = shadowOf(caller).peekNextStartedActivityForResult().intent;
        LoginActivity login = next(caller, LoginActivity.class);
        ((EditText) login.findViewById(R.id.editAccount)).setText(MOBILE);
        login.findViewById(R.id.txtSendSms).performClick();
        idleUntil(() -> server.backend().smsCode(MOBILE) != null);
        ((EditText) login.findViewById(R.id.editCode)).setText(server.backend().smsCode(MOBILE));
        login.findViewById(R.id.btnLogin).performClick();
        idleUntil(login::isFinishing);
        shadowOf(caller).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    /** A click, then the main looper runs (ButterKnife's listeners take one click per frame). */
    static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the view is shown, then clicks it. */
    static void clickWhenShown(Activity a, int id) {
        idleUntil(() -> a.findViewById(id) != null && a.findViewById(id).isShown());
        click(a.findViewById(id));
    }

    /** Launcher → old-to-new tab → "立即以旧换新". */
    OldChangNewStepActivity openStepScreen() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.old2new_rl).performClick();
        clickWhenShown(main, R.id.tv_old2new);
        return next(main, OldChangNewStepActivity.class);
    }

    /** Step screen → "新机" → the new phones of the period, all pages loaded. */
    static NewPhoneActivity2 newPhoneList(OldChangNewStepActivity step) {
        clickWhenShown(step, R.id.view_new_phone_hint);
        idleUntil(() -> shadowOf(step).peekNextStartedActivity() != null);
        NewPhoneActivity2 list = next(step, NewPhoneActivity2.class);
        RecyclerView rv = (RecyclerView) list.findViewById(R.id.recycleView);
        idleUntil(() -> {
            rv.measure(0, 0);
            rv.layout(0, 0, 1080, 1920);
            return shows(list, "全部加载完啦");
        });
        return list;
    }

    /** A phone of the list → its detail page's buy link (type 1) → (login) → back on the step screen. */
    OldChangNewStepActivity buyNewPhone(NewPhoneActivity2 list, int position, String productid, String attrid) {
        ((RecyclerView) list.findViewById(R.id.recycleView)).getChildAt(position).performClick();
        NewProductDetailWebActivity detail = next(list, NewProductDetailWebActivity.class);
        WebView web = (WebView) detail.findViewById(R.id.csvWebGtj);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gumamas://params?productid=" + productid + "&attrid=" + attrid);
        idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        if (shadowOf(detail).peekNextStartedActivity().getComponent().getClassName().equals(LoginActivity.class.getName())) {
            login(detail);
            idleUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        }
        OldChangNewStepActivity step = next(detail, OldChangNewStepActivity.class);
        idleUntil(() -> shows(step, "【购买】"));
        return step;
    }

    /** What the stand-in's web evaluation answers for the model and answers: the app's add-to-car link. */
    static String webQuote(String modelid, String answers) throws Exception {
        URL url = new URL(System.getProperty("guma.h5url") + "Recycle/Home/Product?fromtype=app&quote=1&modelid=" + modelid + answers);
        try (Scanner in = new Scanner(url.openStream(), "UTF-8")) {
            Matcher m = Pattern.compile("gumamas://recyclecarparams\\?checkid=\\w+").matcher(in.useDelimiter("\\A").next());
            assertTrue(m.find());
            return m.group();
        }
    }

    /** Step screen → old-phone chooser → "估价其他手机" → the web evaluation's add-to-car link → back on the step screen. */
    OldChangNewStepActivity chooseOldPhone(OldChangNewStepActivity step, int link, String modelid, String answers) throws Exception {
        clickWhenShown(step, link);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_other_phone).performClick();
        BrandSelectEvaluateWebActivity web = next(step, BrandSelectEvaluateWebActivity.class);
        WebView view = (WebView) web.findViewById(R.id.csvWebGtj);
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, webQuote(modelid, answers));
        idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        if (shadowOf(web).peekNextStartedActivity().getComponent().getClassName().equals(LoginActivity.class.getName())) {
            login(web);
            idleUntil(() -> shadowOf(web).peekNextStartedActivity() != null);
        }
        return next(web, OldChangNewStepActivity.class);
    }

    /** The old phone chosen, then the new one, from the launcher's old-to-new tab; the step screen shows both. */
    OldChangNewStepActivity bothPhones(String oldModel, String answers, int position, String productid, String attrid) throws Exception {
        OldChangNewStepActivity step = chooseOldPhone(openStepScreen(), R.id.view_old_phone_hint, oldModel, answers);
        step = buyNewPhone(newPhoneList(step), position, productid, attrid);
        OldChangNewStepActivity shown = step;
        idleUntil(() -> shown.findViewById(R.id.tv_click_old2new).isShown());
        return step;
    }

    /** Confirm screen: adds the address through AddAddressActivity and its region picker. */
    static void addAddress(Old2NewConfirmActivity confirm) {
        click(confirm.findViewById(R.id.address_hint_rl));
        Intent addIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddAddressActivity add = next(confirm, AddAddressActivity.class);
        clickWhenShown(add, R.id.et_province_citys);
        RegionActivity region = next(add, RegionActivity.class);
        for (int level = 0; level < 3; level++) {
            idleUntil(() -> {
                ListView lv = (ListView) region.findViewById(R.id.listview);
                return lv != null && lv.getAdapter() != null && lv.getAdapter().getCount() > 0;
            });
            ListView lv = (ListView) region.findViewById(R.id.listview);
            lv.performItemClick(null, lv.getAdapter().getCount() - 1, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(region.isFinishing());
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, 2, null);
        ((EditText) add.findViewById(R.id.etName)).setText("张三");
        ((EditText) add.findViewById(R.id.etPhoneNumber)).setText(MOBILE);
        ((EditText) add.findViewById(R.id.et_input_addr)).setText("科技园南路8号");
        click(add.findViewById(R.id.btn));
        idleUntil(add::isFinishing);
        shadowOf(confirm).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idleUntil(() -> confirm.findViewById(R.id.address_rl).isShown());
    }

    /** Step screen → "去换新" → the confirm screen, loaded. */
    static Old2NewConfirmActivity clickNext(OldChangNewStepActivity step) {
        click(step.findViewById(R.id.tv_click_old2new));
        Old2NewConfirmActivity confirm = next(step, Old2NewConfirmActivity.class);
        idleUntil(() -> confirm.findViewById(R.id.address_hint_rl).isShown() || confirm.findViewById(R.id.address_rl).isShown());
        return confirm;
    }

    /** Confirm screen: edits the street of the address through AddAddressActivity. */
    static void editStreet(Old2NewConfirmActivity confirm, String street) {
        click(confirm.findViewById(R.id.address_rl));
        Intent editIntent = shadowOf(confirm).peekNextStartedActivityForResult().intent;
        AddAddressActivity edit = next(confirm, AddAddressActivity.class);
        idleUntil(() -> ((EditText) edit.findViewById(R.id.etName)).getText().length() > 0);
        ((EditText) edit.findViewById(R.id.et_input_addr)).setText(street);
        click(edit.findViewById(R.id.btn));
        idleUntil(edit::isFinishing);
        shadowOf(confirm).receiveResult(editIntent, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        idleUntil(() -> shows(confirm, street));
    }

    /** Confirm screen → "下一步" → the Alipay account screen. */
    static Old2NewReceivPayActivity nextStep(Old2NewConfirmActivity confirm) {
        // the chosen new phone comes in its own reply
        idleUntil(() -> ReflectionHelpers.getField(confirm, "shopCarPhoneInfo") != null);
        click(confirm.findViewById(R.id.btnNextStep));
        return next(confirm, Old2NewReceivPayActivity.class);
    }

    /** Alipay account screen: name, account, invitation code, the agreement ticked. */
    static void fill(Old2NewReceivPayActivity pay, String inviteCode) {
        ((EditText) pay.findViewById(R.id.et_name)).setText("张三");
        ((EditText) pay.findViewById(R.id.et_account)).setText("zhangsan@example.com");
        ((EditText) pay.findViewById(R.id.et_visit_code)).setText(inviteCode);
        click(pay.findViewById(R.id.check_box_rl));
    }

    /** "提交订单", then the notice and the confirm dialog; waits for the screen it leads to. */
    static void submit(Old2NewReceivPayActivity pay) {
        click(pay.findViewById(R.id.btnCreateOrder));
        idleUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok) != null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_confirm));
        idleUntil(() -> shadowOf(pay).peekNextStartedActivity() != null);
    }

    /** The whole trade from the launcher: both phones, address, account; ends on the success screen. */
    Old2NewOrderSucessActivity trade(String oldModel, String answers, int position, String productid, String attrid) throws Exception {
        Old2NewConfirmActivity confirm = clickNext(bothPhones(oldModel, answers, position, productid, attrid));
        addAddress(confirm);
        Old2NewReceivPayActivity pay = nextStep(confirm);
        fill(pay, "");
        submit(pay);
        return next(pay, Old2NewOrderSucessActivity.class);
    }

    /** The order's payment is deducted from its old phones' value, as the trade order's detail asks for it (1 full, 2 pay the rest). */
    static int deduct(String fundid) {
        AppContext app = (AppContext) RuntimeEnvironment.getApplication();
        TreeMap<String, String> map = new TreeMap<>();
        map.put("fundid", fundid);
        Object[] answer = new Object[1];
        GumaHttpApi.requestData(app, app, URLs.deductOrder, map, new TypeReference<ResponseData2<Integer>>() {
        }, new PostResult() {
            @Override
            public void postSuccess(Object o, String... a) {
                answer[0] = o;
            }

            @Override
            public void postSessionError() {
                answer[0] = "session";
            }

            @Override
            public void postError(String msg) {
                answer[0] = msg;
            }

            @Override
            public void postBusinessError(String msg) {
                answer[0] = msg;
            }
        });
        idleUntil(() -> answer[0] != null);
        assertTrue("deduction answered " + answer[0], answer[0] instanceof Integer);
        return (Integer) answer[0];
    }

    /** The pay screen as the trade order's detail starts it (bundel fundid), with the fund's amounts shown. */
    static Old2NewToPayActivity payScreen(String fundid) {
        Bundle bundle = new Bundle();
        bundle.putString("fundid", fundid);
        Old2NewToPayActivity pay = Robolectric.buildActivity(Old2NewToPayActivity.class,
                new Intent().putExtra("bundel", bundle)).setup().get();
        idleUntil(() -> shows(pay, "应付金额") && !((TextView) pay.findViewById(R.id.txtTotalPrice)).getText().toString().isEmpty());
        return pay;
    }
}
