/*
 * Starts the group-buy list with no extras, waits for its period and first phone, then follows a
 * row to the web detail page, checking the bundle it carries and the URL its WebView loads. A
 * second test opens NewPhoneDetailActivity directly with a product id.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.xs.gumaapp.activity.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Group-buy new phones, started as the home's menu starts them (a plain intent). */
public class NewPhoneActivityTest extends NewShopBase {

    @Test
    public void periodAndItsPhonesOpenTheirDetailPage() {
        NewPhoneActivity a = Robolectric.buildActivity(NewPhoneActivity.class).setup().get();
        idleUntil(() -> shows(a, "双旦新机团购") && shows(a, "华为Mate 20"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.phone_content_ll).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_empty).getVisibility());
        ListView list = (ListView) a.findViewById(R.id.listview);
        // The first child view is passed as the clicked row at position 0, which the test expects
        // to be product N01 with type 1.
        list.performItemClick(list.getChildAt(0), 0, list.getAdapter().getItemId(0));
        Intent detail = shadowOf(a).getNextStartedActivity();
        Bundle b = detail.getBundleExtra("bundel");
        assertEquals(NewProductDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("N01", b.getString("productid"));
        assertEquals("1", b.getString("type"));
        // The detail is built from the very intent the list started, so the check covers both what
        // the list passes and what the page loads.
        NewProductDetailWebActivity web = Robolectric.buildActivity(NewProductDetailWebActivity.class, detail).setup().get();
        assertTrue(shadowOf((android.webkit.WebView) web.findViewById(R.id.csvWebGtj)).getLastLoadedUrl().contains("New/Home/Detail?productid=N01"));
    }

    @Test
    public void detailShowsTheNewPhone() {
        Bundle b = new Bundle();
        b.putString("productid", "N02");
        b.putString("flag", "flag");
        NewPhoneDetailActivity a = Robolectric.buildActivity(NewPhoneDetailActivity.class, new Intent().putExtra("bundel", b)).setup().get();
        idleUntil(() -> shows(a, "小米MIX 3"));
        assertTrue(shows(a, "2999"));
    }
}
