/*
 * Tests the "my address" path from a logged-in MainActivity. AddressActivity lists the addresses,
 * and AddAddressActivity adds or edits one, with the region chosen in RegionActivity and handed
 * back as an activity result. The backend's address list for MOBILE is checked after each save.
 * The loggedIn, open and click helpers come from UserCenterFragmentTest.
 */
package com.yx.guma.ui.fragment;

import static com.yx.guma.ui.fragment.UserCenterFragmentTest.click;
import static com.yx.guma.ui.fragment.UserCenterFragmentTest.loggedIn;
import static com.yx.guma.ui.fragment.UserCenterFragmentTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.fasterxml.jackson.databind.node.ObjectNode;
import com.xs.gumaapp.activity.R;
import com.yx.guma.StandInTest;
import com.yx.guma.ui.activity.AddAddressActivity;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.RegionActivity;
import com.yx.guma.ui.usercenter.AddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class AddrwssFragmentTest extends StandInTest {

    /**
     * This test uses its own number, so its addresses are stored under a user of their own on the
     * server.
     */
    private static final String MOBILE = "13800000003";

    @Test
    public void addThenEditTheDefaultAddressFromMyAddress() {
        MainActivity main = loggedIn(server, MOBILE);
        Activity address = open(main, R.id.view_address, AddressActivity.class);
        // The "添加收货地址" hint is shown while the user has no address. It disappears once one is
        // saved.
        idleUntil(() -> shows(address, "添加收货地址"));

        Activity add = open(address, R.id.address_hint_rl, AddAddressActivity.class);
        fill(add, "张三", "13900000000", "长安街1号");
        pickFirstRegion(add);
        // The form shows the picked region joined by "/". The list shows province, city, county
        // and street run together.
        assertTrue(shows(add, "北京市/北京市/东城区"));
        click(add, R.id.btn);
        idleUntil(add::isFinishing);
        idleUntil(() -> shows(address, "张三"));
        assertTrue(shows(address, "北京市北京市东城区长安街1号"));
        assertFalse(shows(address, "添加收货地址"));

        Activity edit = open(address, R.id.address_rl, AddAddressActivity.class);
        EditText name = edit.findViewById(R.id.etName);
        // The edit form fills its fields asynchronously, so the new name is typed only after the
        // old one has loaded.
        idleUntil(() -> name.getText().toString().equals("张三"));
        name.setText("李四");
        click(edit, R.id.btn);
        idleUntil(edit::isFinishing);
        idleUntil(() -> shows(address, "李四"));

        // Saving an edit updates the stored address instead of adding one, so the count stays 1.
        // The county code 110101 comes from the first county picked.
        assertEquals(1, server.backend().user(MOBILE).addresses.size());
        ObjectNode stored = server.backend().user(MOBILE).addresses.get(0);
        assertEquals("李四", stored.get("contactname").asText());
        assertEquals("110101", stored.get("countycode").asText());
    }

    @Test
    public void addressFormRejectsWhatTheServiceWouldNotKeep() {
        MainActivity main = loggedIn(server, MOBILE);
        Activity address = open(main, R.id.view_address, AddressActivity.class);
        idleUntil(() -> shows(address, "添加收货地址"));
        Activity add = open(address, R.id.address_hint_rl, AddAddressActivity.class);

        // Each bad field is fixed in turn, so the three toasts show the form checks the name, then
        // the phone, then the region.
        fill(add, "张", "13900000000", "长安街1号");
        click(add, R.id.btn);
        assertEquals("联系人不正确", ShadowToast.getTextOfLatestToast());
        fill(add, "张三", "1390000", "长安街1号");
        click(add, R.id.btn);
        assertEquals("请输入正确的电话号码", ShadowToast.getTextOfLatestToast());
        fill(add, "张三", "13900000000", "长安街1号");
        click(add, R.id.btn);
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast());

        assertFalse(add.isFinishing());
        assertTrue(server.backend().user(MOBILE).addresses.isEmpty());
    }

    private static void fill(Activity form, String name, String phone, String street) {
        ((EditText) form.findViewById(R.id.etName)).setText(name);
        ((EditText) form.findViewById(R.id.etPhoneNumber)).setText(phone);
        ((EditText) form.findViewById(R.id.et_input_addr)).setText(street);
    }

    /** Opens the region picker from the form, takes the first province, city and county, and returns. */
    private static void pickFirstRegion(Activity form) {
        // The picker is opened for a result but not run, so the test builds RegionActivity from
        // the recorded request.
        click(form, R.id.et_province_citys);
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        RegionActivity region = Robolectric.buildActivity(RegionActivity.class, request.intent).setup().get();
        // The loop runs three times, once each for province, city and county. The list reloads
        // after each tap, so every pass waits for an adapter and then idles the main looper.
        for (int step = 0; step < 3; step++) {
            ListView list = region.findViewById(R.id.listview);
            idleUntil(() -> list.getAdapter() != null);
            list.performItemClick(null, 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(region.isFinishing());
        // The picker's result code and intent are delivered back against the original request so
        // the form fills its region field.
        shadowOf(form).receiveResult(request.intent, shadowOf(region).getResultCode(), shadowOf(region).getResultIntent());
    }
}
