/*
 * Shows the confirmation screen for trading an old phone for a new one. It loads the user's
 * default address, the old phone being recycled, and the new phone with its coupons, then works
 * out whether the user pays the difference, receives money, or neither. Loading is a chain of
 * requests: getDefaultAddress calls getOldPhoneData (when the app was reached from evaluation) or
 * getRecycleCarData. Each of those then calls getNewPhoneData, which fills the coupon, total and
 * bottom views and closes the progress dialog. Prices are kept as strings in fields and parsed to
 * doubles on each recalculation. A session error sends the user to login with a request code that
 * onActivityResult uses to rerun the same step.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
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
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.AddressInfo;
import com.yx.guma.bean.CouponInfo;
import com.yx.guma.bean.NewPhoneData;
import com.yx.guma.bean.Old2NewReceiveOrder;
import com.yx.guma.bean.OldRecyclePhoneData;
import com.yx.guma.bean.RecycleCarInfo;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.ArithUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import java.util.List;
import java.util.TreeMap;

/**
 * Loaded trade data, the chosen coupon and the computed amounts live in fields shared by the
 * request callbacks, the coupon rows and the click handler, so each recalculation reads whatever
 * the last callback or click left there.
 */
public class Old2NewConfirmActivity extends BaseV4FragmentActivity {
    /**
     * Login request codes. Each one names the step that hit a session error, and the values 7 and
     * 9 to 12 stay apart from the address codes 1 and 2 so onActivityResult can tell every caller
     * apart.
     */
    private static final int ReqCode_commit_order = 7;
    private static final int ReqCode_get_new_phone = 9;
    private static final int ReqCode_get_recycle_car = 10;
    private static final int ReqCode_get_old_phone = 11;
    private static final int ReqCode_get_default_address = 12;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    @BindView(R.id.iv_location)
    ImageView ivLocation;
    @BindView(R.id.tv_Name)
    TextView tvName;
    @BindView(R.id.tv_Phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.iv_address_right)
    ImageView ivAddressRight;
    @BindView(R.id.address_rl)
    RelativeLayout addressRl;
    /**
     * Request codes for the add and edit address screens. onActivityResult reruns the address load
     * for these whatever the result code.
     */
    private final int request_add_addre = 1;
    private final int request_edit_addre = 2;
    @BindView(R.id.address_hint_rl)
    RelativeLayout addressHintRl;
    @BindView(R.id.tv_type_old)
    TextView tvTypeOld;
    @BindView(R.id.tv_price_label_old)
    TextView tvPriceLabelOld;
    @BindView(R.id.imgProductImg_old)
    SimpleDraweeView imgProductImgOld;
    @BindView(R.id.tv_phone_name_old)
    TextView tvPhoneNameOld;
    @BindView(R.id.tv_price_old)
    TextView tvPriceOld;
    @BindView(R.id.tv_phone_size_new)
    TextView tvPhoneSizeNew;
    @BindView(R.id.tv_phone_area_new)
    TextView tvPhoneAreaNew;
    @BindView(R.id.tv_phone_ram_new)
    TextView tvPhoneRamNew;

    @BindView(R.id.tv_price_label_new)
    TextView tvPriceLabelNew;
    @BindView(R.id.tv_type_new)
    TextView tvTypeNew;
    @BindView(R.id.imgProductImg_new)
    SimpleDraweeView imgProductImgNew;
    @BindView(R.id.tv_phone_name_new)
    TextView tvPhoneNameNew;
    @BindView(R.id.tv_price_new)
    TextView tvPriceNew;

    @BindView(R.id.tv_coupon_type)
    TextView tvCouponType;
    @BindView(R.id.tv_ticket_name)
    TextView tvTicketName;
    @BindView(R.id.tv_coupon_num)
    TextView tvCouponNum;
    @BindView(R.id.iv_new_arrow)
    ImageView ivNewArrow;
    @BindView(R.id.ticket_new_ll)
    LinearLayout ticketNewLl;
    @BindView(R.id.new_down_rl)
    RelativeLayout newDownRl;

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_money_instruction)
    TextView tvMoneyInstruction;
    @BindView(R.id.tv_old_money)
    TextView tvOldMoney;
    @BindView(R.id.tv_money_detail)
    TextView tvMoneyDetail;
    @BindView(R.id.btnNextStep)
    Button btnNextStep;

    @BindView(R.id.iv_right2)
    ImageView ivRight2;
    @BindView(R.id.iv_ticket)
    ImageView ivTicket;
    @BindView(R.id.tv_send_method)
    TextView tvSendMethod;
    @BindView(R.id.iv_add)
    ImageView ivAdd;
    @BindView(R.id.iv_send)
    ImageView ivSend;
    @BindView(R.id.tv_addr_label)
    TextView tvAddrLabel;

    private List<RecycleCarInfo> recycleCarInfoList;//用户回收的车列表信息
    private RecycleCarInfo recycleCarInfo;//用户回收车的信息
    private NewPhoneData newPhoneData;//新机的详细信息
    private ShopCarPhoneInfo shopCarPhoneInfo;//选中新机的具体信息
    private List<CouponInfo> couponInfoList;//优惠券列表信息
    private AddressInfo mAddressInfo;
    private Old2NewReceiveOrder receiveOrder;

    private String internalPrice = "0";//内购价格
    private String couponPrice = "0";//优惠券数值
    private String couponId ="";//优惠券id
    /**
     * Set from the intent extras in initData, or from the first recycle car in getRecycleCarData.
     * It is sent both in getOldPhoneData and in clickNext.
     */
    private String recycleids;
    /**
     * Formatted amount to pay or receive, set by changeBottomLayout in the top-up and receive
     * cases and passed on by clickNext.
     */
    private String payPrice;
    private double payPriceD;
    /**
     * Starts as "0" so changeTotalMoney and the discount coupons can parse it before a new-phone
     * price has arrived.
     */
    private String newPhonePrice = "0";

    /**
     * Starts as "0" and is replaced by the old phone's price in fillRecycleCarData. If no recycle
     * car is loaded, the bottom amounts are worked out against zero.
     */
    private String oldPhonePrice = "0";
    /**
     * Result of changeTotalMoney (new-phone price minus coupon), read back by changeBottomLayout.
     */
    private String newPhoneEndPrice;
    /**
     * Whether the coupon list is expanded. The arrow click toggles it, and every coupon row click
     * sets it back to false.
     */
    private boolean isUp;
    /**
     * Coupon value chosen from a coupon row; the row click handlers assign it, not the local
     * string of the same name in addCouponLayout.
     */
    private double couponPriceD;

    /**
     * Set by fillAddressData; the next-step check looks at mAddressInfo itself instead.
     */
    private boolean hasAddress;
    public static final int PAY_TYPE_RECEIVE = 1;//收款
    public static final int PAY_TYPE_EVEN = 2;//不补差价也不收款
    public static final int PAY_TYPE_TOP_UP = 3;//需要补差价
    /**
     * One of the three PAY_TYPE values, set by changeBottomLayout. It is sent by clickNext under
     * "type" and steers commitOrder.
     */
    private int pay_type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old2_new_confirm);
        ButterKnife.bind(this);
        // The progress dialog opened here stays up across the whole request chain and is closed by
        // getNewPhoneData on success or by any error callback.
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        tvMoneyInstruction.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        tvMoneyInstruction.getPaint().setAntiAlias(true);//抗锯齿
        tvMoneyInstruction.setText("(旧机金额为预估价格，具体以实际交易为准)");

        initNavView();
        initData();
        // Starts the load chain; the address must be fetched first because its success callback is
        // what requests the phone data.
        getDefaultAddress(false);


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
        titleBar.setTitle("确认订单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The menu action builds the popup only if it is still null, then shows it under the icon
        // unless it is already showing.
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

        // Builds the popup right away, so the lazy branch in the action only runs if this returned
        // null.
        initPopupWindow();
    }

    private void initPopupWindow() {
        this.popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Only the "from_evaluate" entry passes recycle ids in the "bundel" extra; any other
            // entry leaves recycleids null until getRecycleCarData fills it from the first car.
            if (AppContext.getFrom_where().equals("from_evaluate")) {
                recycleids = intent.getBundleExtra("bundel").getString("recycleids");
            }
        }
    }

    /**
     * 获取默认地址
     */
    private void getDefaultAddress(final boolean isUpdate) {
        // A new empty map is set on each request, so no parameters from an earlier call are
        // reused; this request sends none.
        requestMap = new TreeMap<String, String>();

        TypeReference<ResponseData2<AddressInfo>> typeReference = new TypeReference<ResponseData2<AddressInfo>>() {

        };

        GumaHttpApi.requestData(this, globalContext, URLs.GET_USER_DEFAULT_ADDRESS, requestMap, typeReference,
                new PostResult() {

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        // A null address is accepted here; fillAddressData then shows the
                        // add-address hint instead of the address card.
                        mAddressInfo = (AddressInfo) object;
                        fillAddressData();
                        // Chooses the old-phone source by the same entry check as initData:
                        // evaluation flows look up the passed recycle ids, other flows take the
                        // user's recycle car list.
                        if (AppContext.getFrom_where().equals("from_evaluate")) {
                            getOldPhoneData();
                        } else {
                            getRecycleCarData();
                        }
                    }

                    @Override
                    public void postSessionError() {
                        //会话过期
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        // ReqCode_get_default_address makes onActivityResult rerun this load after
                        // a successful login.
                        UIHelper.goLoginActivity(Old2NewConfirmActivity.this, null, null, ReqCode_get_default_address);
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
     * 旧机数据
     */
    private void getOldPhoneData() {
        requestMap = new TreeMap<String, String>();
        // recycleids comes from the intent extras read in initData, since this path runs only for
        // the evaluation entry.
        requestMap.put("recycleids", recycleids);


        TypeReference<ResponseData2<OldRecyclePhoneData>> typeReference = new TypeReference<ResponseData2<OldRecyclePhoneData>>() {
        };

        GumaHttpApi.requestData(this, globalContext, URLs.getOldPhoneData, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                OldRecyclePhoneData phoneData = (OldRecyclePhoneData) object;
                if (phoneData != null) {
                    recycleCarInfoList = phoneData.carlist;
                    // Only the first car of the returned list is shown and priced; the whole list
                    // is kept in recycleCarInfoList.
                    recycleCarInfo = recycleCarInfoList.get(0);
                    fillRecycleCarData(recycleCarInfo);
                    // The new-phone request is made only when the response is not null, so a null
                    // response ends the chain here.
                    getNewPhoneData();
                }
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(Old2NewConfirmActivity.this, null, null, ReqCode_get_old_phone);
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
     * 获取用户回收车列表
     */
    private void getRecycleCarData() {
        requestMap = new TreeMap<String, String>();

        TypeReference<ResponseData2<List<RecycleCarInfo>>> typeReference = new TypeReference<ResponseData2<List<RecycleCarInfo>>>() {
        };

        GumaHttpApi.requestData(this, globalContext, URLs.get_recycle_car_list, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                // This local list shadows the field of the same name, so the field is not updated
                // on this path.
                List<RecycleCarInfo> recycleCarInfoList = (List<RecycleCarInfo>) object;
                if (recycleCarInfoList != null && recycleCarInfoList.size() > 0) {
                    recycleCarInfo = recycleCarInfoList.get(0);
                    // recycleids is taken from the first car so clickNext can send it later.
                    recycleids = recycleCarInfo.recycleid;
                    fillRecycleCarData(recycleCarInfo);
                }
                // Runs even when the list is empty, so the new phone still loads and the amounts
                // are worked out with oldPhonePrice left at "0".
                getNewPhoneData();
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(Old2NewConfirmActivity.this, null, null, ReqCode_get_recycle_car);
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
     * 获取新机信息
     */
    private void getNewPhoneData() {
        requestMap = new TreeMap<String, String>();

        TypeReference<ResponseData2<NewPhoneData>> typeReference = new TypeReference<ResponseData2<NewPhoneData>>() {
        };

        GumaHttpApi.requestData(this, globalContext, URLs.confirmOrder, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                newPhoneData = (NewPhoneData) object;
                // Both the selected phone and the coupon list come from this single confirmOrder
                // response.
                shopCarPhoneInfo = newPhoneData.shopcar;
                couponInfoList = newPhoneData.couponlist;
                if (shopCarPhoneInfo != null) {
                    fillNewPhoneData();
                }
                // Must run before changeTotalMoney because it picks the starting coupon and sets
                // couponPrice. changeTotalMoney in turn must run before changeBottomLayout, which
                // reads newPhoneEndPrice.
                fillCouponData();//默认展示最大优惠值
                changeTotalMoney();
                changeBottomLayout();

                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(Old2NewConfirmActivity.this, null, null, ReqCode_get_new_phone);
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
     * 填充地址信息
     */
    private void fillAddressData() {
        // An address without an id counts as missing, the same test the next-step button uses.
        if (mAddressInfo == null || StringUtils.isNullOrEmpty(mAddressInfo.getId())) {
            hasAddress = false;
            addressHintRl.setVisibility(View.VISIBLE);
            addressRl.setVisibility(View.GONE);
        } else {
            hasAddress = true;
            addressRl.setVisibility(View.VISIBLE);
            ivLocation.setImageResource(R.mipmap.location_green);
            addressHintRl.setVisibility(View.GONE);

            tvName.setText(mAddressInfo.getContactname());
            tvPhone.setText(mAddressInfo.getTelphone());
            // The area name and the street address are joined with no separator.
            tvAddress.setText(mAddressInfo.getAreafullname() + mAddressInfo.getAddress());
        }

    }

    /**
     * 填充oldCar 信息
     */
    private void fillRecycleCarData(RecycleCarInfo recycleCarInfo) {
        //旧机
        if (recycleCarInfo != null) {
            imgProductImgOld.setImageURI(Uri.parse(recycleCarInfo.modelimg));
            tvPhoneNameOld.setText(recycleCarInfo.modelname);
            // Stored as a string because changeBottomLayout parses it again on every
            // recalculation.
            oldPhonePrice = recycleCarInfo.price;
            tvPriceOld.setText("¥" + oldPhonePrice);

            // Sets an app-wide flag. The match is case-sensitive on just two spellings, so a name
            // such as "IPHONE" leaves it false.
            AppContext.isContainIPhone = (recycleCarInfo.modelname.contains("iphone") || recycleCarInfo.modelname.contains("iPhone"));
        }
    }

    /**
     * 填充新机信息
     */
    private void fillNewPhoneData() {

        if (!StringUtils.isNullOrEmpty(shopCarPhoneInfo.modelimg)) {
            imgProductImgNew.setImageURI(Uri.parse(shopCarPhoneInfo.modelimg));
        }

        if (!StringUtils.isNullOrEmpty(shopCarPhoneInfo.modelname)) {
            tvPhoneNameNew.setText(shopCarPhoneInfo.modelname);
        } else {
            tvPhoneNameNew.setText("");
        }

        // When the price is empty, the label is cleared but newPhonePrice keeps its previous
        // value, which starts as "0".
        if (!StringUtils.isNullOrEmpty(shopCarPhoneInfo.price)) {
            newPhonePrice = shopCarPhoneInfo.price;
            tvPriceNew.setText("¥" + newPhonePrice);
        } else {
            tvPriceNew.setText("");
        }


        // RAM, area and version are set without the empty checks used above.
        tvPhoneRamNew.setText(shopCarPhoneInfo.ram);
        tvPhoneAreaNew.setText(shopCarPhoneInfo.area);
        tvPhoneSizeNew.setText(shopCarPhoneInfo.ver);
    }

    /**
     * 填充优惠券信息
     */
    private void fillCouponData() {
        // Only ordertype "1" gets the first label; any other value, or no phone, gets the second.
        if (shopCarPhoneInfo != null && "1".equals(shopCarPhoneInfo.ordertype)) {
            tvCouponType.setText("新机优惠");
        } else {
            tvCouponType.setText("优品优惠");
        }
        // With no coupons, the method returns before addCouponLayout, so couponPrice and couponId
        // keep their current values (initially "0" and "").
        if (couponInfoList == null || couponInfoList.size() <= 0) {
            tvTicketName.setText("无可用优惠券");
            ivNewArrow.setVisibility(View.GONE);
            return;
        } else {
            addCouponLayout();
        }
    }

    /**
     * 填充优惠券弹窗信息
     */
    private void addCouponLayout() {
        // Picks the largest coupon as the default, then builds one tappable row per coupon plus a
        // final row for using none.
        if (couponInfoList != null && couponInfoList.size() >0) {
            ivNewArrow.setVisibility(View.VISIBLE);
            double couponPriceTemp = 0;
            int position = 0;
            for (int i = 0; i < couponInfoList.size(); i++) {
                final CouponInfo couponInfo = couponInfoList.get(i);
                String type = couponInfo.couponpricetype;
                String couponPriceD;
                // Type "0" is a fixed amount and type "1" is a rate times the new-phone price. For
                // example, price 2000 with couponprice 0.05 gives 100.0. Any other type is also
                // read as a fixed amount.
                if (type.equals("0")) {//固定金额
                    couponPriceD = StringUtils.fomatMoneyDecimal(couponInfo.couponprice);
                } else if (type.equals("1")) {//打折
                    couponPriceD = Double.parseDouble(newPhonePrice) * Double.parseDouble(couponInfo.couponprice) + "";
                } else {//固定金额
                    couponPriceD = StringUtils.fomatMoneyDecimal(couponInfo.couponprice);
                }
                double couponPriceDouble = Double.parseDouble(couponPriceD);
                // The strict comparison keeps the earlier coupon on a tie. For values 50, 100 and
                // 100, position ends at 1.
                if(couponPriceDouble > couponPriceTemp){
                    couponPriceTemp = couponPriceDouble;
                    couponPrice = couponPriceD;
                    couponId = couponInfo.couponid;
                    position = i;
                }

            }
            tvTicketName.setText(couponInfoList.get(position).couponname);

            // For the default coupon, only type "2" is shown with a minus sign; types "0" and "1"
            // are shown with a plus.
            if(couponInfoList.get(position).couponpricetype.equals("2")){
                tvCouponNum.setText("-¥" + couponPrice);
            }else {
                tvCouponNum.setText("+¥" + couponPrice);
            }


            // The earlier rows are removed first, so each call shows one set of rows.
            ticketNewLl.removeAllViews();
            for (int i = 0; i < couponInfoList.size(); i++) {//循环遍历添加优惠券项
                final CouponInfo couponInfo = couponInfoList.get(i);
                TextView textView = new TextView(this);
                android.widget.LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.gravity = Gravity.CENTER_VERTICAL;
                textView.setLayoutParams(lp);
                textView.setText(couponInfo.couponname);
                ticketNewLl.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        isUp = false;
                        // Selecting a row replaces the default coupon id chosen by the loop above,
                        // and clickNext sends this id.
                        couponId = couponInfo.couponid;

                        tvTicketName.setText(couponInfo.couponname);
                        ivNewArrow.setImageResource(R.mipmap.direct_down);
                        ticketNewLl.setVisibility(View.GONE);

                        String type = couponInfo.couponpricetype;
                        String couponprices = couponInfo.couponprice;
                        if (type.equals("0")) {//固定金额
                            // This assigns the double field couponPriceD; the string of the same
                            // name in the first loop is local to that loop.
                            couponPriceD = Double.parseDouble(couponprices);
                            tvCouponNum.setText("+¥" + couponPriceD);
                        } else if (type.equals("1")) {//打折
                            couponPriceD = Double.parseDouble(newPhonePrice) * Double.parseDouble(couponprices);
                            tvCouponNum.setText("+¥" + couponPriceD);
                        } else {//固定金额
                            couponPriceD = Double.parseDouble(couponprices);
                            tvCouponNum.setText("-¥" + couponPriceD);
                        }
                        // The field is stored rounded to two places, because changeTotalMoney
                        // parses couponPrice rather than couponPriceD.
                        couponPrice = String.valueOf(ArithUtil.round(couponPriceD, 2));
                        changeTotalMoney();
                        changeBottomLayout();
                    }
                });
                // The "no coupon" row is added once, after the last coupon row, so it always sits
                // at the bottom of the list.
                if (i + 1 == couponInfoList.size()) {
                    TextView tv = new TextView(this);
                    // The height 72 is in pixels, as LayoutParams sizes are.
                    android.widget.LinearLayout.LayoutParams lps = new LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 72);
                    lps.gravity = Gravity.CENTER_VERTICAL;
                    tv.setLayoutParams(lps);
                    tv.setText("不使用优惠券");
                    ticketNewLl.addView(tv);
                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            tvTicketName.setText("不使用优惠券");

                            isUp = false;
                            ivNewArrow.setImageResource(R.mipmap.direct_down);
                            ticketNewLl.setVisibility(View.GONE);
                            // Resetting to "0" and "" means the total equals the phone price, and
                            // clickNext leaves out couponId and ordertype.
                            couponPrice = "0";
                            couponId = "";
                            tvCouponNum.setText("");
                            changeTotalMoney();
                            changeBottomLayout();
                        }
                    });
                }
            }
        }else {
            tvTicketName.setText("无可用优惠券");
            ivNewArrow.setVisibility(View.GONE);
        }

    }
    /**
     * 更新价格
     */
    private void changeTotalMoney() {
        // The coupon is always subtracted whatever sign its label shows. For example, 2999 with
        // coupon 200.00 gives 2799.0, formatted into newPhoneEndPrice.
        double phonePriceD = Double.parseDouble(newPhonePrice);
        // This local variable shadows the double field couponPriceD; the value is parsed fresh
        // from couponPrice.
        double couponPriceD = Double.parseDouble(couponPrice);
        double totalPrice = ArithUtil.round(phonePriceD - couponPriceD, 2);
        newPhoneEndPrice = StringUtils.fomatMoneyDecimal(String.valueOf(totalPrice));
        tvTotalMoney.setText("¥" + newPhoneEndPrice);
    }

    /**
     * This method needs newPhoneEndPrice from changeTotalMoney and oldPhonePrice from
     * fillRecycleCarData, so it must run after both. It sets pay_type, which clickNext sends under
     * "type" and commitOrder uses to pick the next screen. Example: 2799 new minus 1000 old gives
     * 1799 to pay, which is PAY_TYPE_TOP_UP.
     */
    private void changeBottomLayout() {
        double newPhoneEndPriceD = Double.parseDouble(newPhoneEndPrice);
        double oldPhoneEndPriceD = Double.parseDouble(oldPhonePrice);
        String oldMoneyStr;
        String moneyDetail;
        // The exact == check between doubles selects the even case only when both parsed prices
        // are identical.
        if (newPhoneEndPriceD > oldPhoneEndPriceD) {//需要补差价
            payPriceD = newPhoneEndPriceD - oldPhoneEndPriceD;
            payPrice = StringUtils.fomatMoneyDecimal(String.valueOf(ArithUtil.round(payPriceD, 2)));
            oldMoneyStr = "预计支付金额为¥" + payPrice;
            moneyDetail = "¥" + newPhoneEndPrice + " (新机金额)  - ¥" + oldPhonePrice + " (旧机金额)  = ¥" + payPrice;
            tvMoneyDetail.setText(moneyDetail);

            pay_type = PAY_TYPE_TOP_UP;
        } else if (newPhoneEndPriceD == oldPhoneEndPriceD) {//不补差价也不收款
            // In this case payPrice is not reassigned, so it keeps whatever value an earlier call
            // left.
            payPriceD = 0;
            oldMoneyStr = "预计支付金额为¥" + payPriceD;
            moneyDetail = "¥" + newPhoneEndPrice + " (新机金额)  - ¥" + oldPhonePrice + " (旧机金额)  = ¥" + payPriceD;
            tvMoneyDetail.setText(moneyDetail);

            pay_type = PAY_TYPE_EVEN;
        } else {//收款
            // For example, old 1500 and new 1200 gives 300, so the label shows the receive wording
            // and pay_type becomes PAY_TYPE_RECEIVE.
            payPriceD = oldPhoneEndPriceD - newPhoneEndPriceD;
            payPrice = StringUtils.fomatMoneyDecimal(String.valueOf(ArithUtil.round(payPriceD, 2)));
            oldMoneyStr = "预计收款金额为¥" + payPrice;
            moneyDetail = "¥" + oldPhonePrice + " (旧机金额)  - ¥" + newPhoneEndPrice + " (新机金额)  = ¥" + payPrice;
            tvMoneyDetail.setText(moneyDetail);

            pay_type = PAY_TYPE_RECEIVE;
        }
        SpannableString spannable = new SpannableString(oldMoneyStr);
        // Index 7 is the length of both label prefixes built above, so the prefix and the amount
        // after it get separate sizes and colours.
        spannable.setSpan(new RelativeSizeSpan(1.1f), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new RelativeSizeSpan(1.3f), 7, oldMoneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.tc_black_333)), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannable.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.left_menu_selected)), 7, oldMoneyStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvOldMoney.setText(spannable);
    }

    @OnClick({R.id.btnNextStep, R.id.address_hint_rl, R.id.iv_new_arrow, R.id.address_rl})
    public void click(View view) {
        switch (view.getId()) {


            case R.id.address_hint_rl://添加地址
                Intent addIntent = new Intent(this, AddAddressActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("flag", "add");
                addIntent.putExtra("bundel", bundle);
                startActivityForResult(addIntent, request_add_addre);
                break;
            case R.id.address_rl://地址不为空时修改地址
                Intent editIntent = new Intent(this, AddAddressActivity.class);
                Bundle editBundle = new Bundle();
                editBundle.putString("flag", "modify");
                editIntent.putExtra("bundel", editBundle);
                startActivityForResult(editIntent, request_edit_addre);
                break;
            case R.id.iv_new_arrow://展开优惠券
                // isUp tracks which state the list is in, so the arrow and the list's visibility
                // are switched together.
                if (!isUp) {
                    isUp = true;
                    ivNewArrow.setImageResource(R.mipmap.direct_up);
                    ticketNewLl.setVisibility(View.VISIBLE);
                } else {
                    isUp = false;
                    ivNewArrow.setImageResource(R.mipmap.direct_down);
                    ticketNewLl.setVisibility(View.GONE);
                }


                break;

            case R.id.btnNextStep:

                // Same missing-address test as fillAddressData; the order cannot continue until an
                // address with an id exists.
                if (mAddressInfo == null || StringUtils.isNullOrEmpty(mAddressInfo.getId())) {
                    showCommonMsgDialog("请先添加地址");
                    return;
                }

            {
                // The dialog is shown before clickNext, and clickNext closes it once the next
                // activity has been started.
                pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
                clickNext();
            }
        }
    }

    private void clickNext() {
        Bundle bundle = new Bundle();
        bundle.putString("newPhonePrice", newPhonePrice);
        bundle.putString("newPhoneCoupon", couponPrice);
        // couponId and ordertype are added only when a coupon is selected, so the next screen has
        // neither when "no coupon" was chosen.
        if (!StringUtils.isNullOrEmpty(couponId)) {
            bundle.putString("couponId", couponId);
            bundle.putString("ordertype",shopCarPhoneInfo.ordertype);
        }
        // These values are read from the loaded old and new phone objects, so both must have been
        // filled by the load chain first.
        bundle.putString("oldPhonePrice", recycleCarInfo.price);
        bundle.putString("integral", recycleCarInfo.integral);
        bundle.putString("shopids", shopCarPhoneInfo.shopid);
        bundle.putString("recycleIds", recycleids);
        bundle.putString("addressid", mAddressInfo.getId());
        bundle.putString("remark", "");
        bundle.putInt("type", pay_type);
        bundle.putString("payPrice",payPrice);
        // Always opens Old2NewReceivPayActivity; the branch on pay_type is left to that screen
        // through the "type" extra.
        UIHelper.go2Activity(this, bundle, Old2NewReceivPayActivity.class);
        DialogUtil.dismissProgressDialog(pressDialogFragment);
    }


    /**
     * 确认订单
     */
    private void commitOrder() {
        requestMap = new TreeMap<String, String>();
        // The order's fundid is read from receiveOrder and posted to the deduct endpoint; no
        // response type is given, so only success or failure is used.
        requestMap.put("fundid", receiveOrder.fundid);

        GumaHttpApi.requestData(this, globalContext, URLs.deductOrder, requestMap, null, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                // TOP_UP opens the payment screen with the fundid and four order amounts. EVEN
                // opens the success screen with no extras, and RECEIVE opens the receive screen
                // with the same four amounts but no fundid.
                if (pay_type == PAY_TYPE_TOP_UP) {
                    Bundle bundle = new Bundle();
                    bundle.putString("fundid", receiveOrder.fundid);
                    bundle.putString("neworderprice",receiveOrder.neworderprice);
                    bundle.putString("oldorderprice",receiveOrder.oldorderprice);
                    bundle.putString("newordercouponprice",receiveOrder.newordercouponprice);
                    bundle.putString("neworderpayamount",receiveOrder.neworderpayamount);
                    UIHelper.go2Activity(Old2NewConfirmActivity.this,bundle,Old2NewToPayActivity.class);
                } else if (pay_type == PAY_TYPE_EVEN) {
                    UIHelper.go2Activity(Old2NewConfirmActivity.this, null, Old2NewOrderSucessActivity.class);
                } else if (pay_type == PAY_TYPE_RECEIVE) {
                    Bundle bundle = new Bundle();
                    bundle.putString("neworderprice",receiveOrder.neworderprice);
                    bundle.putString("oldorderprice",receiveOrder.oldorderprice);
                    bundle.putString("newordercouponprice",receiveOrder.newordercouponprice);
                    bundle.putString("neworderpayamount",receiveOrder.neworderpayamount);
                    UIHelper.go2Activity(Old2NewConfirmActivity.this,bundle,Old2NewReceivPayActivity.class);
                }
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // ReqCode_commit_order makes onActivityResult call commitOrder again after a
                // successful login.
                UIHelper.goLoginActivity(Old2NewConfirmActivity.this, null, null, ReqCode_commit_order);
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
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request that was interrupted is rerun after the address screen, and after a login
        // only when it succeeded (a cancelled login would otherwise open the login again). Each
        // request code maps back to the step that sent the user to login or to the address screen.
        if (requestCode != request_add_addre && requestCode != request_edit_addre && resultCode != RESULT_OK) {
            return;
        }
        // Each rerun request ends by closing this dialog on success or failure, so it is reopened
        // before the switch.
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        switch (requestCode) {
            case request_add_addre:
                // Both address codes reload the default address, which then reruns the whole load
                // chain and recomputes every amount.
                getDefaultAddress(true);
                break;
            case request_edit_addre:
                getDefaultAddress(true);
                break;
            case ReqCode_commit_order:
                commitOrder();
                break;
            case ReqCode_get_new_phone:
                getNewPhoneData();
                break;
            case ReqCode_get_recycle_car:
                getRecycleCarData();
                break;
            case ReqCode_get_old_phone:
                getOldPhoneData();
                break;
            case ReqCode_get_default_address:
                getDefaultAddress(false);
                break;
        }

    }


}
