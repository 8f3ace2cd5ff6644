/*
 * Shows the confirmation screen after an order is submitted, reading the mobile, flag and
 * receiveType extras from the launching intent. The nav back icon, the hardware back key and the
 * back-home text all return to the main activity through UIHelper.goMainActivity. The first two
 * also finish this screen.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseActivity;
import com.yx.guma.common.UIHelper;

/**
 * 订单提交成功界面
 */

public class StoreOrderCommitSuccessActivity extends BaseActivity {

    private LinearLayout lvPhoneExchange;
    private LinearLayout lvPhoneRecive;
    private TextView call;
    /**
     * Filled from the launching intent's extras in initData; null when an extra is absent.
     */
    private String mobile;
    private String flag;
    private String receiveType;
    private TextView toFirst;
    private TextView toDetail;
    private TextView txtSuccessTitle;
    private TextView txtBackHome;
    private String newFlag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData only reads the intent, so it can run before the layout is set; the findViewById
        // lookups in initNavView and initView must come after setContentView.
        initData();
        setContentView(R.layout.activity_order_commit_mendian_success);
        initNavView();
        initView();
    }

    private void initData() {
        Intent intent=getIntent();
        mobile=intent.getStringExtra("mobile");
        flag=intent.getStringExtra("flag");
        receiveType=intent.getStringExtra("receiveType");
    }

    private void initView() {
        txtBackHome = (TextView) findViewById(R.id.txtBackHome);
        // Passing this works because the activity itself is the click listener; clicks land in
        // onClick below.
        txtBackHome.setOnClickListener(this);
    }

    private void initNavView() {
        ((TextView) findViewById(R.id.common_nav_center_title)).setText("成功提交订单");
        findViewById(R.id.common_nav_back_img).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.goMainActivity(StoreOrderCommitSuccessActivity.this);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtBackHome:
                // Unlike the nav back icon and the back key, this path does not call finish.
                UIHelper.goMainActivity(this);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            UIHelper.goMainActivity(this);
            finish();
        }
        // The back key has already been routed to the main activity here; super still runs for
        // every key.
        return super.onKeyDown(keyCode, event);
    }

}
