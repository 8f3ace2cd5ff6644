/*
 * Changes the trade password. Three fields take the old password, the new one and a repeat of the
 * new one, and each has an eye icon that toggles masking. Save runs validateInput and, only if it
 * passes, starts UpdateTradePwdTask with this activity. validateInput leaves its results in
 * fields, including the package-visible newPwd and encryptedOldPwd, the latter made by
 * StringCodec.encode. The toolbar home button asks for confirmation before leaving.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringCodec;
import com.xs.gumaapp.tools.StringUtils;

import java.util.HashMap;

public class UpdateTradePwdActivity extends BaseActivity {

	private EditText oldPwdEdit;
	private EditText newPwdEdit;
	private EditText confirmPwdEdit;
	String encryptedOldPwd;
	private String pwdCache;
	private HashMap<String, String> extraParams = new HashMap<String, String>();

	private Button saveButton;

	private String oldPwd;
	String newPwd;
	private String confirmPwd;
	private String storedPwd;
	String state;
	private ImageView eyeOldIcon, eyeNewIcon, eyeConfirmIcon;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.update_trade_pwd_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_updatepwd);
		initViews();
	}

	private void initViews() {
		// getStringExtra returns null when the starting intent carries no "state" extra.
		state = getIntent().getStringExtra("state");
		oldPwdEdit = (EditText) findViewById(R.id.update_oldpwd_et);
		oldPwdEdit.setHint("旧密码，默认实名认证证件号码后6位");
		newPwdEdit = (EditText) findViewById(R.id.update_newpwd_et);
		confirmPwdEdit = (EditText) findViewById(R.id.update_newpwd2_et);
		saveButton = (Button) findViewById(R.id.updatepwd_save_tv);
		eyeOldIcon = (ImageView) findViewById(R.id.update_eye_tv);
		eyeNewIcon = (ImageView) findViewById(R.id.update_eye2_tv);
		eyeConfirmIcon = (ImageView) findViewById(R.id.update_eye3_tv);
		saveButton.setOnClickListener(this);
		eyeOldIcon.setOnClickListener(this);
		eyeNewIcon.setOnClickListener(this);
		eyeConfirmIcon.setOnClickListener(this);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			showCancelDialog();
			break;
		}
		return false;
	}

	public void showCancelDialog() {
		final AlertDialog dialog = new AlertDialog.Builder(this).create();
		// show() precedes setContentView so prompt_dialog replaces the layout the dialog built on
		// showing. Confirming leaves the activity, while cancelling only closes the dialog.
		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);
		final TextView btn = (TextView) window.findViewById(R.id.btn);
		btn.setText("交易密码修改未完成，放弃修改？");
		final TextView okTV = (TextView) window.findViewById(R.id.okTV);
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.updatepwd_save_tv:
			if (validateInput()) {
				submitUpdate();
			}
			break;
		case R.id.update_eye_tv:
			// Reads each field's own input type. When the field shows plain text, it is masked
			// and shows the eye icon; when it is masked, it shows plain text with eye1.
			if ((oldPwdEdit.getInputType() & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_PASSWORD) {
				// For a plain TYPE_CLASS_TEXT (0x1), 0x1 & 0xff0 is 0, not 0x80, so this branch
				// masks the field. For TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_PASSWORD (0x81), 0x81
				// & 0xff0 is 0x80, so the else branch unmasks it.
				eyeOldIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye));
				oldPwdEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				eyeOldIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye1));
				// setInputType replaces the whole value, so any other flags the field had are
				// dropped along with the password variation.
				oldPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}

			break;
		case R.id.update_eye2_tv:
			// Same toggle as the old-password field, applied to the new password and its icon.
			if ((newPwdEdit.getInputType() & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_PASSWORD) {
				eyeNewIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye));
				newPwdEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				eyeNewIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye1));
				newPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			break;
		case R.id.update_eye3_tv:
			// Same toggle again, for the confirmation field and its icon.
			if ((confirmPwdEdit.getInputType() & InputType.TYPE_MASK_VARIATION) != InputType.TYPE_TEXT_VARIATION_PASSWORD) {
				eyeConfirmIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye));
				confirmPwdEdit
						.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			} else {
				eyeConfirmIcon.setImageDrawable(getResources().getDrawable(
						R.drawable.eye1));
				confirmPwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
			}
			break;
		}
	}

	private void submitUpdate() {
		new UpdateTradePwdTask(UpdateTradePwdActivity.this).execute();
	}

	public boolean validateInput() {
		boolean enabled = false;
		oldPwd = oldPwdEdit.getText().toString().trim();
		// Encoded before any check, so encryptedOldPwd is refreshed from the trimmed text even
		// when validation then fails.
		encryptedOldPwd = StringCodec.encode(oldPwd);
		newPwd = newPwdEdit.getText().toString().trim();
		confirmPwd = confirmPwdEdit.getText().toString().trim();

		// Checks run in a fixed order, and only the first failure shows a toast. First all three
		// fields must be non-blank. Then each length must be 6 to 12 inclusive. Then no field may
		// contain Chinese characters. Then the new password must equal the confirmation. Last, the
		// new password must differ from the old.
		if (StringUtils.isBlank(oldPwd)) {
			UIHelper.showToastMessage(this, R.string.oldpwd_empty);
		} else if (StringUtils.isBlank(newPwd)) {
			UIHelper.showToastMessage(this, R.string.newpwd_empty);
		} else if (StringUtils.isBlank(confirmPwd)) {
			UIHelper.showToastMessage(this, R.string.newpwd2_empty);
		} else if (oldPwd.length() < 6
				|| oldPwd.length() > 12) {
			UIHelper.showToastMessage(this, R.string.oldpwd_length);
		} else if (newPwd.length() < 6
				|| newPwd.length() > 12) {
			UIHelper.showToastMessage(this, R.string.newpwd_length);
		} else if (confirmPwd.length() < 6
				|| confirmPwd.length() > 12) {
			UIHelper.showToastMessage(this, R.string.newpwd2_length);
		} else if (StringUtils.containsChinese(oldPwd)) {
			UIHelper.showToastMessage(this, R.string.oldpwd_hasChinese);
		} else if (StringUtils.containsChinese(newPwd)) {
			UIHelper.showToastMessage(this, R.string.newpwd_hasChinese);
		} else if (StringUtils.containsChinese(confirmPwd)) {
			UIHelper.showToastMessage(this, R.string.newpwd2_hasChinese);
		} else if (!newPwd.equals(confirmPwd)) {
			UIHelper.showToastMessage(this, R.string.newpwd_and_newpwd2);
		} else if (oldPwd.equals(newPwd)) {
			UIHelper.showToastMessage(this, R.string.old_and_new);
		} else {
			enabled = true;
		}
		return enabled;
	}
}
