/*
 * Shows this phone's brand, model and Android release, plus the memory and storage text from
 * DeviceUtils. It offers two paths: evaluating this phone, which opens HardwareAutoCheckActivity
 * only when an IMEI can be read, or picking another phone through MobileBrandActivity. A null or
 * empty IMEI is treated as missing permissions and explained in a dialog.
 * checkPermissionsThenStart is a separate entry: it first warns about permission prompts when the
 * app context's isAuthMsgChecked() returns true.
 */
package com.xs.gumaapp.activity.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.xs.gumaapp.activity.HardwareAutoCheckActivity;
import com.xs.gumaapp.activity.MobileBrandActivity;
import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.base.BaseFragment;
import com.xs.gumaapp.tools.DeviceUtils;

/**
 * 本机评估fragment
 */
@SuppressLint("NewApi")
public class MainDetenctionFragment extends BaseFragment implements
		View.OnClickListener {

	private Button myselfButton;
	private Button elseButton;
	private TextView brandView,modelView,systemView,memoryView,storageView;
	private String memoryInfo,storageInfo;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.main_info);
		hideTitleBar = false;
		hideTitleBar = false;
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Read from Build on each view creation, so the labels reflect the running device's system
		// properties.
		String mi = android.os.Build.BRAND;
		String ru = android.os.Build.MODEL;
		String android2 = android.os.Build.VERSION.RELEASE;
		memoryInfo = DeviceUtils.getMemoryInfo();
		// Memory and storage strings are kept in fields as well as shown; they are recomputed
		// whenever the view is rebuilt.
		storageInfo = DeviceUtils.getStorageInfo(getActivity());
		View view = inflater.inflate(R.layout.fragmen_main_detenction,
				container, false);
		myselfButton = (Button) view.findViewById(R.id.detenction_myself);
		elseButton = (Button) view.findViewById(R.id.detenction_else);
		brandView = (TextView) view.findViewById(R.id.mobileBrand);
		modelView = (TextView) view.findViewById(R.id.mobileModle);
		systemView = (TextView) view.findViewById(R.id.mobileSystem);
		memoryView = (TextView) view.findViewById(R.id.mobileMenery);
		storageView = (TextView) view.findViewById(R.id.mobileStorage);
		brandView.setText(mi);
		modelView.setText(ru);
		systemView.setText("Android " + android2);
		memoryView.setText(memoryInfo);
		storageView.setText(storageInfo);
		myselfButton.setOnClickListener(this);
		elseButton.setOnClickListener(this);
		return view;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.detenction_myself:
			TelephonyManager telephonyManager = (TelephonyManager) getActivity()
					.getSystemService(Context.TELEPHONY_SERVICE);
			// The IMEI is requested from the app context with the telephony service and the brand.
			// Only a non-null, non-empty result lets the self-check start.
			String imei = appContext.getImei(telephonyManager, Build.BRAND);
			if (imei != null && !imei.equals("")) {
				startActivity(new Intent(getActivity(),
						HardwareAutoCheckActivity.class));
			} else {
				showEvaluationDeniedDialog();
			}
			break;
		case R.id.detenction_else:
			startActivity(new Intent(getActivity(),
					MobileBrandActivity.class));
			break;
		}
	}

	public void showEvaluationDeniedDialog(){
		final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
		dialog.show();
		Window window = dialog.getWindow();
		// As in the activities, the dialog is shown before its window content is replaced with
		// prompt_dialog.
		window.setContentView(R.layout.prompt_dialog);
		final TextView btn = (TextView) window.findViewById(R.id.btn);
		btn.setText("抱歉，无法进行本机估价，您已禁止了该应用的一些权限，造成无法正常检测您的手机，请在手机安全设置里面打开");
		final TextView okTV = (TextView) window.findViewById(R.id.okTV);
		okTV.setGravity(Gravity.CENTER_HORIZONTAL);
		okTV.setText("知道了");
		okTV.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView cancleTV = (TextView) window.findViewById(R.id.cancelTV);
		// The cancel view is removed, leaving the centred confirm view as the only action, and it
		// merely closes the dialog.
		cancleTV.setVisibility(View.GONE);
		dialog.show();
	}
	public void checkPermissionsThenStart() {
		// When isAuthMsgChecked() is true, the user sees the permission notice, and the check
		// starts only after confirming; cancelling closes the dialog without starting. Otherwise
		// the check activity opens at once.
		if (appContext.isAuthMsgChecked()) {
			// 弹出提示框
			final AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.prompt_dialog);
			final TextView btn = (TextView) window.findViewById(R.id.btn);
			btn.setText("本机估价时系统需要获取您手机的一些权限，方能正常检测您的硬件是否正常。在检测时如弹出权限请求提示，请点击允许！");
			TextView okTV = (TextView) window.findViewById(R.id.okTV);
			okTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
					startActivity(new Intent(getActivity(),
							HardwareAutoCheckActivity.class));
				}
			});
			TextView cancleTV = (TextView) window.findViewById(R.id.cancelTV);
			cancleTV.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			dialog.show();
		} else {
			startActivity(new Intent(getActivity(),
					HardwareAutoCheckActivity.class));
		}
	}
}
