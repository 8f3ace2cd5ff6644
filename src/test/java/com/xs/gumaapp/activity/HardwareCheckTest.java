/*
 * Exercises the check of this phone from the detection tab. phone() sets Robolectric's brand,
 * model and device id and a disabled GPS provider before a run. report() walks from the tab
 * through the automatic check, declines the GPS prompt and waits for the report. One test prices a
 * model the backend knows. The other shows that a null device id blocks the check, that cancelling
 * asks for confirmation, and that an unknown model leads to the brand list.
 */
package com.xs.gumaapp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.location.LocationManager;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

/** The older version's check of this phone: automatic checks, report, model match, then condition and price. */
public class HardwareCheckTest extends XsCheckFlow {

    static void phone(String brand, String model, String imei) {
        ShadowBuild.setBrand(brand);
        ShadowBuild.setModel(model);
        Context app = RuntimeEnvironment.getApplication();
        // READ_PHONE_STATE is granted so the app can read the device id set on the next line.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
        // GPS is there but off: the check asks to turn it on first
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
    }

    /** From the detection tab: this phone's checks (GPS prompt ignored), then its report once the model is looked up. */
    HardwareAutoCheckReportActivity report(MainActivity main) {
        main.findViewById(R.id.radio_detection).performClick();
        // The button may not exist or not be shown right after the tab switch, so the wait checks
        // both.
        idleUntil(() -> main.findViewById(R.id.detenction_myself) != null && main.findViewById(R.id.detenction_myself).isShown());
        main.findViewById(R.id.detenction_myself).performClick();
        HardwareAutoCheckActivity check = open(HardwareAutoCheckActivity.class);
        AlertDialog gps = (AlertDialog) dialog();
        assertTrue(gps.isShowing());
        // The negative button declines turning GPS on, and the check then goes on to the report.
        gps.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        HardwareAutoCheckReportActivity report = open(HardwareAutoCheckReportActivity.class);
        assertTrue(check.isFinishing());
        // Waiting on lookupFinished as well as the text makes sure the model lookup is done before
        // the result button is used.
        idleUntil(() -> report.lookupFinished && shows(report, "闪光灯"));
        return report;
    }

    @Test
    public void aKnownPhoneIsCheckedMatchedToItsModelAndPriced() {
        phone("Xiaomi", "MI 6", "860000000000001");
        HardwareAutoCheckReportActivity report = report(loggedIn(MOBILE, PWD));
        assertTrue(shows(report, "闪光灯"));
        report.findViewById(R.id.result_btn).performClick();
        MobileManualCheckItemActivity manual = open(MobileManualCheckItemActivity.class);
        idleUntil(() -> shows(manual, "屏幕外观"));
        HardwareCheckResultActivity result = price(manual, CONDITION);
        // The price for CONDITION on this model is 950, shown with the brand and model set by
        // phone().
        assertTrue(shows(result, "￥950"));
        assertTrue(shows(result, "Xiaomi MI 6"));
    }

    @Test
    public void withoutAnIdTheCheckIsRefusedItCanBeCancelledAndAnUnknownPhoneGoesToTheBrandList() {
        phone("Acme", "X1", null);
        MainActivity main = startFirstRun();
        main.findViewById(R.id.detenction_myself).performClick();
        List<String> notice = visibleTexts(dialog().getWindow().getDecorView());
        // The notice has exactly two texts, the message and its acknowledge button, and no
        // activity is started.
        assertEquals(2, notice.size());
        assertTrue(notice.get(0).contains("无法进行本机估价") && notice.get(1).equals("知道了"));
        assertEquals(null, shadowOf(main).peekNextStartedActivity());

        // Once a device id is set, the same button opens the check.
        phone("Acme", "X1", "860000000000002");
        main.findViewById(R.id.detenction_myself).performClick();
        HardwareAutoCheckActivity check = open(HardwareAutoCheckActivity.class);
        check.findViewById(R.id.hardware_cannel_btn).performClick();
        assertEquals(Arrays.asList("未完成检测！是否取消？", "取消", "确定"), visibleTexts(dialog().getWindow().getDecorView()));
        // Cancelling keeps the check open; confirming the second time returns to the main screen
        // and finishes the check.
        dialog().findViewById(R.id.cancelTV).performClick();
        assertFalse(dialog().isShowing());
        check.findViewById(R.id.hardware_cannel_btn).performClick();
        dialog().findViewById(R.id.okTV).performClick();
        started(MainActivity.class);
        assertTrue(check.isFinishing());

        // The same main screen is reused, and for the unmatched model the result button leads to
        // the brand list instead of the manual check.
        HardwareAutoCheckReportActivity report = report(main);
        report.findViewById(R.id.result_btn).performClick();
        MobileBrandActivity brands = open(MobileBrandActivity.class);
        idleUntil(() -> row((ListView) brands.findViewById(R.id.mobile_brand_listview), "小米") >= 0);
    }
}
