/*
 * First step of resetting the transaction password: it shows the saved login number, requests an
 * SMS code and collects it. The number comes from preferences, not from input, so requestAuthCode
 * starts the 60-second ResetDealPwdCountDownTimer and a ResetDealPwdSmsTask without any number
 * check. The "next" item requires a 6-character code, then opens the second step with state,
 * phone, code, flag and the withdraw model, and finishes this screen. Up goes to the account
 * screen or the withdraw screen depending on the "flag" extra.
 */
package com.xs.gumaapp.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.PreferenceUtils;
import com.xs.gumaapp.tools.StringUtils;

import java.util.HashMap;

/**
 * 找回（重置）交易密码控制类
 */
public class ResetDealPwdActivity extends BaseActivity {

    /**
     * Package-private fields, so classes in this package can read them. phone is read from
     * preferences and is only shown, never edited.
     */
    String phone;
    private String authCode;
    Button authCodeButton;
    private EditText authCodeEdit;
    private TextView phoneText;
    private int countdownSeconds = 60;
    private HashMap<String, String> params = new HashMap<String, String>();
    private String state, flag;
    /**
     * Taken from the "userWithdraw" extra; it is used when flag is "withdraw".
     */
    private UserWithdrawModel withdrawModel;
    /**
     * Kept so that onDestroy can cancel a countdown that is still running.
     */
    private ResetDealPwdCountDownTimer timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getString(R.string.forget_dealpwd_reset_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_deal_pwd);
        initViews();

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // Reads the stored "login_mobile" value, using appSettings' value for the same key as the
        // fallback.
        phone = PreferenceUtils.getString("login_mobile", appSettings.getPref("login_mobile"));

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            state = bundle.getString("state");
            flag = bundle.getString("flag");
            authCode = bundle.getString("code");
            withdrawModel = (UserWithdrawModel) bundle.getSerializable("userWithdraw");
        }

        phoneText = (TextView) findViewById(R.id.register_phone_num);
        phoneText.setText(phone);
        authCodeButton = (Button) findViewById(R.id.register_authcode_img);
        authCodeEdit = (EditText) findViewById(R.id.register_authcode_et);
        // A code passed back from the second step is put in the field only when it is neither null
        // nor empty.
        if (authCode != null ) {
            if (!"".equals(authCode))
            authCodeEdit.setText(authCode);
        }
        authCodeButton.setOnClickListener(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {// 绑定了自定义的功能菜单，还需重写回调方法，来实现功能。
        getMenuInflater().inflate(R.menu.common_menu, menu);
        menu.findItem(R.id.common_top_right).setTitle(R.string.register_next);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Only "account" and "withdraw" lead anywhere; any other flag value opens nothing
                // here, and the event still goes to the base class.
                if (flag.equals("account")) {
                    UIHelper.goToAccountActivity(this,state);
                } else if (flag.equals("withdraw")) {
                    // Goes back to the withdraw screen with the model and its cash amount.
                    UIHelper.goBalanceRollOutNextActivity(this, withdrawModel, withdrawModel.getCash());
                }
                break;
            case R.id.common_top_right:
                goNextStep();
                break;
            default:
                break;
        }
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

    // 请求短信验证码
    private void requestAuthCode() {
        // The countdown starts before the SMS task, so the button is already disabled when the
        // request is sent.
        startCountdown();
        sendSmsRequest();
    }

    /**
     * 提交
     */
    private void goNextStep() {
        authCode = authCodeEdit.getText().toString();
        // The code must be exactly 6 characters. For example, "12345" shows the toast and stays on
        // this screen.
        if (StringUtils.isEmpty(authCode) || authCode.length() != 6) {
            UIHelper.showToastMessage(this, getString(R.string.msg_login_msmcode_null));
            return;
        }
        UIHelper.goResetDealPwd2Activity(this, state, phone, authCode, flag, withdrawModel);
        // This screen finishes after starting the second step; that step's Up button rebuilds it
        // from the same extras.
        this.finish();
    }

    /**
     * 请求短信验证码
     */
    private void sendSmsRequest() {
        new ResetDealPwdSmsTask(this).execute();
    }

    // 倒计时，60s
    public void startCountdown() {

        authCodeButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sms_wait));
        authCodeButton.setEnabled(false);
        authCodeButton.setTextColor(getResources().getColor(R.color.global_content_ss_bg));

        // 倒计时开始
        timer = new ResetDealPwdCountDownTimer(this, 60000L, 1000L);
        // 60000 ms total at 1000 ms intervals gives 60 one-second ticks.
        timer.start();

    }

    @Override
    protected void onDestroy() {
        if (timer != null) {
            // Cancelled and cleared on destroy, so no further ticks are handled by this activity.
            timer.cancel();
            timer = null;
        }
        super.onDestroy();
    }

}
