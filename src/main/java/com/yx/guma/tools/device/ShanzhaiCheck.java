/*
 * Decides whether the current device matches listed property patterns, reading its values from
 * AppContext.deviceDBMap. Hard-coded rules for one brand's two model groups return true when the
 * resolution, the dpi or the CPU hardware value matches. Otherwise the JSON rule list held in
 * appSZData, if present, is searched for an entry with the same model and brand. getAppSZData
 * downloads that list asynchronously into appSZData, so isShanzhai can only use the downloaded
 * rules after a successful fetch; before that, only the hard-coded rules apply.
 */
package com.yx.guma.tools.device;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.AsyncHttpUtil;
import com.yx.guma.utils.JSONUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import java.util.Iterator;

import cz.msebera.android.httpclient.Header;
import org.json.JSONArray;
import org.json.JSONObject;

public class ShanzhaiCheck {
	private DeviceInfo deviceInfo;
	String url = "https://www.app-check.example/appcheck.txt";

	public ShanzhaiCheck() {
		super();
	}

	public boolean isShanzhai(final AppContext globalContext) {
		deviceInfo = new DeviceInfo();
		// Once model is non-empty, brand is dereferenced without a null check, and the other three
		// values are dereferenced when the brand matches, so deviceDBMap must hold them.
		String model = globalContext.deviceDBMap.get("model");
		String brand = globalContext.deviceDBMap.get("brand");
		String screen_fbl = globalContext.deviceDBMap.get("screen_fbl");
		String screen_dpi = globalContext.deviceDBMap.get("screen_dpi");
		String cpu_hardware = globalContext.deviceDBMap.get("cpu_hardware");
		if (!StringUtils.isNullOrEmpty(model)) {
			// 小米4LTE、小米4和小米3的校验
			if (brand.equalsIgnoreCase("Xiaomi")) {
				if (model.equalsIgnoreCase("MI 4LTE")
						|| model.equalsIgnoreCase("MI 4")) {
					// One matching field is enough; for example, a "MI 4" reporting dpi "320"
					// returns true whatever its resolution.
					if (screen_fbl.equals("1280x720")
							|| screen_dpi.equals("320")
							|| cpu_hardware.equalsIgnoreCase("mt6582")) {
						return true;
					}
				} else if (model.equalsIgnoreCase("Mi 3")) {
					if (screen_fbl.equals("1280x720")
							|| screen_dpi.equals("320")
							|| cpu_hardware.equalsIgnoreCase("MI 3")) {
						return true;
					}
				}
			}
			if (!StringUtils.isNullOrEmpty(globalContext.appSZData)) {
				try {
					JSONObject responseObj = JSONUtils.getJsonObject(globalContext.appSZData);
					String result = responseObj.getString("result");
					String msg = responseObj.getString("msg");
					// Only "ResponseSuccess" leads to rule matching; "SessionErr" shows a login
					// toast, and any other result shows msg, after which the method returns false.
					if (result.equals("ResponseSuccess")) {
						JSONArray jsonArray = responseObj
								.getJSONArray("datainfo");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							Iterator<String> iterator = jsonObject.keys();
							// isKeyExist consumes the iterator it is given, so the loop below sees
							// only the keys after "model" in iteration order; the brand check uses
							// a fresh keys() iterator and leaves it untouched.
							if (isKeyExist(iterator, "model")
									&& isKeyExist(jsonObject.keys(), "brand")) {
								String mobile_db = jsonObject.getString("model");
								String brand_db = jsonObject.getString("brand");
								if (model.equalsIgnoreCase(mobile_db)
										&& brand.equalsIgnoreCase(brand_db)) {
									while (iterator.hasNext()) {
										String dbKey = iterator.next();
										String keyValue = jsonObject
												.getString(dbKey);
										String mapValue = globalContext.deviceDBMap
												.get(dbKey);
										if (!dbKey.equals("brand") && !StringUtils
												.isNullOrEmpty(mapValue)) {
											// One remaining key other than brand whose value matches the device's
											// value, ignoring case, is enough. Keys missing from
											// deviceDBMap are skipped.
											if (keyValue.equalsIgnoreCase(mapValue)) {
												return true;
											}
										}
									}
								}
							}
						}
					} else if (result.equals("SessionErr")) {
						ToastUtil
								.showToastMessage(
										globalContext.getApplicationContext(),
										"未登录或登录失效");
					} else {
						ToastUtil.showToastMessage(
								globalContext.getApplicationContext(), msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					return false;
				}
			}
		}
		return false;
	}

	/**
	 * Advances the given iterator until key is found or the keys run out, leaving it positioned
	 * just past the match.
	 */
	private boolean isKeyExist(Iterator<String> iterator, String key) {
		while (iterator.hasNext()) {
			String name = iterator.next();
			if (name.equals(key)) {
				return true;
			}
		}
		return false;
	}

	public void getAppSZData(final AppContext globalContext) {
		AsyncHttpUtil.get(url, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
				try {
					// A response containing "DOCTYPE html" is rejected and leaves appSZData
					// unchanged; otherwise the UTF-8 text replaces it.
					if (!(new String(bytes, "UTF-8").contains("DOCTYPE html"))) {
						globalContext.appSZData = new String(bytes, "UTF-8");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] bytes,
					Throwable throwable) {
				// Failures go to AppExceptionHelper, and appSZData keeps whatever value it had
				// before.
				AppExceptionHelper.handleHttpExcption(globalContext.getApplicationContext(), statusCode, headers, bytes, throwable);
			}
		});
	}
}
