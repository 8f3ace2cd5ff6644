/*
 * Shows an error message passed in the "msg" intent extra under a title bar that has a recheck
 * action. Back, from either the title-bar arrow or the device key, finishes the activity. The
 * recheck action clears the stored check results, opens the phone check wizard again and closes
 * this screen.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.view.TitleBar;
import com.yx.guma.view.TitleBarTextAction;

public class ProductRecycleErrorActivity extends BaseV4FragmentActivity {
    private TextView titleText;
    private String message;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extra is read before setContentView because only the intent is needed, while
        // showMessage has to wait for the layout so its view lookup succeeds.
        loadMessage();
        setContentView(R.layout.activity_product_recycle_error);
        initTitleBar();
        showMessage();
    }
    private void loadMessage() {
        message=getIntent().getStringExtra("msg");
    }

    private void showMessage() {
        titleText=(TextView)findViewById(R.id.intend_phone_tv);
        titleText.setText(message);
    }

    private void initTitleBar()
    {
        TitleBar titleBar= (TitleBar) findViewById(R.id.act_gr_title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.title_background));
        titleBar.setLeftImageResource(R.mipmap.back_icon);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        titleBar.setTitle("提示");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.gray_normal));
        titleBar.setActionTextColor(Color.WHITE);
        titleBar.setAction(new TitleBarTextAction("重新检测") {
            @Override
            public void onAction(View v) {
                // Order: reset the stored results, start the phone check, then finish so this
                // screen is not left underneath it.
                appContext.resetCheckResults();
                UIHelper.goPhoneCheckActivity(ProductRecycleErrorActivity.this,null);
                finish();
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // finish() is called and the key still goes on to the superclass handler.
        if(keyCode==KeyEvent.KEYCODE_BACK){
            finish();}
        return super.onKeyDown(keyCode, event);
    }
}
