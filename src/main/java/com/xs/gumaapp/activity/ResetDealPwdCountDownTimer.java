/*
 * Drives the countdown label on ResetDealPwdActivity's code button. When time runs out, it turns
 * the button back into an enabled, black get-code button.
 */
package com.xs.gumaapp.activity;

import android.graphics.Color;
import android.os.CountDownTimer;

/**
 * 验证码按钮倒计时，结束后可重新获取
 */
class ResetDealPwdCountDownTimer extends CountDownTimer {
	private final ResetDealPwdActivity activity;

	ResetDealPwdCountDownTimer(ResetDealPwdActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59500 ms left shows 59 seconds.
		activity.authCodeButton.setText(millisUntilFinished / 1000 + "秒后重新获取");
	}

	@Override
	public void onFinish() {
		activity.authCodeButton.setEnabled(true);
		activity.authCodeButton.setTextColor(Color.BLACK);
		activity.authCodeButton.setText("获取验证码");
	}
}
