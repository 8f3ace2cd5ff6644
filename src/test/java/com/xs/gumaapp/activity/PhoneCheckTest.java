/*
 * Checks evaluating a phone other than the one running the app: answering the condition groups
 * leads to a priced result, and a group left empty blocks the submit. The brand list's side index
 * and its name search are checked as well. conditionOfAnotherPhone and price are inherited from
 * XsCheckFlow; they take the test from login to the condition screen, and from there through the
 * submit to the result screen.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.xs.gumaapp.view.sidebar.SideBar;

import org.junit.Test;

/** The older version's evaluation of another phone: brand, model, condition options, price from the stand-in. */
public class PhoneCheckTest extends XsCheckFlow {

    @Test
    public void anotherPhonesConditionGivesTheStandInsPrice() {
        MobileManualCheckItemActivity manual = conditionOfAnotherPhone(loggedIn(MOBILE, PWD));
        // CONDITION holds the answers whose deductions the comment below adds up.
        HardwareCheckResultActivity result = price(manual, CONDITION);
        // 1200 - 100 (scratches) - 150 (dents)
        assertTrue(shows(result, "￥950"));
        assertTrue(shows(result, "小米6 64G"));
    }

    @Test
    public void aGroupWithNoPickStopsTheSubmit() {
        MobileManualCheckItemActivity manual = conditionOfAnotherPhone(loggedIn(MOBILE, PWD));
        // Four answers are picked, none from the group the toast below names, so exactly that
        // group is reported as missing.
        for (String a : new String[]{"轻微划痕", "能正常开机", "国行", "保修期内"}) {
            clickText(manual, a);
        }
        manual.findViewById(R.id.manual_check_item_sub).performClick();
        awaitToast("您有检测项没有选择：机身外观");
        // The refused submit must not start the result screen.
        assertFalse(wasStarted(HardwareCheckResultActivity.class));
    }

    @Test
    public void theBrandListJumpsByLetterAndSearchesModelsByName() {
        // Started without logging in: the brand list is reached from the first run's home screen.
        MainActivity main = startFirstRun();
        main.findViewById(R.id.detenction_else).performClick();
        MobileBrandActivity brands = open(MobileBrandActivity.class);
        ListView list = (ListView) brands.findViewById(R.id.mobile_brand_listview);
        // Brands load asynchronously, so the test waits until the row exists before it touches the
        // index bar.
        idleUntil(() -> row(list, "小米") >= 0);
        // the index bar's letter X (the 24th of 27) scrolls to 小米 (xiaomi)
        View bar = null;
        RelativeLayout box = (RelativeLayout) brands.findViewById(R.id.mobile_brand_cus_scroll_view);
        // The index bar has no id of its own, so it is found by type among the box's children; if
        // there are several, the last one is kept.
        for (int i = 0; i < box.getChildCount(); i++) {
            if (box.getChildAt(i) instanceof SideBar) {
                bar = box.getChildAt(i);
            }
        }
        long t = SystemClock.uptimeMillis();
        // y = height × 23.5 / 27 is the middle of the 24th of 27 equal letter slots, which run
        // from 23/27 to 24/27; with a height of 540 that is y = 470. x = 5 keeps the touch inside
        // the bar.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 23.5f / 27, 0));
        // When the jump leaves no selected item (position below 0), the first visible row is
        // compared instead.
        assertEquals(row(list, "小米"), list.getSelectedItemPosition() < 0 ? list.getFirstVisiblePosition() : list.getSelectedItemPosition());

        type(brands, R.id.search_key, "小米8");
        brands.findViewById(R.id.mobile_search).performClick();
        MobileSelectActivity models = open(MobileSelectActivity.class);
        ListView found = (ListView) models.findViewById(R.id.activity_mobile_item_listview);
        idleUntil(() -> row(found, "小米8 128G") >= 0 && row(found, "小米8 64G") >= 0);
        // The search for 小米8 lists only models whose names contain it, so 小米6 64G is absent.
        assertEquals(-1, row(found, "小米6 64G"));
    }
}
