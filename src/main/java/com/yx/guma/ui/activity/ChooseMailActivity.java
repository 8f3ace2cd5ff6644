/*
 * Screen where the user confirms a mailing address and, in pickup mode, a pickup time before
 * moving on to PlaceOrderActivity. onCreate starts two requests that share one progress dialog.
 * The default-address response fills either the address card or an add-address prompt. The
 * server-time response, when it arrives, replaces the device clock in the hint-window check.
 * Tapping the pickup rows opens a bottom popup whose picker builds a formatted time in tempTime
 * and, on Finish, copies it to tvTimeBox. Confirm checks the address and then the time, adds the
 * address id, post method and time to the bundle received under "bundel", and forwards that
 * bundle.
 */
package com.yx.guma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.ServerTime;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.BirthdayView;
import com.yx.guma.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChooseMailActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.green_view)
    View greenView;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_sf)
    ImageView ivSf;
    @BindView(R.id.tv_time_box)
    TextView tvTimeBox;
    @BindView(R.id.sf_rl)
    RelativeLayout sfRl;
    @BindView(R.id.pick_time_rl)
    RelativeLayout pickTimeRl;
    /**
     * Starts true, and every click path here only sets it to true; pick_time_rl and confirm read
     * it to decide whether a pickup time is needed.
     */
    private boolean isSFChecked = true;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_addr_label)
    TextView tvAddrLabel;
    @BindView(R.id.iv_address_right)
    ImageView ivAddressRight;
    @BindView(R.id.address_hint_rl)
    RelativeLayout addressHintRl;
    @BindView(R.id.tv_Name)
    TextView tvName;
    @BindView(R.id.tv_Phone)
    TextView tvPhone;
    @BindView(R.id.address_ll)
    LinearLayout addressLl;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.tv_hint_sf)
    TextView tvHintSf;
    @BindView(R.id.tv_time_hint)
    TextView tvTimeHint;
    @BindView(R.id.tv_hint2)
    TextView tvHint2;
    @BindView(R.id.iv_clock)
    ImageView ivClock;
    @BindView(R.id.iv_bar)
    ImageView ivBar;
    /**
     * The last time the picker produced, or "" when it reported none; Finish copies it into
     * tvTimeBox.
     */
    private String tempTime = "";
    /**
     * Last address returned by the server, possibly null; confirm and goAdress both read it.
     */
    private AddressInfo addressInfo;
    /** 服务器时间 */
    private long serverTimeStp = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_mail);
        ButterKnife.bind(this);
        initNavView();
        getData();
        // Cleared before the request so that, if the time request fails, the global property holds
        // no timestamp from an earlier screen.
        globalContext.setProperty("server_time_stamp", "");
        getServerTime();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ChooseMailActivity.this.finish();
            }
        });

        titleBar.setTitle("选择邮寄方式");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        // initPopupWindow also runs eagerly below, so the null check here only matters if UIHelper
        // returned null.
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
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    private void getData() {
        // 初始化提示框
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        getAddressData();
    }

    private void getAddressData() {
        TypeReference<ResponseData2<AddressInfo>> typeRef = new TypeReference<ResponseData2<AddressInfo>>() {
        };

        // A session error opens login with GO_LOGIN_CODE, and onActivityResult reloads the address
        // only when login returns RESULT_OK.
        GumaHttpApi.requestData(this, globalContext, URLs.GET_USER_DEFAULT_ADDRESS, null, typeRef, new PostResult() {
            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // 弹出登录提示
                UIHelper.goLoginActivity(ChooseMailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postSuccess(Object obj, String... msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Stored even when null; fillAddressData and confirm both treat null or an empty
                // id as no address.
                addressInfo = (AddressInfo) obj;
                fillAddressData(addressInfo);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }
        });
    }

    private void getServerTime() {
        TypeReference<ResponseData2<ServerTime>> typeRef = new TypeReference<ResponseData2<ServerTime>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.GET_SERVER_TIME, null, typeRef, new
                PostResult() {
                    @Override
                    public void postSessionError() {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                    }

                    @Override
                    public void postSuccess(Object obj, String... msg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        ServerTime serverTime = (ServerTime) obj;
                        // The timestamp must be a decimal string; it is kept as a long for
                        // isShowHint and as the raw string in the global property.
                        serverTimeStp = Long.parseLong(serverTime.timestamp);
                        globalContext.setProperty("server_time_stamp", serverTime.timestamp);
                    }

                    @Override
                    public void postError(String msg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                    }
                });
    }

    private void fillAddressData(AddressInfo addressInfo) {
        // An address counts only if its id is non-empty; otherwise the add prompt shows and the
        // card hides, so exactly one of the two rows is visible.
        if (addressInfo != null && !StringUtils.isNullOrEmpty(addressInfo.getId())) {
            globalContext.setAddressInfo(addressInfo);
            ivLocation.setImageResource(R.mipmap.location_green);
            tvAddress.setTextColor(getResources().getColor(R.color.tc_black));
            addressHintRl.setVisibility(View.GONE);
            addressRl.setVisibility(View.VISIBLE);
            tvName.setText(addressInfo.getContactname());
            tvPhone.setText(addressInfo.getTelphone());
            // Area name and street are joined with no separator; "Area X" plus "5 Road" shows as
            // "Area X5 Road".
            tvAddress.setText(addressInfo.getAreafullname() + addressInfo.getAddress());
        } else {
            addressHintRl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.address_hint_rl, R.id.address_rl, R.id.sf_rl,R.id.iv_sf,
            R.id.tv_hint_sf,R.id.pick_time_rl, R.id.tv_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.address_hint_rl:
                goAdress();
                break;
            case R.id.address_rl:
                goAdress();
                break;
            case R.id.sf_rl:
                if (!isSFChecked) {
                    isSFChecked = true;
                    ivSf.setImageResource(R.mipmap.circle_checked);
                }
                break;
            case R.id.iv_sf:
                initPopWindow();
                if (!isSFChecked) {
                    isSFChecked = true;
                    ivSf.setImageResource(R.mipmap.circle_checked);
                }
                break;
            case R.id.tv_hint_sf:
                initPopWindow();
                if (!isSFChecked) {
                    isSFChecked = true;
                    ivSf.setImageResource(R.mipmap.circle_checked);
                }
                break;
            case R.id.pick_time_rl:
                if(isSFChecked){
                    initPopWindow();
                }
                break;
            case R.id.tv_confirm:
                // Checks run in order: address first, then the time only in pickup mode; either
                // failure shows a message dialog and stops.
                if(addressInfo == null || StringUtils.isNullOrEmpty(addressInfo.getId())){
                    showCommonMsgDialog("请先添加地址");
                    return;
                }else{
                    if (isSFChecked
                            && StringUtils.isNullOrEmpty(tvTimeBox.getText().toString())) {
                        showCommonMsgDialog("请选择预计取件时间");
                        return;
                    } else {
                        // If the launching intent carried no "bundel" extra, confirm passes
                        // validation but does nothing.
                        Bundle bundle = this.getIntent().getBundleExtra("bundel");
                        if (bundle != null) {
                            bundle.putString("addressid",addressInfo.getId());
                            bundle.putString("post_method", isSFChecked ? "post_by_sf" : "post_by_self");
                            if (isSFChecked) {
                                // Seconds are appended to the shown time; a box reading "d 14:30"
                                // is sent as "d 14:30:00".
                                String time = tvTimeBox.getText().toString() + ":00";
                                Log.e("time",time);
                                bundle.putString("time", time);
                            }
                            UIHelper.go2Activity(this, bundle, PlaceOrderActivity.class);
                        }
                    }
                }
        }
    }
    /**
     * Opens the address editor with request code 2, in "modify" mode when the current address has
     * a contact name and in "add" mode otherwise.
     */
    private void goAdress() {
        Intent intent = new Intent(this, AddAddressActivity.class);
        Bundle bundle = new Bundle();

        if (addressInfo != null
                && !StringUtils.isNullOrEmpty(addressInfo.getContactname())) {
            bundle.putString("flag", "modify");
        } else {
            bundle.putString("flag", "add");
        }

        intent.putExtra("bundel", bundle);
        // Request code 2 is handled in onActivityResult, which reloads the address whatever the
        // result code.
        startActivityForResult(intent, 2);
    }

    /**
     * Builds a fresh popup on every call rather than reusing one. The date-window hint row shows
     * only when isShowHint is true.
     */
    private void initPopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_pick_time, null);
        LinearLayout hintLl = (LinearLayout)contentView.findViewById(R.id.hint_ll);
        if(isShowHint()){
            hintLl.setVisibility(View.VISIBLE);
        }else{
            hintLl.setVisibility(View.GONE);
        }
        final PopupWindow popupWindow = new PopupWindow(contentView,
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // The half-transparent black background lets outside touches dismiss the popup and dims
        // the screen behind it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x7F000000));
        popupWindow.showAtLocation(tvTimeBox, Gravity.BOTTOM, 0, 0);

        final BirthdayView birthdayView = (BirthdayView) contentView.findViewById(R.id.birthdayView);
        TextView tvFinish = (TextView) contentView.findViewById(R.id.pop_tv_finished);
        tvFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker's resetTime runs before tempTime is read, so any value it reports
                // through the reset callback below is in place first. An empty tempTime leaves the
                // box empty and shows a message, and in pickup mode confirm then refuses to
                // continue.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                    birthdayView.resetTime();
                    tvTimeBox.setText(tempTime);
                    if(StringUtils.isNullOrEmpty(tempTime)){
                        showCommonMsgDialog("快递小哥已下班，约明天吧。");
                    }
                }
            }
        });

        TextView tvCancel = (TextView)contentView.findViewById(R.id.pop_tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        // Expects time as at least three slash-separated parts: day, hour and minute. A minute of
        // "0" becomes "00" and any other becomes "30", so "d/14/0" gives "d 14:00" and "d/14/15"
        // gives "d 14:30". A null or empty time clears tempTime.
        birthdayView.setOnResetTimeCallback(new BirthdayView.onResetTimeCallback() {
            @Override
            public void resetTime(String time) {
                Log.e("ChooseMailActyResetTime","time: " + time);
                if(time == null || "".equals(time)){
                    tempTime = "";
                }else{
                    String day = time.split("/")[0];
                    String hour = time.split("/")[1];
                    String min = time.split("/")[2];
                    if("0".equals(min)){
                        min = "00";
                    }else{
                        min = "30";
                    }
                    SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
                    sf.format(System.currentTimeMillis());
                    tempTime = day + " " + hour + ":" + min;
                }
            }
        });

    }

    /**
     * Returns true when the current time falls inside a fixed window, inclusive at both ends. It
     * uses the server timestamp once it has arrived, and the device clock before then. A parse
     * failure leaves the result false.
     */
    private boolean isShowHint(){
        boolean isShow = false;
        long currentMs = 0;
        if(serverTimeStp == 0){
            currentMs = System.currentTimeMillis();
        }else{
            currentMs = serverTimeStp;
        }
        String startTime = "2018-02-09 00:00:00";
        String endTime = "2018-02-21 00:00:00";
        Date start = null;
        Date end = null;
        long beginTsp = 0;
        long endTsp = 0;
        try {
            // The window bounds are parsed in the device's default time zone and compared directly
            // with the millisecond timestamp.
            start = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(startTime);
            end = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").parse(endTime);

            beginTsp = start.getTime();
            endTsp = end.getTime();
            if(currentMs >= beginTsp && currentMs <= endTsp){
                isShow = true;
            }else{
                isShow = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return isShow;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Both branches reload through getData, so a fresh progress dialog is shown each time.
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
            case 2:
                getData();
                break;
            default:
                break;
        }
    }
}
