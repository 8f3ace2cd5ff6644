/*
 * Edits the order's contact details. onCreate prefills four fields from the launching intent's
 * extras. onClick is shared by the back button and the commit button: back finishes with no result
 * set, while commit validates the trimmed input and returns it with RESULT_OK under the same four
 * keys.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;

/**
 * 联系人信息：订单信息页（请求码100）带来当前的联系人、手机、省市和详细地址，确定后原样带回
 */
public class OrderInfoContractsActivity extends BaseActivity {

    private EditText editName;
    private EditText editPhone;
    private EditText editProvincialcity;
    private EditText editAddress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info_contracts);
        ((TextView) findViewById(R.id.common_nav_center_title)).setText("联系人信息");
        ((ImageButton) findViewById(R.id.common_nav_back_img)).setOnClickListener(this);
        editName = (EditText) findViewById(R.id.edit_contact_name);
        editPhone = (EditText) findViewById(R.id.edit_contact_phone);
        editProvincialcity = (EditText) findViewById(R.id.edit_provincialcity);
        editAddress = (EditText) findViewById(R.id.edit_full_address);
        ((Button) findViewById(R.id.commit)).setOnClickListener(this);
        Bundle bundle = getIntent().getExtras();
        // Without extras the fields stay empty, and a missing key leaves its field blank.
        if (bundle != null) {
            editName.setText(bundle.getString("contactName"));
            editPhone.setText(bundle.getString("contactPhoneNum"));
            editProvincialcity.setText(bundle.getString("selectedProvincialcity"));
            editAddress.setText(bundle.getString("contactFullAddress"));
        }
    }

    @Override
    public void onClick(View v) {
        // Any click that is not the back button is treated as commit, so any other view wired to
        // this listener would also submit.
        if (v.getId() == R.id.common_nav_back_img) {
            finish();
            return;
        }
        String name = editName.getText().toString().trim();
        String phone = editPhone.getText().toString().trim();
        String provincialcity = editProvincialcity.getText().toString().trim();
        String address = editAddress.getText().toString().trim();
        // The phone is not checked for emptiness here, because the pattern below already rejects
        // an empty string.
        if (StringUtils.isNullOrEmpty(name) || StringUtils.isNullOrEmpty(provincialcity)
                || StringUtils.isNullOrEmpty(address)) {
            ToastUtil.showToast(this, "请填写完整的联系人信息");
            return;
        }
        // The number must be exactly 11 digits starting with 1. For example, 13800000000 passes,
        // while 12345 fails, and so does a number with a +86 prefix.
        if (!phone.matches("1\\d{10}")) {
            ToastUtil.showToast(this, "请输入正确的手机号码");
            return;
        }
        // The keys match those read in onCreate, so the caller reads the result back the same way
        // it sent the values.
        Bundle bundle = new Bundle();
        bundle.putString("contactName", name);
        bundle.putString("contactPhoneNum", phone);
        bundle.putString("selectedProvincialcity", provincialcity);
        bundle.putString("contactFullAddress", address);
        setResult(RESULT_OK, new Intent().putExtras(bundle));
        finish();
    }
}
