/*
 * Shows the user's recycle cart of phones, lets them tick phones, pick a coupon, and then either
 * place a recycle order or start a trade-in for a single phone. On creation it fetches the cart
 * list and then the usable coupons, and builds one row per phone plus a coupon footer. The tick
 * state lives on each RecycleCarInfo in recycleCarInfoList. calculatePrice and showCouponLayout
 * read it again after each change to recompute the total, the selected coupon and the values later
 * passed on by the order and trade-in buttons. Deleting a phone or returning from login or request
 * code 2 reloads everything through getData.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.CouponInfo;
import com.yx.guma.bean.RecycleCarInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.global.AppManager;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.ChooseMailActivity;
import com.yx.guma.ui.activity.OldChangNewStepActivity;
import com.yx.guma.ui.activity.OldRecycleActivity;
import com.yx.guma.utils.ArithUtil;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.SpUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class RecycleCarFragment extends BaseV4Fragment {
    @BindView(R.id.tv_recycle)
    TextView tvRecycle;
    @BindView(R.id.iv_bar)
    ImageView ivBar;
    @BindView(R.id.iv_logo)
    ImageView ivLogo;
    @BindView(R.id.txtGoRecycle)
    TextView txtGoRecycle;
    @BindView(R.id.llCarEmpty)
    LinearLayout llCarEmpty;
    @BindView(R.id.tv_recycle_btn)
    TextView tvRecycleBtn;
    @BindView(R.id.listview)
    LinearLayout listview;
    @BindView(R.id.listviewFooter)
    LinearLayout listviewFooter;
    @BindView(R.id.content_rl)
    RelativeLayout contentRl;
    @BindView(R.id.txtPrice)
    TextView txtPrice;
    @BindView(R.id.llPrice)
    LinearLayout llPrice;
    @BindView(R.id.listviewMessage)
    LinearLayout listviewMessage;
    @BindView(R.id.tv_old2new)
    TextView tvOld2new;
    @BindView(R.id.txtTotalProduct)
    TextView txtTotalProduct;
    @BindView(R.id.tv_free_pick)
    TextView tvFreePick;
    @BindView(R.id.cslContent)
    ScrollView cslContent;
    @BindView(R.id.txtPriceTop)
    TextView txtPriceTop;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private PopupWindow popWindow;
    private EditText messageEt;
    private View messageView;
    private View couponView;
    private LinearLayout couponLayout;
    private TextView tvCouponNum;
    private ImageView ivDown;
    private TextView tvCouponName;
    /**
     * Tracks whether the coupon list under the footer is expanded; onClick toggles it, and
     * choosing a coupon row resets it to false so the arrow icon and the visibility stay in step.
     */
    private boolean isUp = false;
    /**
     * The coupon currently applied: its id, its value and the phone it was matched to.
     * showCouponLayout resets and recomputes these, the coupon rows and the "no discount" row
     * overwrite them, and click and chooseHeighPrice read them.
     */
    private String usedCouponid = "";
    private double usedCouponprice = 0;
    /**
     * Totals for the ticked phones, kept as strings and rebuilt on every calculatePrice call.
     * allPrice also decides whether the recycle button may place an order.
     */
    private String allIntegral = "0";
    private String allPrice = "0";
    /**
     * Comma-joined recycleid values of the ticked phones, built by calculatePrice. The trade-in
     * dialog overwrites it with a single id.
     */
    private String recycleids;

    /**
     * Set from the coupon request; null until that request succeeds, which showCouponLayout treats
     * the same as an empty list.
     */
    private List<CouponInfo> couponInfoList;
    private List<RecycleCarInfo> recycleCarInfoList;
    private List<RecycleCarInfo> checkedRecycleCarList; // 回收车中勾选的手机
    /**
     * remark is never assigned here. fullPriceStr and usedRecycleid are filled by calculatePrice
     * and showCouponLayout and handed on to the mail-choice screen.
     */
    private String remark, fullPriceStr, usedRecycleid;

    private TitleBar.ImageAction imageAction;
    private AlertDialog dialog;
    /**
     * Reset to true before the trade-in dialog is shown and set to false once the user confirms
     * it.
     */
    private boolean isClickOld2New = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views must be bound before initNavView and initView run, because both touch the bound
        // title bar and layouts.
        View contentView = inflater.inflate(R.layout.fragment_recycle_car, container, false);
        ButterKnife.bind(this, contentView);

        initNavView();
        initView();
        initData();
        // getData runs last so that its callbacks find the empty/price views already hidden by
        // initView.
        getData();
        return contentView;
    }

    private void initData() {
        // The host activity's intent may carry a Bundle under the key "bundel" whose "msg" text is
        // shown once in a dialog when the fragment opens.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle != null) {
                String msg = bundle.getString("msg");
                if (!StringUtils.isNullOrEmpty(msg)) {
                    showCommonMsgDialog(msg);
                }
            }
        }
    }


    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.finish();
            }
        });
        titleBar.setTitle("回收车");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The menu action shows the popup below the tapped icon. It builds the popup again if none
        // exists yet and skips the call when it is already showing, so repeated taps don't stack
        // drop-downs.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null)
                    initPopupWindow();
                if (popWindow != null && !popWindow.isShowing())
                    popWindow.showAsDropDown(view, 0, 0);
            }
        };
        titleBar.addAction(imageAction);
        // The popup is also built eagerly here, so the first tap normally only has to show it.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter");
    }

    private void initView(){
        // Hides the total bar and the main content until the coupon request has succeeded. Delete
        // also calls it to hide stale content while the reload runs.
        llPrice.setVisibility(View.GONE);
        contentRl.setVisibility(View.GONE);
    }

    private void getData() {
        // The progress dialog opened here stays up across both requests. It is dismissed by the
        // coupon callback, or at once when the cart is empty or a request fails.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        getRecycleCarList(); // 获取回收车列表
    }

    private void getRecycleCarList() {
        TypeReference<ResponseData2<List<RecycleCarInfo>>> typeReference = new TypeReference<ResponseData2<List<RecycleCarInfo>>>() {};
        GumaHttpApi.requestData(mActivity, globalContext, URLs.get_recycle_car_list, null, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {
                // A non-empty list leads to the coupon request. An empty or null list only shows
                // the empty-cart view, so the content area stays hidden.
                recycleCarInfoList = (List<RecycleCarInfo>) object;
                if (recycleCarInfoList != null && recycleCarInfoList.size() > 0) {
                    // Runs with isUseCoupon false, which leaves tvCouponNum untouched. That
                    // matters on the first load, because the coupon footer that owns tvCouponNum
                    // has not been inflated yet.
                    calculatePrice(0, false); // 重新计算合计
                    getCouponData();
                } else {
                    llCarEmpty.setVisibility(View.VISIBLE);
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                }
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // A session error sends the user to login with GO_LOGIN_CODE, and onActivityResult
                // reloads the cart when that login returns RESULT_OK.
                UIHelper.goLoginActivity(null, null, RecycleCarFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ToastUtil.showToastMessage(getActivity(), msg);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }
        });
    }

    private void getCouponData() {

        requestMap = new TreeMap<>();
        // The request asks only for coupons with coupontype "0".
        requestMap.put("coupontype", "0");
        TypeReference<ResponseData2<List<CouponInfo>>> typeReference = new TypeReference<ResponseData2<List<CouponInfo>>>() {};
        GumaHttpApi.requestData(mActivity, globalContext, URLs.get_useable_coupon, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // When the success payload is null nothing is built and the content area keeps the
                // hidden state set by initView.
                if (object != null) {
                    couponInfoList = (List<CouponInfo>) object;

                    // The coupon footer is inflated and added once, then reused on every reload.
                    // Adding it again would stack duplicate footers in listviewFooter.
                    if (couponView == null) {
                        couponView = LayoutInflater.from(globalContext).inflate(R.layout.footer_view_coupon, listview, false);
                        couponLayout = (LinearLayout) couponView.findViewById(R.id.coupon_ll);
                        tvCouponName = (TextView) couponView.findViewById(R.id.tv_couponName);
                        tvCouponNum = (TextView) couponView.findViewById(R.id.tv_couponNum);
                        ivDown = (ImageView) couponView.findViewById(R.id.iv_down);
                        ivDown.setOnClickListener(RecycleCarFragment.this);
                        listviewFooter.addView(couponView);
                    }

                    // Coupons are matched before the phone rows are rebuilt. showCouponLayout only
                    // reads the isChecked flags in recycleCarInfoList, not the row views.
                    showCouponLayout();
                    showRecyleCardLayout();

                    contentRl.setVisibility(View.VISIBLE);
                    DialogUtil.dismissProgressDialog(pressDialogFragment);
                    cslContent.setVisibility(View.VISIBLE);
                    llCarEmpty.setVisibility(View.GONE);
                    llPrice.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(null, null, RecycleCarFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ToastUtil.showToastMessage(getActivity(), msg);
                // On a network error the content is hidden again, so a half-loaded cart is not
                // shown.
                contentRl.setVisibility(View.GONE);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }
        });
    }

    private void showRecyleCardLayout(){
        // Rows are rebuilt from scratch, so child i of listview always matches
        // recycleCarInfoList.get(i). The trade-in dialog depends on this to find each checkbox by
        // index.
        listview.removeAllViews();
        for (final RecycleCarInfo recycleCarInfo : recycleCarInfoList) {
            View view = LayoutInflater.from(globalContext).inflate(R.layout.item_recycle_car, listview, false);
            SimpleDraweeView ivPhone = (SimpleDraweeView) view.findViewById(R.id.iv_phone);
            TextView tvPhoneName = (TextView) view.findViewById(R.id.tv_phone_name);
            final ImageView ivCheckBox = (ImageView) view.findViewById(R.id.iv_check_box);
            TextView tvPrice = (TextView) view.findViewById(R.id.tv_price);
            ImageView iv_recycle_car_del = (ImageView) view.findViewById(R.id.iv_recycle_car_del);

            tvPhoneName.setText(recycleCarInfo.modelname);
            tvPrice.setText("¥" + recycleCarInfo.price);

            // Toggling a tick flips the model flag and the icon together, then recomputes the
            // total and re-matches coupons for the new set of ticked phones.
            ivCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = recycleCarInfo.isChecked;
                    if (isChecked) {
                        ivCheckBox.setImageResource(R.mipmap.circle_uncheck);
                        recycleCarInfo.isChecked = false;
                    } else {
                        ivCheckBox.setImageResource(R.mipmap.circle_checked);
                        recycleCarInfo.isChecked = true;
                    }
                    calculatePrice(0, false); // 重新计算合计
                    showCouponLayout(); // 重新展示优惠卷列表
                }
            });

            if (!StringUtils.isNullOrEmpty(recycleCarInfo.modelimg))
                ivPhone.setImageURI(Uri.parse(recycleCarInfo.modelimg));

            // Deletion asks for confirmation first and names the phone model in the dialog title.
            iv_recycle_car_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showDeleteCardDialog(recycleCarInfo.recycleid, recycleCarInfo.modelname);
                }
            });

            listview.addView(view);
        }
    }

    private void showDeleteCardDialog(final String recycleid, String modelname) {
        Activity activity = getActivity();
        // The dialog is only built while the activity is alive, so a delete tapped during shutdown
        // shows nothing.
        if (activity != null && !activity.isFinishing()) {
            final AlertDialog dlg = new AlertDialog.Builder(activity).create();
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            // 注意此处要放在show之后 否则会报异常
            window.setContentView(R.layout.common_sure_cancle_dialog);


            TextView txtTitle = (TextView) window.findViewById(R.id.txtTitle);
            txtTitle.setTextSize(16);
            txtTitle.setText(modelname);

            ((TextView) window.findViewById(R.id.tv_set)).setText("确定要从回收车中删除吗？");
            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setText("取消");
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setText("删除");
            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 调用删除接口
                    delRecycleCar(recycleid);
                    dlg.cancel();
                }
            });
        }
    }

    private void delRecycleCar(String recycleid) {
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, "删除中...");
        requestMap = new TreeMap<>();
        // Only one id is sent here, although the key name is the plural recycleids.
        requestMap.put("recycleids", recycleid);

        // No TypeReference is given because the success payload is not used; success only triggers
        // the reload.
        GumaHttpApi.requestData(mActivity, globalContext, URLs.DEL_RECYCLE_CAR, requestMap, null, new PostResult() {
            @Override
            public void postSuccess(Object object, String... args) {
                // 删除成功后，刷新界面
                initView();
                getData();
            }

            @Override
            public void postSessionError() {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(null, null, RecycleCarFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                ToastUtil.showToastMessage(getActivity(), msg);
            }

            @Override
            public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * 计算合计(勾选手机的回收价格 + 优惠卷金额)
     * isUseCoupon: true 使用优惠卷; false 未使用优惠卷或关闭了优惠卷
     */
    public void calculatePrice(double reHighPrice, boolean isUseCoupon) {

        // Every accumulator is reset first, because this runs again after each tick change, coupon
        // choice and reload.
        recycleids = ""; // 回收ids
        fullPriceStr = ""; // 明细 格式：¥回收总价|+¥优惠卷|¥合计
        allPrice = "0"; // 合计价格
        allIntegral = "0"; // 可能重置的马尔币
        int recycleCount = 0;
        // The shared flag is set true only when a ticked phone's modelname contains "iphone" or
        // "iPhone"; other spellings do not match.
        AppContext.isContainIPhone = false; // 判断是否存在iPhone系列手机

        for (RecycleCarInfo recycle : recycleCarInfoList) {
            // Only ticked phones count. Each adds its price string to allPrice through
            // ArithUtil.addToString and its integral to allIntegral, and each integral must parse
            // as an int or parseInt throws. Example: ticked prices "100" and "50" with integrals
            // "10" and "5" and ids "a" and "b" give allIntegral "15" and recycleids "a,b".
            if (recycle.isChecked) {
                if (recycle.modelname.contains("iphone")
                        || recycle.modelname.contains("iPhone")) {
                    AppContext.isContainIPhone = true;
                }

                recycleCount++;
                allPrice = ArithUtil.addToString(allPrice, recycle.price);
                allIntegral = String.valueOf(Integer.parseInt(allIntegral) + Integer.parseInt(recycle.integral));//可能重置马尔币
                // A phone with an empty recycleid still counts toward the price and the phone
                // count but is left out of recycleids. The separator is added only once recycleids
                // already holds an id.
                if (!StringUtils.isNullOrEmpty(recycle.recycleid)) {
                    if (!StringUtils.isNullOrEmpty(recycleids))
                        recycleids = recycleids + "," + recycle.recycleid;
                    else
                        recycleids = recycleids + recycle.recycleid;
                }
            }
        }

        // fullPriceStr starts with the coupon-free subtotal, so its first part never includes the
        // discount.
        fullPriceStr = "¥" + allPrice;
        if (isUseCoupon) {
            // The coupon value is passed through ArithUtil.round with 0 before it is added. The
            // same reHighPrice later fills the middle part of fullPriceStr. With isUseCoupon
            // false, allPrice is left as the plain subtotal.
            reHighPrice = ArithUtil.round(reHighPrice, 0);
            allPrice = String.valueOf(ArithUtil.add(Double.parseDouble(allPrice), reHighPrice));
            tvCouponNum.setText("+¥" + StringUtils.fomatMoneyDecimal(String.valueOf(reHighPrice)));
        }

        allPrice = StringUtils.fomatMoneyDecimal(allPrice);
        txtPrice.setText("合计：¥" + allPrice);
        txtPriceTop.setText("¥" + allPrice);
        txtTotalProduct.setText("(共" + recycleCount + "台)");
        // Final format is "¥subtotal|+¥coupon|¥total". Example: subtotal 150, coupon 20 gives
        // roughly "¥150|+¥20|¥170", with each amount formatted by StringUtils.fomatMoneyDecimal.
        fullPriceStr += ("|+¥" + StringUtils.fomatMoneyDecimal(String.valueOf(reHighPrice)) + "|¥" + allPrice);

        // A zero total, for example when nothing is ticked, switches both action buttons to the
        // unchecked background. The order button also refuses to proceed in that case.
        if(Double.parseDouble(allPrice) <= 0.00){
            tvRecycleBtn.setBackgroundResource(R.drawable.shape_green_unchecked);
            tvOld2new.setBackgroundResource(R.drawable.shape_green_unchecked);
        }else{
            tvRecycleBtn.setBackgroundResource(R.drawable.shape_orange);
            tvOld2new.setBackgroundResource(R.drawable.shape_green);
        }
    }


    private void showCouponLayout() {
        // Without coupons only the amount label is cleared. couponLayout and the coupon name are
        // left as they were.
        if (couponInfoList != null && couponInfoList.size() > 0) {
            couponLayout.removeAllViews();
            tvCouponNum.setText("");
            tvCouponName.setText("无可用优惠券");
            ivDown.setVisibility(View.GONE);

            // The chosen coupon is cleared before matching, so a coupon that no longer fits the
            // current ticks is dropped. The arrow stays hidden unless some coupon matches.
            usedRecycleid = "";
            usedCouponid = "";
            usedCouponprice = 0;
            String tempCouponid = "";
            String tempRecycleid = "";

            //遍历当前有效的优惠券
            for (CouponInfo couponInfo : couponInfoList) {
                boolean isPiPei = false;
                double tempPrice = 0;
                //遍历勾选的手机
                for (RecycleCarInfo recycle : recycleCarInfoList) {
                    // A coupon matches a ticked phone when that phone's own price reaches the
                    // coupon's couponcondition, not the cart total. Example: condition "200" with
                    // ticked phones at 150 and 300 matches only the 300 phone.
                    if (recycle.isChecked && Double.parseDouble(recycle.price) >= Double.parseDouble(couponInfo.couponcondition)) { // 勾选的手机金额要大于或等于优惠卷使用金额限制
                        isPiPei = true;
                        ivDown.setVisibility(View.VISIBLE);
                        //优惠券使用方式 0绝对 1百分比 2随机（0/1/2）
                        if (couponInfo.couponpricetype.equals("0")) {
                            tempPrice = Double.parseDouble(couponInfo.couponprice);
                        } else if (couponInfo.couponpricetype.equals("1")) {
                            // For type "1" the value is couponprice times the phone price.
                            // Example: couponprice "0.05" on a 1000 phone gives 50.
                            tempPrice = Double.parseDouble(couponInfo.couponprice) * Double.parseDouble(recycle.price);
                        } else if (couponInfo.couponpricetype.equals("2")) {
                            //暂不处理
                        }
                        tempCouponid = couponInfo.couponid;
                        tempRecycleid = recycle.recycleid;
                        // Across all coupon and phone pairs, only a strictly larger value replaces
                        // the current choice. The best pair becomes the default coupon and the
                        // total is recomputed with it. On an equal value the earlier pair stays.
                        if (tempPrice > usedCouponprice) {
                            tvCouponName.setText(couponInfo.couponname);
                            usedCouponprice = tempPrice;
                            usedCouponid = tempCouponid;
                            usedRecycleid = tempRecycleid;
                            calculatePrice(tempPrice, true); // 重新计算合计
                        }
                    }
                }
                // 如果该可以使用,则展示
                if(isPiPei){
                    // The row captures the value and ids from the last ticked phone that matched
                    // this coupon in the inner loop. Tapping the row applies exactly those.
                    final double tempUsedCouponprice = tempPrice;
                    final String tempUseCouponid = tempCouponid;
                    final String tempUsedRecycleid = tempRecycleid;
                    TextView textView = buildTextView();
                    textView.setText(couponInfo.couponname);
                    textView.setTextColor(getResources().getColor(R.color.tc_grey_black));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Choosing a row applies that coupon, recomputes the total and
                            // collapses the list. isUp is reset so the next arrow tap opens the
                            // list again.
                            tvCouponName.setText(couponInfo.couponname);
                            usedCouponprice = tempUsedCouponprice;
                            usedCouponid = tempUseCouponid;
                            usedRecycleid = tempUsedRecycleid;
                            calculatePrice(tempUsedCouponprice, true); // 重新计算合计
                            couponLayout.setVisibility(View.GONE);
                            ivDown.setImageResource(R.mipmap.down_arrow);
                            isUp = false;
                        }
                    });
                    textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                    couponLayout.addView(textView);
                }
            }
            // The "no discount" row is offered only when some coupon gave a non-zero value.
            // Tapping it clears the choice and recomputes the total with 0 shown as the coupon
            // part.
            if(usedCouponprice != 0) {
                TextView textView = buildTextView();
                textView.setText("不使用优惠");
                textView.setTextColor(getResources().getColor(R.color.tc_grey_black));
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tvCouponName.setText("不使用优惠");
                        tvCouponNum.setText("");
                        usedCouponprice = 0;
                        usedRecycleid = "";
                        usedCouponid = "";
                        calculatePrice(0, true); // 重新计算合计
                        couponLayout.setVisibility(View.GONE);
                        ivDown.setImageResource(R.mipmap.down_arrow);
                        isUp = false;
                    }
                });
                textView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
                couponLayout.addView(textView);
            }else
                tvCouponNum.setText("");
        } else {
            tvCouponNum.setText("");
        }
    }

    private TextView buildTextView() {
        TextView textView = new TextView(getActivity());
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp (left 15, top 10, right 8, bottom 0) and turned into pixels with
        // DensityUtils, so rows keep the same spacing on every screen density.
        layoutParams.setMargins(DensityUtils.dp2px(getActivity(), 15),
                DensityUtils.dp2px(getActivity(), 10),
                DensityUtils.dp2px(getActivity(), 8),
                DensityUtils.dp2px(getActivity(), 0));
        textView.setLayoutParams(layoutParams);
        return textView;
    }

    @OnClick({R.id.tv_old2new, R.id.tv_recycle_btn, R.id.txtGoRecycle})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.tv_old2new:
                // The origin flag is set before the trade-in flow starts, whichever branch
                // chooseHeighPrice then takes.
                AppContext.setFrom_where("from_evaluate");
                chooseHeighPrice();
                break;
            case R.id.tv_recycle_btn:
               // An order needs a positive total, so a cart with nothing ticked, or only
               // zero-priced phones, gets a prompt instead of the mail-choice screen.
               if(Double.valueOf(allPrice) <= 0){
                   // 对于不合格的手机回收，不能下单
                   showCommonMsgDialog("请勾选要回收的手机");
               }else{
                   Bundle bundle = new Bundle();
                   // These extras carry the results of the last calculatePrice and
                   // showCouponLayout run to the mail-choice screen. remark is always sent empty
                   // from here.
                   bundle.putString("integral", allIntegral);
                   bundle.putString("recycleids", recycleids);
                   bundle.putString("remark", "");
                   bundle.putString("fullPriceStr", fullPriceStr);
                   bundle.putString("usedRecycleid", usedRecycleid);
                   bundle.putString("usedCouponid", usedCouponid);
                   // 购物车下单，选择邮寄方式
                   UIHelper.go2Activity(getActivity(),bundle, ChooseMailActivity.class);
               }
                break;
            case R.id.txtGoRecycle:
                // Both branches finish the host activity after starting the next screen, so back
                // does not return to the empty cart.
                if(!AppManager.isNewVersion){
                    UIHelper.goMainActivity(getActivity());
                } else {
                    UIHelper.go2Activity(mActivity, null, OldRecycleActivity.class);
                }
                getActivity().finish();
                break;
        }
    }

    // 只有一部手机可换新时直接进入换新流程，否则提示只能回收一台手机
    private void chooseHeighPrice() {
        // Does nothing when the cart is empty or not yet loaded.
        if(recycleCarInfoList == null || recycleCarInfoList.size() == 0)
            return;

        // Fills checkedRecycleCarList, which is read only by the second branch and cleared at the
        // end of this method.
        getCheckedRecycleCarList();
        // A cart with exactly one phone uses that phone whether or not it is ticked. With more
        // phones, exactly one must be ticked. Zero or several ticked phones lead to the pick-one
        // dialog.
        if(recycleCarInfoList.size() == 1){
            String recycleId = recycleCarInfoList.get(0).recycleid;
            // When a coupon is applied, the user must first confirm that the coupon cannot be used
            // with trade-in. Otherwise the recycleid is stored in both preference files and the
            // trade-in flow opens at once.
            if (!StringUtils.isNullOrEmpty(usedCouponid)) {
                showCouponDialog(recycleId);
            } else {
                // 存储recycleid 到流程第一步
                new SpUtils(getActivity(), "sp_old2new", Context.MODE_PRIVATE).addMess("recycleid", recycleId);
                new SpUtils(getActivity(), "sp_user", Context.MODE_PRIVATE).addMess("recycleid", recycleId);
                UIHelper.go2Activity(getActivity(), null, OldChangNewStepActivity.class);
            }
        }else if(checkedRecycleCarList.size() == 1){
            String recycleId = checkedRecycleCarList.get(0).recycleid;
            if (!StringUtils.isNullOrEmpty(usedCouponid)) {
                showCouponDialog(recycleId);
            } else {
                // 存储recycleid 到流程第一步
                new SpUtils(getActivity(), "sp_old2new", Context.MODE_PRIVATE).addMess("recycleid", recycleId);
                new SpUtils(getActivity(), "sp_user", Context.MODE_PRIVATE).addMess("recycleid", recycleId);
                UIHelper.go2Activity(getActivity(), null, OldChangNewStepActivity.class);
            }
        }else{ // 存在两部以上才行
            isClickOld2New = true;
            if (isClickOld2New) {
                showOld2NewDialog();
            }
        }
        // getCheckedRecycleCarList appends without clearing, so the list is emptied here to stop
        // ticks from piling up across taps.
        if(checkedRecycleCarList != null)
            checkedRecycleCarList.clear();
    }

    private void getCheckedRecycleCarList() {
        // The list is created lazily on first use and reused afterwards.
        if(checkedRecycleCarList == null)
            checkedRecycleCarList = new ArrayList<>();
        for(int i = 0; i< recycleCarInfoList.size(); i++){
            RecycleCarInfo recycleCarInfo = recycleCarInfoList.get(i);
            if(recycleCarInfo.isChecked)
                checkedRecycleCarList.add(recycleCarInfo);
        }
    }

    private void showOld2NewDialog() {
        if (mActivity != null && !mActivity.isFinishing()) {

            // Outside touches do not close the dialog. The layout is set after show() and only
            // when a window exists.
            dialog = new AlertDialog.Builder(mActivity).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            Window window = dialog.getWindow();
            if (window != null) {
                window.setContentView(R.layout.dialog_old_2new);
                TextView tvInfo = (TextView) window.findViewById(R.id.tv_info);
                tvInfo.setText("参与以旧换新，一次只能回收一台手机");
                TextView ok = (TextView) window.findViewById(R.id.tv_ok);
                ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming picks the highest-priced phone in the whole cart, ticked or
                        // not. Because the comparison is >=, a tie goes to the later phone.
                        // Example: prices 300, 500, 500 give index 2, and recycleids is set to
                        // that phone's id.
                        double tempPriceD = Double.parseDouble(recycleCarInfoList.get(0).price);
                        double priceD;
                        int index = 0;
                        for (int i = 0; i < recycleCarInfoList.size(); i++) {
                            final RecycleCarInfo recycle = recycleCarInfoList.get(i);
                            priceD = Double.parseDouble(recycle.price);
                            if (priceD >= tempPriceD) {
                                tempPriceD = priceD;
                                index = i;
                                recycleids = recycle.recycleid;
                            }
                        }

                        // Then exactly that phone is ticked in both the model and its row icon,
                        // and every other phone is unticked. Rows are found by the same index as
                        // the list.
                        for (int i = 0; i < recycleCarInfoList.size(); i++) {
                            ImageView ivCheckBox = (ImageView) listview.getChildAt(i).findViewById(R.id.iv_check_box);
                            RecycleCarInfo recycleCarInfo = recycleCarInfoList.get(i);
                            // 这里只能勾选一部手机
                            if (index == i) {
                                ivCheckBox.setImageResource(R.mipmap.circle_checked);
                                recycleCarInfo.isChecked = true;
                            } else {
                                ivCheckBox.setImageResource(R.mipmap.circle_uncheck);
                                recycleCarInfo.isChecked = false;
                            }
                        }
                        //这里的合计只取勾选的手机，即最高的价格
                        calculatePrice(0, false); // 重新计算合计
                        showCouponLayout(); // 重新展示优惠卷列表

                        isClickOld2New = false;
                        dialog.dismiss();
                    }
                });
            }
        }
    }

    private void showCouponDialog(final String recycleId) {
        Activity activity = getActivity();
        // The dialog only appears while the activity is alive. Cancel just closes it and leaves
        // the coupon and the ticks unchanged.
        if (activity != null && !activity.isFinishing()) {
            final AlertDialog dlg = new AlertDialog.Builder(activity).create();
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            // 注意此处要放在show之后 否则会报异常
            window.setContentView(R.layout.common_sure_cancle_dialog);
            ((TextView) window.findViewById(R.id.tv_set)).setText("以旧换新，不可使用旧机优惠券");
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
                    // Confirming does what the no-coupon path of chooseHeighPrice does: it writes
                    // the recycleid to both preference files, then opens the trade-in step screen.
                    SpUtils spUtils = new SpUtils(getActivity(), "sp_user", Context.MODE_PRIVATE);
                    spUtils.addMess("recycleid", recycleId);
                    // 存储recycleid 到流程第一步
                    SpUtils old2NewSp = new SpUtils(getActivity(), "sp_old2new", Context.MODE_PRIVATE);
                    old2NewSp.addMess("recycleid", recycleId);
                    dlg.dismiss();
                    UIHelper.go2Activity(getActivity(), null, OldChangNewStepActivity.class);
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only click routed here is the coupon arrow, which the coupon footer registers
            // with this fragment. Each tap flips the list open or closed along with the arrow
            // icon.
            case R.id.iv_down:
                if(!isUp) {
                    couponLayout.setVisibility(View.VISIBLE);
                    ivDown.setImageResource(R.mipmap.arrow_up);
                    isUp = true;
                }else{
                    couponLayout.setVisibility(View.GONE);
                    ivDown.setImageResource(R.mipmap.down_arrow);
                    isUp = false;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request code 2 reloads the cart whatever the result code is. The login code reloads
            // only after a successful login.
            case 2:
                getData();
                break;
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK) // 登录成功后，获取回收车数据
                    getData();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes any open progress dialog when the fragment pauses, so it is not left showing
        // while the screen is in the background.
        DialogUtil.dismissProgressDialog(pressDialogFragment);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
