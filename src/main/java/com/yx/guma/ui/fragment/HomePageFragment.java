/*
 * Builds the home screen: a title bar with a drop-down menu, and a grid of recommended second-hand
 * phones with a banner and a recycle menu above it and new-phone ads and partner logos below it.
 * onCreateView wires the views and starts a chain of requests in which each callback starts the
 * next: top banners, then new-phone ads, then second-hand phones, then fillData and the partner
 * logos. Each result is kept in a field until fillData copies it into the banner, the ad container
 * and the grid adapter. A session error in any step opens login for a result, and a successful
 * login reruns the chain through getData. Taps on the banner, ads, menu items and grid cells open
 * a web page, a product detail page or a list activity.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.holder.Holder;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.HomeGridAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.bean.BannerInfo;
import com.yx.guma.bean.SecondPhoneInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.NewPhoneActivity;
import com.yx.guma.ui.activity.NewProductDetailWebActivity;
import com.yx.guma.ui.activity.OldRecycleActivity;
import com.yx.guma.ui.activity.SecondGoodsActivityNew;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import in.srain.cube.views.GridViewWithHeaderAndFooter;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 首页
 */
public class HomePageFragment extends BaseV4Fragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.gridview)
    GridViewWithHeaderAndFooter gridview;
    private TitleBar.ImageAction imageAction;
    /**
     * Built at the end of initNavView and shown as a drop-down under the menu icon.
     */
    private PopupWindow popWindow;

    //首页的banenr 和 使用角标banner
    private ConvenientBanner convenientBanner;
    /**
     * Makes a LocalImageHolderView for each banner page; fillData passes it to setPages together
     * with bannerInfoList.
     */
    private CBViewHolderCreator<LocalImageHolderView> creator;
    /**
     * Starts as an empty list in addBannerHeaderView and is replaced only by a non-empty banner
     * response, so a tap before data arrives does nothing.
     */
    private List<BannerInfo> bannerInfoList;                    //首页banner信息
    /**
     * Replaced by any non-null response, even an empty one, in which case fillData shows no ads.
     */
    private List<BannerInfo> newProduceInfoList;              //新机推荐信息集合
    /**
     * fillData appends this list to the grid adapter when it is non-empty.
     */
    private List<SecondPhoneInfo> secondPhoneInfoList;  //首页推荐的二手机集合

    /**
     * fillData clears this container and refills it with one image per ad each time it runs.
     */
    private LinearLayout llNewProductAd; // 新机推荐布局容器

    /**
     * Inflated once and reused; partner logos are added to its llPaters child.
     */
    private View partersView; // 合作伙伴布局

    /**
     * Stays null until the first fillData call creates it, and the grid click handler reads its
     * data list.
     */
    private HomeGridAdapter mAdapter; // 首页商品适配器

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_home_page, container, false);
        ButterKnife.bind(this, contentView);
        gridview = (GridViewWithHeaderAndFooter) contentView.findViewById(R.id.gridview);

        // Order matters: the title bar and progress dialog come first, header and footer views are
        // added to the grid before fillData sets its adapter, and getData then starts the request
        // chain.
        initNavView();
        initView();
        initHeaderView();
        initFooterView();
        getData();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id, not the position, is the index into the adapter's list, because the
                // position also counts the grid's header cells; an id of -1 is skipped.
                if (id != -1) {
                    int realPostion = (int) id;

                    SecondPhoneInfo secondPhoneInfo = (SecondPhoneInfo) mAdapter.getDataList().get(realPostion);
                    String productid = secondPhoneInfo.productid;
                    String attrId = secondPhoneInfo.attrid;

                    Bundle bundle = new Bundle();
                    bundle.putString("productid", productid);
                    bundle.putString("attrId", attrId);
                    // Second-hand items open the detail page with type "0" and their attrid, while
                    // new-phone ads in go2NewPhoneDetail pass type "1" and no attrid.
                    bundle.putString("type", "0");
                    UIHelper.go2Activity(mActivity, bundle, NewProductDetailWebActivity.class);
                }
            }
        });

        return contentView;
    }

    /**
     * Styles the title bar in white on the dark background and adds a menu icon that drops the
     * popup window down beneath itself.
     */
    private void initNavView() {
        this.titleBar
                .setBackgroundColor(mActivity.getResources().getColor(
                        R.color.bg_size_black));
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setTitle("估吗");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(this.getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // If the window is still null when the icon is tapped, it is built now; a window
                // that is already showing is left alone.
                if (popWindow == null) {
                    initPopupWindow();
                }

                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }


    /**
     * 初始化下拉PopupWindow
     */
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(mActivity, "userCenter,recycleCar");
    }


    /**
     * The banner is added first, so it sits above the recycle menu.
     */
    private void initHeaderView() {
        addBannerHeaderView();
        addMenuHeaderView();
    }

    /**
     * The new-phone ads footer is added before the partner footer, so it appears above it.
     */
    private void initFooterView() {
        addHotNewFooterView();
        addParterFooterView();
    }

    /**
     * 头部banner控件
     */
    private void addBannerHeaderView() {
        // Set to an empty list so that the click listener below never sees null before the banner
        // response arrives.
        bannerInfoList = new ArrayList<BannerInfo>();

        View view = LayoutInflater
                .from(mActivity)
                .inflate(
                        R.layout.home_page_header_banner, null);
        convenientBanner = (ConvenientBanner) view
                .findViewById(R.id.convenientBanner);
        // Two indicator drawables, given in this order: the unselected one first, the selected one
        // second.
        convenientBanner.setPageIndicator(new int[]{
                R.mipmap.banner_unselect,
                R.mipmap.banner_select});
        creator = new CBViewHolderCreator<LocalImageHolderView>() {

            @Override
            public LocalImageHolderView createHolder() {
                return new LocalImageHolderView();
            }
        };

        // The position is a banner page index and lines up with bannerInfoList, because fillData
        // builds the pages from that same list; entries with an empty jump URL do nothing.
        convenientBanner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(int position) {
                if (bannerInfoList != null && !bannerInfoList.isEmpty()) {
                    BannerInfo bannerInfo = bannerInfoList.get(position);
                    String jumpurl = bannerInfo.jumpurl;
                    if (!StringUtils.isNullOrEmpty(jumpurl)) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", jumpurl);
                        bundle.putString("title", bannerInfo.title);
                        UIHelper.go2Activity(mActivity, bundle, BaseWebActivity.class);
                    }

                }
            }
        });

        convenientBanner.setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.CENTER_HORIZONTAL);
        // Users can swipe pages by hand, while startTurning flips them automatically every 3000
        // ms.
        convenientBanner.setManualPageable(true);
        convenientBanner.startTurning(3000);

        gridview.addHeaderView(view);
    }

    /**
     * 头部回收菜单
     */
    private void addMenuHeaderView() {
        // Inflating against gridview without attaching gives the view the grid's layout params;
        // addHeaderView then adds it.
        View view = LayoutInflater
                .from(mActivity)
                .inflate(
                        R.layout.home_page_header_menu, gridview, false);

        // All three items send their clicks to this fragment's onClick, which picks the activity
        // by view id.
        LinearLayout llOldRecycle = (LinearLayout) view.findViewById(R.id.recycle_ll);
        LinearLayout llSecondHand = (LinearLayout) view.findViewById(R.id.second_ll);
        LinearLayout llNewPhone = (LinearLayout) view.findViewById(R.id.new_phone_ll);


        llOldRecycle.setOnClickListener(this);
        llSecondHand.setOnClickListener(this);
        llNewPhone.setOnClickListener(this);

        gridview.addHeaderView(view);
    }

    /**
     * 底部新机推荐
     */
    private void addHotNewFooterView() {
        View view = LayoutInflater
                .from(mActivity).inflate(
                        R.layout.home_page_header_hotnew, gridview, false);

        // Kept so that fillData can put the ad images into this container later.
        llNewProductAd = (LinearLayout) view.findViewById(R.id.llNewProductAd);

        gridview.addFooterView(view);
    }

    /**
     * 合作伙伴
     */
    private void addParterFooterView() {
        // Inflated only on the first call, so logos that were already added stay on the same view.
        if (partersView == null) {
            partersView = LayoutInflater
                    .from(mActivity).inflate(
                            R.layout.home_page_header_parters, gridview, false);
        }

        gridview.addFooterView(partersView);
    }

    @Override
    public void onClick(View v) {
        // super.onClick runs first for every view; then each of the three menu ids opens its
        // activity with no extras, and other ids do nothing more.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.new_phone_ll:
                UIHelper.go2Activity(mActivity, null, NewPhoneActivity.class);
                break;
            case R.id.recycle_ll:
                UIHelper.go2Activity(mActivity, null, OldRecycleActivity.class);
                break;
            case R.id.second_ll:
                UIHelper.go2Activity(mActivity, null, SecondGoodsActivityNew.class);
                break;
            default:
                break;

        }
    }

    /**
     * 进入新机详情
     *
     * @param jumpUrl 跳转地址
     * @param title   跳转标题
     */
    private void go2NewPhoneDetail(String jumpUrl, String title) {
        // A null or empty URL does nothing. Example: a URL containing "productid=123" yields pid
        // "123" and opens the detail page with type "1"; a URL without it opens as a web page with
        // its title.
        if (!StringUtils.isNullOrEmpty(jumpUrl)) {
            String pid = getPid(jumpUrl);
            if (StringUtils.isNullOrEmpty(pid)) {//如果是不包含产品id,说明是外链
                Bundle bundle = new Bundle();
                bundle.putString("url", jumpUrl);
                bundle.putString("title", title);
                UIHelper.go2Activity(mActivity, bundle, BaseWebActivity.class);
            } else {//如果是包含产品ID
                Bundle bundle = new Bundle();
                bundle.putString("productid", pid);
                bundle.putString("type", "1");
                UIHelper.go2Activity(mActivity, bundle, NewProductDetailWebActivity.class);
            }
        }

    }

    /**
     * 获取头部banner图信息
     */
    private void getBanner() {
        // requestMap is a field shared by the steps, and each step builds a fresh map before its
        // request; this works because the steps run one after another. This step sends typeid "2",
        // and getNewProductList sends "3" to the same URL.
        requestMap = new TreeMap<String, String>();
        requestMap.put("typeid", "2");
        TypeReference<ResponseData2<List<BannerInfo>>> typeReference = new TypeReference<ResponseData2<List<BannerInfo>>>() {
        };

        GumaHttpApi.requestData(mActivity, globalContext, URLs.bannerUrl,
                requestMap, typeReference, new PostResult() {

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        // A null or empty list keeps the earlier banner list; in either case the
                        // chain moves on to the new-phone ads.
                        List<BannerInfo> list = (List<BannerInfo>) object;
                        if (list != null && list.size() > 0) {
                            bannerInfoList = list;
                        }
                        getNewProductList();
                    }

                    @Override
                    public void postSessionError() {
                        // Opens login for a result; onActivityResult reruns getData when login
                        // returns RESULT_OK.
                        UIHelper.goLoginActivity(null, null, HomePageFragment.this, Constants.GO_LOGIN_CODE);
                    }

                    @Override
                    public void postError(String msg) {
                        // A network failure still moves on to the new-phone ads.
                        getNewProductList();
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        // A business error closes the dialog, shows the message and stops the chain
                        // here; later steps and fillData do not run.
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        showCommonMsgDialog(msg);
                    }
                });
    }

    /**
     * 获取首页推荐的二手机类型
     */
    private void getSecondPhoneList() {
        // Only the first page of six phones is requested here.
        requestMap = new TreeMap<String, String>();
        requestMap.put("page", "1");// 页数
        requestMap.put("pagesize", "6");// 每页显示条目数 6

        TypeReference<ResponseData2<List<SecondPhoneInfo>>> phoneReference = new TypeReference<ResponseData2<List<SecondPhoneInfo>>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext, URLs.getSecondGoodList, requestMap,
                phoneReference, new PostResult() {

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        // A null result keeps the previous list; an empty list replaces it, and
                        // fillData then adds nothing to the grid.
                        List<SecondPhoneInfo> phoneInfoList = (List<SecondPhoneInfo>) object;

                        if (phoneInfoList != null) {
                            secondPhoneInfoList = phoneInfoList;
                        }

                        // fillData runs before the partner request, so the banner, ads and grid
                        // appear without waiting for the partner logos.
                        fillData();
                        getGumaPartnerList();// 获取合作伙伴数据
                    }

                    @Override
                    public void postSessionError() {
                        UIHelper.goLoginActivity(null, null, HomePageFragment.this, Constants.GO_LOGIN_CODE);
                    }

                    @Override
                    public void postError(String msg) {
                        // A failure still fills the page with whatever the earlier steps stored.
                        fillData();
                        getGumaPartnerList();// 获取合作伙伴数据
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        // The message is shown, but the page is still filled and the partner logos
                        // are still requested.
                        showCommonMsgDialog(msg);
                        fillData();
                        getGumaPartnerList();// 获取合作伙伴数据
                    }
                });
    }


    /**
     * 获取推荐新机和banner图
     */
    private void getNewProductList() {
        // Uses the same URL and response type as getBanner, with typeid "3".
        requestMap = new TreeMap<String, String>();
        requestMap.put("typeid", "3");
        TypeReference<ResponseData2<List<BannerInfo>>> typeReference = new TypeReference<ResponseData2<List<BannerInfo>>>() {
        };

        GumaHttpApi.requestData(mActivity, globalContext, URLs.bannerUrl, requestMap,
                typeReference, new PostResult() {

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        // The progress dialog shown in initView is dismissed on every path of this step.
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        List<BannerInfo> list = (List<BannerInfo>) object;
                        if (list != null) {
                            // Any non-null list, even an empty one, replaces the previous ads.
                            newProduceInfoList = list;
                        }

                        getSecondPhoneList();// 获取首页推荐的二手机信息
                    }

                    @Override
                    public void postSessionError() {
                        UIHelper.goLoginActivity(null, null, HomePageFragment.this, Constants.GO_LOGIN_CODE);
                    }

                    @Override
                    public void postError(String msg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        getSecondPhoneList();// 获取首页推荐的二手机信息
                    }

                    @Override
                    public void postBusinessError(String msg) {
                        DialogUtil.dismissProgressDialog(pressDialogFragment);
                        showCommonMsgDialog(msg);
                        getSecondPhoneList();// 获取首页推荐的二手机信息
                    }
                });

    }

    /**
     * 获取合作伙伴列表
     */
    private void getGumaPartnerList() {
        // Sends no parameters; the response is parsed as BannerInfo items, and only their imgurl
        // is used.
        TypeReference<ResponseData2<List<BannerInfo>>> typeReference = new TypeReference<ResponseData2<List<BannerInfo>>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext, URLs.GET_GUMA_PARTNER, null,
                typeReference, new PostResult() {

                    @Override
                    public void postSuccess(Object object, String... arg) {
                        List<BannerInfo> list = (List<BannerInfo>) object;

                        // Each logo gets a fixed 97.2 x 27 dp box with the image centred inside,
                        // and every logo after the first has a 20 dp left margin, so three logos
                        // span 3 x 97.2 + 2 x 20 = 331.6 dp.
                        if (partersView != null && list != null) {
                            LinearLayout linearLayout = (LinearLayout) partersView.findViewById(R.id.llPaters);
                            for (int i = 0; i < list.size(); i++) {
                                BannerInfo bannerInfo = list.get(i);
                                SimpleDraweeView draweeView = new SimpleDraweeView(mActivity);
                                draweeView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DensityUtils.dp2px(mActivity, 97.2f), DensityUtils.dp2px(mActivity, 27f));
                                if (i == 0) {
                                    layoutParams.setMargins(0, 0, 0, 0);
                                } else {
                                    layoutParams.setMargins(DensityUtils.dp2px(mActivity, 20f), 0, 0, 0);
                                }
                                draweeView.setLayoutParams(layoutParams);
                                Uri uri = Uri.parse(bannerInfo.imgurl);
                                draweeView.setImageURI(uri);
                                linearLayout.addView(draweeView);
                            }

                            // Notifies the grid only if fillData has already created the adapter.
                            if (mAdapter != null) {
                                mAdapter.notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void postSessionError() {
                        UIHelper.goLoginActivity(null, null, HomePageFragment.this, Constants.GO_LOGIN_CODE);
                    }

                    // Failures here are ignored, and the partner row keeps whatever it already
                    // holds.
                    @Override
                    public void postError(String msg) {

                    }

                    @Override
                    public void postBusinessError(String msg) {

                    }
                });
    }


    private void initView() {
        // Shown before getData runs and kept until the new-phone step completes.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
    }

    /**
     * Starts the request chain; it is run again after a successful login.
     */
    private void getData() {
        getBanner();

    }

    /**
     * Returns the digits after the last "productid=" in the string, or null if there is none; for
     * example, "a?productid=7&productid=42" gives "42".
     */
    private String getPid(String imgUrl) {
        Pattern p = Pattern.compile("productid=(\\d+)"); // 正则表达式
        Matcher m = p.matcher(imgUrl); // 操作的字符串
        String pid = null; // 接收字符串

        // 如果有符合正则表达式的字符串，则进入循环
        while (m.find()) {
            pid = m.group(1);
        }
        return pid;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the login request code is handled, and a cancelled login leaves the page as it is.
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 填充数据
     */
    private void fillData() {
        // The banner keeps its previous pages unless the list is non-empty.
        if (bannerInfoList != null && bannerInfoList.size() > 0) {
            convenientBanner.setPages(creator, bannerInfoList);
            convenientBanner.notifyDataSetChanged();
        }

        //新机推荐
        if (newProduceInfoList != null && newProduceInfoList.size() > 0) {
            // The container is cleared first, so a refill replaces the ads instead of appending to
            // them.
            llNewProductAd.removeAllViews();
            for (final BannerInfo bannerInfo : newProduceInfoList) {
                String img = bannerInfo.imgurl;

                // Each ad is a full-width image 88 dp tall with a 10 dp gap below it, and its tap
                // handler captures its own BannerInfo.
                SimpleDraweeView simpleDraweeView = new SimpleDraweeView(mActivity);
                simpleDraweeView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(mActivity, 88.0f));
                layoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(mActivity, 10));
                simpleDraweeView.setLayoutParams(layoutParams);
                Uri uri1 = Uri.parse(img);
                simpleDraweeView.setImageURI(uri1);
                simpleDraweeView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String jumpurl = bannerInfo.jumpurl;
                        String title = bannerInfo.title;
                        go2NewPhoneDetail(jumpurl, title);
                    }
                });

                llNewProductAd.addView(simpleDraweeView);
            }

        }

        //首页推荐的二手机
        if (mAdapter == null) {
            mAdapter = new HomeGridAdapter(mActivity);
            gridview.setAdapter(mAdapter);
        }

        // addDataList adds the phones to the adapter's list; the notify call below runs even when
        // nothing was added.
        if (secondPhoneInfoList != null && secondPhoneInfoList.size() > 0) {
            mAdapter.addDataList(secondPhoneInfoList);
        }

        mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    /**
     * Holds the view for one banner page: createView builds and stores draweeView, and UpdateUI
     * loads the entry's imgurl into it.
     */
    public class LocalImageHolderView implements Holder<BannerInfo> {
        private SimpleDraweeView draweeView;

        @Override
        public View createView(Context context) {
            //你可以通过layout文件来创建，也可以像我一样用代码创建，不一定是Image，任何控件都可以进行翻页
            draweeView = new SimpleDraweeView(context);
            draweeView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The width fills the parent and the height is 160 pixels, because
            // ViewGroup.LayoutParams takes pixel sizes; FIT_XY stretches the image to fill that
            // box.
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, 160);
            draweeView.setLayoutParams(lp);
            return draweeView;
        }

        @Override
        public void UpdateUI(Context context, int position, BannerInfo data) {
            Uri uri = Uri.parse(data.imgurl);
            draweeView.setImageURI(uri);
        }
    }
}
