/*
 * Runs an on-device hardware self-check screen: a radar view is animated and redrawn once a second
 * by a background thread while the activity decides whether to start the result stage. On create,
 * if the device has a GPS provider but neither GPS nor network location is enabled, a dialog
 * offers to open settings. The result stage (ResultDelayThread via openReportPage) starts only
 * when no such prompt is shown, and onActivityResult repeats this decision for request code 100.
 * The test methods probe flash, Bluetooth, Wi-Fi, audio routing, microphone, sensors and GPS,
 * reporting booleans or -1/0/1 codes; several block with Thread.sleep, so they must run off the UI
 * thread. Back, home and the cancel button all lead to the same confirmation dialog, and onDestroy
 * interrupts the radar thread.
 */
package com.xs.gumaapp.activity;

import android.app.AlertDialog;
import android.app.PendingIntent;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.media.MediaRecorder;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.TextView;

import com.xs.gumaapp.bean.AutoCheckItem;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.tools.SearchDevicesView;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HardwareAutoCheckActivity extends BaseActivity {
	Context context;
	private SearchDevicesView radarView;
	private Thread radarThread;
	private boolean run = true;
	Handler handler = new CheckHandler(this);
	TextView statusText;
	private Button cancelButton;
	boolean finished = false;
	private boolean audioChecked = false;
	/**
	 * Insertion-ordered, so results keep the order in which items were added.
	 */
	Map<String,AutoCheckItem> checkItems = new LinkedHashMap<String,AutoCheckItem>();
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Voice-call volume captured by enableSpeakerphone and written back by restoreSpeaker.
	 */
	private int savedVolume;
	/**
	 * Set when enableSpeakerphone turned the speaker on itself, so testSpeaker only undoes a
	 * change the app made.
	 */
	private boolean speakerOpenedByApp = false;
	private static final int GPS_CHECK_STATE = 1;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		context = this;
		// The title is assigned before super.onCreate so it is already set when the base class
		// setup runs.
		this.title = getString(R.string.hardware_auto_check_title);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_hardware_auto_check);
		initViews();
		boolean isGpsPrompt = false;
		// An exception from the location checks skips the prompt and starts the result stage
		// directly; isGpsPrompt is then set so the check below does not start it a second time.
		try {
			if (isGpsSupported(context) && !isGpsEnabled(context)) {
				isGpsPrompt = true;
				showGpsPrompt();
			}
		} catch (Exception e) {
			e.printStackTrace();
			openReportPage();
			isGpsPrompt = true;
		}
		// Without a prompt the result stage starts at once; with one, the dialog listeners decide
		// what happens next.
		if(!isGpsPrompt){
			openReportPage();
		}
	}

	private void showGpsPrompt() {
		AlertDialog gpsPromptDialog = new AlertDialog.Builder(this).create();
		gpsPromptDialog.setTitle("提示：");
		gpsPromptDialog.setMessage("请打开GPS，方能检测GPS模块是否正常，是否去打开GPS?");
		gpsPromptDialog.setButton(
				AlertDialog.BUTTON_POSITIVE, "去打开",
				new GpsSettingsOkListener(this));
		gpsPromptDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "忽略",
				new GpsSettingsCancelListener(this));
		gpsPromptDialog.show();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// The toolbar home button is handled like back: it opens the cancel confirmation
			// instead of leaving.
			case android.R.id.home:
				showCancelDialog();
				break;
			default:
				break;
		}
		return false;
	}

	private void initViews() {
		this.radarView = (SearchDevicesView) findViewById(R.id.radar);
		this.statusText = (TextView) findViewById(R.id.hardware_auto_tv);
		this.cancelButton = (Button) findViewById(R.id.hardware_cannel_btn);
		cancelButton.setOnClickListener(this);
		Animation radarAnim = AnimationUtils.loadAnimation(this, R.anim.radar_anim_enter);
		this.radarView.startAnimation(radarAnim);
		// The thread redraws the radar once a second until it is interrupted in onDestroy.
		this.radarThread = new Thread(new RadarRefreshTask());
		this.radarThread.start();
		run = false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.hardware_cannel_btn:
				showCancelDialog();
				break;
			default:
				break;
		}
	}

	public void showCancelDialog() {
		final AlertDialog cancelPromptDialog = new AlertDialog.Builder(this).create();
		// The dialog is shown before setContentView so its window exists before the prompt_dialog
		// layout replaces the default content.
		cancelPromptDialog.show();
		Window window = cancelPromptDialog.getWindow();
		window.setContentView(R.layout.prompt_dialog);
		TextView msgText = (TextView)window.findViewById(R.id.btn);
		msgText.setText("未完成检测！是否取消？");
		TextView okButton = (TextView)window.findViewById(R.id.okTV);
		okButton.setOnClickListener(new CancelPromptOkListener(this));
		TextView cancelButton = (TextView)  window.findViewById(R.id.cancelTV);
		cancelButton.setOnClickListener(new CancelPromptCancelListener(this,cancelPromptDialog));
		cancelPromptDialog.show();
	}

	/**
	 * Returns false below API 9; otherwise scans every camera, reusing one CameraInfo, and returns
	 * true at the first one with the requested facing.
	 */
	private static boolean hasCameraFacing(int facing){
		if(getSdkVersion() < Build.VERSION_CODES.GINGERBREAD)
			return false;
		int numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (facing == cameraInfo.facing) {
				return true;
			}
		}

		return false;
	}

	private class RadarRefreshTask implements Runnable {
		int isRuning = 1;

		@Override
		public void run() {
			// Sleep clears the interrupt flag when it throws, so the catch also sets isRuning to 0
			// and breaks, ending the loop either way.
			while (!Thread.currentThread().isInterrupted() && isRuning == 1) {
				try {
					radarView.postInvalidate();
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					isRuning = 0;
					break;
				}
			}
		}
	}

	public static boolean hasBackCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public static boolean hasFrontCamera() {
		return hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
	}

	public static int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	/**
	 * Only if the system lists FEATURE_CAMERA_FLASH does it open the default camera and switch the
	 * torch on and then off, which makes the result true. Any exception, including one from
	 * opening the camera, yields false.
	 */
	final boolean testFlashlight() {
		boolean hasFlash = false;
		try {
			for (FeatureInfo feature : getPackageManager().getSystemAvailableFeatures()) {
				if (PackageManager.FEATURE_CAMERA_FLASH.equals(feature.name)) {
					Camera camera = Camera.open();
					try {
					camera.startPreview();

					Camera.Parameters params = camera.getParameters();
					params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
					camera.setParameters(params);

					params = camera.getParameters();
					params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
					camera.setParameters(params);

					camera.stopPreview();
					} finally {
						camera.release();
					}
					hasFlash = true;
				}
			}
			return hasFlash;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * Returns -1 when there is no adapter or an exception occurs, 1 when Bluetooth is already on
	 * or turns on within 4 seconds, and 0 when it is still off after that wait.
	 */
	final int testBluetooth() {
		int status = -1;
		try {
			bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null) {
				if(!bluetoothAdapter.isEnabled()) {
					bluetoothAdapter.enable();
					Thread.sleep(4000);
					if(!bluetoothAdapter.isEnabled())
						status = 0;
					else{
						// Turning it back off restores the state the user had before the test.
						bluetoothAdapter.disable();
						status = 1;
					}
				} else 
					status = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Same -1/0/1 scheme as testBluetooth: 1 if Wi-Fi is on or comes on within 4 seconds (it is
	 * then switched off again), 0 if not, and -1 if any call throws, such as on a null manager.
	 */
	final int testWifi() {
		int status = -1;
		try {  
			WifiManager wifiManager = (WifiManager)getSystemService(Context.WIFI_SERVICE);  
			if (!wifiManager.isWifiEnabled()) {
				wifiManager.setWifiEnabled(true);
				Thread.sleep(4000);
				if(wifiManager.isWifiEnabled()){
					wifiManager.setWifiEnabled(false);
					status = 1;
				} else 
					status = 0;
			}else 
				status = 1;
		} catch (Exception e) {
			e.printStackTrace();
		}  
		return status;
	}

	/**
	 * Holds in-call mode for 3 seconds and then returns to normal; true only means neither call
	 * threw.
	 */
	final boolean testAudioMode() {
		try  {
			AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			Thread.sleep(3000);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			return true;
		}catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * True whenever enableSpeakerphone did not throw; the speaker is restored only if the app
	 * turned it on, and the mode goes back to normal either way.
	 */
	final boolean testSpeaker() {
		if (enableSpeakerphone()) {
			if(speakerOpenedByApp){
				restoreSpeaker();
			}
			((AudioManager) context.getSystemService(Context.AUDIO_SERVICE)).setMode(AudioManager.MODE_NORMAL);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Puts audio into in-call mode and saves the current voice-call volume; if the speaker is off,
	 * turns it on at the stream's maximum volume. Returns false only on an exception, and leaves
	 * the mode at in-call for the caller to reset.
	 */
	public boolean enableSpeakerphone() {
		try {
			AudioManager audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
			audioManager.setMode(AudioManager.MODE_IN_CALL);
			savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
			if(!audioManager.isSpeakerphoneOn()){
				audioManager.setSpeakerphoneOn(true);
				audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL), 0);			
				speakerOpenedByApp = true;
			}
			return true;

		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	public void restoreSpeaker(){
		try {
			// The 2-second wait keeps the speaker on for a while before it is switched off and the
			// saved volume is written back.
			Thread.sleep(2000);
			AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (audioManager != null) {
				if (audioManager.isSpeakerphoneOn()) {
					audioManager.setSpeakerphoneOn(false);
					audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL,
							savedVolume, 0);

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	final boolean testMicLoopback() {
		try  { 
		// Both buffer sizes are twice the platform minimum for 44.1 kHz mono 16-bit PCM.
		int minBufferSize = AudioRecord.getMinBufferSize(44100,  AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
		int musicLength = AudioTrack.getMinBufferSize(44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT) * 2;
		AudioRecord audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO,AudioFormat.ENCODING_PCM_16BIT, minBufferSize);
		AudioTrack audioTrack = null;
		try {
		audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 44100, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT, musicLength, AudioTrack.MODE_STREAM);
		byte[] buffer = new byte[minBufferSize];
		audioRecord.startRecording();
		audioTrack.play();
		int i = 0;
		// Runs for i = 0, 1 and 2: three buffers are read from the microphone and written straight
		// to the music stream.
		while (i++ < 3)  {
			int r = audioRecord.read(buffer, 0, minBufferSize);
			audioTrack.write(buffer, 0, r);
		}
		audioTrack.stop();
		audioRecord.stop();
		return true;
		} finally {
			if (audioTrack != null) {
				audioTrack.release();
			}
			audioRecord.release();
		}
		}catch(Exception e){}
		return false;
	}

	/**
	 * Scans the full sensor list for a gyroscope; any exception returns false.
	 */
	final boolean hasGyroscope(){
		try {  
			SensorManager sensorManager=(SensorManager) getSystemService(SENSOR_SERVICE);
			List<Sensor> sensors=sensorManager.getSensorList(Sensor.TYPE_ALL);
			for(Sensor sensor : sensors){
				if(sensor.getType()==Sensor.TYPE_GYROSCOPE)
					return true;
			}
		} catch (Exception e){}
		return false;
	}

	/**
	 * Same scan as hasGyroscope, but for the orientation sensor type.
	 */
	final boolean hasOrientationSensor(){
		try {
			SensorManager sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
			List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);
			for(Sensor sensor : sensors){
				if(sensor.getType()==Sensor.TYPE_ORIENTATION)
					return true;
			}
		} catch (Exception e){}
		return false;
	}

	private final class SensorListener implements SensorEventListener {
		private float lastReading;

		public SensorListener() {
			this.lastReading = 0.0F;
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}

		@Override
		public void onSensorChanged(SensorEvent event) {
			float reading = event.values[0];
		}
	}
	
	/**
	 * Returns -1 if there is no GPS provider or a check throws, 1 if location is enabled, and 0 if
	 * GPS exists but location is off.
	 */
	final int checkGps(Context context) {
		int status = -1;
		try {
			if(isGpsSupported(context))
				status = isGpsEnabled(context) ? 1 : 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return status;
	}

	/**
	 * Both null checks return false, so a missing location service or provider list counts as GPS
	 * not supported.
	 */
	public boolean isGpsSupported(Context ctx) throws Exception {
		boolean isSupported = false;
		LocationManager locationManager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
		if (locationManager == null) {
			isSupported = false;
			return isSupported;
		}
		List<String> providers = locationManager.getAllProviders();
		if (providers == null) {
			isSupported = false;
			return isSupported;
		}
		return providers.contains(LocationManager.GPS_PROVIDER);
	}

	/**
	 * Treats location as enabled when either the network or the GPS provider is on, so a device
	 * with only network location on gets no prompt.
	 */
	private boolean isGpsEnabled(Context context) throws Exception {
		LocationManager locationManager = ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE));
		boolean gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		return locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER) || gpsEnabled;
	}

	/**
	 * Sends a broadcast to the system settings widget provider with the given category and data
	 * URI; a failed send is printed and not rethrown.
	 */
	public void openGpsSettings(Context context) throws Exception {
		Intent intent = new Intent();
		intent.setClassName("com.android.settings","com.android.settings.widget.SettingsAppWidgetProvider");
		intent.addCategory("android.intent.category.ALTERNATIVE");
		intent.setData(Uri.parse("custom:3"));
		try {
			PendingIntent.getBroadcast(context, 0, intent, 0).send();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void openReportPage() {
		new ResultDelayThread(this).start(); 
	}
	
	@Override
	protected void onDestroy() {
		// Interrupting ends the radar loop; without it the thread would keep redrawing after the
		// activity is gone.
		if (radarThread != null) {
			radarThread.interrupt();
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
        // Back is consumed and opens the cancel confirmation rather than closing the screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) { 
        	showCancelDialog();
        	return true;
        }  
        return super.onKeyDown(keyCode, event); 
	}  

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		// Repeats the onCreate decision after returning. Unlike onCreate, an exception here leaves
		// isGpsPrompt false, so the result stage still starts once.
		case 100:
			boolean isGpsPrompt = false;
			try {
				if (isGpsSupported(context) && !isGpsEnabled(context)) {
					isGpsPrompt = true;
					showGpsPrompt();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(!isGpsPrompt){
				openReportPage();
			}
			break;
		}
	}
}
