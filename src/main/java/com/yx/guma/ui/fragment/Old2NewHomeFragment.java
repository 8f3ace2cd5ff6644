/*
 * Shows a screen titled 以旧换新 with a menu pop-up and a two-column, pull-to-refresh grid of products
 * headed by banners. Loading is chained: the expiry record is fetched first, and only its success
 * starts the first product page and the banner request, because each product request sends that
 * record's expiresid. Paging state (page, totalPage, pagesize) is shared by the refresh listener,
 * the adapter's load-more callback and the product response handler, which together keep page
 * pointing at the next page to fetch. Session errors on the expiry and banner requests send the
 * user to login.
 */
package com.yx.guma.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.BaseOld2NewHomeAdapter;
import com.yx.guma.adapter.Old2NewHomeAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.BannerInfo;
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.bean.PhoneExpirse;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.OldChangNewStepActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Old2NewHomeFragment extends BaseV4Fragment {

    private TitleBar.ImageAction imageAction;
    /**
     * Created on the first menu tap and reused after that.
     */
    private PopupWindow popWindow;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.btn_test)
    Button btnTest;

    private Old2NewHomeAdapter mAdapter;
    private List<NewProduceInfo> mDataList;
    private GridLayoutManager mLayoutManager;

    private List<BannerInfo> bannerInfoList;

    /**
     * Zero until a product response carries a total count; while it is zero the load-more callback
     * never starts a request.
     */
    private int totalPage;
    /**
     * Number of the next page to request; pull-to-refresh resets it to 1 and it only advances
     * after a page with items arrives.
     */
    private int page = 1;

    /**
     * Null until the expiry request succeeds; the product request dereferences it, so refresh
     * checks it first.
     */
    private PhoneExpirse expirse;
    /**
     * Set to 8 just before each product request and reused to turn the returned total count into a
     * page count.
     */
    private int pagesize;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View contentView = inflater.inflate(R.layout.fragment_old2new_home, container, false);
        ButterKnife.bind(this, contentView);
        initNavView();
        initContentView();
        // Runs after the adapter and listeners are set up, so its callbacks can update them.
        getExpirse();
        return contentView;
    }

    private void initNavView(){
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftVisible(false);
        titleBar.setTitle("以旧换新");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // The pop-up is built only once, and the isShowing check keeps a second tap from
                // showing it again while it is open.
                if (null == popWindow) {
                    initPopupWindow();
                }
                if (null != popWindow && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view,0,0);
                }
            }
        };
        titleBar.addAction(imageAction);
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(getActivity(), "home,userCenter");
    }

    private void initContentView(){
        swipeRefresh.setRefreshing(false);
        mLayoutManager = new GridLayoutManager(getActivity(),2);
        recycleView.setLayoutManager(mLayoutManager);
        mDataList = new ArrayList<>();
        mAdapter = new Old2NewHomeAdapter(getActivity(),recycleView,mDataList);
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnLoadingListener(new BaseOld2NewHomeAdapter.OnLoadingListener() {
            @Override
            public void loading() {
                // Requests more only while page has not passed totalPage; with totalPage 3,
                // loading stops once page 3 has moved page to 4. Because totalPage stays 0 until a
                // product response arrives, this cannot request before expirse is set.
                if (page <= totalPage) {
                    getNewProduceList();
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Without an expiry record there is no expiresid to send, so the spinner is
                // stopped and no request is made.
                if (expirse == null) {
                    swipeRefresh.setRefreshing(false);
                    return;
                }
                // Resetting to 1 makes the response handler clear the old list before adding the
                // first page.
                page = 1;
                getNewProduceList();
            }
        });
        mAdapter.setOnClickListener(new Old2NewHomeAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewProduceInfo produceInfo = (NewProduceInfo) mAdapter.getDataList().get(position);
            }
        });
    }

    private void getExpirse(){
        TypeReference<ResponseData2<PhoneExpirse>> typeReference = new TypeReference<ResponseData2<PhoneExpirse>>(){};
        GumaHttpApi.requestData(getActivity(), globalContext,URLs.getExpires,null,typeReference,new PostResult() {
            @Override
            public void postSuccess(Object object, String... args) {
                if (object != null) {
                    expirse = (PhoneExpirse) object;
                    // The product list and banner requests both depend on this record, and each
                    // one replaces the inherited requestMap with a new map of its own.
                    getNewProduceList();
                    getBanner();
                }
            }

            @Override
            public void postBusinessError(String msg) {}

            @Override
            public void postError(String msg){
                showCommonMsgDialog(msg);
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(null,null, Old2NewHomeFragment.this,Constants.GO_LOGIN_CODE);
            }
        });
    }

    private void getBanner(){
        requestMap = new TreeMap<>();
        requestMap.put("typeid","3");
        TypeReference<ResponseData2<List<BannerInfo>>> typeReference = new TypeReference<ResponseData2<List<BannerInfo>>>(){};
        GumaHttpApi.requestData(getActivity(), globalContext,URLs.bannerUrl,requestMap,typeReference,new PostResult() {
            @Override
            public void postSuccess(Object object, String... args) {
                List<BannerInfo> bannerInfos = (List<BannerInfo>) object;
                // A null or empty banner list leaves any banners already in the adapter.
                if (bannerInfos != null && bannerInfos.size() > 0) {
                    bannerInfoList = bannerInfos;
                    mAdapter.addBannerList(bannerInfoList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }

            @Override
            public void postError(String msg){
                // A failed banner request leaves the product list to its own request.
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(null,null, Old2NewHomeFragment.this,Constants.GO_LOGIN_CODE);
            }
        });
    }

    private void getNewProduceList(){
        requestMap = new TreeMap<>();
        requestMap.put("expiresid", expirse.expiresid);
        requestMap.put("page", String.valueOf(page));
        pagesize = 8;
        requestMap.put("pagesize", String.valueOf(pagesize));
        TypeReference<ResponseData2<List<NewProduceInfo>>> typeReference = new TypeReference<ResponseData2<List<NewProduceInfo>>>(){};
        GumaHttpApi.requestData(getActivity(),globalContext,URLs.get_newProduceList,requestMap,typeReference,new PostResult() {
            @Override
            public void postSuccess(Object object, String... args) {
                swipeRefresh.setRefreshing(false);
                //计算总页数
                if (!StringUtils.isNullOrEmpty(args[0])) {
                    // args[0] holds the total item count, and this is a ceiling division: 17 items
                    // at 8 per page gives 17 / 8 = 2, plus 1 for the remainder, so 3 pages, while
                    // 16 items gives exactly 2.
                    int totalCount = Integer.parseInt(args[0]);
                    if (totalCount % pagesize == 0) {
                        totalPage = totalCount / pagesize;
                    } else {
                        totalPage = (totalCount / pagesize) + 1;
                    }
                }
                List<NewProduceInfo> newProduceInfoList = (List<NewProduceInfo>) object;
                // A first-page response replaces the list, which covers both the first load and
                // pull-to-refresh.
                if (page == 1) {
                    mAdapter.getDataList().clear();
                }
                if (newProduceInfoList != null && newProduceInfoList.size() > 0) {
                    mAdapter.addDataList(newProduceInfoList);
                    // On the last page the adapter is told there is nothing more to load;
                    // otherwise it is set to accept further load-more triggers.
                    if (page == totalPage) {
                        mAdapter.setStatus("finish");
                        mAdapter.setLoadingNoMore();
                    } else {
                        mAdapter.setStatus("loading");
                        mAdapter.setLoadingComplete();
                    }
                    mAdapter.notifyDataSetChanged();
                    // Advanced only when the page had items, so an empty page does not move the
                    // counter.
                    page++;
                } else {
                    // An empty first page swaps the grid for the empty-state image; an empty later
                    // page changes nothing.
                    if (page == 1) {
                        ivEmpty.setVisibility(View.VISIBLE);
                        swipeRefresh.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void postBusinessError(String msg) {}

            @Override
            public void postError(String msg){
                // Stops the spinner so that a failed refresh does not keep spinning.
                swipeRefresh.setRefreshing(false);
                showCommonMsgDialog(msg);
            }

            @Override
            public void postSessionError() {}
        });
    }

    @OnClick({R.id.btn_test})public void click(View view){
        switch (view.getId()){
            case R.id.btn_test:
                // Opens OldChangNewStepActivity without passing any data.
                UIHelper.go2Activity(getActivity(),null, OldChangNewStepActivity.class);
                break;
        }
    }
}
