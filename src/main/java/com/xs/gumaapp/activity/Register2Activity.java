/*
 * Second registration step, where the user picks a password. It receives "mobile" and "code" from
 * the first step through the Intent. Each click goes to onClick: the two eye icons switch their
 * fields between plain and masked text, the agreement link opens RegisterAgreementActivity, and
 * the button runs validatePasswords. A RegisterSubmitTask starts only when validation returns
 * true. The Up button goes back to the first step and passes the phone number so it does not have
 * to be typed again.
 */
package com.xs.gumaapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.gumaapp.base.BaseActivity;
import com.xs.gumaapp.common.UIHelper;
import com.xs.gumaapp.tools.StringUtils;

/**
 * 用户注册设置密码
 */
public class Register2Activity extends BaseActivity {

    private EditText pwdEdit;
    private EditText pwdEdit2;
    /**
     * Filled by validatePasswords with the trimmed confirm-field text, and overwritten on every
     * validation attempt.
     */
    private String pwd2;
    /**
     * mobile and code come from the Intent in readIntentExtras. They are package-private, so
     * classes in this package can read them.
     */
    String mobile;
    String code;

    /**
     * Trimmed first password, written by validatePasswords before any check runs, so it holds the
     * last attempt even when validation fails.
     */
    String pwd;
    private Button nextButton;
    private TextView agreementText;
    private ImageView eyeView1, eyeView2;
    /**
     * Both are false at start, which matches the masked state; each one is flipped after its
     * field's input type is changed.
     */
    private boolean pwdShown1, pwdShown2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        title = getString(R.string.register2_title);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register2);
        // readIntentExtras runs before initViews, so mobile and code are set before any listener
        // can fire.
        readIntentExtras();
        initViews();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Up returns to the first step and passes mobile, so the number entered there is
                // shown again.
                UIHelper.goRegisActivity(this,mobile);
                break;
            default:
                break;
        }
        // Returns false even after handling Up, so the event is reported as not consumed.
        return false;
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        pwdEdit = (EditText) findViewById(R.id.re_pwd_et);
        pwdEdit2 = (EditText) findViewById(R.id.re_pwd2_et);
        nextButton = (Button) findViewById(R.id.re_btn);
        agreementText = (TextView) findViewById(R.id.re_deal_tv);
        eyeView1 = (ImageView) findViewById(R.id.re_eye_tv);
        eyeView2 = (ImageView) findViewById(R.id.re_eye2_tv);
        // All four views share this activity as their listener, and onClick tells them apart by
        // view id.
        nextButton.setOnClickListener(this);
        agreementText.setOnClickListener(this);
        eyeView1.setOnClickListener(this);
        eyeView2.setOnClickListener(this);

    }

    private void readIntentExtras() {
        Intent jumpIntent = getIntent();

        String phone2 = jumpIntent.getStringExtra("mobile");
        String code2 = jumpIntent.getStringExtra("code");

        mobile = phone2;
        code = code2;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.re_eye_tv:
                // Each eye icon keeps its own flag for whether its field currently shows the
                // characters, so the two fields toggle independently.
                if (!pwdShown1) {
                    eyeView1.setImageDrawable(getResources().getDrawable(R.drawable.eye1));
                    // TYPE_CLASS_TEXT without the password variation shows the characters; the
                    // else branch adds TYPE_TEXT_VARIATION_PASSWORD to mask them again.
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    eyeView1.setImageDrawable(getResources().getDrawable(R.drawable.eye));
                    pwdEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                pwdShown1 = !pwdShown1;
                break;
            case R.id.re_eye2_tv:
                if (!pwdShown2) {
                    eyeView2.setImageDrawable(getResources().getDrawable(R.drawable.eye1));
                    pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT);
                } else {
                    eyeView2.setImageDrawable(getResources().getDrawable(R.drawable.eye));
                    pwdEdit2.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
                pwdShown2 = !pwdShown2;
                break;
            case R.id.re_btn:
                // Submission happens only after every check passes; on failure validatePasswords
                // has already shown a toast.
                if (validatePasswords()) {
                    submitRegister();
                }
                break;
            case R.id.re_deal_tv:
                Intent agreeIntent = new Intent(this,RegisterAgreementActivity.class);
                startActivity(agreeIntent);
                break;
            default:
                break;
        }
    }

    private void submitRegister() {
        // A new task is built and executed on every valid tap.
        new RegisterSubmitTask(this).execute();
    }

    /**
     * Checks run in order and stop at the first failure, with each failure showing its own toast.
     * The first field is checked for empty, length and Chinese characters, then the second field
     * the same way, and finally the two are compared. Returns true only when every check passes.
     */
    public boolean validatePasswords() {
        boolean flag = false;

        // Input is trimmed first, so leading and trailing spaces count neither toward the length
        // nor toward the match.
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
