package com.yx.guma.ui.activity;

import static org.robolectric.Shadows.shadowOf;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.Robolectric;

public class Old2NewProbeTest extends Old2NewBase {
    @Test
    public void probe() throws Exception {
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(a).getNextStartedActivity();
        String[] r = new String[1];
        Thread th = new Thread(() -> r[0] = new PayTask(a).pay("app_id=2026000000000001&biz_content=%7B%22out_trade_no%22%3A%22F1%22%2C%22total_amount%22%3A%222.00%22%7D&charset=utf-8&method=alipay.trade.app.pay&timestamp=2026-12-17+07%3A00%3A00&version=1.0", true));
        th.start();
        for (int i = 0; i < 100 && th.isAlive(); i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(100); }
        System.out.println("PROBE alive=" + th.isAlive() + " result=" + r[0] + " started=" + shadowOf(a).peekNextStartedActivity());
        if (th.isAlive()) { for (StackTraceElement e : th.getStackTrace()) System.out.println("PROBE  " + e); }
    }
}
