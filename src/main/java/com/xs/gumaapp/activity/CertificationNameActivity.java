/*
 * Real-name page: the photo entry opens CertificationPhoneActivity, and submit checks the name and
 * ID number locally before sending them. On success it moves to the waiting page.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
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
 * 实名认证：提交姓名与身份证号，提交后进入审核中
 */
public class CertificationNameActivity extends BaseActivity {
	private EditText nameEdit;
	private EditText codeEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.certification_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xs_activity_certification_name);
		nameEdit = (EditText) findViewById(R.id.cert_name_et);
		codeEdit = (EditText) findViewById(R.id.cert_code_et);
		findViewById(R.id.cert_photo_tv).setOnClickListener(this);
		findViewById(R.id.cert_submit_btn).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any click other than the photo entry falls through to submission.
		if (v.getId() == R.id.cert_photo_tv) {
			startActivity(new Intent(this, CertificationPhoneActivity.class));
			return;
		}
		final String name = nameEdit.getText().toString().trim();
		// Upper-casing lets a trailing lowercase x pass the check and be sent as X.
		final String code = codeEdit.getText().toString().trim().toUpperCase();
		if (StringUtils.isEmpty(name)) {
			UIHelper.showToastMessage(this, "请输入真实姓名");
		} else if (!code.matches("\\d{15}|\\d{17}[\\dX]")) {
			UIHelper.showToastMessage(this, "请输入正确的身份证号码");
		} else {
			new ApiTask(this) {
				@Override
				protected ResponseMessageData<?> call() throws AppException {
					TreeMap<String, String> map = new TreeMap<String, String>();
					// The document type is sent as the fixed value 身份证.
					map.put("type", "身份证");
					map.put("name", name);
					map.put("code", code);
					return appContext.submitUserInfo(map);
				}

				@Override
				protected void onSuccess(ResponseMessageData<?> rmd) {
					// finish removes this form, so back from the waiting page does not return to
					// it.
					UIHelper.goCerficationWaitingActivity(CertificationNameActivity.this);
					finish();
				}
			}.execute();
		}
	}
}
