/*
 * Logs a user in with a phone number and an SMS code, keeping the order details passed from the
 * previous screen. Extras are read once at creation, then clicks drive two paths. The code button
 * validates the phone, starts a 60-second lockout and runs SendAuthCodeTask. The login button
 * validates phone and code before running FastLoginTask. Both tasks receive the activity itself,
 * whose package-visible fields hold the entered values and order data. The countdown timer is
 * cancelled in onDestroy.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.Manualoption;
import com.xs.gumaapp.bean.ManualoptionMap;
import com.xs.gumaapp.bean.Mobile;
import com.xs.gumaapp.bean.MobileBrand;
import com.xs.gumaapp.bean.ModelPrice;
import com.xs.gumaapp.bean.MyAddress;
import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.tools.StringUtils;

import java.util.Map;

public class FastLoginActivity extends BaseActivity {

	private Button loginButton;
	private EditText phoneEdit;
	private EditText authCodeEdit;
	Button authCodeButton;
	private AuthCodeCountDownTimer timer;

	ProgressDialog progressDialog;
	String phone;
	String authCode;
	String imeiCode;

	MobileBrand mobileBrand;
	Mobile mobile;
	Map<String, Manualoption> manualOptionMap;
	ModelPrice modelPrice;
	
	UserInfo userInfo;

	String remark;
	MyAddress myAddress;
	String selectedAddressId;

	String flag;

	String comeFromType;
	ResponseMessageData<?> responseData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.fast_login_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fastlogin);
		readIntentExtras();
		initViews();
	}

	private void initViews() {
		loginButton = (Button) findViewById(R.id.login_btn);
		phoneEdit = (EditText) findViewById(R.id.register_phone_num);
		authCodeButton = (Button) findViewById(R.id.register_authcode_img);
		authCodeEdit = (EditText) findViewById(R.id.register_authcode_et);

		loginButton.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
	}

	private void readIntentExtras() {
		Bundle b = getIntent().getExtras();
		// A launch without extras leaves every order field null and goes straight to building the
		// views.
		if (b == null) {
			return;
		}
		modelPrice = (ModelPrice) b.getSerializable("modelPrice");
		selectedAddressId = b.getString("selectedAddressid");
		remark = b.getString("remark");
		myAddress = (MyAddress) b.getSerializable("myAddress");
		flag = b.getString("flag");
		comeFromType = b.getString("comefromType");

		Object obj = b.get("dataOneMap");
		// Only when "dataOneMap" is present are the manual options, the IMEI code and the current
		// mobile and brand from AppContext captured; otherwise these stay null.
		if (obj != null) {
			ManualoptionMap m = (ManualoptionMap) obj;
			manualOptionMap = m.getDataOneMap();
			mobile = AppContext.currentMobile;
			mobileBrand = AppContext.currentBrand;
			imeiCode = b.getString("imeicode");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_btn:
			// The phone is checked before the code, so only the first failing check shows a toast.
			if (!validatePhone()) {
				return;
			}
			if (!validateAuthCode()) {
				return;
			}

			login();
			break;
		case R.id.register_authcode_img:
			onAuthCodeClick();
			break;
		}
	}

	private void onAuthCodeClick() {
		if (!validatePhone()) {
			return;
		}
		// The countdown starts before the request is sent, so the button is disabled at once and
		// repeated taps can't start more requests.
		startCountdown();
		requestAuthCode();
	}

	private void requestAuthCode() {
		new SendAuthCodeTask(this).execute();
	}

	public void showPasswordDialog() {

		// 用我们自己写的界面显示alertDialog
		AlertDialog dialog = new AlertDialog.Builder(this).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);

		TextView button = (TextView) window.findViewById(R.id.btn);
		button.setText("您已登录，当前的初始密码为:" + userInfo.getPassword() + "，请牢记不要泄漏，可在个人中心更改密码！");

		TextView okTV = (TextView) window.findViewById(R.id.okTV);
		okTV.setGravity(Gravity.CENTER_HORIZONTAL);
		okTV.setText("知道了");
		okTV.setOnClickListener(new PasswordDialogClickListener(this));

		TextView gotoSMS = (TextView) window.findViewById(R.id.cancelTV);
		gotoSMS.setVisibility(View.GONE);
		dialog.show();
	}

	private void login() {
		// The progress dialog is built once and reused across login attempts.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(FastLoginActivity.this);
			progressDialog.setCancelable(true);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(getString(R.string.login_tips));
		}

		new FastLoginTask(this).execute();
	}

	/**
	 * 开始计时
	 */
	public void startCountdown() {
		authCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sms_wait));
		authCodeButton.setEnabled(false);
		authCodeButton.setTextColor(getResources().getColor(R.color.global_content_ss_bg));
		// 60000 ms with 1000 ms ticks gives a sixty-second lockout that ticks once per second.
		timer = new AuthCodeCountDownTimer(this, 60000L, 1000L);
		timer.start();
	}

	private boolean validatePhone() {
		// The trimmed value is stored in the phone field, so later steps see the checked number.
		phone = phoneEdit.getText().toString().trim();
		if (StringUtils.isEmpty(phone)) {
			UIHelper.showToastMessage(this, getString(R.string.msg_login_mobile_null));
			return false;
		} else if (!StringUtils.isMobileNumber(phone)) {
			UIHelper.showToastMessage(this, getString(R.string.msg_login_mobile_error));
			return false;
		}

		return true;
	}

	private boolean validateAuthCode() {
		// The code isn't trimmed, so spaces count toward the exact length of six.
		authCode = authCodeEdit.getText().toString();
		if (StringUtils.isEmpty(authCode) || authCode.length() != 6) {
			UIHelper.showToastMessage(this, getString(R.string.msg_login_msmcode_null));
			return false;
		}
		return true;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks and the finish callback from touching this activity's
		// views after it is destroyed.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
