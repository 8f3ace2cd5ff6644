/*
 * Collects the Alipay account that receives the old-phone recycling payout, shows the price
 * summary passed in by the previous screen, and submits the trade-in order. A valid submit click
 * runs in this order: checkData, then an optional server check of the invitation code, then a
 * notice dialog, then a confirmation dialog. Confirming either creates the order at once or first
 * updates the cart coupon and creates the order when that succeeds. A successful order opens the
 * success screen with the returned fund and order ids. A login request from the coupon update
 * comes back through onActivityResult and resends the update.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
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
import com.yx.guma.bean.Old2NewReceiveOrder;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

public class Old2NewReceivPayActivity extends BaseV4FragmentActivity {
    /**
     * Full help sentence shown in tvHelp. TEXT_KEY2 and TEXT_KEY are substrings of it that
     * initView colours by text replacement, so they must appear in it verbatim.
     */
    private final String TEXT_STRING = "为了确保您能及时收到旧机回收款，请输入正确的支付宝账户信息（必须与注册时填写的一致）。查看帮助";
    private final String TEXT_NORMAL = "为了确保您能及时收到旧机回收款，请输入正确的支付宝账户信息（";
    private final String TEXT_NORMAL2 = "）。";
    private final String TEXT_KEY = "查看帮助";
    private final String TEXT_KEY2 = "必须与注册时填写的一致";
    /**
     * Request code for the login screen opened when the coupon update reports a session error;
     * onActivityResult matches it to retry the update.
     */
    private static final int ReqCode_update_coupon = 6;
    private String shopids;
    private String addressid;
    private String recycleIds;
    private String remark;
    private String aholder;
    private String account;
    private String ordertype;
    private TitleBar.ImageAction imageAction;

    private PopupWindow popWindow;
    private String couponId;
    private Old2NewReceiveOrder receiveOrder;
    /**
     * Agreement check box state, flipped by each tap on check_box_rl; checkData refuses to
     * continue while it is false.
     */
    private boolean isChecked;
    /**
     * Invitation code captured by checkData, set to "" when the field is blank; it decides whether
     * checkVisitCode runs and is sent as invitationcode with the order.
     */
    private String iviteCode;
    private AlertDialog dialog;
    /**
     * Shared by the confirmation and help dialogs; each show replaces it, and the dismiss
     * listeners close whichever dialog it holds at click time.
     */
    private Dialog dialogs;

    @BindView(R.id.tv_help)
    TextView tvHelp;

    @BindView(R.id.et_account)
    EditText etAccount;

    @BindView(R.id.et_name)
    EditText etName;

    @BindView(R.id.iv_check_box)
    ImageView ivCheckBox;

    @BindView(R.id.btnCreateOrder)
    Button btnCreateOrder;

    @BindView(R.id.icon_iv)
    ImageView iconIv;

    @BindView(R.id.check_box_rl)
    RelativeLayout checkBoxRl;

    @BindView(R.id.tv_agreement)
    TextView tvAgreement;

    @BindView(R.id.total_rl)
    RelativeLayout totalRl;

    @BindView(R.id.tv_name_label)
    TextView tvNameLabel;

    @BindView(R.id.tv_account_label)
    TextView tvAccountLabel;

    @BindView(R.id.tv_visit_label)
    TextView tvVisitLabel;

    @BindView(R.id.tv_remark_label)
    TextView tvRemarkLabel;

    @BindView(R.id.coupon_tv)
    TextView couponTv;

    @BindView(R.id.et_remark)
    EditText etRemark;

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.icon_pay_iv)
    ImageView iconPayIv;

    @BindView(R.id.intergral_ll)
    LinearLayout intergralLl;


    @BindView(R.id.txtIntegral)
    TextView txtIntegral;
    @BindView(R.id.txtCouponPrice)
    TextView txtCouponPrice;
    @BindView(R.id.txtOriginalPrice)
    TextView txtOriginalPrice;
    @BindView(R.id.txtTotalPrice)
    TextView txtTotalPrice;

    @BindView(R.id.et_visit_code)
    EditText etVisitCode;

    @BindView(R.id.tv_newphone_price)
    TextView tvNewphonePrice;

    @BindView(R.id.tv_newphone_price_label)
    TextView tvNewphonePriceLabel;

    @BindView(R.id.total_tv_label)
    TextView totalTvLabel;

    @BindView(R.id.cash_money_hint)
    TextView cashMoneyHint;

    @BindView(R.id.viewLine)
    ImageView viewLine;

    @BindView(R.id.tatal_line)
    View tatalLine;

    @BindView(R.id.llTopPrice)
    LinearLayout llTopPrice;

    /**
     * Views are bound before the three init steps because initView and initData write into the
     * bound TextViews.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old2_new_receiv_pay);
        ButterKnife.bind(this);
        initNavView();
        initView();
        initData();
    }

    /**
     * Sets up the black title bar, whose back arrow finishes the screen, and adds a menu icon that
     * drops down the shared popup window.
     */
    private void initNavView() {

        TitleBar titleBar = (TitleBar) findViewById(R.id.title_bar);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleBar.setTitle("确认回收");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                // The popup is built eagerly at the end of initNavView, so this lazy rebuild only
                // matters if popWindow is null when the icon is tapped; the isShowing check keeps
                // a second tap from showing it again.
                if (popWindow == null)
                    initPopupWindow();
                if (popWindow != null && !popWindow.isShowing()) {
                    // 显示窗口
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);

        initPopupWindow();
    }

    /**
     * The comma list names the entries UIHelper puts in the drop-down menu (home, user center,
     * recycle cart).
     */
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");

    }

    /**
     * Colours two help-text fragments and the agreement link. Everything is applied through
     * Html.fromHtml font tags.
     */
    private void initView() {

        String agreement = tvAgreement.getText().toString();
        // Everything from the first 《 onward is coloured green. The layout text must contain that
        // character, because substring(0, -1) would throw.
        int startIndex = agreement.indexOf("《");
        String textNormal = agreement.substring(0, startIndex);
        String textGreen = agreement.substring(startIndex);
        tvAgreement.setText(Html.fromHtml(textNormal + "<font color=\"#19a65a\">" + textGreen + "</font>"));


        // TEXT_KEY2 (must match registration) becomes orange and TEXT_KEY (view help) becomes
        // green. The whole line stays one TextView; taps on it are handled by click() through
        // tv_help.
        tvHelp.setText(Html.fromHtml(TEXT_STRING.replace(TEXT_KEY2, "<font color=\"#ee9c13\">" + TEXT_KEY2 + "</font>").replace(TEXT_KEY, "<font color=\"#19a65a\">" + TEXT_KEY + "</font>")));
        SpannableStringBuilder spanStyle = new SpannableStringBuilder(TEXT_STRING);
        int index = TEXT_STRING.indexOf(TEXT_NORMAL);
        spanStyle.setSpan(new ClickSpannable(this), index, index + TEXT_KEY.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

    }

    /**
     * Reads the order context from the "bundel" extra. If it is absent, every field stays null and
     * the price views keep their layout text.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundel");
        if (bundle != null) {
            shopids = bundle.getString("shopids");
            addressid = bundle.getString("addressid");
            recycleIds = bundle.getString("recycleIds");
            remark = bundle.getString("remark");
            couponId = bundle.getString("couponId");
            ordertype = bundle.getString("ordertype");


            String newPhonePrice = bundle.getString("newPhonePrice");
            String newPhoneCoupon;
            // A coupon of exactly "0" is shown as 0.00; any other value is shown as sent, for
            // example "15.5" becomes ¥15.5.
            if (bundle.getString("newPhoneCoupon").equals("0")) {
                newPhoneCoupon = "0.00";
            } else {
                newPhoneCoupon = bundle.getString("newPhoneCoupon");
            }
            String oldPhonePrice = bundle.getString("oldPhonePrice");

            String integral = bundle.getString("integral");

            tvNewphonePrice.setText("¥" + newPhonePrice);
            txtCouponPrice.setText("¥" + newPhoneCoupon);
            txtOriginalPrice.setText("¥" + oldPhonePrice);

            txtIntegral.setText(integral);

            int type = bundle.getInt("type");

            String payPrice = bundle.getString("payPrice");

            // The top-up type means the user pays the difference, so the label reads expected
            // payment; any other type reads expected receipt. payPrice is shown unchanged under
            // either label.
            if (type == Old2NewConfirmActivity.PAY_TYPE_TOP_UP) {
                cashMoneyHint.setText("预计付款金额");
            } else {
                cashMoneyHint.setText("预计收款金额");
            }
            txtTotalPrice.setText("¥" + payPrice);


        }


    }


    /**
     * Last step before submitting: shows the logged-in account read from the private "sp_user"
     * preferences so the user can check their contact number.
     */
    private void showConfirmDialog() {
        dialogs = new Dialog(this, R.style.loaddingDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_old2new, null);
        dialogs.setContentView(view);
        TextView tvPhone = (TextView) view.findViewById(R.id.tv_phone);

        SpUtils spUtils = new SpUtils(globalContext, "sp_user", Context.MODE_PRIVATE);
        String accountStr = spUtils.getMessString("login_acount");

        tvPhone.setText("您的联系方式为：" + accountStr);

        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        ImageView ivCancel = (ImageView) view.findViewById(R.id.iv_cancel);

        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no coupon the order is created directly; with a coupon, updateShopCarCoupon
                // must succeed first and then calls createOrder itself.
                if (StringUtils.isNullOrEmpty(couponId)) {
                    createOrder();
                } else {
                    updateShopCarCoupon();
                }

                dialogs.dismiss();
            }
        });

        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });

        // The dialog is shown only while the activity is not finishing, because showing one on a
        // closing activity cannot attach a window.
        if (!isFinishing()) {
            dialogs.show();
        }


    }

    /**
     * Attaches couponId to the cart before ordering. Order type "1" fills shopid/couponid and
     * zeroes the yp pair; any other type does the reverse, so exactly one pair carries real
     * values.
     */
    private void updateShopCarCoupon() {
        requestMap = new TreeMap<String, String>();
        // ordertype comes from the bundle and must be set here, since equals is called on it.
        if (ordertype.equals("1")) {
            requestMap.put("shopid", shopids);

            requestMap.put("couponid", couponId);
            requestMap.put("ypshopid", "0");
            requestMap.put("ypcouponid", "0");
        } else {
            requestMap.put("shopid", "0");
            requestMap.put("couponid", "0");
            requestMap.put("ypshopid", shopids);
            requestMap.put("ypcouponid", couponId);
        }

        // This progress dialog stays up into createOrder on success; only the error paths dismiss
        // it here.
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        GumaHttpApi.requestData(this, globalContext, URLs.update_shop_car_coupon, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                createOrder();
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Uses ReqCode_update_coupon so a successful login resends this coupon update
                // rather than jumping straight to order creation.
                UIHelper.goLoginActivity(Old2NewReceivPayActivity.this, null, null, ReqCode_update_coupon);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(Old2NewReceivPayActivity.this, msg);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ToastUtil.showToastMessage(Old2NewReceivPayActivity.this, msg);
            }
        });
    }

    /**
     * 生成预约订单
     */
    private void createOrder() {
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        // The remark and the account fields are read again from the views at send time, so any
        // edit made after checkData is what gets sent.
        remark = StringUtils.isNullOrEmpty(etRemark.getText().toString()) ? "" : etRemark.getText().toString();
        requestMap = new TreeMap<String, String>();
        requestMap.put("shopids", shopids);
        requestMap.put("addressid", addressid);
        requestMap.put("recycleids", recycleIds);
        requestMap.put("remark", remark);
        // Account type "1" with channel ALIPAY marks the payout account as Alipay. aholder and
        // account come from the two edit fields.
        requestMap.put("accounttype", "1");
        requestMap.put("accountchannel", "ALIPAY");
        requestMap.put("aholder", etName.getText().toString());
        requestMap.put("account", etAccount.getText().toString());
        requestMap.put("invitationcode", iviteCode);

        // Tells the HTTP layer to parse the reply as ResponseData2 wrapping an
        // Old2NewReceiveOrder, which arrives in postSuccess as object.
        TypeReference<ResponseData2<Old2NewReceiveOrder>> type = new TypeReference<ResponseData2<Old2NewReceiveOrder>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.goPayReceive, requestMap, type, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // Marks the app-wide origin before leaving. The success screen receives only
                // fundid and neworderid from the parsed order.
                AppContext.setFrom_where("from_evaluate");
                receiveOrder = (Old2NewReceiveOrder) object;

                Bundle bundle = new Bundle();
                bundle.putString("fundid", receiveOrder.fundid);
                bundle.putString("neworderid", receiveOrder.neworderid);
                UIHelper.go2Activity(Old2NewReceivPayActivity.this, bundle, Old2NewOrderSucessActivity.class);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(Old2NewReceivPayActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * One handler for the four clickable views, switched on view id.
     */
    @OnClick({R.id.tv_help, R.id.check_box_rl, R.id.tv_agreement, R.id.btnCreateOrder})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.tv_help:
                showAccountHelpDialog();
                break;
            case R.id.check_box_rl:
                if (!isChecked) {

                    ivCheckBox.setImageResource(R.mipmap.box_checked);
                    isChecked = true;
                } else {
                    ivCheckBox.setImageResource(R.mipmap.box_normal);
                    isChecked = false;
                }

                break;
            case R.id.tv_agreement:
                UIHelper.openForWebview(Old2NewReceivPayActivity.this, URLs.USER_AGREEMENT, "旧机回收用户协议");
                break;
            case R.id.btnCreateOrder:
                // checkData shows its own toast on failure, so nothing more is done here when it
                // returns false.
                if (checkData()) {

                    // An entered invitation code is first validated by the server, and the notice
                    // dialog follows only on success. An empty code skips that check.
                    if (!StringUtils.isNullOrEmpty(iviteCode)) {
                        checkVisitCode();
                    } else {
                        showApplePhoneMsgDialog();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Notice dialog shown before confirmation. Its single "got it" button opens showConfirmDialog
     * and then closes itself.
     */
    public void showApplePhoneMsgDialog() {
        AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);
        // show() comes before setContentView on the window because AlertDialog installs its own
        // layout when first shown, which would replace content set earlier.
        if (!isFinishing()) {
            dlg.show();
        }
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_msg_dialog);
        TextView tvContent = (TextView) window.findViewById(R.id.tv_content);
        tvContent.setText(getResources().getString(R.string.alert_about_pphone));
        TextView tvOk = (TextView) window.findViewById(R.id.tv_ok);
        tvOk.setText("我知道了");
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog();
                dlg.dismiss();

            }
        });

    }


    /**
     * Validates in a fixed order and toasts the first failure. The checks are a name is present,
     * the name is 2 to 5 characters, an account is present, the account is at most 30 characters,
     * and the agreement is ticked.
     */
    private boolean checkData() {
        boolean result = false;
        aholder = etName.getText().toString();
        account = etAccount.getText().toString();
        iviteCode = StringUtils.isNullOrEmpty(etVisitCode.getText().toString()) ? "" : etVisitCode.getText().toString();
        if (StringUtils.isNullOrEmpty(aholder) || aholder.length() <= 0) {
            ToastUtil.showToastMessage(this, "请输入支付宝姓名");
        } else if (aholder.length() < 2 || aholder.length() > 5) {
            ToastUtil.showToastMessage(this, "支付宝姓名不正确");
        } else if (StringUtils.isNullOrEmpty(account)) {
            ToastUtil.showToastMessage(this, "请输入支付宝账号");
        } else if (account.length() > 30) {
            ToastUtil.showToastMessage(this, "支付宝账号过长");
        } else if (!isChecked) {
            ToastUtil.showToastMessage(this, "请勾选旧机回收用户协议");
        } else {
            result = true;
        }
        return result;
    }


    /**
     * Asks the server to accept iviteCode. A failure or business error shows a toast and stops the
     * submit; a session error sends the user to login.
     */
    private void checkVisitCode() {

        requestMap = new TreeMap<>();
        requestMap.put("invitationcode", iviteCode);
        GumaHttpApi.requestData(this, globalContext, URLs.checkInvitation, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // Continues the submit chain at the same point the no-code path uses.
                showApplePhoneMsgDialog();

            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(Old2NewReceivPayActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(Old2NewReceivPayActivity.this, msg);
            }

            @Override
            public void postBusinessError(String msg) {
                ToastUtil.showToastMessage(Old2NewReceivPayActivity.this, msg);

            }
        });
    }


    /**
     * Shows the account help layout in the shared dialogs field, closed by its confirm button.
     */
    private void showAccountHelpDialog() {
        dialogs = new Dialog(this, R.style.loaddingDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_account_help, null);
        dialogs.setContentView(view);
        TextView tvConfirm = (TextView) view.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialogs.dismiss();
            }
        });

        if (!isFinishing()) {
            dialogs.show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only the coupon-update code is handled: the update is resent once the login
            // succeeded.
            case ReqCode_update_coupon:
                if (resultCode == RESULT_OK) {
                    updateShopCarCoupon();
                }
                break;
        }
    }

    /**
     * A text span that forwards a tap to the listener given at construction. One onClick(View)
     * method serves both ClickableSpan and View.OnClickListener.
     */
    private class ClickSpannable extends ClickableSpan implements View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickSpannable(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View v) {
            onClickListener.onClick(v);
        }
    }

}
