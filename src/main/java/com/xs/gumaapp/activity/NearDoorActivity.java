/*
 * Shows a static page describing the door-to-door process, with its title taken from resources.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;

/**
 * 
 * 上门流程
 *
 */
public class NearDoorActivity extends BaseActivity {
	private TextView titleView,subtitleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.near_door_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_near_door);
		initViews();
	}
	
	private void initViews(){
	}
	
	@Override
	public void onClick(View v) {
		v.getId();
	}

}
