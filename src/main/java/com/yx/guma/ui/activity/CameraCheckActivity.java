/*
 * Runs a manual camera check: a full-screen preview shows the back camera first, and the user taps
 * a pass or exception panel to record its verdict, after which the preview switches to the front
 * camera for a second verdict. The camera is opened in surfaceCreated, switched in
 * onclickCheckResult and released in surfaceDestroyed, and these share the camera field and
 * cameraPosition. A 61-second countdown and every exit path end in goCheckMain. goCheckMain
 * returns both verdicts to the caller as "front|back", where "1" means passed and "-1" means
 * failed or untested.
 */
package com.yx.guma.ui.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.utils.ToastUtil;

/**
 * Acts as the SurfaceHolder callback, so opening and releasing the camera follow the lifetime of
 * the preview surface rather than onResume and onPause.
 */
public class CameraCheckActivity extends BaseV4FragmentActivity implements SurfaceHolder.Callback {

    /**
     * 手机摄像头
     */
    private Camera camera;
    /**
     * 预览容器
     */
    private SurfaceView surface;
    /**
     * 异常布局
     */
    private LinearLayout llException;
    /**
     * 通过布局
     */
    private LinearLayout llPass;
    /**
     * 倒计时提示
     */
    private CountDownTimer countDownTimer;
    /**
     * 倒计时
     */
    private TextView txtOutTime;
    /**
     * 正面摄像头结果
     */
    private String checkFrongResult = "-1";
    /**
     * 背面摄像头结果
     */
    private String checkBackResult = "-1";
    /**
     * 是否自动检测正面摄像头
     */
    private boolean autoCheckFrontResult = false;
    /**
     * 是否自动检测背面摄像头
     */
    private boolean autoCheckBackResult = false;
    /**
     * 标题
     */
    private TextView txtCheckTitle;
    /**
     * 截图路径
     */
    private String filepath = "";
    /**
     * 当前摄像头
     * 0   正面
     * 1  背面
     */
    private int cameraPosition = 1;
    /**
     * SurfaceView holder
     */
    private SurfaceHolder holder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //去除标题
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //去除系统状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Keeps the screen from dimming while the user watches the preview and decides.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        //屏幕方向不随传感器旋转
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);
        //加载内容页面
        setContentView(R.layout.activity_camera_check);
        //初始化控件
        initView();
        //得到SurfaceView
        surface = (SurfaceView) findViewById(R.id.sfvCamara);
        //得到SurfaceHolder
        holder = surface.getHolder();
        //添加回调函数
        holder.addCallback(this);
        //设置类型
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    private void initView() {
        llException = (LinearLayout) findViewById(R.id.llException);
        llPass = (LinearLayout) findViewById(R.id.llPass);
        txtCheckTitle = (TextView) findViewById(R.id.txtCheckTitle);
        txtOutTime = (TextView) findViewById(R.id.txtOutTime);
        // The timer runs 61000 ms with 1000 ms ticks, and integer division drops the remainder, so
        // the label counts down from about 60s. If no decision is made in that time, onFinish
        // returns whatever verdicts are recorded so far.
        countDownTimer = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long count = (millisUntilFinished / 1000);
                txtOutTime.setText("(" + count + "s)");
            }

            @Override
            public void onFinish() {
                //如果一分钟内，没有操作，直接退回检测页面
                goCheckMain();
            }
        }.start();
        // Both panels are routed to this activity's onClick, which records the verdict for
        // whichever camera is under test.
        llException.setOnClickListener(this);
        llPass.setOnClickListener(this);
    }

    /**
     * 点击正常或者异常都操作方法
     */
    private void onclickCheckResult() {
        //第一次初始值为1，如果在初始改为0，说明背面摄像头检测完成，准备检测正面摄像头
        if (cameraPosition == 0) {
            return;
        }

        try {
            //检测正面摄像头信息
            Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
            //获取可用摄像头个数
            int cameraCount = Camera.getNumberOfCameras();

            // Takes the first front-facing index only. onClick checks FindFrontCamera before
            // calling here, so a front camera is expected to exist.
            for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
                Camera.getCameraInfo(cameraIndex, cameraInfo);
                // The back camera is stopped and released before Camera.open is called on the
                // front index, so only one Camera handle is held at a time.
                if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    //停止预览
                    camera.stopPreview();
                    //释放
                    camera.release();
                    //置空
                    camera = null;
                    //重新打开
                    camera = Camera.open(cameraIndex);

                    //设置预览布局
                    camera.setDisplayOrientation(90);

                    camera.setPreviewDisplay(holder);

                    //使用surfaceView预览
                    camera.startPreview();
                    //标注位置为正面状态
                    cameraPosition = 0;
                    // cameraPosition 0 makes the next tap in onClick count as the front verdict.
                    // It also makes surfaceCreated reopen the front camera if the surface is
                    // rebuilt.
                    txtCheckTitle.setText("前置摄像头");
                    break;
                }
            }
        } catch (Exception exception) {
            // Any failure while switching ends the check with the verdicts recorded so far.
            exception.printStackTrace();
            ToastUtil.showToastMessage(this, exception.getMessage());
            goCheckMain();
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only opens a camera when none is held. Once the front camera is under test it is
        // reopened; otherwise back is tried first and front is the fallback.
        if (camera == null) {
            //开启摄像头
            try {
                //检测后置摄像头信息
                int cammeraIndex = cameraPosition == 0 ? FindFrontCamera() : FindBackCamera();
                // -1 means no camera with the wanted facing was found. On a first start, with
                // cameraPosition 1, that means there is no back camera.
                if (cammeraIndex != -1) {
                    camera = Camera.open(cammeraIndex);

                    //设置预览布局
                    camera.setDisplayOrientation(90);

                    // setPreviewDisplay needs an existing surface, which is why opening happens in
                    // this callback and not in onCreate.
                    camera.setPreviewDisplay(holder);

                    //使用surfaceView预览
                    camera.startPreview();

                } else {
                    // With no back camera, the back verdict is fixed at -1, and
                    // autoCheckBackResult tells onClick that the next tap is the front verdict.
                    autoCheckBackResult = true;
                    checkBackResult = "-1";
                    //检测前置摄像头信息
                    cammeraIndex = FindFrontCamera();
                    if (cammeraIndex != -1) {
                        camera = Camera.open(cammeraIndex);

                        //设置预览布局
                        camera.setDisplayOrientation(90);

                        camera.setPreviewDisplay(holder);

                        //使用surfaceView预览
                        camera.startPreview();

                        cameraPosition = 0;
                    } else {
                        // With neither facing found, both flags are set and the check below
                        // finishes at once with "-1|-1".
                        autoCheckFrontResult = true;
                        checkFrongResult = "-1";
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtil.showToastMessage(this, "无法连接相机，请检测权限设置");
                goCheckMain();
            }
        }

        if (autoCheckBackResult && autoCheckFrontResult) {
            goCheckMain();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Releasing here frees the device whenever the surface goes away. Nulling camera lets
        // surfaceCreated open it again when the surface returns.
        try {
            //1.停止预览
            camera.stopPreview();
            //2.释放摄像头资源
            camera.release();
            //3.置空
            camera = null;
            surface = null;
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToastMessage(this, "无法连接相机，请检测权限设置");
            goCheckMain();
        }
    }

    /**
     * Returns the lowest index whose facing is front, or -1 if there is none. FindBackCamera does
     * the same for the back facing.
     */
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int FindFrontCamera() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        //获取可用摄像头个数
        cameraCount = Camera.getNumberOfCameras();

        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            //是否为前置摄像头(是为1，否为0)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                //返回前置摄像头的索引
                return cameraIndex;
            }
        }
        //没有前置摄像头返回-1
        return -1;
    }

    // 返回后置摄像头索引
    @TargetApi(Build.VERSION_CODES.GINGERBREAD)
    private int FindBackCamera() {
        int cameraCount = 0;
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        //获取可用摄像头个数
        cameraCount = Camera.getNumberOfCameras();

        for (int cameraIndex = 0; cameraIndex < cameraCount; cameraIndex++) {
            Camera.getCameraInfo(cameraIndex, cameraInfo);
            //是否为后置摄像头(否为1，是为0)
            if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                //返回摄像头的索引
                return cameraIndex;
            }
        }
        //没有后置摄像头返回-1
        return -1;
    }

    private void goCheckMain() {
        Intent resultIntent = new Intent();
        Bundle bundle = new Bundle();
        // Front comes first in the string. For example, a back camera that passed and a front
        // camera marked as an exception give "-1|1".
        bundle.putString("checkResult", checkFrongResult + "|" + checkBackResult);
        resultIntent.putExtras(bundle);
        // RESULT_OK is sent for every outcome; the verdicts travel only in the checkResult string.
        this.setResult(RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llException:
                // With no back camera, the front camera is the only one tested, so this tap is its
                // verdict.
                if (autoCheckBackResult) {
                    checkFrongResult = "-1";
                    //正常返回
                    goCheckMain();
                    break;
                }
                // 如果当前是背面
                if (cameraPosition == 1) {
                    // While the back camera is under test, its verdict is recorded first. The
                    // check then finishes if there is no front camera, or switches to the front
                    // camera if there is one.
                    checkBackResult = "-1";
                    int cammeraIndex = FindFrontCamera();
                    if (cammeraIndex == -1) {
                        checkFrongResult = "-1";
                        //正常返回
                        goCheckMain();
                        break;
                    }
                    // Switching keeps the activity open, so the next tap lands in the else branch
                    // as the front verdict.
                    onclickCheckResult();
                } else {
                    checkFrongResult = "-1";
                    //正常返回
                    goCheckMain();
                }
                break;
            case R.id.llPass:
                if (autoCheckBackResult) {
                    checkFrongResult = "1";
                    //正常返回
                    goCheckMain();
                    break;
                }

                // 如果当前是背面
                if (cameraPosition == 1 ) {
                    // Same flow as the exception panel, but records "1" for the back camera.
                    checkBackResult = "1";
                    int cammeraIndex = FindFrontCamera();
                    if (cammeraIndex == -1) {
                        checkFrongResult = "-1";
                        //正常返回
                        goCheckMain();
                        break;
                    }
                    onclickCheckResult();
                } else {
                    // Front camera under test: this tap completes the check.
                    checkFrongResult = "1";
                    //正常返回
                    goCheckMain();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling prevents onFinish from calling goCheckMain after the activity is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
}
