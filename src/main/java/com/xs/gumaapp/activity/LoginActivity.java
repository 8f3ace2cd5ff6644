/*
 * Password login screen. The mobile box is prefilled from the "mobile" extra, or from the stored
 * "login_mobile" preference when the extra is absent. Submit checks, in order, for an empty
 * mobile, a bad mobile format and an empty password, and shows the first failure as a toast. When
 * all checks pass it sends mobile and passwd through an ApiTask and, on success, opens the
 * personal center and closes. The other links either pass the typed mobile on to the reset and
 * register screens or swap to fast login.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;
import com.xs.gumaapp.tools.StringUtils;

import java.util.TreeMap;

/**
 * 账号密码登录
 */
public class LoginActivity extends BaseActivity {
	/** 密码“眼睛”图标的状态：true 时点击显示密码 */
	public static boolean passwordHidden = true;

	private EditText mobileEdit;
	private EditText pwdEdit;
	private ImageView eyeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "登录";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xs_activity_login);
		mobileEdit = (EditText) findViewById(R.id.login_mobile_et);
		pwdEdit = (EditText) findViewById(R.id.login_pwd_et);
		eyeView = (ImageView) findViewById(R.id.login_eye_iv);
		String mobile = getIntent().getStringExtra("mobile");
		// The intent extra wins even when it is an empty string; only null falls back to the saved
		// number.
		mobileEdit.setText(mobile != null ? mobile : appContext.getPref("login_mobile"));
		eyeView.setOnClickListener(this);
		findViewById(R.id.login_submit_btn).setOnClickListener(this);
		findViewById(R.id.login_fast_tv).setOnClickListener(this);
		findViewById(R.id.login_forget_tv).setOnClickListener(this);
		findViewById(R.id.login_register_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Read on every click because the forget and register links pass it on as well as submit.
		final String mobile = mobileEdit.getText().toString().trim();
		switch (v.getId()) {
		case R.id.login_eye_iv:
			// The current state is taken from the input type rather than from the field: true when
			// the box is masking the password right now.
			passwordHidden = (pwdEdit.getInputType() & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_PASSWORD;
			eyeView.setImageResource(passwordHidden ? R.drawable.eye1 : R.drawable.eye);
			// A masked box becomes plain text with icon eye1; a plain box becomes masked with icon
			// eye.
			pwdEdit.setInputType(passwordHidden ? InputType.TYPE_CLASS_TEXT
					: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			// After the flip, the field again means "masked now".
			passwordHidden = !passwordHidden;
			break;
		case R.id.login_fast_tv:
			// The fast-login screen replaces this one rather than stacking on top of it.
			startActivity(new Intent(this, FastLoginActivity.class));
			finish();
			break;
		case R.id.login_forget_tv:
			UIHelper.goResetUserPwdActivity(this, mobile);
			break;
		case R.id.login_register_tv:
			UIHelper.goRegisActivity(this, mobile);
			break;
		case R.id.login_submit_btn:
			// Unlike the mobile, the password is not trimmed, so leading and trailing spaces count
			// as part of it.
			final String pwd = pwdEdit.getText().toString();
			if (StringUtils.isEmpty(mobile)) {
				UIHelper.showToastMessage(this, R.string.msg_login_mobile_null);
			} else if (!StringUtils.isMobileNumber(mobile)) {
				UIHelper.showToastMessage(this, R.string.msg_login_mobile_error);
			} else if (StringUtils.isEmpty(pwd)) {
				UIHelper.showToastMessage(this, R.string.msg_login_pwd_null);
			} else {
				// Only the success outcome is overridden here.
				new ApiTask(this) {
					@Override
					protected ResponseMessageData<?> call() throws AppException {
						TreeMap<String, String> map = new TreeMap<String, String>();
						map.put("mobile", mobile);
						map.put("passwd", pwd);
						return appContext.login(map);
					}

					@Override
					protected void onSuccess(ResponseMessageData<?> rmd) {
						UIHelper.showToastMessage(LoginActivity.this, "登录成功");
						UIHelper.goMeActivity(LoginActivity.this);
						finish();
					}
				}.execute();
			}
			break;
		default:
			break;
		}
	}
}
