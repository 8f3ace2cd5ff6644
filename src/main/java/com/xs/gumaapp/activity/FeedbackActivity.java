/*
 * Collects feedback text from an edit box and submits it from the toolbar's right action, which is
 * relabeled when the menu is created. A non-blank entry starts a FeedbackThread with this
 * activity, alongside a FeedbackHandler created with the activity. getAppVersion supplies the
 * installed version name.
 */
package com.xs.gumaapp.activity;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringUtils;

public class FeedbackActivity extends BaseActivity {

	EditText feedbackEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.feedback_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		initViews();
	}

	public void initViews() {
		feedbackEdit = (EditText) findViewById(R.id.feedback_pro_tv);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.common_menu, menu);
		menu.findItem(R.id.common_top_right).setTitle(R.string.my_address_full_right);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case R.id.common_top_right:
			// Whitespace-only text counts as blank, so the toast shows and nothing is sent.
			if (StringUtils.isBlank(feedbackEdit.getText().toString())) {
				UIHelper.showToastMessage(this, "请填写反馈内容");
				return super.onOptionsItemSelected(item);
			}
			submitFeedback();
			break;

		default:
			break;
		}
		return super.onOptionsItemSelected(item);
	}

	public void submitFeedback() {
		new FeedbackThread(this).start();
	}

	Handler handler = new FeedbackHandler(this);

	final String getAppVersion() {
		// Any failure while looking up the package info yields null rather than an exception.
		String appVersion = null;
		try {
			String packageName = this.getPackageName();
			PackageInfo pInfo = getPackageManager().getPackageInfo(packageName, 0);
			appVersion = pInfo.versionName;
		} catch (Exception e) {
		}
		return appVersion;
	}
}
