/*
 * Base for support-library fragments. onAttach caches the host activity and its AppContext, which
 * the dialog helpers then use. showDeviceMsgDialog only forwards to showCommonMsgDialog.
 */
package com.yx.guma.base;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.ProgressDialogFragment;

import java.util.TreeMap;

/**
 * 所有Fragment的基类
 */
public class BaseV4Fragment extends Fragment implements View.OnClickListener {

	/**
	 * Null until onAttach runs. Nothing here clears it on detach.
	 */
	protected FragmentActivity mActivity;
	protected AppContext globalContext;
	protected TreeMap<String, String> requestMap = new TreeMap<String, String>();
	/**
	 * Declared for subclasses; nothing here creates it.
	 */
	protected ProgressDialogFragment pressDialogFragment;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mActivity = getActivity();
		globalContext = (AppContext) mActivity.getApplication();
	}

	@Override
	public void onClick(View v) {
	}

	/** 提示框（只有确定按钮） */
	public void showCommonMsgDialog(String msg) {
		// The null check covers calls made before attach, and the finishing check skips dialogs on
		// a closing host.
		if (mActivity == null || mActivity.isFinishing()) {
			return;
		}
		final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
		dlg.setCanceledOnTouchOutside(false);
		// The layout is set after show(), for the same reason as in the activity bases:
		// AlertDialog builds its content on first show.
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

	/** 机型识别失败提示 */
	public void showDeviceMsgDialog(String msg) {
		showCommonMsgDialog(msg);
	}
}
