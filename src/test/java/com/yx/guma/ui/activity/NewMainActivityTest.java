/*
 * Starts NewMainActivity with no extras and waits until the home grid shows iPhone 8 64G 金色 from
 * the server. One test follows a second-hand phone to NewProductDetailWebActivity and checks the
 * bundle it carries. Another clicks the three menu entries and checks the screens they start. The
 * last reads HomePageFragment's private views by reflection to count the new-phone ad and partners
 * rows, then clicks the ad.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.ui.fragment.HomePageFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

/** The new-version home, started as its callers start it (a plain intent, as PayResultActivity does). */
public class NewMainActivityTest extends NewShopBase {

    NewMainActivity home() {
        NewMainActivity home = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Every test starts here, so each one touches the home screen only after the same grid
        // item is shown.
        idleUntil(() -> shows(home, "iPhone 8 64G 金色"));
        return home;
    }

    @Test
    public void homeShowsTheSecondHandGridThatOpensItsDetailPage() {
        NewMainActivity home = home();
        assertTrue(shows(home, "小米6 64G 黑色"));
        assertTrue(shows(home, "¥2099"));
        // a second-hand phone opens its detail page (type 0)
        clickText(home, "iPhone 8 64G 金色");
        Intent detail = shadowOf(home).getNextStartedActivity();
        // The extras travel in one Bundle under the key "bundel", so they are read from that
        // bundle rather than from the Intent itself.
        Bundle b = detail.getBundleExtra("bundel");
        assertEquals(NewProductDetailWebActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("U01", b.getString("productid"));
        assertEquals("UA01", b.getString("attrId"));
        assertEquals("0", b.getString("type"));
    }

    @Test
    public void menuOpensRecycleSecondHandAndNewPhones() {
        NewMainActivity home = home();
        home.findViewById(R.id.recycle_ll).performClick();
        OldRecycleActivity recycle = next(home, OldRecycleActivity.class);
        // Only the recycle screen is built and waited on until its brand list shows 华为; the other
        // two entries are checked just by the class they start.
        idleUntil(() -> shows(recycle, "华为"));
        home.findViewById(R.id.second_ll).performClick();
        assertEquals(SecondGoodsActivityNew.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.new_phone_ll).performClick();
        assertEquals(NewPhoneActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void newPhoneAdWithoutAProductOpensItsPageAndPartnersShow() throws Exception {
        NewMainActivity home = home();
        HomePageFragment page = (HomePageFragment) home.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The ad row and the partners view are private fields of the fragment, so they are read by
        // reflection.
        Field ads = HomePageFragment.class.getDeclaredField("llNewProductAd");
        ads.setAccessible(true);
        LinearLayout ad = (LinearLayout) ads.get(page);
        assertEquals(1, ad.getChildCount());
        Field parters = HomePageFragment.class.getDeclaredField("partersView");
        parters.setAccessible(true);
        // The field is read again on each check, so the wait also holds if the field is set late;
        // fieldValue turns the checked exception into an unchecked one so the lambda can call it.
        idleUntil(() -> ((LinearLayout) ((View) fieldValue(parters, page)).findViewById(R.id.llPaters)).getChildCount() == 1);
        ad.getChildAt(0).performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(BaseWebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getBundleExtra("bundel").getString("url").endsWith("/h5/Home/Activity"));
        assertEquals("新机团购", web.getBundleExtra("bundel").getString("title"));
    }

    /**
     * An IllegalAccessException is rethrown as a RuntimeException, which fails the calling test.
     */
    static Object fieldValue(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
