// Stand-in for Umeng social's WeChat callback activity (com.umeng.umsdk:share-wx), which no
// registry serves. Nothing in the app starts a WeChat share or login.
package com.umeng.socialize.weixin.view;

import android.app.Activity;

/** 微信回调页 */
public class WXCallbackActivity extends Activity {
}
