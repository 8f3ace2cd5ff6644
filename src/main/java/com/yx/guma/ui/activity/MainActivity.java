/*
 * MainActivity hosts the app's main screen: one content frame plus a bottom bar of four tabs
 * (recycle, old-to-new, user centre, feedback), each an icon and a label. onCreate binds the
 * views, starts an update check and an async region download, then picks the first fragment from
 * the launching Intent's "flag" extra and "bundel" bundle. Every tab switch goes through
 * changeFragment, which recolours the bar to match the fragment's type and replaces the frame's
 * content. A storage-permission loop (checkPermisson, the permission and settings callbacks, and
 * the dialog) shares request code 10.
 */
package com.yx.guma.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.ProvinceCityCountry;
import com.yx.guma.common.DoubleClickExitHelper;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.appupdate.UpdateManager;
import com.yx.guma.ui.fragment.BaseWebViewFragment;
import com.yx.guma.ui.fragment.BrandSeletEvaltFragment;
import com.yx.guma.ui.fragment.CaifuFragment;
import com.yx.guma.ui.fragment.Old2NewFragment;
import com.yx.guma.ui.fragment.Old2NewHomeFragment2;
import com.yx.guma.ui.fragment.OldNewPhoneFragment;
import com.yx.guma.ui.fragment.RecycleHomeFragment;
import com.yx.guma.ui.fragment.UserCenterFragment;
import com.yx.guma.utils.StringUtils;

import java.util.TreeMap;

/**
 * 主界面 Fragment容器
 */

@SuppressLint("NewApi")
public class MainActivity extends BaseV4FragmentActivity {

    private static final String key_LefrMenu = "mLeftMenu";

    private static final String key_Content = "mContent";

    @BindView(R.id.content_frame)
    FrameLayout contentFrame;

    @BindView(R.id.recycle_iv)
    ImageView recycleIv;

    @BindView(R.id.recycle_rl)
    RelativeLayout recycleRl;

    @BindView(R.id.old2new_iv)
    ImageView old2newIv;

    @BindView(R.id.old2new_rl)
    RelativeLayout old2newRl;

    @BindView(R.id.usercenter_iv)
    ImageView usercenterIv;

    @BindView(R.id.usercenter_rl)
    RelativeLayout usercenterRl;

    @BindView(R.id.about_iv)
    ImageView aboutIv;

    @BindView(R.id.about_rl)
    RelativeLayout aboutRl;

    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    @BindView(R.id.tv_recycle)
    TextView tvRecycle;

    @BindView(R.id.tv_old2new)
    TextView tvOld2new;

    @BindView(R.id.tv_usercenter)
    TextView tvUsercenter;

    @BindView(R.id.tv_about)
    TextView tvAbout;

    /**
     * Tab container clicked last; click skips a tap on this same view. It stays null until the
     * first tap, so the fragment shown at startup is not recorded here.
     */
    private View currentView;

    /**
     * Fragment most recently handed to changeFragment or created for it; each switch builds a new
     * instance rather than reusing an old one.
     */
    private BaseV4Fragment mContentFragment;

    private DoubleClickExitHelper mDoubleClickExitHelper;

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };
    /**
     * Set only when the launch bundle has page_index "1"; otherwise it stays null and
     * getRecycleIds returns null.
     */
    private String recycleids;
    /**
     * Launch flag read by initData; onCreate checks it afterwards for "goOld2new" or "goCaifu".
     */
    private String flag;
    // the web store of the old-to-new trade (Old2NewFragment)
    private String old2newUrl = AppContext.base_html5_url + URLs.OLD_TO_NEW_URL + "?fromtype=app";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Binding must come before initData, because changeFragment sets icons and colours on the
        // bound views and would hit null fields otherwise.
        ButterKnife.bind(this);
        // The update check receives requestMap before getProvinceCityCountryData assigns a new
        // TreeMap to that field.
        UpdateManager.getUpdateManager().checkAppUpdate(this, false, requestMap);
        getProvinceCityCountryData();
        initData();
        mDoubleClickExitHelper = new DoubleClickExitHelper(this);

        // Runs after initData has already committed a fragment, so a matching flag commits a
        // second replace that wins. For example, flag "goCaifu" shows CaifuFragment with no tab
        // highlighted.
        if (!StringUtils.isNullOrEmpty(flag) && flag.equals("goOld2new")) {
            mContentFragment = Old2NewFragment.newInstance(old2newUrl);
            changeFragment(mContentFragment);
        } else if (!StringUtils.isNullOrEmpty(flag) && flag.equals("goCaifu")) {
            // UIHelper.goCaifuActivity: the wealth tab
            mContentFragment = new CaifuFragment();
            changeFragment(mContentFragment);
        }
    }

    private void initData() {
        // Global data is cleared on every creation of this activity, before any fragment is
        // chosen.
        globalContext.clearAllData();
        Intent intent = getIntent();
        if (intent != null) {
            flag = getIntent().getStringExtra("flag");
            // The bundle key is "bundel" exactly; senders must use that spelling or the recycle
            // home tab is shown.
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle != null) {
                String index = bundle.getString("page_index");
                // page_index "2" opens the user centre, "1" opens OldNewPhoneFragment and keeps
                // the "recycleids" string, and any other value, or none, falls back to
                // RecycleHomeFragment.
                if (!StringUtils.isNullOrEmpty(index) && index.equals("2")) {//表示是跳转到用户中心
                    mContentFragment = new UserCenterFragment();
                    changeFragment(mContentFragment);
                } else if (!StringUtils.isNullOrEmpty(index) && index.equals("1")) {//表示是跳转到以旧换新
                    //获取选中型号的id
                    recycleids = bundle.getString("recycleids");
                    mContentFragment = new OldNewPhoneFragment();
                    changeFragment(mContentFragment);
                } else {
                    mContentFragment = new RecycleHomeFragment();
                    changeFragment(mContentFragment);
                }
            } else {
                mContentFragment = new RecycleHomeFragment();
                changeFragment(mContentFragment);
            }
        } else {
            mContentFragment = new RecycleHomeFragment();
            changeFragment(mContentFragment);
        }
    }

    private void getProvinceCityCountryData() {
        // The anonymous subclass keeps the full generic type ResponseData2<ProvinceCityCountry>
        // for Jackson, which a plain Class object would lose.
        TypeReference<ResponseData2<ProvinceCityCountry>> typeReference = new TypeReference<ResponseData2<ProvinceCityCountry>>() {
        };

        // The region request is sent with an empty, freshly created parameter map.
        requestMap = new TreeMap<>();

        GumaHttpApi.requestData(this, globalContext, URLs.GET_REGION, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // The result arrives asynchronously; a null result is ignored, so the global
                // region data is set only on a non-null success.
                if (object != null) {
                    ProvinceCityCountry provinceCityCountry = (ProvinceCityCountry) object;
                    globalContext.setProvinceCityCountry(provinceCityCountry);
                }
            }

            @Override
            public void postSessionError() {

            }

            @Override
            public void postError(String msg) {
            }

            @Override
            public void postBusinessError(String msg) {
            }
        });
    }

    @OnClick({R.id.recycle_rl, R.id.old2new_rl, R.id.usercenter_rl, R.id.about_rl})
    public void click(View view) {
        // Tapping the tab already recorded in currentView does nothing, so the fragment is not
        // rebuilt and its state is not lost.
        if (currentView == null || !currentView.equals(view)) {
            switch (view.getId()) {
                case R.id.recycle_rl: {
                    AppContext.setFrom_where("from_evaluate");
                    mContentFragment = new RecycleHomeFragment();
                    changeFragment(mContentFragment);
                }
                break;
                // This branch does not touch from_where, so that value keeps whatever an earlier
                // tab or screen set.
                case R.id.old2new_rl: {
                    mContentFragment = new Old2NewHomeFragment2();
                    changeFragment(mContentFragment);
                }
                break;
                case R.id.usercenter_rl: {
                    AppContext.setFrom_where("from_evaluate");
                    mContentFragment = new UserCenterFragment();
                    changeFragment(mContentFragment);
                }
                break;
                case R.id.about_rl: {
                    AppContext.setFrom_where("from_evaluate");
                    // The feedback tab is a web page; because BaseWebViewFragment matches no
                    // earlier check in changeFragment, it lights up the feedback tab.
                    mContentFragment = BaseWebViewFragment.newInstance("意见反馈", AppContext.base_html5_url + "User/Login/Feedback?fromtype=app", false);
                    changeFragment(mContentFragment);
                }
                break;
            }
            // Recorded only after a switch actually happens.
            currentView = view;
        }
    }

    /**
     * 更换Fragment(不返回主界面)
     *
     * @param fragment 需要的Fragment
     */
    private void changeFragment(BaseV4Fragment fragment) {
        // All four tabs are first reset to the normal icon and black text, so exactly one tab, or
        // none, is highlighted afterwards.
        recycleIv.setImageResource(R.mipmap.icon_recycle_normal);
        old2newIv.setImageResource(R.mipmap.icon_old2new_normal);
        usercenterIv.setImageResource(R.mipmap.icon_user_center_normal);
        aboutIv.setImageResource(R.mipmap.icon_feedback_normal);
        tvRecycle.setTextColor(getResources().getColor(R.color.tc_black));
        tvOld2new.setTextColor(getResources().getColor(R.color.tc_black));
        tvUsercenter.setTextColor(getResources().getColor(R.color.tc_black));
        tvAbout.setTextColor(getResources().getColor(R.color.tc_black));

        // The fragment's type decides the highlight: three fragment types all map to the
        // old-to-new tab.
        if (fragment instanceof RecycleHomeFragment) {
            recycleIv.setImageResource(R.mipmap.icon_rexycle_check);
            tvRecycle.setTextColor(getResources().getColor(R.color.btn_bg));
        } else if (fragment instanceof Old2NewFragment) {
            old2newIv.setImageResource(R.mipmap.icon_old2new_check);
            tvOld2new.setTextColor(getResources().getColor(R.color.btn_bg));
        } else if (fragment instanceof UserCenterFragment) {
            usercenterIv.setImageResource(R.mipmap.icon_usercenter_check);
            tvUsercenter.setTextColor(getResources().getColor(R.color.btn_bg));
        } else if (fragment instanceof OldNewPhoneFragment) {
            old2newIv.setImageResource(R.mipmap.icon_old2new_check);
            tvOld2new.setTextColor(getResources().getColor(R.color.btn_bg));
        } else if (fragment instanceof Old2NewHomeFragment2) {
            old2newIv.setImageResource(R.mipmap.icon_old2new_check);
            tvOld2new.setTextColor(getResources().getColor(R.color.btn_bg));
        } else if (!(fragment instanceof CaifuFragment)) {
            aboutIv.setImageResource(R.mipmap.icon_feedback_check);
            tvAbout.setTextColor(getResources().getColor(R.color.btn_bg));
        }
        // Replace without a back stack entry, so switching tabs discards the previous fragment
        // instead of stacking it.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.content_frame, fragment)
                .commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    /**
     * 获取用户选择的回收机型的id
     */
    public String getRecycleIds() {
        // Read by fragments that need the model ids passed in the launch bundle.
        return recycleids;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**********************************
     * 按手机上的返回键退出程序
     **************************************************/
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is handled, by delegating to the double-click exit helper with the
        // global context; any other key returns false as not consumed.
        return keyCode == KeyEvent.KEYCODE_BACK ? mDoubleClickExitHelper.onKeyDown(keyCode, event, globalContext) : false;
    }


    private void checkPermisson() {
        // From Android 6.0 on, storage access is requested at runtime with code 10, and the answer
        // arrives in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,},
                        10);
            }
        } else {
            PackageManager pm = getPackageManager();

            // Below Android 6.0 nothing can be requested at runtime, so a missing grant goes
            // straight to the settings dialog.
            boolean permission = (pm.checkPermission("android.permission.WRITE_EXTERNAL_STORAGE", getPackageName()) ==

                    PackageManager.PERMISSION_GRANTED);
            if (!permission) {
                showCheckPermissonMsgDialog("您禁止了手机“存储设备”权限，导致程序无法升级，请打开权限后使用估吗");
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 10:
                // Only the first result is checked because a single permission was requested; an
                // empty array, as on a cancelled request, shows no dialog.
                if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    showCheckPermissonMsgDialog("您禁止了手机“存储设备”权限，导致程序无法升级，请打开权限后使用估吗");
                }
                break;
            default:
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
    }


    public void showCheckPermissonMsgDialog(String msg) {

        // The dialog cannot be dismissed by back or outside touch, so its OK button is the only
        // way out.
        final AlertDialog dlg = new AlertDialog.Builder(this).create();

        dlg.setCanceledOnTouchOutside(false);

        dlg.setCancelable(false);

        // Showing a dialog on a finishing activity would fail, so nothing is shown then.
        if (!isFinishing()) {
            dlg.show();
            Window window = dlg.getWindow();
            // The custom layout is set on the window after show(), since AlertDialog installs its
            // own content when shown and would replace it.
            window.setContentView(R.layout.common_msg_dialog);

            TextView content = (TextView) window.findViewById(R.id.tv_content);
            content.setText(msg);

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The OK button opens this app's system details page with request code 10, so
                    // returning from settings re-runs checkPermisson through onActivityResult. The
                    // dialog therefore reappears until storage is granted.
                    Uri packageURI = Uri.parse("package:com.xs.gumaapp.activity");
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                            packageURI);
                    startActivityForResult(intent, 10);
                    dlg.dismiss();
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 10:
                // Returning from the settings page checks the permission again, closing the loop
                // started by the dialog.
                checkPermisson();

                break;
            default:
                break;
        }
    }

    /**
     * 跳转到品牌选择界面
     */
    public void go2BrandSelectActivity(Bundle bundle) {
        BrandSeletEvaltFragment brandSeletFragment = BrandSeletEvaltFragment.newInstance(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // Unlike changeFragment, this adds the transaction to the back stack, so popBackStack can
        // restore the previous content. The tab highlight is left unchanged.
        fm.beginTransaction().replace(R.id.content_frame, brandSeletFragment).addToBackStack(null).commit();
    }

    public void popBackStack() {
        FragmentManager fm = getSupportFragmentManager();
        // Reverses the latest back-stack transaction, such as the one added by
        // go2BrandSelectActivity.
        fm.popBackStack();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }
}
