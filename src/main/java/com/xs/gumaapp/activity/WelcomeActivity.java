/*
 * Shows a full-screen splash that fades from 30% to full opacity over 3 seconds. WelcomeLoadThread
 * is started with this activity before the content view is set. The flash URL constant gets an
 * http scheme when it begins with "www". The activity is registered with AppManager, and
 * WelcomeAnimationListener receives the fade's animation events.
 */
package com.xs.gumaapp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.xs.gumaapp.common.URLs;
import com.xs.gumaapp.global.AppContext;
import com.xs.gumaapp.global.AppManager;

public class WelcomeActivity extends Activity {

	ImageView welcomeImage;
	protected AppContext appContext;
	private ImageView logoImage;
	String flashUrl;
	private String splashText;
	Handler handler = new WelcomeHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		appContext = (AppContext) this.getApplication();
		flashUrl = URLs.FLASH_UP;
		if (flashUrl.startsWith("www")) {
			flashUrl = "http://" + flashUrl;
		}
		super.onCreate(savedInstanceState);
		startLoadTask();
		AppManager.getInstance().addActivity(this);
		// Fullscreen flags are set before setContentView so the splash layout is laid out without
		// the status bar.
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		LayoutInflater inflater = getLayoutInflater();
		LinearLayout loadingui = (LinearLayout) inflater.inflate(
				R.layout.activity_welcome, null);
		setContentView(loadingui);
		initViews();
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		alphaAnimation.setDuration(3000L);
		loadingui.startAnimation(alphaAnimation);
		alphaAnimation.setAnimationListener(new WelcomeAnimationListener(this));
	}

	private void initViews() {
		welcomeImage = (ImageView) findViewById(R.id.up_welcome_img);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Paired with MobclickAgent.onPause below so the analytics library sees each resume and
		// pause of this screen.
		MobclickAgent.onResume(this);

	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void startLoadTask() {
		Thread thread = new WelcomeLoadThread(WelcomeActivity.this);
		thread.start();
	}
}
