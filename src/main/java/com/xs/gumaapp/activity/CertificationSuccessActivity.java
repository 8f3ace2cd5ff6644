/*
 * Displays a completed certification's type, code, holder name and date from a CertificationModel
 * passed in the intent extras. The model is read before super.onCreate, and the views are filled
 * after the layout is set. A CertificationSuccessThread is then started, alongside a handler
 * created with the activity.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.bean.CertificationModel;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CertificationSuccessActivity extends BaseActivity {
	
	private TextView typeTextView;
	private TextView codeTextView;
	private TextView nameTextView;
	private TextView timeTextView;

    private String type;
	private String code;
	private String name;
	private String authTime;

	private CertificationModel certificationModel;
	ImageView loginImage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		loadCertification();
		title = getString(R.string.certification_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_success_certification);
		initViews();

		startBackgroundTask();
	}

	private void loadCertification() {
		// The extras must be present and hold a CertificationModel under "certificationModel";
		// otherwise the lookup or the getter calls throw.
		Bundle extras = getIntent().getExtras();
		certificationModel = (CertificationModel) extras.getSerializable("certificationModel");
		type = certificationModel.getType();
		code = certificationModel.getCode();
		name = certificationModel.getName();
		authTime = certificationModel.getAuthortime();
		try {
			// Parsing reads only a leading year-month-day, so any trailing time part is dropped on
			// reformatting; if parsing fails, authTime keeps the raw string.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
			Date d = df.parse(authTime);
			authTime = df.format(d);
		} catch (ParseException e) {
			e.printStackTrace();
		}

	}

	private void initViews() {
		loginImage = (ImageView) findViewById(R.id.me_login_iv);
		typeTextView = (TextView) findViewById(R.id.certificate_type_tv);
		codeTextView = (TextView) findViewById(R.id.certificate_code_tv);
		nameTextView = (TextView) findViewById(R.id.certificate_name_tv);
		timeTextView = (TextView) findViewById(R.id.certificate_time_tv);
		typeTextView.setText(type);
		codeTextView.setText(code);
		nameTextView.setText(name);
		timeTextView.setText(authTime);
	}

    /**
     * Created at construction, so it already exists when startBackgroundTask runs at the end of
     * onCreate.
     */
    Handler handler = new CertificationSuccessHandler(this);

	private void startBackgroundTask() {
		new CertificationSuccessThread(this).start();
	}
}
