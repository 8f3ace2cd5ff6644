/*
 * Drives the oldest home screen by putting it into the content frame of a fully set-up
 * MainActivity. It then checks the products the home loads, the exchange screen that its
 * more-models entry opens, the device check behind its start button, and the layout it uses when a
 * channel code is set. The inherited idleUntil waits until asynchronously loaded content appears,
 * and next builds the activity a screen started from the intent that screen recorded.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;

import com.xs.gumaapp.activity.R;
import com.yx.guma.ui.fragment.HomeFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The oldest home (exchange products, counterfeit check) in the launcher's content frame, and the exchange screen it opens. */
public class ExchangeHomeTest extends LegacyBase {

    /**
     * Builds the launcher through its whole lifecycle first, then swaps the given fragment into
     * its content frame. commitNow makes the swap synchronous, so the fragment's views exist when
     * the caller starts asserting.
     */
    static MainActivity hosting(Fragment fragment) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, fragment).commitNow();
        return main;
    }

    @Test
    public void exchangeHomeShowsTheProductsAndOpensTheExchangeScreen() {
        MainActivity main = hosting(new HomeFragment());
        // The product name appears only after the asynchronous product load answers, so the test
        // waits for it before checking the brand line and the price.
        idleUntil(() -> shows(main, "小米MIX 3"));
        assertTrue(shows(main, "品牌：" + Build.BRAND));
        assertTrue(shows(main, "￥3599"));

        main.findViewById(R.id.lv_more_model).performClick();
        // Opening the exchange screen also finishes the home activity.
        assertTrue(main.isFinishing());
        OldToNewActivity exchange = next(main, OldToNewActivity.class);
        // The grid and the brand strip fill from separate replies. So the test waits for the three
        // products in server order and for at least one brand button before clicking one.
        idleUntil(() -> products(exchange).equals("华为Mate 20,小米MIX 3,OPPO R17")
                && ((LinearLayout) exchange.findViewById(R.id.ll_brand)).getChildCount() > 0);

        // the first brand button (小米) shows only its products
        ((LinearLayout) exchange.findViewById(R.id.ll_brand)).getChildAt(0).performClick();
        idleUntil(() -> products(exchange).equals("小米MIX 3"));
    }

    /** The names of the exchange products the grid holds. */
    private static String products(OldToNewActivity exchange) {
        // Reads the adapter rather than the grid's child views, so off-screen items count too. A
        // null adapter yields an empty string, which never matches an expected list.
        android.widget.ListAdapter grid = ((android.widget.AbsListView) exchange.findViewById(R.id.gv_model)).getAdapter();
        StringBuilder names = new StringBuilder();
        for (int i = 0; grid != null && i < grid.getCount(); i++) {
            // Names are joined with commas and no spaces, so three items give "a,b,c".
            names.append(i == 0 ? "" : ",").append(((com.yx.guma.bean.ExchangeProduct) grid.getItem(i)).getProductname());
        }
        return names.toString();
    }

    @Test
    public void startRefusesACounterfeitDeviceAndChecksAnyOther() {
        MainActivity main = hosting(new HomeFragment());
        idleUntil(() -> shows(main, "小米MIX 3"));
        // With the device map as it stands at launch, the start button opens the automatic
        // hardware check.
        main.findViewById(R.id.start).performClick();
        assertEquals(HardwareAutoCheckActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // The map lives on the application object, so the screen that is already built sees these
        // values on the next click. With them, the same button shows the refusal dialog and starts
        // no activity.
        app().deviceDBMap.put("brand", "Xiaomi");
        app().deviceDBMap.put("model", "MI 4");
        app().deviceDBMap.put("screen_fbl", "1280x720");
        app().deviceDBMap.put("screen_dpi", "320");
        app().deviceDBMap.put("cpu_hardware", "mt6582");
        main.findViewById(R.id.start).performClick();
        assertEquals("该手机暂不支持回收！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void channelBuildShowsTheChannelLayoutWithoutLoading() {
        // The channel code is set before the fragment is created, which switches it to the channel
        // layout. The brand line never appears.
        app().setProperty("channelcode", "C001");
        MainActivity main = hosting(new HomeFragment());
        assertTrue(shows(main, "手机回收"));
        assertFalse(shows(main, "品牌：" + Build.BRAND));
    }
}
