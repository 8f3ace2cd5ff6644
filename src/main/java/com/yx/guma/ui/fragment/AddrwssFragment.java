/*
 * Shows the user's default address and lets them add or edit it. When the view is created, the
 * fragment binds its views, sets up the title bar with a menu popup, hides both address panels,
 * registers a receiver for the add and edit broadcasts and requests the default address. A
 * successful response fills and shows the address panel when there is a contact name, and
 * otherwise shows the add hint. Broadcasts, and a successful return from login after a session
 * error, request the address again. onDestroyView unregisters the receiver and unbinds the views.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.BroadcastUtils;
import com.yx.guma.ui.activity.AddAddressActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

public class AddrwssFragment extends BaseV4Fragment {

    /**
     * Broadcast actions that make this fragment reload the default address after an add or an edit
     * elsewhere.
     */
    public static final String ACTION_ADD_ADDRESS = "action_add_address";
    public static final String ACTION_EDIT_ADDRESS = "action_edit_address";

    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_addr_label)
    TextView tvAddrLabel;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_Name)
    TextView tvName;
    @BindView(R.id.tv_Phone)
    TextView tvPhone;
    @BindView(R.id.address_hint_rl)
    RelativeLayout addressHintRl;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    private Unbinder unbinder;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_address, container, false);
        unbinder = ButterKnife.bind(this, contentView);
        initNavView(contentView);
        initView();
        initBroadCastReceiver();
        getData();
        return contentView;
    }

    private void initNavView(View view) {

        // The back button on the left closes the host activity instead of popping the fragment.
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));

        // 自定义左边按钮
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });

        titleBar.setTitle("我的地址");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        // The menu icon builds the popup only if it is missing and shows it below the icon unless
        // it is already showing.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                //点击事件
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        // Builds the popup ahead of time, so the first tap normally skips the null branch.
        initPopupWindow();
    }

    /**
     * 初始化菜单
     */
    private void initPopupWindow() {
        // 弹出气泡框
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter,recycleCar");
    }

    private void initView() {
        // Both panels start hidden until the request decides which one to show.
        addressHintRl.setVisibility(View.GONE);
        addressRl.setVisibility(View.GONE);
    }

    private void getData() {
        TypeReference<ResponseData2<AddressInfo>> typeReference = new TypeReference<ResponseData2<AddressInfo>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext, URLs.GET_USER_DEFAULT_ADDRESS, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // Views are null once onDestroyView has unbound them, so a late response is
                // ignored.
                if(addressHintRl == null || addressRl == null)
                    return;
                AddressInfo addressInfo = (AddressInfo)object;
                // An address without a contact name is treated as no address, and the add hint is
                // shown instead.
                if (addressInfo != null && !StringUtils.isNullOrEmpty(addressInfo.getContactname())) {
                    fillAddressData(addressInfo);
                    addressHintRl.setVisibility(View.GONE);
                    addressRl.setVisibility(View.VISIBLE);

                } else {
                    addressHintRl.setVisibility(View.VISIBLE);
                    addressRl.setVisibility(View.GONE);
                }
            }

            @Override
            public void postSessionError() {
                // An expired session opens login with GO_LOGIN_CODE, and onActivityResult reloads
                // on success.
                UIHelper.goLoginActivity(null, null, AddrwssFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                // A business error, such as having no default address, shows the add hint.
                if(addressHintRl == null || addressRl == null)
                    return;
                addressHintRl.setVisibility(View.VISIBLE);
                addressRl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 注册接收器
     */
    private void initBroadCastReceiver() {
        BroadcastUtils.registerBroadcastReceiver(getActivity(), ACTION_ADD_ADDRESS, receiver);

        BroadcastUtils.registerBroadcastReceiver(getActivity(), ACTION_EDIT_ADDRESS, receiver);
    }

    /**
     * 填充数据到地址区域
     *
     * @param addressInfo
     */
    private void fillAddressData(AddressInfo addressInfo) {
        // The area name and street address are joined with no separator.
        tvAddress.setText(addressInfo.getAreafullname() + addressInfo.getAddress());
        tvName.setText(addressInfo.getContactname());
        tvPhone.setText(addressInfo.getTelphone());
        addressInfo.getId();
        AppContext appContext = (AppContext) getActivity().getApplication();
        // Caches the shown address on the application object so other screens can read it.
        appContext.setAddressInfo(addressInfo);
    }

    @OnClick({R.id.address_hint_rl, R.id.address_rl})
    public void click(View view) {
        switch (view.getId()) {
            // The hint opens the address screen in "add" mode and the filled panel opens it in
            // "modify" mode; the result comes back as a broadcast, not as an activity result.
            case R.id.address_hint_rl:
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add");
                UIHelper.go2Activity(getActivity(), bundle, AddAddressActivity.class);
                break;
            case R.id.address_rl:
                Bundle editBundle = new Bundle();
                editBundle.putString("flag", "modify");
                UIHelper.go2Activity(getActivity(), editBundle, AddAddressActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Only a successful login return triggers a reload; other request codes are ignored.
            case Constants.GO_LOGIN_CODE:
                Activity activity = getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters here to match registration in onCreateView, so a re-created view does not
        // add a second registration.
        BroadcastUtils.unregisterReceiver(getActivity(), receiver);
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //仅在Fragment仍附着于Activity时刷新数据
            if (getActivity() != null) {
                // Both actions lead to the same full reload of the default address.
                if (intent.getAction().equals(ACTION_ADD_ADDRESS)) {
                    getData();
                } else if (intent.getAction().equals(ACTION_EDIT_ADDRESS)) {
                    getData();
                }
            }
        }
    };

}
