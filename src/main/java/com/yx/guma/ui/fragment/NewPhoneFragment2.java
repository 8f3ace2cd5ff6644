/*
 * Shows a two-column grid of products fetched page by page from a remote list endpoint, keyed by
 * the expiresid that the hosting NewPhoneActivity2 exposes. onCreateView reads that id, starts the
 * first request, and wraps the product adapter in a LoadMoreWrapper. Reaching the end of the list
 * and pulling to refresh both go through getData, which posts the page number with a page size of
 * 10. The page counter and isLoading flag are shared by these paths: page 1 means a first load or
 * refresh, and each non-empty response advances it. A session error opens the login screen, and
 * onActivityResult repeats the request after login.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.Old2New.NewPhoneAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.tools.recyclerview.MultiItemTypeAdapter;
import com.yx.guma.tools.recyclerview.wrapper.LoadMoreWrapper;
import com.yx.guma.ui.activity.NewPhoneActivity2;
import com.yx.guma.ui.activity.NewProductDetailWebActivity;
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class NewPhoneFragment2 extends BaseV4Fragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swiprefreshLayout)
    SwipeRefreshLayout swiprefreshLayout;
    /**
     * Footer-capable wrapper that is set on the RecyclerView; the success callback notifies it,
     * not the inner adapter.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    private List<NewProduceInfo> dataList = new ArrayList<>();
    /**
     * Copied once from the hosting activity in onCreateView; an empty value makes getData do
     * nothing.
     */
    private String expirseId;
    /**
     * Next 1-based page to request; reset to 1 by pull-to-refresh.
     */
    private int page = 1;
    /**
     * True from the start of a request until any of its callbacks runs; this keeps requests from
     * overlapping.
     */
    private boolean isLoading;
    private static final int REQUEST_CONTENT_LOGIN = 200;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_new_phone2, container, false);
        ButterKnife.bind(this, contentView);
        recycleView.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // The cast requires the fragment to be hosted by NewPhoneActivity2.
        expirseId = ((NewPhoneActivity2) getActivity()).expiresid;
        getData();
        NewPhoneAdapter phoneAdapter = new NewPhoneAdapter(getActivity(), R.layout.item_old2new_phone, dataList);
        mLoadMoreWrapper = new LoadMoreWrapper<>(phoneAdapter);
        mLoadMoreWrapper.setLoadMoreView(LayoutInflater.from(mActivity).inflate(R.layout.loading_layout,recycleView,false));
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // page stays 1 until the first non-empty page arrives, so the footer's request
                // during the initial load cannot start a second page-1 request. For example, a
                // first load of 10 items sets page to 2, and scrolling to the end then asks for
                // page 2.
                if (!isLoading && page != 1){
                    getData();
                }

            }
        });
        swiprefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    swiprefreshLayout.setRefreshing(true);
                    // With page back at 1, the success handler clears the old items before adding
                    // the new ones.
                    page = 1;
                    getData();
                }
            }
        });
        recycleView.setAdapter(mLoadMoreWrapper);
        phoneAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<NewProduceInfo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, NewProduceInfo newProduceInfo, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("productid",newProduceInfo.productid);
                    // The detail screen gets an empty attrId and type "1" alongside the product id
                    // and name.
                    bundle.putString("attrId","");
                    bundle.putString("type","1");
                    bundle.putString("name",newProduceInfo.productname);
                UIHelper.go2Activity(getActivity(),bundle,NewProductDetailWebActivity.class);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, NewProduceInfo o, int position) {
                // Returning false leaves long clicks unconsumed.
                return false;
            }
        });
        return contentView;
    }
    private void getData() {
        if (!StringUtils.isNullOrEmpty(expirseId)) {
            isLoading = true;
            // Replaces the inherited request map on each call; TreeMap keeps the keys in sorted
            // order.
            requestMap = new TreeMap<>();
            requestMap.put("expiresid", expirseId);
            requestMap.put("page", String.valueOf(page));
            requestMap.put("pagesize", "10");
            TypeReference<ResponseData2<List<NewProduceInfo>>> typeReference = new TypeReference<ResponseData2<List<NewProduceInfo>>>() {
            };
            GumaHttpApi.requestData(getActivity(), globalContext, URLs.get_newProduceList, requestMap, typeReference, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                isLoading = false;
                    List<NewProduceInfo> list = (List<NewProduceInfo>) object;
                    swiprefreshLayout.setRefreshing(false);
                    // On a first load or refresh the old rows are dropped, so results replace the
                    // list instead of being appended.
                    if (page == 1 && dataList.size()>0){
                        dataList.clear();
                        mLoadMoreWrapper.notifyDataSetChanged();
                    }
                    if (list != null && list.size() > 0) {
                        dataList.addAll(list);
                        mLoadMoreWrapper.notifyDataSetChanged();
                        // page advances only when rows arrived, so after an empty response a later
                        // load asks for the same page again.
                        page++;
                    }else {
                        // An empty result past the first page hides the footer spinner and shows
                        // an end-of-list message. An empty first page only leaves the grid empty.
                        if (page>1) {
                            View loadMoreView = mLoadMoreWrapper.getLoadMoreView();
                            ProgressBar pbReservePhone = (ProgressBar) loadMoreView.findViewById(R.id.progress_loading);
                            TextView tvReserve = (TextView) loadMoreView.findViewById(R.id.tv_loading);
                            pbReservePhone.setVisibility(View.GONE);
                            tvReserve.setText("全部加载完啦");
                        }
                    }
                }

                @Override
                public void postSessionError() {
                    isLoading = false;
                    swiprefreshLayout.setRefreshing(false);
                    // Opens login for a result with REQUEST_CONTENT_LOGIN; the repeat request
                    // happens in onActivityResult.
                    UIHelper.goLoginActivity(null,null, NewPhoneFragment2.this, REQUEST_CONTENT_LOGIN);
                }

                @Override
                public void postError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Clearing the flag lets a later refresh or scroll retry; page is left unchanged.
                isLoading = false;
                swiprefreshLayout.setRefreshing(false);

                }

                @Override
                public void postBusinessError(String msg) {
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                isLoading = false;
                swiprefreshLayout.setRefreshing(false);

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Requests the current page again once the login screen returns. A cancelled login
            // does not repeat the request.
            case REQUEST_CONTENT_LOGIN:
                if (resultCode != Activity.RESULT_CANCELED) {
                    getData();
                }
                break;
            default:
                break;
        }
    }
}
