/*
 * Change-password screen. The save tap validates the old, new and repeated password in a fixed
 * order and shows the first failing rule as a toast. Only when all rules pass does it send
 * oldpasswd and passwd to modifyLoginPassword, then return to the account page with the state
 * received in the intent.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.ResponseMessageData;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.global.AppException;
import com.xs.gumaapp.tools.StringUtils;

import java.util.TreeMap;

/**
 * 修改登录密码：原密码、新密码两次，成功后回到我的账户
 */
public class UpdatePwdActivity extends BaseActivity {
	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	/**
	 * State extra from the caller, passed back unchanged to the account page after success.
	 */
	private String state;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = "修改登录密码";
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepwd);
		state = getIntent().getStringExtra("state");
		oldPwdEdit = (EditText) findViewById(R.id.update_oldpwd_et);
		newPwdEdit = (EditText) findViewById(R.id.update_newpwd_et);
		confirmPwdEdit = (EditText) findViewById(R.id.update_newpwd2_et);
		oldPwdEdit.setHint("请输入原登录密码");
		newPwdEdit.setHint("请输入新密码（6-12位）");
		confirmPwdEdit.setHint("请再次输入新密码");
		findViewById(R.id.updatepwd_save_tv).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() != R.id.updatepwd_save_tv) {
			return;
		}
		final String oldPwd = oldPwdEdit.getText().toString().trim();
		final String newPwd = newPwdEdit.getText().toString().trim();
		String confirmPwd = confirmPwdEdit.getText().toString().trim();
		if (StringUtils.isBlank(oldPwd) || StringUtils.isBlank(newPwd)) {
			UIHelper.showToastMessage(this, R.string.msg_login_pwd_null);
		} else if (StringUtils.isBlank(confirmPwd)) {
			UIHelper.showToastMessage(this, R.string.pwd2_empty);
		} else if (newPwd.length() < 6 || newPwd.length() > 12) {
			UIHelper.showToastMessage(this, R.string.msg_pwd_length);
		} else if (StringUtils.containsChinese(newPwd)) {
			UIHelper.showToastMessage(this, R.string.msg_pwd_has_chinese);
		} else if (!newPwd.equals(confirmPwd)) {
			UIHelper.showToastMessage(this, R.string.pwd_and_pwd2);
		} else if (oldPwd.equals(newPwd)) {
			UIHelper.showToastMessage(this, "新密码不能与原密码相同");
		} else {
			new ApiTask(this) {
				@Override
				protected ResponseMessageData<?> call() throws AppException {
					TreeMap<String, String> map = new TreeMap<String, String>();
					map.put("oldpasswd", oldPwd);
					map.put("passwd", newPwd);
					return appContext.modifyLoginPassword(map);
				}

				@Override
				protected void onSuccess(ResponseMessageData<?> rmd) {
					UIHelper.showToastMessage(UpdatePwdActivity.this, "登录密码修改成功");
					UIHelper.goToAccountActivity(UpdatePwdActivity.this, state);
					// Finishing after opening the account page removes this form from the back
					// stack.
					finish();
				}
			}.execute();
		}
	}
}
