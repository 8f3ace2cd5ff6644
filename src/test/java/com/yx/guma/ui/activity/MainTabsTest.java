/*
 * Tests MainActivity's extra tabs and several fragments shown in its content frame, using
 * LegacyBase helpers for login, quotes, the app and finding views. A tab is chosen by the launch
 * intent (page_index in "bundel", or flag "goOld2new") or by calling go2BrandSelectActivity;
 * fragments are hosted through ExchangeHomeTest.hosting. Robolectric's WebView renders no page, so
 * the web tabs are driven by handing app-scheme URLs straight to the WebView's client. Outcomes
 * are read from dialogs, started intents and the server's user state.
 */
package com.yx.guma.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ListView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.global.AppContext;
import com.yx.guma.ui.fragment.ActivityFragment;
import com.yx.guma.ui.fragment.GumaFragment;
import com.yx.guma.ui.fragment.Old2NewHomeFragment;
import com.yx.guma.ui.fragment.ShopCarFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.TreeMap;

/** The tabs MainActivity holds in branches no caller takes, and the unused fragments, in the launcher's content frame. */
public class MainTabsTest extends LegacyBase {

    private static MainActivity main(Intent intent) {
        // setup() runs the full start-up, so the tab the intent selects is already shown before
        // views are looked up.
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    @Test
    public void pageIndexOneShowsTheGroupBuyWithItsNewPhones() {
        Bundle bundle = new Bundle();
        // The tab index is a string inside the "bundel" bundle. The group-buy list loads from the
        // server, hence the wait for its phone name.
        bundle.putString("page_index", "1");
        MainActivity main = main(new Intent(app(), MainActivity.class).putExtra("bundel", bundle));
        idleUntil(() -> shows(main, "双旦新机团购") && shows(main, "华为Mate 20"));
    }

    @Test
    public void goOld2newShowsTheWebStoreWhoseRecycleLinkAsksToValueThisPhone() {
        MainActivity main = main(new Intent(app(), MainActivity.class).putExtra("flag", "goOld2new"));
        WebView web = (WebView) main.findViewById(R.id.public_webview);
        // The tab loads the store page with "?fromtype=app" appended; the shadow records the last
        // URL passed to loadUrl.
        assertEquals(AppContext.base_html5_url + "Recycle/Store/Index?fromtype=app", shadowOf(web).getLastLoadedUrl());
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gumamas://storerecycle");
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "是否对本机进行估价回收？") != null);
    }

    @Test
    public void brandValuationAddsTheCheckedPhoneToTheRecycleCar() throws Exception {
        login();
        // A checked phone's id, taken after login; the brand page's recyclecarparams link below
        // carries it.
        String checkid = quote();
        MainActivity main = main(new Intent(app(), MainActivity.class));
        Bundle bundle = new Bundle();
        bundle.putString("url", AppContext.base_html5_url + "Recycle/Home/Product");
        bundle.putString("id", "3");
        bundle.putString("flag", "brand");
        // With flag "brand", the product page opens in csvWebGtj with "id=3&fromtype=app" appended
        // from the bundle. Idling lets that switch finish.
        main.go2BrandSelectActivity(bundle);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WebView web = (WebView) main.findViewById(R.id.csvWebGtj);
        assertEquals(AppContext.base_html5_url + "Recycle/Home/Product?id=3&fromtype=app", shadowOf(web).getLastLoadedUrl());
        // The link makes the app add the phone to the car on the server and then start
        // RecycleCarActivity. peekNextStartedActivity leaves the intent in place, so the loop can
        // look again on each pass.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "gumamas://recyclecarparams?checkid=" + checkid);
        idleUntil(() -> !server.backend().user(MOBILE).recycleCar.isEmpty());
        assertEquals(checkid, server.backend().user(MOBILE).recycleCar.get(0).get("checkid").asText());
        idleUntil(() -> {
            Intent next = shadowOf(main).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(RecycleCarActivity.class.getName());
        });
    }

    @Test
    public void aboutPageShowsTheVersionAndOpensTheAgreement() {
        MainActivity main = ExchangeHomeTest.hosting(new GumaFragment());
        // The expected version text is built from app().getVersion().
        assertTrue(shows(main, "当前版本：V" + app().getVersion()));
        main.findViewById(R.id.lvUserAgreement).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(URLs.USER_AGREEMENT, web.getStringExtra("url"));
        main.findViewById(R.id.rl_about_guma).performClick();
        assertEquals(AppContext.base_html5_url + URLs.ABOUT_GOOMA, shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void activityTabShowsItsTitle() {
        MainActivity main = ExchangeHomeTest.hosting(new ActivityFragment());
        assertTrue(shows(main, main.getString(R.string.activity_name)));
    }

    @Test
    public void old2newHomeListsTheGroupBuyPhonesAndOpensTheStepScreen() {
        MainActivity main = ExchangeHomeTest.hosting(new Old2NewHomeFragment());
        idleUntil(() -> shows(main, "华为Mate 20"));
        main.findViewById(R.id.btn_test).performClick();
        assertEquals(OldChangNewStepActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cartShowsTheAddedPhoneAndDeletesIt() {
        login();
        TreeMap<String, String> add = new TreeMap<>();
        add.put("productid", "N01");
        add.put("attrid", "A011");
        // A one-element array lets the anonymous callback set a flag that the lambda below can
        // read. Only postSuccess sets it.
        boolean[] added = new boolean[1];
        GumaHttpApi.requestData(app(), app(), URLs.add2ShopCar, add, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                added[0] = true;
            }

            @Override
            public void postSessionError() {
            }

            @Override
            public void postError(String msg) {
            }

            @Override
            public void postBusinessError(String msg) {
            }
        });
        idleUntil(() -> added[0]);
        MainActivity main = ExchangeHomeTest.hosting(new ShopCarFragment());
        idleUntil(() -> shows(main, "新机"));
        // ButterKnife's click listener takes one click per frame
        for (int id : new int[]{R.id.tv_edit, R.id.iv_checkall, R.id.tv_settle}) {
            main.findViewById(id).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        idleUntil(() -> server.backend().user(MOBILE).shopCar.isEmpty());
    }

    @Test
    public void cartWithOnlyANewPhoneTicksItOnItsRowAndDeletesIt() {
        login();
        TreeMap<String, String> add = new TreeMap<>();
        add.put("productid", "N01");
        add.put("attrid", "A011");
        // The same add as in the previous test, through CarSteps.request.
        CarSteps.request(URLs.add2ShopCar, add);
        MainActivity main = ExchangeHomeTest.hosting(new ShopCarFragment());
        idleUntil(() -> shows(main, "新机"));
        ListView list = (ListView) main.findViewById(R.id.listview);
        // the phone comes ticked: its check mark unticks it (the cart has no second-hand group)
        CarSteps.click(list.getChildAt(0).findViewById(R.id.iv_check));
        // With the only phone unticked, deleting in edit mode is refused with a dialog instead of
        // a request.
        CarSteps.click(main.findViewById(R.id.tv_edit));
        CarSteps.click(main.findViewById(R.id.tv_settle));
        assertTrue(byText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先选中要删除的商品") != null);
        // Ticking the phone again lets the same delete go through to the server.
        CarSteps.click(list.getChildAt(0).findViewById(R.id.iv_check));
        CarSteps.click(main.findViewById(R.id.tv_settle));
        idleUntil(() -> server.backend().user(MOBILE).shopCar.isEmpty());
    }
}
