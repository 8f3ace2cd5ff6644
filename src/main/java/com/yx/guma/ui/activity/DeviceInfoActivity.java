/*
 * Shows a phone-information screen: hardware facts gathered on a background thread, plus a live
 * battery report. onCreate shows a progress dialog, registers BatteryChangedReceiver, binds the
 * views, and then calls checkstart. checkstart starts a thread that calls
 * DeviceInfo.initDeviceInfo with globalContext and then posts message 1 to mHandler. On the UI
 * thread the handler reads globalContext.deviceDBMap, formats memory, CPU, screen, camera, Android
 * and root values, adds one inflated row per sensor to llGgq, and dismisses the dialog. The
 * receiver rewrites txtCellInfo on each battery broadcast until onDestroy unregisters it.
 */
package com.yx.guma.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.Device;
import com.yx.guma.tools.device.DeviceInfo;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.ArithUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Title： DeviceInfoActivity.java
 */
public class DeviceInfoActivity extends BaseV4FragmentActivity {
	/**
	 * Replaced each time message 1 is handled; it supplies the live free-memory figures, while the
	 * totals come from deviceDBMap.
	 */
	private DeviceInfo deviceInfo;
	
	/**
	 * Container that receives one inflated device_cgq row per sensor; rows are appended, never
	 * cleared.
	 */
	private LinearLayout llGgq;
	
	private TextView txtModel;
	private TextView txtBrand;
	private TextView txtImeiOrMeid;
	
	private TextView txtMemreyRam;
	private TextView txtMemreySystem;
	private TextView txtMemreySdSystem;
	
	private TextView txtCpuHardware, txtCpuHardware_2;
	private TextView txtCpuProcessor;
	private TextView txtCpuCoreNumber;
	private TextView txtCpuCoreMhz;//CPU主频
	
	private TextView txtScreenFbl, txtScreenFbl_2;//分辨率
	private TextView txtScreenDpi;
	
	private TextView txtCameraFront;//前置摄像头
	private TextView txtCameraBack, txtCameraBack_2;//后置摄像头
	
	private TextView txtAndroidRelease, txtAndroidRelease_2;//android版本
	private TextView txtAndroidSDKInt;//sdk版本
	private TextView txtAndroidkernelVersion;//内核版本
	
	private TextView txtRootInfo;//root信息
	private TextView txtCellInfo;//电池信息
	
	/**
	 * Created with the activity so that the same instance is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BatteryChangedReceiver receiver = new BatteryChangedReceiver();
	/**
	 * Built by the no-argument constructor during field initialisation, so it is tied to the
	 * looper of the thread creating the activity. Messages sent from the checkstart thread are
	 * therefore handled where the views may be touched.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Only message 1, the one sent by checkstart, is acted on; any other message is
			// ignored and the progress dialog stays up.
			if(msg.what == 1){
				try {
					// Read of the deviceDBMap values starts here; they are expected to be filled
					// by the initDeviceInfo call made before this message was sent.
					deviceInfo = new DeviceInfo();
					//机器型号
					txtModel.setText(globalContext.deviceDBMap.get("model"));
		
					//机器品牌
					txtBrand.setText(globalContext.deviceDBMap.get("brand"));
					
					//IMEI或MEID码
					txtImeiOrMeid.setText(globalContext.deviceDBMap.get("imei_or_meid"));
					
					//内存（可用内存 / 总内存）
					String memory_ram_total_mb = globalContext.deviceDBMap.get("memory_ram_total_mb");
					// A missing or empty total leaves the RAM text untouched. A non-numeric total
					// makes parseLong throw, which jumps to the catch and skips every later field.
					if(!StringUtils.isNullOrEmpty(memory_ram_total_mb)){
						long totalMemoryMB = Long.parseLong(memory_ram_total_mb);
						// Dividing twice by 1024 turns the returned count into whole MB,
						// truncating. For example, 1,572,864,000 gives 1500.
						long availMemoryMB = deviceInfo.getAvailMemoryB(DeviceInfoActivity.this) / 1024 / 1024;
						// The unit is chosen from the total only, and the free value follows it.
						// Total 800 with 300 free shows "300 / 800 MB"; total 3072 sends both
						// numbers through ArithUtil.div by 1024 with scale 2 and appends "GB".
						if(totalMemoryMB < 1024){
							txtMemreyRam.setText(availMemoryMB + " / " + totalMemoryMB + " MB");
						}else{
							txtMemreyRam.setText(ArithUtil.div(availMemoryMB, 1024, 2) + " / " + ArithUtil.div(totalMemoryMB, 1024, 2) + " GB");
						}
					}
					//系统存储（可用 / 总大小）
					String memory_system_total_mb = globalContext.deviceDBMap.get("memory_system_total_mb");
					if(!StringUtils.isNullOrEmpty(memory_system_total_mb)){
						long sysMemAllMB = Long.parseLong(memory_system_total_mb);
						// This free figure is already in MB, unlike the RAM one, so it is compared
						// with the MB total directly.
						long sysMemFree = deviceInfo.getSysMemFreeMB(DeviceInfoActivity.this);
						if(sysMemAllMB < 1024){
							txtMemreySystem.setText(sysMemFree + " / " + sysMemAllMB + " MB");
						}else{
							txtMemreySystem.setText(ArithUtil.div(sysMemFree, 1024, 2) + " / " + ArithUtil.div(sysMemAllMB, 1024, 2) + " GB");
						}
					}
					// The SD-card line repeats the same scheme: it skips when the total is absent
					// and switches to GB once the total reaches 1024 MB.
					String memory_sd_total_mb = globalContext.deviceDBMap.get("memory_sd_total_mb");
					if(!StringUtils.isNullOrEmpty(memory_sd_total_mb)){
						long sdMemAllMB = Long.parseLong(memory_sd_total_mb);
						// The free SD figure is likewise in MB and is shown in the same unit as
						// the total.
						long sdMemFreeMB = deviceInfo.getSdMemFreeMB(DeviceInfoActivity.this);
						if(sdMemAllMB < 1024){
							txtMemreySdSystem.setText(sdMemFreeMB + " / " + sdMemAllMB + " MB\n");
						}else{
							txtMemreySdSystem.setText(ArithUtil.div(sdMemFreeMB, 1024, 2) + " / " + ArithUtil.div(sdMemAllMB, 1024, 2) + " GB");
						}
					}
					
					//CPU处理器类型
					txtCpuHardware.setText(globalContext.deviceDBMap.get("cpu_hardware"));
					txtCpuHardware_2.setText(globalContext.deviceDBMap.get("cpu_hardware"));
					//CPU型号
					txtCpuProcessor.setText(globalContext.deviceDBMap.get("cpu_processor"));
					//CPU核数
					txtCpuCoreNumber.setText(globalContext.deviceDBMap.get("cpu_corenumber"));
					//CPU主频
					String cpu_max_khz = globalContext.deviceDBMap.get("cpu_max_khz");
					String cpu_min_khz = globalContext.deviceDBMap.get("cpu_min_khz");
					// Both bounds must be present, or the frequency text is left as it is. Values
					// are in kHz and divided by 1000 into MHz with one decimal place, so 300000
					// and 1800000 become a range from 300 to 1800 Mhz, min first.
					if(!StringUtils.isNullOrEmpty(cpu_max_khz) && !StringUtils.isNullOrEmpty(cpu_min_khz)){
						txtCpuCoreMhz.setText(ArithUtil.div(Integer.parseInt(cpu_min_khz), 1000, 1) 
								+ " ~ " + ArithUtil.div(Integer.parseInt(cpu_max_khz), 1000, 1) + " Mhz");
					}
					
					//分辨率
					txtScreenFbl.setText(globalContext.deviceDBMap.get("screen_fbl"));
					txtScreenFbl_2.setText(globalContext.deviceDBMap.get("screen_fbl"));
					//分辨DPI
					txtScreenDpi.setText(globalContext.deviceDBMap.get("screen_dpi"));
					
					txtScreenFbl_2.setText(globalContext.deviceDBMap.get("screen_fbl"));
					
					//摄像头前
					String camera_front_10000 = globalContext.deviceDBMap.get("camera_front_10000");
					String camera_front_fbl = globalContext.deviceDBMap.get("camera_front_fbl");
					// Camera resolution is stored in units of ten thousand pixels (万像素), and both
					// the count and the resolution string are required.
					if(!StringUtils.isNullOrEmpty(camera_front_10000) && !StringUtils.isNullOrEmpty(camera_front_fbl)){
						int frontPixels = Integer.parseInt(camera_front_10000);
						// Below 100 the count is shown as is, e.g. 80 becomes "80 万像素". From 100
						// up it is divided by 100 into millions, e.g. 1300 becomes 13 百万像素, and
						// the resolution string goes on the next line.
						if(frontPixels < 100){
							txtCameraFront.setText(frontPixels + " 万像素" + "\n" + camera_front_fbl);
						}else{
							txtCameraFront.setText(ArithUtil.div(frontPixels, 100, 1) + " 百万像素" + "\n" + camera_front_fbl);
						}
					}else{
						// A missing front camera shows "无" (none); the back-camera branch below
						// has no such else, so its views keep their layout text.
						txtCameraFront.setText("无");
					}
					//摄像头后
					String camera_back_10000 = globalContext.deviceDBMap.get("camera_back_10000");
					String camera_back_fbl = globalContext.deviceDBMap.get("camera_back_fbl");
					// Both back-camera views receive identical text, built with the same
					// thresholds as the front camera.
					if(!StringUtils.isNullOrEmpty(camera_back_10000) && !StringUtils.isNullOrEmpty(camera_back_fbl)){
						int backPixels = Integer.parseInt(camera_back_10000);
						if(backPixels < 100){
							txtCameraBack.setText(backPixels + " 万像素" + "\n" + camera_back_fbl);
							txtCameraBack_2.setText(backPixels + " 万像素" + "\n" + camera_back_fbl);
						}else{
							txtCameraBack.setText(ArithUtil.div(backPixels, 100, 1) + " 百万像素" + "\n" + camera_back_fbl);
							txtCameraBack_2.setText(ArithUtil.div(backPixels, 100, 1) + " 百万像素" + "\n" + camera_back_fbl);
						}
					}
					
					/*************************************************************************************************************************/
					/*机器android****************************************************************************************************************/
					/*************************************************************************************************************************/
					//android版本
					txtAndroidRelease.setText(globalContext.deviceDBMap.get("android_release"));
					txtAndroidRelease_2.setText(globalContext.deviceDBMap.get("android_release"));
					//android sdk
					txtAndroidSDKInt.setText(globalContext.deviceDBMap.get("android_sdk_int"));
					
					txtAndroidkernelVersion.setText("\n" + "\n" + globalContext.deviceDBMap.get("android_kernel_version"));
					
					String isRoot = globalContext.deviceDBMap.get("root_flag");   //是否获得root权限
					// Only the exact string "1" counts as rooted; any other non-empty value shows
					// "未获得", and an empty value leaves the view unchanged.
					if(!StringUtils.isNullOrEmpty(isRoot)){
						txtRootInfo.setText(isRoot.equals("1") ? "已获得":"未获得");
					}

					//传感器信息
					SensorManager sensorManager = (SensorManager)getSystemService(SENSOR_SERVICE);
					// Every sensor the device reports is turned into one Device entry, so
					// duplicates of a type each get their own row.
					List<Sensor> allSensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
					List<Device> sensorInfos = new ArrayList<Device>();
					for (Sensor s : allSensors) {
						Device sensorInfo = new Device();
						sensorInfo.setValue(s.getName());
						sensorInfo.setVersion(String.valueOf(s.getVersion()));
						sensorInfo.setVendor(s.getVendor());
						// Known sensor types get a Chinese display name and a short explanation;
						// both temperature types map to the same text.
						switch (s.getType()) {
						case Sensor.TYPE_ACCELEROMETER:
							sensorInfo.setName("加速度传感器");
							sensorInfo.setExplain("能感应手机的移动来进行操作，如“摇一摇”功能");
							break;
						case Sensor.TYPE_MAGNETIC_FIELD:
							sensorInfo.setName("电磁场传感器");
							sensorInfo.setExplain("能检测磁场，判断方位");
							break;
						case Sensor.TYPE_GYROSCOPE:
							sensorInfo.setName("陀螺仪传感器");
							sensorInfo.setExplain("能感应手机的旋转、倾斜，在3D体感控制游戏上使用较多");
							break;
						case Sensor.TYPE_LIGHT:
							sensorInfo.setName("环境光线传感器");
							sensorInfo.setExplain("能感应光线强弱，自动调节屏幕亮度，从而达到省电的目的");
							break;
						case Sensor.TYPE_PRESSURE:
							sensorInfo.setName("压力传感器");
							sensorInfo.setExplain("一般用在三防手机上，来用监测手机内外空气压");
							break;
						case Sensor.TYPE_TEMPERATURE:
							sensorInfo.setName("温度传感器");
							sensorInfo.setExplain("用来监测手机内外的温度");
							break;
						case Sensor.TYPE_PROXIMITY:
							sensorInfo.setName("距离传感器");
							sensorInfo.setExplain("能感应用户与手机的距离，防止接听电话时误触");
							break;
						case Sensor.TYPE_GRAVITY:
							sensorInfo.setName("重力传感器");
							sensorInfo.setExplain("能感应手机的方向，自动进行横竖屏转换");
							break;
						case Sensor.TYPE_LINEAR_ACCELERATION:
							sensorInfo.setName("线性加速度传感器");
							sensorInfo.setExplain("能感应手机的移动来进行操作，并去除了重力的影响");
							break;
						case Sensor.TYPE_ROTATION_VECTOR:
							sensorInfo.setName("旋转矢量传感器");
							sensorInfo.setExplain("能够检测手机的朝向");
							break;
						case Sensor.TYPE_RELATIVE_HUMIDITY:
							sensorInfo.setName("湿度传感器");
							sensorInfo.setExplain("用来监测手机内外的湿度");
							break;
						case Sensor.TYPE_AMBIENT_TEMPERATURE:
							sensorInfo.setName("温度传感器");
							sensorInfo.setExplain("用来监测手机内外的温度");
							break;
						// An unknown type falls back to the sensor's own name and sets no
						// explanation, so that row's explanation text is whatever getExplain
						// returns by default.
						default:
							sensorInfo.setName(s.getName());
							break;
						}
						sensorInfos.add(sensorInfo);
					}
					// Second pass: one row per collected entry is inflated and filled, in the
					// order getSensorList returned.
					for(Device deviceInfo : sensorInfos){
						LayoutInflater inflater = LayoutInflater.from(DeviceInfoActivity.this);
						// Inflated without a parent, so layout parameters come from llGgq when the
						// view is added.
						View deviceCgqView = inflater.inflate(R.layout.device_cgq, null);
			            TextView txtCqqName = (TextView) deviceCgqView.findViewById(R.id.txtCqqName);
			            TextView txtCqqVendor = (TextView) deviceCgqView.findViewById(R.id.txtCqqVendor);
			            TextView txtCgqExplain = (TextView) deviceCgqView.findViewById(R.id.txtCgqExplain);

			            txtCqqName.setText(deviceInfo.getName());
						txtCqqVendor.setText("供应商：" + deviceInfo.getVendor());
			            txtCgqExplain.setText(deviceInfo.getExplain());

			            // Rows are only appended, so handling message 1 a second time would list
			            // every sensor again.
			            llGgq.addView(deviceCgqView);
					}
				} catch (Exception e) {
					// Any exception in the block above, such as a parse failure, stops the
					// remaining fields and is shown as a toast with its message.
					ToastUtil.showToastMessage(DeviceInfoActivity.this, "异常：" + e.getMessage());
					e.printStackTrace();
				}
				// Outside the try, so the dialog opened in onCreate is dismissed even when filling
				// the views failed.
				DialogUtil.dismissProgressDialog(pressDialogFragment);
			}
		};
	};

	/*******************************************************
	 * @Method Name:  onCreate
	 * @Description: 进程创建
	 * @param savedInstanceState
	 *******************************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initNavView and initView, whose findViewById calls look up views in
		// this layout.
		setContentView(R.layout.activity_device);
		
		// Kept in the shared field so the handler can dismiss it once data has been shown.
		pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
		
		//获取电池信息
        registerReceiver(receiver, getFilter());
        
        initNavView();
		// The views must be bound before checkstart, because the handler writes to these fields as
		// soon as message 1 arrives.
		initView();
		checkstart();
	}

	/*******************************************************
	 * @Method Name: 检测手机硬件等信息
	 * @Description: 
	 * @return void
	 *******************************************************/
	private void checkstart(){
        // Collection runs off the UI thread; the only handoff back is the message, so no view is
        // touched here.
        new Thread(){
            public void run() {
                Message msg = new Message();
                // Runs to completion before the message is built and sent, which is what lets the
                // handler read the collected values.
                new DeviceInfo().initDeviceInfo(globalContext);
                
                // The handler checks only what; obj is set but never read.
                msg.what = 1;
                msg.obj = "";
                mHandler.sendMessage(msg);
            }
        }.start();
    }

	/*******************************************************
	 * @Method Name: initView
	 * @Description: 初始化界面
	 * @return void
	 *******************************************************/
	private void initView() {
		
		//机型型号
		txtModel = (TextView)findViewById(R.id.txtModel);
		//机器品牌
		txtBrand = (TextView)findViewById(R.id.txtBrand);
		//IMEI码或MEID码
		txtImeiOrMeid = (TextView)findViewById(R.id.txtImeiOrMeid);
		
		/*******************************************************/
		//内存
		txtMemreyRam = (TextView)findViewById(R.id.txtMemreyRam);
		txtMemreySystem = (TextView)findViewById(R.id.txtMemreySystem);
		txtMemreySdSystem = (TextView)findViewById(R.id.txtMemreySdSystem);
		/*******************************************************/
		//CPU 
		txtCpuProcessor = (TextView)findViewById(R.id.txtCpuProcessor);
		txtCpuHardware = (TextView)findViewById(R.id.txtCpuHardware);
		txtCpuHardware_2 = (TextView)findViewById(R.id.txtCpuHardware_2);
		txtCpuCoreNumber = (TextView)findViewById(R.id.txtCpuCoreNumber);
		txtCpuCoreMhz = (TextView)findViewById(R.id.txtCpuCoreMhz);
		/*******************************************************/
		//分辨率
		txtScreenFbl = (TextView)findViewById(R.id.txtScreenFbl);
		txtScreenFbl_2 = (TextView)findViewById(R.id.txtScreenFbl_2);
		//分辨dpi
		txtScreenDpi = (TextView)findViewById(R.id.txtScreenDpi);
		
		//摄像头
		txtCameraFront = (TextView)findViewById(R.id.txtCameraFront); //前置摄像头
		txtCameraBack = (TextView)findViewById(R.id.txtCameraBack);//后置摄像头
		txtCameraBack_2 = (TextView)findViewById(R.id.txtCameraBack_2);//后置摄像头
		
		//Android版本
		txtAndroidRelease = (TextView)findViewById(R.id.txtAndroidRelease);
		txtAndroidRelease_2 = (TextView)findViewById(R.id.txtAndroidRelease_2);
		txtAndroidSDKInt = (TextView)findViewById(R.id.txtAndroidSDKInt);
		
		txtAndroidkernelVersion = (TextView)findViewById(R.id.txtAndroidkernelVersion);
		
		//Root信息
		txtRootInfo = (TextView)findViewById(R.id.txtRootInfo);
		
		//电池
		txtCellInfo = (TextView)findViewById(R.id.txtCellInfo);
		
		//传感器
		llGgq = (LinearLayout)findViewById(R.id.llGgq);
	}
	
	/*******************************************************
	 * @Method Name: initNavView
	 * @Description: 初始化
	 * @return void
	 *******************************************************/
	private void initNavView(){
		TextView titleView = (TextView) findViewById(R.id.common_nav_center_title);
		titleView.setText("手机信息");
		
		ImageButton backIB = (ImageButton) findViewById(R.id.common_nav_back_img);
		// The back button simply closes this screen; onDestroy then unregisters the receiver.
		backIB.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/*******************************************************
	 * @Method Name: getFilter
	 * @Description: 电池广播receiver
	 * @return IntentFilter
	 *******************************************************/
	private IntentFilter getFilter(){
        // Listens for the full battery-status broadcast and for the low and okay notices, which
        // onReceive treats separately.
        IntentFilter filter = new IntentFilter();
        
        filter.addAction(Intent.ACTION_BATTERY_CHANGED);
        filter.addAction(Intent.ACTION_BATTERY_LOW);
        filter.addAction(Intent.ACTION_BATTERY_OKAY);
        
        return filter;
    }

	
	/**
	 * Pairs with registerReceiver in onCreate; without it the activity would stay registered after
	 * it is gone.
	 */
	@Override
	protected void onDestroy() {
		//取消掉广播receiver
		unregisterReceiver(receiver);
		super.onDestroy();
	}
	
	
	/**
	 * 系统广播：监听电池变化及电量变化
	 *
	 */
	class BatteryChangedReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
        	// Every field starts empty, so values that a branch does not set appear blank in the
        	// report.
        	String cellInfo="";
    		String cellState="";                  //电池状态
    		String cellChongdianState="";         //电池充电状态
    		String cellDianya="";                 //电池电压
    		String cellHealth="";                 //电池健康状态
    		String cellCurDianliang="";           //电池电量
    		String cellMaxDianliang="";           //电池电量水平
    		String cellJishu="";                  //电池技术
    		String cellWendu="";                  //电池温度
    		
            
            // Each broadcast fills only the variables for its own action, and the text is then
            // rebuilt from those variables alone.
            String action = intent.getAction();
            if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_CHANGED)) { // 如果捕捉到的action是电池状态变化
                System.out.println("BatteryChangedReceiver BATTERY_CHANGED_ACTION---");
                //获取到电压，单位是毫伏
                int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, -1);
                cellDianya = voltage + "mV";
                
                //设置健康状态
                int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, -1);
                switch (health) {
                case BatteryManager.BATTERY_HEALTH_UNKNOWN:               
                	cellHealth = "未知状态";                    
                    break;
                case BatteryManager.BATTERY_HEALTH_GOOD:                  
                	cellHealth = "状态良好";                 
                    break;
                case BatteryManager.BATTERY_HEALTH_OVERHEAT:              
                	cellHealth = "电池过热";                       
                    break;
                case BatteryManager.BATTERY_HEALTH_DEAD: 
                	cellHealth = "电池损坏";                          
                    break;
                case BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE: 
                	cellHealth = "电池电压过高";                         
                    break;
                case BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE:   
                	cellHealth = "未明示故障"; 
                    break;
                case BatteryManager.BATTERY_HEALTH_COLD:
                	cellHealth = "BATTERY_HEALTH_COLD"; 
                    break;
                default:                       
                    break;
                }
                
                //获取到当前电量
                int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);//电池电量
                cellCurDianliang = String.valueOf(level);

                //获取电量总水平
                int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                cellMaxDianliang = String.valueOf(scale);
                
                //设置充电类型
                int pluged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, -1);
                switch (pluged) {
                case BatteryManager.BATTERY_PLUGGED_AC:
                	cellState = "充电中(充电器)";
                    break;
                case BatteryManager.BATTERY_PLUGGED_USB:
                	cellState = "充电中(USB绑定选项)";
                    break;
                default: 
                    break;
                }                

                //设置充电状态
                int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                switch (status) {
                case BatteryManager.BATTERY_STATUS_UNKNOWN:
                	cellChongdianState = "未知";
                    break;
                case BatteryManager.BATTERY_STATUS_CHARGING:
                	cellChongdianState = "正在充电";
                    break;
                case BatteryManager.BATTERY_STATUS_DISCHARGING:
                	cellChongdianState = "放电状态";
                    break;
                case BatteryManager.BATTERY_STATUS_NOT_CHARGING:
                	cellChongdianState = "没有充电";
                    break;
                case BatteryManager.BATTERY_STATUS_FULL:
                	cellChongdianState = "充满";
                    break;
                default:
                    break;
                }

                // 电池技术
                String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
                cellJishu = technology;
                
                //温度（单位为0.1℃）
                int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, -1);
                DecimalFormat df = new DecimalFormat("#.0");
                cellWendu = df.format(temperature * 0.1);
                
            } else if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_LOW)) {
            	cellInfo = "当前电池电量低";
            } else if (action.equalsIgnoreCase(Intent.ACTION_BATTERY_OKAY)) {
            	cellInfo = "电量已恢复";
            }
            
            // A non-empty cellInfo means a low or okay notice arrived; otherwise the eight-line
            // report is rebuilt from this broadcast's values.
            if(!StringUtils.isNullOrEmpty(cellInfo)){
            	txtCellInfo.setText(cellInfo);
            }else{
            	// Lines are joined with newlines in a fixed order, and the last line ends with the
            	// temperature unit instead of a newline.
            	StringBuffer stringBuffer = new StringBuffer();
            	stringBuffer.append("电池状况：" + cellState + "\n");
            	stringBuffer.append("电池充电状态：" + cellChongdianState + "\n");
            	stringBuffer.append("电池健康状态：" + cellHealth + "\n");
            	stringBuffer.append("电池电压：" + cellDianya + "\n");
            	stringBuffer.append("电池电量：" + cellCurDianliang + "\n");
            	stringBuffer.append("电量水平：" + cellMaxDianliang + "\n");
            	stringBuffer.append("电池技术：" + cellJishu + "\n");
            	stringBuffer.append("电池温度：" + cellWendu + " ℃");
            	
            	txtCellInfo.setText(stringBuffer.toString());
            }
        }
	}

}
