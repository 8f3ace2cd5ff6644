/*
 * Static helpers for toasts and for starting the app's screens, with every navigation going
 * through start. Plain values and Serializable beans travel as Intent extras, while maps are first
 * wrapped in AutoCheckItemMap or ManualoptionMap. The selected brand and phone travel instead
 * through static fields on AppContext. The model-list, manual-check and result helpers overwrite
 * those fields before starting the next screen, so the fields always hold the values from the
 * latest such call.
 */
package com.xs.gumaapp.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.xs.gumaapp.activity.AccountBalanceActivity;
import com.xs.gumaapp.activity.BalanceRollOutNextActivity;
import com.xs.gumaapp.activity.CertificationFailedActivity;
import com.xs.gumaapp.activity.CertificationSuccessActivity;
import com.xs.gumaapp.activity.CertificationWaitingActivity;
import com.xs.gumaapp.activity.FastLoginActivity;
import com.xs.gumaapp.activity.HardwareCheckResultActivity;
import com.xs.gumaapp.activity.MainActivity;
import com.xs.gumaapp.activity.MobileBrandActivity;
import com.xs.gumaapp.activity.MobileManualCheckItemActivity;
import com.xs.gumaapp.activity.MobileSelectActivity;
import com.xs.gumaapp.activity.MyAccountAcitivity;
import com.xs.gumaapp.activity.Register2Activity;
import com.xs.gumaapp.activity.RegisterActivity;
import com.xs.gumaapp.activity.ResetDealPwd2Activity;
import com.xs.gumaapp.activity.ResetDealPwdActivity;
import com.xs.gumaapp.activity.ResetUserPwdActivity;
import com.xs.gumaapp.bean.AutoCheckItem;
import com.xs.gumaapp.bean.AutoCheckItemMap;
import com.xs.gumaapp.bean.CertificationModel;
import com.xs.gumaapp.bean.Manualoption;
import com.xs.gumaapp.bean.ManualoptionMap;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.bean.ModelBasicData;
import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.global.AppContext;

import java.util.Map;

/**
 * 页面跳转与提示
 */
public class UIHelper {

	public static void showToastMessage(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	public static void showToastMessage(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
	 * context such as the application, so the flag is added only then. An Activity context keeps
	 * the normal back stack.
	 */
	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/**
	 * CLEAR_TOP makes Android finish the activities above an existing MainActivity in the task
	 * rather than stack a new copy. jumpFlag is passed as an extra, and the values used in this
	 * class are "first", "me" and null.
	 */
	private static void goMain(Context context, String jumpFlag) {
		Intent intent = new Intent(context, MainActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("jumpFlag", jumpFlag);
		start(context, intent);
	}

	/** 首次进入首页（检查更新） */
	public static void goFirstActivity(Context context) {
		goMain(context, "first");
	}

	public static void goMainActivity(Context context) {
		// Passing null stores a null jumpFlag, so the receiver reads null just as if the extra
		// were absent.
		goMain(context, null);
	}

	/** 首页的个人中心 */
	public static void goMeActivity(Context context) {
		goMain(context, "me");
	}

	public static void goToAccountActivity(Context context, String state) {
		// Extras are keyed by plain strings such as "state"; receivers must use the identical
		// keys, since the compiler does not check them.
		start(context, new Intent(context, MyAccountAcitivity.class).putExtra("state", state));
	}

	public static void goAccountBalanceActivity(Context context, String state, String fortune) {
		start(context, new Intent(context, AccountBalanceActivity.class).putExtra("state", state).putExtra("fortune", fortune));
	}

	public static void goCerficationFailedActivity(Context context, String remark) {
		start(context, new Intent(context, CertificationFailedActivity.class).putExtra("remark", remark));
	}

	public static void goCerficationSuccessActivity(Context context, CertificationModel model) {
		start(context, new Intent(context, CertificationSuccessActivity.class).putExtra("certificationModel", model));
	}

	public static void goCerficationWaitingActivity(Context context) {
		start(context, new Intent(context, CertificationWaitingActivity.class));
	}

	public static void goBalanceRollOutNextActivity(Context context, UserWithdrawModel model, String money) {
		// Sends the withdraw model under "userWithdraw" and the amount, still as a string, under
		// "needWithdrawMoney".
		start(context, new Intent(context, BalanceRollOutNextActivity.class).putExtra("userWithdraw", model).putExtra("needWithdrawMoney", money));
	}

	/**
	 * flag, code and the model pass through unchanged; the same "state", "flag", "code" and
	 * "userWithdraw" keys reappear in goResetDealPwd2Activity, so the second step receives them
	 * under the same names.
	 */
	public static void goResetDealPwdActivity(Context context, String state, String flag, UserWithdrawModel model, String code) {
		start(context, new Intent(context, ResetDealPwdActivity.class).putExtra("state", state).putExtra("flag", flag)
				.putExtra("userWithdraw", model).putExtra("code", code));
	}

	public static void goResetDealPwd2Activity(Context context, String state, String phone, String code, String flag, UserWithdrawModel model) {
		start(context, new Intent(context, ResetDealPwd2Activity.class).putExtra("state", state).putExtra("phone", phone)
				.putExtra("code", code).putExtra("flag", flag).putExtra("userWithdraw", model));
	}

	public static void goResetUserPwdActivity(Context context, String mobile) {
		start(context, new Intent(context, ResetUserPwdActivity.class).putExtra("mobile", mobile));
	}

	public static void goRegisActivity(Context context, String mobile) {
		start(context, new Intent(context, RegisterActivity.class).putExtra("mobile", mobile));
	}

	public static void goRegisterNextActivity(Context context, String phone, String code) {
		// The phone goes under the "mobile" key, the same key goRegisActivity uses, so both
		// registration screens read it identically.
		start(context, new Intent(context, Register2Activity.class).putExtra("mobile", phone).putExtra("code", code));
	}

	/**
	 * Wraps the raw map in an AutoCheckItemMap, because putExtra takes that type while a plain Map
	 * declaration does not fit any putExtra overload.
	 */
	private static AutoCheckItemMap checkItemMap(Map<String, AutoCheckItem> items) {
		AutoCheckItemMap map = new AutoCheckItemMap();
		map.setAutoCheckItemMap(items);
		return map;
	}

	public static void goMobileBrandActivity(Context context, Map<String, AutoCheckItem> items, Mobile mobile, String comeFromType) {
		start(context, new Intent(context, MobileBrandActivity.class).putExtra("comefromType", comeFromType)
				.putExtra("autoCheckItemMap", checkItemMap(items)).putExtra("mobile", mobile));
	}

	/** 型号列表：品牌和手机经 AppContext 传递 */
	public static void showMobileListActivity(Context context, Map<String, AutoCheckItem> items, MobileBrand brand, Mobile mobile,
			String keyword, String searchFlag, String comeFromType) {
		// Brand and phone go into static fields instead of extras. They stay set after this call
		// until the next helper overwrites them, so the target screen sees whatever was stored
		// last.
		AppContext.currentBrand = brand;
		AppContext.currentMobile = mobile;
		// The search flag is written under the key "sarchFlag", and a receiver must read exactly
		// that string.
		start(context, new Intent(context, MobileSelectActivity.class).putExtra("autoCheckItemMap", checkItemMap(items))
				.putExtra("searchKeyWord", keyword).putExtra("sarchFlag", searchFlag).putExtra("comefromType", comeFromType));
	}

	public static void goMobileManualCheckItemActivity(Context context, MobileBrand brand, Mobile mobile, ModelBasicData modelData,
			AutoCheckItemMap items, String comeFromType) {
		AppContext.currentBrand = brand;
		AppContext.currentMobile = mobile;
		// Unlike goMobileBrandActivity, the items arrive already wrapped, so they are put in the
		// Intent as they are.
		start(context, new Intent(context, MobileManualCheckItemActivity.class).putExtra("comefromType", comeFromType)
				.putExtra("modelBasicData", modelData).putExtra("autoCheckItemMap", items));
	}

	/**
	 * Shared by both result helpers: it sets the AppContext brand and phone, wraps the options
	 * under "dataOneMap" and adds the IMEI under "imeicode". The two targets therefore get
	 * identical extras and differ only in the activity class.
	 */
	private static Intent checkResultIntent(Context context, Class<?> target, Map<String, Manualoption> options, MobileBrand brand,
			Mobile mobile, String imei, String comeFromType) {
		AppContext.currentBrand = brand;
		AppContext.currentMobile = mobile;
		ManualoptionMap map = new ManualoptionMap();
		map.setDataOneMap(options);
		return new Intent(context, target).putExtra("dataOneMap", map).putExtra("imeicode", imei).putExtra("comefromType", comeFromType);
	}

	/** 评估结果 */
	public static void goHardwareCheckResultActivity(Context context, Map<String, Manualoption> options, MobileBrand brand, Mobile mobile,
			String imei, String comeFromType) {
		start(context, checkResultIntent(context, HardwareCheckResultActivity.class, options, brand, mobile, imei, comeFromType));
	}

	/** 未登录：先快速登录，再到评估结果 */
	public static void goFastLoginToHardwareCheckResultActivity(Context context, Map<String, Manualoption> options, MobileBrand brand,
			Mobile mobile, String imei, String comeFromType) {
		// Builds exactly the extras of goHardwareCheckResultActivity but starts FastLoginActivity
		// instead; the brand and phone are already stored on AppContext when it opens.
		start(context, checkResultIntent(context, FastLoginActivity.class, options, brand, mobile, imei, comeFromType));
	}
}
