/*
 * Confirms a submitted order and offers three follow-ups: return to the home screen, open the
 * order list with the "recycle" flag, or dial the support number. onCreate builds the title bar,
 * then wires the views and sets a delivery hint from the launching intent. The title bar's back
 * button, the home link and the hardware back key all take the same route. AppManager.isNewVersion
 * chooses between the old main screen and NewMainActivity, and then this screen finishes.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppManager;
import com.yx.guma.ui.usercenter.OrderListNewActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

/**
 * 订单提交成功页面
 */
public class OrderCommitSuccessActivity extends BaseV4FragmentActivity {

    private TextView txtGoMainHome;
    private TextView txtTelNum;
    private TextView txtGoOrderDetail;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    private TextView tvHint;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_commit_success);
        initNavView();
        initView();
        initData();
    }


    private void initData() {
    }

    private void initView() {
        txtGoOrderDetail = (TextView) findViewById(R.id.txtGoOrderDetail); //go to order list

        txtGoMainHome = (TextView) findViewById(R.id.txtGoMainHome); //go to home
        txtTelNum = (TextView) findViewById(R.id.txtTelNum);//call phone num
        tvHint = (TextView) findViewById(R.id.tv_hint);

        // The activity itself is passed as the listener, so clicks land in the overridden onClick
        // below, which switches on the view id.
        txtGoOrderDetail.setOnClickListener(this);
        txtGoMainHome.setOnClickListener(this);
        txtTelNum.setOnClickListener(this);

        Intent intent = getIntent();
        if (intent != null) {
            // The hint comes from the "bundel" bundle extra; a sender without it (such as
            // UIHelper.goOrderCommitSuccessActivity(ctx)) leaves the layout text.
            Bundle bundle = intent.getBundleExtra("bundel");
            String postMethod = bundle == null ? null : bundle.getString("post_method");
            if (!StringUtils.isNullOrEmpty(postMethod)) {
                String hint;
                // Any non-empty post_method other than "post_by_sf" falls through to the
                // self-delivery hint, so an unknown value also shows that text.
                if ("post_by_sf".equals(postMethod)) { //顺丰邮寄
                    hint = getResources().getString(R.string.post_by_sf);
                } else {
                    hint = getResources().getString(R.string.post_by_self);
                }
                tvHint.setText(hint);
            }
        }
    }

    private void initNavView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // This uses the same home routing as the home link and the back key, with the flag
                // picking the old or the new main screen.
                if (!AppManager.isNewVersion) {
                    UIHelper.goMainActivity(OrderCommitSuccessActivity.this);
                } else {
                    UIHelper.go2Activity(OrderCommitSuccessActivity.this, null, NewMainActivity.class);
                }
                finish();
            }
        });
        titleBar.setTitle("提交成功");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                // The popup is already built at the end of initNavView, so this check only
                // rebuilds it if that earlier call left the field null.
                if (popWindow == null) {
                    initPopupWindow();
                }
                // Skipping a popup that is already showing keeps repeated taps from anchoring it
                // again.
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow() {
        // The popup entries are chosen by the comma-separated key string passed to UIHelper; here
        // they are home, user center and recycle cart.
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txtGoMainHome:
                if (!AppManager.isNewVersion) {
                    UIHelper.goMainActivity(OrderCommitSuccessActivity.this);
                } else {
                    UIHelper.go2Activity(this, null, NewMainActivity.class);
                }
                finish();
                break;
            case R.id.txtGoOrderDetail://跳转订单列表
                Bundle bundle = new Bundle();
                // The order list receives "recycle" under the flag key, whereas PayResultActivity
                // sends "old2new" for the same key.
                bundle.putString("flag", "recycle");
                UIHelper.go2Activity(this, bundle, OrderListNewActivity.class);
                finish();
                break;
            case R.id.txtTelNum:
                // ACTION_DIAL opens the dialer with the number already filled in and does not
                // place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.contact_number));
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key navigates home and finishes this screen first, and the event is then still
        // passed to super, whose result is returned.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AppManager.isNewVersion) {
                UIHelper.goMainActivity(OrderCommitSuccessActivity.this);
            } else {
                UIHelper.go2Activity(this, null, NewMainActivity.class);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
