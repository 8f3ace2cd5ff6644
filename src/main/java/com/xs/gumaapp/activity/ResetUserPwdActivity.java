/*
 * First step of recovering the login password. It reuses the registration layout, prefills the
 * phone from the mobile extra and sends a resetpwd SMS code when the code button is tapped. The
 * top-right menu item validates phone and code before handing both to ResetUserPwd2Activity.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;
import com.xs.gumaapp.tools.StringUtils;

import java.util.TreeMap;

/**
 * 找回登录密码（1/2）：手机号和短信验证码，下一步设置新密码
 */
public class ResetUserPwdActivity extends BaseActivity {
	private EditText phoneEdit;
	private EditText authCodeEdit;
	private Button authCodeButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "找回密码";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
		phoneEdit = (EditText) findViewById(R.id.register_phone_num);
		authCodeEdit = (EditText) findViewById(R.id.register_authcode_et);
		authCodeButton = (Button) findViewById(R.id.register_authcode_img);
		phoneEdit.setText(getIntent().getStringExtra("mobile"));
		authCodeButton.setOnClickListener(this);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu, menu);
		// The shared common menu item is relabelled as the next-step action.
		menu.findItem(R.id.common_top_right).setTitle(R.string.register_next);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.common_top_right) {
			String code = authCodeEdit.getText().toString().trim();
			if (checkPhone()) {
				// The code is only checked here to be six characters long; it goes to the server
				// together with the new password in the next step.
				if (code.length() != 6) {
					UIHelper.showToastMessage(this, R.string.msg_login_msmcode_null);
				} else {
					startActivity(new Intent(this, ResetUserPwd2Activity.class)
							.putExtra("mobile", phoneEdit.getText().toString().trim()).putExtra("code", code));
					finish();
				}
			}
			// The item counts as handled even when validation fails and only a toast was shown.
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	private boolean checkPhone() {
		if (!StringUtils.isMobileNumber(phoneEdit.getText().toString())) {
			UIHelper.showToastMessage(this, R.string.msg_login_mobile_error);
			return false;
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		// Taps on other views and invalid phone numbers exit before anything is sent.
		if (v.getId() != R.id.register_authcode_img || !checkPhone()) {
			return;
		}
		final String mobile = phoneEdit.getText().toString().trim();
		// Disabled while the request is in flight, so repeated taps cannot send several codes.
		authCodeButton.setEnabled(false);
		new ApiTask(this) {
			@Override
			protected ResponseMessageData<?> call() throws AppException {
				TreeMap<String, String> map = new TreeMap<String, String>();
				map.put("mobile", mobile);
				map.put("type", "resetpwd");
				return appContext.sendSmsCode(map);
			}

			@Override
			protected void onSuccess(ResponseMessageData<?> rmd) {
				UIHelper.showToastMessage(ResetUserPwdActivity.this, "验证码已发送");
			}

			@Override
			protected void onPostExecute(ResponseMessageData<?> rmd) {
				// Re-enabled before super runs, whatever the result, so a failed send leaves the
				// button usable.
				authCodeButton.setEnabled(true);
				super.onPostExecute(rmd);
			}
		}.execute();
	}
}
