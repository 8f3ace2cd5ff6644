/*
 * Collects the device identifiers that the passed-in Mobile's input modes ask for (model code,
 * serial, IMEI/MEID, special number), checks each against a regex supplied with that mode, and
 * records the results in the auto-check map received from the launching intent. onCreate reads the
 * extras, then initView shows only the requested fields and applies their hints and length limits.
 * Pressing next runs judgeSerial, fires the asynchronous verifyModel request, and hands the map
 * and mobile to UIHelper.goPreferincesActivity without waiting for a reply. The nav back button
 * and the hardware back key both open the same confirm dialog.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.AutoCheckItem;
import com.yx.guma.bean.AutoCheckItemMap;
import com.yx.guma.bean.Mobile;
import com.yx.guma.bean.MobileInputMode;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.exception.AppExceptionHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneInfoAddActivity extends BaseV4FragmentActivity {

	private EditText phone_mode_num;
	private EditText serial_num;
	private EditText imei_num;
	private EditText specialno_num;
	private TextView phone_mode_num_tv;
	private TextView serial_num_tv;
	private TextView imei_num_tv;
	private TextView specialno_num_tv;
	/**
	 * Received from the intent and passed on after judgeSerial has added or overwritten entries
	 * keyed "typecode", "sncode", "imeicode", "meid" and "specialno".
	 */
	private Map<String, AutoCheckItem> autoCheckResultMap;
	private Button next_btn;
	private Mobile mobile;
	/**
	 * Last trimmed inputs. specialno stays "" when its field is hidden, and verifyModel sends it
	 * that way.
	 */
	private String phone_mode = "";
	private String serial = "";
	private String imei = "";
	private String specialno = "";
	/**
	 * Set in initView when the mobile lists the matching input type. They decide which fields
	 * judgeSerial validates, and whether verifyModel falls back to device values.
	 */
	private boolean phone_mode_exist = false;
	private boolean serial_exist = false;
	private boolean imei_exist = false;
	private boolean specialno_exist = false;
	/**
	 * Parsed from each mode's maxlength string. Types that are not listed keep 0, so their hidden
	 * fields get a zero-length filter.
	 */
	private int phone_mode_maxlenth;
	private int serial_maxlenth;
	private int imei_maxlenth;
	private int specialno_maxlenth;
	/**
	 * Regex strings from each mode's getRegular. They are compiled again on every click and must
	 * match the whole trimmed input.
	 */
	private String phone_mode_pattern;
	private String serial_pattern;
	private String imei_pattern;
	private String specialno_pattern;

	@Override
	protected void onCreate(Bundle satteInstance) {

		// initData only reads the launching intent, so mobile and autoCheckResultMap are filled
		// before the layout and views are set up.
		initData();

		super.onCreate(satteInstance);

		setContentView(R.layout.activity_phone_info_add);

		initNavView();

		initView();
	}

	private void initData() {
		Intent intent = this.getIntent();
		Bundle bundle = intent.getExtras();
		// Without extras, mobile and autoCheckResultMap stay null. In that case initView's lookup
		// throws and is caught, leaving no field shown.
		if (null != bundle) {
			mobile = (Mobile) intent.getSerializableExtra("mobile");
			AutoCheckItemMap autoCheckItemMap = (AutoCheckItemMap) bundle.get("autoCheckResultMap");
			autoCheckResultMap = autoCheckItemMap.getAutoCheckItemMap();
		}

	}

	private void initView() {

		next_btn = (Button) findViewById(R.id.next_btn);
		phone_mode_num = (EditText) findViewById(R.id.phone_mode_num);
		serial_num = (EditText) findViewById(R.id.serial_num);
		imei_num = (EditText) findViewById(R.id.imei_num);
		specialno_num = (EditText) findViewById(R.id.specialno_num);
		phone_mode_num_tv = (TextView) findViewById(R.id.phone_mode_num_tv);
		serial_num_tv = (TextView) findViewById(R.id.serial_num_tv);
		imei_num_tv = (TextView) findViewById(R.id.imei_num_tv);
		specialno_num_tv = (TextView) findViewById(R.id.specialno_num_tv);

		// The empty list is the fallback. If mobile.getInputmode() throws, the loop below runs
		// zero times and every field stays hidden.
		List<MobileInputMode> inputmode = new ArrayList<MobileInputMode>();
		try {

			inputmode = mobile.getInputmode();

		} catch (Exception e) {
			AppExceptionHelper.handleCustomExcption(globalContext, 0, e);
		}

		// Each mode's type picks one of four field groups, and unknown types are skipped. If a
		// type appears twice, the later mode overwrites the hint, pattern and maximum length.
		for (int i = 0; i < inputmode.size(); i++) {

			MobileInputMode mobileInputMode = inputmode.get(i);

			if (mobileInputMode.getType().equals("typecode")) {
				phone_mode_exist = true;
				phone_mode_num.setVisibility(View.VISIBLE);
				phone_mode_num_tv.setVisibility(View.VISIBLE);
				phone_mode_num.setHint("型号：" + mobileInputMode.getPlaceholder());
				phone_mode_num_tv.setText(mobileInputMode.getFindinfo());
				phone_mode_pattern = mobileInputMode.getRegular();
				// A maxlength that is not a number throws NumberFormatException here, which this
				// method does not catch.
				phone_mode_maxlenth = Integer.parseInt(mobileInputMode.getMaxlength());
			} else if (mobileInputMode.getType().equals("sncode")) {
				serial_exist = true;
				serial_num.setVisibility(View.VISIBLE);
				serial_num_tv.setVisibility(View.VISIBLE);
				serial_num.setHint("序列号：" + mobileInputMode.getPlaceholder());
				serial_num_tv.setText(mobileInputMode.getFindinfo());
				serial_pattern = mobileInputMode.getRegular();
				serial_maxlenth = Integer.parseInt(mobileInputMode.getMaxlength());
			} else if (mobileInputMode.getType().equals("imeicode")) {
				imei_exist = true;
				imei_num.setVisibility(View.VISIBLE);
				imei_num_tv.setVisibility(View.VISIBLE);
				imei_num.setHint("IMEI/MEID：" + mobileInputMode.getPlaceholder());
				imei_num_tv.setText(mobileInputMode.getFindinfo());
				imei_pattern = mobileInputMode.getRegular();
				imei_maxlenth = Integer.parseInt(mobileInputMode.getMaxlength());
			} else if (mobileInputMode.getType().equals("specialno")) {
				specialno_exist = true;
				specialno_num.setVisibility(View.VISIBLE);
				specialno_num_tv.setVisibility(View.VISIBLE);
				specialno_num.setHint("专号：" + mobileInputMode.getPlaceholder());
				specialno_num_tv.setText(mobileInputMode.getFindinfo());
				specialno_pattern = mobileInputMode.getRegular();
				specialno_maxlenth = Integer.parseInt(mobileInputMode.getMaxlength());
			}

		}

		// Filters are set on all four fields, so the hidden ones are limited to 0 characters.
		phone_mode_num.setFilters(new InputFilter[] { new InputFilter.LengthFilter(phone_mode_maxlenth) });
		serial_num.setFilters(new InputFilter[] { new InputFilter.LengthFilter(serial_maxlenth) });
		imei_num.setFilters(new InputFilter[] { new InputFilter.LengthFilter(imei_maxlenth) });
		specialno_num.setFilters(new InputFilter[] { new InputFilter.LengthFilter(specialno_maxlenth) });

		next_btn.setVisibility(View.VISIBLE);
		next_btn = (Button) findViewById(R.id.next_btn);
		// The activity itself handles the click, routed through onClick by view id.
		next_btn.setOnClickListener(this);

	}

	private void initNavView() {

		TextView common_nav_center_title = (TextView) findViewById(R.id.common_nav_center_title);
		common_nav_center_title.setText("输入手机信息");

		ImageButton common_nav_back_img = (ImageButton) findViewById(R.id.common_nav_back_img);
		common_nav_back_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showDialog();
			}
		});
	}

	/**
	 * Next only proceeds when every visible field passes. verifyModel's request then runs in the
	 * background while this screen is finished.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.next_btn:
			if (judgeSerial()) {
				verifyModel();
				UIHelper.goPreferincesActivity(this, globalContext, autoCheckResultMap, mobile);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == event.KEYCODE_BACK) {
			showDialog();
		}
		return false;
	}

	/**
	 * OK returns to the main screen and finishes this one. Cancel only dismisses the dialog. The
	 * isFinishing check keeps the dialog from being shown on a window that is being torn down.
	 */
	private void showDialog() {

		AlertDialog exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setTitle("提示");
		exitDialog.setMessage("未完成估价！点击'确定'按钮将返回首页，是否继续？");
		exitDialog.setButton(DialogInterface.BUTTON_POSITIVE, "确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				UIHelper.goMainActivity(PhoneInfoAddActivity.this);
				finish();
			}
		});
		exitDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		if (!this.isFinishing()) {
			exitDialog.show();
		}
	}

	/**
	 * Fields are checked in a fixed order: model, serial, IMEI, special number. The first empty or
	 * non-matching field shows a toast and returns false. Entries already written to the map for
	 * earlier fields remain in it. For example, with pattern \d{15}, the 14-digit input
	 * 12345678901234 fails matches() and stops the check.
	 */
	private boolean judgeSerial() {

		if (phone_mode_exist == true) {
			phone_mode = phone_mode_num.getText().toString().trim();

			if (StringUtils.isNullOrEmpty(phone_mode)) {
				ToastUtil.showToastMessage(globalContext, "请输入手机型号");
				return false;
			} else {

				Pattern pattern = Pattern.compile(phone_mode_pattern);
				Matcher matcher = pattern.matcher(phone_mode);
				boolean result = matcher.matches();
				if (!result) {
					ToastUtil.showToastMessage(globalContext, "手机型号输入不正确");
					return false;
				}
				// The stored typecode is Build.MODEL, not the typed text, which only has to pass
				// the regex.
				AutoCheckItem itemTypecode = new AutoCheckItem();
				itemTypecode.setVdisvalue("typecode");
				itemTypecode.setCheckresultvalue(android.os.Build.MODEL);
				autoCheckResultMap.put("typecode", itemTypecode);

			}

		}

		if (serial_exist == true) {
			serial = serial_num.getText().toString().trim();
			if (StringUtils.isNullOrEmpty(serial)) {
				ToastUtil.showToastMessage(globalContext, "请输入手机序列号");
				return false;
			} else {

				Pattern pattern = Pattern.compile(serial_pattern);
				Matcher matcher = pattern.matcher(serial);
				boolean result = matcher.matches();
				if (!result) {
					ToastUtil.showToastMessage(globalContext, "手机序号输入不正确");
					return false;
				}
				AutoCheckItem phoneImei = new AutoCheckItem();
				phoneImei.setVdisvalue("sncode");
				// The sncode entry carries the entered serial as its check result value.
				phoneImei.setCheckresultvalue(serial);
				autoCheckResultMap.put("sncode", phoneImei);
			}
		}

		if (imei_exist == true) {
			imei = imei_num.getText().toString().trim();
			if (StringUtils.isNullOrEmpty(imei)) {
				ToastUtil.showToastMessage(globalContext, "请输入手机IMEI号");
				return false;
			} else {

				Pattern pattern = Pattern.compile(imei_pattern);
				Matcher matcher = pattern.matcher(imei);
				boolean result = matcher.matches();
				if (!result) {
					ToastUtil.showToastMessage(globalContext, "手机IMEI号输入不正确");
					return false;
				}
				// An entry beginning with A or a, such as A0000012345678, is stored under both
				// "meid" and "imeicode". Any other entry is stored only under "imeicode".
				if (imei.startsWith("A") || imei.startsWith("a")) {
					AutoCheckItem phoneImei = new AutoCheckItem();
					phoneImei.setVdisvalue("meid");
					phoneImei.setCheckresultvalue(imei);
					autoCheckResultMap.put("meid", phoneImei);
				}
				AutoCheckItem phoneImei = new AutoCheckItem();
				phoneImei.setVdisvalue("imeicode");
				phoneImei.setCheckresultvalue(imei);
				autoCheckResultMap.put("imeicode", phoneImei);
			}
		}

		if (specialno_exist == true) {
			specialno = specialno_num.getText().toString().trim();
			// serial is read again from its field even when that field is hidden. verifyModel then
			// replaces it with the device value whenever serial_exist is false.
			serial = serial_num.getText().toString().trim();
			if (StringUtils.isNullOrEmpty(specialno)) {
				ToastUtil.showToastMessage(globalContext, "请输入手机专号");
				return false;
			} else {

				Pattern pattern = Pattern.compile(specialno_pattern);
				Matcher matcher = pattern.matcher(specialno);
				boolean result = matcher.matches();
				if (!result) {
					ToastUtil.showToastMessage(globalContext, "手机专号输入不正确");
					return false;
				}
				AutoCheckItem itemSpecialno = new AutoCheckItem();
				itemSpecialno.setVdisvalue("specialno");
				itemSpecialno.setCheckresultvalue(specialno);
				autoCheckResultMap.put("specialno", itemSpecialno);

			}
		}

		return true;

	}

	/**
	 * 验证机型信息
	 */
	private void verifyModel() {
		// For fields the user was not asked for, the serial and IMEI/MEID are read from the device
		// through globalContext. Only serial is converted from null to "".
		if (serial_exist != true) {
			serial = globalContext.getRilSerialNumber();
		}
		if (imei_exist != true) {
			TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
			String imeiOrMeid = globalContext.getPhoneImeiOrMeid(tm, Build.BRAND);
			this.imei = imeiOrMeid;
		}
		// 手机串号， 手机型号，
		serial = (serial == null) ? "" : serial;
		// TreeMap keeps the request parameters ordered by key name. brandid and modelid come from
		// the mobile passed in the intent.
		this.requestMap = new TreeMap<>();
		this.requestMap.put("brandid", mobile.getBrandid());
		this.requestMap.put("modelid", mobile.getModelid());
		// typecode always comes from Build.MODEL, whatever was entered; specialno is the entered
		// value, or empty when that field was not shown.
		this.requestMap.put("typecode", Build.MODEL);
		this.requestMap.put("sncode", serial);
		this.requestMap.put("imeicode", imei);
		this.requestMap.put("specialno", specialno);
		GumaApi.getRemoteData(globalContext, URLs.VERIFY_MODEL, this.requestMap, new AsyncHttpResponseHandler() {

			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable throwable) {
				// Failures pass the HTTP status and the cause to the app's exception helper. By
				// then the caller has already moved on to the next screen.
				AppExceptionHelper.handleCustomExcption(globalContext, statusCode, throwable);
			}
		});
	}

}
