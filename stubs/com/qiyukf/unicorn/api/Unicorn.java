// Stand-in for the Qiyu customer-service SDK (com.qiyukf.unicorn), which no registry serves.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.util.Log;

/** 客服入口；本替代品没有客服会话界面，只记录一条日志 */
public class Unicorn {
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Log.i("Unicorn", "openServiceActivity: " + title + " (" + source.title + ")");
    }
}
