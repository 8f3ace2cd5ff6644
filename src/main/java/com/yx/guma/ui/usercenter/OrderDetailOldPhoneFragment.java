/*
 * Shows one old-phone recycle order. onCreate reads the order id from the fragment arguments, and
 * onCreateView binds the views and calls getData. getData requests the order detail; on success
 * setDetailView fills the address, prices, status and remark, then setState picks which action
 * buttons and logistics rows are visible. Clicks open the dialer, the cancel screen, the
 * tracking-number screen or the web inspection report. Coming back from the cancel or
 * tracking-number screen calls getData again, so the views are rebuilt from a fresh myOrder.
 */
package com.yx.guma.ui.usercenter;

import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.yx.guma.bean.OrderItem;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.CancelOldOrderActivity;
import com.yx.guma.ui.activity.FillLogisticsActivity;
import com.yx.guma.utils.StringUtils;

import java.util.TreeMap;

public class OrderDetailOldPhoneFragment extends BaseV4Fragment {
    /**
     * Order id from the arguments; it is sent in the detail request and passed to the cancel and
     * logistics screens.
     */
    private String mOrderId;
    @BindView(R.id.tv_Name)
    TextView tvName;
    @BindView(R.id.tv_Phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    @BindView(R.id.tv_addr_label)
    TextView tvAddrLabel;
    @BindView(R.id.iv_address_right)
    ImageView ivAddressRight;
    @BindView(R.id.address_hint_rl)
    RelativeLayout addressHintRl;
    @BindView(R.id.iv_old_phone)
    SimpleDraweeView ivOldPhone;
    @BindView(R.id.tv_old_phone_name)
    TextView tvOldPhoneName;
    @BindView(R.id.tv_old_phone_price)
    TextView tvOldPhonePrice;
    @BindView(R.id.tv_old_phone_actural_price)
    TextView acturalPrice;
    @BindView(R.id.tv_original_receiveMoney)
    TextView tvOriginalReceiveMoney;

    @BindView(R.id.tv_old_evaluate_label)
    TextView tvOldEvaluateLabel;
    @BindView(R.id.tv_old_evaluateprice)
    TextView tvOldEvaluateprice;
    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.tv_old_coupone_label)
    TextView tvOldCouponeLabel;
    @BindView(R.id.old_counpleprice)
    TextView oldCounpleprice;
    @BindView(R.id.tv_pay_money_label)
    TextView tvPayMoneyLabel;
    @BindView(R.id.tv_pay_money)
    TextView tvPayMoney;
    @BindView(R.id.view_line)
    View viewLine;
    @BindView(R.id.tvorder_status_label)
    TextView tvorderStatusLabel;
    @BindView(R.id.tv_orderstatus)
    TextView tvOrderstatus;
    @BindView(R.id.tv_pay_method_label)
    TextView tvPayMethodLabel;
    @BindView(R.id.tv_pay_method)
    TextView tvPayMethod;
    @BindView(R.id.tv_creattime_label)
    TextView tvCreattimeLabel;
    @BindView(R.id.tv_creattime)
    TextView tvCreattime;
    @BindView(R.id.tv_remark_label)
    TextView tvRemarkLabel;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_order_num_label)
    TextView tvOrderNumLabel;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_cancel_label)
    TextView tvCancelLabel;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.btnToPay)
    Button btnToPay;
    @BindView(R.id.btnRefundMoney)
    Button btnRefundMoney;
    @BindView(R.id.btnReturnGoods)
    Button btnReturnGoods;
    @BindView(R.id.btnReceiveGoods)
    Button btnReceiveGoods;
    @BindView(R.id.btnWriteSignNum)
    Button btnWriteSignNum;
    @BindView(R.id.btn_contact_service)
    Button btnContactService;
    @BindView(R.id.btn_cancel_order)
    Button btnCancelOrder;
    @BindView(R.id.tv_logistic_name)
    TextView tvLogisticName;
    @BindView(R.id.tv_logistic_label)
    TextView tvLogisticLabel;
    @BindView(R.id.tv_report)
    TextView tvReport;
    /**
     * Latest order returned by the server; it is set only in postSuccess and read by
     * setDetailView, setState and the report click.
     */
    private OrderItem myOrder;
    /**
     * Request codes that let onActivityResult tell which child screen returned.
     */
    private static final int CODE_cancel_order = 5;
    private static final int CODE_fill_logistic = 6;

    /**
     * Stores the id under "orderid", the same key onCreate reads back.
     */
    public static OrderDetailOldPhoneFragment newInstance(String orderId) {
        OrderDetailOldPhoneFragment fragment = new OrderDetailOldPhoneFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orderid", orderId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // With no arguments, mOrderId stays null and the detail request sends a null orderid.
        if (bundle != null) {
            mOrderId = bundle.getString("orderid");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentViwe = inflater.inflate(R.layout.fragment_order_detatil_oldphone, container, false);
        // Binding must come before initView and getData, because both touch the bound views.
        ButterKnife.bind(this, contentViwe);
        initView();
        getData();
        return contentViwe;
    }

    private void initView() {
        // Hides the right-arrow icons beside the address and price rows.
        ivAddressRight.setVisibility(View.GONE);
        ivRight2.setVisibility(View.GONE);
    }

    private void getData() {
        // Each of the four callbacks dismisses this dialog, so it closes whichever way the request
        // ends.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, "");
        // requestMap and pressDialogFragment are inherited fields; a TreeMap keeps the parameters
        // sorted by key.
        requestMap = new TreeMap<>();
        requestMap.put("orderid",mOrderId);
        // The anonymous subclass keeps the full generic type ResponseData2<OrderItem>, so Jackson
        // can parse the response into an OrderItem.
        TypeReference<ResponseData2<OrderItem>> typeReference = new TypeReference<ResponseData2<OrderItem>>() {};
        GumaHttpApi.requestData(getActivity(), globalContext, URLs.GET_RECYCLE_ORDER_DETAIL, requestMap, typeReference, new PostResult() {
            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // A session error sends the user to login with GO_LOGIN_CODE as the request code.
                UIHelper.goLoginActivity(getActivity(), null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postSuccess(Object object, String ... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                myOrder = (OrderItem) object;
                // A null result leaves the views as they were, with no message.
                if (myOrder != null){
                    setDetailView();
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

    private void setDetailView() {
        tvOldPhoneName.setText(myOrder.modelname);
        addressRl.setVisibility(View.VISIBLE);
        ivLocation.setImageResource(R.mipmap.location_green);
        addressHintRl.setVisibility(View.GONE);
        tvName.setText(myOrder.contactname);
        tvPhone.setText(myOrder.contactphone);
        tvAddress.setText(myOrder.address);
        // An empty or null remark hides both the label and the value; the text itself is set
        // further down.
        if (StringUtils.isNullOrEmpty(myOrder.remark)){
            tvRemarkLabel.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);
        } else {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemarkLabel.setVisibility(View.VISIBLE);
        }
        // The phone image loads only when a URL is present; otherwise the view keeps its default.
        if (!StringUtils.isNullOrEmpty(myOrder.modelimg))
            ivOldPhone.setImageURI(Uri.parse(myOrder.modelimg));
        // The report link becomes visible only when ischeckreport is "1"; this method never hides
        // it again.
        if ("1".equals(myOrder.ischeckreport)){
            tvReport.setVisibility(View.VISIBLE);
        }
        // changprice must be a numeric string, or parseFloat throws. Example: changprice "850" and
        // price "900" show ¥850 as the price, ¥900 struck through, and ¥850 to pay. With
        // changprice "0", ¥900 is shown and paid.
        if (Float.parseFloat(myOrder.changprice)>0){
            acturalPrice.setVisibility(View.GONE);
            tvOldPhonePrice.setText("¥"+myOrder.changprice);
            tvOriginalReceiveMoney.setVisibility(View.VISIBLE);
            tvOriginalReceiveMoney.setText("¥"+myOrder.price);
            // OR-ing in the flag adds strike-through and keeps the paint's other flags.
            tvOriginalReceiveMoney.getPaint().setFlags(tvOriginalReceiveMoney.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            tvPayMoney.setText("¥"+myOrder.changprice);
        }else {
            acturalPrice.setVisibility(View.GONE);
            tvOldPhonePrice.setText("¥"+myOrder.price);
            tvOriginalReceiveMoney.setVisibility(View.GONE);
            tvPayMoney.setText("¥"+myOrder.price);
        }
        tvOldEvaluateprice.setText("¥"+myOrder.checkprice);
        // The coupon amount gets a plus sign because it adds to the amount received.
        oldCounpleprice.setText("+¥"+myOrder.couponprice);
        String statesStr;
        // Status text comes from statestr when processstatus is "100" or state is neither "1" nor
        // "3"; otherwise it comes from processstatusstr. Example: state "1" with processstatus
        // "200" shows processstatusstr, and state "2" shows statestr.
        if ("100".equals(myOrder.processstatus) || (!"1".equals(myOrder.state) && !"3".equals(myOrder.state))) {
            statesStr = myOrder.statestr;
        } else {
            statesStr = myOrder.processstatusstr;
        }
        tvOrderstatus.setText(statesStr);
        tvPayMethod.setText(myOrder.settleinfo);
        tvCreattime.setText(myOrder.createtime);
        tvRemark.setText(myOrder.remark);
        tvOrderNum.setText(myOrder.orderid);
        // The cancel reason row appears only when cancelmemo is non-empty.
        if (!StringUtils.isNullOrEmpty(myOrder.cancelmemo)) {
            tvCancelLabel.setVisibility(View.VISIBLE);
            tvCancel.setText(myOrder.cancelmemo);
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancelLabel.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
        }
        setState(myOrder);
    }

    private void setState(OrderItem myOrder){
        // Everything starts hidden, because setState runs again after each reload and would
        // otherwise keep visibility from the earlier load.
        btnCancelOrder.setVisibility(View.GONE);
        btnWriteSignNum.setVisibility(View.GONE);
        tvLogisticLabel.setVisibility(View.GONE);
        tvLogisticName.setVisibility(View.GONE);
        String state = myOrder.state;
        String mailno = myOrder.mailno;
        // state must be non-null or equals throws. The tracking-number button appears only for
        // state "1", processstatus "100" and no mailno. Otherwise, a non-empty mailname shows the
        // courier name followed by mailno.
        if (state.equals("1") && ("100".equals(myOrder.processstatus)) && StringUtils.isNullOrEmpty(mailno)){
            btnWriteSignNum.setVisibility(View.VISIBLE);
        } else if (!StringUtils.isNullOrEmpty(myOrder.mailname)) {
            tvLogisticLabel.setVisibility(View.VISIBLE);
            tvLogisticName.setVisibility(View.VISIBLE);
            tvLogisticName.setText(myOrder.mailname + " " + myOrder.mailno);
        }
        // processstatus must parse as an int. Cancel is offered only when iszhimacredit is "0",
        // state is "1" and processstatus is below 200. Example: "150" shows the button, "200"
        // hides it.
        int processstatusInt = Integer.parseInt(myOrder.processstatus);
        if ("0".equals(myOrder.iszhimacredit) && processstatusInt < 200 && "1".equals(state)) {
            btnCancelOrder.setVisibility(View.VISIBLE);
        }
    }

    private void setState(String state,String mailno){
        btnCancelOrder.setVisibility(View.GONE);
        btnWriteSignNum.setVisibility(View.GONE);
        if (state.equals("1") && StringUtils.isNullOrEmpty(mailno)){
            btnCancelOrder.setVisibility(View.VISIBLE);
            btnWriteSignNum.setVisibility(View.VISIBLE);
        } else if (state.equals("2")){
        } else if (state.equals("3")){
        } else if (state.equals("4")){
        } else if (state.equals("5")){
        }
    }

    /**
     * One handler serves every bound clickable view and dispatches on the view id.
     */
    @OnClick({2131624091, 2131624095, 2131624497, 2131624498, 2131624503, 2131624620})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.btn_contact_service:
                // ACTION_DIAL opens the dialer with the service number filled in; the user still
                // places the call.
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.contact_number));
                startActivity(callIntent);
                break;
            case R.id.btn_cancel_order:
                cancelOrder();
                break;
            case R.id.btnWriteSignNum:
                go2FillLogisticInfo();
                break;
            case R.id.tv_report:
                // The report URL carries the order id, fromtype=app and the current session id, so
                // the web page can identify the user.
                String url = AppContext.base_html5_url + "NewOrder/Home/ExceptionReport?oid="
                        + myOrder.orderid + "&fromtype=app" + "&"
                        + "sessionid=" + globalContext.getSessionIdInfo();
                // Opens the URL in the in-app webview; the page title is the Chinese text "验机报告".
                UIHelper.openForWebview(getActivity(),url,"验机报告");
                break;
            default:
                break;
        }
    }

    /**
     * The id goes inside a nested Bundle stored under the extra key "bundel", so
     * CancelOldOrderActivity must read it from there.
     */
    private void cancelOrder(){
        Bundle bundle = new Bundle();
        Intent intent = new Intent(getActivity(),CancelOldOrderActivity.class);
        bundle.putString("orderid", mOrderId);
        intent.putExtra("bundel",bundle);
        startActivityForResult(intent, CODE_cancel_order);
    }

    private void go2FillLogisticInfo(){
        Intent intent = new Intent(getActivity(),FillLogisticsActivity.class);
        // Unlike the cancel screen, the id is a plain extra named "orderid".
        intent.putExtra("orderid", mOrderId);
        startActivityForResult(intent, CODE_fill_logistic);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both known request codes reload the order whatever resultCode is, so the status and
        // buttons show any change made on the child screen.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        switch (requestCode) {
            case CODE_cancel_order:
              getData();
                break;
            case CODE_fill_logistic:
                getData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
