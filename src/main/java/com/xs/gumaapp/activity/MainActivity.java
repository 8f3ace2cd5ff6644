/*
 * Runs the app's main tabbed screen, with three tab buttons and one content area that shows one of
 * three fragments. onCreate builds the views and fragments and picks the first fragment from the
 * "jumpFlag" intent extra. It shows that fragment in a single committed transaction and only then
 * hands tab changes to a MainTabChangeListener. Back-key presses go to a DoubleClickExitHelper
 * together with the shared appSettings.
 */
package com.xs.gumaapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.umeng.analytics.MobclickAgent;
import com.xs.gumaapp.activity.fragment.MainDetenctionFragment;
import com.xs.gumaapp.activity.fragment.MyUserInfoFragment;
import com.xs.gumaapp.activity.fragment.SeniorityFragment;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.DoubleClickExitHelper;
import com.xs.gumaapp.common.UpdateManager;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
public class MainActivity extends BaseActivity {

	/**
	 * Static, so one list is shared by every instance and outlives any single activity; nothing in
	 * this class adds to it or reads it.
	 */
	public static List<Activity> activities = new ArrayList<Activity>();
	
	private RadioGroup tabGroup;
	
	/**
	 * 手机评估导航节点
	 */
	RadioButton detectionRadio;
	
	/**
	 * 闲置里程导航节点
	 */
	RadioButton seniorityRadio;
	
	/**
	 * 个人中心导航节点
	 */
	RadioButton meRadio;
	/**
	 * Created in initViews, so onKeyDown depends on onCreate having already run initViews.
	 */
	private DoubleClickExitHelper exitHelper;

	MainDetenctionFragment detectionFragment;
	SeniorityFragment seniorityFragment;
	MyUserInfoFragment myUserInfoFragment;
	FragmentManager fragmentManager;
	/**
	 * Holds only the transaction begun in onCreate; once it is committed it cannot be committed
	 * again, so any later fragment switch needs a new transaction.
	 */
	FragmentTransaction fragmentTransaction;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Turns off the analytics library's automatic per-activity duration tracking, and does so
		// before the base class setup runs.
		MobclickAgent.openActivityDurationTrack(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Must run before the jumpFlag branch because the "me" case calls meRadio.setChecked.
		initViews();
		
		detectionFragment = new MainDetenctionFragment();
		seniorityFragment = new SeniorityFragment();
		myUserInfoFragment = new MyUserInfoFragment();
		fragmentManager = getFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();

		Intent intent = getIntent();
		String jumpFlag = intent.getStringExtra("jumpFlag");
		// Only "first" triggers the update check, and "me" opens the user-info fragment; null or
		// any other value, for example "abc", falls to the detection fragment.
		if (jumpFlag != null && jumpFlag.equals("first")) {
			UpdateManager.getUpdateManager().checkAppUpdate(this, false, updateCallback, appSettings);
			fragmentTransaction.replace(R.id.tabcontent, detectionFragment);
		}else if(jumpFlag != null && jumpFlag.equals("me")){
			// Checked before the tab listener is attached, so this selection does not reach
			// MainTabChangeListener.
			meRadio.setChecked(true);
			fragmentTransaction.replace(R.id.tabcontent, myUserInfoFragment);
		}
		
		else {
			fragmentTransaction.replace(R.id.tabcontent, detectionFragment);
		}
		fragmentTransaction.commit();
		// Attached last, so that only the user's later tab taps are handled by the listener.
		tabGroup.setOnCheckedChangeListener(new MainTabChangeListener(this));
	}

	private void initViews() {
		tabGroup = (RadioGroup)findViewById(R.id.radio_tabbar);
		// activity_main also holds the main version's tab row
		tabGroup.setVisibility(View.VISIBLE);
		findViewById(R.id.bottom_ll).setVisibility(View.GONE);
		detectionRadio = (RadioButton)findViewById(R.id.radio_detection);
		seniorityRadio = (RadioButton)findViewById(R.id.radio_seniority);
		meRadio = (RadioButton)findViewById(R.id.radio_me);
		
		exitHelper = new DoubleClickExitHelper(this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The helper's return value goes straight back to the system, so whether the back
			// press is consumed is decided there.
			return exitHelper.onKeyDown(keyCode, event, appSettings);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The home item does nothing, and false is returned for every item without calling the
		// base class.
		switch (item.getItemId()) {
		case android.R.id.home: 
			break;
		}
		return false;
	}
}
