/*
 * Lets the user replace the account's mobile number. The current login number is read from
 * preferences and displayed, the user types a new number, requests an SMS code, and then submits.
 * Both buttons route through onClick. A code request checks only the number, locks the code button
 * for a countdown, and runs SendAuthCodeTask2. Submit checks the number and the code, then runs
 * UpdateUsernameTask. validateInput leaves its readings in mobileNumber and authCode, and the
 * timer is kept so onDestroy can stop it.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.PreferenceUtils;
import com.xs.gumaapp.tools.StringUtils;

public class UpdateMobileActivity extends BaseActivity {

	private EditText phoneNumEdit;
	Button authCodeButton;
	private EditText authCodeEdit;
	private Button updateButton;

	String mobileNumber;
	String authCode;

	private TextView usernameView;
	private int countdownSeconds = 60;
	private String loginMobile;
	private AuthCodeCountDownTimer2 timer;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so the value is already set when the base class's
		// onCreate runs.
		title = getString(R.string.update_nick_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatemibile);
		initViews();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Only the toolbar home button is handled: it asks for confirmation instead of leaving at
		// once. False is returned for every item.
		switch (item.getItemId()) {
		case android.R.id.home:
			showCancelDialog();
			break;
		}
		return false;
	}

	public void showCancelDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// show() comes first so the dialog has built its own layout; setting the window content
		// next replaces it with prompt_dialog. Confirming goes back from the activity, while
		// cancelling only closes the dialog.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);
		final TextView btn = (TextView) window.findViewById(R.id.btn);
		btn.setText("帐号修改未完成，放弃修改？");
		TextView okTV = (TextView) window.findViewById(R.id.okTV);
		okTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		TextView cancleTV = (TextView) window.findViewById(R.id.cancelTV);
		cancleTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
	}

	private void initViews() {
		phoneNumEdit = (EditText) findViewById(R.id.register_phone_num);
		authCodeButton = (Button) findViewById(R.id.register_authcode_img);
		authCodeEdit = (EditText) findViewById(R.id.register_authcode_et);
		updateButton = (Button) findViewById(R.id.update_username_btn);
		usernameView = (TextView) findViewById(R.id.update_username_tv);
		// The number is looked up under "login_mobile", with the app context's value for the same
		// key passed as the second argument. It is only displayed here.
		loginMobile = PreferenceUtils
				.getPref("login_mobile",
						appContext.getPref("login_mobile"));
		usernameView.setText(loginMobile);
		updateButton.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.register_authcode_img:
			startAuthCodeFlow();
			break;
		case R.id.update_username_btn:
			if (validateInput(true)) {
				submitUpdate();
			}
			break;
		}
	}

	private void startAuthCodeFlow() {
		// The code request checks the number alone, since no code exists yet. On failure a toast
		// shows, and neither the countdown nor the request starts.
		if (validateInput(false)) {
			startCountdown();
			requestAuthCode();
		}
	}

	private void requestAuthCode() {
		new SendAuthCodeTask2(UpdateMobileActivity.this).execute();
	}

	private void submitUpdate() {
		new UpdateUsernameTask(UpdateMobileActivity.this).execute();
	}

	public void startCountdown() {
		// The button is greyed and disabled before the timer (60000 ms in 1000 ms steps) starts,
		// so repeated taps cannot fire further requests meanwhile.
		authCodeButton
				.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shape_sms_wait));
		authCodeButton.setEnabled(false);
		authCodeButton.setTextColor(getResources().getColor(
				R.color.global_content_ss_bg));
		timer = new AuthCodeCountDownTimer2(UpdateMobileActivity.this,
				60000L, 1000L);
		timer.start();
	}

	/**
	 * Reads both fields into mobileNumber and authCode as a side effect, even when a check fails.
	 * The number checks apply to the typed new number, which gets the code and replaces
	 * loginMobile. Only the first failing check shows a toast. The code is checked only when
	 * withCode is true.
	 */
	private boolean validateInput(boolean withCode) {
		boolean enabled = false;
		mobileNumber = phoneNumEdit.getText().toString().trim();
		// Unlike the number, the code is not trimmed, so "123456 " has length 7 and fails the
		// six-character check at submit.
		authCode = authCodeEdit.getText().toString();
		if (StringUtils.isEmpty(mobileNumber)) {
			UIHelper.showToastMessage(UpdateMobileActivity.this,
					getString(R.string.msg_login_mobile_null));
		} else if (!StringUtils.isMobileNumber(mobileNumber)) {
			UIHelper.showToastMessage(UpdateMobileActivity.this,
					getString(R.string.msg_login_mobile_error));
		} else if (withCode && (StringUtils.isEmpty(authCode) || authCode.length() != 6)) {
			UIHelper.showToastMessage(UpdateMobileActivity.this,
					getString(R.string.msg_login_msmcode_null));
		} else {
			enabled = true;
		}
		return enabled;
	}

	@Override
	protected void onDestroy() {
		// Cancelling keeps the timer from running on after the activity is destroyed; nulling it
		// makes a second pass harmless.
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
		super.onDestroy();
	}
}
