/*
 * Base for older Activity screens. onCreate caches the application as AppContext and registers the
 * activity with AppManager, and onDestroy unregisters it. Helpers show a one-button dialog and
 * toasts, and hide the keyboard. Subclasses that override onCreate or onDestroy must call super so
 * the registration stays paired.
 */
package com.yx.guma.base;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.app.Activity;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppContext;
import com.yx.guma.global.AppManager;
import com.yx.guma.utils.ToastUtil;

import java.util.TreeMap;

/**
 * 旧版页面（Activity）的基类
 */
public class BaseActivity extends Activity implements View.OnClickListener {

	/**
	 * Both fields point to the same AppContext once onCreate has run, and are null before that.
	 */
	protected AppContext globalContext;
	protected AppContext appContext;
	/**
	 * A shared parameter map for subclasses' requests. Nothing here clears it, so entries persist
	 * between requests unless a subclass removes them.
	 */
	protected TreeMap<String, String> requestMap = new TreeMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		globalContext = (AppContext) getApplication();
		appContext = globalContext;
		AppManager.getAppManager().addActivity(this);
	}

	@Override
	protected void onDestroy() {
		AppManager.getAppManager().removeActivity(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
	}

	/** 提示框（只有确定按钮） */
	public void showCommonMsgDialog(String msg) {
		// A late call after finish() builds no dialog on the closing activity.
		if (isFinishing()) {
			return;
		}
		final AlertDialog dlg = new AlertDialog.Builder(this).create();
		dlg.setCanceledOnTouchOutside(false);
		// The custom layout is set after show(), because AlertDialog builds its own content when
		// first shown and would replace a layout set earlier.
		dlg.show();
		Window window = dlg.getWindow();
		window.setContentView(R.layout.common_msg_dialog);
		((TextView) window.findViewById(R.id.tv_content)).setText(msg);
		window.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
	}

	public void showToast(String msg) {
		ToastUtil.showToastMessage(this, msg);
	}

	public void showMessage(String msg) {
		ToastUtil.showToastMessage(this, msg);
	}

	/** 隐藏软键盘 */
	public void HideSoftInput(IBinder token) {
		// A null token is ignored rather than passed to the input method manager.
		if (token != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
