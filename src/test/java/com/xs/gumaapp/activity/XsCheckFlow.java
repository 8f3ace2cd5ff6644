package com.xs.gumaapp.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.xs.gumaapp.widget.wheel.WheelView;

import org.robolectric.Robolectric;

/** Steps of the older version's phone check, order and balance screens shared by their tests. */
abstract class XsCheckFlow extends XsFlow {

    static final String PWD = "abc123";

    /** The shown view whose text is exactly this one, or null. */
    static View viewWithText(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View v, String text) {
        if (!v.isShown()) {
            return null;
        }
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    static void clickText(Activity activity, String text) {
        idleUntil(() -> viewWithText(activity, text) != null);
        viewWithText(activity, text).performClick();
    }

    /** Clicks the list row whose item's toString or row text contains the text. */
    static void clickRow(Activity activity, int listId, String text) {
        ListView list = (ListView) activity.findViewById(listId);
        idleUntil(() -> row(list, text) >= 0);
        shadowOf(list).performItemClick(row(list, text));
    }

    static int row(ListView list, String text) {
        Adapter a = list.getAdapter();
        if (a == null) {
            return -1;
        }
        for (int i = 0; i < a.getCount(); i++) {
            View v = a.getView(i, null, list);
            if (texts(v).contains(text)) {
                return i;
            }
        }
        return -1;
    }

    static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('|');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * From the personal center: the address list, then a new address (wheel picker, detail editor,
     * default box); returns the list once it shows the address.
     */
    MyAddressActivity addAddress(MainActivity main, String receiver, boolean makeDefault) {
        main.findViewById(R.id.myproperty_address_layout).performClick();
        MyAddressActivity list = open(MyAddressActivity.class);
        shadowOf(list).clickMenuItem(R.id.common_top_right);
        Intent addIntent = started(MyAddressAddActivity.class);
        MyAddressAddActivity add = Robolectric.buildActivity(MyAddressAddActivity.class, addIntent).setup().get();
        type(add, R.id.add_name_et, receiver);
        add.findViewById(R.id.add_city_tv).performClick();
        Dialog picker = dialog();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(1);
        picker.findViewById(R.id.confirm_tv).performClick();
        add.findViewById(R.id.add_address_et).performClick();
        Intent fullIntent = started(MyAddressFullAddActivity.class);
        MyAddressFullAddActivity full = Robolectric.buildActivity(MyAddressFullAddActivity.class, fullIntent).setup().get();
        type(full, R.id.full_et, "天河路1号");
        shadowOf(full).clickMenuItem(R.id.common_top_right);
        shadowOf(add).receiveResult(fullIntent, shadowOf(full).getResultCode(), shadowOf(full).getResultIntent());
        if (makeDefault) {
            add.findViewById(R.id.add_check_tv).performClick();
        }
        shadowOf(add).clickMenuItem(R.id.common_top_right);
        idleUntil(add::isFinishing);
        shadowOf(list).receiveResult(addIntent, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
        idleUntil(() -> row((ListView) list.findViewById(R.id.my_address_listview), receiver) >= 0);
        return list;
    }

    /** From the detection tab: brand 小米, model 小米6 64G; returns the condition screen. */
    MobileManualCheckItemActivity conditionOfAnotherPhone(MainActivity main) {
        main.findViewById(R.id.radio_detection).performClick();
        idleUntil(() -> main.findViewById(R.id.detenction_else) != null && main.findViewById(R.id.detenction_else).isShown());
        main.findViewById(R.id.detenction_else).performClick();
        MobileBrandActivity brands = open(MobileBrandActivity.class);
        clickRow(brands, R.id.mobile_brand_listview, "小米");
        MobileSelectActivity models = open(MobileSelectActivity.class);
        clickRow(models, R.id.activity_mobile_item_listview, "小米6 64G");
        MobileManualCheckItemActivity manual = open(MobileManualCheckItemActivity.class);
        idleUntil(() -> shows(manual, "屏幕外观"));
        return manual;
    }

    /** Picks these answers and submits; returns the price screen. */
    HardwareCheckResultActivity price(MobileManualCheckItemActivity manual, String... answers) {
        for (String a : answers) {
            clickText(manual, a);
        }
        manual.findViewById(R.id.manual_check_item_sub).performClick();
        HardwareCheckResultActivity result = open(HardwareCheckResultActivity.class);
        idleUntil(() -> shows(result, "￥"));
        return result;
    }

    static final String[] CONDITION = {"轻微划痕", "明显磕碰", "能正常开机", "国行", "保修期内"};

    /** Prices 小米6 64G (950 with CONDITION) and commits the recycle order to the default address; returns the order screen. */
    MyOrderCommitActivity commitOrder(MainActivity main) {
        HardwareCheckResultActivity result = price(conditionOfAnotherPhone(main), CONDITION);
        result.findViewById(R.id.result_recycle_btn).performClick();
        MyOrderCommitActivity commit = open(MyOrderCommitActivity.class);
        idleUntil(() -> shows(commit, "联系人："));
        return commit;
    }

    /**
     * A logged-in user with an address places one recycle order from the app; the success
     * prompt's button leads back to the personal center, which is returned.
     */
    MainActivity placeOrder(MainActivity main) {
        addAddress(main, "张三", false);
        MyOrderCommitActivity commit = commitOrder(main);
        commit.findViewById(R.id.recycle_btn).performClick();
        idleUntil(() -> dialog() != null && dialog().isShowing() && texts(dialog().getWindow().getDecorView()).contains("订单提交成功"));
        dialog().findViewById(R.id.okTV).performClick();
        MainActivity me = open(MainActivity.class);
        idleUntil(() -> me.findViewById(R.id.myproperty_indent_layout) != null && me.findViewById(R.id.myproperty_indent_layout).isShown());
        return me;
    }

    /** The order's detail, from the personal center's order list. */
    MyOrderDetaiActivity orderDetail(MainActivity main) {
        main.findViewById(R.id.myproperty_indent_layout).performClick();
        MyOrderActivity orders = open(MyOrderActivity.class);
        clickRow(orders, R.id.mListView, "小米6 64G");
        MyOrderDetaiActivity detail = open(MyOrderDetaiActivity.class);
        idleUntil(() -> shows(detail, "小米6 64G"));
        return detail;
    }
}
