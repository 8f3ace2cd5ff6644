package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RatingBar;

import com.fasterxml.jackson.databind.JsonNode;
import com.xs.gumaapp.common.URLs;

import org.junit.Test;
import org.robolectric.Robolectric;

import server.XsCheckEndpoints;

/** The older version's recycle orders: commit with address and remark, list, detail, cancel, appraisal, label. */
public class RecycleOrderTest extends XsCheckFlow {

    @Test
    public void aPricedPhoneIsOrderedToTheDefaultAddressWithARemark() {
        MainActivity main = loggedIn(MOBILE, PWD);
        addAddress(main, "张三", false);
        MyOrderCommitActivity commit = commitOrder(main);
        assertTrue(shows(commit, "联系人：张三"));
        assertTrue(shows(commit, "￥ 970"));

        commit.findViewById(R.id.order_deal_tv).performClick();
        OldMobileRecycleActivity process = open(OldMobileRecycleActivity.class);
        assertEquals(URLs.HELP_DEAL, shadowOf((WebView) process.findViewById(R.id.public_webview)).getLastLoadedUrl());

        commit.findViewById(R.id.recycle_word_btn).performClick();
        Intent leave = started(LeaveWordsActivity.class);
        LeaveWordsActivity words = Robolectric.buildActivity(LeaveWordsActivity.class, leave).setup().get();
        type(words, R.id.full_et, "请下午来取");
        shadowOf(words).clickMenuItem(R.id.common_top_right);
        shadowOf(commit).receiveResult(leave, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());

        commit.findViewById(R.id.recycle_btn).performClick();
        idleUntil(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("订单提交成功"));
        JsonNode order = server.backend().user(MOBILE).orders.get(0);
        assertEquals("970", order.get("price").asText());
        assertEquals("请下午来取", order.get("remark").asText());
        assertEquals("pickup", order.get("state").asText());
        assertEquals(server.backend().user(MOBILE).addresses.get(0).get("country").asText() + "天河路1号", order.get("address").asText());
    }

    @Test
    public void anOrderIsListedAndCancelledFromItsDetail() {
        MyOrderDetaiActivity detail = orderDetail(placeOrder(loggedIn(MOBILE, PWD)));
        assertTrue(shows(detail, "状态：待取件"));
        assertTrue(shows(detail, "￥970") || shows(detail, "970"));
        detail.findViewById(R.id.cancel_btn).performClick();
        dialog().findViewById(R.id.submitorderTV).performClick();
        idleUntil(() -> shows(detail, "状态：交易取消"));
        assertEquals("canceled", server.backend().user(MOBILE).orders.get(0).get("state").asText());
    }

    @Test
    public void aPaidOrderIsAppraisedAndItsLabelShown() {
        MainActivity me = placeOrder(loggedIn(MOBILE, PWD));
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
        idleUntil(appraise::isFinishing);
        JsonNode order = server.backend().user(MOBILE).orders.get(0);
        assertEquals("1", order.get("israting").asText());
        assertTrue(order.get("evaluation").asText().contains("取件很快"));

        // the label of the order, as its callers start it
        String scancode = order.get("scancode").asText();
        AntiCounterfeitLabelActivity label = Robolectric.buildActivity(AntiCounterfeitLabelActivity.class,
                new Intent().putExtra("scancode", scancode)).setup().get();
        ImageView barcode = (ImageView) label.findViewById(R.id.barcode_img);
        ImageView qrcode = (ImageView) label.findViewById(R.id.qrcode_img);
        idleUntil(() -> qrcode.getDrawable() instanceof BitmapDrawable && barcode.getDrawable() instanceof BitmapDrawable);
        assertEquals(290, ((BitmapDrawable) barcode.getDrawable()).getBitmap().getWidth());
        assertEquals(220, ((BitmapDrawable) qrcode.getDrawable()).getBitmap().getHeight());
    }
}
