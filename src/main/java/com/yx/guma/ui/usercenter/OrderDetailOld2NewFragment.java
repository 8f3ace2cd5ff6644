/*
 * Shows the detail of a trade-in order that pairs a recycled old phone with a new phone, loaded by
 * its combined order id. getData fetches the detail and setData renders the address, both phones,
 * the price breakdown, the status texts and which action buttons and links are visible. Every
 * action except dialing first calls getData again with the shown order and an operation flag.
 * After the fresh data is rendered, the action continues only if the new order's status still
 * matches. The actions open dialogs, server requests or screens launched for a result, and
 * onActivityResult reloads the detail when those screens report success.
 */
package com.yx.guma.ui.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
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
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.CombineOrder;
import com.yx.guma.bean.NewOrder;
import com.yx.guma.bean.Old2NewOrderDetailInfo;
import com.yx.guma.bean.RecycleOrder;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.CancelOldOrderActivity;
import com.yx.guma.ui.activity.LogisticsActivity;
import com.yx.guma.ui.activity.Old2NewToPayActivity;
import com.yx.guma.ui.activity.OrderDetailNewActivity;
import com.yx.guma.ui.activity.PayResultActivity;
import com.yx.guma.ui.activity.RetrnGoodsActivity;
import com.yx.guma.utils.ArithUtil;
import com.yx.guma.utils.DateUtils;
import com.yx.guma.utils.StringUtils;

import java.util.List;
import java.util.TreeMap;

/**
 * 以旧换新订单 订单详情
 */
public class OrderDetailOld2NewFragment extends BaseV4Fragment {
    private final int request_add_addre = 1;
    private final int request_edit_addre = 2;
    /**
     * Request code for the login screen opened from getData's session-error path; onActivityResult
     * reloads the detail only when login returns RESULT_OK.
     */
    private final int request_login = 7;
    /**
     * These views are filled in by ButterKnife.bind in onCreateView, so setData and the click
     * handlers can only run after that call.
     */
    @BindView(R.id.tv_Name)
    TextView tvName;
    @BindView(R.id.tv_Phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.tv_addr_label)
    TextView tvAddrLabel;
    @BindView(R.id.address_hint_rl)
    RelativeLayout addressHintRl;
    @BindView(R.id.iv_address_right)
    ImageView ivAddressRight;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.iv_old_phone)
    SimpleDraweeView ivOldPhone;
    @BindView(R.id.tv_old_phone_name)
    TextView tvOldPhoneName;
    @BindView(R.id.tv_old_phone_actural_price)
    TextView tvOldPhoneActuralPrice;
    @BindView(R.id.tv_old_phone_price)
    TextView tvOldPhonePrice;
    @BindView(R.id.iv_new_phone)
    SimpleDraweeView ivNewPhone;
    @BindView(R.id.tv_new_phone_name)
    TextView tvNewPhoneName;
    @BindView(R.id.tv_new_phone_originalPrice)
    TextView tvNewPhoneOriginalPrice;
    @BindView(R.id.tv_new_phone_price)
    TextView tvNewPhonePrice;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_orderstatus)
    TextView tvOrderstatus;
    @BindView(R.id.tv_fund_num)
    TextView tvFundNum;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_order_num_label)
    TextView tvOrderNumLabel;
    @BindView(R.id.tv_fund_num_label)
    TextView tvFundNumLabel;
    @BindView(R.id.tv_creattime_label)
    TextView tvCreattimeLabel;
    @BindView(R.id.tv_remark_label)
    TextView tvRemarkLabel;
    @BindView(R.id.tv_new_phone_color)
    TextView tvNewPhoneColor;
    @BindView(R.id.tv_new_phone_ram)
    TextView tvNewPhoneRam;
    @BindView(R.id.tv_old_phone_price_label)
    TextView tvOldPhonePriceLabel;
    @BindView(R.id.tv_new_phone_price_label)
    TextView tvNewPhonePriceLabel;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.tv_pay_money_label)
    TextView tvPayMoneyLabel;
    @BindView(R.id.btn_contact_service)
    Button btnContactService;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.tv_return_goods)
    TextView tvReturnGoods;
    @BindView(R.id.tv_return_money)
    TextView tvReturnMoney;
    @BindView(R.id.btnToPay)
    Button btnToPay;
    @BindView(R.id.btnReceiveGoods)
    Button btnReceiveGoods;
    @BindView(R.id.btnReturnGoods)
    Button btnReturnGoods;
    @BindView(R.id.tv_old_phone_price_bottom)
    TextView tvOldPhonePriceBottom;
    @BindView(R.id.tv_new_phone_coupon_bottom)
    TextView tvNewPhoneCouponBottom;
    @BindView(R.id.tv_new_phone_coupon_label)
    TextView tvNewPhoneCouponLabel;

    @BindView(R.id.tv_new_phone_price_bottom)
    TextView tvNewPhonePriceBottom;
    /**
     * The cancel-remark label and value are shown together only when the new order has a non-empty
     * cancelmemo; otherwise both are hidden.
     */
    @BindView(R.id.tv_cancel_remark)
    TextView tv_cancel_remark;
    @BindView(R.id.tv_cancel_remark_label)
    TextView tv_cancel_remark_label;

    /**
     * Read from the fragment arguments in onCreate. It is the only key sent with the detail
     * request and is also passed as orderid to the cancel screen.
     */
    private String mCombineorderid;
    /**
     * The last detail received. Each successful getData replaces it before setData reads it.
     */
    private Old2NewOrderDetailInfo mOrderDetailInfo;
    /**
     * Request codes for screens started with startActivityForResult; each is matched in
     * onActivityResult to decide whether to reload.
     */
    private static final int CODE_GO_PAY_OK = 8;
    private static final int CODE_cancel_order = 5;
    private static final int CODE_logistic = 6;
    private static final int CODE_return_goods = 4;
    private static final int CODE_refund_money = 3;
    /**
     * Set by setData from the latest detail, so they are null until the first load succeeds. Click
     * handlers pass newOrder to getData as the status snapshot to compare against.
     */
    private NewOrder newOrder;
    private RecycleOrder recycleOrder;

    public OrderDetailOld2NewFragment() {
    }

    /**
     * Stores the id under "combineorderid", the same key onCreate reads back.
     */
    public static OrderDetailOld2NewFragment newInstance(String combineorderid) {
        OrderDetailOld2NewFragment fragment = new OrderDetailOld2NewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("combineorderid", combineorderid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments mCombineorderid stays null, and the detail request is sent with a null
        // id.
        if (bundle != null) {
            mCombineorderid = bundle.getString("combineorderid");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order_detatil_old2new, container, false);
        // Binding must come before initView and the first getData, because both touch bound views.
        // Every getData callback dismisses the progress dialog shown here.
        ButterKnife.bind(this, contentView);
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        initView();
        getData(null, null);
        return contentView;
    }

    private void initView() {
        ivAddressRight.setVisibility(View.GONE);
        ivRight2.setVisibility(View.GONE);
    }

    /**
     * Loads the detail and re-renders it. With a null snapshot or an empty flag this is a plain
     * refresh. Otherwise the flag names an action that runs only if the fresh status equals the
     * snapshot's status; if not, a message quotes the fresh statusstr. For example, tapping cancel
     * while status "0" is shown, when the server now returns "1", re-renders the screen with "1"
     * and shows the message instead of opening the cancel screen.
     */
    private void getData(final NewOrder _newOrder, final String operatorFlag) {
        // requestMap is a shared field, so each request builds a new map rather than reusing
        // entries left by an earlier call.
        requestMap = new TreeMap<>();
        requestMap.put("combineorderid", mCombineorderid);
        TypeReference<ResponseData2<Old2NewOrderDetailInfo>> typeReference = new TypeReference<ResponseData2<Old2NewOrderDetailInfo>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext, URLs.getOld2NewOrderDetail, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // The cast holds because the TypeReference above makes the response body parse as
                // Old2NewOrderDetailInfo.
                mOrderDetailInfo = (Old2NewOrderDetailInfo) object;
                // setData runs before the flag checks, so the field newOrder already holds the
                // fresh order when it is compared with the snapshot _newOrder.
                setData();
                if (_newOrder != null && !StringUtils.isNullOrEmpty(operatorFlag)) {
                    if (operatorFlag.equalsIgnoreCase("cancelOrder")) {
                        if (newOrder.status.equals(_newOrder.status)) {
                            cancelOrder();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + newOrder.statusstr + "，无法取消订单");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("receiveGoods")) {
                        if (newOrder.status.equals(_newOrder.status)) {
                            showReceiveDialog();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + newOrder.statusstr + "，无法确认收货");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("returnGoods")) {
                        if (newOrder.status.equals(_newOrder.status)) {
                            refundGoods();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + newOrder.statusstr + "，无法退款");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("refundMoney")) {
                        if (newOrder.status.equals(_newOrder.status)) {
                            refundMoney();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + newOrder.statusstr + "，无法退款");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("returnGoodsLogistics")) {
                        if (newOrder.status.equals(_newOrder.status)) {
                            refundGoods();
                        } else {
                            showCommonMsgDialog("当前订单状态为" + newOrder.statusstr + "，无法填写退货物流信息");
                        }
                    } else if (operatorFlag.equalsIgnoreCase("goReturnGoods")) {
                        goReturnGoodsPage();
                    } else if (operatorFlag.equalsIgnoreCase("toPay")) {
                        // The click handler disabled the pay button before this request. Every
                        // path that does not continue into payment must re-enable it, or the
                        // button stays dead.
                        if (newOrder.status.equals(_newOrder.status)) {
                            toPayPage();
                        } else {
                            btnToPay.setClickable(true);
                            showCommonMsgDialog("当前订单状态为" + newOrder.statusstr + "，无法支付");
                        }
                    }
                }
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Opens login with request_login, so a successful login reloads the detail through
                // onActivityResult.
                UIHelper.goLoginActivity(null, null, OrderDetailOld2NewFragment.this, request_login);
                if ("toPay".equalsIgnoreCase(operatorFlag)) {
                    btnToPay.setClickable(true);
                }
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
                if ("toPay".equalsIgnoreCase(operatorFlag)) {
                    btnToPay.setClickable(true);
                }
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
                if ("toPay".equalsIgnoreCase(operatorFlag)) {
                    btnToPay.setClickable(true);
                }
            }
        });
    }

    /**
     * Renders mOrderDetailInfo. It reads the first recycle order and parses several price and
     * status strings as numbers, so an empty recycleorderlist or a non-numeric field throws here.
     * It also rebuilds the host activity's statusType on every call.
     */
    private void setData() {
        List<RecycleOrder> recycleorderList = mOrderDetailInfo.recycleorderlist;
        recycleOrder = recycleorderList.get(0);
        ivOldPhone.setImageURI(Uri.parse(recycleOrder.productimg));
        tvOldPhoneName.setText(recycleOrder.productname);
        tvOldPhoneActuralPrice.setVisibility(View.GONE);
        String oldDeductPrice;
        // A positive changprice replaces the quoted price as the old phone's deduction. For
        // example, price "500" with changprice "450" shows ¥450 and deducts 450; with changprice
        // "0" it shows and deducts 500.
        if (Float.parseFloat(recycleOrder.changprice) > 0) {
            tvOldPhonePrice.setText("¥" + recycleOrder.changprice);
            oldDeductPrice = recycleOrder.changprice;
            tvOldPhonePriceBottom.setText("-¥" + recycleOrder.changprice);
        } else {
            tvOldPhonePrice.setText("¥" + recycleOrder.price);
            oldDeductPrice = recycleOrder.price;
            tvOldPhonePriceBottom.setText("-¥" + recycleOrder.price);
        }

        // newOrder is replaced here on every render, and getData's status check depends on that.
        newOrder = mOrderDetailInfo.neworder;
        ivLocation.setImageResource(R.mipmap.location_green);
        addressRl.setVisibility(View.VISIBLE);
        addressHintRl.setVisibility(View.GONE);

        tvName.setText(newOrder.contacname);
        tvPhone.setText(newOrder.contacphone);
        tvAddress.setText(newOrder.addressinfo);
        ivNewPhone.setImageURI(Uri.parse(newOrder.productimg));
        tvNewPhoneName.setText(newOrder.productname);
        tvNewPhoneColor.setText("颜色：" + newOrder.colour);
        tvNewPhoneRam.setText("内存：" + newOrder.ram);
        tvNewPhoneOriginalPrice.setVisibility(View.GONE);
        tvNewPhonePrice.setText("¥" + newOrder.price);
        if (!StringUtils.isNullOrEmpty(newOrder.cancelmemo)) {
            tv_cancel_remark_label.setVisibility(View.VISIBLE);
            tv_cancel_remark.setVisibility(View.VISIBLE);
            tv_cancel_remark.setText(newOrder.cancelmemo);
        } else {
            tv_cancel_remark_label.setVisibility(View.GONE);
            tv_cancel_remark.setVisibility(View.GONE);
        }

        CombineOrder combineorder = mOrderDetailInfo.combineorder;
        tvOrderNum.setText(combineorder.orderid);
        tvOrderstatus.setText(combineorder.statusstr);
        tvFundNum.setText(newOrder.fundid);
        tvCreattime.setText(combineorder.createtime);
        tvRemark.setText(newOrder.remark);

        String newPhoneCouponPrice;
        String newPhonePrice;
        // Picks the figures used for the total. If the new order status is 200 or more and the
        // recycle status is not 2, 5 or 6, the new-phone price and coupon both become 0.00, so
        // only the old-phone deduction counts. If the new order status is below 200 and the
        // recycle status is 2, 5 or 6, the old-phone deduction becomes 0.00 instead. In every
        // other case the new order's price and coupon are used.
        if (Integer.parseInt(newOrder.status) >= 200 && recycleOrder.status != 2 && recycleOrder.status != 5 && recycleOrder.status != 6) {
            newPhonePrice = newPhoneCouponPrice = "0.00";
        } else if (Integer.parseInt(newOrder.status) < 200
                && (recycleOrder.status == 2 || recycleOrder.status == 5 || recycleOrder.status == 6)) {
            oldDeductPrice = "0.00";
            newPhoneCouponPrice = newOrder.couponprice;// 优惠券金额
            newPhonePrice = newOrder.price;
            tvOldPhonePriceBottom.setText("-¥" + oldDeductPrice);
        } else {
            if (combineorder.status == 200) {
                newPhoneCouponPrice = newOrder.couponprice;// 优惠券金额
                newPhonePrice = newOrder.price;
            } else {
                newPhonePrice = newOrder.price;
                newPhoneCouponPrice = newOrder.couponprice;
            }

        }

        tvNewPhoneCouponBottom.setText("-¥" + newPhoneCouponPrice);
        tvNewPhonePriceBottom.setText("¥" + newPhonePrice);

        String totalPriceLabel;
        // Net amount equals the new price minus the coupon, compared with the old deduction. For
        // example, price 3000, coupon 100 and deduction 800 give 2900 ≥ 800, so the total is 2100
        // labelled 支付金额. A deduction of 3500 instead gives 600 labelled 收款金额.
        float newPriceF = Float.parseFloat(newPhonePrice) - Float.parseFloat(newPhoneCouponPrice);
        float oldPriceF = Float.parseFloat(oldDeductPrice);
        float totalPriceF;
        if (newPriceF >= oldPriceF) {
            totalPriceF = newPriceF - oldPriceF;
            totalPriceLabel = "支付金额";
        } else {
            totalPriceF = oldPriceF - newPriceF;
            totalPriceLabel = "收款金额";
        }
        tvPayMoneyLabel.setText(totalPriceLabel);

        //保留两位小数
        String price = StringUtils.fomatMoneyDecimal(String.valueOf(ArithUtil.round(totalPriceF, 2)));

        tvPayMoney.setText("¥" + price);

        // The cancel button is hidden by default. It is shown only for status "0" when ispay is
        // not 1 and oldtonewordercancel is non-zero.
        btnCancelOrder.setVisibility(View.GONE);
        if (newOrder.status.equals("0") && newOrder.ispay != 1 && newOrder.oldtonewordercancel != 0) {
            btnCancelOrder.setVisibility(View.VISIBLE);
        }
        // The pay button is visible exactly when the new order status is "0".
        if (newOrder.status.equals("0")) {
            btnToPay.setVisibility(View.VISIBLE);
        } else
            btnToPay.setVisibility(View.GONE);

        // Confirm-receipt appears only for status "2" with no refund started (refundtype "0").
        if (newOrder.refundtype.equals("0") && newOrder.status.equals("2")) {
            btnReceiveGoods.setVisibility(View.VISIBLE);
        } else {
            btnReceiveGoods.setVisibility(View.GONE);
        }
        // Both links are hidden first and then re-shown by the rules below. Status "1" with
        // refundstatus "-1" offers a refund, and status "2" or "3" with "-1" offers a return.
        tvReturnMoney.setVisibility(View.GONE);
        tvReturnGoods.setVisibility(View.GONE);
        String state = newOrder.status;
        String refundstatus = newOrder.refundstatus;
        String refundtype = newOrder.refundtype;

        if (state.equals("1")) {
            if (refundstatus.equals("-1")) {
                tvReturnMoney.setVisibility(View.VISIBLE);
            }
        } else if (state.equals("2") || state.equals("3")) {
            if (refundstatus.equals("-1")) {
                tvReturnGoods.setVisibility(View.VISIBLE);
            }
        }

        // The host must be OrderDetailNewActivity or this cast throws. statusType is reset to "1"
        // on each render so repeated refreshes do not pile up suffixes.
        OrderDetailNewActivity orderDetailNewActivity = (OrderDetailNewActivity) getActivity();
        orderDetailNewActivity.statusType = "1";
        // For refundtype "1" the refund link is always shown, and its text follows refundstatus:
        // "3" in progress, "4" succeeded, "200" cancelled, any other value of 200 or more failed.
        // refundstatus must parse as an integer; "-1" parses and stays below 200. For example,
        // "201" shows the failed text and makes statusType "1,2".
        if (refundtype.equals("1")) {
            tvReturnMoney.setVisibility(View.VISIBLE);

            if (refundstatus.equals("3")) {
                tvReturnMoney.setText("退款中");
                orderDetailNewActivity.statusType += ",2";
            } else if (refundstatus.equals("4")) {
                orderDetailNewActivity.statusType += ",2";
                tvReturnMoney.setText("退款成功");
            }

            if (Integer.parseInt(refundstatus) >= 200) {
                orderDetailNewActivity.statusType += ",2";
                if (refundstatus.equals("200")) {
                    tvReturnMoney.setText("退款取消");
                } else
                    tvReturnMoney.setText("退款失败");
            }

        } else if (refundtype.equals("2")) {
            // For refundtype "2" the return link is always shown, with text chosen by refundstatus
            // 0 to 4, or by 200 and above as in the refund case. statusType gains ",2,3".
            tvReturnGoods.setVisibility(View.VISIBLE);

            if (refundstatus.equals("0")) {
                tvReturnGoods.setText("退款中");
            } else if (refundstatus.equals("1")) {
                tvReturnGoods.setText("退货");
            } else if (refundstatus.equals("2")) {
                tvReturnGoods.setText("退货中");
            } else if (refundstatus.equals("3")) {
                tvReturnGoods.setText("退货中");
            } else if (refundstatus.equals("4")) {
                tvReturnGoods.setText("退货成功");
            }

            if (Integer.parseInt(refundstatus) >= 200) {
                if (refundstatus.equals("200")) {
                    tvReturnGoods.setText("退款取消");
                } else
                    tvReturnGoods.setText("退款失败");
            }

            if (!StringUtils.isNullOrEmpty(refundstatus)) {
                orderDetailNewActivity.statusType = orderDetailNewActivity.statusType + ",2,3";
            }

        }
        //超过七天不再显示退货按钮
        String sevendaysreturntime = newOrder.sevendaysreturntime;
        // Only applies while no refund has started (refundtype "0") and a deadline is present.
        // When comparing the current time with sevendaysreturntime returns 1, both links are
        // hidden; other results keep the visibility set above.
        if (!StringUtils.isNullOrEmpty(sevendaysreturntime) && refundtype.equals("0")) {
            String curTimeStr = DateUtils.getCurTimeStr();
            int compareDate = DateUtils.compareDate(curTimeStr, sevendaysreturntime);

            if (compareDate == 1) {
                tvReturnGoods.setVisibility(View.GONE);
                tvReturnMoney.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Apart from dialing, each handled tap first re-fetches the detail with the current order as
     * snapshot. The matching action then runs from getData's success callback.
     */
    @OnClick({R.id.btn_contact_service, R.id.address_rl, R.id.btn_cancel_order, R.id.tv_return_goods, R.id.tv_return_money,
            R.id.btnReceiveGoods, R.id.btnToPay, R.id.btnReturnGoods})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btnReceiveGoods:
                getData(newOrder, "receiveGoods");
                break;
            case R.id.btn_contact_service:
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.contact_number));
                startActivity(callIntent);
                break;
            case R.id.btn_cancel_order:
                getData(newOrder, "cancelOrder");
                break;
            case R.id.tv_return_money:
                getData(newOrder, "refundMoney");
                break;
            case R.id.tv_return_goods:
                getData(newOrder, "returnGoods");
                break;
            case R.id.btnToPay:
                // Disabling the button before the request stops repeated taps from starting a
                // second payment flow while the first is still running.
                btnToPay.setClickable(false);
                getData(newOrder, "toPay");
                break;
            default:
                break;
        }
    }

    /**
     * Only ispay equal to 1 leads on to the payment confirmation dialog. Any other value shows a
     * notice and re-enables the pay button.
     */
    private void toPayPage() {
        if (newOrder.ispay == 1) {
            showDeductionMsgDialog();

        } else {
            showCommonMsgDialog("请先确认您的旧手机已经寄出，并回收成功，再进行支付！");
            btnToPay.setClickable(true);
        }
    }

    /**
     * Asks for confirmation before paying. Cancel re-enables the pay button. OK starts
     * deductOrder, whose callbacks all re-enable the button. Nothing is shown if the activity is
     * gone or finishing.
     */
    public void showDeductionMsgDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        if (getActivity() != null && !getActivity().isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
            tv_set.setText("您确定要支付新机款吗？");

            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dlg.cancel();
                    btnToPay.setClickable(true);
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    deductOrder();
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * 取消订单
     */
    private void cancelOrder() {

        // The cancel screen gets the combined order id, not the new order's id, plus old2new set
        // to true. The "bundel" extra key is kept exactly as it is spelled.
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(), CancelOldOrderActivity.class);
        bundle.putString("orderid", mCombineorderid);
        bundle.putBoolean("old2new", true);
        intent.putExtra("bundel", bundle);
        startActivityForResult(intent, CODE_cancel_order);
    }

    /**
     * 退货
     */
    private void refundGoods() {
        // Null statuses become "" and are rejected with a message. refundstatus "1" with status
        // "2" or "3" opens the logistics screen to enter the return shipment. refundstatus "-1"
        // does nothing for status "202", opens the return page for status "3", and otherwise asks
        // the user to confirm receipt first. Any other refundstatus does nothing.
        String state = newOrder.status == null ? "" : newOrder.status;
        String refundstatus = newOrder.refundstatus == null ? "" : newOrder.refundstatus;

        if (StringUtils.isNullOrEmpty(state) || StringUtils.isNullOrEmpty(refundstatus)) {
            showCommonMsgDialog("订单状态或订单退货状态为空！");
            return;
        }
        Bundle bundle = new Bundle();
        if (refundstatus.equals("1")) {
            if (state.equals("2") || state.equals("3")) {
                if (refundstatus.equals("1")) {
                    bundle = new Bundle();
                    bundle.putString("orderid", newOrder.orderid);
                    Intent intent = new Intent(getActivity(), LogisticsActivity.class);
                    intent.putExtra("bundel", bundle);
                    startActivityForResult(intent, CODE_logistic);
                }
            }
        } else if (refundstatus.equals("-1")) {
            if (state.equals("202")) {
                //查看退货物流
            } else if (state.equals("3")) {
                //退货
                goReturnGoodsPage();
            } else {
                //立即退货
                returnGoodsDialog();
            }
        }
    }

    /**
     * 退款
     */
    private void refundMoney() {
        String state = newOrder.status == null ? "" : newOrder.status;
        String refundstatus = newOrder.refundstatus == null ? "" : newOrder.refundstatus;

        if (StringUtils.isNullOrEmpty(state) || StringUtils.isNullOrEmpty(refundstatus)) {
            showCommonMsgDialog("订单状态或订单退货状态为空！");
            return;
        }
        Bundle bundle = new Bundle();
        // The whole condition holds only when refundstatus is "-1"; that value also passes the
        // other three tests.
        if (!refundstatus.equals("3") && !refundstatus.equals("4")
                && Integer.parseInt(refundstatus) < 200 && refundstatus.equals("-1")) {
            // The refund screen receives the new phone's price as the amount and the "refundMoney"
            // flag, which separates this flow from the return flow on the same screen.
            bundle.putString("orderid", newOrder.orderid);
            bundle.putString("amount", newOrder.price);
            bundle.putString("flag", "refundMoney");

            Intent intent = new Intent(getActivity(), RetrnGoodsActivity.class);
            intent.putExtra("bundel", bundle);
            startActivityForResult(intent, CODE_refund_money);
        }
    }

    private void goReturnGoodsPage() {
        Bundle bundle = new Bundle();
        // Same screen as the refund flow, with the "returnGoods" flag. onActivityResult reloads
        // only when RESULT_CODE_returngoods comes back.
        bundle.putString("orderid", newOrder.orderid);
        bundle.putString("amount", newOrder.price);
        bundle.putString("flag", "returnGoods");

        Intent intent = new Intent(getActivity(), RetrnGoodsActivity.class);
        intent.putExtra("bundel", bundle);
        startActivityForResult(intent, CODE_return_goods);
    }

    private void gpPayOkActivity() {
        // Reached after a full deduction. onActivityResult reloads for CODE_GO_PAY_OK whatever
        // result code the screen returns.
        Intent intent = new Intent(getActivity(), PayResultActivity.class);
        startActivityForResult(intent, CODE_GO_PAY_OK);
    }

    /**
     * 退货确认
     */
    private void returnGoodsDialog() {
        // Confirms receipt before a return. OK calls reciveGoods with "goReturnGoods", so once
        // receipt succeeds the reload opens the return page; cancel just closes the dialog.
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        dlg.setCanceledOnTouchOutside(false);

        if (getActivity() != null && !getActivity().isFinishing()) {
            dlg.show();
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
            tv_set.setText("您确定收到货了？");

            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dlg.cancel();

                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    reciveGoods("goReturnGoods");
                    dlg.dismiss();

                }
            });
        }
    }

    /**
     * 抵扣
     */
    private void deductOrder() {

        // Requests a deduction using the old phone's value, keyed by fundid. A response of 1 means
        // full deduction and shows the amount, then the result screen. A response of 2 means
        // partial deduction and opens the payment screen with fundid. Any other value just reloads
        // the detail.
        requestMap = new TreeMap<>();
        requestMap.put("fundid", newOrder.fundid);
        TypeReference<ResponseData2<Integer>> typeReference = new TypeReference<ResponseData2<Integer>>() {
        };
        GumaHttpApi.requestData(getActivity(), globalContext, URLs.deductOrder, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                int type = (int) object;
                if (type == 1) {//全额抵扣，无需支付订单，直接显示抵扣结果
                    showDekouMsgDialog("已使用旧机款抵扣支付" + newOrder.deductionprice + "元！");
                } else if (type == 2) {//部分抵扣，需支付
                    Bundle bundle = new Bundle();
                    bundle.putString("fundid", newOrder.fundid);
                    UIHelper.go2Activity(getActivity(), bundle, Old2NewToPayActivity.class);
                } else {
                    getData(null, null);
                }
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Each callback dismisses the progress dialog and re-enables the pay button,
                // closing the loop begun when the button was disabled in click.
                btnToPay.setClickable(true);

            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(getActivity(), null, null, Constants.GO_LOGIN_CODE);
                btnToPay.setClickable(true);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
                btnToPay.setClickable(true);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
                btnToPay.setClickable(true);
            }
        });
    }

    /**
     * 显示消息
     */
    public void showDekouMsgDialog(String msg) {
        // OK opens the pay result screen before closing the dialog; the detail then reloads when
        // that screen returns.
        final AlertDialog dlg = new AlertDialog.Builder(mActivity).create();
        dlg.setCanceledOnTouchOutside(false);
        if (getActivity() != null && !getActivity().isFinishing()) {
            dlg.show();
            Window window = dlg.getWindow();
            if (window != null) {
                window.setContentView(R.layout.common_msg_dialog);
                TextView content = (TextView) window.findViewById(R.id.tv_content);
                content.setText(msg);
                TextView ok = (TextView) window.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        gpPayOkActivity();
                        dlg.cancel();
                    }
                });
            }
        }
    }

    /**
     * 确认收货弹窗
     */
    private void showReceiveDialog() {
        // "还没有" only shows a notice. "收到了" calls reciveGoods with no flag, which confirms receipt
        // and reloads. Nothing is shown if the activity is finishing.
        final AlertDialog dlg = new AlertDialog.Builder(getActivity()).create();
        if (getActivity() != null && !getActivity().isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            window.setContentView(R.layout.common_sure_cancle_dialog);
            TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
            tv_set.setText("您收到货物了吗？");

            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setText("还没有");
            cancle.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    showCommonMsgDialog("请收到货后再申请！");
                    dlg.cancel();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setText("收到了");
            ok.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    reciveGoods(null);
                    dlg.dismiss();
                }
            });
        }
    }

    /**
     * 确认收货网络请求
     */
    private void reciveGoods(final String flag) {
        // Posts the new order's id to the confirm-receipt endpoint with no TypeReference. On
        // success the receive button is hidden right away. A null or empty flag shows a success
        // message and reloads. "goReturnGoods" reloads with that flag so the return page opens
        // after the fresh render.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        requestMap = new TreeMap<>();
        requestMap.put("orderid", newOrder.orderid);
        GumaHttpApi.requestData(getActivity(), globalContext, URLs.CONFIRM_RECEIPT, requestMap, null, new PostResult() {
            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(getActivity(), null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                btnReceiveGoods.setVisibility(View.GONE);
                if (StringUtils.isNullOrEmpty(flag)) {
                    showCommonMsgDialog("确认收货成功");
                    getData(null, null);
                } else if (flag.equalsIgnoreCase("goReturnGoods")) {
                    getData(newOrder, "goReturnGoods");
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is shown before the switch. For each listed request code, a success
        // result reloads through getData, whose callbacks dismiss it, and any other result
        // dismisses it directly.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        switch (requestCode) {

            case CODE_cancel_order:
                if (resultCode == CancelOldOrderActivity.RESULT_CANCEL_CODE) {
                    getData(null, null);
                } else {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }
                break;
            case CODE_logistic:
                if (resultCode == LogisticsActivity.RESULT_LogisticCode) {
                    getData(null, null);
                } else {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }
                break;
            case CODE_return_goods:
                if (resultCode == RetrnGoodsActivity.RESULT_CODE_returngoods) {
                    getData(null, null);
                } else {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }

                break;
            case CODE_refund_money:
                if (resultCode == RetrnGoodsActivity.RESULT_CODE_returnmoney) {
                    getData(null, null);
                } else {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }

                break;
            case CODE_GO_PAY_OK:
                // Reloads whatever result code comes back, because the pay result screen is only
                // reached after a deduction already went through.
                getData(null, null);
                break;
            case request_login:
                if (resultCode == Activity.RESULT_OK) {
                    getData(null, null);
                } else {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }
                break;
            default:
                break;
        }
    }
}
