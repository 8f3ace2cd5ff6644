/*
 * Second step of resetting the transaction password, where the user enters the new password twice.
 * It receives state, phone, code, flag and the withdraw model from the first step as Bundle
 * extras. onClick switches each password field between plain and masked text, and runs
 * validatePasswords before starting a ResetDealPwdSubmitTask. The Up button returns to the first
 * step with the same extras, so the flow can still end at either the account or the withdraw
 * screen.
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

import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringUtils;

/**
 * 找回交易密码 2
 */
public class ResetDealPwd2Activity extends BaseActivity {

    String phone;
    String code;
    String pwd;
    private String pwd2;
    private EditText pwdEdit;
    private EditText pwdEdit2;
    private Button nextButton;
     /**
      * state and flag come from the Intent and are only passed along. Inside validatePasswords, a
      * local boolean named flag hides this field.
      */
     String state, flag;
    private ImageView eyeView1, eyeView2;
    private boolean pwdShown1, pwdShown2;
    private TelephonyManager telephonyManager;
    /**
     * Carried through both steps so the first step can return to the withdraw screen with its
     * amount.
     */
    UserWithdrawModel withdrawModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getString(R.string.forget2_dealpwd_reset_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_deal_pwd2);
        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Passes back state, flag, the model and code. The first step refills the code
                // field when code is not null or empty.
                UIHelper.goResetDealPwdActivity(this, state, flag, withdrawModel, code);// 跳转从 提现过来还是修改资料过来
                break;
            default:
                break;
        }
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
        Bundle bundle = jumpIntent.getExtras();
        // When there are no extras at all, every one of these fields stays null.
        if (bundle != null) {
            state = bundle.getString("state");
            phone = bundle.getString("phone");
            code = bundle.getString("code");
            flag = bundle.getString("flag");
            withdrawModel = (UserWithdrawModel) bundle.getSerializable("userWithdraw");
        }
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
                // Each field's flag is flipped only after its icon and input type have changed, so
                // the flag always tracks what is shown.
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
                if (validatePasswords()) {
                    // The submit task is started only when every password check has passed.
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
        new ResetDealPwdSubmitTask(this).execute();
    }

    /**
     * 检测密码框内容
     */
    public boolean validatePasswords() {
        // This local flag hides the String field flag, so validation never changes the value
        // passed back by the Up button.
        boolean flag = false;

        // Trimmed values are stored in pwd and pwd2 before checking, so the fields hold the latest
        // input whether or not validation passes.
        pwd = pwdEdit.getText().toString().trim();
        pwd2 = pwdEdit2.getText().toString().trim();

        if (StringUtils.isEmpty(pwd)) {
            UIHelper.showToastMessage(this, getString(R.string.msg_login_pwd_null));
        } else if (pwd.length() < 6 || pwd.length() > 12) {
            // Length must be from 6 to 12 characters after trimming. For example, 5 characters
            // fails and 12 passes.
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
            // The match check is reached only after both fields have passed the empty, length and
            // Chinese-character checks.
            UIHelper.showToastMessage(this, R.string.pwd_and_pwd2);
        } else {
            flag = true;
        }

        return flag;
    }

}
