/*
 * Shows one new-product order, fetched from the server by the order id in the launching intent,
 * and offers only the actions its status fields allow: pay, cancel, confirm receipt, refund,
 * return goods, call service, or open the progress page. Every action button first calls getData
 * with the current order and an operator flag. The action then runs only if the freshly fetched
 * status still equals the status of the copy the user was looking at. setDetailView redraws all
 * buttons and rows from the latest myOrder after each fetch. Screens that can change the order are
 * started for a result with one of the CODE_ request codes, and onActivityResult fetches the order
 * again when they report success.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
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
import com.yx.guma.utils.DateUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

/**
 * 描述:新商品(新机/优品)订单详情界面
 */
public class NewProductOrderDetailActivity extends BaseV4FragmentActivity {

    /**
     * Request codes for the screens this activity starts for a result. onActivityResult treats the
     * negated value as that screen's success result, so refund money pairs 3 with -3.
     */
    private static final int CODE_refund_money = 0x03;
    private static final int CODE_return_goods = 0x04;
    private static final int CODE_cancel_order = 0x05;
    private static final int CODE_logistic = 0x06;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.status_rl)                       //状态区域
    RelativeLayout statusRl;
    @BindView(R.id.btnToPay)                        //去支付
            Button btnToPay;
    @BindView(R.id.btnReceiveGoods)                 //确认收货
            Button btnReceiveGoods;
    @BindView(R.id.order_address)
    TextView orderAddress;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.order_number)
    TextView orderNumber;
    @BindView(R.id.order_price_tv)
    TextView orderPriceTv;
    @BindView(R.id.tv_sale_num)
    TextView tvSaleNum;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.btn_contact_service)
    Button btnContactService;
    @BindView(R.id.payment_ll)
    LinearLayout paymentLl;
    @BindView(R.id.llPromotion)
    LinearLayout llPromotion;
    @BindView(R.id.llUsedIntegral)
    LinearLayout llUsedIntegral;
    @BindView(R.id.llRemark)
    LinearLayout llRemark;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.txtPayway)
    TextView txtPayway;
    @BindView(R.id.txtUsedIntegral)
    TextView txtUsedIntegral;
    @BindView(R.id.txtRemark)
    TextView txtRemark;
    @BindView(R.id.tv_state)
    TextView tvState;
    @BindView(R.id.txtReturnStatus)
    TextView txtReturnStatus;
    @BindView(R.id.order_tv_tag)
    TextView orderTvTag;
    @BindView(R.id.iv_note)
    TextView ivNote;
    @BindView(R.id.order_tv_label)
    TextView orderTvLabel;
    @BindView(R.id.order_model)
    TextView orderModel;
    @BindView(R.id.tv_color_label)
    TextView tvColorLabel;
    @BindView(R.id.tv_phone_color)
    TextView tvPhoneColor;
    @BindView(R.id.tv_phone_memory_label)
    TextView tvPhoneMemoryLabel;
    @BindView(R.id.tv_phone_memory)
    TextView tvPhoneMemory;
    @BindView(R.id.order_price_label)
    TextView orderPriceLabel;
    @BindView(R.id.tv_creattime_label)
    TextView tvCreattimeLabel;
    @BindView(R.id.tv_sale_label)
    TextView tvSaleLabel;
    @BindView(R.id.tv_sale_name)
    TextView tvSaleName;
    @BindView(R.id.tv_total_money_label)
    TextView tvTotalMoneyLabel;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.llReturnStatus)
    LinearLayout llReturnStatus;
    @BindView(R.id.btnReturnGoods)
    Button btnReturnGoods;
    @BindView(R.id.btnRefundMoney)
    Button btnRefundMoney;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.iv_phone)
    SimpleDraweeView ivPhone;
    @BindView(R.id.txtCancelRemark)
    TextView txtCancelRemark;
    @BindView(R.id.llCancelRemark)
    LinearLayout llCancelRemark;
    /**
     * Latest order returned by the detail request, replaced on every successful getData. It stays
     * null until the first response, and the action and payment methods all read it.
     */
    private NewOrder myOrder;
    /**
     * Order id taken from the intent extra "orderid". It is the key sent to the detail request and
     * passed to the cancel, logistics and process screens.
     */
    private String orderId;
    private PopupWindow mPopWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * Title-bar menu popup, created on the first tap and then reused.
     */
    private PopupWindow popWindow;
    /**
     * Intent extra "ordertype". "1" tags the order as 新机 on a green shape, "2" as 优品 on a yellow
     * shape, and any other value leaves the tag as the layout defines it.
     */
    private String ordertype;
    private StringBuffer cancelSb = new StringBuffer();
    private CheckBox otherCb;
    private CheckBox oneCb;
    private CheckBox twoCb;
    private CheckBox threeCb;
    private EditText et;

    /**
     * Binds views before initNavView touches titleBar. It reads the intent in initData before
     * getData, because the request needs orderId. The first fetch passes no operator flag, so it
     * only fills the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newproduct_order_detail);
        ButterKnife.bind(this);
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        initNavView();
        initData();
        getData(null, null);
    }

    /**
     * Reads the order id and type from the intent. The type only picks the tag text and
     * background; it is not sent to the server.
     */
    private void initData() {
        if (getIntent() != null) {
            orderId = getIntent().getStringExtra("orderid");
            ordertype = getIntent().getStringExtra("ordertype");
            // Only the two known type codes restyle the tag; other values leave it untouched.
            if (ordertype.equals("1")) {
                orderTvTag.setText("新机");
                orderTvTag.setBackgroundResource(R.drawable.shape_green);
            } else if (ordertype.equals("2")) {
                orderTvTag.setText("优品");
                orderTvTag.setBackgroundResource(R.drawable.shape_yellow);
            }
        }
    }

    /**
     * Dark title bar with a back arrow that finishes the screen, plus a menu icon. The menu popup
     * is built lazily with the "home,userCenter" entries.
     */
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
        // On each tap the popup is created if needed. It is shown below the icon only when it is
        // not already visible, so repeated taps never stack a second drop-down.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && (!popWindow.isShowing())) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
    }

    private void showView() {
        scrollview.setVisibility(View.VISIBLE);
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    /**
     * Fetches the order detail and stores it in myOrder, then redraws the screen. When _newOrder
     * and operatorFlag are both given, it also runs the action the flag names. _newOrder is the
     * object the user acted on. myOrder is reassigned before the check, so comparing the two
     * statuses tells whether the order changed on the server in the meantime. A mismatch shows the
     * current status text instead of acting.
     */
    private void getData(final NewOrder _newOrder, final String operatorFlag) {
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        // A fresh TreeMap holds only "orderid", replacing whatever an earlier request left in
        // requestMap.
        requestMap = new TreeMap<>();
        requestMap.put("orderid", orderId);
        TypeReference<ResponseData2<NewOrder>> typeReference = new TypeReference<ResponseData2<NewOrder>>() {
        };
        // Jackson reads the body as ResponseData2 wrapping a NewOrder. postSuccess receives the
        // NewOrder itself as object.
        GumaHttpApi.requestData(this, globalContext, URLs.GET_NEW_ORDER_DETAIL, requestMap, typeReference, new PostResult() {
            @Override
            public void postSessionError() {
                // On a session error the spinner is closed and login is opened with GO_LOGIN_CODE.
                // onActivityResult then refetches once login returns RESULT_OK.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(NewProductOrderDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // The screen is redrawn before any action runs, so the buttons already match the
                // fresh status while a dialog or the next screen opens.
                myOrder = (NewOrder) object;
                setDetailView();
                // A plain refresh, with null arguments, stops here after redrawing. Unknown flags
                // also fall through without doing anything.
                if (_newOrder != null && (!StringUtils.isNullOrEmpty(operatorFlag))) {
                    if (operatorFlag.equalsIgnoreCase("cancelOrder")) {
                        // Example: the user taps cancel while the snapshot status is "0". If the
                        // server now says "1", the cancel screen is not opened and a message
                        // naming the new status text is shown.
                        if (myOrder.status.equals(_newOrder.status)) {
                            cancelOrder();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + myOrder.statusstr + "，无法取消订单");
                        }

                    } else if (operatorFlag.equalsIgnoreCase("receiveGoods")) {
                        if (myOrder.status.equals(_newOrder.status)) {
                            showReceiveDialog();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + myOrder.statusstr + "，无法确认收货");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("returnGoods")) {
                        if (myOrder.status.equals(_newOrder.status)) {
                            refundGoods();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + myOrder.statusstr + "，无法退款");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("refundMoney")) {
                        if (myOrder.status.equals(_newOrder.status)) {
                            refundMoney();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + myOrder.statusstr + "，无法退款");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("returnGoodsLogistics")) {
                        if (myOrder.status.equals(_newOrder.status)) {
                            refundGoods();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + myOrder.statusstr + "，无法填写退货物流信息");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("goReturnGoods")) {
                        // This flag skips the status comparison. It is only sent by reciveGoods
                        // after receipt was confirmed, so the refreshed order leads straight to
                        // the return-goods form.
                        goReturnGoodsPage();
                    } else if (operatorFlag.equalsIgnoreCase("toPay")) {
                        if (myOrder.status.equals(_newOrder.status)) {
                            toPayPage();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + myOrder.statusstr + "，无法支付");
                        }
                    }
                }
            }

            @Override
            public void postError(String msg) {
                // Network and business errors both close the spinner and show the message. myOrder
                // and the screen keep their previous contents.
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
     * Rebuilds the visible state from myOrder. Four fields drive the action buttons: status,
     * refundstatus, refundtype and the seven-day return deadline. The other fields only fill text
     * rows, or hide rows that have no data.
     */
    private void setDetailView() {
        showView();
        tvState.setText(myOrder.statusstr);
        // Null codes become "" so the equals checks below simply fail instead of being called on
        // null.
        String state = myOrder.status == null ? "" : myOrder.status;
        String refundstatus = myOrder.refundstatus == null ? "" : myOrder.refundstatus;
        String refundstatusstr = myOrder.refundstatusstr;
        String refundtype = myOrder.refundtype == null ? "" : myOrder.refundtype;
        // All five action buttons are hidden first, so a refresh after a status change never
        // leaves a button from the previous state visible. The rules below turn back on only those
        // that apply.
        btnToPay.setVisibility(View.GONE);
        btnReceiveGoods.setVisibility(View.GONE);
        btnCancelOrder.setVisibility(View.GONE);
        btnRefundMoney.setVisibility(View.GONE);
        btnReturnGoods.setVisibility(View.GONE);

        // Status "0" offers cancel and pay. No rule below shows another button for "0" unless
        // refundtype is "1" or "2".
        if (state.equals("0")) {//待付款
            btnCancelOrder.setVisibility(View.VISIBLE);
            btnToPay.setVisibility(View.VISIBLE);
        }
        // Confirm receipt needs status "2" and refundtype "0". A refund or return of either kind
        // hides it.
        if (refundtype.equals("0") && state.equals("2")) {
            btnReceiveGoods.setVisibility(View.VISIBLE);
        }
        // With no refund recorded (refundstatus "-1"), status "1" offers refund money. Statuses
        // "2" and "3" instead offer return goods, in the next branch.
        if (state.equals("1")) {//已付款
            if (refundstatus.equals("-1")) {//无退款
                btnRefundMoney.setVisibility(View.VISIBLE);
            }
        } else if (state.equals("2") || state.equals("3")) {
            // Return goods is offered for status "2" or "3" only while refundstatus is "-1".
            if (refundstatus.equals("-1")) {
                btnReturnGoods.setVisibility(View.VISIBLE);
            }
        }
        // Refund type "1" always shows the refund button, and refundstatus picks its label. "3"
        // and "4" give fixed labels; other values under 200 keep the button's current text.
        if (refundtype.equals("1")) {//未发货--退款类型
            btnRefundMoney.setVisibility(View.VISIBLE);
            if (refundstatus.equals("3")) {//退款处理中
                btnRefundMoney.setText("退款中");
            } else if (refundstatus.equals("4")) {//退款成功
                btnRefundMoney.setText("退款成功");
            }
            // Codes of 200 and above override the label: exactly "200" reads 退款取消, and any higher
            // code such as "201" reads 退款失败.
            if (Integer.parseInt(refundstatus) >= 200) {
                if (refundstatus.equals("200")) {//退款已取消
                    btnRefundMoney.setText("退款取消");
                } else {//退款处理失败
                    btnRefundMoney.setText("退款失败");
                }
            }

        } else if (refundtype.equals("2")) {//已发货--退货类型
            // Refund type "2" always shows the return button. refundstatus "0" through "4" map to
            // their labels, with "2" and "3" both showing 退货中.
            btnReturnGoods.setVisibility(View.VISIBLE);
            if (refundstatus.equals("0")) {
                btnReturnGoods.setText("退款中");
            } else if (refundstatus.equals("1")) {
                btnReturnGoods.setText("退货");
            } else if (refundstatus.equals("2")) {
                btnReturnGoods.setText("退货中");
            } else if (refundstatus.equals("3")) {
                btnReturnGoods.setText("退货中");
            } else if (refundstatus.equals("4")) {
                btnReturnGoods.setText("退货成功");
            }
            // As for refunds, "200" shows 退款取消 and any code above 200 shows 退款失败, replacing the
            // label chosen above.
            if (Integer.parseInt(refundstatus) >= 200) {
                if (refundstatus.equals("200")) {
                    btnReturnGoods.setText("退款取消");
                } else {
                    btnReturnGoods.setText("退款失败");
                }
            }

        }
        // When a seven-day return deadline is present and no refund has been started (refundtype
        // "0"), the current time is compared with it. Only a result of 1 hides both refund and
        // return buttons; any other result leaves them as the rules above set them.
        String sevendaysreturntime = myOrder.sevendaysreturntime;
        if (!StringUtils.isNullOrEmpty(sevendaysreturntime) && refundtype.equals("0")) {
            switch (DateUtils.compareDate(DateUtils.getCurTimeStr(), sevendaysreturntime)) {
                case 1:
                    btnRefundMoney.setVisibility(View.GONE);
                    btnReturnGoods.setVisibility(View.GONE);
                    break;
            }
        }
        if (!StringUtils.isNullOrEmpty(refundstatusstr)) {
        }

        // The payment row appears only when a payway string is present.
        if (StringUtils.isNullOrEmpty(myOrder.payway)) {
            paymentLl.setVisibility(View.GONE);
        } else {
            paymentLl.setVisibility(View.VISIBLE);
            txtPayway.setText(myOrder.payway);
        }
        if (!StringUtils.isNullOrEmpty(myOrder.cancelmemo)) {
            llCancelRemark.setVisibility(View.VISIBLE);
            txtCancelRemark.setText(myOrder.cancelmemo);
        }
        // The coupon row is shown for a positive couponprice, such as "5.00", and hidden for "0".
        // When the field is empty, the row keeps its layout visibility.
        if (!StringUtils.isNullOrEmpty(myOrder.couponprice)) {
            if (Double.parseDouble(myOrder.couponprice) > 0) {
                llPromotion.setVisibility(View.VISIBLE);
            } else {
                llPromotion.setVisibility(View.GONE);
            }
        }
        // The points row follows the same rule, using integralprice.
        if (!StringUtils.isNullOrEmpty(myOrder.integralprice)) {
            if (Double.parseDouble(myOrder.integralprice) > 0) {
                llUsedIntegral.setVisibility(View.VISIBLE);
            } else {
                llUsedIntegral.setVisibility(View.GONE);
            }
        }
        // The remark row is shown only with non-empty text, and hidden otherwise.
        if (!StringUtils.isNullOrEmpty(myOrder.remark)) {
            llRemark.setVisibility(View.VISIBLE);
            txtRemark.setText(myOrder.remark);
        } else {
            llRemark.setVisibility(View.GONE);
        }

        //设置下列信息
        orderAddress.setText(myOrder.addressinfo);
        tvName.setText(myOrder.contacname);
        tvPhone.setText(myOrder.contacphone);

        orderNumber.setText(myOrder.orderid);
        orderModel.setText(myOrder.productname);
        // Prices go through fomatMoneyDecimal before the ¥ sign is added. The coupon amount is
        // shown with a leading minus because it is a deduction.
        orderPriceTv.setText("¥" + StringUtils.fomatMoneyDecimal(myOrder.price));

        tvSaleName.setText(myOrder.couponname);
        tvSaleNum.setText("-¥" + StringUtils.fomatMoneyDecimal(myOrder.couponprice));
        // The points deduction is shown exactly as received, without the money formatting used for
        // the other amounts.
        txtUsedIntegral.setText("-¥" + myOrder.integralprice);
        tvTotalMoney.setText("¥" + StringUtils.fomatMoneyDecimal(myOrder.amount));
        tvCreattime.setText(myOrder.createtime);
        tvPhoneColor.setText(myOrder.colour);
        tvPhoneMemory.setText(myOrder.ram);
        // The product image is loaded by URI through Fresco's SimpleDraweeView.
        ivPhone.setImageURI(Uri.parse(myOrder.productimg));
    }

    /**
     * One ButterKnife handler for the status area, the service button and all five action buttons.
     * Each action button sends a refetch with the current myOrder and its flag, rather than acting
     * on data that may be stale.
     */
    @OnClick({R.id.status_rl, R.id.btn_contact_service, R.id.btn_cancel_order, R.id.btnReceiveGoods, R.id.btnRefundMoney, R.id.btnReturnGoods, R.id.btnToPay})
    public void click(View view) {
        Intent callIntent;
        switch (view.getId()) {
            // The status area opens NewProductProcessActivity with the order id. It is not started
            // for a result.
            case R.id.status_rl:
                Bundle bundle = new Bundle();
                bundle.putString("orderid", orderId);
                UIHelper.go2Activity(this, bundle, NewProductProcessActivity.class);
                break;
            case R.id.btn_contact_service:
                // Opens the dialer with Constants.contact_number filled in; ACTION_DIAL does not
                // place the call itself.
                callIntent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:" + Constants.contact_number));
                startActivity(callIntent);
                break;
            // These flags are handled in getData's success callback once the fresh order arrives.
            // btnReturnGoods sends "returnGoods", which leads to refundGoods.
            case R.id.btn_cancel_order:
                getData(myOrder, "cancelOrder");
                break;
            case R.id.btnReceiveGoods:
                getData(myOrder, "receiveGoods");
                break;
            case R.id.btnRefundMoney:
                getData(myOrder, "refundMoney");
                break;
            case R.id.btnReturnGoods:
                getData(myOrder, "returnGoods");
                break;
            case R.id.btnToPay:
                getData(myOrder, "toPay");
                break;
        }
    }

    /**
     * Hands the order's amounts to ToPayActivity as an OrderResult, along with the product and
     * attribute ids.
     */
    private void toPayPage() {
        Bundle bundle = new Bundle();
        bundle.putString("productid", myOrder.productid);
        bundle.putString("attrId", myOrder.attrid);
        OrderResult result = new OrderResult();
        // amount becomes payamount, the total after coupon and points, while price carries the
        // undiscounted product price.
        result.payamount = myOrder.amount;
        result.fundid = myOrder.fundid;
        result.orderid = myOrder.orderid;
        result.couponprice = myOrder.couponprice;
        result.integralprice = myOrder.integralprice;
        result.price = myOrder.price;
        bundle.putSerializable("result", result);
        UIHelper.go2Activity(this, bundle, ToPayActivity.class);
        // This screen closes after starting payment, so returning from payment does not land on
        // the old detail view.
        finish();
    }

    /**
     * Opens the cancel screen for this order id, passed inside a Bundle under the extra key
     * "bundel". A result of -CODE_cancel_order triggers a refetch.
     */
    private void cancelOrder() {
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderId);
        Intent intent = new Intent(this, CancelNewOrderActivity.class);
        intent.putExtra("bundel",bundle);
        startActivityForResult(intent,CODE_cancel_order);
    }

    /**
     * Chooses the next step for a return from status and refundstatus. refundstatus "1" with
     * status "2" or "3" opens the logistics form. "-1" (no refund yet) starts a new return. Any
     * other refundstatus opens the return-progress page.
     */
    private void refundGoods() {
        String state = myOrder.status == null ? "" : myOrder.status;
        String refundstatus = myOrder.refundstatus == null ? "" : myOrder.refundstatus;
        // Both codes must be present; otherwise only an error message is shown.
        if (!StringUtils.isNullOrEmpty(state) && !StringUtils.isNullOrEmpty(refundstatus)) {
            Bundle bundle = new Bundle();
            // refundstatus "1" with a status other than "2" or "3" matches none of these branches
            // and does nothing.
            if (refundstatus.equals("1")) {
                if (state.equals("2") || state.equals("3")) {
                    if (refundstatus.equals("1")) {//售后中,填写退货物流信息
                        bundle = new Bundle();
                        bundle.putString("orderid", orderId);
                        Intent intent = new Intent(this, LogisticsActivity.class);
                        intent.putExtra("bundel",bundle);
                        startActivityForResult(intent,CODE_logistic);
                    }
                }
            } else if (refundstatus.equals("-1") && !state.equals("202")) {
                // Status "3" goes straight to the return form. Other statuses, for example "2",
                // first ask the user to confirm receipt. That path is
                // reciveGoods("goReturnGoods"), then getData, then goReturnGoodsPage.
                if (state.equals("3")) {
                    goReturnGoodsPage();
                } else {
                    returnGoodsDialog();//先确认收货
                }
            } else {//进入退货进度
                // The progress page gets the flag "returnGoods" and is opened through
                // UIHelper.go2Activity with this bundle.
                bundle.putString("orderid", myOrder.orderid);
                bundle.putString("flag", "returnGoods");
                Intent intent = new Intent(this, ReturnGoodsProcessActivity.class);
                intent.putExtra("bundel", bundle);
                UIHelper.go2Activity(this, bundle, ReturnGoodsProcessActivity.class);
            }
        } else {
            showCommonMsgDialog("订单状态或订单退货状态为空！");
        }
    }

    /**
     * Decides between showing refund progress and starting a refund, based on refundstatus. "3",
     * "4" or any code of 200 or more opens the progress page with flag "retund". "-1" opens the
     * refund form. Any other code, such as "0", does nothing.
     */
    private void refundMoney() {
        String state = myOrder.status == null ? "" : myOrder.status;
        String refundstatus = myOrder.refundstatus == null ? "" : myOrder.refundstatus;
        if (!StringUtils.isNullOrEmpty(state) && !StringUtils.isNullOrEmpty(refundstatus)) {
            Bundle bundle = new Bundle();
            // The || stops early, so parseInt runs only when refundstatus is neither "3" nor "4".
            if (refundstatus.equals("3") || refundstatus.equals("4") || Integer.parseInt(refundstatus) >= 200) {//退款中、退款成功、退款取消或失败
                //进入申请进度
                bundle.putString("orderid", myOrder.orderid);
                bundle.putString("flag", "retund");
                Intent intent = new Intent(this, ReturnGoodsProcessActivity.class);
                intent.putExtra("bundel", bundle);
                UIHelper.go2Activity(this, bundle, ReturnGoodsProcessActivity.class);
            } else if (refundstatus.equals("-1")) {
                // The refund form gets the order id, the amount and flag "refundMoney". It is
                // started with CODE_refund_money, so a -3 result refreshes this screen.
                Bundle bundle1 = new Bundle();
                bundle1.putString("orderid", myOrder.orderid);
                bundle1.putString("amount", myOrder.amount);
                bundle1.putString("flag", "refundMoney");
                Intent intent = new Intent(this, RetrnGoodsActivity.class);
                intent.putExtra("bundel", bundle1);
                startActivityForResult(intent,CODE_refund_money);

            }
        } else {
            showCommonMsgDialog("订单状态或订单退货状态为空！");
        }
    }

    /**
     * Opens the same form as a refund, but with flag "returnGoods", and waits for
     * CODE_return_goods. It passes myOrder's own order id and amount.
     */
    private void goReturnGoodsPage() {
        Bundle bundle = new Bundle();
        bundle.putString("orderid", myOrder.orderid);
        bundle.putString("amount", myOrder.amount);
        bundle.putString("flag", "returnGoods");
        Intent intent = new Intent(this, RetrnGoodsActivity.class);
        intent.putExtra("bundel", bundle);
        startActivityForResult(intent,CODE_return_goods);
    }

    /**
     * Asks the user to confirm receipt before a return can begin. Confirming sends the receipt
     * request with flag "goReturnGoods", so the return form opens afterwards instead of a success
     * message.
     */
    private void returnGoodsDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.setCanceledOnTouchOutside(false);//点击外部不可消失
        if (!isFinishing()) {
            dlg.show();
        }
        Window window = dlg.getWindow();
        // The custom layout is installed after show(), because AlertDialog builds its own content
        // when first shown and would replace a layout set earlier.
        window.setContentView(R.layout.common_sure_cancle_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_set);
        content.setText("您确定收到货了？");
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes right away; the spinner and any error come from reciveGoods'
                // own callbacks.
                reciveGoods("goReturnGoods");
                dlg.dismiss();
            }
        });
    }

    private void cancleReturnGoods() {
        requestMap = new TreeMap<>();
        requestMap.put("orderid", myOrder.orderid);
        GumaHttpApi.requestData(this, globalContext, URLs.cancel_return_goods, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                ToastUtil.showToastMessage(NewProductOrderDetailActivity.this, "取消退货成功");
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(NewProductOrderDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(NewProductOrderDetailActivity.this, msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Plain confirm-receipt dialog with the same layout. It passes a null flag, so a successful
     * request only shows a message and refreshes.
     */
    private void showReceiveDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!isFinishing()) {
            dlg.show();
        }
        dlg.setCanceledOnTouchOutside(false);//点击外部不可消失
        Window window = dlg.getWindow();
        window.setContentView(R.layout.common_sure_cancle_dialog);
        TextView content = (TextView) window.findViewById(R.id.tv_set);
        content.setText("您确定收到货了？");
        TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
            }
        });
        TextView ok = (TextView) window.findViewById(R.id.tv_ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null flag makes reciveGoods show 确认收货成功 and call getData(null, null) instead
                // of opening the return form.
                reciveGoods(null);
                dlg.dismiss();
            }
        });
    }

    private void showRefundMoneyDialog(final String returnGoods, final AlertDialog returndlg) {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        if (!isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);//点击外部不可消失
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView content = (TextView) window.findViewById(R.id.tv_set);
            content.setText("您确定要退款吗？");
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });
            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refundMoney(returnGoods);
                    returndlg.dismiss();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * Sends the confirm-receipt request for myOrder's order id with no response type. flag picks
     * what follows success: null or empty shows a message and refreshes. "goReturnGoods" refetches
     * with that flag, so getData opens the return form from fresh data. Any other flag only closes
     * the spinner.
     */
    private void reciveGoods(final String flag) {
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        requestMap = new TreeMap<>();
        requestMap.put("orderid", myOrder.orderid);
        GumaHttpApi.requestData(this, globalContext, URLs.CONFIRM_RECEIPT, requestMap, null, new PostResult() {
            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(NewProductOrderDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Empty and null flags are treated alike by StringUtils.isNullOrEmpty.
                if (StringUtils.isNullOrEmpty(flag)) {
                    showCommonMsgDialog("确认收货成功");
                    getData(null, null);
                } else if (flag.equalsIgnoreCase("goReturnGoods")) {
                    // myOrder is still the pre-receipt object here. The "goReturnGoods" branch in
                    // getData ignores its status, so the form opens even though receipt has just
                    // changed the order.
                    getData(myOrder, "goReturnGoods");
                }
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

    private void refundMoney(final String returnGoods) {
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        requestMap = new TreeMap<>();
        requestMap.put("orderid", myOrder.orderid);
        requestMap.put("refundnote", returnGoods);
        GumaHttpApi.requestData(this, globalContext, URLs.REFUND_MONEY, requestMap, null, new PostResult() {
            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(NewProductOrderDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog("您已成功提交退款申请，请等待审核");
                getData(null, null);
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
            View popWindowView = mPopWindow.getContentView();
            otherCb = (CheckBox) popWindowView.findViewById(R.id.cb4);
            oneCb = (CheckBox) popWindowView.findViewById(R.id.cb1);
            twoCb = (CheckBox) popWindowView.findViewById(R.id.cb2);
            threeCb = (CheckBox) popWindowView.findViewById(R.id.cb3);
            et = (EditText) popWindowView.findViewById(R.id.et);
            switch (v.getId()) {
                case R.id.iv_error_cancel:
                    if (mPopWindow != null) {
                        mPopWindow.dismiss();
                    }
                    break;
                case R.id.cb4:
                    if (otherCb.isChecked()) {
                        et.setVisibility(View.VISIBLE);
                    } else {
                        et.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    };

    /**
     * Refetches the order after a started screen reports success. For the four CODE_ requests,
     * success is the negated request code: cancel order needs -5 and logistics needs -6. Any other
     * result leaves the screen as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case CODE_refund_money:
                // Example: the refund form finishing with result -3 refreshes the buttons, so the
                // refund button shows its new state.
                if (resultCode == -CODE_refund_money){
                    getData(null,null);
                }
                break;
            case CODE_return_goods:
                if (resultCode == -CODE_return_goods){
                    getData(null,null);
                }
                break;
            case CODE_cancel_order:
                if (resultCode == -CODE_cancel_order){
                    getData(null,null);
                }
                break;
            case CODE_logistic:
                if (resultCode == -CODE_logistic){
                    getData(null,null);
                }
                break;
            // After login, which a session error opened, the interrupted fetch is repeated. It
            // runs as a plain refresh, not the action that was pending.
            case Constants.GO_LOGIN_CODE:
                if (resultCode == RESULT_OK){
                    getData(null,null);
                }
                break;
        }
    }

    /**
     * Closes any open progress spinner when the activity leaves the foreground, so a request still
     * running does not leave it showing.
     */
    @Override
    public void onPause() {
        super.onPause();
        DialogUtil.dismissProgressDialog(pressDialogFragment);
    }
}
