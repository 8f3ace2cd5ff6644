/*
 * Shows one second-hand phone's details and lets the user add it to the shopping cart. onCreate
 * sets up the title bar and popup, an auto-turning image banner and a sliding panel sized to the
 * screen. initData then reads productid and attrId from the Intent and requests
 * URLs.getSecondDetail. fillData puts the reply into the price and label texts, the banner and the
 * detail-image list. Two tabs switch between that list and ivFunction, and the buy button posts
 * both ids to URLs.add2ShopCar and then opens ShopCarActivity.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.LocalImageHolderViewStr;
import com.yx.guma.adapter.SimpleDreviewAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.SecondPhoneDetail;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.ScreenUtils;
import com.yx.guma.view.TitleBar;
import com.yx.guma.widget.SlidingUpPanelLayout;

import java.util.List;
import java.util.TreeMap;

/***
 * 二手机详情
 */
public class SecondDetailActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;
    @BindView(R.id.shop_car_rl)
    RelativeLayout shopCarRl;
    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;
    @BindView(R.id.tv_title1)
    TextView tvTitle1;
    @BindView(R.id.tv_title2)
    TextView tvTitle2;
    @BindView(R.id.line_left)
    View lineLeft;
    @BindView(R.id.line_right)
    View lineRight;
    @BindView(R.id.tv_to_buy)
    TextView tvToBuy;
    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;
    @BindView(R.id.tv_phone_now_price)
    TextView tvPhoneNowPrice;
    @BindView(R.id.tv_phone_new_price)
    TextView tvPhoneNewPrice;
    @BindView(R.id.tv_phone_new)
    TextView tvPhoneNew;
    @BindView(R.id.tv_label)
    TextView tvLabel;
    @BindView(R.id.phone_info_ll)
    LinearLayout phoneInfoLl;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_function)
    ImageView ivFunction;
    @BindView(R.id.slide_ll)
    LinearLayout slideLl;
    @BindView(R.id.slide_panelayout)
    SlidingUpPanelLayout slidePanelayout;
    @BindView(R.id.top_ll)
    LinearLayout topLl;
    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    /**
     * Created in initNavView, and dismissed and cleared in onDestroy.
     */
    private PopupWindow popWindow;
    /**
     * 机型详情图片
     */
    private List<String> imgList;

    /**
     * Banner images; null until fillData replaces it with detail.productimgshow.
     */
    private List<String> headImgList;
    /**
     * Kept from the Intent so add2ShopeCar can send the same ids the detail request used.
     */
    private String productid;
    private String attrId;
    /**
     * Kept so fillData can pass the same holder creator when it resets the banner pages.
     */
    private CBViewHolderCreator<LocalImageHolderViewStr> holderCreator;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_detail);
        ButterKnife.bind(this);
        initNavView();
        initBanner();
        initSlidePanLayout();
        // initData runs last because it sends the request whose reply fills the views set up by
        // the steps above.
        initData();
    }

    //titlebar初始化
    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The popup is built before the action is added. This action has no lazy rebuild, so a
        // null popWindow makes the tap do nothing.
        initPopupWindow();
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        });

    }

    //popupwindow初始化
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    private void initData() {
        // The first tab is highlighted before any data arrives, matching fillData, which hides
        // ivFunction and leaves the list showing.
        setSelectTextColor(tvTitle1, tvTitle2);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getBundleExtra("bundel");
            // Without a Bundle under "bundel", no request is sent, the ids stay null and the page
            // keeps its empty views.
            if (bundle != null) {
                productid = bundle.getString("productid");
                attrId = bundle.getString("attrId");
                getData(productid, attrId);
            }
        }
    }

    private void getData(String productid, String attrId) {
        requestMap = new TreeMap<>();
        requestMap.put("productid", productid);
        requestMap.put("attrId", attrId);
        TypeReference<ResponseData2<SecondPhoneDetail>> typeReference = new TypeReference<ResponseData2<SecondPhoneDetail>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.getSecondDetail, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arm) {
                // A null payload is ignored and the page stays as it was set up.
                if (object != null) {
                    SecondPhoneDetail detail = (SecondPhoneDetail) object;
                    fillData(detail);
                }
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(SecondDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    @OnClick({2131624211, 2131624444, 2131624510, 2131624512})
    public void click(View v) {
        // Tab one shows the detail-image list and tab two shows ivFunction; each tap also moves
        // the highlight through setSelectTextColor.
        switch (v.getId()) {
            case R.id.tv_title1:
                setSelectTextColor(tvTitle1, tvTitle2);
                listview.setVisibility(View.VISIBLE);
                ivFunction.setVisibility(View.GONE);
                break;
            case R.id.tv_title2:
                setSelectTextColor(tvTitle2, tvTitle1);
                listview.setVisibility(View.GONE);
                ivFunction.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_to_buy:
                // Blocks repeat taps while the cart request is pending. Every answer of the cart
                // request re-enables it, and so does returning from login with code 101.
                tvToBuy.setClickable(false);
                add2ShopeCar();
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 设置点击高亮的title和line
     *
     * @param tvSelect 将要点高亮的title
     * @param tvNormal 将要取消高亮的title
     */
    private void setSelectTextColor(TextView tvSelect, TextView tvNormal) {
        //将要选中的样式
        ColorStateList csl = (ColorStateList) getResources().getColorStateList(R.color.btn_bg);
        // The underline follows tvSelect. Passing tvTitle1 colours lineLeft with btn_bg and
        // lineRight with bg_line. Passing tvTitle2, as in setSelectTextColor(tvTitle2, tvTitle1),
        // does the reverse, and any other TextView is handled like tvTitle2.
        tvSelect.setTextColor(csl);
        (tvSelect == tvTitle1 ? lineLeft : lineRight).setBackgroundColor(getResources().getColor(R.color.btn_bg));

        //将要取消选中的样式
        ColorStateList csl2 = (ColorStateList) getResources().getColorStateList(R.color.tc_black);
        tvNormal.setTextColor(csl2);
        (tvSelect == tvTitle1 ? lineRight : lineLeft).setBackgroundColor(getResources().getColor(R.color.bg_line));

    }

    //初始化banner
    private void initBanner() {
        convenientBanner.setPageIndicator(new int[]{R.mipmap.banner_unselect, R.mipmap.banner_select});
        holderCreator = new CBViewHolderCreator<LocalImageHolderViewStr>() {
            @Override
            public LocalImageHolderViewStr createHolder() {
                return new LocalImageHolderViewStr();
            }
        };
        // headImgList is still null here; fillData later calls setPages again with the received
        // list and notifies the banner.
        convenientBanner.setPages(holderCreator, headImgList);
        //convenientBanner初始设置
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setManualPageable(true);//设置可以手动翻页
        // Pages advance automatically every 3000 ms, and manual swipes are also allowed.
        convenientBanner.startTurning(3000);

    }

    /**
     * 初始化滑动提起的layout
     */
    private void initSlidePanLayout() {
        // Sliding is switched off both through the widget's own flag and through setEnabled.
        slidePanelayout.setmCanSlide(false);
        slidePanelayout.setEnabled(false);
        //overlay 手势监听覆盖头部
        slidePanelayout.setOverlayed(true);
        //拦截滑动事件
        slidePanelayout.setEnableDragViewTouchEvents(true);

        // The panel gets whatever screen height is left below the title bar and topLl; see
        // getSlidingLayoutHeight.
        int panelHeight = getSlidingLayoutHeight();
        slidePanelayout.setPanelHeight(panelHeight);
        slidePanelayout.setScrollableView(slideLl, 0);
    }

    private int getSlidingLayoutHeight() {
        // Subtracts the status bar, element [1] of getHeghtAndWidth for titleBar and the same for
        // topLl from the screen height. For example, a screen of 1920 with status 72, title 144
        // and top 600 gives 1920 - 72 - 144 - 600 = 1104. These sizes are read during onCreate,
        // before the first layout pass.
        int height = ScreenUtils.getScreenHeight(this) - ScreenUtils.getStatusHeight(this) - (ScreenUtils
                .getHeghtAndWidth(titleBar)[1]);
        int topHeight = ScreenUtils.getHeghtAndWidth(topLl)[1];
        int panelHeight = height - topHeight;
        return panelHeight;
    }

    //填充数据对象
    private void fillData(SecondPhoneDetail detail) {
        if (detail != null) {
            //机型名
            tvPhoneTitle.setText(detail.productname);
            //价格
            tvPhoneNowPrice.setText("¥" + detail.price);
            // The new-machine price gets a strike-through; OR-ing STRIKE_THRU_TEXT_FLAG into the
            // current paint flags keeps the flags already set.
            tvPhoneNewPrice.setText("新机价：¥" + detail.marketprice);
            //中划线
            tvPhoneNewPrice.getPaint().setFlags(tvPhoneNewPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //成新度
            tvPhoneNew.setText(detail.overall);
            tvLabel.setText(detail.coverage);

            //图片
            headImgList = detail.productimgshow;
            // setPages swaps in the new list and notifyDataSetChanged refreshes the banner's
            // pages.
            convenientBanner.setPages(holderCreator, headImgList);
            convenientBanner.notifyDataSetChanged();

            // A new adapter on each reply replaces the detail-image list, and ivFunction is hidden
            // so the view matches tab one.
            SimpleDreviewAdapter adapter = new SimpleDreviewAdapter();
            adapter.addDataList(detail.productimgdetail);
            listview.setAdapter(adapter);
            ivFunction.setVisibility(View.GONE);

        }
    }

    /**
     * 添加到购物车
     */
    private void add2ShopeCar() {
        requestMap = new TreeMap<>();
        // Sends the ids saved by initData; the key here is "attrid", while getData sends "attrId".
        requestMap.put("productid", productid);
        requestMap.put("attrid", attrId);

        TypeReference<ResponseData2<ShopCarPhoneInfo>> typeReference = new TypeReference<ResponseData2<ShopCarPhoneInfo>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.add2ShopCar, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arm) {
                // On success the ShopCarPhoneInfo payload is not read; the user is simply sent to
                // ShopCarActivity.
                tvToBuy.setClickable(true);
                UIHelper.go2Activity(SecondDetailActivity.this, null, ShopCarActivity.class);
            }

            @Override
            public void postSessionError() {
                tvToBuy.setClickable(true);
                // Login is started with GO_LOGIN_CODE so onActivityResult can match its return.
                UIHelper.goLoginActivity(SecondDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                tvToBuy.setClickable(true);
                showCommonMsgDialog(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                tvToBuy.setClickable(true);
                showCommonMsgDialog(msg);
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The button is re-enabled for any resultCode, so a cancelled login also frees it; other
        // request codes are ignored.
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE:
                tvToBuy.setClickable(true);
                break;
            default:
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A popup that is still showing is dismissed so it is not left attached to the destroyed
        // activity's window.
        if (popWindow != null) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            popWindow = null;
        }
    }
}
