/*
 * Second step of a balance withdrawal: the user enters an account, a six-character trade password
 * and a six-character SMS code, then submits. The amount and an optional UserWithdrawModel arrive
 * as extras, and the model, when present, prefills the account and code fields. The code button
 * disables itself for a 60-second countdown and starts AuthCodeRequestTask; the apply button runs
 * checkInput and then SubmitWithdrawTask. Both tasks are given this activity, whose
 * package-visible fields hold the progress dialog, loginMobile and the captured input strings. The
 * forgotten-password link packs the typed values into a new UserWithdrawModel for the reset screen
 * and closes this one.
 */
package com.xs.gumaapp.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.PreferenceUtils;
import com.xs.gumaapp.tools.StringUtils;

/**
 * 余额转出下一步
 * 
 * 
 */
public class BalanceRollOutNextActivity extends BaseActivity {

	/**
	 * Static, so it is shared by every instance of this screen; onCreate resets it to true each
	 * time the screen is created.
	 */
	public static boolean passwordHidden = true;// 交易密码

	private EditText accountEdit;

	private TextView forgetPasswordText;

	private EditText tradeCodeEdit;

	private ImageView eyeIcon;

	private EditText authCodeEdit;

	Button authCodeButton;
	private AuthCodeCountDown countDown;

	private Button applyButton;

	String needMoney;
	private UserWithdrawModel withdrawModel;
	ProgressDialog progressDialog;

	String loginMobile;

	String account;
	String tradeCode;
	String authCode;
	String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 获取具体需要转出的金额
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			needMoney = extras.getString("needWithdrawMoney");
			withdrawModel = (UserWithdrawModel) extras
					.getSerializable("userWithdraw");
		}
		title = "余额转出(2/2)";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_balance_roll_out_next);
		passwordHidden = true;
		initViews();
	}

	private void initViews() {
		// Read from PreferenceUtils under login_mobile, with the appSettings value for the same
		// key passed as the second argument.
		loginMobile = PreferenceUtils.getString(
				"login_mobile",
				appSettings.getPref("login_mobile"));
		accountEdit = (EditText) findViewById(R.id.withdraw_account_et);
		forgetPasswordText = (TextView) findViewById(R.id.forget_password_tv);
		tradeCodeEdit = (EditText) findViewById(R.id.tradecode_et);
		authCodeEdit = (EditText) findViewById(R.id.withdraw_authcode_et);
		authCodeButton = (Button) findViewById(R.id.withdraw_authcode_btn);
		applyButton = (Button) findViewById(R.id.apply_btn);
		eyeIcon = (ImageView) findViewById(R.id.withdraw_eye_tv);
		if (null != withdrawModel) {
			accountEdit.setText(withdrawModel.getAccount());
			// The model's password refills the auth code field, matching the forgot-password
			// branch, which stores the auth code text as the password.
			authCodeEdit.setText(withdrawModel.getPassword());
		}
		accountEdit.setOnClickListener(this);
		forgetPasswordText.setOnClickListener(this);
		tradeCodeEdit.setOnClickListener(this);
		authCodeEdit.setOnClickListener(this);
		authCodeButton.setOnClickListener(this);
		applyButton.setOnClickListener(this);
		eyeIcon.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.withdraw_eye_tv:
			// When hidden, the field switches to plain text with eye1; when shown, it returns to
			// password input with eye; the flag flips after either branch.
			if (passwordHidden) {
				eyeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye1));
				tradeCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			} else {
				eyeIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye));
				tradeCodeEdit.setInputType(InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			passwordHidden = !passwordHidden;
			break;
		case R.id.withdraw_authcode_btn:
			// The countdown starts before the request task is launched, so the button is already
			// disabled while the request runs.
			startCountdown();
			requestAuthCode();
			break;
		case R.id.forget_password_tv:
			UserWithdrawModel userWithdrawModel = new UserWithdrawModel();
			userWithdrawModel.setAccount(accountEdit.getText().toString());
			userWithdrawModel.setPassword(authCodeEdit.getText().toString());
			userWithdrawModel.setCash(needMoney);
			// finish removes this screen, so the typed values survive only in the model carried to
			// the reset screen.
			UIHelper.goResetDealPwdActivity(
					BalanceRollOutNextActivity.this, "success", "withdraw",
					userWithdrawModel, null);
			finish();
			break;
		case R.id.apply_btn:
			if (checkInput()) {
				submitApply();
			}
			break;
		default:
			break;
		}
	}

	@SuppressLint("NewApi")
	public void startCountdown() {
		// setBackground needs API level 16, which the NewApi suppression on this method covers.
		authCodeButton.setBackground(getResources().getDrawable(
				R.drawable.shape_sms_wait));
		authCodeButton.setEnabled(false);
		authCodeButton.setTextColor(getResources().getColor(
				R.color.global_content_ss_bg));
		// 60000 ms total with 1000 ms ticks, that is 60 one-second ticks; the instance is kept so
		// onDestroy can cancel it.
		countDown = new AuthCodeCountDown(this, 60000, 1000);
		countDown.start();
	}

	/**
	 * 提交申请提现...
	 */
	private void submitApply() {
		// The dialog is built once and reused on later submits; it is not shown here.
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCancelable(true);// 设置进度条是否可以按退回键取消
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage("正在申请提现……");
		}
		new SubmitWithdrawTask(this).execute();
	}

	public void showReminderDialog() {
		// Shown first, then its window content is replaced with the custom layout, whose views are
		// looked up on the window rather than the activity.
		final AlertDialog alertDialog = new AlertDialog.Builder(this).create();
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.withdraw_apply_dialog);
		TextView titleText = (TextView) window
				.findViewById(R.id.reminder_title_tv);
		titleText.setText("估吗提醒");

		TextView messageText = (TextView) window
				.findViewById(R.id.reminder_body_tv);
		messageText.setTextSize(14);
		messageText.setGravity(Gravity.CENTER_HORIZONTAL);
		// Shows the remark field as it stands; a null remark displays as empty text.
		messageText.setText(remark);

		TextView closeText = (TextView) window.findViewById(R.id.btn);
		closeText.setOnClickListener(new ReminderCloseListener(this, alertDialog));
		alertDialog.show();
	}

	/*
	 * 请求验证码
	 */
	private void requestAuthCode() {
		new AuthCodeRequestTask(this).execute();
	}

	private void loadRemark() {
		new RemarkLoadTask(this).execute();
	}

	/**
	 * 提现前数据检验
	 */
	public boolean checkInput() {
		boolean flag = false;
		// All three inputs are captured into fields before any check, so later code reads the
		// values taken here.
		account = accountEdit.getText().toString();
		tradeCode = tradeCodeEdit.getText().toString();
		authCode = authCodeEdit.getText().toString();
		// Checks run in order and only the first failure is reported: account present and free of
		// Chinese characters, trade password present and exactly 6 characters, then code present
		// and exactly 6; for example a 5-character trade password stops there even if the code is
		// empty.
		if (StringUtils.isEmpty(account)) {
			UIHelper.showToastMessage(this,
					getString(R.string.msg_withdraw_useraccount_null));
		} else if (StringUtils.containsChinese(account)) {
			UIHelper.showToastMessage(this,
					getString(R.string.msg_useraccount_haschinese));
		} else if (StringUtils.isEmpty(tradeCode)) {
			UIHelper.showToastMessage(this,
					getString(R.string.msg_withdraw_tradecode_null));
		} else if (tradeCode.length() != 6) {
			UIHelper.showToastMessage(this,
					getString(R.string.msg_withdraw_tradecode_error));
		} else if (StringUtils.isEmpty(authCode)) {
			UIHelper.showToastMessage(this,
					getString(R.string.msg_withdraw_tradeauthcode_null));
		} else if (authCode.length() != 6) {
			UIHelper.showToastMessage(this,
					getString(R.string.msg_withdraw_tradeauthcode_fail));
		} else {
			flag = true;
		}
		return flag;
	}

	@Override
	protected void onDestroy() {
		// Cancelling stops further ticks once the screen is gone; the null check covers a screen
		// where the code button was never tapped.
		if (countDown != null) {
			countDown.cancel();
			countDown = null;
		}
		super.onDestroy();
	}
}
