/*
 * Confirmation screen shown after an order is submitted. It reads the order values from the
 * launching Intent, then registers itself as the click listener for four text views. onClick sends
 * the user to the main screen or to the dialer. Both the nav back button and the Back key return
 * to the main screen and close this one.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;

public class NewOrderCommitSuccessActivity extends BaseV4FragmentActivity{
	/**
	 * Filled from same-named Intent extras. Each is null when the launching Intent lacks that
	 * extra.
	 */
	private String productid,reorderid,exorderid,exprice,mobile,flag;
	private TextView toMain;
	private TextView toPay;
	private TextView toOrderDetail;
	private TextView call;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_order_commit_success);
		// The nav bar is set up first, then the Intent values are read, then the views are bound
		// and their listeners attached.
		initNavView();
		initData();
		initView();
	}
	
	
	private void initData() {
		Intent intent=getIntent();
		productid=intent.getStringExtra("productid");
		reorderid=intent.getStringExtra("reorderid");
		exorderid=intent.getStringExtra("exorderid");
		exprice=intent.getStringExtra("exprice");
		mobile=intent.getStringExtra("mobile");
		flag=intent.getStringExtra("flag");
	}

	private void initView() {
		toMain=(TextView)findViewById(R.id.toMain_tv);
		toPay=(TextView)findViewById(R.id.toPay_tv);
		toOrderDetail=(TextView)findViewById(R.id.toOrderDetail_tv);
		call=(TextView)findViewById(R.id.tv_tel);
		// The activity itself is the listener, so every tap goes through the onClick override
		// below.
		toMain.setOnClickListener(this);
		toPay.setOnClickListener(this);
		toOrderDetail.setOnClickListener(this);
		call.setOnClickListener(this);
	}

	private void initNavView() {
		TextView titleView = (TextView) findViewById(R.id.common_nav_center_title);
		titleView.setText("成功提交订单");
		ImageButton backImg=(ImageButton) findViewById(R.id.common_nav_back_img);
		backImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UIHelper.goMainActivity(NewOrderCommitSuccessActivity.this);
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.toMain_tv:
			UIHelper.goMainActivity(this);
			break;
		case R.id.tv_tel:
	        // ACTION_DIAL only opens the dialer with Constants.contact_number filled in. The user
	        // still has to place the call.
	        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.contact_number)));
			break;
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back opens the main screen and finishes this one, and then still passes the key on
			// to super.onKeyDown.
			UIHelper.goMainActivity(this);
			finish();
		}
		
		return super.onKeyDown(keyCode, event);
	}
}
