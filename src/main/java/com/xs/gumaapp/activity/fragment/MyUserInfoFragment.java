/*
 * Builds the personal-centre screen. When the user is logged in, it shows a name and loading
 * placeholders, then starts LoadAccountTask and LoadCertificationTask. updateBalanceText and
 * updateApproveStatus turn the package-visible fields balance and certification into label text.
 * certificationLoaded and balanceLoaded are reset on every view creation and gate the taps that
 * need loaded data. onCreate also starts LoadUserInfoThread once, and the handler field is a
 * UserInfoHandler bound to this fragment.
 */
package com.xs.gumaapp.activity.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.CertificationNameActivity;
import com.xs.gumaapp.activity.LoginActivity;
import com.xs.gumaapp.activity.MyAddressActivity;
import com.xs.gumaapp.activity.MyOrderActivity;
import com.xs.gumaapp.activity.NearDoorActivity;
import com.xs.gumaapp.activity.R;
import com.xs.gumaapp.activity.SettingInfoActivity;
import com.xs.gumaapp.base.BaseFragment;
import com.xs.gumaapp.bean.CertificationModel;
import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.PreferenceUtils;
import com.xs.gumaapp.tools.StringUtils;

/**
 * 我的个人中心fragment
 */
@SuppressLint("NewApi")
public class MyUserInfoFragment extends BaseFragment implements View.OnClickListener {

	ImageView loginIcon;
	private TextView loginNameView;
	private TextView balanceView;
	private TextView approveView;

	private RelativeLayout balanceLayout;
	private RelativeLayout orderLayout;
	private RelativeLayout addressLayout;
	private RelativeLayout settingsLayout;
	private RelativeLayout doorLayout;
	private RelativeLayout certificationLayout;
	CertificationModel certification;
	UserInfo userInfo;
	private String authState;
	boolean certificationLoaded;
	boolean balanceLoaded;
	private String failReason;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		title = getString(R.string.main_me);
		// Assigned before super.onCreate, together with title and hideTitleBar, so they are set by
		// the time the base class's onCreate runs.
		reloadOnResume = true;
		hideTitleBar = false;
		super.onCreate(savedInstanceState);
		startBackgroundLoad();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both flags start false with each new view. Until they become true again, taps on the
		// login icon, the certification row and the balance row do nothing.
		certificationLoaded = false;
		balanceLoaded = false;
		View view = inflater.inflate(R.layout.fragment_my_user_info, container,
				false);
		balanceView = (TextView) view.findViewById(R.id.account_balance_tv);
		approveView = (TextView) view.findViewById(R.id.account_approve_tv);
		loginIcon = (ImageView) view.findViewById(R.id.me_login_iv);
		loginNameView = (TextView) view.findViewById(R.id.me_login);
		// Read once per view creation. When not logged in, no loading starts and the balance and
		// certification texts keep the layout's defaults.
		boolean isloggedIn = appContext.loggedIn;
		if (isloggedIn) {
			balanceView.setText("加载中...");
			approveView.setText("加载中...");
			String pref = appContext.getPref("nick");
			// The stored nick is preferred; when it is null or empty, the login mobile number is
			// shown instead.
			if (pref != null && !pref.equals("")) {
				loginNameView.setText(pref);
			} else {
				loginNameView.setText(PreferenceUtils.getPref(
						"login_mobile",
						appContext
								.getPref("login_mobile")));
			}
			// The loads are started before the row listeners below are attached, but those rows
			// still wait on the loaded flags.
			loadAccountInfo();
			loadCertification();
		}
		certificationLayout = (RelativeLayout) view
				.findViewById(R.id.myproperty_certification_layout);
		balanceLayout = (RelativeLayout) view
				.findViewById(R.id.myproperty_balance_layout);
		orderLayout = (RelativeLayout) view
				.findViewById(R.id.myproperty_indent_layout);
		addressLayout = (RelativeLayout) view
				.findViewById(R.id.myproperty_address_layout);
		doorLayout = (RelativeLayout) view
				.findViewById(R.id.myproperty_door_layout);
		settingsLayout = (RelativeLayout) view
				.findViewById(R.id.myproperty_set_layout);

		loginIcon.setOnClickListener(this);
		certificationLayout.setOnClickListener(this);
		balanceLayout.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		addressLayout.setOnClickListener(this);
		doorLayout.setOnClickListener(this);
		settingsLayout.setOnClickListener(this);
		return view;
	}

	/**
	 * 更新认证状态
	 */
	final void updateApproveStatus() {
		// certification and its state must be set before this runs, since equals is called on the
		// state. A "failed" state also keeps the remark in failReason for the certification tap.
		// Any state other than the four listed leaves the loading text in place.
		authState = certification.getState();
		if (authState.equals("failed")) {
			failReason = certification.getRemark();
			approveView.setText("认证失败");
		} else if (authState.equals("success")) {
			approveView.setText("已认证");
		} else if (authState.equals("unauthorized")) {
			approveView.setText("未认证");
		} else if (authState.equals("processing")) {
			approveView.setText("正在审核");
		}
	}

	/**
	 * 更新余额文本
	 */
	final void updateBalanceText() {
		// A blank balance shows "0.00元". Any other value is shown as is with "元" appended, so
		// "12.5" becomes "12.5元" without reformatting.
		if (!StringUtils.isBlank(balance)) {
			balanceView.setText(balance + "元");
		} else {
			balanceView.setText("0.00元");
		}
	}

	private void loadCertification() {
		new LoadCertificationTask(MyUserInfoFragment.this).execute();
	}

	private void loadAccountInfo() {
		new LoadAccountTask(MyUserInfoFragment.this).execute();
	}

	String balance;
	Handler handler = new UserInfoHandler(this);

	private void startBackgroundLoad() {
		new LoadUserInfoThread(MyUserInfoFragment.this).start();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.me_login_iv:
			// The login icon needs both a login and loaded certification, because the account
			// screen receives authState.
			if (appContext.loggedIn) {
				if (certificationLoaded) {
					UIHelper.goToAccountActivity(getActivity(), authState);
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.myproperty_certification_layout:
			if (appContext.loggedIn) {
				if (certificationLoaded) {
					// Uses the same four states as updateApproveStatus. "failed" passes the kept
					// remark, "success" passes the whole certification, and any other state does
					// nothing.
					if (authState.equals("failed")) {
						UIHelper.goCerficationFailedActivity(getActivity(),
								failReason);
					} else if (authState.equals("success")) {
						UIHelper.goCerficationSuccessActivity(getActivity(),
								certification);
					} else if (authState.equals("unauthorized")) {
						startActivity(new Intent(getActivity(),
								CertificationNameActivity.class));
					} else if (authState.equals("processing")) {
						UIHelper.goCerficationWaitingActivity(getActivity());
					}
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.myproperty_balance_layout:
			if (appContext.loggedIn) {
				if (balanceLoaded) {
					// The balance screen also receives authState, which in this class is set only
					// by updateApproveStatus.
					UIHelper.goAccountBalanceActivity(getActivity(), authState,
							balance);
				}
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.myproperty_indent_layout:
			if (appContext.loggedIn) {
				startActivity(new Intent(getActivity(), MyOrderActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		case R.id.myproperty_address_layout:
			if (appContext.loggedIn) {
				startActivity(new Intent(getActivity(), MyAddressActivity.class));
			} else {
				startActivity(new Intent(getActivity(), LoginActivity.class));
			}
			break;
		// The door and settings rows open without a login check.
		case R.id.myproperty_door_layout:
			startActivity(new Intent(getActivity(), NearDoorActivity.class));
			break;
		case R.id.myproperty_set_layout:
			startActivity(new Intent(getActivity(), SettingInfoActivity.class));
			break;
		default:
			break;
		}
	}

}
