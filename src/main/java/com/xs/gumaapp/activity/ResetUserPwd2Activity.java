/*
 * Second step of resetting the login password, where the user enters a new password twice. It
 * receives "mobile" and "code" from the first step as Intent extras. onClick switches each field
 * between plain and masked text, and runs validatePasswords before starting a
 * ResetUserPwdSubmitTask. Up returns to the first step and passes mobile so the number is filled
 * in again.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringUtils;

/**
 * 找回密码 2
 */
public class ResetUserPwd2Activity extends BaseActivity {

    /**
     * pwd is package-private; it holds the trimmed first password from the last validation
     * attempt.
     */
    String pwd;
    private String pwd2;
    private EditText pwdEdit;
    private EditText pwdEdit2;
    private Button nextButton;
    /**
     * mobile and code are set from the Intent in readIntentExtras; both are package-private.
     */
    String mobile;
    String code;
    private ImageView eyeView1, eyeView2;
    private boolean pwdShown1, pwdShown2;
    private TelephonyManager telephonyManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getString(R.string.forget2_pwd_reset_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password2);
        // Extras are read before the views are set up, so mobile and code are ready before any
        // click can happen.
        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Returns to the first step and passes mobile along.
                UIHelper.goResetUserPwdActivity(this, mobile);
                break;
            default:
                break;
        }
        // Returns false even after handling Up, so the event is not reported as consumed.
        return false;
    }

    /**
     * 初始化所有视图
     */
    private void initViews() {
        pwdEdit = (EditText) findViewById(R.id.for_pwd_et);
        pwdEdit2 = (EditText) findViewById(R.id.for_pwd2_et);
        nextButton = (Button) findViewById(R.id.for_btn);
        eyeView1 = (ImageView) findViewById(R.id.for_eye_tv);
        eyeView2 = (ImageView) findViewById(R.id.for_eye2_tv);

        nextButton.setOnClickListener(this);
        eyeView1.setOnClickListener(this);
        eyeView2.setOnClickListener(this);
    }

    /**
     * 读取传入参数
     */
    private void readIntentExtras() {
        Intent jumpIntent = getIntent();

        // Missing extras leave mobile and code null, and null is what Up passes back.
        String phone2 = jumpIntent.getStringExtra("mobile");
        String code2 = jumpIntent.getStringExtra("code");

        mobile = phone2;
        code = code2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.for_eye_tv:
                // Each eye icon keeps its own flag for whether its field currently shows the
                // characters, so the two fields toggle independently.
                if (!pwdShown1) {
                    eyeView1.setImageDrawable(getResources().getDrawable(R.drawable.eye1));
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    eyeView1.setImageDrawable(getResources().getDrawable(R.drawable.eye));
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                // The flag is flipped after the icon and input type change, so it always matches
                // what is shown.
                pwdShown1 = !pwdShown1;
                break;
            case R.id.for_eye2_tv:
                if (!pwdShown2) {
                    eyeView2.setImageDrawable(getResources().getDrawable(R.drawable.eye1));
                    pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    eyeView2.setImageDrawable(getResources().getDrawable(R.drawable.eye));
                    pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                pwdShown2 = !pwdShown2;
                break;
            case R.id.for_btn:
                // Submission starts only when validatePasswords returns true.
                if (validatePasswords()) {
                    submitReset();// 提交重置密码
                }
                break;

            default:
                break;
        }
    }

    /**
     * 提交
     */
    private void submitReset() {
        // A new task is built and executed on every valid tap.
        new ResetUserPwdSubmitTask(this).execute();
    }

    /**
     * 检测密码框内容
     */
    public boolean validatePasswords() {
        // Returns true only when both fields are 6 to 12 characters after trimming, contain no
        // Chinese characters, and are equal. Otherwise the toast for the first failed check is
        // shown.
        boolean flag = false;

        pwd = pwdEdit.getText().toString().trim();
        pwd2 = pwdEdit2.getText().toString().trim();

        if (StringUtils.isEmpty(pwd)) {
            UIHelper.showToastMessage(this, getString(R.string.msg_login_pwd_null));
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            UIHelper.showToastMessage(this, R.string.msg_pwd_length);
        } else if (StringUtils.containsChinese(pwd)) {
            UIHelper.showToastMessage(this, getString(R.string.msg_pwd_has_chinese));
        } else if (StringUtils.isBlank(pwd2)) {
            UIHelper.showToastMessage(this, R.string.pwd2_empty);
        } else if (pwd2.length() < 6 || pwd2.length() > 12) {
            UIHelper.showToastMessage(this, R.string.pwd2_length);
        } else if (StringUtils.containsChinese(pwd2)) {
            UIHelper.showToastMessage(this, R.string.pwd2_hasChinese);
        } else if (!pwd.equals(pwd2)) {
            UIHelper.showToastMessage(this, R.string.pwd_and_pwd2);
        } else {
            flag = true;
        }

        return flag;
    }

}
