/*
 * Personal-center screen: a title bar with back and a popup menu, a login-state row, entries to
 * orders, wallet, address, activities and about, a dial action, a manual update check and a logout
 * confirmation. onCreate binds the views, then sets up the title bar, the preferences helper and
 * the version label in that order. onResume refreshes the login row from the session id and the
 * stored account, so the row shows the current state whenever the screen comes back. Clicks are
 * routed by view id through one handler.
 */
package com.yx.guma.ui.usercenter;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.appupdate.UpdateManager;
import com.yx.guma.ui.activity.ActivityWebActivity;
import com.yx.guma.utils.DeviceUtil;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

public class UserCenterActivity extends BaseV4FragmentActivity {
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.tv_login_num)
    TextView tvLoginNum;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.view_order)
    LinearLayout viewOrder;
    @BindView(R.id.view_wallet)
    LinearLayout viewWallet;
    @BindView(R.id.view_address)
    LinearLayout viewAddress;
    @BindView(R.id.iv_version)
    ImageView ivVersion;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.tv_check_version)
    TextView tvCheckVersion;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.activity_rl)
    RelativeLayout activityRl;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedbackRl;
    @BindView(R.id.iv_about)
    ImageView ivAbout;
    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @BindView(R.id.version_rl)
    RelativeLayout versionRl;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.login_rl)
    RelativeLayout loginRl;
    /**
     * Menu icon action on the right of the title bar; its tap shows the popup below the icon.
     */
    private TitleBar.ImageAction imageAction;
    //popupwindow
    private PopupWindow popWindow;
    /**
     * Preferences named "sp_user", created in initView; updateLoginInfo reads the account from it
     * and logoutView clears it.
     */
    private SpUtils spUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_center);
        // Binding must come first, because the init methods and onResume use the bound fields.
        ButterKnife.bind(this);
        initNavView();
        initView();
        initVersion();
    }
    @Override
    public void onResume(){
        super.onResume();
        updateLoginInfo();
    }

    private void initNavView() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        // Opaque white in ARGB, matching the title and subtitle colors set below.
        titleBar.setLeftTextColor(0xffffffff);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("个人中心");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleColor(0xffffffff);
        titleBar.setSubTitleColor(0xffffffff);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // The popup is built again if it is null. A second null check stops a tap from
                // showing nothing, and an already visible popup is not shown twice.
                if (popWindow == null) initPopupWindow();
                if (popWindow == null || popWindow.isShowing()) return;
                popWindow.showAsDropDown(view, 0, 0);
            }
        };
        titleBar.addAction(imageAction);
        // Built eagerly here so the first menu tap normally finds it ready.
        initPopupWindow();


    }
    private void initVersion() {
        String version = DeviceUtil.getVersionName(this);
        // Example: a version name of "2.1" gives "当前版本(v2.1)".
        tvVersion.setText("当前版本(v"+version+")");
    }
    private void updateLoginInfo(){
        // A null or empty session id counts as logged out; otherwise the account saved under
        // "login_acount" is shown with the logout entry.
        String sessionId= globalContext.getSessionIdInfo();
        if(StringUtils.isNullOrEmpty(sessionId)){
            ivLogin.setImageResource(R.mipmap.guma_login0);
            tvLoginNum.setText("登录");
            tvLogout.setVisibility(View.GONE);
        }else{
            ivLogin.setImageResource(R.mipmap.guma_login1);
            String account = spUtils.getMessString("login_acount");
            tvLoginNum.setText(account);
            tvLogout.setVisibility(View.VISIBLE);
        }
    }
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,recycleCar");

    }
    private void initView() {
        spUtils = new SpUtils(globalContext, "sp_user", 0);
    }
    @OnClick({2131624467, 2131624470, 2131624472, 2131624473, 2131624182, 2131624476, 2131624484, 2131624483,
                     2131624474, 2131624477})
    public void click(final View view){
        // Dispatches on the clicked view's id; ids without a case fall to default and do nothing.
        switch (view.getId()) {
            case R.id.about_rl:
                UIHelper.go2Activity(this,null,GumaActivity.class);
              break;
            case R.id.login_rl:
                // After login returns, onResume redraws the login row from the new session.
                UIHelper.goLoginActivity(this,null,null,Constants.GO_LOGIN_CODE);
                break;
            case R.id.view_order:
                UIHelper.go2Activity(this,null,OrderListActivity.class);
                break;
            case R.id.view_wallet:
                UIHelper.go2Activity(this,null,WalletActivity.class);
                break;
            case R.id.view_address:
                UIHelper.go2Activity(this,null,AddressActivity.class);
                break;
            case R.id.activity_rl:
                UIHelper.go2Activity(this,null,ActivityWebActivity.class);
                break;
            case R.id.phone_rl:
                // ACTION_DIAL opens the dialer with the number filled in and does not place the
                // call itself.
                Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ Constants.contact_number));
                startActivity(callIntent);
                break;
            case R.id.tv_check_version://手动检查版本更新
                UpdateManager.getUpdateManager().checkAppUpdate(this, true,requestMap);
                break;
            case R.id.tv_logout:
                showLogoutDialog();
                break;
            default:
                break;

        }
    }

    private void showLogoutDialog() {
        // The dialog is shown before its window content is replaced, because show() installs the
        // dialog's default layout first.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Touches outside are ignored, so the user must pick cancel or confirm.
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_sure_cancle_dialog);
        TextView tc = (TextView) window.findViewById(R.id.tv_set);
        tc.setText("您确定要退出登录吗？");
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming resets the login row and clears the stored preferences before the
                // dialog closes.
                logoutView();
                dlg.dismiss();
            }

        });
    }
    private void logoutView() {
        // Puts the row back into its logged-out look, the same one updateLoginInfo shows with no
        // session.
        ivLogin.setImageResource(R.mipmap.guma_login0);
        tvLoginNum.setText("登录");
        tvLogout.setVisibility(View.GONE);
        spUtils.deteletMess();
    }
}
