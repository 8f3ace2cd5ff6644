/*
 * Shows the rejection remark passed in the launching intent and lets the user restart
 * certification from the name step. The submit button opens CertificationNameActivity and closes
 * this screen.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;

public class CertificationFailedActivity extends BaseActivity {

	private Button submitButton;
	private TextView contentTextView;

	private String remark;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.certification_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_failed_certification);
		initViews();

	}

	private void initViews() {
		remark = getIntent().getStringExtra("remark");
		contentTextView = (TextView) findViewById(R.id.content_tv);
		contentTextView.setText(remark);
		submitButton = (Button) findViewById(R.id.submit_btn);
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.submit_btn:
			startActivity(new Intent(this, CertificationNameActivity.class));
			// Finishing keeps the failure screen off the back stack, so backing out of the name
			// step doesn't return here.
			finish();
			break;
		}
	}
}
