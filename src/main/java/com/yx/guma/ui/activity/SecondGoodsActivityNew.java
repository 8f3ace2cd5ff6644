/*
 * Shows a paged two-column grid of second-hand phones with a banner, pull-to-refresh,
 * scroll-to-load-more and a title-bar menu popup. onCreate binds views, sets up the title bar and
 * adapter, then starts the banner request followed by the first page request. The page, totalPage
 * and listLoading fields are shared between the list request callbacks, the adapter's loading
 * callback and the refresh listener. A successful non-empty response advances page, and load-more
 * only requests while page has not passed totalPage. Tapping a phone opens its product detail
 * screen; tapping a banner opens its jump URL in a web page.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.BaseLoadingAdapter;
import com.yx.guma.adapter.DesignLoaderMoreAdapter;
import com.yx.guma.adapter.LocalImageHolderView;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.base.BaseWebActivity;
import com.yx.guma.bean.BannerInfo;
import com.yx.guma.bean.SecondPhoneInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 二手手机
 */

public class SecondGoodsActivityNew extends BaseV4FragmentActivity implements OnItemClickListener {

    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private DesignLoaderMoreAdapter mDesignLoaderMoreAdapter;//全部 适配器
    private CBViewHolderCreator<LocalImageHolderView> creator;
    private List<BannerInfo> bannerInfoList;
    private PopupWindow popWindow;
    private List<SecondPhoneInfo> mDatas;

    /**
     * Next page number to request, starting at 1; refresh resets it to 1 and it only advances
     * after a non-empty page arrives.
     */
    private int page = 1;
    /**
     * Recomputed from the server's total on every successful list response; it is 0 until then, so
     * load-more does nothing before the first page arrives.
     */
    private int totalPage;
    /**
     * True while a list request is in flight; the banner error path reads it to avoid starting a
     * second list request.
     */
    private boolean listLoading;
    private GridLayoutManager mLayoutManager;
    private TitleBar.ImageAction imageAction;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_goods_activity_new);
        ButterKnife.bind(this);
        initNavView();
        initContentView();
        getBanner();
        getSecondPhoneList();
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
        titleBar.setTitle("估吗优品");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The popup is built on the first tap and reused afterwards; it is shown below the tapped
        // icon only when it is not already showing.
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
    }

    private void initContentView() {
        mLayoutManager=new GridLayoutManager(this,2);
        recycleView.setLayoutManager(mLayoutManager);

        mDatas = new ArrayList<SecondPhoneInfo>();
        mDesignLoaderMoreAdapter = new DesignLoaderMoreAdapter(this, recycleView, mDatas);
        recycleView.setAdapter(mDesignLoaderMoreAdapter);
        mDesignLoaderMoreAdapter.setOnLoadingListener(new BaseLoadingAdapter.OnLoadingListener() {
            @Override
            public void loading() {
                // Stops requests past the last page: with totalPage 3, loading fires while page is
                // 1 to 3 and does nothing once page becomes 4.
                if (page <= totalPage) {
                    getSecondPhoneList();
                }
            }
        });
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes the success handler clear the old items before adding
                // the fresh first page.
                page = 1;
                getSecondPhoneList();
            }
        });
        mDesignLoaderMoreAdapter.setOnClickListener(new DesignLoaderMoreAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the adapter's own data list; its productid and attrid become
                // extras, and type is always "0" from this screen.
                SecondPhoneInfo secondPhoneInfo = mDesignLoaderMoreAdapter.getDataList().get(position);
                String productid = secondPhoneInfo.productid;
                String attrId = secondPhoneInfo.attrid;

                Bundle mBundle = new Bundle();
                mBundle.putString("productid", productid);
                mBundle.putString("attrId",attrId);
                mBundle.putString("type", "0");
                UIHelper.go2Activity(SecondGoodsActivityNew.this, mBundle, NewProductDetailWebActivity.class);
            }
        });
    }


    private void getBanner() {
        // requestMap is inherited state that getSecondPhoneList also assigns, so each request
        // builds a fresh map rather than reusing the other's entries.
        requestMap = new TreeMap<String, String>();
        requestMap.put("typeid", "4");
        TypeReference<ResponseData2<List<BannerInfo>>> typeReference = new TypeReference<ResponseData2<List<BannerInfo>>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.bannerUrl, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                List<BannerInfo> list = (List<BannerInfo>) object;
                // A null or empty banner list leaves the adapter untouched, so the grid shows
                // without banner data.
                if (list != null && list.size() > 0) {
                    bannerInfoList = list;
                    mDesignLoaderMoreAdapter.addBannerList(bannerInfoList);
                    mDesignLoaderMoreAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(SecondGoodsActivityNew.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                // A failed banner call falls back to loading the list, but only when no list
                // request is running at that moment.
                if (!listLoading) {
                    getSecondPhoneList();
                }
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    private void getSecondPhoneList() {

        listLoading = true;
        pressDialogFragment = DialogUtil.showProgressDialog(this, pressDialogFragment, null);
        requestMap = new TreeMap<String, String>();
        requestMap.put("page", String.valueOf(page));
        TypeReference<ResponseData2<List<SecondPhoneInfo>>> phoneReference = new TypeReference<ResponseData2<List<SecondPhoneInfo>>>() {
        };

        GumaHttpApi.requestData(this, globalContext, URLs.getSecondGoodList, requestMap, phoneReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                listLoading = false;
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                List<SecondPhoneInfo> phoneInfoList = (List<SecondPhoneInfo>) object;
                swipeRefresh.setRefreshing(false);
                // arg[0] carries the total item count, and pages hold 10 items. A total of 25
                // gives 25 % 10 = 5, which is not zero, so there are 25 / 10 + 1 = 3 pages; a
                // total of 20 gives exactly 2.
                int totalCount = Integer.parseInt(arg[0]);
                int pageCount = Integer.parseInt("10");
                totalPage = (totalCount % pageCount == 0) ?
                        (totalCount / pageCount)
                        : (totalCount / pageCount + 1);
                // An empty page changes nothing: page is not advanced and the footer state stays
                // as it was.
                if (phoneInfoList != null && phoneInfoList.size() > 0) {
                    if (page == 1) {
                        mDesignLoaderMoreAdapter.clearDataList();
                    }
                    mDesignLoaderMoreAdapter.addDataList(phoneInfoList);
                    // On the last page the footer switches to the no-more state; otherwise it
                    // returns to the completed state so further scrolling can trigger loading
                    // again.
                    if (page == totalPage)
                        mDesignLoaderMoreAdapter.setLoadingNoMore();
                    else {
                        mDesignLoaderMoreAdapter.setLoadingComplete();
                    }
                    mDesignLoaderMoreAdapter.notifyDataSetChanged();
                    // Incremented only after the checks above, so page == totalPage compares
                    // against the page just received.
                    page++;
                }
            }

            // Every failure path clears listLoading, the refresh spinner and the progress dialog
            // so the screen does not stay stuck in a loading state.
            @Override
            public void postSessionError() {
                listLoading = false;
                swipeRefresh.setRefreshing(false);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(SecondGoodsActivityNew.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                listLoading = false;
                swipeRefresh.setRefreshing(false);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String msg) {
                listLoading = false;
                swipeRefresh.setRefreshing(false);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                showCommonMsgDialog(msg);
            }
        });
    }


    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only search_ll is handled here; every click first passes through the superclass handler.
        switch (v.getId()) {
            case R.id.search_ll:
                UIHelper.go2Activity(this, null, SearchActivity.class);
                break;
        }
    }


    @Override
    public void onItemClick(int position) {
        if (bannerInfoList == null || bannerInfoList.isEmpty()) {
            return;
        }
        BannerInfo bannerInfo = bannerInfoList.get(position);

        String jumpurl = bannerInfo.jumpurl;

        if (!StringUtils.isNullOrEmpty(jumpurl)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", jumpurl);
            bundle.putString("title", bannerInfo.title);
            UIHelper.go2Activity(this, bundle, BaseWebActivity.class);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // After a successful login started from a session error, the same page is requested
            // again, since the failed call did not advance page.
            case Constants.GO_LOGIN_CODE:
                if (resultCode == RESULT_OK) {
                    getSecondPhoneList();
                }
                break;
        }
    }

}
