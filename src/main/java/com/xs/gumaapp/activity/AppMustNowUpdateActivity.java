/*
 * Forces an app upgrade: the screen shows the new version number and notes from a VersionModel
 * passed in the intent, and offers only an update button. Tapping it opens a progress dialog and
 * starts a thread running MustUpdateRunnable; any key press instead raises a dialog whose confirm
 * button is handled by UpdateConfirmListener. The runnable and MustUpdateHandler are both built
 * with this activity, alongside package-visible download state such as downloadProgress and
 * apkPath. installApk hands the file at apkPath to the package installer.
 */
package com.xs.gumaapp.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.xs.gumaapp.activity.R;
import com.yx.guma.tools.appupdate.VersionModel;
import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.global.AppManager;

import java.io.File;

/**
 * 必须立即升级
 * 
 */
@SuppressWarnings("deprecation")
public class AppMustNowUpdateActivity extends Activity implements
		OnClickListener {

	private Button updateButton;

	// 下载较新文件的描述
	private String updateInfo = "";
	private TextView messageText;
	VersionModel versionModel;

	String updateUrl = "";

	boolean downloading;

	static final int MSG_START = 0;
	static final int MSG_PROGRESS = 1;
	static final int MSG_FINISH = 2;
	Handler handler = new MustUpdateHandler(this);

	String fileUrl;
	String fileName;
	String unusedNote = "";

	// 记录进度条数量
	int downloadProgress;

	private TextView versionText;
	private Dialog updateDialog;
	Dialog progressDialog;
	ProgressBar progressBar;
	TextView progressText;
	protected AppContext appContext;

	String apkPath = "";// apk文件路径
	String unusedPath = "";

	private Thread downloadThread;
	private Runnable downloadRunnable = new MustUpdateRunnable(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and before any view is bound, so the texts set below can use
		// updateInfo and the version; the bundle and model are dereferenced unchecked, so a
		// serializable versionModel extra is required.
		loadVersionModel();
		super.onCreate(savedInstanceState);
		AppManager.getInstance().addActivity(this);
		setContentView(R.layout.activity_app_must_now_update);
		super.getActionBar().setTitle("估吗更新");
		updateButton = (Button) findViewById(R.id.now_update_btn);
		messageText = (TextView) findViewById(R.id.update_messge_tv);
		messageText.setText("更新说明：" + updateInfo);
		versionText = (TextView) findViewById(R.id.update_version_tv);
		versionText.setText("最新版本：V" + versionModel.getCurrentversion());
		appContext = (AppContext) getApplication();
		updateButton.setOnClickListener(this);
	}

	private void loadVersionModel() {
		Bundle bundle = getIntent().getExtras();
		versionModel = (VersionModel) bundle.getSerializable("versionModel");
		updateInfo = versionModel.getUpdateinfo();
		updateUrl = versionModel.getUpdateurl();
	}

	/**
	 * 更新提示
	 */
	private void showUpdateDialog() {
		AlertDialog.Builder builder = new Builder(this);
		builder.setTitle("有新版本V" + versionModel.getCurrentversion() + "可以更新");
		builder.setMessage(updateInfo);
		builder.setPositiveButton("立即更新", new UpdateConfirmListener(this));
		updateDialog = builder.create();
		updateDialog.show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key, back included, raises the update dialog, and the event is reported as
		// unhandled by returning false.
		showUpdateDialog();
		return false;
	}

	/**
	 * 显示进度条
	 */
	@SuppressLint("InflateParams")
	public void showProgressDialog() {
		Builder builder = new Builder(this);
		builder.setTitle("正在下载新版本");
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.update_progress, null);
		progressBar = (ProgressBar) v.findViewById(R.id.update_progress);
		progressText = (TextView) v.findViewById(R.id.update_progress_text);
		builder.setView(v);
		progressDialog = builder.create();
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
		// The download starts only after progressBar and progressText are bound, so both views
		// exist before the thread begins.
		startDownload();
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	public void startDownload() {
		// Each call makes a new Thread around the single shared downloadRunnable, so two calls
		// would start two threads running the same runnable.
		downloadThread = new Thread(downloadRunnable);
		downloadThread.start();
	}

	final void installApk() {
		File apk = new File(apkPath);
		// Nothing happens when no file exists at apkPath, including while apkPath is still empty.
		if (apk.exists()) {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The file scheme is prepended to the path to form the data URI, typed as an Android
			// package archive so the installer can open it.
			intent.setDataAndType(Uri.parse(("file://") + apk.toString()),
					"application/vnd.android.package-archive");
			startActivity(intent);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.now_update_btn:
			showProgressDialog();
			break;
		default:
			break;
		}
	}
}
