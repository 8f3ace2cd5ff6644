/*
 * Collects the "other checks" step of a phone inspection: three fault toggles (major repair, water
 * or drop damage, call function), an exclusive "all normal" choice, and a typed IMEI/MEID when the
 * device code cannot be used. Every choice is written straight into AppContext's shared
 * check-result store under fixed keys. initData reads those same keys back, so reopening the
 * screen shows the earlier choices. isAllOk records whether "all normal" is the current choice,
 * and on Next it decides whether untouched items get defaults or all three are forced to their
 * normal values. Next validates the input, stores the code, then either returns RESULT_OK to the
 * caller (flag "backCheck") or opens the next screen, chosen by Build.BRAND.
 */
package com.yx.guma.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机功能检测-其他检测
 */
public class PhoneOtherCheckActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    /**
     * Read once in onCreate from TelephonyManager. An empty value, or one starting with "00",
     * counts as unusable: the manual entry row is then shown, and Next reads the typed value
     * instead.
     */
    private String imeicode;//本机读取到的IMEI/MEID

    @BindView(R.id.imgProduct)
    SimpleDraweeView imgProduct;//手机型号图片
    @BindView(R.id.txtMaxprice)
    TextView txtMaxprice;//最高价格
    @BindView(R.id.txtModelName)
    TextView txtModelName;//手机型号名称
    @BindView(R.id.txtCheckcount)
    TextView txtCheckcount;//被检测数量

    @BindView(R.id.llImei)
    LinearLayout llImei;//IMEI/MEID

    @BindView(R.id.editImeiOrMeid)
    EditText editImeiOrMeid;

    @BindView(R.id.txtRepairCheck)
    TextView txtRepairCheck;
    @BindView(R.id.txtSoakCheck)
    TextView txtSoakCheck;
    @BindView(R.id.txtCall_funcCheck)
    TextView txtCall_funcCheck;
    @BindView(R.id.txtAllCheckOk)
    TextView txtAllCheckOk;//以上功能都正常
    @BindView(R.id.btnNext)
    Button btnNext;

    /**
     * Comes from the launching Intent's "flag" extra. "backCheck" (any case) makes Next finish
     * with RESULT_OK; null or any other value continues forward.
     */
    private String flag;//flag="backCheck"，就只需返回，""

    /**
     * checkImeicodeKey  IMEI/MEID
     * checkRepairKey    大故障修复
     * checkCall_funcKey 通话功能问题
     * checkSoakKey      进水或摔落影响使用
     */
    private String checkImeicodeKey = "imeicode";
    /**
     * Stored value convention across these keys: "<key>_l0" means normal, "repair_l4" / "soak_l1"
     * / "call_func_l1" mean fault, and "" means not yet chosen.
     */
    private String checkRepairKey = "repair";
    private String checkCall_funcKey = "call_func";
    private String checkSoakKey = "soak";


    /**
     * True only while "all normal" is the selected option. allOkSelected sets it, and
     * allOkUnSelected clears it; every single-item tap calls allOkUnSelected.
     */
    private boolean isAllOk = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_other_check);
        ButterKnife.bind(this);
        initNavView();
        // Reset before initData, because initData may set it again through allOkSelected when all
        // three stored values are normal.
        isAllOk = false;
        initData();
        TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
        imeicode = globalContext.getPhoneImeiOrMeid(tm, Build.BRAND);
        // A code such as "000000000000000" is treated the same as a missing one, so the user must
        // type the code by hand.
        if (StringUtils.isNullOrEmpty(imeicode) || (imeicode.startsWith("00"))) {
            llImei.setVisibility(View.VISIBLE);

        }
        String logoUrl = AppContext.phoneMobie.getModellogo();
        if (!StringUtils.isNullOrEmpty(logoUrl)) {
            imgProduct.setImageURI(Uri.parse(logoUrl));
        }
        // The price goes through Html.fromHtml, so any markup in the value is rendered rather than
        // shown as text.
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
        titleBar.setTitle("功能检测");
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
     * Restores screen state from the shared store. If all three items hold their "_l0" value, only
     * "all normal" is highlighted and the item views keep their layout look. Otherwise each item
     * is painted from its own value, and an unrecognised or empty value leaves that view
     * unchanged.
     */
    private void initData() {
        flag = this.getIntent().getStringExtra("flag");
        String mapImei = AppContext.getPhoneCheckResult(checkImeicodeKey);
        if (!StringUtils.isNullOrEmpty(mapImei)) {
            editImeiOrMeid.setText(mapImei);
        }
        String repairvalue, soavalue, call_funcvalue;
        repairvalue = AppContext.getPhoneCheckResult(checkRepairKey);
        soavalue = AppContext.getPhoneCheckResult(checkSoakKey);
        call_funcvalue = AppContext.getPhoneCheckResult(checkCall_funcKey);
        // Uses equals, which is case-sensitive, while the per-item branches below use
        // equalsIgnoreCase.
        if (repairvalue.equals("repair_l0") && soavalue.equals("soak_l0") && call_funcvalue.equals("call_func_l0")) {//都是正常
            allOkSelected();
        } else {
            if (!StringUtils.isNullOrEmpty(repairvalue)) {
                if (repairvalue.equalsIgnoreCase("repair_l4")) {//大故障修复
                    disposeRepairResultView1();
                } else if (repairvalue.equalsIgnoreCase("repair_l0")) {
                    disposeRepairResultView2();
                }
            }
            if (!StringUtils.isNullOrEmpty(soavalue)) {
                if (soavalue.equalsIgnoreCase("soak_l1")) {//进水或摔落影响使用
                    disposeSoakResultView1();
                } else if (soavalue.equalsIgnoreCase("soak_l0")) {
                    disposeSoakResultView2();
                }
            }
            if (!StringUtils.isNullOrEmpty(call_funcvalue)) {
                if (call_funcvalue.equalsIgnoreCase("call_func_l1")) {//通话功能问题
                    disposeCall_funcResultView1();
                } else if (call_funcvalue.equalsIgnoreCase("call_func_l0")) {
                    disposeCall_funcResultView2();
                }
            }
        }
    }

    /**
     * The ...View1 helpers paint an item as selected (checked outline, check_bg text colour). The
     * ...View2 helpers paint it as unselected (grey circle, text_color). These helpers change only
     * the view; the stored value is written by the caller.
     */
    private void disposeRepairResultView1() {
        txtRepairCheck.setBackgroundResource(R.drawable.shape_out_wire_circle_checked);
        txtRepairCheck.setTextColor(getResources().getColor(R.color.check_bg));
    }

    private void disposeRepairResultView2() {
        txtRepairCheck.setBackgroundResource(R.drawable.shape_button_huise_circle);
        txtRepairCheck.setTextColor(getResources().getColor(R.color.text_color));
    }


    private void disposeCall_funcResultView1() {
        txtCall_funcCheck.setBackgroundResource(R.drawable.shape_out_wire_circle_checked);
        txtCall_funcCheck.setTextColor(getResources().getColor(R.color.check_bg));
    }

    private void disposeCall_funcResultView2() {
        txtCall_funcCheck.setBackgroundResource(R.drawable.shape_button_huise_circle);
        txtCall_funcCheck.setTextColor(getResources().getColor(R.color.text_color));
    }

    private void disposeSoakResultView1() {
        txtSoakCheck.setBackgroundResource(R.drawable.shape_out_wire_circle_checked);
        txtSoakCheck.setTextColor(getResources().getColor(R.color.check_bg));
    }

    private void disposeSoakResultView2() {
        txtSoakCheck.setBackgroundResource(R.drawable.shape_button_huise_circle);
        txtSoakCheck.setTextColor(getResources().getColor(R.color.text_color));
    }

    /**
     * The pair allOkSelected / allOkUnSelected keeps isAllOk in step with the highlight on
     * txtAllCheckOk.
     */
    private void allOkSelected() {
        txtAllCheckOk.setBackgroundResource(R.drawable.shape_out_wire_circle_checked);
        txtAllCheckOk.setTextColor(getResources().getColor(R.color.check_bg));
        isAllOk = true;
    }

    private void allOkUnSelected() {
        txtAllCheckOk.setBackgroundResource(R.drawable.shape_button_huise_circle);
        txtAllCheckOk.setTextColor(getResources().getColor(R.color.text_color));
        isAllOk = false;
    }


    @Override
    @OnClick({R.id.txtRepairCheck, R.id.txtSoakCheck, R.id.txtCall_funcCheck, R.id.txtAllCheckOk, R.id.btnNext})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.txtAllCheckOk:
                // Writes all three normal values at the moment of choosing, so the store matches
                // the screen even if the user leaves without pressing Next.
                AppContext.setPhoneCheckResult(checkRepairKey, "repair_l0");//大故障修复
                AppContext.setPhoneCheckResult(checkSoakKey, "soak_l0");//进水或摔落影响使用
                AppContext.setPhoneCheckResult(checkCall_funcKey, "call_func_l0");//通话功能问题
                allOkSelected();
                //先将其他的选择项由选中的状态变为未选中的状态
                txtRepairCheck.setBackgroundResource(R.drawable.shape_button_huise_circle);
                txtRepairCheck.setTextColor(getResources().getColor(R.color.text_color));
                txtSoakCheck.setBackgroundResource(R.drawable.shape_button_huise_circle);
                txtSoakCheck.setTextColor(getResources().getColor(R.color.text_color));
                txtCall_funcCheck.setBackgroundResource(R.drawable.shape_button_huise_circle);
                txtCall_funcCheck.setTextColor(getResources().getColor(R.color.text_color));
                isAllOk = true;
                break;
            case R.id.txtRepairCheck:
                // Tapping any single item first deselects "all normal", so the two modes exclude
                // each other.
                allOkUnSelected();
                String checkRusltValue = AppContext.getPhoneCheckResult(checkRepairKey);
                // Toggle: a stored "repair_l0" or empty value becomes "repair_l4" and is
                // highlighted, and "repair_l4" becomes "repair_l0" and is greyed. Any other stored
                // value is left as is and the view is not repainted.
                if (checkRusltValue.equalsIgnoreCase("repair_l0") || StringUtils.isNullOrEmpty(checkRusltValue)) {
                    AppContext.setPhoneCheckResult(checkRepairKey, "repair_l4");
                    disposeRepairResultView1();
                } else {
                    if (checkRusltValue.equalsIgnoreCase("repair_l4")) {
                        AppContext.setPhoneCheckResult(checkRepairKey, "repair_l0");
                        disposeRepairResultView2();
                    }
                }
                break;

            case R.id.txtSoakCheck:
                allOkUnSelected();
                String checkRusltValue1 = AppContext.getPhoneCheckResult(checkSoakKey);
                // Same toggle between "soak_l0"/empty and "soak_l1".
                if (checkRusltValue1.equalsIgnoreCase("soak_l0") || StringUtils.isNullOrEmpty(checkRusltValue1)) {
                    AppContext.setPhoneCheckResult(checkSoakKey, "soak_l1");
                    disposeSoakResultView1();
                } else {
                    if (checkRusltValue1.equalsIgnoreCase("soak_l1")) {
                        AppContext.setPhoneCheckResult(checkSoakKey, "soak_l0");
                        disposeSoakResultView2();
                    }
                }
                break;
            case R.id.txtCall_funcCheck:
                allOkUnSelected();
                String checkRusltValue2 = AppContext.getPhoneCheckResult(checkCall_funcKey);
                // Same toggle between "call_func_l0"/empty and "call_func_l1".
                if (checkRusltValue2.equalsIgnoreCase("call_func_l0") || StringUtils.isNullOrEmpty(checkRusltValue2)) {
                    AppContext.setPhoneCheckResult(checkCall_funcKey, "call_func_l1");
                    disposeCall_funcResultView1();
                } else {
                    if (checkRusltValue2.equalsIgnoreCase("call_func_l1")) {
                        AppContext.setPhoneCheckResult(checkCall_funcKey, "call_func_l0");
                        disposeCall_funcResultView2();
                    }
                }
                break;

            case R.id.btnNext:
                // Without "all normal", untouched items (stored as "") default to normal. For
                // example, marking only the call fault leaves repair_l0, soak_l0 and call_func_l1,
                // which then passes the check below.
                if (!isAllOk) {
                    if (AppContext.getPhoneCheckResult(checkRepairKey).equals("")) {
                        AppContext.setPhoneCheckResult(checkRepairKey, "repair_l0");
                    }
                    if (AppContext.getPhoneCheckResult(checkSoakKey).equals("")) {
                        AppContext.setPhoneCheckResult(checkSoakKey, "soak_l0");
                    }
                    if (AppContext.getPhoneCheckResult(checkCall_funcKey).equals("")) {
                        AppContext.setPhoneCheckResult(checkCall_funcKey, "call_func_l0");
                    }
                }

                // Blocks an empty pass: if "all normal" was not chosen and no item was marked as a
                // fault, every value is now "_l0" and the user must pick something. For example,
                // three untouched items are defaulted to "_l0" above and then hit this dialog.
                // Those values are cleared again before the dialog, so no choice is left stored.
                if (!isAllOk && (AppContext.getPhoneCheckResult(checkRepairKey)).equals("repair_l0")
                        && (AppContext.getPhoneCheckResult(checkSoakKey)).equals("soak_l0")
                        && (AppContext.getPhoneCheckResult(checkCall_funcKey)).equals("call_func_l0")) {
                    AppContext.setPhoneCheckResult(checkRepairKey, "");
                    AppContext.setPhoneCheckResult(checkSoakKey, "");
                    AppContext.setPhoneCheckResult(checkCall_funcKey, "");
                    showCommonMsgDialog("请选择功能是否正常");
                    break;
                }

                // Typed input is read whenever the manual entry row is shown (no code, or a code
                // starting with "00"). Otherwise the device code is the one stored.
                if (StringUtils.isNullOrEmpty(imeicode) || imeicode.startsWith("00")) {
                    String imei = editImeiOrMeid.getText().toString();
                    if (StringUtils.isNullOrEmpty(imei)) {
                        showCommonMsgDialog("IMEI/MEID号不能空");
                        break;
                    } else {
                        imei = imei.trim();
                        // Accepts 14 or 15 ASCII letters or digits after trimming. A 15-digit IMEI
                        // passes, while 13 or 16 characters, or an inner space or hyphen, fail. A
                        // "00" prefix is rejected even when the pattern matches.
                        Pattern pattern = Pattern.compile("^[0-9a-zA-Z]{14,15}$");
                        Matcher matcher = pattern.matcher(imei);
                        boolean result = matcher.matches();
                        if ((imei.startsWith("00")) || !(result)) {
                            showCommonMsgDialog("IMEI/MEID输入不正确，请重新输入");
                            break;
                        }
                        disposeImeiOrMeid(imei);
                    }
                } else {
                    disposeImeiOrMeid(imeicode);
                }
                // Once validation has passed, choosing "all normal" rewrites the three normal
                // values, overriding anything stored since.
                if (isAllOk) {
                    AppContext.setPhoneCheckResult(checkRepairKey, "repair_l0");//大故障修复
                    AppContext.setPhoneCheckResult(checkSoakKey, "soak_l0");//进水或摔落影响使用
                    AppContext.setPhoneCheckResult(checkCall_funcKey, "call_func_l0");//通话功能问题
                }

                // "backCheck" means the caller only wants this step redone, so the activity just
                // returns. Otherwise only the one brand string tested here routes through the
                // sales-channel screen, and every other brand goes directly to the recycle screen.
                if (!StringUtils.isNullOrEmpty(flag) && flag.equalsIgnoreCase("backCheck")) {
                    Intent resultIntent = new Intent();
                    setResult(RESULT_OK, resultIntent);
                    finish();//当指定activity时，只需要返回上个界面
                } else {
                    if (Build.BRAND.equalsIgnoreCase("samsung")) {
                        UIHelper.go2Activity(this, null, PhoneSaleschannelActivity.class);
                    } else {
                        UIHelper.go2Activity(this, null, ProductRecycleActivity.class);
                    }
                }
                break;
        }
    }


    /**
     * 处理IMEI或者MEID
     */
    private void disposeImeiOrMeid(String imeiOrMeid) {
        // A null or empty code stores nothing. Otherwise the code is stored under "imeicode"; a
        // code starting with 'A' or 'a' is also stored under "meid". Each call overwrites the
        // earlier values under those keys.
        if (!StringUtils.isNullOrEmpty(imeiOrMeid)) {
            if (imeiOrMeid.startsWith("A") || imeiOrMeid.startsWith("a")) {
                AppContext.setPhoneCheckResult("meid", imeiOrMeid);
            }
            AppContext.setPhoneCheckResult(checkImeicodeKey, imeiOrMeid);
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
