/*
 * Builds the about page. The navigation bar shows the guma_name title with the back button hidden,
 * and the current version label is filled from globalContext. onClick routes each row to an update
 * check, an in-app web page, the device-info screen or the phone dialer.
 */
package com.yx.guma.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.appupdate.UpdateManager;
import com.yx.guma.ui.activity.DeviceInfoActivity;

public class GumaFragment extends BaseV4Fragment {

    private RelativeLayout about;
    private RelativeLayout lvUserAgreement;
    private TextView versions;
    private TextView currentViesion;
    private RelativeLayout rvDeviceInfo;
    private TextView call;

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_guma, container, false);
        initNavView();
        initView();
        return view;
    }

    private void initNavView() {
        ((TextView) view.findViewById(R.id.common_nav_center_title)).setText(R.string.guma_name);
        ((ImageButton) view.findViewById(R.id.common_nav_back_img)).setVisibility(View.INVISIBLE);
    }

    private void initView() {
        about = (RelativeLayout) view.findViewById(R.id.rl_about_guma);
        lvUserAgreement = (RelativeLayout) view.findViewById(R.id.lvUserAgreement);
        versions = (TextView) view.findViewById(R.id.txt_versions);
        currentViesion = (TextView) view.findViewById(R.id.txt_current_version);
        rvDeviceInfo = (RelativeLayout) view.findViewById(R.id.rvDeviceInfo);
        call = (TextView) view.findViewById(R.id.tv_call);
        about.setOnClickListener(this);
        call.setOnClickListener(this);
        // Both version labels are click targets and start the same update check in onClick.
        versions.setOnClickListener(this);
        currentViesion.setOnClickListener(this);
        lvUserAgreement.setOnClickListener(this);
        rvDeviceInfo.setOnClickListener(this);
        // Set once when the view is built and not refreshed by later update checks.
        currentViesion.setText("当前版本：V" + globalContext.getVersion());

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.txt_versions:

                // Both version labels run this check through the shared UpdateManager instance,
                // passing the inherited requestMap.
                UpdateManager.getUpdateManager().checkAppUpdate(getActivity(), true, requestMap);
                break;

            case R.id.txt_current_version:

                UpdateManager.getUpdateManager().checkAppUpdate(getActivity(), true, requestMap);
                break;
            //关于咕嘛
            case R.id.rl_about_guma:
                // The about page URL is the HTML5 base address plus the ABOUT_GOOMA path, while
                // the agreement below uses URLs.USER_AGREEMENT without that prefix.
                UIHelper.openForWebview(getActivity(), AppContext.base_html5_url + URLs.ABOUT_GOOMA, "关于估吗");
                break;
            //用户协议
            case R.id.lvUserAgreement:
                UIHelper.openForWebview(getActivity(), URLs.USER_AGREEMENT, "用户服务协议");
                break;
            case R.id.rvDeviceInfo:
                Intent intent = new Intent(getActivity(), DeviceInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_call:
                // ACTION_DIAL only opens the dialer with the tel: number filled in and leaves
                // placing the call to the user, so no call permission is needed.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.contact_number)));
                break;
        }
    }
}
