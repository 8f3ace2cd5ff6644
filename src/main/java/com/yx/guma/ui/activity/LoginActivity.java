/*
 * Runs a phone-number and SMS-code login screen. On start it builds the title bar and menu popup,
 * binds the inputs and prefills the account last saved in the "sp_user" preferences. The send
 * links call sendSms, which validates the number, swaps the links for a 60-second countdown and
 * requests a code. The login button runs checkData and then login. These share the loginAcount and
 * code fields: checkData refreshes them and login sends them. On success login saves the session
 * and account, returns RESULT_OK and finishes. Back asks for confirmation before leaving for the
 * user center.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.User;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppManager;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.usercenter.UserCenterActivity;
import com.yx.guma.utils.JacksonMapper;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.HashMap;
import java.util.TreeMap;

public class LoginActivity extends BaseV4FragmentActivity {

	/**
	 * Verification code that checkData last read from editCode; login sends this value, not the
	 * live field.
	 */
	private String code;

	private TitleBar.ImageAction imageAction;

	// 自定义popwindow
	private PopupWindow popWindow;

	private EditText editAccount,editCode;

	/**
	 * Only one of these is visible at a time: txtSendSms is the first send link, txtSendSms2 the
	 * countdown label, and txtSendSms3 the resend link shown when the countdown ends.
	 */
	private TextView txtSendSms, txtSendSms2, txtSendSms3;

	/**
	 * Phone number last read by sendSms or checkData; login posts whatever checkData stored here.
	 */
	private String loginAcount;

	/**
	 * Kept so a resend can cancel the running countdown and onDestroy can stop it.
	 */
	private CountDownTimer countDownTimer;

	private Button btnLogin;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		initNavView();
		initView();
		initData();
	}

	private void initData() {
		// The "login_acount" key is written by a successful login, so a returning user sees the
		// last account; a null or empty value leaves the field blank.
		SpUtils userSp = new SpUtils(globalContext, "sp_user", MODE_PRIVATE);
		String acount = userSp.getMessString("login_acount");
		if (!StringUtils.isNullOrEmpty(acount)) {
			editAccount.setText(acount);
		}

	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		editAccount = (EditText) findViewById(R.id.editAccount);
		editCode = (EditText) findViewById(R.id.editCode);
		txtSendSms = (TextView) findViewById(R.id.txtSendSms);
		txtSendSms2 = (TextView) findViewById(R.id.txtSendSms2);
		txtSendSms3 = (TextView) findViewById(R.id.txtSendSms3);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		txtSendSms.setOnClickListener(this);
		txtSendSms3.setOnClickListener(this);
		btnLogin.setOnClickListener(this);
	}

	/**
	 * 初始化界面导航
	 */
	private void initNavView() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
		titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
		titleBar.setLeftTextColor(Color.WHITE);
		titleBar.setTitle("输入手机号码");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setSubTitleColor(Color.WHITE);
		titleBar.setDividerColor(getResources().getColor(R.color.transparent));
		// Builds the popup if it is still null, then drops it below the tapped icon unless it is
		// already showing.
		imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
			@Override
			public void performAction(View view) {
				if (popWindow == null) {
					initPopupWindow();
				}
				if ((popWindow != null) && (!popWindow.isShowing())) {
					popWindow.showAsDropDown(view);
				}
			}
		};
		titleBar.addAction(imageAction);
		// The popup is built eagerly here, so the first menu tap normally finds it ready.
		initPopupWindow();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The first send and the resend share one path, so both get the same validation and
			// countdown reset.
			case R.id.txtSendSms:
				sendSms();
				break;
			case R.id.txtSendSms3:
				sendSms();
				break;
			case R.id.btnLogin:
				// checkData both validates the inputs and copies them into loginAcount and code,
				// so login must run only after it returns true.
				if(checkData()){
					login();
				}

				break;
			default:
				break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the confirmation dialog and consumes the key; the dialog's buttons decide.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showLoginDialog();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void showLoginDialog() {
		// The dialog is created before the isFinishing check; if the activity is finishing,
		// nothing is shown. Because it is not cancelable, only its two buttons close it.
		final android.app.AlertDialog dlg = new AlertDialog.Builder(this).create();
		if (!isFinishing()) {
			dlg.show();
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(false);
			Window window = dlg.getWindow();
			// The custom layout is set on the window after show(), so it replaces the dialog's
			// default content.
			window.setContentView(R.layout.common_sure_cancle_dialog);
			TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
			tv_set.setText("您没有登录，返回将返回个人中心。");
			LinearLayout layout = (LinearLayout)window.findViewById(R.id.llCancel);
			TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
			cancle.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dlg.dismiss();
				}
			});
			TextView ok = (TextView) window.findViewById(R.id.tv_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The page_index bundle is used only on the MainActivity path; the
					// UserCenterActivity path passes no extras.
					Bundle bundle = new Bundle();
					bundle.putString("page_index", "2");
					if(AppManager.isNewVersion){
						UIHelper.go2Activity(LoginActivity.this, null, UserCenterActivity.class);
					}else{
						UIHelper.go2Activity(LoginActivity.this, bundle, MainActivity.class);
					}
					dlg.dismiss();

					// No result is set on this path, so the caller receives the default
					// RESULT_CANCELED.
					LoginActivity.this.finish();
				}
			});

		}
	}

	/**
	 * 登陆
	 */
	private void  login(){

		pressDialogFragment = DialogUtil.showProgressDialog(LoginActivity.this, pressDialogFragment,
				"登录中...");
		// TreeMap keeps the parameters in key order; both values come from the last checkData
		// call.
		requestMap = new TreeMap<>();
		requestMap.put("account", loginAcount);
		requestMap.put("code", code);
		TypeReference<ResponseData2<HashMap<String, String>>> typeReference = new TypeReference<ResponseData2<HashMap<String, String>>>() {
		};
		GumaHttpApi
				.requestData(this, globalContext, URLs.LOGIN, requestMap, typeReference, new PostResult() {
					@Override
					public void postSuccess(Object object, String... arg) {
						DialogUtil.dismissProgressDialog(pressDialogFragment);
						HashMap<String,Object> map = (HashMap<String, Object>) object;
						String session = (String) map.get("sessionid");
						String account = (String) map.get("account");

						SpUtils sp = new SpUtils(globalContext, "sp_old2new", MODE_PRIVATE);
						SpUtils sp2 = new SpUtils(globalContext, "sp_user", MODE_PRIVATE);
						// If the stored account in "sp_old2new" differs from the one returned, the
						// old data is wiped and shopid/recycleid are blanked. For example, stored
						// "A" and returned "B" clears both ids. If it is the same account, the
						// saved ids are copied back into "sp_user".
						String spAccount = sp.getMessString("account");
						if(!spAccount.equals(account)){
							sp.deteletMess();
							sp.addMess("account",account);

							sp2.addMess("shopid","");
							sp2.addMess("recycleid","");
						}else{
							sp2.addMess("shopid",sp.getMessString("shopid"));
							sp2.addMess("recycleid",sp.getMessString("recycleid"));
						}


						// Saving login_acount here is what lets initData prefill the account next
						// time.
						sp2.addMess("sessionid", session);
						sp2.addMess("login_acount", account);
						editCode.setText("");
						Intent resultIntent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("result", "login success");
						resultIntent.putExtras(bundle);
						// RESULT_OK with the "result" extra tells the launching screen that login
						// succeeded.
						LoginActivity.this.setResult(RESULT_OK, resultIntent);
						LoginActivity.this.finish();

					}

					@Override
					public void postSessionError() {
						// Each failure callback first closes the "登录中..." progress dialog so it
						// does not stay over the message.
						DialogUtil.dismissProgressDialog(pressDialogFragment);
						showCommonMsgDialog("抱歉，登录失效，请重新登录(Login)。");
					}

					@Override
					public void postError(String msg) {
						DialogUtil.dismissProgressDialog(pressDialogFragment);
						showCommonMsgDialog(msg);
					}

					@Override
					public void postBusinessError(String msg) {
						DialogUtil.dismissProgressDialog(pressDialogFragment);
						showCommonMsgDialog(msg);
					}
				});
	}

	/**
	 * 初始化popwindow
	 */
	private void initPopupWindow() {
		popWindow = UIHelper.initPopupWindow(LoginActivity.this, "home,userCenter");

	}

	/**
	 * 
	 * 获取短信验证码
	 */
	private void sendSms() {
		loginAcount = editAccount.getText().toString();
		// The checks run in order: empty, then format. Only a valid number starts the countdown
		// and the request.
		if(StringUtils.isNullOrEmpty(loginAcount)){
			ToastUtil.showToastMessage(globalContext, "请输入手机号码");
		}else if (!StringUtils.isMobile(loginAcount)) {
			ToastUtil.showToastMessage(globalContext, "手机号码不正确");
		} else {
			txtSendSms.setVisibility(View.GONE);
			txtSendSms2.setVisibility(View.VISIBLE);
			txtSendSms3.setVisibility(View.GONE);
			// Cancelling the previous timer stops two countdowns from writing to txtSendSms2 at
			// once.
			if (countDownTimer != null) {
				countDownTimer.cancel();
			}
			countDownTimer = null;
			// The timer runs for 60000 ms and ticks each 1000 ms. Integer division shows whole
			// seconds, so 59400 ms displays "59s". The countdown starts before the request, so it
			// runs even if sending fails.
			countDownTimer = new CountDownTimer(60000,1000) {
				@Override
				public void onTick(long millisUntilFinished) {
					long secondsLeft = millisUntilFinished / 1000;
					txtSendSms2.setText(secondsLeft + "s");
				}

				@Override
				public void onFinish() {
					txtSendSms.setVisibility(View.GONE);
					txtSendSms2.setVisibility(View.GONE);
					txtSendSms3.setVisibility(View.VISIBLE);
				}
			};
			countDownTimer.start();
			requestMap = new TreeMap<>();
			requestMap.put("account", loginAcount);

			GumaHttpApi
					.requestData(this, globalContext, URLs.SEND_SMS, requestMap, null, new PostResult() {
						@Override
						public void postSuccess(Object object, String... arg) {
						}

						@Override
						public void postSessionError() {
						}

						@Override
						public void postError(String msg) {
							showCommonMsgDialog(msg);
						}

						@Override
						public void postBusinessError(String msg) {
							showCommonMsgDialog(msg);
						}
					});
		}
	}

	/**
	 * Returns true only when all three checks pass; otherwise it toasts the first failure and
	 * returns false.
	 */
	private boolean checkData() {
		loginAcount = editAccount.getText().toString();
		code = editCode.getText().toString();
		if (StringUtils.isNullOrEmpty(loginAcount)) {
			ToastUtil.showToastMessage(globalContext, "请输入手机号码");
		} else if (!StringUtils.isMobile(loginAcount)) {
			ToastUtil.showToastMessage(globalContext, "手机号码不正确");
		} else if (StringUtils.isNullOrEmpty(code)) {
			ToastUtil.showToastMessage(globalContext, "请输入手机收到的验证码");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * 将登录数据写入sp文件
	 */
	private void writeIntoSp(User loginUserBo) {
		// Serializes the user to JSON under "key_user" in "sp_user"; a null user is skipped, and a
		// serialization failure is only printed.
		if (loginUserBo != null) {
			try {
				SpUtils sp = new SpUtils(this, "sp_user", MODE_PRIVATE);
				String userStr = JacksonMapper.getInstance().writeValueAsString(loginUserBo);
				sp.addMess("key_user", userStr);

			} catch (JsonProcessingException e) {
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// Closes any pending progress dialog when the screen leaves the foreground; the login
		// callbacks also close it when they return.
		DialogUtil.dismissProgressDialog(pressDialogFragment);
	}

	@Override
	protected void onDestroy() {
		// Cancelling here keeps onTick and onFinish from touching views after the activity is
		// gone.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}

}
