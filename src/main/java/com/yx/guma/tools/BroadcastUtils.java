/*
 * Static helpers that send, register and unregister broadcasts keyed by an action string. There
 * are two separate families. The plain-named methods go through LocalBroadcastManager and stay
 * inside the app process. The methods suffixed "2" go through the Context system broadcast. A
 * receiver must be unregistered with the method of the same family that registered it.
 */
package com.yx.guma.tools;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

/**
 * 广播工具类
 */
public class BroadcastUtils {
    /**
     * 发送本地广播
     *
     * @param context
     * @param eventName
     * @param extras
     */
    public static void sendBroadcast(Context context, String eventName, Bundle extras) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(eventName);
        // Null extras are allowed; the intent is then sent with its action only.
        if (extras != null) {
            intent.putExtras(extras);
        }
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * <pre>
     * 	发送本地广播
     * </pre>
     *
     * @param context
     * @param eventName
     */
    public static void sendBroadcast(Context context, String eventName) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        Intent intent = new Intent(eventName);
        broadcastManager.sendBroadcast(intent);
    }

    /***
     * 注册本地广播
     * *
     * @param context
     * @param eventName
     * @param receiver
     */
    public static void registerBroadcastReceiver(Context context, String eventName, BroadcastReceiver receiver) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        // The filter matches just this one action, so a receiver meant for several events must be
        // registered once per event name.
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(eventName);
        broadcastManager.registerReceiver(receiver, myIntentFilter);
    }

    /***
     * 注销本地广播
     *
     * @param context
     * @param receiver
     */
    public static void unregisterReceiver(Context context, BroadcastReceiver receiver) {
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(context);
        broadcastManager.unregisterReceiver(receiver);
    }


    //========Normal Broadcast=========
    public static void sendBroadcast2(Context context,String eventName, String message) {
        Intent intent = new Intent(eventName);
        intent.putExtra("args", message);
        context.sendBroadcast(intent);
    }

    /***
     * 注册广播
     * *
     * @param context
     * @param eventName
     * @param receiver
     */
    public static void registerBroadcastReceiver2(Context context, String eventName, BroadcastReceiver receiver) {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(eventName);
        // Registers on the given Context, so the receiver must later be passed to
        // unregisterReceiver2 on a Context of the same lifetime.
        context.registerReceiver(receiver, myIntentFilter);
    }
    /***
     * 注销广播
     *
     * @param context
     * @param receiver
     */
    public static void unregisterReceiver2(Context context, BroadcastReceiver receiver) {
        // Unlike the local variant, this goes straight to Context.unregisterReceiver.
        context.unregisterReceiver(receiver);
    }

}
