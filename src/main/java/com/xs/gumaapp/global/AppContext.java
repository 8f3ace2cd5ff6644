/*
 * Acts as the app-wide application object that holds login state and user settings, reads device
 * identifiers, caches serialized objects in private files, clears caches, and offers one method
 * per server call. Settings and session data go through PrefsStore by way of getPref, putPref and
 * removePrefs. onCreate installs the uncaught-exception handler and then restoreSession rebuilds
 * userId, loggedIn and hasSession from the stored userid and sessionid. Each server method makes a
 * fresh ParamBuilder, runs the caller's TreeMap through build(this, map) and posts it with a new
 * ApiClient; where it parses, a ResponseSuccess result turns the datainfo string into beans. Many
 * methods first test hasSession and return sessionExpiredResponse() with no request when it is
 * false; saveLogin turns that flag on and logout turns it off.
 */
package com.xs.gumaapp.global;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;

import com.xs.gumaapp.bean.CertificationModel;
import com.xs.gumaapp.bean.ConvertCPU;
import com.xs.gumaapp.bean.Manualoption;
import com.xs.gumaapp.bean.ManualoptionItem;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.bean.MobileInputMode;
import com.xs.gumaapp.bean.ModelBasicData;
import com.xs.gumaapp.bean.ModelPrice;
import com.xs.gumaapp.bean.MyAddress;
import com.xs.gumaapp.bean.MyOrder;
import com.xs.gumaapp.bean.MyOrderEvaluation;
import com.xs.gumaapp.bean.SeniorityModel;
import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.bean.UserWithdrawModel;
import com.yx.guma.tools.appupdate.VersionModel;
import com.xs.gumaapp.common.MethodsCompat;
import com.xs.gumaapp.common.OrderStateUtil;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.net.ApiClient;
import com.xs.gumaapp.tools.JsonUtil;
import com.xs.gumaapp.tools.PinyinUtil;
import com.xs.gumaapp.tools.StringTool;
import com.xs.gumaapp.tools.cache.CacheCleaner;
import com.xs.gumaapp.tools.cache.FileHelper;
import com.xs.gumaapp.tools.params.ParamBuilder;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Turns off the lint check for newer API calls across the whole class; the one explicit version
 * guard is isSdkAtLeast(8) in clearCache.
 */
@SuppressLint("NewApi")
public class AppContext extends Application{
	
	/**缓存过期时间（1小时）*/
	private static final int CACHE_EXPIRE_MS = 1000 * 60 * 60;
	
	/**
	 * Set from the stored userid in restoreSession or from the login response in saveLogin;
	 * getLoginUserId returns it and logout sets it back to null.
	 */
	private String userId = null;
	/**
	 * Public and writable by any caller; restoreSession, saveLogin and logout keep it in step with
	 * hasSession, and isLoggedIn reads it.
	 */
	public boolean loggedIn = false;
	/**
	 * Gate for the session-only server methods: while false they return sessionExpiredResponse()
	 * and send nothing. hasSessionCheck can switch it on from a stored sessionid but never
	 * switches it off; only logout does that.
	 */
	private boolean hasSession = false;
	//设置默认分页数量
	private String pageSize = "20"; 
	
	/**网络请求参数生成器*/
	protected ParamBuilder paramBuilder;
	
	/**用户头像地址（附加时间戳）*/
	private String pictToken;
	//首次启动标记
	private boolean firstStart = true;
	
	/**内存缓存*/
	private Hashtable<String, Object> memCache = new Hashtable<String, Object>();
	
	private Handler handler = new SessionHandler(this);
	
	/**当前选择的品牌和手机*/
	public static Mobile currentMobile;
	/**
	 * Static, so one selected brand and model is shared by every caller in the process; callers
	 * assign and read these fields directly.
	 */
	public static MobileBrand currentBrand;
	public static final int MODE_1 = 1;
	public static final int MODE_2 = 2;
	public static final int MODE_3 = 3;
	
	/**
	 * 创建请求。
	 */
	private static ApiClient newRequest(){
	    // Every server method gets its own ApiClient instance here instead of reusing one.
	    return new ApiClient();
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		//注册全局异常处理
		Thread.setDefaultUncaughtExceptionHandler(AppException.getAppExceptionHandler(this));
		// Application.onCreate runs before any activity starts, so the session flags are restored
		// from prefs before a session-gated method can be called.
		restoreSession();
	}
	
	/**
	 * 创建带有上下文的Handler
	 */
	public Handler createHandler(Context context) {
		// Returns a new handler bound to both this application and the given context on every
		// call; nothing here caches it.
		return new HandlerFactory(this, context);
	}
	
	private void restoreSession(){
		UserInfo u = getUserInfoFromPrefs();
		String sessionId = getPref("sessionid");
		// A stored user and a non-empty sessionid are both required. If either is missing,
		// clearSession removes userid, nick, pict and sessionid so no half-restored login
		// survives; for example, userid "42" with sessionid "" ends up logged out.
		if(u == null || sessionId == null || sessionId.equals("")){
			clearSession();
		}else{
			// Only the id is kept in memory; nick and pict stay in prefs and are read back through
			// getUserInfoFromPrefs.
			userId = u.getUserid();
			loggedIn = true;
			hasSession = true;
		}
	}
	
	public void setPageSize(String pageSize) {
		this.pageSize = pageSize;
	}

	public String getPageSize() {
		return pageSize;
	}

	public boolean hasPref(String key){
		// Loads the full Properties from PrefsStore and tests the key, so a key stored with an
		// empty value still counts as present.
		return getPrefs().containsKey(key);
	}
	public void setPrefs(Properties properties){
		// saveLogin passes a LoginTask here, so LoginTask must be a Properties subtype that
		// PrefsStore stores as a whole.
		PrefsStore.getInstance(this).set(properties);
	}
	public Properties getPrefs(){
		return PrefsStore.getInstance(this).get();
	}
	public void putPref(String name,String value){
		// Each accessor gets PrefsStore.getInstance(this), so all of them share whatever store
		// that singleton keeps.
		PrefsStore.getInstance(this).set(name, value);
	}
	public String getPref(String name){
		return PrefsStore.getInstance(this).get(name);
	}
	public void removePrefs(String... names){
		// Takes any number of keys, so logout can remove its four keys in one call.
		PrefsStore.getInstance(this).remove(names);
	}
	
	/**
	 * 获取手机udid
	 * @param tm
	 * @return
	 */
	public String getUdid(TelephonyManager tm){
		// Lookup order is the stored softudid, then the telephony device id, then a random UUID.
		// The first value found is stored, so every later call returns the same id until the pref
		// is removed.
		String udid = getPref("softudid");
		if (udid == null || udid.equals("")) {
		    udid = ((TelephonyManager) AppContext.this.getSystemService( Context.TELEPHONY_SERVICE)).getDeviceId();
		    if (udid == null || udid.equals("")) {
		    	// UUID.toString gives 36 characters with four hyphens; removing them leaves 32 hex
		    	// digits.
		    	udid = UUID.randomUUID().toString().replace("-", "");
		    }
		    putPref("softudid", udid);
		}
		return udid;
	}
	
	/**
	 * 获取手机IMEI/MEID
	 * @param tm
	 * @param mfr 厂商
	 * @return
	 */
	public String getImei(TelephonyManager tm,String mfr){
		// Stored under imei_or_meid only after a non-null read. A null device id is not stored, so
		// the next call asks the telephony service again.
		String imei = getPref("imei_or_meid");
		if (imei == null || imei.equals("")) {
			imei = ((TelephonyManager) AppContext.this.getSystemService(
					Context.TELEPHONY_SERVICE)).getDeviceId();
			// no id (the permission was refused): the callers read "" as "no IMEI"
			if (imei == null) {
				return "";
			}
			// Only for the single manufacturer string checked here: a trimmed id of 14 characters
			// gets "0" appended, giving 15. mfr is dereferenced, so callers must pass a non-null
			// value.
			if (mfr.equalsIgnoreCase("ZTE") && imei.trim().length() == 14) {
				imei+="0";
			}
		    putPref("imei_or_meid", imei);
		}
		// Uppercasing runs on every return, stored or fresh, so letters in the id always come back
		// upper case; the stored copy keeps the case the service gave.
		return imei.toUpperCase(Locale.getDefault());
	}
	
	public String getSerialNo(){
		String serial = null;
		try {
			  // The hidden SystemProperties class is reached through reflection. Passing the Class
			  // object as the receiver works because Method.invoke ignores the receiver for a
			  // static method.
			  Class<?> c =Class.forName("android.os.SystemProperties");
			  Method get =c.getMethod("get",String.class);
			  serial = (String)get.invoke(c,"ro.serialno");
			} catch (Exception e) {
				// Any reflection or invocation failure is printed and the method returns null.
				e.printStackTrace();
			}
		return serial;
	}
	/**
	 * 获取ril product code
	 * @return
	 */
	public String getRilProductCode(){
		// A non-empty ril_product_code pref is returned as is; otherwise the value comes from the
		// getprop command below and is returned without being written to prefs.
		String productCode = getPref("ril_product_code");
		if(productCode == null || productCode.equals("")){
			try {
				// Runs getprop in a child process and keeps only the first output line. readLine
				// gives null when nothing is printed, and on any exception the value read from
				// prefs (null or empty) is returned.
				Process process = Runtime.getRuntime().exec("getprop ril.product_code");
				InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
				productCode =  new BufferedReader(inputStreamReader).readLine();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return productCode;
	}
	
	/**
	 * 获取软件版本
	 * @param context
	 * @return
	 */
	public String getVersionName(Context context){
		String versionName = "";
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			// "unknown" is used only when the package lookup fails; on success versionName is
			// whatever the manifest declares, which can itself be null.
			versionName = "unknown";
			e.printStackTrace();
		}
		return versionName;
	 
	}
	
	/**
	 * 获取软件版本号
	 * @param context
	 * @return
	 */
	public int getVersionCode(Context context){
		int versionCode = 0;
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			versionCode = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// On a failed lookup the method returns 0, which callers cannot tell apart from a real
			// version code of 0.
			e.printStackTrace();
		}
		return versionCode;
	 
	}
	
	/**
	 * 获取ril serial number
	 * @return
	 */
	public String getRilSerialNumber(){
		// Same pattern as getRilProductCode: a non-empty pref wins, otherwise the first line of
		// getprop ril.serialnumber is returned and not stored.
		String serialNumber = getPref("ril_serialnumber");
		if(serialNumber == null || serialNumber.equals("")){
			try {
				Process process = Runtime.getRuntime().exec("getprop ril.serialnumber");
				InputStreamReader inputStreamReader = new InputStreamReader(process.getInputStream());
				serialNumber =  new BufferedReader(inputStreamReader).readLine();
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return serialNumber;
	}
	
	
	/**
	 * 获取头像地址（附加时间戳）
	 * @return
	 */
	public String getPictToken(){
		// Rebuilt when empty, null, or containing "null?", which is what setPictToken produces
		// when the pict string is the literal text "null". For example, a stored pict of a.jpg at
		// time 1000 gives a.jpg?1000.
		if(pictToken == null || pictToken.equals("") || pictToken.contains("null?")){
			String pict = getPref("pict");
			if(pict != null && !pict.equals("")){
				Calendar nowCal = Calendar.getInstance();
				// The timestamp is taken once. Later calls return the same string until
				// setPictToken or logout replaces it.
				pictToken = pict +"?" + nowCal.getTimeInMillis();
			}
		}
		return pictToken;
	}
	
	public void setPictToken(String pict,long millTimes){
		// A null or empty pict is stored as is with no timestamp, so the next getPictToken falls
		// back to rebuilding from the pict pref.
		if(pict != null && !pict.equals("")){
			pictToken = pict + "?" + millTimes;
		}else{
			pictToken = pict;
		}
	}
	
	/**是否是https登录方式，默认不使用*/
	public boolean isHttpsLogin(){
		String perf_httpslogin = getPref("perf_httpslogin");
		// An unset or empty pref means false; otherwise StringTool.toBool reads the "true"/"false"
		// text that setHttpsLogin writes.
		return StringTool.isEmpty(perf_httpslogin) ?false : StringTool.toBool(perf_httpslogin);
	}
	
	/**设置是否https方式登录*/
	public void setHttpsLogin(boolean httpsLogin){
		putPref("perf_httpslogin", String.valueOf(httpsLogin));
	}
	
	/**
	 * 是否首次启动
	 * 
	 * @return
	 */
	public boolean isFirstStart(){
		// Returns true only on the call that finds isFristStart unset, and writes "false" during
		// that same call. Every later call, in this run or a later one, returns false until
		// clearFirstStart removes the key. The key spelling has to stay identical in both methods.
		String firstStr = getPref("isFristStart");
		boolean first = false;
		if(StringTool.isEmpty(firstStr)){
			if (firstStart) {
				first = true;
			}
			putPref("isFristStart", "false");
		}
		return first;
	}
	/**
	 * 是否已弹出说明
	 * @return
	 */
	public boolean isAuthMsgChecked() {
		// Any non-empty stored value counts as checked; setAuthMsgChecked stores "sure".
		return StringTool.isNotEmpty(getPref("auto_check_auth_msg"))?true:false;
	}
	/**
	 * 选中弹出框说明
	 */
	public void setAuthMsgChecked() {
		putPref("auto_check_auth_msg", "sure");
	}
	/**
	 * 清除首次启动标记
	 * 
	 */
	public void clearFirstStart(){
		// Removing the key makes the next isFirstStart call return true again.
		removePrefs("isFristStart");
	}
	
	/** 是否允许图片*/
	public boolean isLoadImage(){
		String perf_loadimage = getPref("perf_loadimage");
		//默认是加载的
		return StringTool.isEmpty(perf_loadimage) ?true : StringTool.toBool(perf_loadimage);
	}
	
	/** 设置是否允许图片*/
	public void setLoadImage(boolean b){
		putPref("perf_loadimage", String.valueOf(b));
	}
	
	/** 设置是否声音提示*/
	public void setVoice(boolean b){
		putPref("perf_voice", String.valueOf(b));
	}	
	
	/** 是否启动检查版本 默认自动检查版本*/
	public boolean isCheckUp(){
		String perf_checkup = getPref("perf_checkup");
		// Defaults to true when unset, so the version check runs until setCheckUp(false) is
		// stored.
		return StringTool.isEmpty(perf_checkup) ?true : StringTool.toBool(perf_checkup);
	}
	
	/** 设置是否启动版本检查*/
	public void setCheckUp(boolean b){
		putPref("perf_checkup", String.valueOf(b));
	}
	
	/** 铃声模式是否为正常*/
	public boolean isRingerNormal(){
		// A fresh AUDIO_SERVICE lookup on each call; silent and vibrate modes both count as not
		// normal.
		return ((AudioManager) AppContext.this.getSystemService(
				Context.AUDIO_SERVICE)).getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
	}
	/**是否响铃(声音)*/	
	public boolean isRingAudible(){
		// Both conditions are required: the system ringer must be in normal mode and the
		// perf_voice setting must be on, which it is by default.
		return isRingerNormal() && isVoice();
		
	}
	
	/** 是否接收推送通知*/
	public boolean isReceiveNotice(){
		String receiveNotice = getPref("perf_receivenotice");
		// Defaults to true when unset, like the other notification and sound settings.
		return StringTool.isEmpty(receiveNotice) ?true : StringTool.toBool(receiveNotice);
	}
	
	/** 设置是否接收推送通知*/
	public void setReceiveNotice(boolean b){
		putPref("perf_receivenotice", String.valueOf(b));
	}
	
	/** 是否声音提示*/
	public boolean isVoice(){
		String perf_voice = getPref("perf_voice");
		// Defaults to true when unset; setVoice writes the value as "true"/"false".
		return StringTool.isEmpty(perf_voice) ? true :StringTool.toBool(perf_voice);
	}
	
	/**
	 * 网络是否连接
	 * 
	 * @return
	 */
	public boolean isNetworkConnected() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		// A network that is still connecting also counts, so true does not promise that a request
		// will get through.
		return ni != null && ni.isConnectedOrConnecting();
	}
	
	/**
	 * 返回当前网络类型
	 * 
	 * @return 0：无网络 1：WIFI网络 2：WAP网络 3：NET网络
	 */
	public int getNetworkType() {
		// Example results: no active network gives 0; WiFi gives 1; mobile whose extra info equals
		// the one APN literal compared (case-insensitive) gives 3; mobile with any other non-empty
		// extra info gives 2. Mobile with empty extra info and all other network types stay 0.
		int netType = 0;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni = cm.getActiveNetworkInfo();
		if (ni == null) {
			return netType;
		}
		int nType = ni.getType();
		if (nType == ConnectivityManager.TYPE_MOBILE) {
			String extraInfo = ni.getExtraInfo();
			if (!StringTool.isEmpty(extraInfo)) {
				// toLowerCase uses the default locale before the exact comparison.
				if (extraInfo.toLowerCase().equals("cmnet")) {
					netType = 3;
				} else {
					netType = 2;
				}
			}
		} else if (nType == ConnectivityManager.TYPE_WIFI) {
			netType = 1;
		}
		return netType;
	}
	
	/** 检查当前SDK版本是否支持sdkVer版本 */
	public static boolean isSdkAtLeast(int sdkVer) {
		// Compares against the running device's API level; clearCache passes 8 before touching the
		// external cache directory.
		return Build.VERSION.SDK_INT >= sdkVer;
	}
	
	/** 获得unique id */
	public String getUniqueId(){
		// A random UUID with its hyphens kept (36 characters), created once and then stored under
		// APP_UNIQUEID. Unlike getUdid, it never asks the telephony service.
		String uid = getPref("APP_UNIQUEID");
		if (StringTool.isEmpty(uid)) {
			uid = UUID.randomUUID().toString();
			putPref("APP_UNIQUEID", uid);
		}
		return uid;
	}
	
	/**
	 * 获取当前的包信息
	 * @return PackageInfo
	 */
	public PackageInfo getPackageInfoSafe(){
		PackageInfo info = null;
		try {
			info = this.getPackageManager().getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace(System.err);
		}
		// Never returns null: if the lookup fails, a new PackageInfo with Java default field
		// values (null strings, zero numbers) is returned instead.
		return info == null ? new PackageInfo() : info;
	}
	
	/** 检查对象序列化缓存是否存在*/
	public boolean hasSavedObject(String key) {
		// Fully deserializes the file just to test it. A present but unreadable file therefore
		// counts as absent, and an InvalidClassException also deletes the file through readObject.
		Object o = readObject(key);
		return o != null;
	}
	
	/**
	 * 保存对象，未压缩
	 * @param ser
	 * @param file
	 */
	public boolean saveObject(Serializable ser, String file) {
		// Writes with MODE_PRIVATE, which replaces any file of that name. Returns true only after
		// both writeObject and flush succeed; any exception is printed and returns false.
		boolean savoSucess = false;
		FileOutputStream fos = null;
		ObjectOutputStream oos = null;
		try {
			fos = openFileOutput(file, MODE_PRIVATE);
			oos = new ObjectOutputStream(fos);
			oos.writeObject(ser);
			oos.flush();
			savoSucess = true;
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			try {
				// Each close has its own try, so a failure closing one stream, or a stream that
				// was never opened, still lets the other close run.
				oos.close();
			} catch (Exception e) {
			}
			try {
				fos.close();
			} catch (Exception e) {
			}
		}
		return savoSucess;
	}
	
	public Serializable readObject(String file) {
		// Returns null for a missing file, a failed read, or a stored null; callers cannot tell
		// these cases apart.
		if (!fileExists(file))
			return null;
		Serializable ser = null;
		FileInputStream fis = null;
		ObjectInputStream ois = null;
		try {
			fis = openFileInput(file);
			ois = new ObjectInputStream(fis);
			// The file is opened from the same private directory that saveObject writes to and
			// fileExists checks.
			ser = (Serializable) ois.readObject();
		} catch (FileNotFoundException e) {
		} catch (Exception e) {
			e.printStackTrace();
			// 反序列化失败 - 删除缓存文件
			if (e instanceof InvalidClassException) {
				File data = getFileStreamPath(file);
				data.delete();
			}
		} finally {
			try {
				ois.close();
			} catch (Exception e) {
			}
			try {
				fis.close();
			} catch (Exception e) {
			}
		}
		return ser;
	}
	
	/** 判断缓存数据是否可读 */
	private boolean fileExists(String file) {
		// Resolves the name inside the app's private files directory, the same location
		// openFileInput reads from.
		String path = getFileStreamPath(file).getAbsolutePath();
		File f = new File(path);
		return f.exists();
	}
	
	/** 判断缓存是否过期或不存在 */
	public boolean isCacheExpired(String file) {
		File f = getFileStreamPath(file);
		// Example: a file last modified 90 minutes ago is 5,400,000 ms old, more than 3,600,000,
		// so it is expired; at 30 minutes it is not. A missing file counts as expired through the
		// second branch.
		if (f.exists() && (System.currentTimeMillis() - f.lastModified()) > CACHE_EXPIRE_MS) {
			return true;
		} else if (!f.exists()) {
			return true;
		}
		return false;
	}
	
	public String getSessionId(){
		// Read from prefs on each call, independent of the in-memory hasSession flag.
		return getPref("sessionid");
	}
	
	public ResponseMessageData<?> sessionExpiredResponse(){
		// Built locally with result SessionErr and a fixed message, so session-gated methods can
		// return it with no network call; callers recognise it by getResult().
		ResponseMessageData<?> rmd = new ResponseMessageData<Object>();
		rmd.setResult("SessionErr");
		rmd.setMsg("\u8bf7\u91cd\u65b0\u767b\u5f55");
		return rmd;
	}
	
	/*****************************************user*******************************************/
	/**
	 * 登录
	 * @param map
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> login(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		// The built map is what gets sent. The caller's map is read again afterwards for mobile
		// and passwd, so both keys must be present in it.
		TreeMap<String, String> signedMap = paramBuilder.build(this,map);
		UserInfo userinfo = new UserInfo();
		String methodURL = URLs.USER_LOGIN_REGULAR;
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(this, ApiClient.POST, methodURL, signedMap).getResponseData();
		String result = rmd.getResult();
		// Only ResponseSuccess leads to parsing and saving. Any other result is returned
		// untouched, with datainfo still the raw string.
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			JSONObject dataJSONObject = JsonUtil.toJsonObject(rmd.getDatainfo());
			try {
				// Expects datainfo of the form {"user":{"userid":<int>,"nick":..,"pict":..}}.
				// userid is read as an int and turned back into text, e.g. 42 becomes "42". A
				// missing key throws JSONException, rethrown as AppException.json before saveLogin
				// runs, so login state stays unchanged.
				JSONObject userJSONObject = (JSONObject) dataJSONObject.get("user");
				int userid = userJSONObject.getInt("userid");
				String nick = (String)userJSONObject.get("nick");
				String pict = (String)userJSONObject.get("pict");
				userinfo.setUserid(String.valueOf(userid));
				userinfo.setNick(nick);
				userinfo.setPict(pict);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
			
			// Stores the login using the passwd the caller put in the request map.
			saveLogin(userinfo,rmd,map.get("mobile"),map.get("passwd"));
		}
		// On success, datainfo stays the raw JSON string; only fastLogin replaces it with the
		// parsed UserInfo.
		return rmd;
	}
	
	/**快速登录
	 * @param map
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> fastLogin(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		TreeMap<String, String> signedMap = paramBuilder.build(this,map);
		UserInfo userinfo = new UserInfo();
		String methodURL = URLs.USER_LOGIN_FAST;
		ResponseMessageData rmd = newRequest().request(this, ApiClient.POST, methodURL, signedMap).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			//登录返回的密码
			JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
			try {
				// Besides the user object, the response must have top-level exist and passwd
				// strings. The password saved by saveLogin is the one the server returned, not one
				// from the caller.
				String exist = dataJSONObject.getString("exist");
				String passwd = dataJSONObject.getString("passwd");
				JSONObject userJSONObject = (JSONObject) dataJSONObject.get("user");
				int userid = userJSONObject.getInt("userid");
				String nick = (String)userJSONObject.get("nick");
				String pict = (String)userJSONObject.get("pict");
				userinfo.setUserid(String.valueOf(userid));
				userinfo.setNick(nick);
				userinfo.setPict(pict);
				userinfo.setExist(exist);
				userinfo.setPassword(passwd);
				// Unlike login, datainfo becomes the UserInfo here, so callers cast it instead of
				// parsing JSON.
				rmd.setDatainfo(userinfo);
				// Runs inside the try, so a JSON failure in any earlier read leaves login state
				// untouched.
				saveLogin(userinfo,rmd,map.get("mobile"),dataJSONObject.getString("passwd"));
				
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 * 发送手机验证码
	 * @param map
	 * @return
	 * @throws AppException 
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> sendSmsCode(TreeMap<String, String> map) throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		ResponseMessageData<String> rmd = null;
		String methodURL = URLs.USER_SEND_SMSCODE;
		// Pass-through call with no session check, so it works while logged out; the response
		// comes back unparsed.
		rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		return rmd;
	}
	
	/**
	 * 验证码检测
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> checkCode(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_CHECKCODE;
		// Unparsed pass-through with no session check; the caller reads the result code and
		// message directly.
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		return rmd;
	}
	/**
	 * 注册
	 * @param map
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> register(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_REGISTER;
		// Registration does not log in: no session fields or prefs change, even on
		// ResponseSuccess.
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		return rmd;
	}
	/**
	 * 重置登陆密码
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> resetLoginPassword(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_MODIFY_RESETLOGINPASSWORD;
		// No session check, so this works during a forgotten-password flow; the response is
		// returned as is.
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		return rmd;
	}
	/**
	 * 重置支付密码
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> resetDealPassword(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_MODIFY_RESETDEALPASSWORD;
		// Unparsed pass-through with no session check, like resetLoginPassword.
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		return rmd;
	}
	/**
	 * 修改会员昵称
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> modifyNick(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_MODIFY_NICK;
		// No hasSession gate here, unlike the order and address calls; the stored nick pref is not
		// updated by this method.
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		return rmd;
	}
	/**
	 * 头像修改
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> modifyPict(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_MODIFY_PICT;
		ResponseMessageData rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
			try {
				UserInfo userinfo = new UserInfo();
				// When JsonUtil returns null, an empty UserInfo with no pict is still set as
				// datainfo instead of raising an error.
				if(dataJSONObject != null){
					userinfo.setPict(dataJSONObject.getString("pict"));
				}
				// pictToken and the pict pref are left unchanged; callers that want the new
				// picture shown must call setPictToken themselves.
				rmd.setDatainfo(userinfo);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	/**
	 * 更换绑定手机
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> modifyMobile(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_MODIFY_MOBILE;
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			JSONObject dataJSONObject = JsonUtil.toJsonObject(rmd.getDatainfo());
			try {
				// On success, datainfo is replaced by the flag string alone; a missing flag key
				// throws and is rethrown as AppException.json.
				rmd.setDatainfo(dataJSONObject.getString("flag"));
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/***
	 * 修改登录密码
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> modifyLoginPassword(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_MODIFY_LOGINPASSWORD;
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		// No session check and no parsing; the response is returned exactly as received.
		return rmd;
	}
	/***
	 * 修改支付密码
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> modifyDealPassword(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_MODIFY_DEALPASSWORD;
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		// Same unparsed, ungated pattern as modifyLoginPassword.
		return rmd;
	}
	
	/**
	 * 获取我的订单列表
	 * @param map
	 * @param orderid 分页使用的订单号
	 * @param refresh 是否刷新（刷新时不传orderid）
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getOrderList(TreeMap<String, String> map,String orderid,boolean refresh)throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			// pagesize is put into the caller's own map, so the caller sees that change after the
			// call.
			map.put("pagesize", pageSize);
			// Refresh removes orderid to fetch the first page. Otherwise a non-empty orderid
			// becomes the paging cursor, and an empty one leaves any orderid already in the map.
			if(refresh){
				map.remove("orderid");
			}else if(orderid != null && !orderid.equals("")){
				map.put("orderid",orderid);
			}
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.GET_ORDERLIST;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				// An absent or unparseable array gives an empty list rather than an error; a
				// single missing key in any entry aborts the whole list.
				JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
				try {
					List<MyOrder> myOrderList = new ArrayList<MyOrder>();
					if(dataJSONArray != null){
						for(int i = 0;i < dataJSONArray.length();i++){
							JSONObject dataJSONObject = dataJSONArray.getJSONObject(i);
							MyOrder myOrder = new MyOrder();
							myOrder.setName(dataJSONObject.getString("name"));
							myOrder.setOrderid(dataJSONObject.getString("orderid"));
							myOrder.setState(dataJSONObject.getString("state"));
							myOrder.setCreatetime(dataJSONObject.getString("createtime"));
							myOrder.setPict(dataJSONObject.getString("pict"));
							myOrder.setPrice(dataJSONObject.getString("price"));
							myOrder.setRemark(dataJSONObject.getString("remark"));
							//设置订单状态中文代码
							myOrder.setStateCh(OrderStateUtil.getOrderStateCh(dataJSONObject.getString("state")));
							//方式
							myOrder.setMethod(dataJSONObject.getString("method"));
							//订单号
							myOrder.setOrderid(dataJSONObject.getString("orderid"));
							//扫描码
							myOrder.setScancode(dataJSONObject.getString("scancode"));
							//检测码
							myOrder.setCheckid(dataJSONObject.getString("checkid"));
							//ISRATING
							myOrder.setIsrating(dataJSONObject.getString("israting"));
							String param = dataJSONObject.getString("param");
							//暂时把{}都去掉
							param = param.replace("{", "").replace("}", "").replace(",", " ").replace("\"", "");
							myOrder.setParam(param);
							myOrderList.add(myOrder);
						}
					}
					rmd.setDatainfo(myOrderList);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	/**
	 * 创建订单
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> createOrder(TreeMap<String, String> map)throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			// Gated on hasSession; the generic expired response is cast to the String-typed
			// response used by this method.
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.GET_ORDERCREATE;
			rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			// On success, datainfo becomes the orderid string; on UnknownErr it becomes the flag
			// string. Callers must check getResult before using datainfo, and any other result
			// keeps the raw string.
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONObject dataJSONObject = JsonUtil.toJsonObject(rmd.getDatainfo());
				// If JsonUtil returns null, datainfo stays the raw server string even on success.
				if(dataJSONObject != null){
					try {
						rmd.setDatainfo(dataJSONObject.getString("orderid"));
					} catch (JSONException e) {
						e.printStackTrace();
						throw AppException.json(e);
					}
				}
			}else if(result != null && !result.equals("") && result.equals("UnknownErr")){
				JSONObject dataJSONObject = JsonUtil.toJsonObject(rmd.getDatainfo());
				if(dataJSONObject != null){
					try {
						rmd.setDatainfo(dataJSONObject.getString("flag"));
					} catch (JSONException e) {
						e.printStackTrace();
						throw AppException.json(e);
					}
				}
			}
		}
		
		return rmd;
	}
	
	/**
	 * 更新订单
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> updateOrder(TreeMap<String, String> map)throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
				paramBuilder = new ParamBuilder();
				map = paramBuilder.build(this,map);
				String methodURL = URLs.GET_ORDERUPDATE;
				// Gated on hasSession; on any result the response is returned without parsing
				// datainfo.
				rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
				String result = rmd.getResult();
				if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
					rmd.setMsg(rmd.getMsg());
				}
		}
		return rmd;
	}
	
	
	/**
	 * 搜索查看手机列表信息
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings({ "unchecked" })
	public ResponseMessageData<?> searchPhoneList(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.GET_SEARCH_PHONELIST;
		// Takes the raw response body instead of getResponseData and rebuilds the brand and model
		// structure by cutting strings before any JSON parsing.
		String json = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseString();
        // The response object is filled by hand. When the body lacks ResponseSuccess, result and
        // datainfo are both left unset.
        ResponseMessageData<List<Mobile>> rmd = new ResponseMessageData<List<Mobile>>();
        String mResult = "";
        String mSubList = "";
        String firSubString = "{\"brandname\":";
        String endSubString = "}]";
        // A plain substring test on the whole body, so that word appearing anywhere in the text
        // counts as success.
        if(json.contains("ResponseSuccess")){
        	mResult = "ResponseSuccess";
            rmd.setResult(mResult);
        	List<Mobile> mList = new ArrayList<Mobile>();
        	//datainfo里面无数据
        	if(json.contains("\"datainfo\":\"\"")){
        		rmd.setDatainfo(mList);
        	}else{
        		String firStr = "\"datainfo\":[";
        		int firIndex = json.indexOf(firStr);
        		int endIndex = json.lastIndexOf(endSubString);
        		// Keeps the text from the start of "datainfo":[ up to, but not including, the last
        		// }] in the body.
        		String subStr = json.substring(firIndex, endIndex);
        		// Splitting on the brandname key gives one piece per brand. The first piece holds
        		// the text before the first brand, still contains datainfo, and is skipped by the
        		// check below.
        		String[] mobileBrand = subStr.split("\"brandname\":");
        		try {
        			for(int j = 0;j < mobileBrand.length;j++){
        				// Puts back the {"brandname": prefix that the split removed.
        				String mBrandStr = firSubString + mobileBrand[j];
        				if(!mBrandStr.contains("datainfo") ){
        					String brandStr = mBrandStr.replace(" ", "");
        					String l = brandStr.substring(brandStr.length() - 3);
        					// If the piece, with spaces removed, ends with },{ (the separator
        					// before the next brand), everything from its last },{ onward is cut
        					// off.
        					if(l.indexOf("},{") != -1){
        						int s = mBrandStr.lastIndexOf("},{");
        						mBrandStr = mBrandStr.substring(0,s);
        					}
        					// The brand header runs from the prefix up to the "sublist" key; the
        					// rest, with that key removed, is the text of the model array.
        					String mBrandString = mBrandStr.substring(mBrandStr.indexOf(firSubString), 
        							mBrandStr.indexOf("\"sublist\""));
        					mSubList = mBrandStr.replace(mBrandString, "").replace("\"sublist\":", "");
        					String finalSubList = mSubList.replace(" ", "");
        					//补全结尾的括号
        					String la = finalSubList.substring( finalSubList.length()- 5);
        					// Closing brackets are restored by looking at the last five non-space
        					// characters: with no }] there, }]}] is appended; with }] but no }]}],
        					// one }] is appended; with }]}] nothing changes.
        					if(la.indexOf("}]") == -1){
        						mSubList = mSubList + "}]}]";
        					}else if(la.indexOf("}]}]") == -1){
        						mSubList = mSubList + "}]";
        					}
        					String mBStr = mBrandString.replace(" ", "");
        					String cs = mBStr.substring( mBStr.length()- 1);
        					// A header ending in a comma once spaces are removed loses that comma
        					// and gains }, turning ...,"brandlogo":"x", into ...,"brandlogo":"x"}.
        					if(cs.equals(",")){
        						mBrandString = mBrandString.substring(0, mBrandString.lastIndexOf(","))+"}";
        					}
        					JSONObject brandJsonObject = JsonUtil.toJsonObject(mBrandString);
        					String mBrandName = brandJsonObject.getString("brandname");
        					String mBrandid = brandJsonObject.getString("brandid");
        					String mBrandlogo = brandJsonObject.getString("brandlogo");
        					MobileBrand mBrand = new MobileBrand();
        					mBrand.setBrandid(mBrandid);
        					mBrand.setBrandname(mBrandName);
        					mBrand.setBrandlogo(mBrandlogo);
        					mBrand.setMobileStr(mSubList);
        					List<Mobile> mobile = new ArrayList<Mobile>();
        					// The repaired sublist text is parsed as a JSON array of model
        					// objects.
        					JSONArray jsonArray = JsonUtil.toJsonArray(mBrand.getMobileStr());
        					for (int i = 0; i < jsonArray.length(); i++) {
        					       Mobile m = new Mobile();
        					       JSONObject jsonObj = (JSONObject) jsonArray.get(i);
        					       String jsonObjString = jsonObj.toString();
        					       String modelname = null;
        					       String insplit = null;
        					       String systemtype = null;
        					       String modelid = null;
        					       String modellogo = null;
        					       // Each optional model field is read only when its key name
        					       // appears in the object's JSON text; otherwise it stays null.
        					       if(jsonObjString.contains("modelname")){
        					    	   modelname = jsonObj.getString("modelname");
        					       }
        					       if(jsonObjString.contains("insplit")){
        					    	   insplit = jsonObj.getString("insplit");
        					       }
         					       if(jsonObjString.contains("systemtype")){
        					    	   systemtype = jsonObj.getString("systemtype");
        					       }
        					       if(jsonObjString.contains("modelid")){
        					    	   modelid = jsonObj.getString("modelid");
        					       }
        					       if(jsonObjString.contains("modellogo")){
        					    	   modellogo = jsonObj.getString("modellogo");
        					       }
        					       m.setModelname(modelname);
        					       m.setModellogo(modellogo);
        					       m.setInsplit(insplit);
        					       m.setSystemtype(systemtype);
        					       m.setModelid(modelid);
        					       // Brand id and name are copied onto every model, so each item
        					       // in the flat result still carries its brand.
        					       m.setBrandid(mBrandid);
        					       m.setBrandname(mBrandName);
        					       // Each model goes into a per-brand list and into mList; only
        					       // mList, flat across all brands, is set on the response.
        					       mobile.add(m);
        					       //输入方式
        					       List<MobileInputMode> inputmodeList = new ArrayList<MobileInputMode>();
        					       // Input modes are optional per model, but every mode needs all
        					       // five keys; one missing key throws and aborts the whole
        					       // search.
        					       if(jsonObjString.contains("inputmode")){
        					    	   JSONArray jsonArrayObj = jsonObj.getJSONArray("inputmode");
        					    	   for (int k = 0; k < jsonArrayObj.length(); k++) {
        					    		   JSONObject jsonObjo = (JSONObject) jsonArrayObj.get(k);
        					    		   String type = jsonObjo.getString("type");
        					    		   String placeholder = jsonObjo.getString("placeholder");
        					    		   String findinfo = jsonObjo.getString("findinfo");
        					    		   String regular = jsonObjo.getString("regular");
        					    		   String maxlength = jsonObjo.getString("maxlength");
        					    		   MobileInputMode minputmode = new MobileInputMode();
        					    		   minputmode.setType(type);
        					    		   minputmode.setPlaceholder(placeholder);
        					    		   minputmode.setFindinfo(findinfo);
        					    		   minputmode.setRegular(regular);
        					    		   minputmode.setMaxlength(maxlength);
        					    		   inputmodeList.add(minputmode);
        					    	   }
        					       }
        					       m.setInputmode(inputmodeList);
        					       mList.add(m);
        					}
        				}
        			}
        		} catch (JSONException e) {
    				e.printStackTrace();
    				// A JSON error anywhere, even in one brand, discards all parsed brands and
    				// surfaces as AppException.json.
    				throw AppException.json(e);
    			}
        		
        		rmd.setDatainfo(mList);
        	}
        }
		return rmd;
		
	}
	
	/**
	 * 获取手机品牌
	 * @return
	 * @throws AppException 
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getBrandList(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.GET_BRANDLIST;
		ResponseMessageData rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			List<MobileBrand> mobileBrandList = new ArrayList<MobileBrand>();
			Object datainfo = rmd.getDatainfo();
			// A null or empty datainfo returns an empty list at once without parsing.
			if(datainfo == null || ((String) datainfo).equals("")){
				rmd.setDatainfo(mobileBrandList);
				return rmd;
			}
			JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
			// The TreeMap is keyed by the pinyin of each brand name, so brands come out in
			// alphabetical order; two brands with the same pinyin keep only the later one.
			Map<String, MobileBrand> brandNameMap = new TreeMap<String, MobileBrand>();
			try {
				for(int i = 0;i < dataJSONArray.length();i++){
					MobileBrand mobileBrand = new MobileBrand();
					JSONObject brandJsonObject = (JSONObject) dataJSONArray.get(i);
					String mBrandName = brandJsonObject.getString("brandname");
					String mBrandid = brandJsonObject.getString("brandid");
					String mBrandlogo = brandJsonObject.getString("brandlogo");
					mobileBrand.setBrandname(mBrandName);
					mobileBrand.setBrandid(mBrandid);
					mobileBrand.setBrandlogo(mBrandlogo);
					//字母分组
					String brandNameString = PinyinUtil.toPinyin(mBrandName, true);
		        	// The first character of the pinyin becomes the alpha group letter used for
		        	// section headers.
		        	String alpha = brandNameString.substring(0, 1);
		        	mobileBrand.setAlpha(alpha);
		        	brandNameMap.put(brandNameString, mobileBrand);
				}
				// Iterating the TreeMap in key order fills the result list already sorted.
				for (Map.Entry<String, MobileBrand> entry : brandNameMap.entrySet()) {  
				    mobileBrandList.add(entry.getValue());
				} 
				rmd.setDatainfo(mobileBrandList);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 * 获取手机选填信息数据
	 * @return
	 * @throws AppException 
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getManualOption(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.GET_MANUALOPTION;
		ResponseMessageData rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			// No session check; the parsed array is used without a null test.
			JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
			try {
				List<Manualoption> mManualoptionList = new ArrayList<Manualoption>();
				for(int i = 0;i < dataJSONArray.length();i++){
					Manualoption manualoption = new Manualoption();
					JSONObject brandJsonObject = (JSONObject) dataJSONArray.get(i);
					String disname = brandJsonObject.getString("disname");
					String checkname = brandJsonObject.getString("checkname");
					String multsel = brandJsonObject.getString("multsel");
					String needtest = brandJsonObject.getString("needtest");
					manualoption.setDisname(disname);
					manualoption.setCheckname(checkname);
					manualoption.setMultsel(multsel);
					manualoption.setNeedtest(needtest);
					List<ManualoptionItem> manualoptionItemList = new ArrayList<ManualoptionItem>();
					// Each option holds a value array of vdisname/vlevelname pairs that become
					// ManualoptionItems; every key is required.
					JSONArray mValueJSONArray = brandJsonObject.getJSONArray("value");
					for(int j = 0;j < mValueJSONArray.length();j++){
						ManualoptionItem mManualoptionItem = new ManualoptionItem();
						JSONObject mValueJsonObject = (JSONObject)mValueJSONArray.get(j);
						String vdisname = mValueJsonObject.getString("vdisname");
						String vlevelname = mValueJsonObject.getString("vlevelname");
						mManualoptionItem.setVdisname(vdisname);
						mManualoptionItem.setVlevelname(vlevelname);
						manualoptionItemList.add(mManualoptionItem);
					}
					manualoption.setManualoptionItemList(manualoptionItemList);
					mManualoptionList.add(manualoption);
				}
				rmd.setDatainfo(mManualoptionList);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 * 获取收货地址列表
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getAddressList(TreeMap<String, String> map)throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_ADDRESS_LIST;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				// Gated on hasSession; a null or unparseable array gives an empty address list.
				JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
				try {
					List<MyAddress> myAddressList = new ArrayList<MyAddress>();
					if(dataJSONArray != null){
						for(int i = 0;i < dataJSONArray.length();i++){
							MyAddress myAddress = new MyAddress();
							JSONObject dataJsonObject = (JSONObject) dataJSONArray.get(i);
							String addrid = dataJsonObject.getString("addrid");
							String receiver = dataJsonObject.getString("receiver");
							String mobile = dataJsonObject.getString("mobile");
							String country = dataJsonObject.getString("country");
							String additional = dataJsonObject.getString("additional");
							String postal = dataJsonObject.getString("postal");
							String level = dataJsonObject.getString("level");
							myAddress.setAddrid(addrid);
							myAddress.setReceiver(receiver);
							myAddress.setMobile(mobile);
							myAddress.setCountry(country);
							myAddress.setAdditional(additional);
							myAddress.setPostal(postal);
							myAddress.setLevel(level);
							myAddressList.add(myAddress);
						}
					}
					rmd.setDatainfo(myAddressList);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	
	/**
	 * 获取默认收货地址
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getDefaultAddress()throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			// Starts from an empty map, so only what ParamBuilder.build adds is sent.
			TreeMap<String, String> map = new TreeMap<String, String>();
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_DEFAULT_ADDRESS;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
				try {
					MyAddress myAddress = new MyAddress();
					if(dataJSONArray != null){
						// Every array entry writes into the same MyAddress, so with several
						// entries the last one wins; an empty or null array returns an address
						// with every field unset.
						for(int i = 0;i < dataJSONArray.length();i++){
							JSONObject dataJsonObject = (JSONObject) dataJSONArray.get(i);
							String addrid = dataJsonObject.getString("addrid");
							String receiver = dataJsonObject.getString("receiver");
							String mobile = dataJsonObject.getString("mobile");
							String country = dataJsonObject.getString("country");
							String additional = dataJsonObject.getString("additional");
							String postal = dataJsonObject.getString("postal");
							String level = dataJsonObject.getString("level");
							myAddress.setAddrid(addrid);
							myAddress.setReceiver(receiver);
							myAddress.setMobile(mobile);
							myAddress.setCountry(country);
							myAddress.setAdditional(additional);
							myAddress.setPostal(postal);
							myAddress.setLevel(level);
						}
					}
					rmd.setDatainfo(myAddress);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	
	/**
	 * 创建收货地址
	 * 
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> createAddress(TreeMap<String, String> map)throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_ADDRESS_CREATE;
			// Gated on hasSession; the response is returned unparsed.
			rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				rmd.setMsg(rmd.getMsg());
			}
		}
		return rmd;
	}
	
	/**
	 * 根据收获地址编号刷新收获地址信息(通用接口)
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> updateAddress(TreeMap<String, String> map)throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_ADDRESS_UPDATE;
			// Same gated, unparsed pattern as createAddress.
			rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				rmd.setMsg(rmd.getMsg());
			}
		}
		return rmd;
	}
	
	/**
	 * 根据订单编号获取订单详情
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getOrderInfo(TreeMap<String, String> map)throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.GET_ORDERINFO;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				// Every listed key must be present; one missing key aborts with AppException.json.
				JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
				MyOrder myOrder = new MyOrder();
				try {
					myOrder.setOrderid(dataJSONObject.getString("orderid"));
					myOrder.setCheckid(dataJSONObject.getString("checkid"));
					myOrder.setScancode(dataJSONObject.getString("scancode"));
					myOrder.setName(dataJSONObject.getString("name"));
					myOrder.setPict(dataJSONObject.getString("pict"));
					myOrder.setParam(dataJSONObject.getString("param"));
					//订单状态
					myOrder.setState(dataJSONObject.getString("state"));
					//订单状态中文代码
					myOrder.setStateCh(OrderStateUtil.getOrderStateCh(dataJSONObject.getString("state")));
					myOrder.setPrice(dataJSONObject.getString("price"));
					myOrder.setMethod(dataJSONObject.getString("method"));
					myOrder.setRemark(dataJSONObject.getString("remark"));
					myOrder.setCreatetime(dataJSONObject.getString("createtime"));
					myOrder.setIsrating(dataJSONObject.getString("israting"));
					//取消原因
					myOrder.setCancelremark(dataJSONObject.getString("cancelremark"));
					//关闭/退单原因
					myOrder.setCloseremark(dataJSONObject.getString("closeremark"));
					// evaluation holds nested JSON text, and only a non-empty one becomes a
					// MyOrderEvaluation.
					String evaluation = dataJSONObject.getString("evaluation");
					if(evaluation != null && !evaluation.equals("")){
						MyOrderEvaluation  myOrderEvaluation = new MyOrderEvaluation();
						JSONObject evaluationJsonObject = JsonUtil.toJsonObject(evaluation);
						myOrderEvaluation.setContent(evaluationJsonObject.getString("content"));
						myOrderEvaluation.setCourierlevel(evaluationJsonObject.getString("courierlevel"));
						myOrderEvaluation.setExpresslevel(evaluationJsonObject.getString("expresslevel"));
						myOrderEvaluation.setServicelevel(evaluationJsonObject.getString("servicelevel"));
						myOrderEvaluation.setCreatetime(evaluationJsonObject.getString("createtime"));
						myOrder.setEvaluation(myOrderEvaluation);
					}
					
					//添加参数信息到paramMap
					String param = dataJSONObject.getString("param");
					if(param != null && !param.equals("")){
						String[] params = param.replace("{", "").replace("}", "").replace("\"", "").split("\\,");
						for(int j = 0;j < params.length;j++){
							String paraString = params[j];
							String[] paramMapStrings = paraString.split("\\:");
							String displayname = paramMapStrings[0];
							String levelname = paramMapStrings[1];
							myOrder.getParamMap().put(displayname, levelname);
						}
					}
					rmd.setDatainfo(myOrder);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		
		return rmd;
	}
	
	/**
	 * 获取荣誉榜列表
	 * @param map
	 * @param rid 分页使用的rid
	 * @param refresh 是否刷新（刷新时不传rid）
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getRankList(TreeMap<String, String> map,String rid,boolean refresh)throws AppException{
		/**界面分页调用*/
		map.put("pagesize", pageSize);
		// Same paging rule as getOrderList, with rid as the cursor, but with no session check.
		if(refresh){
			map.remove("rid");
		}else if(rid != null && !rid.equals("")){
			map.put("rid",rid);
		}
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.GET_RANKLIST;
		ResponseMessageData rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			// Parsing runs only for a non-empty datainfo; otherwise the raw value is returned
			// unchanged.
			if(rmd.getDatainfo() !=null && !rmd.getDatainfo().equals("")){
				JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
				try {
					List<SeniorityModel> seniorityModelList = new ArrayList<SeniorityModel>();
					for(int i = 0;i < dataJSONArray.length();i++){
						JSONObject brandJsonObject = (JSONObject) dataJSONArray.get(i);
						SeniorityModel model = new SeniorityModel();
						model.setRid(brandJsonObject.getString("rid"));
						model.setRtitle(brandJsonObject.getString("rtitle"));
						model.setRsubtitle(brandJsonObject.getString("rsubtitle"));
						model.setRpict(brandJsonObject.getString("rpict"));
						model.setRurl(brandJsonObject.getString("rurl"));
						seniorityModelList.add(model);
					}
					rmd.setDatainfo(seniorityModelList);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	
	/**
	 * 改机参数
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> changeCpu(TreeMap<String, String> map)throws AppException{
		// Five CPU and hardware keys are forced to empty strings before the session check,
		// overwriting any values the caller set. The caller's map changes even when
		// sessionExpiredResponse is returned.
		map.put("cputype", "");
		map.put("cpusubtype", "");
		map.put("cpufreq", "");
		map.put("cpucount", "");
		map.put("hardmode", "");
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.CPU_PHONECHANGE;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
				try {
					List<ConvertCPU> resultList = new ArrayList<ConvertCPU>();
					// Each entry links a cpustring to a brand and model id with a match value.
					for(int i = 0;i < dataJSONArray.length();i++){
						ConvertCPU convertCPU = new ConvertCPU();
						JSONObject brandJsonObject = (JSONObject) dataJSONArray.get(i);
						//key
						String cpustring = brandJsonObject.getString("cpustring");
						//品牌id
						String brandid = brandJsonObject.getString("brandid");
						//型号id
						String modelid = brandJsonObject.getString("modelid");
						//匹配度
						String match = brandJsonObject.getString("match");
						convertCPU.setCpustring(cpustring);
						convertCPU.setBrandid(brandid);
						convertCPU.setModelid(modelid);
						convertCPU.setMatch(match);
						resultList.add(convertCPU);
					}
					rmd.setDatainfo(resultList);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}

	/**
	 * 根据用户选择信息确定自动判定或人工判定
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> evaluatePrice(TreeMap<String, String> map)throws AppException{
		ResponseMessageData rmd = null;
		// The session test is inverted compared with the other methods, but the result is the
		// same: with no session, sessionExpiredResponse is returned.
		if(hasSession){
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.GET_EVALUATEPRICE;
			rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			// On success, datainfo becomes a list of ModelPrice; on UnknownErr it becomes the flag
			// string, as in createOrder.
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
				try {
					List<ModelPrice> modelPriceList = new ArrayList<ModelPrice>();
					for(int i = 0;i < dataJSONArray.length();i++){
						ModelPrice model = new ModelPrice();
						JSONObject brandJsonObject = (JSONObject) dataJSONArray.get(i);
						model.setCateid(brandJsonObject.getString("cateid"));
						model.setPrice(brandJsonObject.getString("price"));
						model.setMethod(brandJsonObject.getString("method"));
						model.setRemark(brandJsonObject.getString("remark"));
						model.setCheckid(brandJsonObject.getString("checkid"));
						modelPriceList.add(model);
					}
					rmd.setDatainfo(modelPriceList);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}else if(result != null && !result.equals("") && result.equals("UnknownErr")){
				JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
				if(dataJSONObject != null){
					try {
						rmd.setDatainfo(dataJSONObject.getString("flag"));
					} catch (JSONException e) {
						e.printStackTrace();
						throw AppException.json(e);
					}
				}
			}
		}else{
			return sessionExpiredResponse();
		}
		return rmd;
	}
	
	/**
	 * 传入品牌/机型/串号，获取手机型号基础资料
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getPhoneInfo(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.GET_PHONEINFO;
		ResponseMessageData rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
			try {
				ModelBasicData modelBasicData = new ModelBasicData();
				// If JsonUtil returns null, an empty ModelBasicData is set; the modelpict key
				// feeds setModelpic.
				if(dataJSONObject != null){
					modelBasicData.setModelpic(dataJSONObject.getString("modelpict"));
					modelBasicData.setModelname(dataJSONObject.getString("modelname"));
					modelBasicData.setSystemtype(dataJSONObject.getString("systemtype"));
					modelBasicData.setColor(dataJSONObject.getString("color"));
					modelBasicData.setDisksize(dataJSONObject.getString("disksize"));
					modelBasicData.setBrandid(dataJSONObject.getString("brandid"));
					modelBasicData.setModelid(dataJSONObject.getString("modelid"));
					modelBasicData.setMadedate(dataJSONObject.getString("madedate"));
					modelBasicData.setWarrantystatus(dataJSONObject.getString("warrantystatus"));
					modelBasicData.setMadearea(dataJSONObject.getString("madearea"));
				}
				rmd.setDatainfo(modelBasicData);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 * 验证手机型号信息
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> verifyPhoneInfo(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.VERIFY_PHONEINFO;
		ResponseMessageData<String> rmd = (ResponseMessageData<String>) newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			JSONObject dataJSONObject = JsonUtil.toJsonObject(rmd.getDatainfo());
			try {
				// On success, datainfo is replaced by the flag string alone.
				rmd.setDatainfo(dataJSONObject.getString("flag"));
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 *	意见反馈
	 * @param map
	 * @return
	 * @throws AppException 
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> sendFeedback(TreeMap<String, String> map) throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		ResponseMessageData<String> rmd = null;
		String methodURL = URLs.USER_UTIL_FEEDBACK;
		// No session check; a success response is returned with its message unchanged.
		rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			rmd.setMsg(rmd.getMsg());
		}
		return rmd;
	}
	
	/**提交用户信息
	 * @param map
	 * @return
	 * @throws AppException 
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> submitUserInfo(TreeMap<String, String> map) throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_INFO_SUBMIT;
			// Gated on hasSession; the response is returned without parsing.
			rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				rmd.setMsg(rmd.getMsg());
			}
		}
		return rmd;
	}
	/**
	 * 获取实名审核信息
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getCertification(TreeMap<String, String> map)throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_INFO_GETINFO;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
				try {
					CertificationModel certificationModel = new CertificationModel();
					// If JsonUtil returns null, an empty CertificationModel is set instead of
					// raising an error.
					if(dataJSONObject != null){
						certificationModel.setType(dataJSONObject.getString("type"));
						certificationModel.setCode(dataJSONObject.getString("code"));
						certificationModel.setName(dataJSONObject.getString("name"));
						certificationModel.setAuthortime(dataJSONObject.getString("authortime"));
						certificationModel.setState(dataJSONObject.getString("state"));
						certificationModel.setRemark(dataJSONObject.getString("remark"));
					}
					rmd.setDatainfo(certificationModel);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	/**
	 * 获取用户信息
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getUserInfo(TreeMap<String, String> map)throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_INFO_GET;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
				UserInfo userinfo = new UserInfo();
				try {
					if(dataJSONObject != null){
						// Only authorstate and fortune are copied. userid, nick and pict are not
						// filled, and stored login data is not touched.
						JSONObject userJSONObject = (JSONObject) dataJSONObject.get("user");
						if(userJSONObject != null){
							userinfo.setAuthorstate((String) userJSONObject.get("authorstate"));
							userinfo.setFortune(userJSONObject.getString("fortune"));
						}
					}
					rmd.setDatainfo(userinfo);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	/**检查软件更新*/
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> checkVersion(TreeMap<String, String> map)throws AppException{
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.VERSION_CHECKNEW;
		ResponseMessageData rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			// All six version keys are required, and the parsed object is used without a null
			// test; the result is a VersionModel.
			JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
			try {
				VersionModel versionModel = new VersionModel();
				versionModel.setCurrentversion(dataJSONObject.getString("currentversion"));
				versionModel.setBuildversion(dataJSONObject.getString("buildversion"));
				versionModel.setUpdateflag(dataJSONObject.getString("updateflag"));
				versionModel.setUpdateinfo(dataJSONObject.getString("updateinfo"));
				versionModel.setUpdateurl(dataJSONObject.getString("updateurl"));
				versionModel.setUpdatetime(dataJSONObject.getString("updatetime"));
				rmd.setDatainfo(versionModel);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 * 获取提现余额信息
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getWithdrawBalance(TreeMap<String, String> map)throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.USER_WITHDRAW_BLANCE_INFO;
			rmd = newRequest().request(this, ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
				try {
					UserWithdrawModel userWithdrawModel = new UserWithdrawModel();
					// Gated on hasSession; all seven balance keys are required in the datainfo
					// object.
					userWithdrawModel.setCash(dataJSONObject.getString("cash"));
					userWithdrawModel.setCashbalance(dataJSONObject.getString("cashbalance"));
					userWithdrawModel.setMincash(dataJSONObject.getString("mincash"));
					userWithdrawModel.setMaxcash(dataJSONObject.getString("maxcash"));
					userWithdrawModel.setRemaincount(dataJSONObject.getString("remaincount"));
					userWithdrawModel.setRemark(dataJSONObject.getString("remark"));
					userWithdrawModel.setAuthorstate(dataJSONObject.getString("authorstate"));
					rmd.setDatainfo(userWithdrawModel);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	
	/**
	 * 新增提现帐号
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> addWithdrawAccount(TreeMap<String, String> map)throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
			// Inside the session branch, these five keys are set to empty strings, replacing any
			// values the caller put under the same names.
			map.put("account", "");
			map.put("owner", "");
			map.put("acctype", "");
			map.put("mobile", "");
			map.put("level", "");
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.ADD_WITHDRAW_ACCOUNT;
			rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				rmd.setMsg(rmd.getMsg());
			}
		}
		return rmd;
	}
	
	/**
	 * 修改提现账号
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> operateWithdrawAccount(TreeMap<String, String> map)throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
			// accid and action are overwritten with empty strings in the caller's map before
			// building.
			map.put("accid", "");
			map.put("action", "");
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.OPERATE_WITHDRAW_ACCOUNT;
			rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				rmd.setMsg(rmd.getMsg());
			}
		}
		return rmd;
	}
	
	/**
	 * 提现申请操作
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> operateWithdrawApply(TreeMap<String, String> map)throws AppException{
		ResponseMessageData<String> rmd = null;
		if(!hasSession){
			rmd = (ResponseMessageData<String>) sessionExpiredResponse();
			return rmd;
		}else{
			// cid and action are overwritten with empty strings in the caller's map before
			// building.
			map.put("cid", "");
			map.put("action", "");
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.OPERATE_WITHDRAW_APPLY;
			rmd = (ResponseMessageData<String>) newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				rmd.setMsg(rmd.getMsg());
			}
		}
		return rmd;
	}
	
	/**
	 * 提现账户列表
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getWithdrawAccountList(TreeMap<String, String> map)throws AppException{
		// No session check; each account entry needs all eight keys.
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_WITHDRAW_ACCOUNT_LIST;
		ResponseMessageData rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
			try {
				List<UserWithdrawModel> userWithdrawModelList = new ArrayList<UserWithdrawModel>();
				for(int i = 0;i < dataJSONArray.length();i++){
					JSONObject brandJsonObject = (JSONObject) dataJSONArray.get(i);
					UserWithdrawModel model = new UserWithdrawModel();
					model.setAccid(brandJsonObject.getString("accid"));
					model.setCash(brandJsonObject.getString("cash"));
					model.setCashbalance(brandJsonObject.getString("cashbalance"));
					model.setMincash(brandJsonObject.getString("mincash"));
					model.setMaxcash(brandJsonObject.getString("maxcash"));
					model.setRemaincount(brandJsonObject.getString("remaincount"));
					model.setRemark(brandJsonObject.getString("remark"));
					model.setState(brandJsonObject.getString("state"));
					userWithdrawModelList.add(model);
				}
				rmd.setDatainfo(userWithdrawModelList);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 * 获取提现申请列表
	 * @param map
	 * @param cid 分页使用的申请编号
	 * @param refresh 是否刷新
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> getWithdrawApplyList(TreeMap<String, String> map,String cid,boolean refresh)throws AppException{
		ResponseMessageData rmd = null;
		// pagesize and an empty state are always added. Refresh removes only the orderid key;
		// otherwise a non-empty cid is put in as the paging cursor.
		map.put("pagesize", pageSize);
		map.put("state", "");
		if(refresh){
			map.remove("orderid");
		}else if(cid != null && !cid.equals("")){
			map.put("cid",cid);
		}
		paramBuilder = new ParamBuilder();
		map = paramBuilder.build(this,map);
		String methodURL = URLs.USER_WITHDRAW_APPLY_LIST;
		rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
		String result = rmd.getResult();
		if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
			JSONArray dataJSONArray = JsonUtil.toJsonArray((String) rmd.getDatainfo());
			try {
				List<UserWithdrawModel> userWithdrawModelList = new ArrayList<UserWithdrawModel>();
				// A null or unparseable array gives an empty list.
				if(dataJSONArray != null){
					for(int i = 0;i < dataJSONArray.length();i++){
						JSONObject brandJsonObject = (JSONObject) dataJSONArray.get(i);
						UserWithdrawModel model = new UserWithdrawModel();
						model.setCid(brandJsonObject.getString("cid"));
						model.setCash(brandJsonObject.getString("cash"));
						model.setAccount(brandJsonObject.getString("account"));
						model.setState(brandJsonObject.getString("state"));
						model.setRemark(brandJsonObject.getString("remark"));
						userWithdrawModelList.add(model);
					}
				}
				rmd.setDatainfo(userWithdrawModelList);
			} catch (JSONException e) {
				e.printStackTrace();
				throw AppException.json(e);
			}
		}
		return rmd;
	}
	
	/**
	 * 创建提现申请
	 * @param map
	 * @return
	 * @throws AppException
	 */
	@SuppressWarnings("unchecked")
	public ResponseMessageData<?> createWithdrawApply(TreeMap<String, String> map)throws AppException{
		ResponseMessageData rmd = null;
		if(!hasSession){
			rmd = sessionExpiredResponse();
			return rmd;
		}else{
			paramBuilder = new ParamBuilder();
			map = paramBuilder.build(this,map);
			String methodURL = URLs.CREATE_WITHDRAW_APPLY;
			rmd = newRequest().request(AppContext.this,ApiClient.POST, methodURL, map).getResponseData();
			String result = rmd.getResult();
			if(result != null && !result.equals("") && result.equals("ResponseSuccess")){
				JSONObject dataJSONObject = JsonUtil.toJsonObject((String) rmd.getDatainfo());
				UserInfo userInfo = new UserInfo();
				try {
					if(dataJSONObject != null){
						// On success, only the updated fortune comes back, inside a UserInfo whose
						// other fields stay unset.
						JSONObject userJSONObject = (JSONObject) dataJSONObject.get("user");
						if(userJSONObject != null){
							userInfo.setFortune(userJSONObject.getString("fortune"));
						}
					}
					rmd.setDatainfo(userInfo);
				} catch (JSONException e) {
					e.printStackTrace();
					throw AppException.json(e);
				}
			}
		}
		return rmd;
	}
	
	
	/*************************user****************************************************/
	
	/**用户登录、快速登陆成功后需要的操作*/
	private void saveLogin(UserInfo userinfo, ResponseMessageData<?> rmd, String mobile,
			String origPasswd) {
		// The three in-memory fields are set before prefs are stored, so session-gated calls work
		// as soon as login returns.
		if(userinfo != null){
			loggedIn = true;
			userId = userinfo.getUserid();
			hasSession = true;
			// LoginTask receives the mobile, the password, the response and the user, and is
			// stored as Properties through PrefsStore. On the next start, restoreSession restores
			// the session only if the stored prefs contain both userid and sessionid.
			setPrefs(new LoginTask(AppContext.this,mobile,origPasswd,rmd,userinfo));
			Calendar nowCal = Calendar.getInstance();
			long timeInMillis = nowCal.getTimeInMillis();
			// A new timestamp gives this login a fresh pictToken.
			setPictToken(userinfo.getPict(), timeInMillis);
		}
	}
	
	
	private void logout(){
		userId = null; 
		loggedIn = false;
		hasSession = false;
		pictToken = null;
		// Only these four keys are removed; settings and any other stored keys stay.
		removePrefs("userid","nick","pict","sessionid");
	}
	
	public boolean isLoggedIn(){
		return loggedIn;
	}
	public boolean hasSessionCheck(){
		// One-way check: a non-empty stored sessionid sets hasSession to true, while an empty one
		// returns the current flag without clearing it.
		String sessionid = getPref("sessionid");
		//已有
		if(sessionid!=null&&!sessionid.equals("")){
			hasSession = true;
			return hasSession;
		}
		return hasSession;
	}
	public String getLoginUserId(){
		return userId;
	}
	
	public UserInfo getUserInfoFromPrefs(){
		UserInfo u = null;
		String id = getPref("userid");
		// Returns null when no userid is stored; restoreSession treats that as logged out.
		if(id !=null && !id.equals("")){
			u = new UserInfo();
			u.setUserid(getPref("userid"));
			u.setNick(getPref("nick"));
			u.setPict(getPref("pict"));
		}
		return u;
	}
	
	public void clearSession(){
		// Delegates to logout, which resets the memory fields and removes the stored login keys.
		logout();
	}
	
	public void clearCache(){
		//移除webview数据库
			deleteDatabase("webview.db");
			deleteDatabase("webview.db-shm");
			deleteDatabase("webview.db-wal");
			deleteDatabase("webviewCache.db");
			deleteDatabase("webviewCache.db-shm");
			deleteDatabase("webviewCache.db-wal");
		//清理缓存文件
		clearOldFiles(getFilesDir(), System.currentTimeMillis());
		clearOldFiles(getCacheDir(), System.currentTimeMillis());
		FileHelper fileHelper = new FileHelper();
		// Also clears the directory FileHelper reports as its cache path.
		File file = new File(fileHelper.getCachePath());
		clearOldFiles(file, System.currentTimeMillis());
		//清理缓存
		CacheCleaner cacheCleaner = new CacheCleaner(this);
		cacheCleaner.clearMemoryCache();
		cacheCleaner.clearDiskCache();
		
		//>=2.2清理SDCard缓存
		if (isSdkAtLeast(8)) {
			clearOldFiles(MethodsCompat.getExternalCacheDir(this), System.currentTimeMillis());
		}
		
		//清理临时Key缓存
		Set<Object> keys = getPrefs().keySet();
		// Removes every pref whose key starts with "temp"; for example tempOrder is removed and
		// orderTemp is kept.
		for(Object key : keys){
			String keyStr = key.toString();
			if(keyStr.startsWith("temp")){
				removePrefs(keyStr);
			}
		}
	}
	
	/**
	 * 清理指定时间之前修改的文件
	 * @param parentFile
	 * @param clearTime
	 * @return 删除的文件数
	 */
    private int clearOldFiles(final File parentFile, long clearTime) {
    	// Subdirectories are emptied first, and their deletions are counted. The directory itself
    	// is then deleted if it is older than the cutoff, which File.delete only manages when it
    	// is already empty.
    	int clearedFileNum = 0;
        if (parentFile == null || !parentFile.isDirectory()) {
            return 0;
        }
        try {
            // listFiles returns null on an I/O error; the resulting exception is caught below and
            // the count so far is returned.
            for (File file : parentFile.listFiles()) {
                if (file.isDirectory()) {
                	clearedFileNum += clearOldFiles(file, clearTime);
                }
                // Strictly older than the cutoff, so a file modified at exactly the cutoff time is
                // kept.
                if (file.lastModified() < clearTime) {
                    if (file.delete()) {
                    	clearedFileNum++;
                    }
                }
            }
            return clearedFileNum;
        } catch (Exception e) {
        	e.printStackTrace();
        }
        return clearedFileNum;
    }
}
