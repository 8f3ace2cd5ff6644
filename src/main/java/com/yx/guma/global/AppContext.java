/*
 * Application subclass that holds process-wide state for the valuation and ordering flow, plus
 * small helpers over SharedPreferences. Static fields hold the phone being valued, the current
 * model and order, the store and iPhone flags, and the check results. checkResults is a view over
 * phoneCheckResultMap that returns an empty result for untested keys. Device identifiers are
 * looked up once and then cached in the "app_config" preferences. clearAllData resets check
 * results, order data and flags together, and cached objects are read back by Java deserialization
 * from app files.
 */
package com.yx.guma.global;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.CheckItem;
import com.yx.guma.bean.ExchangeProduct;
import com.yx.guma.bean.MendianStore;
import com.yx.guma.bean.Mobile;
import com.yx.guma.bean.PhoneCheckResult;
import com.yx.guma.bean.ProvinceCityCountry;
import com.yx.guma.utils.CyptoUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
public class AppContext extends com.xs.gumaapp.global.AppContext {

	/** H5页面地址（以"/"结尾） */
	public static String base_html5_url = System.getProperty("guma.h5url", "https://m.shop.example/");

	/** 当前评估的机型 */
	public static Mobile phoneMobie = new Mobile();
	/**
	 * Static, so every screen shares it; clearOrderData replaces both this and currentOrder with
	 * fresh empty Mobile objects.
	 */
	public static Mobile currentModel = new Mobile();
	public static Mobile currentOrder = new Mobile();
	public static boolean isStoreRecycle = false;
	public static boolean isContainIPhone = false;
	/** 机型识别状态 "-1" 未识别 "0".."3" */
	public static String loadmodelFlag = "-1";
	public static List<MendianStore> mendianStores;
	private static String from_where = "from_evaluate";
	/**
	 * Time in milliseconds of the previous isFastClick call; it is 0 before the first call.
	 */
	private static long lastClickTime;

	/** 检测结果（自动检测与手动检测共用） */
	public static Map<String, PhoneCheckResult> phoneCheckResultMap = new HashMap<String, PhoneCheckResult>();
	/** 同一份检测结果；未检测的项取到空值 */
	public static Map<String, PhoneCheckResult> checkResults = new AbstractMap<String, PhoneCheckResult>() {
		// Iteration, size and containsKey go through this entry set, so they see only results that
		// were actually stored.
		@Override
		public Set<Entry<String, PhoneCheckResult>> entrySet() {
			return phoneCheckResultMap.entrySet();
		}

		@Override
		public PhoneCheckResult get(Object key) {
			// A missing key yields a new result with an empty value, so callers never get null;
			// that object is not stored in the map.
			PhoneCheckResult result = phoneCheckResultMap.get(key);
			if (result == null) {
				result = new PhoneCheckResult();
				result.setCheckRusltValue("");
			}
			return result;
		}

		@Override
		public PhoneCheckResult put(String key, PhoneCheckResult value) {
			// Writes go straight to the backing map; without this override, AbstractMap.put would
			// throw UnsupportedOperationException.
			return phoneCheckResultMap.put(key, value);
		}
	};

	public Map<String, String> deviceDBMap = new HashMap<String, String>();
	public String appSZData;
	public List<BasicPhoneInfo> tempListMobile = new ArrayList<BasicPhoneInfo>();
	public List<CheckItem> tempListCheckItem = new ArrayList<CheckItem>();
	/**
	 * Points at the static phoneMobie when the object is built; clearAllData reassigns both so
	 * they keep referring to one object.
	 */
	public Mobile phoneModel = phoneMobie;

	private ProvinceCityCountry provinceCityCountry;
	private AddressInfo addressInfo;

	@Override
	public void onCreate() {
		super.onCreate();
		// If the native library directory is unset, it falls back to the data directory plus
		// "/lib".
		if (getApplicationInfo().nativeLibraryDir == null) {
			getApplicationInfo().nativeLibraryDir = getApplicationInfo().dataDir + "/lib";
		}
		Fresco.initialize(this);
		resetCheckResults();
	}

	public static String getFrom_where() {
		return from_where;
	}

	public static void setFrom_where(String where) {
		from_where = where;
	}

	public static void setPhoneCheckResult(String key, String value) {
		PhoneCheckResult result = new PhoneCheckResult();
		result.setCheckRusltValue(value);
		phoneCheckResultMap.put(key, result);
	}

	/** 未检测的项返回"" */
	public static String getPhoneCheckResult(String key) {
		PhoneCheckResult result = phoneCheckResultMap.get(key);
		// Returns "" both for an unknown key and for a stored result whose value is null.
		return result == null || result.getCheckRusltValue() == null ? "" : result.getCheckRusltValue();
	}

	/** 两次点击间隔小于800毫秒视为快速点击 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		// Example: clicks at 1000 ms and 1500 ms differ by 500, which is under 800, so the second
		// counts as fast. lastClickTime updates on every call, so taps every 700 ms all count as
		// fast.
		boolean fast = time - lastClickTime < 800;
		lastClickTime = time;
		return fast;
	}

	/** 会话标识，登录后保存在sp_user */
	public String getSessionIdInfo() {
		return getSharedPreferences("sp_user", Context.MODE_PRIVATE).getString("sessionid", null);
	}

	public String getProperty(String key) {
		return getSharedPreferences("app_config", Context.MODE_PRIVATE).getString(key, null);
	}

	public void setProperty(String key, String value) {
		// apply() writes to disk asynchronously, but a following getProperty in the same process
		// already sees the new value.
		getSharedPreferences("app_config", Context.MODE_PRIVATE).edit().putString(key, value).apply();
	}

	/** 加密保存手机号 */
	public void setMobileMsg(String mobile) {
		setProperty("mobile_yx", CyptoUtils.encode("mobile_yx", mobile));
	}

	public String getVersion() {
		return getVersionName();
	}

	public String getVersionName() {
		try {
			PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), 0);
			return info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return "unknown";
		}
	}

	/** 本机唯一标识，无设备号时用随机UUID */
	public String getSoftudidInfo(TelephonyManager tm) {
		// Once an id is stored, it is returned without asking the device again.
		String udid = getProperty("softudid");
		if (udid == null || udid.equals("")) {
			try {
				udid = tm.getDeviceId();
			} catch (Exception e) {
				udid = null;
			}
			if (udid == null || udid.equals("")) {
				// A random UUID with its dashes removed gives a 32-character hex id, which is
				// saved so it stays the same across runs.
				udid = UUID.randomUUID().toString().replace("-", "");
			}
			setProperty("softudid", udid);
		}
		return udid;
	}

	/** IMEI或MEID，ZTE的14位串补"0" */
	public String getPhoneImeiOrMeid(TelephonyManager tm, String brand) {
		String imei = getProperty("imei_or_meid");
		if (imei == null || imei.equals("")) {
			try {
				imei = tm.getDeviceId();
			} catch (Exception e) {
				imei = null;
			}
			if (imei == null) {
				return "";
			}
			// Example: a ZTE device returning 14 characters gets "0" appended to make 15. The
			// brand match ignores case, and the length is measured after trimming.
			if ("ZTE".equalsIgnoreCase(brand) && imei.trim().length() == 14) {
				imei += "0";
			}
			setProperty("imei_or_meid", imei);
		}
		// The value is uppercased when returned, not when stored.
		return imei.toUpperCase(Locale.getDefault());
	}

	public String getRilSerialNumber() {
		// This method never writes "ril_serialnumber" back, so without a cached value the getprop
		// command runs on every call. Only the first output line is used, and the result is null
		// if there is no output.
		String serialNumber = getProperty("ril_serialnumber");
		if (serialNumber == null || serialNumber.equals("")) {
			try {
				Process process = Runtime.getRuntime().exec("getprop ril.serialnumber");
				serialNumber = new BufferedReader(new InputStreamReader(process.getInputStream())).readLine();
				process.destroy();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return serialNumber;
	}

	public String getChannelcodeByCache() {
		return getProperty("channelcode");
	}

	public ProvinceCityCountry getProvinceCityCountry() {
		return provinceCityCountry;
	}

	public void setProvinceCityCountry(ProvinceCityCountry provinceCityCountry) {
		this.provinceCityCountry = provinceCityCountry;
	}

	public AddressInfo getAddressInfo() {
		return addressInfo;
	}

	public void setAddressInfo(AddressInfo addressInfo) {
		this.addressInfo = addressInfo;
	}

	/** 地区选择页选中的省市区 */
	public AddressInfo getSelectedAddress() {
		return addressInfo;
	}

	/** 检测项全部置空（手动检测页把已有结果的项当作已自动检测） */
	public static void resetCheckResults() {
		// Clearing the backing map also empties checkResults, which reads through it.
		phoneCheckResultMap.clear();
	}

	public void initPhoneCheckResult() {
		resetCheckResults();
		tempListCheckItem.clear();
	}

	/** 清除本次评估与下单数据 */
	public void clearAllData() {
		initPhoneCheckResult();
		clearOrderData();
		phoneMobie = new Mobile();
		phoneModel = phoneMobie;
		isStoreRecycle = false;
		isContainIPhone = false;
	}

	public void clearOrderData() {
		currentOrder = new Mobile();
		currentModel = new Mobile();
		addressInfo = null;
	}

	/** 清除缓存目录 */
	public void clearAppCache() {
		deleteDir(getCacheDir());
	}

	private void deleteDir(File dir) {
		// listFiles returns null for a non-directory or on an I/O error, which ends the recursion.
		File[] files = dir == null ? null : dir.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (f.isDirectory()) {
				// Contents are removed first because File.delete fails on a non-empty directory;
				// the cache root itself is kept.
				deleteDir(f);
			}
			f.delete();
		}
	}

	public ExchangeProduct getExchangeProductByCache(String key) {
		// Returns null when the file is missing or unreadable; a file holding another type throws
		// ClassCastException here.
		return (ExchangeProduct) readCache(key);
	}

	public void deleteExchangeProductByCache(String key) {
		// These four delete methods all just remove the named file from the app's files directory.
		deleteFile(key);
	}

	public void deleteModelPriceByCache(String key) {
		deleteFile(key);
	}

	public void deleteDataOneMapByCache(String key) {
		deleteFile(key);
	}

	public void deleteMobileByCache(String key) {
		deleteFile(key);
	}

	private Object readCache(String file) {
		File data = getFileStreamPath(file);
		if (!data.exists()) {
			return null;
		}
		ObjectInputStream in = null;
		try {
			in = new ObjectInputStream(new FileInputStream(data));
			// Reads the single object the file holds; any failure is logged and yields null, and
			// the stream is closed in finally.
			return in.readObject();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		} finally {
			try {
				if (in != null) in.close();
			} catch (Exception e) {
			}
		}
	}
}
