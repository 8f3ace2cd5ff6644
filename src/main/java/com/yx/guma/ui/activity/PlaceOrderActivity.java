/*
 * Confirms a recycle order: it shows the prices passed in by the previous screen, lets the user
 * pick one of three payout methods, and submits the order to the server. A tap on the create
 * button runs a chain of steps in a fixed order: an optional invitation-code check, local
 * validation in checkData, a notice dialog, an optional coupon update, a contact confirmation
 * dialog, and finally createOrder. The steps share the activity's fields (the payout choice, the
 * account details, the code flag) and the inherited requestMap, pressDialogFragment and
 * globalContext, which each request replaces or reuses. Every request reports back through
 * PostResult callbacks that close the progress dialog before they move on.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.global.AppManager;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.usercenter.OrderListNewActivity;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

/**
 * 提交订单界面
 */
public class PlaceOrderActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.btnCreateOrder)
    Button btnCreateOrder;
    @BindView(R.id.txtOriginalPrice)
    TextView txtOriginalPrice;
    @BindView(R.id.txtCouponPrice)
    TextView txtCouponPrice;
    @BindView(R.id.txtIntegral)
    TextView txtIntegral;
    @BindView(R.id.txtTotalPrice)
    TextView txtTotalPrice;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.et_phone_num)
    EditText etPhoneNum;
    @BindView(R.id.viewLine)
    ImageView viewLine;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.total_tv_label)
    TextView totalTvLabel;
    @BindView(R.id.llTopPrice)
    LinearLayout llTopPrice;
    @BindView(R.id.tatal_line)
    View tatalLine;
    @BindView(R.id.intergral_ll)
    LinearLayout intergralLl;
    @BindView(R.id.total_rl)
    RelativeLayout totalRl;
    @BindView(R.id.check_box_rl)
    RelativeLayout checkBoxRl;
    @BindView(R.id.iv_check_box)
    ImageView ivCheckBox;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.iv_wallet)
    ImageView ivWallet;
    @BindView(R.id.iv_wallet_what)
    ImageView ivWalletWhat;
    @BindView(R.id.iv_wallet_check)
    ImageView ivWalletCheck;
    @BindView(R.id.iv_charge_phone_check)
    ImageView ivChargePhoneCheck;
    @BindView(R.id.iv_alipay_check)
    ImageView ivAlipayCheck;
    @BindView(R.id.tv_remark_label)
    TextView tvRemarkLabel;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.cash_money_hint)
    TextView cashMoneyHint;
    @BindView(R.id.tv_visit_label)
    TextView tvVisitLabel;
    @BindView(R.id.et_visit_code)
    EditText etVisitCode;
    @BindView(R.id.tv_help)
    TextView tvHelp;
    @BindView(R.id.et_ali_name)
    EditText etAliName;
    @BindView(R.id.et_account)
    EditText etAccount;
    @BindView(R.id.ali_account_hint_rl)
    RelativeLayout aliAccountHintRl;
    @BindView(R.id.alipay_hint_ll)
    LinearLayout alipayHintLl;
    @BindView(R.id.tv_charge_phone_label)
    TextView tvChargePhoneLabel;
    @BindView(R.id.call_phone_hint_ll)
    LinearLayout callPhoneHintLl;
    @BindView(R.id.tv_account_label)
    TextView tvAccountLabel;

    /**
     * Drop-down menu for the title bar action; it is built in initNavView and built again on tap
     * if it is still null.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * Payout type code sent to the server: "1" selects ALIPAY, "2" the wallet and "3" the phone
     * top-up. The starting "0" stays only until the user picks a method.
     */
    private String accounttype = "0";
    /**
     * Payout channel sent with accounttype. The alipay and top-up taps change it; before any tap
     * it is the wallet channel.
     */
    private String accountchannel = "GUMAWALLET";
    /**
     * Account holder and account number. checkData fills them only for type "1", and createOrder
     * sends them only for that type.
     */
    private String aholder = "";
    private String account = "";
    private String remark;
    private String phoneNum;
    /**
     * Text of the invitation code field, read when the create button is tapped and cleared when
     * the server rejects it.
     */
    private String visitCode;
    private boolean isChecked; // 是否勾选用户协议
    private boolean isWalletChecked; // 是否勾选估吗钱包
    private boolean isChargeChecked; // 是否勾选话费充值方式
    private boolean isAliPayChecked; // 是否勾选支付宝
    /**
     * Set only by a successful checkInvitation reply. createOrder sends the code only while this
     * is true.
     */
    private boolean isVisitCodeTrue;  // 邀请码是否有效

    private String addressid;// 后台生成的地址
    private String recycleids;// 回收单id
    /**
     * Price string in the form "original|coupon|total", which initData splits into three parts.
     */
    private String fullPriceStr;// 回收金额
    private String integral; // 积分
    private String usedCouponid; // 用过的优惠券id
    /**
     * When this is non-empty, updateCouponData binds usedCouponid to this recycle id before the
     * order is created.
     */
    private String usedRecycleid; // 用过的优惠券的回收单id
    /**
     * Delivery method from the previous screen. "post_by_sf" also brings a reservation time in
     * post_time.
     */
    private String post_method;
    private String post_time;

    /**
     * Full help sentence. It equals TEXT_NORMAL + TEXT_KEY2 + TEXT_NORMAL2 + TEXT_KEY, so the
     * index of TEXT_KEY in it lines up with the coloured text in tvHelp.
     */
    private final String TEXT_STRING = "为了确保您能及时收到旧机回收款，请输入正确的支付宝账户信息（必须与注册时填写的一致）。查看帮助";
    private final String TEXT_NORMAL = "为了确保您能及时收到旧机回收款，请输入正确的支付宝账户信息（";
    private final String TEXT_NORMAL2 = "）。";
    private final String TEXT_KEY = "查看帮助";
    private final String TEXT_KEY2 = "必须与注册时填写的一致";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, and the bound views must exist before
        // initView and initData write into them.
        setContentView(R.layout.activity_place_order);
        ButterKnife.bind(this);
        initNavView();
        initView();
        initData();
    }

    /**
     * Copies the extras under the key "bundel" into the fields and fills the price rows. If that
     * bundle is missing, the fields stay null and the price views keep their layout text.
     */
    private void initData() {
        Bundle bundle = getIntent().getBundleExtra("bundel");
        if (bundle != null) {
            integral = bundle.getString("integral");
            addressid = bundle.getString("addressid");// 后台生成的地址
            recycleids = bundle.getString("recycleids");// 回收单id
            remark = bundle.getString("remark");
            fullPriceStr = bundle.getString("fullPriceStr");
            usedCouponid = bundle.getString("usedCouponid");
            usedRecycleid = bundle.getString("usedRecycleid");
            // Needs at least three parts, or indexing args throws. For example, "100|10|90" shows
            // 100 as the original price, 10 as the coupon and 90 as the amount received.
            String[] args = fullPriceStr.split("\\|");
            txtOriginalPrice.setText(args[0]); // 原价
            txtCouponPrice.setText(args[1]); // 折扣券
            txtTotalPrice.setText(args[2]); // 实收

            // integral must parse as a number. A null or non-numeric value throws here, and "0" or
            // less hides the points row.
            if (Double.parseDouble(integral) > 0) { // 积分抵现为0就不显示积分
                intergralLl.setVisibility(View.VISIBLE);
                txtIntegral.setText(integral);
            } else {
                intergralLl.setVisibility(View.GONE);
            }
            post_method = bundle.getString("post_method");
            // Only a home pickup carries a time. For other methods post_time stays null and
            // createOrder leaves reservationTime out.
            if ("post_by_sf".equals(post_method)) { // 预约上门
                post_time = bundle.getString("time");
            }
        }
    }

    /**
     * Styles the title bar in white on black and wires the back arrow to finish. It also adds a
     * menu icon that opens popWindow below the icon.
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
                // The menu is built again here in case it is still null when tapped, and it is
                // shown only when it is not already open.
                if (popWindow == null)
                    initPopupWindow();
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    /**
     * Builds the drop-down menu with the entries listed in the comma-separated string.
     */
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    private void initView() {
        // Colours everything from the first "《" onward in green. The layout text must contain "《":
        // with no match, indexOf returns -1 and substring throws.
        String agreement = tvAgreement.getText().toString();
        int index = agreement.indexOf("《");
        String textNormal = agreement.substring(0, index);
        String textGreen = agreement.substring(index);
        tvAgreement.setText(Html.fromHtml(textNormal + "<font color=\"#19a65a\">" + textGreen + "</font>"));

        String greenHelp = TEXT_KEY; // 绿色
        // Builds the Alipay hint from the pieces: the rule about matching the registered details
        // is orange and the help link is green.
        tvHelp.setText(Html.fromHtml(TEXT_NORMAL + "<font color=\"#ee9c13\">" + TEXT_KEY2 + "</font>" + TEXT_NORMAL2
                + "<font color=\"#19a65a\">" + greenHelp + "</font>"));

        // Marks the TEXT_KEY range of TEXT_STRING with a ClickSpannable that forwards taps to this
        // activity. tvHelp itself gets its click from the @OnClick handler below.
        SpannableStringBuilder ssb = new SpannableStringBuilder(TEXT_STRING);
        int start = TEXT_STRING.indexOf(TEXT_KEY);
        int end = start + TEXT_KEY.length();
        ssb.setSpan(new ClickSpannable(this), start, end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * One handler for every tappable view, chosen by view id.
     */
    @OnClick({R.id.tv_help, R.id.check_box_rl, R.id.tv_agreement, R.id.btnCreateOrder,
            R.id.iv_wallet_check, R.id.iv_wallet_what, R.id.iv_charge_phone_check, R.id.iv_alipay_check})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_help: // 查看帮助
                showAccountHelpDialog();
                break;
            case R.id.check_box_rl:
                // Flips the agreement flag and its box image. checkData refuses to go on while the
                // flag is false.
                if (!isChecked) {
                    ivCheckBox.setImageResource(R.mipmap.box_checked);
                    isChecked = true;
                } else {
                    ivCheckBox.setImageResource(R.mipmap.box_normal);
                    isChecked = false;
                }
                break;
            case R.id.tv_agreement: // 《旧机回收用户协议》
                UIHelper.openForWebview(this, URLs.USER_AGREEMENT,
                        "旧机回收用户协议");
                break;

            case R.id.btnCreateOrder:
                // With a code entered, validation waits until the server reply in checkVisitCode.
                // Without one, validation runs at once.
                visitCode = etVisitCode.getText().toString();
                if (!StringUtils.isNullOrEmpty(visitCode)) {
                    checkVisitCode();
                } else {
                    if (checkData())
                        showAppleMsgDialog();
                }
                break;

            case R.id.iv_wallet_check: // 估吗钱包
                // Each payout option first clears the other two flags, sets its own type and
                // channel, resets all three check images and hides all hint areas. Then it toggles
                // its own flag. A second tap unchecks it but leaves accounttype set, so checkData
                // still stops at the "choose a method" message because all three flags are false.
                isAliPayChecked = false;
                isChargeChecked = false;
                accounttype = "2";
                accountchannel = "GUMAWALLET";
                ivChargePhoneCheck.setImageResource(R.mipmap.order_uncheck);
                ivAlipayCheck.setImageResource(R.mipmap.order_uncheck);
                ivWalletCheck.setImageResource(R.mipmap.order_uncheck);
                aliAccountHintRl.setVisibility(View.GONE);
                alipayHintLl.setVisibility(View.GONE);
                callPhoneHintLl.setVisibility(View.GONE);
                etPhoneNum.setVisibility(View.GONE);
                if (!isWalletChecked) {
                    ivWalletCheck.setImageResource(R.mipmap.order_checked);
                    isWalletChecked = true;
                } else {
                    ivWalletCheck.setImageResource(R.mipmap.order_uncheck);
                    isWalletChecked = false;
                }
                break;
            case R.id.iv_wallet_what: // 什么是估吗钱包？
                String url;
                // Picks the wallet help page for the test or the live server by looking at the
                // configured base URL.
                if (URLs.baseURL.contains("app.test.example")) { //测试服务器
                    url = "http://wap.test.example/Recycle/Home/GmWallet?fromtype=app";
                } else {  // 正式服务器
                    url = "https://m.shop.example/Recycle/Home/GmWallet?fromtype=app";
                }
                UIHelper.openForWebview(this, url, "估吗钱包");
                break;
            case R.id.iv_charge_phone_check: // 话费充值
                isWalletChecked = false;
                isAliPayChecked = false;
                accounttype = "3";
                accountchannel = "UnicomCalls";
                ivChargePhoneCheck.setImageResource(R.mipmap.order_uncheck);
                ivWalletCheck.setImageResource(R.mipmap.order_uncheck);
                ivAlipayCheck.setImageResource(R.mipmap.order_uncheck);
                aliAccountHintRl.setVisibility(View.GONE);
                alipayHintLl.setVisibility(View.GONE);
                callPhoneHintLl.setVisibility(View.GONE);
                etPhoneNum.setVisibility(View.GONE);
                // When top-up is checked, the phone hint and the phone field are shown; when it is
                // unchecked, they are hidden again.
                if (!isChargeChecked) {
                    ivChargePhoneCheck.setImageResource(R.mipmap.order_checked);
                    isChargeChecked = true;
                    callPhoneHintLl.setVisibility(View.VISIBLE);
                    etPhoneNum.setVisibility(View.VISIBLE);
                } else {
                    ivChargePhoneCheck.setImageResource(R.mipmap.order_uncheck);
                    isChargeChecked = false;
                    callPhoneHintLl.setVisibility(View.GONE);
                    etPhoneNum.setVisibility(View.GONE);
                }

                break;
            case R.id.iv_alipay_check: // 支付宝
                isWalletChecked = false;
                isChargeChecked = false;
                accounttype = "1";
                ivWalletCheck.setImageResource(R.mipmap.order_uncheck);
                ivChargePhoneCheck.setImageResource(R.mipmap.order_uncheck);
                aliAccountHintRl.setVisibility(View.GONE);
                alipayHintLl.setVisibility(View.GONE);
                callPhoneHintLl.setVisibility(View.GONE);
                etPhoneNum.setVisibility(View.GONE);
                accountchannel = "ALIPAY";
                // When Alipay is checked, both Alipay hint areas are shown; unchecking it hides
                // them again.
                if (!isAliPayChecked) {
                    ivAlipayCheck.setImageResource(R.mipmap.order_checked);
                    isAliPayChecked = true;
                    aliAccountHintRl.setVisibility(View.VISIBLE);
                    alipayHintLl.setVisibility(View.VISIBLE);
                } else {
                    ivAlipayCheck.setImageResource(R.mipmap.order_uncheck);
                    isAliPayChecked = false;
                    aliAccountHintRl.setVisibility(View.GONE);
                    alipayHintLl.setVisibility(View.GONE);
                }
                break;
        }
    }

    // 校验数据
    private boolean checkData() {
        // Returns true only when a branch below gets through every check. Each failure shows one
        // toast and stops at the first problem, in this order: payout method, agreement, then the
        // fields of the chosen type.
        boolean isValid = false;

        if (!isWalletChecked && !isChargeChecked && !isAliPayChecked) {
            ToastUtil.showToastMessage(this, "请选择您的回收方式");
        } else if (!isChecked) {
            ToastUtil.showToastMessage(this, "请勾选旧机回收用户协议");
        } else {
            // Alipay needs a holder name of 2 to 5 characters and a non-empty account of at most
            // 30 characters. For example, a 1-character name fails with "name not correct", and a
            // 31-character account fails as too long.
            if ("1".equals(accounttype)) {
                // The values are stored in the fields here so that createOrder can send them later
                // without reading the views again.
                aholder = etAliName.getText().toString();
                account = etAccount.getText().toString();

                if (StringUtils.isNullOrEmpty(aholder) || aholder.length() <= 0) {
                    ToastUtil.showToastMessage(this, "请输入支付宝姓名");
                } else if (aholder.length() < 2 || aholder.length() > 5) {
                    ToastUtil.showToastMessage(this, "支付宝姓名不正确");
                } else if (StringUtils.isNullOrEmpty(account)) {
                    ToastUtil.showToastMessage(this, "请输入支付宝账号");
                } else if (account.length() > 30) {
                    ToastUtil.showToastMessage(this, "支付宝账号过长");
                } else {
                    isValid = true;
                }
            } else if ("3".equals(accounttype)) {
                phoneNum = etPhoneNum.getText().toString();
                if (StringUtils.isNullOrEmpty(phoneNum)) {
                    ToastUtil.showToastMessage(this, "请输入您要充值的手机号码");
                } else if (phoneNum.length() < 11 || phoneNum.length() > 11) {
                    ToastUtil.showToastMessage(this, "请输入您要充值的手机号码");
                } else {
                    isValid = true;
                }
            } else {
                // Type "2" (wallet) needs no extra input.
                isValid = true;
            }
        }

        return isValid;
    }

    // 创建订单
    private void createOrder() {

        // Sends nothing, and shows nothing, unless both recycleids and addressid are non-empty.
        requestMap = new TreeMap<>();
        if (!StringUtils.isNullOrEmpty(recycleids) && !StringUtils.isNullOrEmpty(addressid)) {
            requestMap.put("recycleids", recycleids);
            requestMap.put("addressid", addressid);
            requestMap.put("accounttype", accounttype);
            requestMap.put("accountchannel", accountchannel);

            if ("1".equals(accounttype)) { // 支付宝
                requestMap.put("aholder", aholder);
                requestMap.put("account", account);
            } else if ("2".equals(accounttype)) { // 估吗钱包
                requestMap.put("aholder", "");
                requestMap.put("account", "");
            } else { // 话费充值用户的默认姓名是估吗
                requestMap.put("aholder", "估吗");
                requestMap.put("account", phoneNum);
            }

            if ("post_by_sf".equals(post_method)) {
                requestMap.put("reservationTime", post_time);
            }
            // An empty remark is sent as "", so the key is always present.
            remark = StringUtils.isNullOrEmpty(etRemark.getText().toString()) ? "" : etRemark.getText().toString();
            requestMap.put("remark", remark);
            if (isVisitCodeTrue && !StringUtils.isNullOrEmpty(visitCode)) {
                requestMap.put("invitationcode", visitCode);
            }

            // The progress dialog is shown here, and every callback below closes it.
            pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);

            GumaHttpApi.requestData(this, globalContext, URLs.createOrder, requestMap, null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                    // After success, the stored phone-check state and the iPhone flag are reset.
                    // The success screen gets post_method, and this activity finishes so the user
                    // cannot go back and submit again.
                    globalContext.initPhoneCheckResult();
                    AppContext.isContainIPhone = false;

                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    Bundle bundle = new Bundle();
                    bundle.putString("post_method", post_method);
                    UIHelper.go2Activity(PlaceOrderActivity.this, bundle, OrderCommitSuccessActivity.class);
                    finish();
                }

                @Override
                public void postSessionError() {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    // A session error sends the user to login with Constants.GO_LOGIN_CODE as the
                    // request code.
                    UIHelper.goLoginActivity(PlaceOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
                }

                @Override
                public void postError(String msg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    showCommonMsgDialog(msg);
                }

                @Override
                public void postBusinessError(String msg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    // Business errors open a dialog that leaves this screen, either to home or to
                    // the order list.
                    showBusDialog(msg);
                }
            });
        }
    }

    //  校验 邀请码  是否有效
    private void checkVisitCode() {
        // No progress dialog is shown for this check. Only postSuccess goes on to checkData, so an
        // entered code must be accepted before the order can go ahead.
        requestMap = new TreeMap<>();
        requestMap.put("invitationcode", visitCode);
        GumaHttpApi.requestData(this, globalContext, URLs.checkInvitation, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                isVisitCodeTrue = true;
                if (checkData())
                    showAppleMsgDialog();
            }

            @Override
            public void postError(String msg) {
                isVisitCodeTrue = false;
                // A rejected code is cleared from both the field and the view. The next tap on the
                // create button therefore skips the check and orders without a code.
                visitCode = "";
                etVisitCode.setText("");
                ToastUtil.showToastMessage(PlaceOrderActivity.this, msg);
            }

            @Override
            public void postSessionError() {
                // A session error leaves isVisitCodeTrue and the entered code as they were.
                UIHelper.goLoginActivity(PlaceOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postBusinessError(String msg) {
                isVisitCodeTrue = false;
                visitCode = "";
                etVisitCode.setText("");
                ToastUtil.showToastMessage(PlaceOrderActivity.this, msg);
            }
        });
    }

    /**
     * Notice shown after validation passes. Its only button goes on to updateCouponData, and
     * touching outside does not close it.
     */
    private void showAppleMsgDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(PlaceOrderActivity.this).create();
        dlg.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            // The custom layout is put into the window after show(), because showing the
            // AlertDialog installs its own content first. If the activity is finishing, the dialog
            // is never shown.
            dlg.show();
        }
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_msg_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_content);
        content.setText(getResources().getString(R.string.alert_about_pphone));
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setText("我知道了");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                updateCouponData();
                dlg.dismiss();
            }
        });
    }

    /**
     * Final confirmation dialog. The iCloud warning is added only while AppContext.isContainIPhone
     * is true, and the three info rows of the layout are hidden. Its OK button goes on to
     * updateCouponData, just like showAppleMsgDialog.
     */
    public void showCommitOrderDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(PlaceOrderActivity.this).create();
        dlg.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            dlg.show();
        }
        Window window = dlg.getWindow();
        window.setContentView(R.layout.order_commit_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_content);
        if (AppContext.isContainIPhone) {
            content.setText("请确认您的苹果手机已解除iCloud锁。若未解除，可能会导致交易失败！您确定要提交订单吗？");
        } else {
            content.setText("您确定要提交订单吗？");
        }

        TextView txtPhoneInfo = (TextView) window.findViewById(R.id.txtPhoneInfo);
        TextView txtAppVersion = (TextView) window.findViewById(R.id.txtAppVersion);
        TextView txtPhoneInfoOt = (TextView) window.findViewById(R.id.txtPhoneInfoOt);

        txtPhoneInfoOt.setVisibility(View.GONE);
        txtPhoneInfo.setVisibility(View.GONE);
        txtAppVersion.setVisibility(View.GONE);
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
                updateCouponData();

                dlg.cancel();
            }
        });
    }

    // 显示 创建订单对话框
    private void showCreatOrderDialog() {
        // Shows the contact number read from the "sp_user" store under "login_acount". Confirm
        // calls createOrder; the close icon also dismisses any progress dialog still open.
        final Dialog dialogs = new Dialog(this, R.style.loaddingDialogStyle);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_confirm_old2new, null);
        dialogs.setContentView(view);

        TextView phone = (TextView) view.findViewById(R.id.tv_phone);
        SpUtils spUtils = new SpUtils(globalContext, "sp_user", Context.MODE_PRIVATE);
        String accountStr = spUtils.getMessString("login_acount");
        phone.setText("您的联系方式为：" + accountStr);

        TextView confirm = (TextView) view.findViewById(R.id.tv_dialog_confirm);
        ImageView cancel = (ImageView) view.findViewById(R.id.iv_cancel);

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createOrder();
                // createOrder only starts the request, so the dialog can close at once; the
                // outcome arrives in the callbacks.
                dialogs.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }
        });
        if (!isFinishing()) {
            dialogs.show();
        }
    }

    // 显示  提交账户信息帮助对话框
    private void showAccountHelpDialog() {
        // Help dialog for the account fields, closed by its confirm text.
        final Dialog dialogs = new Dialog(this, R.style.loaddingDialogStyle);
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

    /**
     * Attaches the chosen coupon to its recycle id on the server before the contact dialog opens.
     * With no usedRecycleid, it goes straight to the dialog.
     */
    private void updateCouponData() {
        if (!StringUtils.isNullOrEmpty(usedRecycleid)) { // 你有回收券
            pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);

            requestMap = new TreeMap<>();
            requestMap.put("recycleid", usedRecycleid);
            // usedCouponid is sent as it came from the bundle, even when it is null.
            requestMap.put("couponid", usedCouponid);

            GumaHttpApi.requestData(this, globalContext, URLs.UPDATE_RECYCLECAR_COUPON, requestMap, null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    showCreatOrderDialog();
                }

                @Override
                public void postSessionError() {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    UIHelper.goLoginActivity(PlaceOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
                }

                @Override
                public void postError(String msg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    // Plain errors show a toast and leave the user on this screen, so they can try
                    // again.
                    ToastUtil.showToastMessage(PlaceOrderActivity.this, msg);
                }

                @Override
                public void postBusinessError(String msg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    showCommonMsgDialog(msg);
                }
            });
        } else {  // 你没有回收券　直接生成订单
            showCreatOrderDialog();
        }
    }

    /**
     * Error dialog with two ways out, and both finish this activity. "Back home" opens the old or
     * the new main screen depending on AppManager.isNewVersion; "my orders" opens the order list.
     */
    private void showBusDialog(String msg) {
        final AlertDialog dlg = new AlertDialog.Builder(PlaceOrderActivity.this).create();
        if (!isFinishing()) {
            dlg.show();
        }
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_sure_cancle_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_set);
        content.setText(msg);
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setText("回首页");
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.isNewVersion) {
                    UIHelper.goMainActivity(PlaceOrderActivity.this);
                } else {
                    UIHelper.go2Activity(PlaceOrderActivity.this, null, NewMainActivity.class);
                }
                finish();
                dlg.dismiss();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setText("我的订单");
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIHelper.go2Activity(PlaceOrderActivity.this, null, OrderListNewActivity.class);
                finish();
                dlg.dismiss();
            }
        });
    }

    /**
     * Span that hands its clicks to the listener passed to the constructor. That listener must not
     * be null, because onClick calls it without a check.
     */
    private class ClickSpannable extends ClickableSpan implements
            View.OnClickListener {
        private View.OnClickListener onClickListener;

        public ClickSpannable(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
        }

        @Override
        public void onClick(View widget) {
            onClickListener.onClick(widget);
        }
    }

}
