/*
 * Exercises recycle orders from commit to appraisal against the test backend, reading the stored
 * orders list of MOBILE after each step. Results between separately built activities are passed by
 * hand: the test captures the started intent, builds the target with it, then feeds its result
 * code and intent back through receiveResult. XsCheckEndpoints.settle changes an order's state on
 * the backend between screens, which the detail screen and the list then show. The paging test
 * relies on the list loading 20 orders per page.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.view.CustomListView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.XsCheckEndpoints;

/** The older version's recycle orders: commit with address and remark, list, detail, cancel, appraisal, label. */
public class RecycleOrderTest extends XsCheckFlow {

    @Test
    public void aPricedPhoneIsOrderedToTheDefaultAddressWithARemark() {
        MainActivity main = loggedIn(MOBILE, PWD);
        // The address added here is the one the commit screen shows as its contact below.
        addAddress(main, "张三", false);
        MyOrderCommitActivity commit = commitOrder(main);
        assertTrue(shows(commit, "联系人：张三"));
        assertTrue(shows(commit, "￥ 950"));
        // the address can be picked again from the address list
        commit.findViewById(R.id.selected_address).performClick();
        Intent pick = started(MyAddressActivity.class);
        // The flag createOrder opens the address list for picking: clicking a row finishes the
        // list with a result.
        assertEquals("createOrder", pick.getStringExtra("flag"));
        MyAddressActivity addresses = Robolectric.buildActivity(MyAddressActivity.class, pick).setup().get();
        clickRow(addresses, R.id.my_address_listview, "张三");
        assertTrue(addresses.isFinishing());
        // The result only reaches the commit screen because it is handed back here through
        // receiveResult with the pick request.
        shadowOf(commit).receiveResult(pick, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertTrue(shows(commit, "联系人：张三"));

        commit.findViewById(R.id.order_deal_tv).performClick();
        OldMobileRecycleActivity process = open(OldMobileRecycleActivity.class);
        // The process link opens a web screen that loads URLs.HELP_DEAL.
        assertEquals(URLs.HELP_DEAL, shadowOf((WebView) process.findViewById(R.id.public_webview)).getLastLoadedUrl());

        commit.findViewById(R.id.recycle_word_btn).performClick();
        Intent leave = started(LeaveWordsActivity.class);
        LeaveWordsActivity words = Robolectric.buildActivity(LeaveWordsActivity.class, leave).setup().get();
        type(words, R.id.full_et, "请下午来取");
        shadowOf(words).clickMenuItem(R.id.common_top_right);
        // The remark comes back through the same hand-delivered result and is sent with the order.
        shadowOf(commit).receiveResult(leave, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());

        commit.findViewById(R.id.recycle_btn).performClick();
        // The success message appears in a dialog, so the wait checks the dialog's visible texts
        // rather than the screen.
        idleUntil(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("订单提交成功"));
        JsonNode order = server.backend().user(MOBILE).orders.get(0);
        assertEquals("950", order.get("price").asText());
        assertEquals("请下午来取", order.get("remark").asText());
        // A new order is stored in the pickup state, which the detail screen shows as 待取件.
        assertEquals("pickup", order.get("state").asText());
        // The stored address is the saved address's country field followed by the street text
        // 天河路1号.
        assertEquals(server.backend().user(MOBILE).addresses.get(0).get("country").asText() + "天河路1号", order.get("address").asText());
    }

    @Test
    public void anOrderIsListedAndCancelledFromItsDetail() {
        MyOrderDetaiActivity detail = orderDetail(placeOrder(loggedIn(MOBILE, PWD)));
        assertTrue(shows(detail, "状态：待取件"));
        assertTrue(shows(detail, "950"));
        detail.findViewById(R.id.cancel_btn).performClick();
        ((EditText) dialog().findViewById(R.id.cancelremarkET)).setText("不卖了");
        dialog().findViewById(R.id.submitorderTV).performClick();
        // The detail screen refreshes itself after the cancel; the backend keeps both the canceled
        // state and the typed reason.
        idleUntil(() -> shows(detail, "状态：交易取消"));
        assertEquals("canceled", server.backend().user(MOBILE).orders.get(0).get("state").asText());
        assertEquals("不卖了", server.backend().user(MOBILE).orders.get(0).get("cancelremark").asText());
    }

    @Test
    public void aPaidOrderIsAppraisedAndItsLabelShown() {
        MainActivity me = placeOrder(loggedIn(MOBILE, PWD));
        // Settling the order on the backend moves it to the state the detail screen shows as 交易成功,
        // which hides the cancel button.
        XsCheckEndpoints.settle(server.backend(), MOBILE, server.backend().user(MOBILE).orders.get(0).get("orderid").asText());
        MyOrderDetaiActivity detail = orderDetail(me);
        assertTrue(shows(detail, "状态：交易成功"));
        assertFalse(detail.findViewById(R.id.cancel_btn).isShown());
        detail.findViewById(R.id.appraise_btn).performClick();
        AppraiseOrderActivity appraise = open(AppraiseOrderActivity.class);
        ((RatingBar) appraise.findViewById(R.id.interflow_ratingbar)).setRating(4);
        ((RatingBar) appraise.findViewById(R.id.cuservice_ratingbar)).setRating(5);
        type(appraise, R.id.appraise_content, "取件很快");
        shadowOf(appraise).clickMenuItem(R.id.common_top_right);
        // The appraisal screen finishes after the backend accepts the submission, so the stored
        // fields are read only after that.
        idleUntil(appraise::isFinishing);
        JsonNode order = server.backend().user(MOBILE).orders.get(0);
        // israting turns to 1, and the typed text is kept within evaluation.
        assertEquals("1", order.get("israting").asText());
        assertTrue(order.get("evaluation").asText().contains("取件很快"));

        // the label of the order, as its callers start it
        String scancode = order.get("scancode").asText();
        // The label screen needs only the scancode extra, taken here from the stored order.
        AntiCounterfeitLabelActivity label = Robolectric.buildActivity(AntiCounterfeitLabelActivity.class,
                new Intent().putExtra("scancode", scancode)).setup().get();
        ImageView barcode = (ImageView) label.findViewById(R.id.barcode_img);
        ImageView qrcode = (ImageView) label.findViewById(R.id.qrcode_img);
        idleUntil(() -> qrcode.getDrawable() instanceof BitmapDrawable && barcode.getDrawable() instanceof BitmapDrawable);
        // The generated codes are drawn at fixed sizes: the barcode 290 pixels wide, the QR code
        // 220 pixels tall.
        assertEquals(290, ((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth());
        assertEquals(220, ((BitmapDrawable) qrcode.getDrawable()).getBitmap().getHeight());
    }

    @Test
    public void theOrderListLoadsMoreAtItsFooterAndRefreshesWhenPulled() {
        MainActivity me = placeOrder(loggedIn(MOBILE, PWD));
        // twenty more orders made earlier (copies of this one): one more than a page
        List<ObjectNode> stored = server.backend().user(MOBILE).orders;
        for (int i = 0; i < 20; i++) {
            ObjectNode copy = stored.get(0).deepCopy();
            copy.put("orderid", stored.get(0).get("orderid").asText() + "-" + i);
            stored.add(copy);
        }
        me.findViewById(R.id.myproperty_indent_layout).performClick();
        MyOrderActivity orders = open(MyOrderActivity.class);
        CustomListView list = (CustomListView) orders.findViewById(R.id.mListView);
        // Rows counted as adapter count minus headers and footers: the first page holds 20 of the
        // 21 orders.
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
        ((View) list.findViewById(R.id.load_more).getParent().getParent()).performClick();
        idleUntil(() -> list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 21);

        // Settling the first stored order gives the refreshed list a row showing 交易成功.
        XsCheckEndpoints.settle(server.backend(), MOBILE, stored.get(0).get("orderid").asText());
        long t = SystemClock.uptimeMillis();
        // A synthetic pull: down at y = 10, moves every 50 pixels from 60 to 960 at times t + y,
        // then up at 1000, far enough to trigger the refresh.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        for (int y = 60; y <= 1000; y += 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 50, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 1100, MotionEvent.ACTION_UP, 50, 1000, 0));
        // The refresh reloads from the first page, so the count falls back to 20.
        idleUntil(() -> row(list, "交易成功") >= 0 && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 20);
    }
}
