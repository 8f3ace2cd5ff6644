/*
 * Shows the user center: a title bar with a cart shortcut, the login state, the app version, and
 * rows that open orders, wallet, addresses, activities, contact, feedback, about and the update
 * check. onCreateView binds the views, sets up the title bar, creates the SpUtils store in
 * initView and shows the version. onResume then refreshes the login display from the session id
 * each time the fragment returns to the front. Logout goes through a confirmation dialog that
 * resets the login views and calls deteletMess on the preference store.
 */
package com.yx.guma.ui.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.appupdate.UpdateManager;
import com.yx.guma.ui.activity.ActivityWebActivity;
import com.yx.guma.ui.activity.ContactUsActivity;
import com.yx.guma.ui.activity.RecycleCarActivity;
import com.yx.guma.ui.usercenter.AddressActivity;
import com.yx.guma.ui.usercenter.GumaActivity;
import com.yx.guma.ui.usercenter.OrderListNewActivity;
import com.yx.guma.ui.usercenter.WalletActivity;
import com.yx.guma.utils.DeviceUtil;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

/**
 * 个人中心
 */
public class UserCenterFragment extends BaseV4Fragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_login)
    ImageView ivLogin;
    @BindView(R.id.tv_login_num)
    TextView tvLoginNum;
    @BindView(R.id.tv_logout)
    TextView tvLogout;
    @BindView(R.id.login_rl)
    RelativeLayout loginRl;
    @BindView(R.id.view_order)
    LinearLayout viewOrder;
    @BindView(R.id.view_wallet)
    LinearLayout viewWallet;
    @BindView(R.id.view_address)
    LinearLayout viewAddress;
    @BindView(R.id.activity_rl)
    RelativeLayout activityRl;
    @BindView(R.id.phone_rl)
    RelativeLayout phoneRl;
    @BindView(R.id.feedback_rl)
    RelativeLayout feedbackRl;
    @BindView(R.id.version_rl)
    RelativeLayout versionRl;
    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;

    @BindView(R.id.tv_version)
    TextView tvVersion;  //版本
    @BindView(R.id.tv_check_version)
    TextView tvCheckVersion;

    @BindView(R.id.iv_order)
    ImageView ivOrder;
    @BindView(R.id.iv_activity)
    ImageView ivActivity;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.iv_feedback)
    ImageView ivFeedback;
    @BindView(R.id.iv_version)
    ImageView ivVersion;
    @BindView(R.id.iv_about)
    ImageView ivAbout;

    /**
     * Title-bar action whose tap opens RecycleCarActivity.
     */
    private TitleBar.ImageAction imageAction;
    /**
     * Created in initView from the "sp_user" preference file with mode 0; updateLoginInfo and
     * logoutView read it, so initView must run before either, which the onCreateView/onResume
     * order ensures.
     */
    private SpUtils spUtils;  //偏好设置

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_usercenter, container, false);

        // Binding comes before the init calls because they use the bound views.
        ButterKnife.bind(this, contentView);

        initNavView();

        initView();

        initVersion();

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so coming back from login shows the account without a separate
        // reload.
        updateLoginInfo();
    }

    /**
     * 导航栏的设置
     */
    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftVisible(false);
        titleBar.setTitle("个人中心");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));


        imageAction = new TitleBar.ImageAction(R.mipmap.menu_shopcar) {
            @Override
            public void performAction(View view) {

                UIHelper.go2Activity(mActivity, null, RecycleCarActivity.class);

            }
        };
        titleBar.addAction(imageAction);

    }

    /**
     * 版本信息
     */
    private void initVersion() {

        // The version name is shown wrapped as 当前版本(v<name>).
        String version = DeviceUtil.getVersionName(mActivity);

        tvVersion.setText("当前版本(v" + version + ")");

    }

    /**
     * 更新登录状态的显示
     */
    private void updateLoginInfo() {

        // A null or empty session id counts as logged out; otherwise the account saved under
        // "login_acount" is shown.
        String sessionId = globalContext.getSessionIdInfo();

        if (StringUtils.isNullOrEmpty(sessionId)) {  //未登录
            ivLogin.setImageResource(R.mipmap.guma_login0);
            tvLoginNum.setText("未登录");
            tvLogout.setVisibility(View.GONE);
        } else {  //已登录
            ivLogin.setImageResource(R.mipmap.guma_login1);
            String account = spUtils.getMessString("login_acount");
            tvLoginNum.setText(account);
            tvLogout.setVisibility(View.VISIBLE);

        }
    }

    private void initView() {
        spUtils = new SpUtils(globalContext, "sp_user", 0);// 偏好实例化
    }


    @OnClick({R.id.about_rl, R.id.login_rl, R.id.view_order, R.id.view_wallet, R.id.view_address,
            R.id.activity_rl, R.id.phone_rl, R.id.feedback_rl, R.id.tv_check_version, R.id.tv_logout})
    public void click(View view) {
        switch (view.getId()) {

            case R.id.about_rl:  //关于咕吗
                UIHelper.go2Activity(mActivity, null, GumaActivity.class);
                break;

            case R.id.login_rl:  //登录
                // Login opens only when there is no session, so tapping while logged in does
                // nothing; the display then updates through onResume.
                if (StringUtils.isNullOrEmpty(globalContext.getSessionIdInfo())) {
                    UIHelper.goLoginActivity(null, null, UserCenterFragment.this, Constants.GO_LOGIN_CODE);
                }
                break;

            case R.id.view_order:  //我的订单
                UIHelper.go2Activity(mActivity, null, OrderListNewActivity.class);
                break;

            case R.id.view_wallet:  //我的钱包
                UIHelper.go2Activity(mActivity, null, WalletActivity.class);
                break;

            case R.id.view_address: //地址管理
                UIHelper.go2Activity(mActivity, null, AddressActivity.class);
                break;

            case R.id.activity_rl:  //活动
                UIHelper.go2Activity(mActivity, null, ActivityWebActivity.class);
                break;

            case R.id.phone_rl:  //联系电话

                // Unlike the other rows, this one starts its activity directly with an Intent
                // rather than through UIHelper.
                Intent intent = new Intent(getActivity(), ContactUsActivity.class);
                startActivity(intent);
                break;

            case R.id.feedback_rl:  //意见反馈
                Bundle bundle = new Bundle();
                // The feedback page URL is the app's HTML5 base URL plus a fixed path, passed with
                // a title in a Bundle to BaseWebActivity.
                bundle.putString("url",
                    AppContext.base_html5_url + "User/Login/Feedback?fromtype=app");
                bundle.putString("title", "意见反馈");
                UIHelper.go2Activity(getActivity(), bundle, BaseWebActivity.class);
                break;

            case R.id.tv_check_version:  //检查版本
                UpdateManager.getUpdateManager().checkAppUpdate(mActivity, true, requestMap);
                break;

            case R.id.tv_logout:  //退出登录
                showLogoutDialog();
                break;

        }

    }

    /**
     * 退出登录确认对话框
     */
    private void showLogoutDialog() {
        // The dialog is shown only while the host activity is alive and not finishing; its window
        // content is set after show(), which replaces the default alert layout with
        // common_sure_cancle_dialog.
        AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.setCanceledOnTouchOutside(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            dlg.show();
        }

        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_sure_cancle_dialog);
        TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
        tv_set.setText("您确定要退出登录吗？");

        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 取消
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Logout updates the views before the dialog is dismissed.
                logoutView();
                dlg.dismiss();
            }
        });
    }

    /**
     * 退出登录
     */
    private void logoutView() {

        // Sets the same three views that updateLoginInfo sets for the logged-out case, then calls
        // deteletMess on the sp_user store.
        ivLogin.setImageResource(R.mipmap.guma_login0);
        tvLoginNum.setText("未登录");
        tvLogout.setVisibility(View.GONE);

        spUtils.deteletMess();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

}
