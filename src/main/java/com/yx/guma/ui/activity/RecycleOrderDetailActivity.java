/*
 * Shows one recycle order's details: the order id arrives as the "orderid" Intent extra, is posted
 * to the order-detail endpoint, and the returned OrderItem is kept in myOrder and painted onto the
 * bound views. The scroll view is made visible only once an order has loaded, and each load first
 * shows the shared progress dialog, which every response callback dismisses. Which buttons, arrows
 * and optional sections appear depends on the order's state code and on which fields are filled
 * in. Tapping the status row opens the processing screen, the service button opens the dialer, and
 * the cancel button hands off to a separate cancel screen; returning from that screen or from
 * login with the expected result code reloads the order.
 */
package com.yx.guma.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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
import com.yx.guma.bean.OrderItem;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

/**
 * 回收机 订单详情
 */
public class RecycleOrderDetailActivity extends BaseV4FragmentActivity{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.status_rl)
    RelativeLayout statusRl;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.iv_note)
    TextView ivNote;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.order_model)
    TextView orderModel;
    @BindView(R.id.tv_phone_color)
    TextView tvPhoneColor;
    @BindView(R.id.tv_phone_memory)
    TextView tvPhoneMemory;
    @BindView(R.id.tv_phone_memory_label)
    TextView tvPhoneMemoryLabel;
    @BindView(R.id.order_price_tv)
    TextView orderPriceTv;
    @BindView(R.id.order_price_label)
    TextView orderPriceLabel;
    @BindView(R.id.tv_sale_name)
    TextView tvSaleName;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_money_label)
    TextView tvTotalMoneyLabel;
    @BindView(R.id.order_tv_tag)
    TextView orderTvTag;
    @BindView(R.id.order_tv_label)
    TextView orderTvLabel;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.tv_creattime_label)
    TextView tvCreattimeLabel;
    @BindView(R.id.tv_color_label)
    TextView tvColorLabel;
    @BindView(R.id.tv_sale_label)
    TextView tvSaleLabel;
    @BindView(R.id.tv_change_price)
    TextView tvChangePrice;
    @BindView(R.id.change_price_ll)
    LinearLayout changePriceLl;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.btn_contact_service)
    Button btnContactService;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.btnReturnGoods)
    Button btnReturnGoods;
    @BindView(R.id.btnReceiveGoods)
    Button btnReceiveGoods;
    @BindView(R.id.txtCancelRemark)
    TextView txtCancelRemark;
    @BindView(R.id.llCancelRemark)
    LinearLayout llCancelRemark;
    @BindView(R.id.llUsedIntegral)
    LinearLayout llUsedIntegral;
    @BindView(R.id.txtRemark)
    TextView txtRemark;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;
    @BindView(R.id.btnRefundMoney)
    Button btnRefundMoney;
    @BindView(R.id.llPromotion)
    LinearLayout llPromotion;
    @BindView(R.id.payment_ll)
    LinearLayout paymentLl;
    @BindView(R.id.txtPayway)
    TextView txtPayway;
    /**
     * Taken from the launching Intent on every load, so it can be null if the extra was never put.
     */
    private String orderId;
    /**
     * Stays null until the first successful detail response; the click handler and setDetailView
     * read its fields.
     */
    private OrderItem myOrder;
    /**
     * Title-bar menu popup, built on the first menu tap and then reused.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    private PopupWindow mPopWindow;
    private EditText et;
    private CheckBox threeCb;
    private CheckBox twoCb;
    private CheckBox oneCb;
    private CheckBox otherCb;
    private StringBuffer cancelSb = new StringBuffer();
    /**
     * Request code for the cancel screen, matched again in onActivityResult.
     */
    private static final int CODE_cancel_order = 5;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recycle_order_detail);
        ButterKnife.bind(this);
        // A progress dialog is shown here and again at the start of getData; the returned fragment
        // is stored back into the same field each time so later dismiss calls act on it.
        pressDialogFragment = DialogUtil.showProgressDialog(this,
                pressDialogFragment, null);
        initNavView();
        getData();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("订单详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The popup is created lazily on the first tap, and it is only shown when not already on
        // screen, so repeated taps do not open a second copy under the menu icon.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view,0,0);
                }
            }
        };
        titleBar.addAction(imageAction);
    }

    private void showView() {
        scrollview.setVisibility(View.VISIBLE);
    }

    private void initPopupWindow() {
        // The comma-separated string is handed unchanged to UIHelper to choose the popup's
        // entries.
        popWindow = UIHelper.initPopupWindow(RecycleOrderDetailActivity.this, "home,userCenter,recycleCar");
    }

    private void getData() {
        pressDialogFragment = DialogUtil.showProgressDialog(this,
                pressDialogFragment, null);
        // Reset before each load; if the Intent lacks the extra, getStringExtra returns null and
        // that null is what gets sent.
        orderId = "";
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderid");
        }
        // A fresh TreeMap replaces the shared request map for each call, so keys from an earlier
        // request such as "memo" are not carried over.
        requestMap = new TreeMap<>();
        requestMap.put("orderid", orderId);
        // The anonymous subclass keeps the full generic type ResponseData2<OrderItem> at runtime
        // so Jackson can deserialize the nested order.
        TypeReference<ResponseData2<OrderItem>> typeReference = new TypeReference<ResponseData2<OrderItem>>() {
        };

        GumaHttpApi.requestData(this, globalContext, URLs.GET_RECYCLE_ORDER_DETAIL, requestMap, typeReference, new PostResult() {
            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Login is started with GO_LOGIN_CODE; onActivityResult reloads the order when
                // that login returns RESULT_OK.
                UIHelper.goLoginActivity(RecycleOrderDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // A null result leaves every view as it was, including the scroll view's
                // visibility.
                myOrder = (OrderItem) object;
                if (null != myOrder) {
                    setDetailView();
                }
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Both network and business failures show the message in the same dialog; the
                // screen keeps whatever it showed before.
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
     * Fills the views from myOrder; called only after a non-null order arrives, and it requires
     * state and changprice to be non-null because equals is called on them.
     */
    private void setDetailView() {
        showView();
        tvState.setText(myOrder.statestr);
        String state = myOrder.state;
        // The cancel button is reset to GONE first so that a reload after cancelling hides it
        // again; only state "1" turns it back on.
        btnCancelOrder.setVisibility(View.GONE);
        if (state.equals("1")) {
            btnCancelOrder.setVisibility(View.VISIBLE);
        } else if (state.equals("2")) {

        } else if (state.equals("3") || state.equals("4") || state.equals("5")) {

        }
        // The arrow is hidden for states "2", "5" and "6", the same states in which the click
        // handler ignores taps on the status row.
        if (state.equals("2") || state.equals("5") || state.equals("6")) {
            ivRight.setVisibility(View.INVISIBLE);
        }
        orderAddress.setText(myOrder.address);
        tvName.setText(myOrder.contactname);
        tvPhone.setText(myOrder.contactphone);
        orderNumber.setText(myOrder.orderid);
        orderModel.setText(myOrder.modelname);
        orderPriceTv.setText("¥" + StringUtils.fomatMoneyDecimal(myOrder.checkprice));
        tvSaleName.setText(myOrder.couponname);
        tvSaleNum.setText("+¥" + StringUtils.fomatMoneyDecimal(myOrder.couponprice));
        tvTotalMoney.setText("¥" + StringUtils.fomatMoneyDecimal(myOrder.price));
        tvCreattime.setText(myOrder.createtime);
        // The payment row is shown and filled only when settleinfo has text, and hidden otherwise,
        // so a reload can remove it.
        if (!StringUtils.isNullOrEmpty(myOrder.settleinfo)) {
            paymentLl.setVisibility(View.VISIBLE);
            txtPayway.setText(myOrder.settleinfo);
        } else {
            paymentLl.setVisibility(View.GONE);
        }
        // The cancel remark row is only ever made visible here, never hidden, so once shown it
        // stays for later reloads.
        if (!StringUtils.isNullOrEmpty(myOrder.cancelmemo)) {
            llCancelRemark.setVisibility(View.VISIBLE);
            txtCancelRemark.setText(myOrder.cancelmemo);
        }
        // A changprice of exactly "0" hides the changed-price row; any other text, for example
        // "120", strikes through the total, recolours it and shows "¥120" in its own row without
        // money formatting.
        if (myOrder.changprice.equals("0")) {
            changePriceLl.setVisibility(View.GONE);
        } else {
            tvTotalMoney.setTextColor(getResources().getColor(R.color.md_top_bar_bg));
            // The strike-through bit is ORed into the existing paint flags so other text flags are
            // kept; it is never cleared, so it persists across reloads.
            tvTotalMoney.getPaint().setFlags(tvTotalMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            changePriceLl.setVisibility(View.VISIBLE);
            tvChangePrice.setText("¥" + myOrder.changprice);
        }
        // An empty couponprice leaves the promotion row as it was; otherwise the row shows only
        // for a positive amount, so "0" hides it and "5.5" shows it, while text that is not a
        // number makes parseDouble throw.
        if (!StringUtils.isNullOrEmpty(myOrder.couponprice)) {
            if(Double.parseDouble(myOrder.couponprice)>0){
                llPromotion.setVisibility(View.VISIBLE);
            }else {
                llPromotion.setVisibility(View.GONE);
            }
        }
        // The remark row follows the same rule as the payment row: shown with the text when
        // present, hidden when empty.
        if (!StringUtils.isNullOrEmpty(myOrder.remark)) {
            llRemark.setVisibility(View.VISIBLE);
            txtRemark.setText(myOrder.remark);
        }else {
            llRemark.setVisibility(View.GONE);
        }
        // The model image string is parsed as a Uri and loaded directly into the phone image view.
        ivPhone.setImageURI(Uri.parse(myOrder.modelimg));
    }

    /**
     * One handler for the three bound click targets, dispatched on the view id.
     */
    @OnClick({R.id.status_rl, R.id.btn_contact_service, R.id.btn_cancel_order})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.status_rl:
                // States "2", "5" and "6" have no processing screen to open, so the tap is
                // ignored; any other state opens it with the current order id.
                if (myOrder.state.equals("2")||myOrder.state.equals("5")||myOrder.state.equals("6")){
                    return;
                }else{
                    Bundle bundle = new Bundle();
                    bundle.putString("orderid", orderId);
                    UIHelper.go2Activity(RecycleOrderDetailActivity.this, bundle, OldProductProcessActivity.class);
                }
                break;
            case R.id.btn_contact_service:
                // ACTION_DIAL only opens the dialer with the number filled in and lets the user
                // place the call, so no call permission is needed.
                Intent callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+ Constants.contact_number));
                startActivity(callIntent);
                break;
            case R.id.btn_cancel_order:
                // The cancel button goes straight to the cancel screen without a confirmation
                // dialog.
                cancelOrder();
                break;
        }
    }
    private void showCancelOrderDialog(){
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!this.isFinishing()) {
            dlg.show();
        }
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_sure_cancle_dialog);// 设置内容
        TextView tvSet = (TextView) window.findViewById(R.id.tv_set);
        // 对需要弹窗中要动态设置的放在此设置
        tvSet.setText("您确定取消订单吗？");
        // 取消按钮
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        // 确认按钮
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                cancelOrder();
                dlg.dismiss();
            }
        });
    }
    /*
     * 取消订单
     */
    private void cancelOrder() {
        // The order id is put into a nested Bundle stored under the extra key "bundel", not
        // directly on the Intent, so the receiving screen has to read it from that key.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(RecycleOrderDetailActivity.this, CancelOldOrderActivity.class);
        bundle.putString("orderid", orderId);
        intent.putExtra("bundel", bundle);
        // Started for a result with CODE_cancel_order so that returning from the cancel screen can
        // trigger a reload.
        startActivityForResult(intent, CODE_cancel_order);
    }
    private void showCancleDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!this.isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);// 设置内容
            TextView tvSet = (TextView) window.findViewById(R.id.tv_set);
            // 对需要弹窗中要动态设置的放在此设置
            tvSet.setText("您确定要取消订单吗？");
            // 取消按钮
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
            // 确认按钮
            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                    commitCancle();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * 提交取消理由
     */
    private void commitCancle() {
        StringBuffer cancelSb = new StringBuffer();
        if (oneCb.isChecked()) {
            cancelSb.append(oneCb.getText() + ";");
        }
        if (twoCb.isChecked()) {
            cancelSb.append(twoCb.getText() + ";");
        }
        if (threeCb.isChecked()) {
            cancelSb.append(threeCb.getText() + ";");
        }
        if (otherCb.isChecked()) {
            if (StringUtils.isNullOrEmpty(et.getText().toString())) {
                ToastUtil.showToastMessage(this, "请输入取消原因");
                return ;
            }
            cancelSb.append(et.getText().toString());
        }
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        //进行提交取消订单的接口调用
        requestMap = new TreeMap<>();
        requestMap.put("orderid", myOrder.orderid);
        requestMap.put("memo", cancelSb.toString());
        GumaHttpApi.requestData(this, globalContext, URLs.CANCEL_RECYCLE_ORDER, requestMap, null,
                new PostResult() {
                    @Override
                    public void postSessionError() {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        UIHelper.goLoginActivity(RecycleOrderDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
                    }

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        showCommonMsgDialog("取消成功");
                        getData();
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

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            final View popView = mPopWindow.getContentView();
            otherCb = (CheckBox) popView.findViewById(R.id.cb4);
            oneCb = (CheckBox) popView.findViewById(R.id.cb1);
            twoCb = (CheckBox) popView.findViewById(R.id.cb2);
            threeCb = (CheckBox) popView.findViewById(R.id.cb3);
            et = (EditText) popView.findViewById(R.id.et);
            switch (v.getId()) {
                case R.id.iv_error_cancel:
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                    break;
                case R.id.cb4://其他原因
                    if (otherCb.isChecked()) {
                        et.setVisibility(View.VISIBLE);
                    } else {
                        et.setVisibility(View.GONE);
                    }
                    break;
                case R.id.confirm_btn://确定
                    showCancleDialog();
                    break;
            }
        }
    };
    @Override
    public void onActivityResult(int reqCode, int resCode, Intent data) {
        super.onActivityResult(reqCode, resCode, data);
        // Only the two known request codes are handled; any other result is ignored after the base
        // class has seen it.
        switch (reqCode) {
            case CODE_cancel_order:
                // The order is reloaded only when the cancel screen returns result code -5; any
                // other result, including a plain back press, leaves the current details on
                // screen.
                if(resCode == -5){
                    getData();
                }
                break;
            case Constants.GO_LOGIN_CODE:
                // After a successful login the detail request is sent again, since the earlier one
                // ended with a session error.
                if (resCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The progress dialog is dismissed whenever the screen leaves the foreground so it is not
        // left showing; it is not shown again on return, and a request still in flight will call
        // dismiss again when it answers.
        DialogUtil.dismissProgressDialog(pressDialogFragment);
    }

}
