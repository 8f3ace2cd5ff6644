/*
 * Shows the pending-certification screen and starts a CertificationStatusTask once the layout is
 * set; the home button leads to the Me screen instead of plain back navigation.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.CertificationModel;
import com.xs.gumaapp.common.UIHelper;

public class CertificationWaitingActivity extends BaseActivity {

	private String status;
	private CertificationModel certificationModel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.certification_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_waiting_certification);

		loadCertificationStatus();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			UIHelper.goMeActivity(this);
			// Finishing removes this waiting screen after the Me screen is opened; returning false
			// lets normal menu processing continue.
			finish();
			break;
		default:
			break;
		}
		return false;
	}

	private void loadCertificationStatus() {
		new CertificationStatusTask(this).execute();
	}
}
