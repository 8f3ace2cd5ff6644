package com.yx.guma.ui.activity;

import static com.yx.guma.ui.activity.CarSteps.MOBILE;
import static com.yx.guma.ui.activity.CarSteps.click;
import static com.yx.guma.ui.activity.CarSteps.dialog;
import static com.yx.guma.ui.activity.CarSteps.login;
import static com.yx.guma.ui.activity.CarSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.bean.AllModelInfo;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.Mobile;
import com.yx.guma.global.AppContext;
import com.yx.guma.utils.SpUtils;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Store sale: the quote screen in store mode, the store code (typed or scanned), the store order. */
public class StoreOrderTest extends StandInTest {

    @After
    public void leaveStoreMode() {
        AppContext.isStoreRecycle = false;
        AppContext.phoneMobie = new Mobile();
    }

    /**
     * The quote screen in store mode, logged in, with what the store entry and the check screens
     * leave for it: the store flag, the model, and the answers (screen, body, power-on all fine).
     */
    ProductRecycleActivity storeQuoteScreen() throws Exception {
        login(server);
        AppContext.isStoreRecycle = true;
        AppContext.phoneMobie.setModelname("小米6 64G");
        AllModelInfo model = new AllModelInfo();
        model.setModelid("101");
        model.setModelname("小米6 64G");
        BasicPhoneInfo info = new BasicPhoneInfo();
        info.setAllModelInfo(model);
        SpUtils questions = new SpUtils(RuntimeEnvironment.getApplication(), "sp_questions", Context.MODE_PRIVATE);
        questions.addMess("basic_phone_info", new ObjectMapper().writeValueAsString(info));
        questions.addMess("key_auto_id", "11,21,10");
        questions.addMess("key_hand_id", "");
        ProductRecycleActivity quote = Robolectric.buildActivity(ProductRecycleActivity.class).setup().get();
        idleUntil(() -> quote.findViewById(R.id.tv_store_recycle).isShown());
        return quote;
    }

    /** The store-code dialog's scan button, the scanner and the code it read, back in the dialog's field. */
    static void scan(ProductRecycleActivity quote, Dialog codeDialog, String code) {
        click(codeDialog.findViewById(R.id.imgMainScan));
        Intent toScanner = shadowOf(quote).getNextStartedActivity();
        MipcaActivity scanner = Robolectric.buildActivity(MipcaActivity.class, toScanner).setup().get();
        Intent scanApp = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", scanApp.getAction());
        shadowOf(scanner).receiveResult(scanApp, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        assertTrue(scanner.isFinishing());
        shadowOf(quote).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    static void fillOwner(StoreOrderActivity form, String name, String phone, String idCard) {
        ((EditText) form.findViewById(R.id.edit_contact_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_contact_phone_num)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_contact_card_num)).setText(idCard);
    }

    @Test
    public void storeSaleWithAScannedStoreCode() throws Exception {
        ProductRecycleActivity quote = storeQuoteScreen();
        click(quote.findViewById(R.id.tv_store_recycle));
        Dialog codeDialog = dialog();
        scan(quote, codeDialog, "880001");
        assertEquals("880001", ((EditText) codeDialog.findViewById(R.id.editStorecode)).getText().toString());
        click(codeDialog.findViewById(R.id.tv_ok));
        idleUntil(() -> !codeDialog.isShowing() && shadowOf(quote).peekNextStartedActivity() != null);

        StoreOrderActivity form = next(quote, StoreOrderActivity.class);
        assertTrue(shows(form, "小米6 64G"));
        assertTrue(shows(form, "¥1200.00"));
        fillOwner(form, "王五", "13700137000", "440106199001011235");
        click(form.findViewById(R.id.commit));
        assertEquals("该手机评估回收价为¥1200.00", ((TextView) dialog().findViewById(R.id.txtLinkman)).getText().toString());
        click(dialog().findViewById(R.id.tv_ok));
        idleUntil(form::isFinishing);

        StoreOrderCommitSuccessActivity done = next(form, StoreOrderCommitSuccessActivity.class);
        assertTrue(shows(done, "成功提交订单"));
        assertFalse(AppContext.isStoreRecycle);
        ObjectNode order = server.backend().user(MOBILE).orders.get(0);
        assertEquals("门店回收", order.get("method").asText());
        assertEquals("880001", order.get("storecode").asText());
        assertEquals("天河体育中心店", order.get("area").asText());
        assertEquals("1200", order.get("checkprice").asText());
        assertEquals("王五", order.get("contactname").asText());
        assertEquals("13700137000", order.get("contactphone").asText());
        assertEquals("440106199001011235", order.get("idcard").asText());
    }

    @Test
    public void wrongStoreCodeAndOwnerChecksAreRefused() throws Exception {
        ProductRecycleActivity quote = storeQuoteScreen();
        click(quote.findViewById(R.id.tv_store_recycle));
        Dialog codeDialog = dialog();
        ((EditText) codeDialog.findViewById(R.id.editStorecode)).setText("123456");
        click(codeDialog.findViewById(R.id.tv_ok));
        idleUntil(() -> "门店编码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codeDialog.isShowing());
        assertNull(shadowOf(quote).peekNextStartedActivity());

        ((EditText) codeDialog.findViewById(R.id.editStorecode)).setText("880003");
        click(codeDialog.findViewById(R.id.tv_ok));
        idleUntil(() -> shadowOf(quote).peekNextStartedActivity() != null);
        StoreOrderActivity form = next(quote, StoreOrderActivity.class);
        fillOwner(form, "", "13700137000", "440106199001011235");
        click(form.findViewById(R.id.commit));
        assertEquals("请填写机主姓名", ShadowToast.getTextOfLatestToast());
        fillOwner(form, "王五", "13700137000", "440106199001011234");
        click(form.findViewById(R.id.commit));
        assertEquals("身份证错误提示：身份证无效，不是合法的身份证号码",
                ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(form.isFinishing());
        assertEquals(0, server.backend().user(MOBILE).orders.size());
    }
}
