/*
 * First registration step: the user enters a phone number, requests an SMS code, and types the
 * code in. Tapping the code button runs requestAuthCode. That validates the number, disables the
 * button for a 60-second RegisterCountDownTimer, and runs SendSmsTask. The "next" menu item runs
 * submitAuthCode. That checks the number again and requires a 6-character code, then moves to the
 * password step with both values and finishes this screen. onDestroy cancels any running timer.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringUtils;

/**
 * 用户注册控制类
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Package-private fields, so classes in this package can read them. phone is rewritten by
     * requestAuthCode, submitAuthCode and checkPhoneValid.
     */
    String phone;
    String authCode;
    Button authCodeButton;
    private EditText phoneEdit;
    private EditText authCodeEdit;
    private String mobileExtra;
    private int countdownSeconds = 60;
    /**
     * Held so that onDestroy can cancel it; it is replaced each time a countdown starts.
     */
    private RegisterCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getString(R.string.register_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        initViews();
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.register_phone_num);
        authCodeButton = (Button) findViewById(R.id.register_authcode_img);
        authCodeEdit = (EditText) findViewById(R.id.register_authcode_et);

        // When the password step sends the user back, the number arrives as the "mobile" extra and
        // is filled in again. With no extra, the field stays empty.
        mobileExtra = getIntent().getStringExtra("mobile");
        if (mobileExtra != null) {
            phoneEdit.setText(mobileExtra);
        }

        authCodeButton.setOnClickListener(this);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {// 绑定了自定义的功能菜单，还需重写回调方法，来实现功能。
        getMenuInflater().inflate(R.menu.common_menu, menu);
        // The shared common_menu is reused, and its right-hand item is given the "next" label for
        // this screen.
        menu.findItem(R.id.common_top_right).setTitle(R.string.register_next);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up starts LoginActivity but does not finish this activity.
                Intent in = new Intent(this, LoginActivity.class);
                startActivity(in);
                break;
            case R.id.common_top_right:
                submitAuthCode();

                break;
            default:
                break;
        }
        // The base implementation gets the item after the local handling as well.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_authcode_img:
                requestAuthCode();
                break;
            default:
                break;
        }
    }

    /**
     * 请求短信验证码：<br/>
     * 1、检查手机号码，若有误，提示错误信息并终止执行；<br/>
     * 2、开始倒计时；<br/>
     * 3、发送验证码。<br/>
     */
    private void requestAuthCode() {
        // The value read here is replaced at once by the trimmed copy that checkPhoneValid stores
        // in phone.
        phone = phoneEdit.getText().toString();
        if (checkPhoneValid()) {
            // The countdown starts first, so the button is disabled before the request goes out
            // and cannot start a second request while the timer runs.
            startCountdown();
            sendSmsRequest();
        }
    }

    /**
     * 提交：<br/>
     * 1、检查手机号码，若有误，提示错误信息并终止执行；<br/>
     * 2、验证码须为6位：通过则进入下一步，否则提示错误信息。<br/>
     */
    private void submitAuthCode() {
        phone = phoneEdit.getText().toString();
        authCode = authCodeEdit.getText().toString();
        if (checkPhoneValid()) {
            // The code must be exactly 6 characters long. For example, "12345" or "1234567" shows
            // the toast and stops, while "123456" continues.
            if (StringUtils.isEmpty(authCode) || authCode.length() != 6) {
                UIHelper.showToastMessage(this, getString(R.string.msg_login_msmcode_null));
                return;
            }
        } else {
            return;
        }

        UIHelper.goRegisterNextActivity(this, phone, authCode);
        // Finishing here takes this screen off the back stack; the next step's Up handler reopens
        // it and passes the number back.
        this.finish();
    }

    /**
     * 请求短信验证码
     */
    private void sendSmsRequest() {
        new SendSmsTask(this).execute();
    }

    /**
     * 检测手机是否已注册
     */
    private void checkRegisterRequest() {
        new RegisterCheckTask(this).execute();
    }

    // 倒计时，60s
    public void startCountdown() {

        authCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sms_wait));
        authCodeButton.setEnabled(false);
        authCodeButton.setTextColor(getResources().getColor(R.color.global_content_ss_bg));

        // 倒计时开始
        timer = new RegisterCountDownTimer(this, 60000L, 1000L);
        // 60000 ms total with 1000 ms intervals, which makes 60 ticks of one second.
        timer.start();

    }

    /**
     * 检测用户手机号
     *
     * @return 若有误，提示错误信息并返回false，否则返回true
     */
    private boolean checkPhoneValid() {
        boolean flag = false;
        // The trimmed number overwrites phone, so later steps use the value without spaces.
        phone = phoneEdit.getText().toString().trim();
        System.out.println(phone);
        if (StringUtils.isEmpty(phone)) {
            UIHelper.showToastMessage(this, getString(R.string.msg_login_mobile_null));
        } else if (!StringUtils.isMobileValid(phone)) {
            UIHelper.showToastMessage(this, getString(R.string.msg_login_mobile_error));
        } else {
            flag = true;
        }
        return flag;
    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // The timer is cancelled and cleared when the activity is destroyed, so no further
            // ticks are handled by this activity.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

}
