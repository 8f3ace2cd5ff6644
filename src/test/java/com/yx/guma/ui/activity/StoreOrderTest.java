/*
 * Tests the store-recycle sale end to end. MainActivity's web view follows a store-recycle link,
 * then the component check and the hand answers lead to the quote screen. There the store-recycle
 * button asks for a store code, typed or scanned through MipcaActivity, and then opens
 * StoreOrderActivity for the owner's name, phone and ID card. Results are checked against the
 * backend's order list for MOBILE. The flow changes the static fields AppContext.isStoreRecycle
 * and AppContext.phoneMobie, so leaveStoreMode resets them after each test.
 */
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
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.bean.Mobile;
import com.yx.guma.global.AppContext;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowToast;

/** Store sale: the quote screen in store mode, the store code (typed or scanned), the store order. */
public class StoreOrderTest extends StandInTest {

    @After
    public void leaveStoreMode() {
        // These static fields outlive a single test. Resetting them stops the next test from
        // starting in store mode or with this test's phone.
        AppContext.isStoreRecycle = false;
        AppContext.phoneMobie = new Mobile();
    }

    /**
     * The store sale from its start, logged in: the web store's recycle link, "确定", this phone's
     * model, the device checks and the answers (a cracked screen, body fine, the box, a slight display defect).
     */
    ProductRecycleActivity storeQuoteScreen() {
        login(server);
        // Brand and model are set before MainActivity is built so the whole flow sees this device
        // as the MI 6 later quoted as "小米6 64G".
        ShadowBuild.setBrand("xiaomi");
        ShadowBuild.setModel("MI 6");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("flag", "goOld2new")).setup().get();
        WebView web = main.findViewById(R.id.public_webview);
        // The link is fed straight to the web view's client, as if the page had navigated to it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gumamas://storerecycle");
        click(dialog().findViewById(R.id.tv_ok));
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        PhoneComponentCheckActivity check = next(main, PhoneComponentCheckActivity.class);
        RecycleValuationTest.runComponentCheck(check);
        check.findViewById(R.id.txtNext).performClick();
        CheckPhoneInfoHandActy hand = next(check, CheckPhoneInfoHandActy.class);
        idleUntil(() -> hand.findViewById(R.id.btn_next).getVisibility() == View.VISIBLE);
        // Each answer is picked by its visible label through RecycleValuationTest.click.
        for (String answer : new String[]{"屏幕碎裂", "完好", "有包装盒", "轻微显示异常"}) {
            RecycleValuationTest.click(hand, answer);
        }
        hand.findViewById(R.id.btn_next).performClick();
        ProductRecycleActivity quote = next(hand, ProductRecycleActivity.class);
        // The quote screen is returned only once its store-recycle button is displayed.
        idleUntil(() -> quote.findViewById(R.id.tv_store_recycle).isShown());
        return quote;
    }

    /** The store-code dialog's scan button, the scanner and the code it read, back in the dialog's field. */
    static void scan(ProductRecycleActivity quote, Dialog codeDialog, String code) {
        // Tapping the scan button records the MipcaActivity intent without running it, so the test
        // builds the scanner itself from that intent.
        click(codeDialog.findViewById(R.id.imgMainScan));
        Intent toScanner = shadowOf(quote).getNextStartedActivity();
        MipcaActivity scanner = Robolectric.buildActivity(MipcaActivity.class, toScanner).setup().get();
        Intent scanApp = shadowOf(scanner).getNextStartedActivity();
        // The scanner in turn asks an outside scan app through the zxing SCAN action. Its answer
        // is faked with SCAN_RESULT set to the code.
        assertEquals("com.google.zxing.client.android.SCAN", scanApp.getAction());
        shadowOf(scanner).receiveResult(scanApp, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", code));
        assertTrue(scanner.isFinishing());
        // The scanner's result is handed back against the same intent, so the quote screen puts
        // the code into the dialog's field.
        shadowOf(quote).receiveResult(toScanner, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
    }

    static void fillOwner(StoreOrderActivity form, String name, String phone, String idCard) {
        ((EditText) form.findViewById(R.id.edit_contact_name)).setText(name);
        ((EditText) form.findViewById(R.id.edit_contact_phone_num)).setText(phone);
        ((EditText) form.findViewById(R.id.edit_contact_card_num)).setText(idCard);
    }

    @Test
    public void storeSaleWithAScannedStoreCode() {
        ProductRecycleActivity quote = storeQuoteScreen();
        click(quote.findViewById(R.id.tv_store_recycle));
        Dialog codeDialog = dialog();
        scan(quote, codeDialog, "880001");
        assertEquals("880001", ((EditText) codeDialog.findViewById(R.id.editStorecode)).getText().toString());
        click(codeDialog.findViewById(R.id.tv_ok));
        // The code is checked with the server before the dialog closes and the order form opens,
        // so both are awaited.
        idleUntil(() -> !codeDialog.isShowing() && shadowOf(quote).peekNextStartedActivity() != null);

        StoreOrderActivity form = next(quote, StoreOrderActivity.class);
        assertTrue(shows(form, "小米6 64G"));
        // ¥690.00 is the quoted price for the answers above, and the order later records
        // checkprice as "690".
        assertTrue(shows(form, "¥690.00"));
        fillOwner(form, "王五", "13700137000", "440106199001011235");
        click(form.findViewById(R.id.commit));
        // Commit first shows a confirmation with the price, and only its OK submits the order.
        assertEquals("该手机评估回收价为¥690.00", ((TextView) dialog().findViewById(R.id.txtLinkman)).getText().toString());
        click(dialog().findViewById(R.id.tv_ok));
        idleUntil(form::isFinishing);

        StoreOrderCommitSuccessActivity done = next(form, StoreOrderCommitSuccessActivity.class);
        assertTrue(shows(done, "成功提交订单"));
        // A completed store order clears store mode.
        assertFalse(AppContext.isStoreRecycle);
        ObjectNode order = server.backend().user(MOBILE).orders.get(0);
        assertEquals("门店回收", order.get("method").asText());
        assertEquals("880001", order.get("storecode").asText());
        // The order's area is the store name the backend holds for code 880001.
        assertEquals("天河体育中心店", order.get("area").asText());
        assertEquals("690", order.get("checkprice").asText());
        assertEquals("王五", order.get("contactname").asText());
        assertEquals("13700137000", order.get("contactphone").asText());
        assertEquals("440106199001011235", order.get("idcard").asText());
    }

    @Test
    public void wrongStoreCodeAndOwnerChecksAreRefused() {
        ProductRecycleActivity quote = storeQuoteScreen();
        click(quote.findViewById(R.id.tv_store_recycle));
        Dialog codeDialog = dialog();
        ((EditText) codeDialog.findViewById(R.id.editStorecode)).setText("123456");
        click(codeDialog.findViewById(R.id.tv_ok));
        // An unknown code leaves the dialog open and starts nothing, so the same dialog can take a
        // second code.
        idleUntil(() -> "门店编码不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(codeDialog.isShowing());
        assertNull(shadowOf(quote).peekNextStartedActivity());

        ((EditText) codeDialog.findViewById(R.id.editStorecode)).setText("880003");
        click(codeDialog.findViewById(R.id.tv_ok));
        idleUntil(() -> shadowOf(quote).peekNextStartedActivity() != null);
        StoreOrderActivity form = next(quote, StoreOrderActivity.class);
        fillOwner(form, "", "13700137000", "440106199001011235");
        click(form.findViewById(R.id.commit));
        // An empty owner name is refused by toast before the ID card is looked at.
        assertEquals("请填写机主姓名", ShadowToast.getTextOfLatestToast());
        // The ID number here differs from the accepted one only in its last character, and the
        // form refuses it with a dialog rather than a toast.
        fillOwner(form, "王五", "13700137000", "440106199001011234");
        click(form.findViewById(R.id.commit));
        assertEquals("身份证错误提示：身份证无效，不是合法的身份证号码",
                ((TextView) dialog().findViewById(R.id.tv_content)).getText().toString());
        assertFalse(form.isFinishing());
        // Neither refusal reached the server.
        assertEquals(0, server.backend().user(MOBILE).orders.size());
    }
}
