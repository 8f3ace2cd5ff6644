/*
 * Builds Intents for the app's screens and starts them from a Context, Activity or Fragment that
 * the caller supplies, passing data as extras under fixed string keys. Most methods are
 * single-step launches. The preference flow chains goPreferincesBeforeActivity,
 * goPreferincesInitSys and goPreferincesActivity, and each step adds device entries to the same
 * caller-owned map before it is wrapped in an AutoCheckItemMap and serialized. initPopupWindow
 * builds a title-bar menu whose rows navigate through go2Activity, and showAsDropDown places such
 * a window with separate handling for API 24 and 25. Some screens are started for a result, so
 * callers' onActivityResult must match the request codes used here.
 */
package com.yx.guma.common;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.AutoCheckItem;
import com.yx.guma.bean.AutoCheckItemMap;
import com.yx.guma.bean.Mobile;
import com.yx.guma.bean.Mendian;
import com.yx.guma.bean.MyOrder;
import com.yx.guma.bean.PayMethodAndContact;
import com.yx.guma.ui.activity.AppraiseOrderActivity;
import com.yx.guma.ui.activity.ExpressActivity;
import com.yx.guma.ui.activity.MendianDetailLbsActivity;
import com.yx.guma.ui.activity.MendianDetailMapLbsActivity;
import com.yx.guma.ui.activity.MyNewOrderActivity;
import com.yx.guma.ui.activity.MyOrderActivity;
import com.yx.guma.ui.activity.NewOrderCommitSuccessActivity;
import com.yx.guma.ui.activity.NewOrderDetailActivity;
import com.yx.guma.ui.activity.NewPhoneDetailActivity;
import com.yx.guma.ui.activity.OrderDetailActivity;
import com.yx.guma.ui.activity.OrderInfoContractsActivity;
import com.yx.guma.ui.activity.OrderInfoSettingActivity;
import com.yx.guma.ui.activity.PhoneCheckActivity;
import com.yx.guma.ui.activity.RecoverContactActivity;
import com.yx.guma.global.AppContext;
import com.yx.guma.global.AppManager;
import com.yx.guma.ui.activity.CheckPhoneInfoHandActy;
import com.yx.guma.ui.activity.ChoseLitModlActy;
import com.yx.guma.ui.activity.LoginActivity;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.ModelChooseActivity;
import com.yx.guma.ui.activity.NewMainActivity;
import com.yx.guma.ui.activity.NewOrderPaymentlActivity;
import com.yx.guma.ui.activity.NewProductOrderDetailActivity;
import com.yx.guma.ui.activity.OpenBrowseWebActivity;
import com.yx.guma.ui.activity.OrderCommitSuccessActivity;
import com.yx.guma.ui.activity.PhoneComponentCheckActivity;
import com.yx.guma.ui.activity.PhoneInfoAddActivity;
import com.yx.guma.ui.activity.PhoneScreenShowQualityActivity;
import com.yx.guma.ui.activity.PreferincesActivity;
import com.yx.guma.ui.activity.ProductRecycleActivity;
import com.yx.guma.ui.activity.RecycleCarActivity;
import com.yx.guma.ui.activity.RecycleOrderDetailActivity;
import com.yx.guma.ui.activity.StoreOrderCommitSuccessActivity;
import com.yx.guma.ui.usercenter.UserCenterActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import java.util.Map;

/**
 * Holds no fields, so every method works only from its arguments and static values such as
 * AppManager.isNewVersion, Build and Constants.
 */
public class UIHelper {

	
	/**
	 * 跳转主页面
	 * @param context
	 */
	public static void goMainActivity(Context context) {
		Intent intent = new Intent(context,MainActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 跳转主页面
	 * @param context
	 * @param flag
	 */
	public static void goMainActivity(Context context,String flag) {
		Intent intent = new Intent(context,MainActivity.class);
		// The flag travels as a direct string extra, while the popup home row nests "flag" inside
		// the "bundel" bundle through go2Activity, so the two paths deliver it in different places
		// of the Intent.
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}
	/**
	 * 跳转主页面-财富tab
	 * @param context
	 */
	public static void goCaifuActivity(Context context) {
		Intent intent = new Intent(context,MainActivity.class);
		// Uses the same "flag" key as the two-argument goMainActivity, with the fixed value
		// "goCaifu".
		intent.putExtra("flag","goCaifu");
		context.startActivity(intent);
	}
	/**
	 * 跳转到偏好设置界面
	 * 
	 */
	public static void goPreferincesBeforeActivity(Context context,AppContext appContext,Map<String,AutoCheckItem>  autoCheckItemMap,Mobile mobile) {
		// The identifier is read through the AppContext helper with the device brand; a null or
		// empty result selects the manual-entry branch below.
		TelephonyManager telephonyManager = (TelephonyManager)appContext.getSystemService(Context.TELEPHONY_SERVICE);
		String imeiStr = null;
		imeiStr = appContext.getPhoneImeiOrMeid(telephonyManager,android.os.Build.BRAND);
		// With no identifier the map is forwarded as given, with no typecode, imeicode or
		// systemtype entries, because goPreferincesActivity is never reached on this branch.
		if (StringUtils.isNullOrEmpty(imeiStr)) {
			Intent intent = new Intent(context, PhoneInfoAddActivity.class);
			
			Bundle bundle = new Bundle();
			bundle.putSerializable("mobile", mobile);
			
			AutoCheckItemMap myMap = new AutoCheckItemMap();
			myMap.setAutoCheckItemMap(autoCheckItemMap);
			bundle.putSerializable("autoCheckResultMap", myMap);
			intent.putExtras(bundle);
			context.startActivity(intent);
		}else {
			// Reached only with a non-empty identifier, so imeiStr is non-null inside
			// goPreferincesInitSys.
			goPreferincesInitSys(context, appContext, autoCheckItemMap, mobile, imeiStr);
		}
	}
	
	/**
	 * 跳转到手机信息录入界面
	 * 
	 */
	public static void goPhoneInfoAddActivity(Context context) {
		Intent intent = new Intent(context, PhoneInfoAddActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * Mutates the caller's map in place, so the added entries remain visible to the caller after
	 * return, and put replaces any existing item under the same key.
	 */
	private static void goPreferincesInitSys(Context context,AppContext appContext,Map<String,AutoCheckItem>  autoCheckItemMap,Mobile mobile,String imeiStr) {
		//在原来的采集信息中添加typeCode信息
		
		AutoCheckItem aci1 = new AutoCheckItem();
		aci1.setVdisvalue("typecode");
		aci1.setCheckresultvalue(android.os.Build.MODEL);
		// The "typecode" entry always carries Build.MODEL, whatever the brand.
		autoCheckItemMap.put("typecode", aci1);
		
		//在原来的采集信息中添加sncode（如果手机品牌是三星则获取设备的SN序列号信息）
		if (android.os.Build.BRAND.equalsIgnoreCase("samsung")) {
			AutoCheckItem aci = new AutoCheckItem();
			aci.setVdisvalue("sncode");
			aci.setCheckresultvalue(appContext.getRilSerialNumber());
			autoCheckItemMap.put("sncode", aci);
		}
		
		//在原来的采集信息中添加meidCode 添加meid码到采集信息中（如果imeiStr是meid）
		if (imeiStr.startsWith("A") ||imeiStr.startsWith("a") ) {
			AutoCheckItem aci = new AutoCheckItem();
			aci.setVdisvalue("meid");
			aci.setCheckresultvalue(imeiStr);
			autoCheckItemMap.put("meid", aci);
		}
		
		//在原来的采集信息中添加IMEI
		AutoCheckItem aci = new AutoCheckItem();
		aci.setVdisvalue("imeicode");
		aci.setCheckresultvalue(imeiStr);
		autoCheckItemMap.put("imeicode", aci);
		
		// Hands off to goPreferincesActivity, which adds the "systemtype" entry last.
		goPreferincesActivity(context, appContext, autoCheckItemMap, mobile);
	}
	/**
	 * 跳转到偏好设置界面
	 * @param context
	 */
	public static void goPreferincesActivity(Context context,AppContext appContext,Map<String,AutoCheckItem>  autoCheckItemMap,Mobile mobile) {
		// Any caller that reaches PreferincesActivity through this method gets "systemtype" set to
		// "Android", including callers that skip goPreferincesInitSys.
		AutoCheckItem aci2 = new AutoCheckItem();
		aci2.setVdisvalue("systemtype");
		aci2.setCheckresultvalue("Android");
		autoCheckItemMap.put("systemtype", aci2);
		
		Intent intent = new Intent(context, PreferincesActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("mobile", mobile);
		
		// Bundle.putSerializable needs a Serializable value, and the Map interface type is not
		// one, so the map travels inside the AutoCheckItemMap wrapper under "autoCheckResultMap".
		AutoCheckItemMap myMap = new AutoCheckItemMap();
		myMap.setAutoCheckItemMap(autoCheckItemMap);
		bundle.putSerializable("autoCheckResultMap", myMap);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}
	/**
	 * 跳转到选择机型界面
	 * @param context
	 */
	public static void goModelChooseActivity(Context context) {
		Intent intent = new Intent(context,ModelChooseActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 跳转到标准化报价页面
	 * @param context
	 */
	public static void goModelLiteChoseActy(Context context) {
		Intent intent = new Intent(context, ChoseLitModlActy.class);
		context.startActivity(intent);
	}
	/**
	 * 跳转到手机回收界面
	 * @param context
	 */
	public static void goProductRecycleActivity(Context context) {
		Intent intent = new Intent(context,ProductRecycleActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 跳转到下单成功界面
	 * @param context
	 */
	public static void goOrderCommitSuccessActivity(Context context) {
		Intent intent = new Intent(context,OrderCommitSuccessActivity.class);
		context.startActivity(intent);
	}
	/**
	 * 跳转到门店下单信息提交成功界面
	 * @param context
	 */
	public static void goStoreOrderCommitSuccessActivity(Context context) {
		Intent intent = new Intent(context,StoreOrderCommitSuccessActivity.class);
		context.startActivity(intent);
	}

	/**
	 * 跳转到订单支付界面
	 * @param context
	 * @param orderId
	 */
	public static void goNewOrderPaymentActivity(Context context,String orderId) {
		Intent intent = new Intent(context,NewOrderPaymentlActivity.class);
		// Uses the "reorderid" key that goPayTypeActivity also uses for the same screen. This
		// overload sets only that key, and mobile, ordertype, exorderid, productid and payprice
		// stay absent.
		intent.putExtra("reorderid",orderId);
		context.startActivity(intent);
	}
	/**
	 * 跳转到手机屏幕显示增强页面
	 * @param activity
	 * @param type  请求码
	 */
	public static void goPhoneScreenShowQualityActivity(Activity activity,int type) {
		Intent intent = new Intent();
		intent.setClass(activity, PhoneScreenShowQualityActivity.class);
		// type is the request code, so the calling Activity gets it back in onActivityResult.
		activity.startActivityForResult(intent, type);
		
		
	}
	
	/**
	 * 跳转到登陆界面
	 * @param activity
	 * @param fragment
	 * @param v4fragment
	 * @param requestCode 为0时使用101
	 */
	@SuppressLint("NewApi")
	public static void goLoginActivity(FragmentActivity activity,Fragment fragment,android.support.v4.app.Fragment v4fragment,int requestCode) {
		Intent intent = new Intent();
		// CLEAR_TOP removes the activities above an existing LoginActivity in the task and brings
		// that LoginActivity forward, instead of stacking a second copy.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		//判断是哪一个界面需要跳转到登陆界面
		if (activity != null) {
			intent.setClass(activity, LoginActivity.class);
			// A request code of 0 becomes Constants.GO_LOGIN_CODE; any other value passes through
			// unchanged, for example 5 stays 5.
			activity.startActivityForResult(intent, requestCode == 0 ? Constants.GO_LOGIN_CODE : requestCode);
			
		}else if (fragment != null) {
			// The fragment must be attached, so that getActivity() yields the Context that
			// setClass needs.
			intent.setClass(fragment.getActivity(), LoginActivity.class);
			// Starting from the fragment routes the result to that fragment's onActivityResult.
			fragment.startActivityForResult(intent, requestCode == 0 ? Constants.GO_LOGIN_CODE : requestCode);
		}else if (v4fragment != null) {
			intent.setClass(v4fragment.getActivity(), LoginActivity.class);
			v4fragment.startActivityForResult(intent, requestCode == 0 ? Constants.GO_LOGIN_CODE : requestCode);
		}
	}
	
	
	/**
	 * 公用方法，在另一个界面打开指定的页面
	 * @param context
	 * @param url
	 * @param title
	 */
	 public static void openForWebview(Context context,String url,String title) {
		 // The catch covers ActivityNotFoundException and any other failure raised while building
		 // or starting the Intent, and shows a toast instead of ending the app.
		 try {
			Intent intent = new Intent(context,OpenBrowseWebActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("title", title);
			context.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
			ToastUtil.showToastMessage(context, "无法打开次页面");
		}
	}
	 
	 /**
	  * 跳转到新的订单详情界面
	  * @param context
	  * @param orderid
	  * @param ordertype
	  */
	 public static void goNewProductOrderDetailActivity(Context context,String orderid,String ordertype) {
		Intent intent = new Intent(context,NewProductOrderDetailActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("ordertype", ordertype);
		context.startActivity(intent);
	}
	 
	 /**
	  * 跳转到回收订单详情界面
	  * @param context
	  * @param orderid
	  */
	 public static void goRecycleOrderDetailPage(Context context,String orderid) {
		 Intent intent = new Intent(context,RecycleOrderDetailActivity.class);
		 intent.putExtra("orderid", orderid);
		 context.startActivity(intent);
	 }
	
	
	/**
	 * 跳转到某一界面
	 * @param context
	 * @param bundle
	 * @param object
	 */
	public static void go2Activity(Context context,Bundle bundle,Class<?> object) {
		// The bundle is nested under the single extra "bundel" rather than merged, so receivers
		// read it with getBundleExtra("bundel"). A null bundle adds no extra.
		Intent intent = new Intent(context,object);
		if (bundle != null) {
			intent.putExtra("bundel", bundle);
		}
		context.startActivity(intent);
	}
	
	/**
	 * 进入部件检测界面
	 * @param context
	 */
	public static void goComponentCheckActity(Context context) {
		Intent intent = new Intent(context, PhoneComponentCheckActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 进入手动检测界面
	 * @param context
	 */
	public static void goHandCheckActity(Context context) {
		Intent intent = new Intent(context, CheckPhoneInfoHandActy.class);
		context.startActivity(intent);
	}
	
	/**
	 * 初始化popupwindow的UI
	 */
	public static PopupWindow initPopupWindow(final Context context,String param) {
		// Inflating with a null root drops the root's layout params, so the window's size comes
		// from setWidth and setHeight below.
		View view = LayoutInflater.from(context).inflate(R.layout.title_right_menu, null);
		// PopupWindow(View) starts with a 0x0 size, which is why width and height are set to
		// WRAP_CONTENT right after.
		final PopupWindow popWindow = new PopupWindow(view);
		popWindow.setWidth(LayoutParams.WRAP_CONTENT);
		popWindow.setHeight(LayoutParams.WRAP_CONTENT);
		popWindow.setFocusable(true);// 获取焦点
		// setOutsideTouchable为true,下面参数才能起作用
		popWindow.setOutsideTouchable(true);
		// 设置背景色
		popWindow.setBackgroundDrawable(new BitmapDrawable(null,""));
		 LinearLayout llHome = (LinearLayout) view.findViewById(R.id.llHome);
		 LinearLayout llUserCenter = (LinearLayout) view.findViewById(R.id.llUserCenter);
		 LinearLayout llRecycleCar = (LinearLayout) view.findViewById(R.id.llRecycleCar);
		 View tv_user_center_line = view.findViewById(R.id.tv_user_center_line);
		 TextView tvHome = (TextView) view.findViewById(R.id.tv_home_page);
		 
		 
		 
		 // Splits on commas without trimming. "home,userCenter" yields two matching names, but
		 // "home, userCenter" leaves " userCenter", which matches no row.
		 String[] params = param.split("\\,");
		 // The loop only makes rows visible: unnamed rows keep their layout visibility, unknown
		 // names are ignored, and duplicates are harmless.
		 for(int i = 0; i< params.length; i++){
			 
			 String paramName = params[i];			
			 if(paramName.equalsIgnoreCase("home")){
				//判断是新版还是旧版
				 if (!AppManager.isNewVersion) {
					tvHome.setText("估价回收");
					Drawable drawable= context.getResources().getDrawable(R.mipmap.menu_evalue_recycle);
					// setCompoundDrawables draws using the drawable's own bounds, so they are set
					// to its minimum size first or the icon would not appear.
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvHome.setCompoundDrawables(drawable,null,null,null);
				}else {
					Drawable drawable= context.getResources().getDrawable(R.mipmap.menu_home);
					drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
					tvHome.setCompoundDrawables(drawable,null,null,null);
					tvHome.setText("首页");
				}
				 llHome.setVisibility(View.VISIBLE);
			 }else if(paramName.equalsIgnoreCase("userCenter")){				
				 llUserCenter.setVisibility(View.VISIBLE);
			 }else if(paramName.equalsIgnoreCase("recycleCar")){
				 llRecycleCar.setVisibility(View.VISIBLE);
			 }
			 
		 }
		 
		 // This is a case-sensitive substring test. "home,userCenter" keeps the separator and
		 // "userCenter,recycleCar" hides it.
		 if(!param.contains("home")){
			 tv_user_center_line.setVisibility(View.GONE);
		 }
		 
		llHome.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putString("flag", "homePage");
				// Each of the three rows stores the same "from_evaluate" marker in AppContext
				// before starting the next screen.
				AppContext.setFrom_where("from_evaluate");
				if (!AppManager.isNewVersion) {
					//直接跳转到回收首页主界面
					UIHelper.go2Activity(context, bundle, MainActivity.class);
				}else {
					UIHelper.go2Activity(context, null, NewMainActivity.class);
				}
				// The menu is dismissed only if it is still showing, after the next screen has
				// been started.
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
		//跳转到个人中心界面
		llUserCenter.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				// In the old version, "page_index" reaches MainActivity inside the "bundel"
				// bundle; the new version passes no bundle to UserCenterActivity.
				bundle.putString("page_index", "2");
				AppContext.setFrom_where("from_evaluate");
				if (!AppManager.isNewVersion) {
					//直接跳转到回收首页主界面，并默认到个人中心界面
					UIHelper.go2Activity(context, bundle, MainActivity.class);
				}else {
					UIHelper.go2Activity(context, null, UserCenterActivity.class);
				}
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
		
		//跳转到回收车界面
		llRecycleCar.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				AppContext.setFrom_where("from_evaluate");
				if (!AppManager.isNewVersion) {
					//直接跳转到回收车界面，
					UIHelper.go2Activity(context, null, RecycleCarActivity.class);
				}else {
					UIHelper.go2Activity(context, null, RecycleCarActivity.class);
				}
				if (popWindow != null && popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
		
		popWindow.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});
		// The window is returned unshown; the caller displays it, for example with showAsDropDown
		// below.
		return popWindow;
	}
	
	/**
	 * 兼容7.0系统的popupwindow弹框显示问题
	 * @param pw
	 * @param anchor
	 * @param xoff
	 * @param yoff
	 */
	public static void showAsDropDown(PopupWindow pw,View anchor,  int xoff,int yoff) {
		// On API 24 and above, the placement is computed by hand from the anchor's position on
		// screen and shown with showAtLocation.
		if (Build.VERSION.SDK_INT >= 24) {
			int[] location= new int[2];
			anchor.getLocationOnScreen(location);
			if (Build.VERSION.SDK_INT == 25) {
				WindowManager wm = (WindowManager) pw.getContentView().getContext().getSystemService(Context.WINDOW_SERVICE);
				int screenHeight = wm.getDefaultDisplay().getHeight();
				// The height fills the space below the anchor. With a 1920 screen, anchor top 200,
				// anchor height 100 and yoff 10, the window becomes 1920-200-100-10 = 1610 tall.
				pw.setHeight(screenHeight - location[1] - anchor.getHeight() - yoff);//设置popwindow的高度
			}
			// y is the anchor's bottom plus yoff, 200+100+10 = 310 in the example above. With
			// NO_GRAVITY, xoff is measured from the screen's left edge here, whereas below API 24
			// it is relative to the anchor.
			pw.showAtLocation(anchor,Gravity.NO_GRAVITY , xoff , location[1] + anchor.getHeight() + yoff);
		} else {
			// Below API 24, the platform's own drop-down placement relative to the anchor is used.
			pw.showAsDropDown(anchor, xoff, yoff);
		}

	}

	/**
	 * 跳转到手机回收界面（flag界面不读取）
	 */
	public static void goProductRecycleActivity(Context context, String flag) {
		goProductRecycleActivity(context);
	}

	/**
	 * 跳转到下单成功界面（旧版订单）
	 */
	public static void goOrderCommitSuccessActivity(Context context, String mobile, String flag, String receiveType) {
		// Unlike the one-argument overload, this opens StoreOrderCommitSuccessActivity, with
		// mobile, flag and receiveType as string extras.
		Intent intent = new Intent(context, StoreOrderCommitSuccessActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("flag", flag);
		intent.putExtra("receiveType", receiveType);
		context.startActivity(intent);
	}

	/**
	 * 跳转到换机订单提交成功界面
	 */
	public static void goNewOrderCommitSuccessActivity(Context context, String mobile, String flag, String reorderid,
			String exorderid, String productid, String exprice) {
		// All six values are separate top-level string extras, and a null argument is stored as a
		// null-valued key.
		Intent intent = new Intent(context, NewOrderCommitSuccessActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("flag", flag);
		intent.putExtra("reorderid", reorderid);
		intent.putExtra("exorderid", exorderid);
		intent.putExtra("productid", productid);
		intent.putExtra("exprice", exprice);
		context.startActivity(intent);
	}

	/**
	 * 跳转到收款方式设置界面（请求码200）
	 */
	public static void goOrderInfoSettingActivity(Activity activity, String accounttype, String accountcardholder,
			String account, String accountchannel, String bankname) {
		Intent intent = new Intent(activity, OrderInfoSettingActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("accounttype", accounttype);
		bundle.putString("accountcardholder", accountcardholder);
		bundle.putString("account", account);
		bundle.putString("accountchannel", accountchannel);
		bundle.putString("bankname", bankname);
		intent.putExtras(bundle);
		// The literal 200 must match the check in the caller's onActivityResult; the five account
		// fields go in as top-level extras through putExtras.
		activity.startActivityForResult(intent, 200);
	}

	/**
	 * 跳转到联系人信息界面（请求码100）
	 */
	public static void goOrderInfoContractsActivity(Activity activity, String contactName, String contactPhoneNum,
			String contactFullAddress, String selectedProvincialcity) {
		Intent intent = new Intent(activity, OrderInfoContractsActivity.class);
		Bundle bundle = new Bundle();
		bundle.putString("contactName", contactName);
		bundle.putString("contactPhoneNum", contactPhoneNum);
		bundle.putString("contactFullAddress", contactFullAddress);
		bundle.putString("selectedProvincialcity", selectedProvincialcity);
		intent.putExtras(bundle);
		// The literal 100 must match the caller's onActivityResult, and the four contact fields
		// become top-level extras.
		activity.startActivityForResult(intent, 100);
	}

	/**
	 * 跳转到回收订单列表
	 */
	public static void goMyOrderActivity(Context context, String mobile) {
		// The null flag is still put, so "flag" exists with a null value and getStringExtra
		// returns null for it.
		goMyOrderFlagActivity(context, mobile, null);
	}

	/**
	 * Identical to goMyOrderActivity: same target screen, same mobile, null flag.
	 */
	public static void goMyOrderMesActivity(Context context, String mobile) {
		goMyOrderFlagActivity(context, mobile, null);
	}

	/**
	 * Passes the caller's flag through, so the list receives whatever value is given, null
	 * included.
	 */
	public static void goMyOldOrderActivity(Context context, String mobile, String flag) {
		goMyOrderFlagActivity(context, mobile, flag);
	}

	public static void goMyOrderFlagActivity(Context context, String mobile, String flag) {
		Intent intent = new Intent(context, MyOrderActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	/**
	 * 跳转到换机订单列表
	 */
	public static void goMyNewOrderActivity(Context context, String mobile) {
		// Only "mobile" is sent; the list screen gets no flag.
		Intent intent = new Intent(context, MyNewOrderActivity.class);
		intent.putExtra("mobile", mobile);
		context.startActivity(intent);
	}

	/**
	 * Delegates unchanged to goMyNewOrderActivity.
	 */
	public static void goMyNewOrderMesActivity(Context context, String mobile) {
		goMyNewOrderActivity(context, mobile);
	}

	/**
	 * 跳转到回收订单详情（旧版）
	 */
	public static void goMyOrderDetailMesActivity(Context context, String orderid, String mobile, String flag) {
		// Sends orderid, mobile and flag as top-level string extras to OrderDetailActivity.
		Intent intent = new Intent(context, OrderDetailActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("mobile", mobile);
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	/**
	 * 跳转到换机订单详情（旧版）
	 */
	public static void goNewOrderDetailActivity(Context context, String orderid, String mobile) {
		// Sends orderid and mobile only, with no flag, to NewOrderDetailActivity.
		Intent intent = new Intent(context, NewOrderDetailActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("mobile", mobile);
		context.startActivity(intent);
	}

	/**
	 * 跳转到新机详情
	 */
	public static void goNewPhoneDetailActivity(Context context, String productid, String flag) {
		// Unlike most launches here, productid and flag arrive nested in the "bundel" extra
		// because they go through go2Activity.
		Bundle bundle = new Bundle();
		bundle.putString("productid", productid);
		bundle.putString("flag", flag);
		go2Activity(context, bundle, NewPhoneDetailActivity.class);
	}

	/**
	 * 换机品详情
	 */
	public static void goPhoneDetailActivity(Context context, String productid, String flag) {
		// Delegates unchanged, so both methods open NewPhoneDetailActivity with the same nested
		// extras.
		goNewPhoneDetailActivity(context, productid, flag);
	}

	/**
	 * 跳转到物流信息界面
	 */
	public static void goExpressActivity(Context context, String orderid, String mailno, String ordertype) {
		// orderid, mailno and ordertype go in as top-level string extras.
		Intent intent = new Intent(context, ExpressActivity.class);
		intent.putExtra("orderid", orderid);
		intent.putExtra("mailno", mailno);
		intent.putExtra("ordertype", ordertype);
		context.startActivity(intent);
	}

	/**
	 * 跳转到订单评价界面
	 */
	public static void goAppraiseOrderActivity(Context context, MyOrder myOrder, String mobile) {
		Intent intent = new Intent(context, AppraiseOrderActivity.class);
		// putExtras copies the bundle's entries to the top level, so "myOrder" and "mobile" are
		// read as plain extras rather than through a nested bundle.
		Bundle bundle = new Bundle();
		bundle.putSerializable("myOrder", myOrder);
		bundle.putString("mobile", mobile);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	/**
	 * 跳转到订单支付界面（支付换机订单差价）
	 */
	public static void goPayTypeActivity(Context context, String mobile, String ordertype, String reorderid,
			String exorderid, String productid, String payprice) {
		// Sets every field that goNewOrderPaymentActivity leaves out, with "payprice" holding the
		// amount as a string.
		Intent intent = new Intent(context, NewOrderPaymentlActivity.class);
		intent.putExtra("mobile", mobile);
		intent.putExtra("ordertype", ordertype);
		intent.putExtra("reorderid", reorderid);
		intent.putExtra("exorderid", exorderid);
		intent.putExtra("productid", productid);
		intent.putExtra("payprice", payprice);
		context.startActivity(intent);
	}

	/**
	 * 跳转到门店详情
	 */
	public static void goMendianDetailLbsActivity(Context context, Mendian mendian) {
		Intent intent = new Intent(context, MendianDetailLbsActivity.class);
		// The putExtra(String, Mendian) overload compiles only because Mendian is Parcelable or
		// Serializable, and the receiver reads it back under "mendian".
		intent.putExtra("mendian", mendian);
		context.startActivity(intent);
	}

	/**
	 * 跳转到门店地图界面
	 */
	public static void goMendianDetailMapLbsActivity(Context context, Mendian mendian) {
		Intent intent = new Intent(context, MendianDetailMapLbsActivity.class);
		// Same "mendian" key as the detail screen, so both screens read the store the same way.
		intent.putExtra("mendian", mendian);
		context.startActivity(intent);
	}

	/**
	 * 跳转到手机检测界面
	 * @param flag 检测页 "1".."4"
	 */
	public static void goPhoneCheckActivity(Context context, String flag) {
		Intent intent = new Intent(context, PhoneCheckActivity.class);
		// The flag selects the check page as a string, passed through unchanged.
		intent.putExtra("flag", flag);
		context.startActivity(intent);
	}

	/**
	 * 跳转到联系人信息界面（回收下单）
	 */
	public static void goRecoverContactActivity(Context context, PayMethodAndContact payMethod) {
		Intent intent = new Intent(context, RecoverContactActivity.class);
		// Sent under "payMethod"; PayMethodAndContact must be Parcelable or Serializable for this
		// putExtra overload.
		intent.putExtra("payMethod", payMethod);
		context.startActivity(intent);
	}
}
