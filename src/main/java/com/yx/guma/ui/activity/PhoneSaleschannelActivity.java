/*
 * Asks which of two mutually exclusive sales channels the phone came from and stores the choice
 * under the "version" key in AppContext's shared check-result store. initData restores a stored
 * choice into the highlight. Each option tap writes its value and repaints both options. Next
 * either returns RESULT_OK when the screen was opened with flag "backCheck", or requires a choice
 * before opening the recycle screen. The header shows the model logo, price and check count from
 * AppContext.phoneMobie.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

/**
 * 手机功能检测-购买渠道（三星手机）
 */
public class PhoneSaleschannelActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    @BindView(R.id.imgProduct)
    SimpleDraweeView imgProduct;//手机型号图片
    @BindView(R.id.txtMaxprice)
    TextView txtMaxprice;//最高价格
    @BindView(R.id.txtModelName)
    TextView txtModelName;//手机型号名称
    @BindView(R.id.txtCheckcount)
    TextView txtCheckcount;//被检测数量


    @BindView(R.id.txtVersion_l0)
    TextView txtVersion_l0;//国行
    @BindView(R.id.txtVersion_l1)
    TextView txtVersion_l1;//海外游览

    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Comes from the Intent's "flag" extra. "backCheck" (any case) turns Next into a plain return
     * with RESULT_OK.
     */
    private String flag;//flag="backCheck"，就只需返回，""
    /**
     * Holds "version_l0" (domestic) or "version_l1" (overseas) once chosen; an empty value means
     * no choice yet.
     */
    private String checkVersionKey = "version";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_saleschannel_check);
        ButterKnife.bind(this);
        initNavView();
        initData();
        String logoUrl = AppContext.phoneMobie.getModellogo();
        if (!StringUtils.isNullOrEmpty(logoUrl)) {
            imgProduct.setImageURI(Uri.parse(logoUrl));
        }
        txtMaxprice.setText(Html.fromHtml("¥" + AppContext.phoneMobie.getMaxprice()));
        txtModelName.setText(AppContext.phoneMobie.getModelname());
        txtCheckcount.setText("已被检测" + AppContext.phoneMobie.getCheckcount() + "次");
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(getResources().getColor(R.color.check_bg));
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("购买渠道");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                //点击图片按钮后触发动作，如：弹出popupwindow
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
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    /**
     * Only a recognised value repaints the options. An empty or unknown value leaves both options
     * in their layout look, and Next then treats the empty case as no choice.
     */
    private void initData() {
        flag = this.getIntent().getStringExtra("flag");
        String versionvalue;
        versionvalue = AppContext.getPhoneCheckResult(checkVersionKey);
        if (!StringUtils.isNullOrEmpty(versionvalue)) {
            if (versionvalue.equalsIgnoreCase("version_l0")) {//国行
                disposeViersionResultView1();
            } else if (versionvalue.equalsIgnoreCase("version_l1")) {//海外游览
                disposeViersionResultView2();
            }
        }

    }

    /**
     * Each helper highlights one option and greys the other. After any tap, or after a restored
     * value, exactly one option therefore appears selected.
     */
    private void disposeViersionResultView1() {
        txtVersion_l0.setBackgroundResource(R.drawable.shape_out_wire_circle_checked);
        txtVersion_l0.setTextColor(getResources().getColor(R.color.check_bg));

        txtVersion_l1.setBackgroundResource(R.drawable.shape_button_huise_circle);
        txtVersion_l1.setTextColor(getResources().getColor(R.color.text_color));
    }

    private void disposeViersionResultView2() {
        txtVersion_l1.setBackgroundResource(R.drawable.shape_out_wire_circle_checked);
        txtVersion_l1.setTextColor(getResources().getColor(R.color.check_bg));

        txtVersion_l0.setBackgroundResource(R.drawable.shape_button_huise_circle);
        txtVersion_l0.setTextColor(getResources().getColor(R.color.text_color));
    }

    @Override
    @OnClick({R.id.txtVersion_l0, R.id.txtVersion_l1, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtVersion_l0:
                // The store is written on tap, not on Next, so the choice persists even if the
                // user goes back.
                AppContext.setPhoneCheckResult(checkVersionKey, "version_l0");//国行
                disposeViersionResultView1();
                break;
            case R.id.txtVersion_l1:
                AppContext.setPhoneCheckResult(checkVersionKey, "version_l1");//海外游览
                disposeViersionResultView2();
                break;
            case R.id.btnNext:
                // The backCheck path skips the required-choice check, so it returns even when no
                // channel was chosen.
                if (!StringUtils.isNullOrEmpty(flag) && flag.equalsIgnoreCase("backCheck")) {//不需要销售渠道，只需要返回上一页面
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();//当指定activity时，只需要返回上个界面
                } else {
                    String versionvalue = AppContext.getPhoneCheckResult(checkVersionKey);
                    // With no channel chosen, a dialog is shown and break leaves the switch
                    // without navigating.
                    if (StringUtils.isNullOrEmpty(versionvalue)) {
                        showCommonMsgDialog("请选择购买渠道");
                        break;
                    }
                    UIHelper.go2Activity(this, null, ProductRecycleActivity.class);
                }
                break;
        }
    }

    /**
     * These lifecycle overrides only pass through to the superclass.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
