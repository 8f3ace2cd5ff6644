/*
 * Confirmation screen shown after an old-for-new order is submitted. onCreate binds the views,
 * sets up the title bar and menu popup, and colours the notice text in two parts. The title-bar
 * back button, the home link and the hardware back key all go to a main screen chosen by
 * AppManager.isNewVersion, and each of them finishes this screen. The order-detail link opens the
 * order list, and the phone number opens the dialer.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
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

public class Old2NewOrderSucessActivity extends BaseV4FragmentActivity {

    @BindView(R.id.txtSuccessTitle)
    TextView txtSuccessTitle;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.iv_phone_label)
    ImageView ivPhoneLabel;
    @BindView(R.id.txtTelNum)
    TextView txtTelNum;
    @BindView(R.id.lvPhoneRecive)
    LinearLayout lvPhoneRecive;
    @BindView(R.id.txtGoOrderDetail)
    TextView txtGoOrderDetail;
    @BindView(R.id.txtGoMainHome)
    TextView txtGoMainHome;
    @BindView(R.id.tv_address_label)
    TextView tvAddressLabel;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old2_new_order_sucess);
        ButterKnife.bind(this);
        initNavView();

        // The split at 27 depends on this exact text. Indices 0 to 26 are the delivery sentence up
        // to and including its full-width full stop, shown in tc_black_333, and index 27, the
        // opening parenthesis, through to the end uses check_bg. If the text changes, that index
        // must change with it.
        String fullTitle = "新机将于旧手机入库并完成差额补款后，三个工作日内发货。(关注“估吗”微信公众号，查询订单详情)";
        SpannableString spannableString = new SpannableString(fullTitle);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_black_333)),
                0, 27, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.check_bg)),
                27, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv1.setText(spannableString);
    }

    private void initNavView() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the old main screen when isNewVersion is false and NewMainActivity when it
                // is true; either way this screen is finished, so back does not return to it.
                if (!AppManager.isNewVersion){
                    UIHelper.goMainActivity(Old2NewOrderSucessActivity.this);
                }else {
                    UIHelper.go2Activity(Old2NewOrderSucessActivity.this, null,
                            NewMainActivity.class);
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
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow() {
        // This menu passes a recycleCar entry along with home and userCenter, as one
        // comma-separated string handed to UIHelper.
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    @Override
    @OnClick({R.id.txtGoOrderDetail, R.id.txtGoMainHome, R.id.txtTelNum})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtGoOrderDetail:
                Bundle bundle = new Bundle();
                // The order list receives the flag "old2new" in its bundle, and this screen
                // finishes, so back from the list does not reopen it.
                bundle.putString("flag", "old2new");
                UIHelper.go2Activity(this, bundle, OrderListNewActivity.class);
                finish();
                break;
            case R.id.txtGoMainHome:
                if (!AppManager.isNewVersion){
                    UIHelper.goMainActivity(this);
                }else {
                    UIHelper.go2Activity(this, null, NewMainActivity.class);
                }
                finish();
                break;
            case R.id.txtTelNum:
                // ACTION_DIAL only opens the dialer with the contact number filled in; the user
                // places the call, so no call permission is needed.
                Intent call = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:" + Constants.contact_number));
                startActivity(call);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes to the same main screen choice as the title-bar button and finishes this
        // screen; the result of super is still returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!AppManager.isNewVersion){
                UIHelper.goMainActivity(this);
            }else {
                UIHelper.go2Activity(this, null, NewMainActivity.class);
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}
