/*
 * Shows one group-buy product's detail. onCreate binds views, sets up the title bar and menu
 * popup, prepares an auto-turning image banner and sizes the sliding panel, then requests the
 * detail for the productid passed in the launching intent. The reply fills the banner with
 * productimgshow, sets the product name and minimum price, and lists productimgdetail in the
 * ListView that the panel uses as its scrollable view. initBanner has to run before getData
 * because the reply reuses the holderCreator it creates.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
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
import com.yx.guma.bean.NewPhoneDetail;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.ScreenUtils;
import com.yx.guma.view.TitleBar;
import com.yx.guma.widget.SlidingUpPanelLayout;

import java.util.List;
import java.util.TreeMap;

/**
 * 团购新机详情
 */
public class NewPhoneDetailActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.top_ll)
    LinearLayout topLl;

    @BindView(R.id.slide_panelayout)
    SlidingUpPanelLayout slidePanelayout;

    @BindView(R.id.shop_car_rl)
    RelativeLayout shopCarRl;

    @BindView(R.id.iv_shop_car)
    ImageView ivShopCar;

    @BindView(R.id.bottom_ll)
    LinearLayout bottomLl;

    @BindView(R.id.line_left)
    View lineLeft;

    @BindView(R.id.tv_title1)
    TextView tvTitle1;

    @BindView(R.id.tv_to_buy)
    TextView tvToBuy;

    @BindView(R.id.listview)
    ListView listview;

    @BindView(R.id.phone_info_ll)
    LinearLayout phoneInfoLl;

    @BindView(R.id.tv_phone_new_price)
    TextView tvPhoneNewPrice;

    @BindView(R.id.tv_phone_title)
    TextView tvPhoneTitle;

    @BindView(R.id.convenientBanner)
    ConvenientBanner convenientBanner;

    /**
     * Created once in initBanner and reused when the detail reply replaces the banner pages.
     */
    private CBViewHolderCreator<LocalImageHolderViewStr> holderCreator;

    /**
     * Banner image list; null until the detail reply arrives.
     */
    private List<String> headImgList;

    private PopupWindow popWindow;

    private NewPhoneDetail phoneDetail;//手机详情bean

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone_detail);
        ButterKnife.bind(this);
        initNavView();
        initBanner();
        initSlidePanLayout();
        getData();
    }

    /**
     * 初始化title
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
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitle("详情");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);

        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        // The popup is built eagerly here, so the tap handler below only has to skip a missing or
        // already visible window.
        initPopupWindow();
        titleBar.addAction(new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null || popWindow.isShowing()) return;
                popWindow.showAsDropDown(view, 0, 0);
            }
        });
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    /**
     * 初始化banner
     */
    private void initBanner() {
        convenientBanner.setPageIndicator(new int[]{R.mipmap.banner_unselect, R.mipmap.banner_select});
        holderCreator = new CBViewHolderCreator<LocalImageHolderViewStr>() {
            @Override
            public LocalImageHolderViewStr createHolder() {
                return new LocalImageHolderViewStr();
            }
        };
        // The pages are set again with the loaded list once the detail reply arrives.
        convenientBanner.setPages(holderCreator, headImgList);
        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        convenientBanner.setManualPageable(true);//允许手动切换
        // Pages advance automatically every 3000 ms, that is every 3 seconds, while manual swiping
        // stays enabled.
        convenientBanner.startTurning(3000);
    }

    /**
     * 初始化slidingPanLayout
     */
    private void initSlidePanLayout() {
        // The panel is set not to slide, to overlay the content and to pass touch events to its
        // drag view, so it stays at the height computed below.
        slidePanelayout.setmCanSlide(false);
        slidePanelayout.setEnabled(false);
        slidePanelayout.setOverlayed(true);
        slidePanelayout.setEnableDragViewTouchEvents(true);

        // The panel height is the space left below the title bar and the top area, so the panel
        // fills the rest of the screen.
        int panelHeight = getSlidingLayoutHeight();
        slidePanelayout.setPanelHeight(panelHeight);

        // The list filled by the detail reply is registered as the panel's scrollable view.
        slidePanelayout.setScrollableView(listview, 0);
    }

    /**
     * 屏幕高度依次减去状态栏、title及top的高度
     */
    private int getSlidingLayoutHeight() {
        int screenHeight = ScreenUtils.getScreenHeight(this);
        int statusHeight = ScreenUtils.getStatusHeight(this);
        // Index 1 of the returned pair is taken as the height.
        int titleBarHeight = ScreenUtils.getHeghtAndWidth(titleBar)[1];
        // Example: a 1920 px screen with a 60 px status bar and a 144 px title bar leaves 1716 px;
        // a 400 px top area then gives a panel height of 1316 px.
        int height = screenHeight - statusHeight - titleBarHeight;

        int topHeight2 = ScreenUtils.getHeghtAndWidth(topLl)[1];

        int paneltop = height - topHeight2;
        return paneltop;
    }


    /**
     * 监听点击事件
     *
     * @param view
     */
    @OnClick({R.id.iv_shop_car, R.id.tv_to_buy})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_car:
                break;
            case R.id.tv_to_buy:
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    /**
     * 获取手机详情信息
     */
    private void getData() {
        Intent intent = getIntent();
        // Defaults to an empty id when there is no launching intent.
        String productid = "";
        if (intent != null) {
            // The extras bundle is read under the key "bundel", the same key NewPhoneActivity2
            // reads.
            Bundle bundle = intent.getBundleExtra("bundel");
            productid = bundle.getString("productid");
        }
        {
            // requestMap is not declared in this class and comes from the base activity; being a
            // TreeMap, it keeps its keys sorted.
            requestMap = new TreeMap<>();
            requestMap.put("productid", productid);

            TypeReference<ResponseData2<NewPhoneDetail>> typeReference = new TypeReference<ResponseData2<NewPhoneDetail>>() {
            };
            // The anonymous TypeReference keeps the generic type, so the reply is parsed into a
            // NewPhoneDetail.
            GumaHttpApi.requestData(this, globalContext, URLs.newProcuceDetail, requestMap, typeReference, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                    if (object != null) {
                        phoneDetail = (NewPhoneDetail) object;
                        headImgList = phoneDetail.productimgshow;
                        // The banner keeps the holderCreator from initBanner and only swaps its
                        // page list; notifyDataSetChanged then redraws it.
                        convenientBanner.setPages(holderCreator, headImgList);
                        convenientBanner.notifyDataSetChanged();
                        tvPhoneTitle.setText(phoneDetail.productname);
                        tvPhoneNewPrice.setText(phoneDetail.minprice);

                        // A new adapter is built for each reply and given the detail images,
                        // replacing whatever the list showed before.
                        SimpleDreviewAdapter adapter = new SimpleDreviewAdapter();
                        adapter.addDataList(phoneDetail.productimgdetail);
                        listview.setAdapter(adapter);
                    }
                }

                @Override
                public void postError(String msg) {
                }

                @Override
                public void postBusinessError(String msg) {
                }

                @Override
                public void postSessionError() {
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a visible popup before dropping the reference, so it does not outlive the
        // activity.
        if (null != popWindow) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            popWindow = null;
        }
    }
}
