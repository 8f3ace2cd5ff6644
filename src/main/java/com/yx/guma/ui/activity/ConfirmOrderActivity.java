/*
 * Shows the order confirmation screen for a single cart entry and turns it into an order. Network
 * calls are chained through their success callbacks: addCar (only when a product is passed in)
 * leads to getData, then getDefaultAddress(false), then getContent. getContent fills the list
 * header (address), the row (cart entry) and the footer (coupons), then computes the total. On
 * settle, updateShopCarCoupon runs first when a coupon is chosen, and createOrder then hands off
 * to ToPayActivity. The fields phonePrice, couponPrice and couponId are shared by the coupon
 * handlers, changeTotalMoney and the order requests, and they must hold numeric strings or be
 * empty as each one expects.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.ConfirmOrderAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.ConfirmOrder;
import com.yx.guma.bean.ConfirmOrderItem;
import com.yx.guma.bean.CouponInfo;
import com.yx.guma.bean.OrderResult;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.bean.UserIntegral;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.ArithUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * The fields requestMap, globalContext and pressDialogFragment and the method showCommonMsgDialog
 * come from the base activity. Each request replaces requestMap with a fresh TreeMap before
 * filling it, so parameters never carry over from an earlier call.
 */
public class  ConfirmOrderActivity extends BaseV4FragmentActivity

{
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * Title-bar menu icon; tapping it creates popWindow if it is null and shows it below the icon
     * unless it is already showing.
     */
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.tv_settle)
    TextView tvSettle;
    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    /**
     * Header and footer views are looked up by hand in initHeaderView and initFooterView rather
     * than bound by ButterKnife, because they live in views inflated separately for the list.
     */
    RelativeLayout addressHintRl;
    RelativeLayout addressRl;
    TextView addTvName;
    TextView addTvPhone;
    TextView addressTv;
    ImageView ivLocation;

    /**
     * Passed to the adapter; it holds at most one entry, the current cart phone, and is empty when
     * the result has none.
     */
    List<ConfirmOrderItem> confirmOrderItemList;

    //优惠券布局
    LinearLayout ticketsLayout;
    TextView tv_ticket_name;
    TextView tv_coupon_num;

    TextView tv_coupon_type;
    EditText input_mess_et;
    @BindView(R.id.iv_checkall)
    TextView ivCheckall;

    /**
     * The two request codes tell onActivityResult which AddAddressActivity launch returned, though
     * both lead to the same address reload.
     */
    private final int request_add_addre = 1;
    private final int request_edit_addre = 2;
    private ConfirmOrderAdapter mAdapter;

    ImageView iv_new_arrow;
    List<CouponInfo> couponInfoList;
    /**
     * True while the coupon list is expanded; the arrow toggles it, and picking any coupon row
     * resets it to false.
     */
    private boolean isUp;

    private AddressInfo mAddressInfo;
    private boolean hasAddress;

    /**
     * An empty id means no coupon is chosen, which makes updateShopCarCoupon skip the cart update
     * and go straight to createOrder.
     */
    private  String couponId = "";
    private String internalPrice = "0";
    /**
     * Discount as a decimal string that changeTotalMoney subtracts from phonePrice; "0" means no
     * discount.
     */
    private String couponPrice = "0";
    /**
     * Unrounded amount of the coupon row tapped last, kept before rounding into couponPrice.
     */
    private double couponPriceD;
    /**
     * Parsed with Double.parseDouble in several places, so it must stay a numeric string.
     */
    private String phonePrice = "0";

    private ShopCarPhoneInfo shopCarPhoneInfo;
    UserIntegral userIntegral;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        // Binding must come before initNavView and initListView, since both use the bound titleBar
        // and listview.
        ButterKnife.bind(this);
        initNavView();
        // The list header and footer must exist before any request callback fills them, so this
        // runs before the network calls start.
        initListView();
        Intent intent = getIntent();
        // A "bundel" extra carries the product to add to the cart first; without it the screen
        // loads the existing cart directly.
        if (null!= intent){
            Bundle bundel = intent.getBundleExtra("bundel");
            if (null!=bundel){
                bundel.getString("flag");
                String productid = bundel.getString("productid");
                String attrId = bundel.getString("attrId");
                // addCar shows no progress itself, so it is opened here. getData later reopens it
                // through the same fragment reference.
                pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment,
                        null);
                addCar(productid, attrId);
            }else {
                getData();
            }
        }
        tvSettle.setOnClickListener(this);
        // Settling stays disabled until getContent finds a cart entry.
        tvSettle.setClickable(false);
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConfirmOrderActivity.this.finish();
            }
        });
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("确认订单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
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
        // Built eagerly as well, so the first tap on the menu icon only has to show it.
        initPopupWindow();
    }

    /**
     * 初始化弹出的pop菜单
     */
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this,"home,userCenter");
    }


    private View initHeaderView() {
        // Inflated against listview with attachToRoot false, so the list can attach it later
        // through addHeaderView.
        View headerView = LayoutInflater.from(this).inflate(R.layout.item_confirm_order_header, listview, false);
        addressHintRl = (RelativeLayout) headerView.findViewById(R.id.address_hint_rl);
        addressRl = (RelativeLayout) headerView.findViewById(R.id.address_rl);
        // Both rows send clicks to onClick, which opens AddAddressActivity in add or modify mode.
        addressHintRl.setOnClickListener(this);
        addressRl.setOnClickListener(this);

        addTvName = (TextView) headerView.findViewById(R.id.tv_Name);
        addTvPhone = (TextView) headerView.findViewById(R.id.tv_Phone);
        addressTv = (TextView) headerView.findViewById(R.id.tv_address);
        ivLocation = (ImageView) headerView.findViewById(R.id.iv_location);

        return headerView;
    }



    private View initFooterView() {
        View footerView = LayoutInflater.from(this).inflate(R.layout.item_confirm_order_footer, listview, false);
        tv_coupon_type = (TextView) footerView.findViewById(R.id.tv_coupon_type);

        tv_ticket_name = (TextView) footerView.findViewById(R.id.tv_ticket_name);

        ticketsLayout = (LinearLayout) footerView.findViewById(R.id.ticket_new_ll);

        iv_new_arrow = (ImageView) footerView.findViewById(R.id.iv_new_arrow);
        iv_new_arrow.setOnClickListener(this);

        tv_coupon_num = (TextView)footerView.findViewById(R.id.tv_coupon_num);
        input_mess_et = (EditText)footerView.findViewById(R.id.input_mess_et);
        return footerView;
    }

    private void initListView() {
        // Header and footer are added before setAdapter, the order ListView needs to show them.
        listview.addHeaderView(initHeaderView());
        listview.addFooterView(initFooterView());
        mAdapter = new ConfirmOrderAdapter();
        listview.setAdapter(mAdapter);
    }

    private void getData() {
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        getDefaultAddress(false);

    }

    /**
     * 获取默认收货地址
     */
    private void getDefaultAddress(final boolean isUpdate) {
        requestMap = new TreeMap<>();
        TypeReference<ResponseData2<AddressInfo>> typeReference = new
                TypeReference<ResponseData2<AddressInfo>>() {
                };
        GumaHttpApi.requestData(this, globalContext, URLs.GET_USER_DEFAULT_ADDRESS, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                mAddressInfo = (AddressInfo) object;
                if (!isUpdate) {
                    getContent();
                }else {
                    if (mAdapter != null){
                        fillAddressData();
                        mAdapter.notifyDataSetChanged();
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                    }
                }
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // A session error sends the user to login with GO_LOGIN_CODE, and onActivityResult
                // reloads the screen if the login returns RESULT_OK.
                UIHelper.goLoginActivity(ConfirmOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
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
     * 获取内容
     */
    private void getContent() {
        requestMap = new TreeMap<>();
        TypeReference<ResponseData2<ConfirmOrder>> typeReference = new
                TypeReference<ResponseData2<ConfirmOrder>>() {
                };
        GumaHttpApi.requestData(this, globalContext, URLs.confirmOrder, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                // A null result leaves the screen as it was but still closes the progress dialog.
                if (null != object) {
                    ConfirmOrder confirmOrder = (ConfirmOrder) object;
                    shopCarPhoneInfo = confirmOrder.shopcar;
                    userIntegral = confirmOrder.integralmodel;
                    couponInfoList = confirmOrder.couponlist;

                    if (shopCarPhoneInfo != null){
                        // A missing price becomes "0.0", so the later parseDouble calls still get
                        // a number.
                        phonePrice = shopCarPhoneInfo.price==null?"0.0":shopCarPhoneInfo.price;
                    }
                    if (userIntegral != null) {
                        internalPrice = userIntegral.integralprice;
                    }
                    // The order matters. addCouponLayout, called from fillCouponData, sets
                    // couponPrice to the best coupon, and changeTotalMoney reads it, so the total
                    // must be computed last.
                    fillAddressData();
                    fillShopCarData();
                    fillCouponData();
                    changeTotalMoney();
                    tvSettle.setClickable(shopCarPhoneInfo != null);
                }
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(ConfirmOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                // A network error here closes the dialog without showing any message.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }

        });
    }

    /**
     * An address with a null or empty id counts as no address, so the add-address hint is shown
     * instead of the address row.
     */
    private void fillAddressData() {
        if (mAddressInfo == null || StringUtils
                .isNullOrEmpty(mAddressInfo.getId())) {
            hasAddress = false;
            addressHintRl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.GONE);
        } else {
            hasAddress = true;
            addressRl.setVisibility(View.VISIBLE);
            ivLocation.setImageResource(R.mipmap.location_green);
            addressHintRl.setVisibility(View.GONE);
            addTvName.setText(mAddressInfo.getContactname());
            addTvPhone.setText(mAddressInfo.getTelphone());
            // The full area name and the detail address are joined directly, with nothing between
            // them.
            addressTv.setText(mAddressInfo.getAreafullname() + mAddressInfo.getAddress());
        }
    }

    private void fillShopCarData() {
        ConfirmOrderItem confirmOrderItem = new ConfirmOrderItem();
        confirmOrderItem.shopCarPhoneInfo = shopCarPhoneInfo;
        confirmOrderItem.userIntegral = userIntegral;
        if (null == confirmOrderItemList) {
            confirmOrderItemList = new ArrayList<>();
        }
        // Cleared first, here and in the adapter, so the list holds only the current cart entry,
        // and nothing when the result has none.
        confirmOrderItemList.clear();
        if (shopCarPhoneInfo != null) {
            confirmOrderItemList.add(confirmOrderItem);
        }
        mAdapter.clearDataList();
        mAdapter.addDataList(confirmOrderItemList);
        mAdapter.notifyDataSetChanged();
    }

    private void fillCouponData() {
        // An ordertype of "1" picks the new-phone label; any other value, or no cart entry, picks
        // the other one.
        if (shopCarPhoneInfo != null && shopCarPhoneInfo.ordertype.equals("1")) {
            tv_coupon_type.setText("新机优惠");
        } else {
            tv_coupon_type.setText("优品优惠");
        }
        // A null or empty coupon list hides the arrow, so the coupon list cannot be expanded.
        if (null == couponInfoList || couponInfoList.size() <= 0) {
            tv_ticket_name.setText("没有优惠券");
            iv_new_arrow.setVisibility(View.GONE);
        } else {
            addCouponLayout();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Picks as default the coupon with the largest computed amount, then builds one tappable row
     * per coupon plus a final "no coupon" row. For example, with phonePrice "1000", a type "0"
     * coupon of "50" and a type "1" coupon of "0.1" give 50 and round(1000*0.1, 2) = 100.0. The
     * second coupon wins, so couponPrice becomes "100.0" and couponId becomes its id.
     */
    private void addCouponLayout() {
        if (null != couponInfoList && couponInfoList.size() > 0) {
            iv_new_arrow.setVisibility(View.VISIBLE);
            double couponPriceTemp = 0.00;
            int position = 0;
            for (int i = 0; i < couponInfoList.size(); i++) {
                CouponInfo couponInfo = couponInfoList.get(i);
                String type = couponInfo.couponpricetype;  //0 代表金额  1代表折扣
                String couponPriceD;
                if (type.equals("0")) {
                    couponPriceD = StringUtils.fomatMoneyDecimal(couponInfo.couponprice);
                } else if (type.equals("1")) {
                    // Type "1" multiplies the phone price by couponprice and rounds to two places,
                    // so couponprice acts as a rate.
                    couponPriceD = String.valueOf(ArithUtil.round(Double.parseDouble(phonePrice) * Double.parseDouble(couponInfo.couponprice), 2));
                } else {
                    couponPriceD = StringUtils.fomatMoneyDecimal(couponInfo.couponprice);
                }
                double couponPriceDouble = Double.parseDouble(couponPriceD);
                // The comparison is strict, so on a tie the earlier coupon is kept. If no amount
                // is above 0, position stays 0 while couponPrice and couponId keep their earlier
                // values.
                if (couponPriceDouble > couponPriceTemp){
                    couponPriceTemp = couponPriceDouble;
                    couponPrice = couponPriceD;
                    couponId = couponInfo.couponid;
                    position = i;
                }
            }
            tv_ticket_name.setText(couponInfoList.get(position).couponname);
            // Type "2" is shown with a minus sign and the other types with a plus sign; in every
            // case changeTotalMoney subtracts the amount.
            if (couponInfoList.get(position).couponpricetype.equals("2")) {
                tv_coupon_num.setText("-¥" + couponPrice);
            } else {
                tv_coupon_num.setText("+¥" + couponPrice);
            }
            // Clearing the rows first keeps a repeated call from adding the rows twice.
            ticketsLayout.removeAllViews();
            for (int i = 0; i < couponInfoList.size(); i++) {
                final CouponInfo couponInfo = couponInfoList.get(i);
                TextView tv = new TextView(this);
                // A fixed height of 72 pixels per row, vertically centered in the horizontal
                // layout.
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        72
                );
                lp.gravity = Gravity.CENTER_VERTICAL;
                tv.setLayoutParams(lp);
                tv.setText(couponInfo.couponname);
                ticketsLayout.addView(tv);
                // Tapping a row selects that coupon. It collapses the list, computes the amount
                // again by type, rounds it to two places into couponPrice, and updates the total.
                // The label shows couponPriceD before rounding.
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isUp = false;
                        couponId = couponInfo.couponid;
                        tv_ticket_name.setText(couponInfo.couponname);
                        iv_new_arrow.setImageResource(R.mipmap.direct_down);
                        ticketsLayout.setVisibility(View.GONE);
                        String type = couponInfo.couponpricetype;
                        String couponprices = couponInfo.couponprice;
                        if (type.equals("0")) {
                            couponPriceD = Double.parseDouble(couponprices);
                            tv_coupon_num.setText("+¥" + couponPriceD);
                        } else if (type.equals("1")) {
                            couponPriceD = Double.parseDouble(phonePrice) * Double.parseDouble(couponprices);
                            tv_coupon_num.setText("+¥" + couponPriceD);
                        } else {
                            couponPriceD = Double.parseDouble(couponprices);
                            tv_coupon_num.setText("-¥" + couponPriceD);
                        }
                        couponPrice = String.valueOf(ArithUtil.round(couponPriceD, 2));
                        changeTotalMoney();
                    }
                });
                // After the last coupon, one extra row is added to clear the choice, so the list
                // always has one row more than there are coupons.
                if (i + 1 == couponInfoList.size()) {
                    TextView tvSign = new TextView(this);
                    LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                            72
                    );
                    lps.gravity = Gravity.CENTER_VERTICAL;
                    tvSign.setLayoutParams(lps);
                    tvSign.setText("不使用优惠券");
                    ticketsLayout.addView(tvSign);
                    tvSign.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tv_ticket_name.setText("不使用优惠券");
                            isUp = false;
                            iv_new_arrow.setImageResource(R.mipmap.direct_down);
                            ticketsLayout.setVisibility(View.GONE);
                            // Resetting both fields makes the total equal the phone price and
                            // makes settling skip the coupon update.
                            couponPrice ="0";
                            couponId ="";
                            tv_coupon_num.setText("");
                            changeTotalMoney();
                        }
                    });
                }
            }
        } else {
            tv_ticket_name.setText("没有可以使用的优惠券");
            iv_new_arrow.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, then the switch handles this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.address_hint_rl:
                Intent addIntent = new Intent(this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add");
                addIntent.putExtra("bundel", bundle);
                startActivityForResult(addIntent, request_add_addre);
                break;
            case R.id.address_rl:
                Intent editIntent = new Intent(this, AddAddressActivity.class);
                Bundle editBundle = new Bundle();
                editBundle.putString("flag", "modify");
                editIntent.putExtra("bundel", editBundle);
                startActivityForResult(editIntent, request_edit_addre);
                break;
            case R.id.tv_settle:

                // Settling needs an address with a non-empty id; otherwise the user is only asked
                // to add an address.
                if (null != mAddressInfo && !(StringUtils
                        .isNullOrEmpty(mAddressInfo.getId()))) {
                    // 创建订单
                    pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment,
                            null);

                    // The progress dialog opened above stays up through the coupon update and
                    // createOrder, and each of their callbacks closes it.
                    updateShopCarCoupon();
                } else {
                    showCommonMsgDialog("请先添加地址");
                }
                break;
            case R.id.iv_new_arrow:
                // The arrow icon and the visibility of the coupon list are switched together, so
                // the icon always shows the current state.
                if (!isUp) {  //下
                    isUp = true;
                    iv_new_arrow.setImageResource(R.mipmap.direct_up);
                    ticketsLayout.setVisibility(View.VISIBLE);

                } else { //上
                    isUp = false;
                    iv_new_arrow.setImageResource(R.mipmap.direct_down);
                    ticketsLayout.setVisibility(View.GONE);
                }
                break;
        }


    }


    /**
     * The total is phonePrice minus couponPrice, rounded to two places. For example, "1999" and
     * "100.0" give 1899.0, which fomatMoneyDecimal then formats for display.
     */
    private void changeTotalMoney() {
        double phonePriceD = Double.parseDouble(phonePrice);
        double couponPriceD = Double.parseDouble(couponPrice);
        double totalMoney = ArithUtil.round( phonePriceD - couponPriceD,2);
        tvTotalMoney.setText("¥" + StringUtils.fomatMoneyDecimal(String.valueOf(totalMoney)));
    }

    /**
     * 更新购物车的优惠券
     */
    private void updateShopCarCoupon() {
        // With no coupon chosen there is nothing to save on the cart, so the order is created at
        // once.
        if (StringUtils.isNullOrEmpty(couponId)){
            createOrder();
        }else{
            requestMap = new TreeMap<>();
            // Order type "1" sends the shop and coupon ids in shopid and couponid, with the yp
            // pair set to "0". Any other type does the reverse, so exactly one pair carries real
            // values.
            if (shopCarPhoneInfo.ordertype.equals("1")) {
                requestMap.put("shopid", shopCarPhoneInfo.shopid);
                requestMap.put("couponid", couponId);
                requestMap.put("ypshopid", "0");
                requestMap.put("ypcouponid", "0");
            } else {
                requestMap.put("shopid", "0");
                requestMap.put("couponid", "0");
                requestMap.put("ypshopid", shopCarPhoneInfo.shopid);
                requestMap.put("ypcouponid", couponId);
            }
            // A null type reference means the response body is not parsed; success only moves on
            // to createOrder.
            GumaHttpApi.requestData(this, globalContext, URLs.update_shop_car_coupon, requestMap, null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                    createOrder();
                }

                @Override
                public void postSessionError() {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    UIHelper.goLoginActivity(ConfirmOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
                }

                @Override
                public void postError(String msg) {
                    ToastUtil.showToastMessage(ConfirmOrderActivity.this, msg);
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }

                @Override
                public void postBusinessError(String msg) {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    showCommonMsgDialog(msg);
                }
            });
        }

    }

    // 创建订单，获取订单id
    private void createOrder() {
        requestMap = new TreeMap<>();
        requestMap.put("shopids", shopCarPhoneInfo.shopid);
        requestMap.put("addressid", mAddressInfo.getId());
        requestMap.put("remark", input_mess_et.getText().toString());
        requestMap.put("integral", "0");
        requestMap.put("integralShopId", shopCarPhoneInfo.shopid);
        TypeReference<ResponseData2<OrderResult>> typeReference = new
                TypeReference<ResponseData2<OrderResult>>() {
                };
        GumaHttpApi.requestData(this, globalContext, URLs.createNewOrder, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // The dialog is closed before the result is checked, so a null result leaves the
                // user on this screen with no message.
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                if (null != object) {
                    OrderResult result = (OrderResult) object;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("result", result);
                    bundle.putString("productid",shopCarPhoneInfo.productid);
                    bundle.putString("attrId",shopCarPhoneInfo.attrid);
                    UIHelper.go2Activity(ConfirmOrderActivity.this, bundle, ToPayActivity.class);
                    // Finishing here means going back from the pay screen does not return to this
                    // confirmation.
                    finish();
                }
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(ConfirmOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(ConfirmOrderActivity.this, msg);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }

        });
    }

    /**
     * Adds the passed product and attribute to the cart. On success it reloads through getData,
     * which reopens the progress dialog; every failure path closes it.
     */
    private void addCar(String productid, String attrId) {

        requestMap = new TreeMap<>();
        requestMap.put("productid", productid);
        requestMap.put("attrid", attrId);
        GumaHttpApi.requestData(this, globalContext, URLs.add2ShopCar, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                getData();
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(ConfirmOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The progress dialog is shown before the switch. The address branches close it from
        // getDefaultAddress, and a cancelled login closes it below.
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment,
                null);
        switch (requestCode) {
            case request_add_addre:
                // Adding and editing both reload only the default address with isUpdate true,
                // whatever the result code, so the cart and coupons are not fetched again.
                getDefaultAddress(true);
                break;
            case request_edit_addre:
                getDefaultAddress(true);
                break;
            // Back from login: the whole screen is reloaded, starting with the default address.
            // A cancelled login reloads nothing.
            case Constants.GO_LOGIN_CODE:
                // After login, the whole screen reloads, starting with the default address; a
                // cancelled login reloads nothing.
                if (resultCode == RESULT_OK) {
                    getData();
                } else {
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }
                break;
        }
    }

    /**
     * Toggles the cart entry's isSubChecked flag, sets internalPrice to the integral price or to
     * "0" to match, then recomputes the total and refreshes the list. It reads shopCarPhoneInfo
     * and userIntegral, so both must be non-null when it runs.
     */
    private class CheckListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            if (shopCarPhoneInfo.isSubChecked) {
                shopCarPhoneInfo.isSubChecked = false;
                internalPrice = "0";
            } else {
                shopCarPhoneInfo.isSubChecked = true;
                internalPrice = userIntegral.integralprice;
            }
            changeTotalMoney();
            mAdapter.notifyDataSetChanged();
        }
    }

}
