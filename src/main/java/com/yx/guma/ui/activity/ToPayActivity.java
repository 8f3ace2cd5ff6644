/*
 * Shows the amounts of an order handed in by the previous screen and pays it through the Alipay
 * SDK. Clicking the pay button asks the server for order parameters keyed by the order's fundid.
 * It then runs the SDK payment on a worker thread and hands the SDK's result string back to
 * mHandler on the main thread, which reports it to the server and branches on the status. Leaving
 * by the back key or the title-bar arrow always goes through a confirmation dialog; choosing to
 * cancel posts a cancel request and then reopens the confirm-order screen for the same product.
 * Each request method replaces the inherited requestMap with a fresh map before filling it.
 * Session errors open login with a request code that onActivityResult uses to repeat the
 * interrupted call.
 */
package com.yx.guma.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.alipay.PayResult;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.NewOrder;
import com.yx.guma.bean.OrderResult;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.TreeMap;

/**
 * 去支付页面
 */

public class ToPayActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.icon_iv)
    ImageView iconIv;
    @BindView(R.id.total_rl)
    RelativeLayout totalRl;
    @BindView(R.id.tatal_line)
    View tatalLine;
    @BindView(R.id.total_tv_label)
    TextView totalTvLabel;
    @BindView(R.id.txtOriginalPrice)
    TextView txtOriginalPrice;
    @BindView(R.id.coupon_tv)
    TextView couponTv;
    @BindView(R.id.txtCouponPrice)
    TextView txtCouponPrice;
    @BindView(R.id.cash_money_hint)
    TextView cashMoneyHint;
    @BindView(R.id.txtTotalPrice)
    TextView txtTotalPrice;
    @BindView(R.id.llTopPrice)
    LinearLayout llTopPrice;
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.iv_check)
    ImageView ivCheck;
    @BindView(R.id.icon_pay_iv)
    ImageView iconPayIv;
    @BindView(R.id.btnCreateOrder)
    Button btnCreateOrder;
    private String productid;
    private String attrId;
    /**
     * The what value used by the pay thread; the handler ignores any other value.
     */
    private static final int SDK_PAY_FLAG = 1;
    /**
     * Order handed in by the previous screen: its orderid drives the cancel and status requests
     * and its fundid the pay request. When it is null, the pay button and cancelOrder do nothing.
     */
    OrderResult result;
    /**
     * Request codes for the login screen that tell onActivityResult whether to retry cancelOrder
     * or getStatus. They are constant case labels there, so they must stay distinct from
     * Constants.GO_LOGIN_CODE.
     */
    private final int cancle_code=2;
    private final int status_code=3;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // Undoes the disabling done in toPay, whatever the outcome.
                    btnCreateOrder.setClickable(true);
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    PayResult payResult = new PayResult((String) msg.obj);
                    // 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
                    String resultInfo = payResult.getResult();
                    if (!StringUtils.isNullOrEmpty(resultInfo)) {
                        // The server's reply is ignored, and the status handling below goes on
                        // without waiting for it.
                        alipayNotify(resultInfo);//支付宝回调通知
                    }
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        Toast.makeText(ToPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        UIHelper.go2Activity(ToPayActivity.this, null, PayResultActivity.class);
                        finish();
                    } else {
                        // "8000"代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(ToPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            showCommonMsgDialog("支付失败");
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_pay);
        ButterKnife.bind(this);
        initNavView();
        initData();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The title-bar arrow only asks for confirmation; it never closes the page
                // directly.
                cancelDialog();
            }
        });
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("支付");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

    }

    /**
     * 取消订单接口
     */
    private void cancelOrder() {
        // Without an order there is nothing to cancel, and the dialog just closes.
        if (result != null) {
            requestMap = new TreeMap<>();
            requestMap.put("orderid", result.orderid);
            requestMap.put("cancelmemo", "未支付取消");
            // A null type reference means the response body is not parsed into a bean.
            GumaHttpApi.requestData(this, globalContext, URLs.CANCEL_NEW_ORDER, requestMap, null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                    // Every success outcome, as well as a business error, ends on the
                    // confirm-order page; only a network error keeps the user here, with a toast.
                    if(object!=null){
                        String objectStr=object.toString();
                        if(StringUtils.isNullOrEmpty(objectStr)){
                            go2ConfirmOrderPage();
                        }else{
                            go2ConfirmOrderPage();
                        }
                    }else{
                        go2ConfirmOrderPage();
                    }

                }

                @Override
                public void postSessionError() {
                    // After login, onActivityResult sees cancle_code and repeats the cancel,
                    // whatever the login result.
                    UIHelper.goLoginActivity(ToPayActivity.this, null, null, cancle_code);
                }

                @Override
                public void postError(String msg) {
                    ToastUtil.showToastMessage(ToPayActivity.this, msg);
                }

                @Override
                public void postBusinessError(String msg) {
                    go2ConfirmOrderPage();
                }
            });
        }
    }

    /**
     * 确认是否取消订单
     */
    private void cancelDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Outside touches do not close it, so the user must pick cancel or continue paying.
        dlg.setCanceledOnTouchOutside(false);
        // Skipped when the activity is finishing, so no window is attached to a page that is going
        // away.
        if (!isFinishing()) {
            dlg.show();
            Window window = dlg.getWindow();
            // Set after show() so that this layout replaces the dialog's default content; the two
            // buttons below are looked up in it.
            window.setContentView(R.layout.dialog_cancel_order);
            TextView tvCancel = (TextView) window.findViewById(R.id.tv_cancel);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The request is asynchronous, so the dialog closes before the cancel result
                    // arrives.
                    cancelOrder();
                    if (dlg != null && dlg.isShowing()) {
                        dlg.dismiss();
                    }
                }
            });
            TextView tvPay = (TextView) window.findViewById(R.id.tv_pay);
            tvPay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Keeps the order and stays on the pay page.
                    dlg.dismiss();
                }
            });
        }
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Expects a bundle under the key "bundel" that holds productid, attrId and a
            // serialized OrderResult under "result".
            Bundle bundle = intent.getBundleExtra("bundel");
            productid=bundle.getString("productid");
            attrId=bundle.getString("attrId");
            result = (OrderResult) bundle.getSerializable("result");
            if (result != null) {
                // Amounts are shown as received, not computed: price 100, couponprice 10 and
                // payamount 90 show as ¥100, -¥10 and ¥90.
                txtOriginalPrice.setText("¥"+result.price);
                txtCouponPrice.setText("-¥" + result.couponprice);
                txtTotalPrice.setText("¥" + result.payamount);
            }
        }

    }

    /**
     * Reached only from onActivityResult with status_code; it reads result.orderid, so it relies
     * on result being set.
     */
    private void getStatus() {
        requestMap = new TreeMap<>();
        requestMap.put("orderid", result.orderid);
        TypeReference<ResponseData2<NewOrder>> typeReference = new TypeReference<ResponseData2<NewOrder>>() {};
        GumaHttpApi.requestData(this, globalContext, URLs.GET_NEW_ORDER_DETAIL, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                NewOrder myOrder = (NewOrder) object;
                if(myOrder!=null){
                    // Status "202" closes the page; any other status asks again whether to cancel.
                    // A business error leaves everything as it is.
                    if (myOrder.status.equals("202")) {
                        finish();
                    }else{
                        cancelDialog();
                    }
                }

            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(ToPayActivity.this, null, null, status_code);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(ToPayActivity.this, msg);
            }

            @Override
            public void postBusinessError(String msg) {

            }
        });
    }

    /**
     * 取消订单到确认页面
     */
    private void go2ConfirmOrderPage(){
        // Carries the flag "payBack" and the ids read in initData to ConfirmOrderActivity, then
        // closes this page.
        Bundle bundle=new Bundle();
        bundle.putString("flag","payBack");
        bundle.putString("productid",productid);
        bundle.putString("attrId",attrId);
        UIHelper.go2Activity(this,bundle,ConfirmOrderActivity.class);
        finish();
    }

    @OnClick(R.id.btnCreateOrder)
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnCreateOrder:
                // Without an order from the previous screen, the click is ignored.
                if (result != null) {
                    toPay();
                }
                break;
        }

    }

    private void toPay() {
        // Stays disabled until a callback or the handler re-enables it, so a second tap cannot
        // start another request while one is pending.
        btnCreateOrder.setClickable(false);
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        requestMap = new TreeMap<>();
        requestMap.put("fundid", result.fundid);
        // The server replies with a string map whose "param" entry is the URL-encoded order info
        // for the SDK.
        TypeReference<ResponseData2<HashMap<String, String>>> typeReference = new TypeReference<ResponseData2<HashMap<String, String>>>() {};
        GumaHttpApi.requestData(this, globalContext, URLs.ali_pay, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                if (object != null) {
                    HashMap map = (HashMap) object;
                    try {
                        // Decoded as UTF-8 back into the plain order string passed to PayTask.
                        final String orderInfo = URLDecoder.decode((String) map.get("param"), "utf-8");
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // PayTask.pay blocks while the Alipay flow runs, so it executes on
                                // its own thread and the result travels back through mHandler.
                                PayTask alipay = new PayTask(ToPayActivity.this);
                                // This local holds the SDK's result string and shadows the
                                // OrderResult field of the same name.
                                String result = alipay.pay(orderInfo, true);
                                Message msg = new Message();
                                msg.what = SDK_PAY_FLAG;
                                msg.obj = result;
                                mHandler.sendMessage(msg);
                            }
                        };
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                } else {
                    // A success with no body counts as a failed payment, and the button is
                    // restored.
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    btnCreateOrder.setClickable(true);
                    showCommonMsgDialog("支付失败");
                }
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                btnCreateOrder.setClickable(true);
                // When login returns RESULT_OK, onActivityResult calls toPay again.
                UIHelper.goLoginActivity(ToPayActivity.this,null,null,Constants.GO_LOGIN_CODE );
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ToastUtil.showToastMessage(ToPayActivity.this, msg);
                btnCreateOrder.setClickable(true);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                btnCreateOrder.setClickable(true);
                showCommonMsgDialog(msg);
            }

        });
    }


    private void alipayNotify(String param) {
        requestMap = new TreeMap<>();
        try {
            // The SDK result string is sent as Base64 of its UTF-8 bytes.
            requestMap.put("param", Base64.encodeToString(param.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        GumaHttpApi.requestData(this, globalContext, URLs.APLIPAY_RETURN_NOTIFY, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {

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

    @Override
    public void onBackPressed() {
        // super is not called, so the back key never closes the page on its own; the user decides
        // in the dialog.
        cancelDialog();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case Constants.GO_LOGIN_CODE:
                // Payment is retried only after a successful login, while the cancel and status
                // retries run whatever the login outcome.
                if(resultCode == RESULT_OK){
                    toPay();
                }
                break;
            case cancle_code:
                cancelOrder();
                break;
            case status_code:
                getStatus();
                break;
        }
    }
}
