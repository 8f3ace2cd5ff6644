/*
 * Runs an automatic hardware check on the phone and then hands the results to the next screen of a
 * recycle flow. onCreate may first ask the user to turn on location. After that, proceedCheck
 * opens a separate camera-check activity; once onActivityResult brings its result back,
 * proceedCheck starts a worker thread that runs twelve checks in order and posts each status and
 * result to handler. The handler runs on the main thread: it appends a text line to resultList,
 * stores one AutoCheckItem per device in resultMap and advances the rotating progress display. In
 * parallel, uploadResult asks the server about this brand and model. goNext, triggered by the
 * button or by a three-second countdown after completion, combines the check flags with the server
 * flags to decide whether to open the next screen.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.CheckResultAdapter;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.api.remote.GumaApi;
import com.yx.guma.bean.AllModelInfo;
import com.yx.guma.bean.AutoCheckItem;
import com.yx.guma.bean.BasicPhoneInfo;
import com.yx.guma.bean.Mobile;
import com.yx.guma.bean.MobileInputMode;
import com.yx.guma.common.ResponseData;
import com.yx.guma.tools.ResponseStatusUtil;
import com.yx.guma.common.UIHelper;
import com.yx.guma.api.http.ApiClient;
import com.yx.guma.api.http.ApiUrls;
import com.yx.guma.tools.error.ErrorHandler;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ScreenUtils;
import com.yx.guma.utils.StorageUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * 程控功能自动检测Activity
 *
 */
public class HardwareAutoCheckActivity extends BaseV4FragmentActivity {

    /**
     * Shows the name of the step being checked, set from each message 1000; it is hidden once
     * message 13 arrives.
     */
    TextView statusText; //检测状态

    private ListView resultListView; //检测结果
    private CheckResultAdapter resultAdapter;
    /**
     * Holds one display line per finished step, appended by the handler on the main thread.
     * onCreate creates it before any check can post, so the handler never sees it null.
     */
    List<String> resultList; //检测结果

    private RelativeLayout rootLayout; //根布局
    private ImageView progressImage; //进度图片
    private TextView percentText; //进度百分比
    /**
     * Shows the estimated seconds left, computed in updateCheckProgress from the step number
     * rather than from measured time.
     */
    private TextView remainingText;
    Context context;
    /**
     * Hidden when the handler receives message 13, the completion message.
     */
    TextView checkButtonHolder; //开始检测占位按钮
    TextView nextButton; //下一步

    private BluetoothAdapter bluetoothAdapter; //蓝牙适配器
    /**
     * Voice-call stream volume read by enableSpeaker before it raises the volume to maximum;
     * restoreSpeaker writes it back.
     */
    private int savedVolume; //当前音量

    /**
     * Set by the exit dialog's confirm button. The worker thread tests it at the start of each of
     * its 13 steps, so a step that is already running still completes before the loop stops.
     */
    boolean stopRequested = false; // 停止请求
    /**
     * Set to true only by message 13. goNext and onKeyDown read it to choose between the exit
     * dialog and the normal path. Every status message 1000 sets it back to false.
     */
    boolean checkFinished = false; // 完成检测

    /**
     * Reassigned on each server reply, and true only when the reply's result equals the success
     * code. While it is false, goNext shows a toast and calls uploadResult again.
     */
    private boolean dataReady = false; //是否可以进行下一步
    /**
     * Set to true only in onSuccess, after mobile has been built. It guards the call that opens
     * the next screen, so that call never receives a null mobile from this class.
     */
    private boolean readyToProceed = false; //是否可以进行回收计算
    /**
     * Starts true, but goNext only consults it once dataReady is true. By then onSuccess has
     * overwritten it with whether the model list was non-empty.
     */
    private boolean supportsRecycle = true; //是否支持回收
    /**
     * Set by the next button and the exit dialog. It stops the countdown's onFinish from calling
     * goNext a second time.
     */
    boolean nextClicked = false; // 下一步按钮是否被用户点击过

    /**
     * Keyed by device code such as "camera_front". A LinkedHashMap keeps the order in which steps
     * reported, and the map is passed whole to the next screen.
     */
    Map<String, AutoCheckItem> resultMap = new LinkedHashMap<String, AutoCheckItem>();//检测的结果集合

    /**
     * Kept as text until the worker parses it. The default "-1" makes step 1 or 2 report
     * unavailable when the camera activity returns no result.
     */
    String frontCameraResult = "-1"; //前置摄像头检测结果
    String backCameraResult = "-1";  //后置摄像头检测结果
    /**
     * Lets proceedCheck choose between its two phases: opening the camera activity, or starting
     * the worker thread. onActivityResult sets it for request 20.
     */
    private boolean cameraChecked = false; //摄像头是否检测
    /**
     * Set when enableSpeaker had to turn the speakerphone on itself; testSpeaker then calls
     * restoreSpeaker to switch it back off.
     */
    private boolean speakerChanged = false; //扬声器状态是否改变

    /**
     * Null until a successful server reply with at least one model. It is only handed to the next
     * screen when readyToProceed is true.
     */
    private Mobile mobile;//机型的相关信息

    //检测流程的回掉
    Handler handler = new Handler() {
        // Handler() takes the looper of the thread that builds the activity, so these callbacks
        // run on the main thread and may touch views. what 1000 carries a status string, 1 to 11
        // carry an Integer result of 1, 0 or -1, 12 carries a "label|code" string, 13 signals
        // completion and -1 carries a caught exception.
        public void handleMessage(Message msg) {
            // 1000 must be tested before the what >= 1 branch below; otherwise a status message
            // would be treated as a device result.
            if (msg.what == 1000) {
                checkFinished = false;
                statusText.setText((String) msg.obj);
            } else if (msg.what == 13) {// 检测完成
                statusText.setText("检测完成");
                checkButtonHolder.setVisibility(View.INVISIBLE);
                nextButton.setText("下一步");
                statusText.setVisibility(View.INVISIBLE);
                checkFinished = true;
                startCountdown();
            } else if (msg.what >= 1) {//各项检测结果
                // Step 12 carries a String, so the unboxing cast is skipped for it. checkValue
                // then keeps -1 but is not used in the result mapping.
                int checkValue = -1;
                if (msg.what != 12) {
                    checkValue = (int) msg.obj;
                }

                AutoCheckItem item = new AutoCheckItem();

                // Each case sets the device's display name and code, then appends a line for 1
                // (normal), -1 (unavailable) or 0 (unknown). Any other value adds no line, but the
                // list and progress are still refreshed.
                switch (msg.what) {
                    case 1:// 前置摄像头检测
                        item.setVdisname("前置摄像头");
                        item.setVdisvalue("camera_front");

                        if (checkValue == 1) {
                            resultList.add("前置摄像头检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("前置摄像头检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("前置摄像头检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(1);
                        break;
                    case 2:// 后置摄像头检测
                        item.setVdisname("后置摄像头");
                        item.setVdisvalue("camera_back");

                        if (checkValue == 1) {
                            resultList.add("后置摄像头检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("后置摄像头检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("后置摄像头检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(2);
                        break;
                    case 3:// 闪光灯检测
                        item.setVdisname("闪光灯");
                        item.setVdisvalue("flash");

                        if (checkValue == 1) {
                            resultList.add("闪光灯检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("闪光灯检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("闪光灯检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(3);
                        break;
                    case 4:// 蓝牙检测
                        item.setVdisname("蓝牙");
                        item.setVdisvalue("bluetooth");

                        if (checkValue == 1) {
                            resultList.add("蓝牙检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("蓝牙检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("蓝牙检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(4);
                        break;
                    case 5:// WI-FI检测
                        item.setVdisname("WI-FI");
                        item.setVdisvalue("wifi");

                        if (checkValue == 1) {
                            resultList.add("WI-FI检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("WI-FI检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("WI-FI检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(5);
                        break;
                    case 6:// 听筒检测
                        item.setVdisname("听筒");
                        item.setVdisvalue("earphone");

                        if (checkValue == 1) {
                            resultList.add("听筒检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("听筒检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("听筒检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(6);
                        break;
                    case 7:// 扬声器检测
                        item.setVdisname("扬声器");
                        item.setVdisvalue("speaker");

                        if (checkValue == 1) {
                            resultList.add("扬声器检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("扬声器检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("扬声器检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(7);
                        break;
                    case 8:// GPS检测
                        item.setVdisname("GPS");
                        item.setVdisvalue("gps");

                        if (checkValue == 1) {
                            resultList.add("GPS检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("GPS检测结果:不可用");
                        } else if (checkValue == 0) {//0代表未知
                            resultList.add("GPS检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(8);
                        break;
                    case 9:// 麦克风检测
                        item.setVdisname("麦克风");
                        item.setVdisvalue("mic");
                        if (checkValue == 1) {
                            resultList.add("麦克风检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("麦克风检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("麦克风检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(9);
                        break;
                    case 10:// 指南针检测
                        item.setVdisname("指南针");
                        item.setVdisvalue("compass");

                        if (checkValue == 1) {
                            resultList.add("指南针检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("指南针检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("指南针检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(10);
                        break;
                    case 11:// 陀螺仪检测
                        item.setVdisname("陀螺仪");
                        item.setVdisvalue("gyroscope");

                        if (checkValue == 1) {
                            resultList.add("陀螺仪检测结果:正常");
                        } else if (checkValue == -1) {
                            resultList.add("陀螺仪检测结果:不可用");
                        } else if (checkValue == 0) {
                            resultList.add("陀螺仪检测结果:未知");
                        }

                        refreshResultList();
                        updateCheckProgress(11);
                        break;
                    case 12:// 存储容量
                        item.setVdisname("存储容量");
                        item.setVdisvalue("storage");
                        // The storage payload is "label|code". For example, "2 G|storage_l11"
                        // produces the line "存储容量检测结果:2 G".
                        String[] str = ((String) msg.obj).split("\\|");

                        resultList.add("存储容量检测结果:" + str[0]);
                        refreshResultList();
                        updateCheckProgress(12);
                        break;
                    default:
                        break;
                }

                // The result code is the device code plus a suffix. For example, a wifi result of
                // 1 gives "wifi_l0", while both 0 and -1 give "wifi_l1" and differ only in the
                // display name.
                if (msg.what != 12) {
                    if (checkValue == 1) {
                        item.setCheckresultname("正常");
                        item.setCheckresultvalue(item.getVdisvalue() + "_l0");
                    } else if (checkValue == -1) {//-1的解析，就是异常的
                        item.setCheckresultname("不可用");
                        item.setCheckresultvalue(item.getVdisvalue() + "_l1");
                    } else if (checkValue == 0) {//0解析为未知
                        item.setCheckresultname("未知");
                        item.setCheckresultvalue(item.getVdisvalue() + "_l1");
                    }
                } else if (msg.what == 12) {
                    // For storage, the name and the code are both taken unchanged from the
                    // payload. For example, "2 G" and "storage_l11".
                    String[] str = ((String) msg.obj).split("\\|");
                    item.setCheckresultname(str[0]);
                    item.setCheckresultvalue(str[1]);
                }

                // Stored under the device code, so a second result for the same device replaces
                // the first.
                resultMap.put(item.getVdisvalue(), item);
            } else if (msg.what == -1) {//代表异常，提示用户
                // A failed step only shows this toast. It adds no result line, no resultMap entry
                // and no progress, and the worker goes on with the next step.
                ToastUtil.show(context, "检测出现异常");
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_hardware_autocheck);
        initViews();
        // True when the GPS dialog is shown. In that case the dialog's buttons, or the return from
        // settings, start the checks, and starting them here as well would run the flow twice.
        boolean showGpsDialog = false;
        cameraChecked = false;
        resultList = new ArrayList<String>();
        try {
            if (hasGpsProvider(context)) {//有Gps模块
                if (!isLocationEnabled(context)) {//Gps未开启
                    showGpsDialog = true;
                    showGpsDialog();//提示用户开启位置信息
                }
            }
        } catch (Exception e) {//抛出异常，那么继续执行
            showGpsDialog = false;
        }

        if (!showGpsDialog) {//不跳转到位置信息界面（没有GPS模块，或者GPS已开启的都直接继续）
            proceedCheck();
        }

        // Sent whatever happens with the GPS dialog, so the server reply usually arrives while the
        // checks are still running.
        uploadResult();//上报品牌和机型给服务器
    }

    //自定义系统设置位置信息
    private void showGpsDialog() {
        // The dialog is shown before its window content is replaced, because AlertDialog installs
        // its own layout when first shown. Touching outside is disabled, so only the two buttons
        // can close it.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.alter_gps);

        TextView cancelButton = (TextView) window.findViewById(R.id.dialog_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining location still runs every check; the GPS step then reports 0 because
                // location stays off.
                proceedCheck();//点击不开启GPS，那么继续其他功能的检测
                dlg.dismiss();//关闭Dialog
            }
        });

        TextView confirmButton = (TextView) window.findViewById(R.id.dialog_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming does not start the checks. They start when the settings screen
                // returns through onActivityResult with request 100.
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);//设置-跳转到位置信息界面
                startActivityForResult(intent, 100);
                dlg.dismiss();
            }
        });

        dlg.show();
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home always opens the exit dialog, even after the checks have finished. Returning false
        // leaves the menu event unconsumed.
        switch (item.getItemId()) {
            case android.R.id.home:
                this.showExitDialog();
                break;
        }
        return false;
    }

    private void initViews() {
        // The bottom padding depends on the value returned by ScreenUtils.getScreenHeight. For
        // example, 800 gives 60dp, 500 gives 5dp, and 400 or less leaves the layout's own padding.
        rootLayout = (RelativeLayout) this.findViewById(R.id.root_layout);
        int screenHeight = ScreenUtils.getScreenHeight(context);
        if (screenHeight > 700) {
            rootLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 60));
        } else if (screenHeight > 400) {
            rootLayout.setPadding(0, 0, 0, DensityUtils.dpToPx(context, 5));
        }

        checkButtonHolder = (TextView) this.findViewById(R.id.check_button_holder);
        percentText = (TextView) this.findViewById(R.id.percent_text);
        progressImage = (ImageView) this.findViewById(R.id.progress_image);
        resultListView = (ListView) this.findViewById(R.id.result_list);
        nextButton = (TextView) this.findViewById(R.id.next_button);
        statusText = (TextView) this.findViewById(R.id.status_text);
        remainingText = (TextView) this.findViewById(R.id.remaining_text);
        // The activity itself is the listener; onClick below routes the next button to goNext.
        nextButton.setOnClickListener(this);//下一步按钮
    }

    /**
     * A decision chain. Before completion it only offers to exit. After completion it needs a
     * successful server reply (dataReady), a non-empty model list (supportsRecycle), non-empty
     * Build.BRAND and Build.MODEL, and readyToProceed before it opens the next screen with
     * resultMap and mobile.
     */
    final void goNext() {

        if (!this.checkFinished) {
            this.showExitDialog();
        } else {
            if (dataReady) {//检测结果ok
                if (supportsRecycle) {
                    if (!StringUtils.isEmpty(Build.BRAND) && !StringUtils.isEmpty(Build.MODEL)) {
                        if (readyToProceed) {//是否可以到回收流程
                            UIHelper.goPreferincesBeforeActivity(context, activity, resultMap, mobile);
                        }
                    } else {
                        showMessage("抱歉，该手机暂不支持回收！提示码：003");
                    }
                } else {
                    showMessage("抱歉，该手机暂不支持回收！提示码：005");
                }

                // Reached in every dataReady branch, so the activity closes even when only a
                // message was shown or readyToProceed was still false.
                finish();
            } else {//如果无法获取到检测结果，则提示玩家网络出问题
                ToastUtil.show(activity, "无法进行下一步，请检查网络是否正常");
                // The only retry path for the server request: each press of the next button while
                // dataReady is false sends a new request.
                this.uploadResult();
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.next_button:
                nextClicked = true;
                this.goNext();
                break;
        }
    }

    //闪光灯检测
    final boolean testCameraFlash() {
        boolean result = false;

        Camera mCamera = null;

        try {
            FeatureInfo[] features = this.getPackageManager().getSystemAvailableFeatures();
            int featureCount = features.length;

            for (int index = 0; index < featureCount; ++index) {
                FeatureInfo feature = features[index];
                if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
                    mCamera = Camera.open();
                    mCamera.startPreview();
                    Camera.Parameters parameter = mCamera.getParameters();
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                    mCamera.setParameters(parameter);
                    parameter = mCamera.getParameters();
                    parameter.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                    mCamera.setParameters(parameter);
                    mCamera.stopPreview();
                    mCamera.release();
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (mCamera != null) {
                mCamera.release();
            }
            result = false;
        }

        return result;
    }

    //WIFI检测
    final int testWifi() {
        int result = -1;

        try {
            final WifiManager wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
            if (!wifi.isWifiEnabled()) {//wifi没开启，则开启，检测是否被提示没打开
                wifi.setWifiEnabled(true);
                Thread.sleep(4000L);
                if (wifi.isWifiEnabled()) {
                    wifi.setWifiEnabled(false);
                    result = 1;
                } else {
                    result = 0;
                }
            } else {
                result = 1;
            }
        } catch (Exception e) {//检测出现异常
            e.printStackTrace();
        }

        return result;
    }

    //听筒声音检测
    final boolean testEarphone() {
        boolean result = false;

        try {
            AudioManager audioManager = (AudioManager) this.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            Thread.sleep(3000L);//3秒左右的测试听筒
            audioManager.setMode(AudioManager.MODE_NORMAL);//默认模式：普通模式
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //扬声器测试
    final boolean testSpeaker() {
        boolean result = false;

        //开启扬声器，若状态被改变则还原
        if (this.enableSpeaker()) {
            if (this.speakerChanged) {
                this.restoreSpeaker();
            }

            result = true;
        }
        ((AudioManager) this.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);//默认模式：普通模式

        return result;
    }

    /**
     * Switches to call mode and records the current voice-call volume first. Only when the
     * speakerphone was off does it turn it on at maximum voice-call volume and set speakerChanged;
     * a speakerphone that was already on leaves the volume untouched.
     */
    public boolean enableSpeaker() {
        boolean result = false;

        try {
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            audioManager.setMode(AudioManager.MODE_IN_CALL);
            this.savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
            if (!audioManager.isSpeakerphoneOn()) {//如果没有开启扬声器，则开启
                audioManager.setSpeakerphoneOn(true);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), AudioManager.STREAM_VOICE_CALL);
                this.speakerChanged = true;
            }
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //还原扬声器
    public void restoreSpeaker() {
        try {
            Thread.sleep(2000L);
            AudioManager audioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null && audioManager.isSpeakerphoneOn()) {
                audioManager.setSpeakerphoneOn(false);
                audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, this.savedVolume, AudioManager.STREAM_VOICE_CALL); //还原到检测之前的音量
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //蓝牙检测
    final int testBluetooth() {
        int result = -1;

        try {
            //获取蓝牙适配器
            this.bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            if (this.bluetoothAdapter != null) {
                if (!this.bluetoothAdapter.isEnabled()) {
                    this.bluetoothAdapter.enable();
                    Thread.sleep(4000L);
                    if (!this.bluetoothAdapter.isEnabled()) {
                        result = 0;
                    } else {
                        this.bluetoothAdapter.disable();
                        result = 1;
                    }
                } else {
                    result = 1;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    //检测麦克风
    final boolean testMicrophone() {
        boolean result = false;
        AudioRecord audioRecord = null;
        AudioTrack audioTrack = null;

        try {
            int SAMPLE_RATE_IN_HZ = 44100;//采样率
            int bufferSize = AudioRecord.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);//音频信息最小缓冲区
            // Both buffers are twice the reported minimum size. The record buffer size is also the
            // length of each read.
            bufferSize = bufferSize * 2;
            int bufferSizeInBytes = AudioTrack.getMinBufferSize(SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);//音轨信息最小缓冲区
            bufferSizeInBytes = bufferSizeInBytes * 2;
            //获取音频录制工具，输入源为Mic
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            //获取音频播放工具
            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE_IN_HZ, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSizeInBytes, AudioTrack.MODE_STREAM);
            //用于保存缓冲区音频流
            byte[] buffer = new byte[bufferSize];
            //开始录制音频
            audioRecord.startRecording();
            //开始播放录制的音频
            audioTrack.play();

            //循环读取流信息，并播放
            for (int i = 0; i < 3; i++) {
                //保存读取流信息
                int read = audioRecord.read(buffer, 0, bufferSize);
                //传递数据
                audioTrack.write(buffer, 0, read);
            }

            audioTrack.stop();
            audioRecord.stop();
            // Reached only when nothing threw. Any exception is swallowed, leaving false, which
            // proceedCheck turns into 0 (unknown) rather than -1.
            result = true;
        } catch (Exception e) {
        } finally {
            // Releases the recorder and the track on both paths, including after a failure
            // part-way through setup.
            if (audioTrack != null) {
                audioTrack.release();
            }
            if (audioRecord != null) {
                audioRecord.release();
            }
        }

        return result;
    }

    //检测陀螺仪
    final boolean testGyroscope() {
        boolean result = false;

        try {
            List<Sensor> datas = ((SensorManager) this.getSystemService(SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL);
            Iterator<Sensor> iterator = datas.iterator();

            while (iterator.hasNext()) {
                Sensor data = iterator.next();
                if (data.getType() == 4) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    //检测指南针
    final boolean testCompass() {
        boolean result = false;

        try {
            List<Sensor> datas = ((SensorManager) this.getSystemService(SENSOR_SERVICE)).getSensorList(Sensor.TYPE_ALL);
            Iterator<Sensor> iterator = datas.iterator();

            while (iterator.hasNext()) {
                Sensor data = iterator.next();
                if (data.getType() == 3) {
                    result = true;
                    break;
                }
            }
        } catch (Exception e) {
        }

        return result;
    }

    //检测GPS
    private int checkGpsStatus(Context context) {
        int result = -1;

        try {
            boolean success = this.hasGpsProvider(context);
            if (success) {
                success = this.isLocationEnabled(context);
                if (success) {//有打开GPS
                    result = 1;
                } else {//未打开定位
                    result = 0;
                }
            } else {//连GPS模块都没有，检测都没办法检测
                result = -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    //true，有gps模块，false，连GPS的模块都没有
    public boolean hasGpsProvider(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null) {
            return false;
        } else {
            List<String> providers = locationManager.getAllProviders();
            if (providers == null) {
                return false;
            } else if (!providers.contains(LocationManager.GPS_PROVIDER)) {
                return false;
            }
        }

        return true;
    }

    //false，代表定位是关闭的；
    //true，任意开启一种定位模式
    private boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(LOCATION_SERVICE);
        boolean isNetworkProvider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);//是否是网络定位
        boolean isGpsProvider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);//是否是GPS定位
        if (isNetworkProvider || isGpsProvider) {
            return true;
        } else {
            return false;
        }
    }

    //流程控制
    public void proceedCheck() {
        if (!cameraChecked) {//流程启动后，跳转到摄像头Activity界面
            this.openCameraCheck();
        } else {
            // Steps 1 to 13 run in order. Each step sends a status message, then a result message,
            // then pauses one second; step 1 does not pause. A new Message is built for every
            // send, because a sent Message belongs to the queue.
            new Thread() {
                public void run() {

                    Message msg = new Message();

                    for (int i = 1; i <= 13; ++i) {
                        if (stopRequested) {
                            break;
                        }

                        try {
                            if (i == 1) {// 检测前置摄像头
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测前置摄像头是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                // The camera result strings come from onActivityResult. Text that
                                // is not a number throws, so the step ends up as the -1 exception
                                // message.
                                int checkResult = Integer.parseInt(frontCameraResult);
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                            } else if (i == 2) {// 检测后置摄像头
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测后置摄像头是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = Integer.parseInt(backCameraResult);
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 3) {// 检测闪光灯是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测闪光灯是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                boolean success = testCameraFlash();
                                checkResult = success ? 1 : -1;
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 4) {// 检测蓝牙是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测蓝牙是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = testBluetooth();
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 5) {// 检测WI-FI是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测WI-FI是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                checkResult = testWifi();
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 6) {// 检测听筒是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测听筒是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                boolean success = testEarphone();
                                checkResult = success ? 1 : -1;
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 7) {// 检测扬声器是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测扬声器是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                boolean success = testSpeaker();
                                checkResult = success ? 1 : -1;
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 8) {// 检测GPS是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测GPS是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                checkResult = checkGpsStatus(context);
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 9) {// 检测麦克风是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测麦克风是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                // A failing microphone check is reported as 0 (unknown); the other
                                // boolean checks report -1.
                                checkResult = testMicrophone() ? 1 : 0;//检测失败时记为未知
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 10) {// 检测指南针是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测指南针是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                boolean success = testCompass();
                                checkResult = success ? 1 : -1;
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 11) {// 检测陀螺仪是否异常
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测陀螺仪是否异常";
                                handler.sendMessage(msg);

                                msg = new Message();
                                int checkResult = 0;
                                boolean success = testGyroscope();
                                checkResult = success ? 1 : -1;
                                msg.what = i;
                                msg.obj = new Integer(checkResult);
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 12) {// 检测存储容量
                                msg = new Message();
                                msg.what = 1000;
                                msg.obj = "正在检测存储容量大小";
                                handler.sendMessage(msg);

                                msg = new Message();
                                // Strips spaces and unit letters, then buckets the number with
                                // upper bounds included. For example, "1.5 GB" becomes 1.5 and
                                // then "2 G|storage_l11"; 4 gives "4 G|storage_l12" and 4.1 gives
                                // "8 G|storage_l0". A string that does not parse throws, so no
                                // storage result is reported.
                                String checkResult = StorageUtils.getStorageSize(HardwareAutoCheckActivity.this);
                                checkResult = checkResult.replace(" ", "");
                                checkResult = checkResult.replace("GB", "");
                                checkResult = checkResult.replace("MB", "");
                                checkResult = checkResult.replace("gb", "");
                                checkResult = checkResult.replace("mb", "");
                                checkResult = checkResult.replace("G", "");
                                checkResult = checkResult.replace("g", "");
                                checkResult = checkResult.replace("M", "");
                                checkResult = checkResult.replace("m", "");

                                float memory = Float.parseFloat(checkResult);//去掉单位后的容量数值
                                if (memory <= 0.25) {
                                    msg.obj = "256 MB|storage_l7";
                                } else if (memory > 0.25 && memory <= 0.5) {
                                    msg.obj = "512 MB|storage_l8";
                                } else if (memory > 0.5 && memory <= 0.75) {
                                    msg.obj = "768 MB|storage_l9";
                                } else if (memory > 0.75 && memory <= 1) {
                                    msg.obj = "1 G|storage_l10";
                                } else if (memory > 1 && memory <= 2) {
                                    msg.obj = "2 G|storage_l11";
                                } else if (memory > 2 && memory <= 4) {
                                    msg.obj = "4 G|storage_l12";
                                } else if (memory > 4 && memory <= 8) {
                                    msg.obj = "8 G|storage_l0";
                                } else if (memory > 8 && memory <= 16) {
                                    msg.obj = "16 G|storage_l1";
                                } else if (memory > 16 && memory <= 32) {
                                    msg.obj = "32 G|storage_l2";
                                } else if (memory > 32 && memory <= 64) {
                                    msg.obj = "64 G|storage_l3";
                                } else if (memory > 64 && memory <= 128) {
                                    msg.obj = "128 G|storage_l4";
                                } else if (memory > 128 && memory <= 256) {
                                    msg.obj = "256 G|storage_l5";
                                } else if (memory > 256) {
                                    msg.obj = "大于256 G|storage_l6";
                                }

                                msg.what = i;
                                handler.sendMessage(msg);
                                sleep(1000L);
                            } else if (i == 13) {// 检测完成
                                // Carries no payload. The handler marks completion and starts the
                                // countdown.
                                msg = new Message();
                                msg.what = i;
                                handler.sendMessage(msg);
                            }

                        } catch (Exception e) {// 检测异常
                            // Catches each step on its own, so one failing check does not stop the
                            // later ones, including the completion message at step 13.
                            msg = new Message();
                            msg.what = -1;
                            msg.obj = e;
                            handler.sendMessage(msg);// 向Handler发送消息

                        }
                    }
                }
            }.start();
        }
    }

    /**
     * Rotation angle of the progress image before and after the latest step, and the percentage
     * shown. Each grows with every reported device result.
     */
    int progressAngle = 0;
    int lastProgressAngle = 0;
    int progressValue = 0;

    /**
     * The argument is the step number from 1 to 12. For step 3, the remaining time is 30 - 7 = 23
     * seconds. For step 12, it is 30 - 25 = 5, which is not above 5, so "检测完成" is shown.
     */
    private void updateCheckProgress(int seconds) {
        progressValue += 8;

        int remainingSeconds = 30 - (seconds * 2 + 1);
        if (remainingSeconds <= 5) {
            remainingText.setText(String.format("预计还需0秒"));
            remainingText.setText("检测完成");
        } else {
            remainingText.setText(String.format("预计还需%d秒", remainingSeconds));
        }

        lastProgressAngle = progressAngle;
        // 255 / 12 is integer division, so each step adds 21 degrees. Step 11 reaches 231 degrees
        // at 88%.
        progressAngle = progressAngle + (255 / 12);
        // Step 12 reaches 252 degrees, so the image jumps to 255 and the text shows 100% instead
        // of the 96 that the step counter would give.
        if (progressAngle >= 250) {
            this.rotateProgress(255, lastProgressAngle, 100, true);
        } else {
            this.rotateProgress(progressAngle, lastProgressAngle, progressValue, true);
        }
    }

    /**
     * Animates the image from the previous angle to the new one over 500 ms. setFillAfter keeps
     * the image at the end angle after the animation ends.
     */
    private void rotateProgress(int progressAngle, int lastProgressAngle, int progressValue, boolean allowAnimation) {
        percentText.setText(String.valueOf(progressValue) + "%");
        RotateAnimation rotateAnimation = new RotateAnimation(lastProgressAngle, progressAngle, 1, 0.5F, 1, 0.5F);
        rotateAnimation.setDuration(500L);
        rotateAnimation.setFillAfter(true);
        progressImage.setAnimation(rotateAnimation);//动画执行是异步的
    }

    /**
     * Called from onCreate and again from goNext whenever dataReady is still false. goNext reads
     * the flags this request sets.
     */
    private void uploadResult() {
        // params is inherited and replaced on each call. The reply lists the models of this brand
        // and model code: none means the phone is not recycled (code 005), otherwise the first is
        // this phone. Failures go to ErrorHandler.
        params = new TreeMap<String, String>();
        params.put("brandcode", Build.BRAND);
        params.put("modelcode", Build.MODEL);
        ApiClient.request(activity, ApiUrls.MODEL_INFO, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                ResponseData<List<BasicPhoneInfo>> res = GumaApi.disposeModelInfo(activity, responseBody);
                // Both flags are overwritten on every reply, so a later retry can change an
                // earlier outcome.
                dataReady = ResponseStatusUtil.RESPONSE_SUCCESS.equals(res.getResult());
                supportsRecycle = res.getDatainfo() != null && !res.getDatainfo().isEmpty();
                if (dataReady && supportsRecycle) {
                    // Only the brand and model ids of the first entry are copied into mobile.
                    AllModelInfo model = res.getDatainfo().get(0).getAllModelInfo();
                    mobile = new Mobile();
                    mobile.setBrandid(model.getBrandid());
                    mobile.setModelid(model.getModelid());
                    // the model list names no input modes
                    mobile.setInputmode(new ArrayList<MobileInputMode>());
                    readyToProceed = true;
                }
            }

            // A failure leaves dataReady, supportsRecycle and mobile unchanged, so goNext keeps
            // taking its retry branch.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                //网络异常处理!!!
                ErrorHandler.handleFailure(activity, statusCode, error);
            }
        });
    }

    /**
     * Offers to leave before the checks finish. Cancel only closes the dialog, and the checks keep
     * running.
     */
    private void showExitDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.alert_dialog);

        TextView btContentText = (TextView) window.findViewById(R.id.dialog_content_text);
        btContentText.setText("当前尚未完成检测，确认要退出？");

        TextView cancelButton = (TextView) window.findViewById(R.id.dialog_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });

        TextView confirmButton = (TextView) window.findViewById(R.id.dialog_confirm_button);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops the worker before its next step and blocks any pending countdown from
                // calling goNext before the activity closes.
                stopRequested = true;
                nextClicked = true;
                finish();
            }
        });
    }

    /**
     * 倒计时功能
     */
    public void startCountdown() {
        // Three seconds with one-second ticks. A first tick at 2999 ms gives 2 + 1, so the button
        // shows "下一步(3)", then (2). onFinish calls goNext unless the user has already clicked.
        new CountDownTimer(3000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                long second = millisUntilFinished / 1000L;
                nextButton.setText("下一步(" + (second + 1) + ")");
            }

            @Override
            public void onFinish() {
                nextButton.setText("下一步(1)");
                if (!nextClicked) {
                    goNext();
                }
            }
        }.start();
    }

    /**
     * Request code 20 ties the camera activity's reply to the case 20 branch in onActivityResult.
     */
    private void openCameraCheck() {
        Intent intent = new Intent();
        intent.setClass(this, CameraCheckActivity.class);
        //清除栈中位于其上的Activity
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, 20);
    }

    /**
     * @param requestCode 20  摄像头检测返回
     *                    100 返回一个是否开启了GPS
     * @param resultCode  获取系统返回码
     * @param data        获取系统返回参数
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 20 is the camera check's reply and request 100 is the return from the location
        // settings screen; any other code is ignored.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            //当按给定的编码检查时，获取参数
            case 20:
                // Set even when the result is not OK, so the following proceedCheck starts the
                // worker thread instead of reopening the camera activity.
                cameraChecked = true;
                if (resultCode == RESULT_OK) {
                    // Expects "front|back". For example, "1|-1" makes the front camera normal and
                    // the back camera unavailable.
                    String checkResult = data.getExtras().getString("checkResult");
                    if (!StringUtils.isEmpty(checkResult)) {
                        String[] results = checkResult.split("\\|");
                        frontCameraResult = results[0];
                        backCameraResult = results[1];
                    }
                }
                proceedCheck();//前置后置摄像头检测结果都返回了，继续检测其他的
                break;
            case 100://拿到是否打开GPS的状态
                // True means the dialog was shown again because location is still off. The checks
                // then wait for one of the dialog's buttons.
                boolean gpsOpened = false;
                try {
                    if (hasGpsProvider(context)) {//有Gps模块
                        if (!isLocationEnabled(context)) {//Gps未开启
                            gpsOpened = true;
                            showGpsDialog();//提示用户开启位置信息
                        }
                    }
                } catch (Exception e) {//抛出异常，那么继续执行
                    e.printStackTrace();
                }

                if (!gpsOpened) {//未弹出GPS提示框时继续检测
                    proceedCheck();
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While checks run, Back shows the exit dialog and consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!this.checkFinished) {
                this.showExitDialog();
                return true;
            }
        }


        // Once the checks are finished, Back takes the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The first call builds the adapter over resultList; later calls only notify it after the
     * handler has appended a line. Selecting the last row scrolls the list so the newest result
     * stays visible.
     */
    final void refreshResultList() {
        if (resultAdapter == null) {
            resultAdapter = new CheckResultAdapter(this, resultList);
            resultListView.setAdapter(resultAdapter);
        } else {
            resultAdapter.notifyDataSetChanged();
        }

        //选中最新添加的一行，使ListView显示到底部
        resultListView.setSelection(resultAdapter.getCount() - 1);
    }

}
