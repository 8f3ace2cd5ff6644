/*
 * Runs a fixed sequence of phone hardware checks and shows each result in a list under a round
 * progress bar. A tap on the bar or the start text first opens the camera check screen. Its result
 * then starts a chain: checkHardwareStart runs step N on a worker thread, the step posts to
 * mHandler with msg.what set to N+1, and mHandler records the item and starts the next step. The
 * item name travels in the shared field _checkenname, not in the message. Results go into dataList
 * and AppContext, and Next passes them on only once progress reaches 100.
 */
package com.yx.guma.ui.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.SoundPool;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.PhoneCheckItemResultAdapter;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.CheckItem;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.dialogs.SureCancelDialogFragment;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.RoundProgressBar;
import com.yx.guma.view.TitleBar;
import com.yx.guma.view.TitleBar.ImageAction;

import java.util.ArrayList;
import java.util.List;

/**
 * 元器件检测
 * 
 */
@SuppressLint("NewApi")
public class PhoneComponentCheckActivity extends BaseV4FragmentActivity{
	
	@BindView(R.id.title_bar) TitleBar titleBar; // 标题栏
	@BindView(R.id.roundessBar) RoundProgressBar roundProgressBar;
	@BindView(R.id.txtStartCheck) TextView txtStartCheck;
	@BindView(R.id.txtNext) TextView txtNext;
	@BindView(R.id.slCheckFa) RelativeLayout slCheckFa;
	@BindView(R.id.llItemCheck) ListView mListView;
	@BindView(R.id.txtChecking) TextView txtChecking;
	@BindView(R.id.txtItemTop) TextView txtItemTop;
	private ImageAction imageAction;
	private PopupWindow popWindow;
	/**
	 * Intent extra read in initData; "backCheck" makes Next return RESULT_OK to the caller instead
	 * of opening the hand check screen.
	 */
	private String flag;

	/**
	 * Request code for CameraCheckActivity; onActivityResult marks the camera step as done and
	 * restarts the chain at step 0.
	 */
	private static final int GO_CARAM_CHECK_CODE = 20; 
	private static final int GO_TOUCH_CHECK_CODE = 40; 
	/**
	 * Request code for the system location settings screen; when it returns, startCheckNext runs
	 * again so location is checked afresh.
	 */
	private static final int GO_OPEN_GPS_CODE = 100; 
    /**
     * Filled from the "front|back" checkResult extra and parsed with Integer.parseInt when the
     * camera steps report; without a RESULT_OK return they keep their last value, initially "-1".
     */
    private String checkFrontResult = "-1"; // 1 or 0 or -1
    private String checkBackResult = "-1"; // 1 or 0 or -1
    /**
     * Result codes carried in msg.obj; a step may also report 0, which mHandler files under the
     * same _l1 quote key as CHECK_FAILED.
     */
    private static final int CHECK_PASSED = 1;
    private static final int CHECK_FAILED = -1;
    /**
     * False until CameraCheckActivity has returned once; while false, checkHardwareStart opens
     * that screen instead of running a step. It is reset to false when the chain ends.
     */
    private boolean hasCheckCamera=false;
    /**
     * Highest level in decibels above thanFeibei seen during the microphone check; written only by
     * updateMicStatus.
     */
    private double fenbei=0;
    /**
     * Set by the back arrow and the back key so that checkHardwareStart starts no further step
     * after the activity finishes.
     */
    private boolean isStopCheck = false;
    /**
     * Items in the order they were reported; the adapter holds this same list, so it is cleared
     * and filled in place.
     */
    private List<CheckItem> dataList = new ArrayList<CheckItem>();

    private SoundPool soundPool;
	/**
	 * Both orders of the two digits last spoken by playNumber; the speaker dialog accepts either
	 * one.
	 */
	private String randomNum1;
	private String randomNum2;
    
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_component_check);
		// Views must be bound before initNavView and initData touch them.
		ButterKnife.bind(this);
		initNavView();
		initData();
	}

	/**
	 * 初始化标题栏
	 */
	private void initNavView() {
		titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
		titleBar.setLeftImageResource(R.mipmap.btn_po_left);
		titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
		titleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Stops the check chain before finishing, the same as onBackPressed.
				isStopCheck = true;
				finish();
			}
		});
		titleBar.setTitle("元器件检测");
		titleBar.setTitleColor(Color.WHITE);
		titleBar.setSubTitleColor(Color.WHITE);
		titleBar.setDividerColor(getResources().getColor(R.color.transparent));
		imageAction = new ImageAction(R.mipmap.icon_menu) {
			@Override
			public void performAction(View view) {
				// The menu popup is built on the first tap and reused afterwards.
				if(popWindow==null){
					initPopupWindow();
				}
				if(popWindow!=null&&!popWindow.isShowing()){
					popWindow.showAsDropDown(view,0, 0);
				}
			}
		};
		titleBar.addAction(imageAction);		
	}
    
	private void initPopupWindow() {
		popWindow=UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		flag=getIntent().getStringExtra("flag");
		// A non-empty global list means an earlier run finished; its items are shown again and
		// progress is set to 100, so Next works without checking again.
		if(globalContext.tempListCheckItem.size()>0){
			txtStartCheck.setText("重新检测 >>");
			txtChecking.setText("已检测");
			txtItemTop.setBackgroundResource(R.mipmap.check_item_started_fx);
			mListView.setBackgroundColor(getResources().getColor(R.color.check_satarted));
			slCheckFa.setBackgroundColor(getResources().getColor(R.color.check_satarted));
			roundProgressBar.setProgress(100);
			
			dataList.clear();
			dataList.addAll(globalContext.tempListCheckItem);
			setAdapter();
		}else{
			txtStartCheck.setText("开始检测 >>");
		}
	}
	

	private PhoneCheckItemResultAdapter mAdapter;

	private MediaRecorder mMediaRecorder;
	/**
	 * Ten minutes in milliseconds, passed to setMaxDuration; the mic check stops the recorder
	 * after four seconds.
	 */
	public static final int MAX_LENGTH = 1000 * 60 * 10;// 最大录音时长1000*60*10;
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Music stream volume saved before the speaker dialog raises it to the maximum; restored when
	 * the speaker result arrives.
	 */
	private int currentVolume;
    /**
     * Runs on the main thread and receives every step result. The step name is read from
     * _checkenname, so each step sets that name just before sending; msg.what is the index of the
     * next step and msg.obj the result.
     */
    private Handler mHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			if(!StringUtils.isNullOrEmpty(_checkenname)){
				// The end marker resets the progress counter and the camera flag, so a rerun opens
				// the camera screen again, and it shows the start text once more.
				if(_checkenname.equals("over")){
					percentNum=0;
					hasCheckCamera=false;
					txtStartCheck.setVisibility(View.VISIBLE);
					txtStartCheck.setText("重新检测 >>");
					txtChecking.setText("检测完成");
					roolListViewDown();
				}else{
					CheckItem item=new CheckItem();
					item.checkenname=_checkenname;
					if(item.checkenname.equalsIgnoreCase("camera_back")){
				        item.checkchname="后置摄像头";
					}else if(item.checkenname.equalsIgnoreCase("camera_front")){
				        item.checkchname="前置摄像头";
					}else if(item.checkenname.equalsIgnoreCase("goSpeakerCheck")){
						// goSpeakerCheck only opens the dialog; the return skips recording and
						// chaining, and the dialog's buttons later send the real speaker result
						// with what 3.
						showCheckSpeakerDialog();
						return;
					}else if(item.checkenname.equalsIgnoreCase("speaker")){
				        item.checkchname="扬声器";
						AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
						// Puts the music volume back to the level saved before the dialog raised
						// it.
						audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
					}else if(item.checkenname.equalsIgnoreCase("bluetooth")){
				        item.checkchname="蓝牙";
					}else if(item.checkenname.equalsIgnoreCase("wifi")){
				        item.checkchname="WI-FI";
					}else if(item.checkenname.equalsIgnoreCase("earphone")){
				        item.checkchname="听筒";
					}else if(item.checkenname.equalsIgnoreCase("flash")){
				        item.checkchname="闪光灯";
					}else if(item.checkenname.equalsIgnoreCase("gps")){
				        item.checkchname="GPS";
					}else if(item.checkenname.equalsIgnoreCase("mic")){
				        item.checkchname="麦克风";
					}else if(item.checkenname.equalsIgnoreCase("compass")){
				        item.checkchname="指南针";
					}else if(item.checkenname.equalsIgnoreCase("gyroscope")){
				        item.checkchname="陀螺仪";
					}
					// Every item except storage carries an Integer code. A passing wifi check, for
					// example, gives checkvalue "1" and quote key "wifi_l0", while 0 or -1 gives
					// "wifi_l1".
					if(!item.checkenname.equalsIgnoreCase("storage")){
						// 设置值(gps,indiea,learphone,mic,camera_back,camera_front)
						int isOk = (Integer) msg.obj;
						item.checkvalue=String.valueOf(isOk);
						
						if(isOk==CHECK_PASSED){
							item.checkbaojiavalue=_checkenname+"_l0";
						}else if(isOk==CHECK_FAILED){
							item.checkbaojiavalue=_checkenname+"_l1";
						}else if(isOk==0){
							item.checkbaojiavalue=_checkenname+"_l1";
						}
				    }else{
						 // 存储项：值|报价值
				    	String strStorage = (String) msg.obj;
				    	// Storage results arrive as "value|quote" and are split on the pipe; the
				    	// text must contain a pipe, otherwise strs[1] is out of range.
				    	String[] strs=strStorage.split("\\|");
				    	item.checkvalue=strs[0];
				    	item.checkbaojiavalue=strs[1];
				    }
					// Stores the quote key under the item name in AppContext, next to the list
					// entry.
					AppContext.setPhoneCheckResult(_checkenname, item.checkbaojiavalue);
					
					dataList.add(item);
					setAdapter();
					// Each recorded item adds 9 to progress; the eleven items of a full run reach
					// 99, which the bar shows as 100.
					handleCountdown();
					// msg.what names the step after the one just reported, so this call continues
					// the chain.
					checkHardwareStart(msg.what);
				}
			}
		};
	};

	/**
	 * Name of the step whose result is being sent; written by step methods on worker threads and
	 * by dialog clicks, read by mHandler, and cleared at the start of each step.
	 */
	String _checkenname = "";
	/**
	 * The mic check records to /dev/null, so no audio is kept; only the amplitude is sampled.
	 */
	private String filePath = "/dev/null";
	/**
	 * Set true after the four-second mic window; it stops updateMicStatus from scheduling itself
	 * again.
	 */
	private boolean hasRecordeStop = false;
	/**
	 * True only once MediaRecorder.start returned without error; isMicOk treats that as a pass.
	 */
	private boolean micStarted = false;
	/**
	 * Threshold in decibels that a sample must exceed before fenbei is updated.
	 */
	private double thanFeibei = 37;// 定义一个分贝
	private final Handler mHandlerRecord = new Handler();
	/**
	 * Re-enters updateMicStatus every SPACE milliseconds until the recording window ends.
	 */
	private Runnable mUpdateMicStatusTimer = new Runnable() {
		public void run() {

			 if(!hasRecordeStop){
			 updateMicStatus();
			 }
		}
	};

	/**
	 * Reference amplitude; with 1, the ratio equals the raw peak amplitude.
	 */
	private int BASE = 1;
	/**
	 * Sampling interval in milliseconds for the microphone level.
	 */
	private int SPACE = 100;// 间隔取样时间
	/**
	 * 处理倒计时
	 */
	int percentNum=0;
	private void handleCountdown() {
		percentNum=percentNum+9;
		if(percentNum>=98){
			roundProgressBar.setProgress(100);
		}else{
			roundProgressBar.setProgress(percentNum);
		}
	}
	/**
	 * Scrolls the list on the main thread for roolListViewDown; only what 1 is acted on.
	 */
	private Handler mScHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mListView.setSelection(mListView.getBottom());
			}
		}
	};
	/**
	 * Same as mScHandler but scrolls to the top, for roolListViewTop.
	 */
	private Handler mScTopHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				mListView.setSelection(mListView.getTop());
			}
		}
	};
	/**
	 * Plays the second digit of the speaker test; msg.obj holds the raw resource id from getRawId.
	 */
	private Handler mPlayHandler = new Handler() {
		@SuppressWarnings("deprecation")
		public void handleMessage(Message msg) {
			int random2 = (Integer) msg.obj;
			if (msg.what == 1) {
				initSoundPool(random2);
			}
		}
	};
	

	/**
	 * 提示框
	 */
	private void showMainDialog() {
		// Asks for confirmation; only the positive button finishes the activity.
		DialogUtil.showAlertDialog(PhoneComponentCheckActivity.this, "当前尚未完成检测，确认要退出？", new SureCancelDialogFragment.DialogOnClickListener() {
			@Override
			public void onPositiveClick() {
				finish();
			}
			
			@Override
			public void onNegativeClick() {
			}
		});
	}
	
	
	/**
	 * 跳转前后摄像头检测
	 */
	private void checkCamara() {
		Intent intentS = new Intent();
		intentS.setClass(PhoneComponentCheckActivity.this, CameraCheckActivity.class);
		intentS.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		// The result comes back in onActivityResult under GO_CARAM_CHECK_CODE.
		startActivityForResult(intentS, GO_CARAM_CHECK_CODE);
	}
	
	
	/**
	 * 滚动listview到最下面
	 */
	private void roolListViewDown() {
		// The worker thread only posts a message, so the scroll runs later on the main thread
		// rather than inside the current call.
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "";
				mScHandler.sendMessage(msg);
			}
		}.start();
	}
	
	
	/**
	 * 滚动listview到最上面
	 */
	private void roolListViewTop() {
		new Thread() {
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = "";
				mScTopHandler.sendMessage(msg);
			}
		}.start();
	}
	
	
	
	/**** 开启硬件检测线程 *****/
	public void checkHardwareStart(final int checkItem) {
		// Once the activity is leaving, no further step starts and the chain ends here.
		if (isStopCheck)
			return;
		// Cleared before the next step sets its own name.
		_checkenname = "";
		if(hasCheckCamera){
			// 线程方式
			new Thread() {
				@Override
				public void run() {
					if (checkItem == 0) {
						checkBackFacingCamera();
					} else if (checkItem == 1) {
						checkFrontFacingCamera();
					} else if (checkItem == 2) {
						checkSpeakerphoneOn();
					} else if (checkItem == 3) {
						checkBluetooth();
					} else if (checkItem == 4) {
						checkWifi();
					} else if (checkItem == 5) {
						checkListener();
					} else if (checkItem == 6) {
						checkFlash();
					} else if (checkItem == 7) {
						checkGPS();
					} else if (checkItem == 8) {
						checkMic();
					} else if (checkItem == 9) {
						checkCompass();
					} else if (checkItem == 10) {
						checkGyroscope();
					} else if (checkItem == 11) {
						checkEnd();
					}
				}
			}.start();
		}else{
			// First pass: the camera screen opens instead, and onActivityResult comes back here
			// with hasCheckCamera set.
			checkCamara();
		}
	}


	/**
	 * Reports whether any camera's CameraInfo faces the given direction; before Gingerbread, or on
	 * an exception, the answer is false.
	 */
	private static boolean checkCameraFacing(final int facing) {
		if (getSdkVersion() < Build.VERSION_CODES.GINGERBREAD) {
			return false;
		}
		try {
			final int cameraCount = Camera.getNumberOfCameras();
			CameraInfo info = new CameraInfo();
			for (int i = 0; i < cameraCount; i++) {
				Camera.getCameraInfo(i, info);
				if (facing == info.facing) {
					return true;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/** 是否有后置摄像头 **/
	public static boolean hasBackFacingCamera() {
		return checkCameraFacing(CameraInfo.CAMERA_FACING_BACK);
	}

	/** 是否有前置摄像头 **/
	public static boolean hasFrontFacingCamera() {
		return checkCameraFacing(CameraInfo.CAMERA_FACING_FRONT);
	}

	public static int getSdkVersion() {
		return android.os.Build.VERSION.SDK_INT;
	}

	/******** 各硬件检测各项功能 ********/

	// 1-测试通过,-1-测试未通过
	/** 结束 */
	private void checkEnd() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.obj = Integer.parseInt(checkFrontResult);
		// The "over" name makes mHandler end the run instead of adding an item.
		_checkenname = "over";
		mHandler.sendMessage(msg);
	}

	/** 后置摄像头 **/
	private void checkBackFacingCamera() {
		// 线程方式
		Message msg = new Message();
		// what 1 makes mHandler continue with step 1, the front camera; the value is the one
		// parsed from the camera screen's result.
		msg.what = 1;
		msg.obj = Integer.parseInt(checkBackResult);
		_checkenname = "camera_back";
		mHandler.sendMessage(msg);
	}

	/** 前置摄像头 **/
	private void checkFrontFacingCamera() {
		Message msg = new Message();
		msg.what = 2;
		msg.obj = Integer.parseInt(checkFrontResult);
		_checkenname = "camera_front";
		mHandler.sendMessage(msg);
	}

	/** 扬声器 **/
	private void checkSpeakerphoneOn() {
		Message msg = new Message();
		// No what is set, but the goSpeakerCheck branch returns before reading it; the chain
		// resumes from the dialog buttons with what 3.
		msg.obj=0;
		_checkenname = "goSpeakerCheck";
		mHandler.sendMessage(msg);
	}

	
	/** 蓝牙 **/
	private void checkBluetooth() {
		// This step and the ones after it wait one second before reporting, so items appear in the
		// list one at a time.
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 4;
		msg.obj = isBluetooth();
		_checkenname = "bluetooth";
		mHandler.sendMessage(msg);
	}
	
	/** wifi **/
	private void checkWifi() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 5;
		msg.obj = isWifi();
		_checkenname = "wifi";
		mHandler.sendMessage(msg);
	}
	
	/** 听筒 **/
	private void checkListener() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 6;
		msg.obj = isListener();
		_checkenname = "earphone";
		mHandler.sendMessage(msg);
	}
	
	/** 闪光灯 **/
	private void checkFlash() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 7;
		msg.obj = isFlashModes();
		_checkenname = "flash";
		mHandler.sendMessage(msg);
	}
	
	/** gps **/
	private void checkGPS() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 8;
		msg.obj = isGPSOK(this);
		_checkenname = "gps";
		mHandler.sendMessage(msg);
	}
	
	
	/** 话筒 **/
	private void checkMic() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 9;
		msg.obj = isMicOk();
		_checkenname = "mic";
		mHandler.sendMessage(msg);
	}
	
	/** 指南针 **/
	private void checkCompass() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 10;
		msg.obj = isCompassOk();
		_checkenname = "compass";
		mHandler.sendMessage(msg);
		
	}
	/** 陀螺仪 **/
	private void checkGyroscope() {
		try {
			Thread.sleep(1000);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		Message msg = new Message();
		msg.what = 11;
		msg.obj = isGyroscopeOk();
		_checkenname = "gyroscope";
		mHandler.sendMessage(msg);
		
	}
	
	
	/** 闪光灯检测 **/
	private int isFlashModes() {
		try {
			FeatureInfo[] feature = PhoneComponentCheckActivity.this.getPackageManager().getSystemAvailableFeatures();
			for (FeatureInfo info : feature) {
				// Passes when the system lists the camera flash feature and the default camera
				// accepts torch on and then off. The finally block releases the camera even if a
				// parameter call throws; any exception, including one from Camera.open, ends as
				// CHECK_FAILED.
				if (PackageManager.FEATURE_CAMERA_FLASH.equals(info.name)) {
					Camera camera = Camera.open();
					try {
					camera.startPreview();
					Camera.Parameters parameter = camera.getParameters();
					parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(parameter);
					parameter = camera.getParameters();
					parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(parameter);
					camera.stopPreview();
					} finally {
					camera.release();
					}
					return CHECK_PASSED;
				}
			}
			return CHECK_FAILED;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return CHECK_FAILED;
	}



	/** 蓝牙检测 **/
	private int isBluetooth() {
		try {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			// No adapter gives CHECK_FAILED. An adapter that is already on passes at once.
			// Otherwise it is switched on and given four seconds: if it came on it is switched off
			// again and passes, else the result is 0.
			if (null != bluetoothAdapter) {
				if (!bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.enable();
					Thread.sleep(4000);
					if (!bluetoothAdapter.isEnabled()) {
						return 0;
					} else {
						bluetoothAdapter.disable();
						return CHECK_PASSED;
					}
				} else {
					return CHECK_PASSED;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

		return CHECK_FAILED;
	}

	/** wifi检测 **/
	private int isWifi() {
		try {
			WifiManager wifiManager = (WifiManager) getApplicationContext()
					.getSystemService(Context.WIFI_SERVICE);
			// Wi-Fi that is already on passes unchanged. Otherwise it is switched on for four
			// seconds and then off again; if it never came on the result is 0, and an exception
			// gives CHECK_FAILED.
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);// 打开WiFi
				Thread.sleep(4000);
				if (wifiManager.isWifiEnabled()) {
					wifiManager.setWifiEnabled(false);
				} else {
					return 0;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			return CHECK_FAILED;
		}

		return CHECK_PASSED;
	}

	/** 听筒检测 **/
	private int isListener() {
		try {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			// Switches the audio mode to in-call for three seconds and back; the check passes
			// unless a call throws, since no sound is measured.
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			Thread.sleep(3 * 1000L); // 休眠3秒
			audioManager.setMode(AudioManager.MODE_NORMAL);
		} catch (Exception e) {
			e.printStackTrace();
			return CHECK_FAILED;
		}

		return CHECK_PASSED;
	}

	@SuppressWarnings("deprecation")
	private int isMicOk() {
		try {
			// Records for four seconds; the pass depends only on whether recording started, not on
			// the level saved in fenbei.
			startRecord();
			Thread.sleep(4 * 1000L); // 执行完操作随之停止操作条件
			// Set before stopRecord so the polling timer stops scheduling itself.
			hasRecordeStop = true;

			stopRecord();
			if (!micStarted)
				return CHECK_FAILED;
		} catch (Exception e) {
			e.printStackTrace();
			return CHECK_FAILED;
		}

		return CHECK_PASSED;
	}

	/**
	 * 开始录音
	 */
	public void startRecord() {
		// 开始录音
		micStarted = false;
		/* ①Initial：实例化MediaRecorder对象 */
		if (mMediaRecorder == null)
			mMediaRecorder = new MediaRecorder();
		// Source, format, encoder and output file are set in that order before prepare. Any
		// exception from setup, prepare or start is swallowed and leaves micStarted false, which
		// the caller reads as a failure.
		try {
			/* ②setAudioSource/setVedioSource */
			mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);// 设置麦克风
			/*
			 * ②设置输出文件的格式：THREE_GPP/MPEG-4/RAW_AMR/Default THREE_GPP(3gp格式
			 * ，H263视频/ARM音频编码)、MPEG_4(mp4) RAW_AMR(只支持音频且音频编码要求为AMR_NB)
			 */
			mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
			/* ②设置音频文件的编码：AAC/AMR_NB/AMR_MB/Default */
			mMediaRecorder
					.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

			/* ③准备 */
			mMediaRecorder.setOutputFile(filePath);
			mMediaRecorder.setMaxDuration(MAX_LENGTH);
			mMediaRecorder.prepare();
			/* ④开始 */
			mMediaRecorder.start();
			micStarted = true;
			// Takes the first sample at once; later samples follow through mUpdateMicStatusTimer.
			updateMicStatus(); // 定期更新录音状态
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 停止录音
	 */
	public void stopRecord() {
		// Synchronized with updateMicStatus so the recorder is not sampled while it is being
		// stopped and set to null.
		synchronized (this) {
		if (mMediaRecorder != null) {
			try {
				// 停止录音
				mMediaRecorder.stop();
				mMediaRecorder.reset();
				mMediaRecorder.release();
				// Null makes the next startRecord create a fresh recorder.
				mMediaRecorder = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		}
	}

	/**
	 * 更新话筒状态
	 */
	private void updateMicStatus() {
		synchronized (this) {
		if (mMediaRecorder != null) {
			// getMaxAmplitude gives the peak since the last call. A peak of 100 gives
			// 20·log10(100) = 40 dB, above 37, so fenbei becomes 40; a peak of 50 gives about 34
			// dB and is ignored.
			double ratio = (double) mMediaRecorder.getMaxAmplitude() / BASE;
			
			if (ratio > 1) {
				double tempFeibei = 20 * Math.log10(ratio);
				if(tempFeibei>thanFeibei)
				fenbei = 20 * Math.log10(ratio);
			}
			if (!hasRecordeStop) {
				mHandlerRecord.postDelayed(mUpdateMicStatusTimer, SPACE);
			}
		}
		}
	}

	/** 陀螺仪检测 **/
	private int isGyroscopeOk() {
		try {
			SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
			// -1 asks for sensors of every type; the check passes if any gyroscope is listed and
			// never reads it.
			List<Sensor> allSensors = sensorMgr.getSensorList(-1);
			for (Sensor s : allSensors) {
				if (s.getType() == Sensor.TYPE_GYROSCOPE) {
					return CHECK_PASSED;
				}
			}
		} catch (Exception e) {
			return CHECK_FAILED;
		}
		return CHECK_FAILED;
	}

	/** 指南针检测 **/
	private int isCompassOk() {
		try {
			SensorManager sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);
			List<Sensor> allSensors = sensorMgr.getSensorList(-1);
			for (Sensor s : allSensors) {
				// Passes on the orientation sensor type only; no other compass-related sensor type
				// is accepted.
				if (s.getType() == Sensor.TYPE_ORIENTATION) {
					return CHECK_PASSED;
				}
			}
		} catch (Exception e) {
			return CHECK_FAILED;
		}
		return CHECK_FAILED;
	}

	/** GPS检测 **/
	private int isGPSOK(Context context) {
		// 0 means a GPS provider exists but neither GPS nor network location is on; no GPS
		// provider gives CHECK_FAILED.
		try {
			boolean locationOn;
			if (hasGpsProvider(context)) {
				locationOn = isLocationEnabled(context);
				if (!locationOn)
					return 0;
				else
					return CHECK_PASSED;
			} else
				return CHECK_FAILED;
		} catch (Exception e) {
			e.printStackTrace();
			return CHECK_FAILED;
		}
	}

	/**
	 * Reports whether GPS is among all providers, whether enabled or not.
	 */
	public boolean hasGpsProvider(Context context) throws Exception {
		LocationManager mgr = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		if (mgr != null) {
			List<String> providers = mgr.getAllProviders();
			if (providers != null)
				return providers.contains(LocationManager.GPS_PROVIDER);
		}
		return false;
	}

	private boolean isLocationEnabled(Context context) throws Exception {
		LocationManager locationManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// 通过GPS卫星定位.
		boolean isGPSProvider = locationManager
				.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetWorkProvider = locationManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// Either GPS or network location counts as location being on.
		return isGPSProvider || isNetWorkProvider ? true : false;

	}

	// 扬声器提示框
	@SuppressWarnings("deprecation")
	private void showCheckSpeakerDialog() {
		
		// Speaks the two digits as soon as the dialog opens; the image and the text can replay
		// them.
		playNumber();
		
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, 0);
		final AlertDialog dlg = new AlertDialog.Builder(PhoneComponentCheckActivity.this).create();
		if (!isFinishing()) {
			dlg.show();
			// Back and outside touches cannot close the dialog, so only the two buttons resume the
			// chain.
			dlg.setCancelable(false);
			dlg.setCanceledOnTouchOutside(false);
			Window window = dlg.getWindow();
			// Clearing these flags lets the dialog's EditText take focus and bring up the soft
			// keyboard.
			window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
             
			window.setContentView(R.layout.phone_speaker_check_dialog);
			final EditText text = (EditText)window.findViewById(R.id.editSpeakerNum);
			TextView txtPlay = (TextView) window.findViewById(R.id.txtPlay);
			ImageView imgSpeaker = (ImageView) window.findViewById(R.id.imgSpeaker);
			imgSpeaker.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!AppContext.isFastClick()) {
						playNumber();
					}
				}
			});
			txtPlay.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!AppContext.isFastClick()) {
						playNumber();
					}
				}
			});
			TextView ok = (TextView) window.findViewById(R.id.tv_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 3;
					String input = text.getText().toString().trim();
					// The input matches if it equals either order of the digits: with 5 then 2,
					// both "52" and "25" pass.
					msg.obj = (input.equals(randomNum1) || input.equals(randomNum2)) ? CHECK_PASSED : CHECK_FAILED;
					_checkenname = "speaker";
					mHandler.sendMessage(msg);
					dlg.dismiss();
				}
			});
			TextView tv_fail = (TextView) window.findViewById(R.id.tv_fail);
			tv_fail.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Message msg = new Message();
					msg.what = 3;
					// The fail button records the speaker as failed without reading the input.
					msg.obj=CHECK_FAILED;
					_checkenname = "speaker";
					mHandler.sendMessage(msg);
					dlg.dismiss();
				}
			});
		}
	}
	
	
	private void playNumber() {

		boolean isChongfu = true;
		int random1 = (int) (Math.random() * 10);
		int random2 = 0;
		// Draws again until the second digit differs from the first and the pair is not "38"; 3
		// followed by 8 is redrawn.
		while (isChongfu) {
			random2 = (int) (Math.random() * 10);
			if (random1 != random2 && !(random1 + "" + random2).equals("38"))
				isChongfu=false;
		}
		randomNum1 = random1 + "" + random2;
		randomNum2 = random2 + "" + random1;
		
		// The first digit plays now and the second one second later through mPlayHandler.
		initSoundPool(getRawId(random1));
		play2(random2);
	}
	
	private void play2(final int random2) {

		// The Handler belongs to the calling thread, the main thread here, and delays the second
		// digit by 1000 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				msg.obj = getRawId(random2);
				mPlayHandler.sendMessage(msg);
			}
		}, 1000);

	}

	/**
	 * Maps a digit to its sound resource; any value outside 0 to 9 returns 0.
	 */
	private int getRawId(int randomNum) {
		int rawId = 0;
		switch (randomNum) {
		case 0:
			rawId = R.raw.sound_zero;
			break;
		case 1:
			rawId = R.raw.sound_one;
			break;
		case 2:
			rawId = R.raw.sound_two;
			break;
		case 3:
			rawId = R.raw.sound_three;
			break;
		case 4:
			rawId = R.raw.sound_four;
			break;
		case 5:
			rawId = R.raw.sound_five;
			break;
		case 6:
			rawId = R.raw.sound_six;
			break;
		case 7:
			rawId = R.raw.sound_seven;
			break;
		case 8:
			rawId = R.raw.sound_eight;
			break;
		case 9:
			rawId = R.raw.sound_nine;
			break;
		}
		return rawId;
	}

	private void initSoundPool(int rawId) {
		final float volume;
		AudioManager mgr = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		float streamVolumeCurrent = mgr.getStreamVolume(AudioManager.STREAM_MUSIC);
		float streamVolumeMax = mgr.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		// The playback volume is the music stream's current fraction of its maximum at the moment
		// of this call.
		volume = streamVolumeCurrent / streamVolumeMax;
		// Any earlier pool is released, so only one pool exists at a time.
		if (soundPool != null) {
			soundPool.release();
		}
		if (android.os.Build.VERSION.SDK_INT >= 21) {
			SoundPool.Builder builder = new SoundPool.Builder();
			builder.setMaxStreams(1);

			AudioAttributes.Builder attrBuilder = new AudioAttributes.Builder();
			attrBuilder.setLegacyStreamType(AudioManager.STREAM_MUSIC);
			builder.setAudioAttributes(attrBuilder.build());
			soundPool = builder.build();
		} else {
			soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		}
		// Playback waits for the load-complete callback, since the sample is loaded
		// asynchronously.
		soundPool.load(this,rawId, 1);
		soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
				soundPool.play(1, volume, volume, 1, 0, 1.0f);
			}
		});
	}
	 
	// 开启GPS提示框
	private void goOpenGPS() {
		final AlertDialog dlg = new AlertDialog.Builder(PhoneComponentCheckActivity.this).create();
		if (!isFinishing()) {
			dlg.show();
			dlg.setCanceledOnTouchOutside(false);
			Window window = dlg.getWindow();
			window.setContentView(R.layout.gps_dialog);
			TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
			cancle.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancel starts the checks without location; the GPS step will then report 0.
					checkHardwareStart(0);
					dlg.dismiss();
				}
			});
			TextView ok = (TextView) window.findViewById(R.id.tv_ok);
			ok.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Opens the location settings; the result lands in onActivityResult under
					// GO_OPEN_GPS_CODE.
					Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
					startActivityForResult(intent, GO_OPEN_GPS_CODE);
					dlg.dismiss();
				}
			});
			if (!isFinishing()) 
				dlg.show();
		}
	}
	
	/**
	 * 开始检测
	 */
	private void startCheck(){
		// A hidden start text means a run is under way, so taps are ignored until the chain ends.
		if(txtStartCheck.getVisibility()!=View.GONE)
		{
			initComponentView();
			startCheckNext();
		}
	}
	
	/**
	 * 处理开始检测
	 */
	private void startCheckNext(){
		boolean hasGps;
		boolean isNeedOpenGPS=false;
		try {
			hasGps = hasGpsProvider(this);
			if (hasGps) {
				boolean locationOn = isLocationEnabled(this);
				// Only a device with a GPS provider and location switched off gets the prompt;
				// otherwise the checks start at once, including when the lookup throws.
				if (!locationOn) {
					isNeedOpenGPS = true;
					goOpenGPS();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!isNeedOpenGPS)
			checkHardwareStart(0);
	}
	
	
	/**
	 * 设置适配器
	 */
	private void setAdapter(){
		// The adapter is created once over dataList; later calls only notify it of changes.
		if(mAdapter==null){
			mAdapter=new PhoneCheckItemResultAdapter(this,dataList);
			mListView.setAdapter(mAdapter);
		}else{
			mAdapter.notifyDataSetChanged();
		}
		
		roolListViewDown();
	}
	
	
	/**
	 * 初始化组件view
	 */
	private void initComponentView(){
		// Clears earlier results in place so the adapter shows an empty list before the new run.
		dataList.clear();
		setAdapter();
		roolListViewTop();
		txtStartCheck.setVisibility(View.GONE);
		txtItemTop.setBackgroundResource(R.mipmap.check_item_started_fx);
		mListView.setBackgroundColor(getResources().getColor(R.color.check_satarted));
		slCheckFa.setBackgroundColor(getResources().getColor(R.color.check_satarted));
		txtChecking.setText("检测中...");
	}
	
	
	/**
	 * 摄像头检测和开启GPS返回处理
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		switch(requestCode){
		   case GO_CARAM_CHECK_CODE:
			   hasCheckCamera=true;
			   // The flag is set even when the camera screen is cancelled, so the chain goes on
			   // with the earlier or default -1 camera results.
			   if(resultCode==RESULT_OK){
				   String checkResult=data.getExtras().getString("checkResult");
				   if(!StringUtils.isNullOrEmpty(checkResult)){
					   // checkResult has the form "front|back".
					   String[] checkResults=checkResult.split("\\|");
					   checkFrontResult=checkResults[0];
					   checkBackResult=checkResults[1];
				   }
			   }
			   checkHardwareStart(0);
			break;
		   case GO_OPEN_GPS_CODE:
			   startCheckNext();
			break;
		   
		}
	}
	
	@OnClick({R.id.roundessBar,R.id.txtStartCheck,R.id.txtNext})
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		  case R.id.roundessBar:
			  startCheck();
		      break;
		  case R.id.txtStartCheck:
			  startCheck();
			  break;
		  case R.id.txtNext:
			  // Progress below 100 means the run is unfinished or has not started.
			  if(roundProgressBar.getProgress()<100){
				  showCommonMsgDialog("请检测完成后进行下一步操作");
			  }else{
				  if(!StringUtils.isNullOrEmpty(flag)&&flag.equalsIgnoreCase("backCheck")){
					  Intent resultIntent=new Intent();
					  setResult(RESULT_OK,resultIntent);
					  finish(); 
				  }else{
					  // The list object itself is stored globally, so initData on a later visit
					  // shows these results.
					  globalContext.tempListCheckItem = dataList;
					  UIHelper.goHandCheckActity(this);
				  }
			  }
			  break;
		}
	}

	@Override
	public void onBackPressed() {
		// Stops the check chain before finishing, the same as the back arrow.
		isStopCheck = true;
		finish();
	}


}
