/*
 * Displays the barcode and QR code images for a scanned code. onCreate reads the scancode extra,
 * builds both image addresses from URLs at fixed pixel sizes, then binds the image and loading
 * views and starts LabelLoadThread with this activity. The address fields must be set before the
 * thread starts, which the order in onCreate guarantees.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.URLs;

/**
 * 防伪标签显示页面
 * 
 * 
 */
public class AntiCounterfeitLabelActivity extends BaseActivity {
	private String scanCode;
	String qrcodeUrl;
	String barcodeUrl;
	LinearLayout loadingLayout;
	ImageView qrcodeImage;
	LinearLayout imageLayout;
	ImageView barcodeImage;
	Handler handler = new AntiCounterfeitHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();
		// 获取需要显示的图片条形码
		scanCode = intent.getStringExtra("scancode");

		// 获取需要显示图片的大小
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		// The barcode is requested at 290 by 90 and the QR code at 220 by 220, independent of the
		// screen.
		barcodeUrl = URLs.barcodeUrl(scanCode, 290, 90);
		qrcodeUrl = URLs.qrcodeUrl(scanCode, 220, 220);
		if (barcodeUrl.startsWith("www")) {
			barcodeUrl = "http://" + barcodeUrl;
		}
		if (qrcodeUrl.startsWith("www")) {
			qrcodeUrl = "http://" + qrcodeUrl;
		}
		title = getString(R.string.anti_name_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_anti_counterfeit_label);
		initViews();
		loadCodes();
	}

	private void initViews() {
		imageLayout = (LinearLayout) findViewById(R.id.image_view);
		loadingLayout = (LinearLayout) findViewById(R.id.anti_counterfeit_loading);
		barcodeImage = (ImageView) findViewById(R.id.barcode_img);
		qrcodeImage = (ImageView) findViewById(R.id.qrcode_img);
	}

	private void loadCodes() {
		// The work runs on a new thread started here, with this activity passed in so it can reach
		// the package-visible image and handler fields.
		new LabelLoadThread(this).start();
	}
}
