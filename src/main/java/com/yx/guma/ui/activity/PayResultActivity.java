/*
 * Shows the payment result and offers links to home, to the order list with the "old2new" flag,
 * and to the support dialer. onCreate binds the views and styles the title bar, while the menu
 * popup is built only on the first tap. The title bar's back button and the system back action
 * both route home through AppManager.isNewVersion before finishing. The home link instead opens
 * MainActivity or NewMainActivity through go2Activity.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppManager;
import com.yx.guma.ui.usercenter.OrderListNewActivity;
import com.yx.guma.view.TitleBar;

/**
 * 支付结果页面
 */
public class PayResultActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.txtSuccessTitle)
    TextView txtSuccessTitle;
    @BindView(R.id.iv_phone_label)
    ImageView ivPhoneLabel;
    @BindView(R.id.lvPhoneRecive)
    LinearLayout lvPhoneRecive;
    @BindView(R.id.txtTelNum)
    TextView txtTelNum;
    @BindView(R.id.txtGoMainHome)
    TextView txtGoMainHome;
    @BindView(R.id.txtGoOrderDetail)
    TextView txtGoOrderDetail;

    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_result);
        ButterKnife.bind(this);
        initNavView();
    }

    private void initNavView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.isNewVersion) {
                    UIHelper.goMainActivity(PayResultActivity.this);
                } else {
                    UIHelper.go2Activity(PayResultActivity.this, null, NewMainActivity.class);
                }
                finish();
            }
        });
        titleBar.setTitle("支付结果");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        titleBar.setActionTextColor(Color.WHITE);
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                // No popup is built in onCreate, so the first menu tap creates it here and later
                // taps reuse it.
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
    }

    private void initPopupWindow() {
        // Offers only the home and user center entries, without the recycle cart that the other
        // screens list.
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    @Override
    public void onBackPressed() {
        if (!AppManager.isNewVersion) {
            UIHelper.goMainActivity(PayResultActivity.this);
        } else {
            UIHelper.go2Activity(PayResultActivity.this, null, NewMainActivity.class);
        }
        finish();

    }

    /**
     * ButterKnife routes clicks from these three views here, and any other id matches no case and
     * does nothing.
     */
    @OnClick({R.id.txtGoMainHome, R.id.txtGoOrderDetail, R.id.txtTelNum})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.txtGoMainHome:
                if (!AppManager.isNewVersion) {
                    UIHelper.go2Activity(this, null, MainActivity.class);
                } else {
                    UIHelper.go2Activity(this, null, NewMainActivity.class);
                }
                finish();
                break;
            case R.id.txtGoOrderDetail:
                Bundle bundle = new Bundle();
                // The order list receives "old2new" under the flag key, whereas
                // OrderCommitSuccessActivity sends "recycle".
                bundle.putString("flag", "old2new");
                UIHelper.go2Activity(this, bundle, OrderListNewActivity.class);
                finish();
                break;
            case R.id.txtTelNum:
                // ACTION_DIAL opens the dialer with the number already filled in and does not
                // place the call, so no call permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.contact_number));
                startActivity(intent);
                break;
        }
    }
}
