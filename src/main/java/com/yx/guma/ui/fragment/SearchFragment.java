/*
 * Shows second-hand phone search results in a two-column grid, with pull-to-refresh and loading of
 * further pages on scroll. setSearchKey stores the key, and getSecondPhoneList requests the
 * current page. Its success callback derives totalPage from the returned count, appends rows and
 * advances page. Both the refresh listener (reset to page 1) and the adapter's loading listener
 * (only while page <= totalPage) call getSecondPhoneList, and a new key clears any results already
 * shown. initContentView runs from onCreateView and must come before any request, since the
 * callbacks use mAdapter and the bound views.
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
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.BaseLoadingSearchAdapter;
import com.yx.guma.adapter.SearchSecondAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.SecondPhoneInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.NewProductDetailWebActivity;
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 搜索二手手机搜索结果
 */

public class SearchFragment extends BaseV4Fragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swiprefreshLayout)
    SwipeRefreshLayout swiprefreshLayout;
    @BindView(R.id.tv_empty)
    TextView tvEmpty;
    private GridLayoutManager mLayoutManager;
    /**
     * tempSearchKey holds the key of the last successful response, and comparing it with searchKey
     * is how a new search is detected.
     */
    private String searchKey, tempSearchKey;
    /**
     * Starts at 0, so the loading listener fetches nothing until a response arrives (page 1 > 0).
     */
    private int totalPage;
    /**
     * Holds the next page to request, and postSuccess increments it only after a non-empty page.
     */
    private int page = 1;
    private SearchSecondAdapter mAdapter;
    private List<SecondPhoneInfo> mDatas;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contextView = inflater.inflate(R.layout.fragment_search, container, false);
        ButterKnife.bind(this, contextView);
        initContentView();
        return contextView;
    }

    private void initContentView() {
        mLayoutManager = new GridLayoutManager(mActivity, 2);
        recycleView.setLayoutManager(mLayoutManager);
        mDatas = new ArrayList<SecondPhoneInfo>();
        mAdapter = new SearchSecondAdapter(mActivity, recycleView, mDatas);
        recycleView.setAdapter(mAdapter);
        mAdapter.setOnLoadingListener(new BaseLoadingSearchAdapter.OnLoadingListener() {
            @Override
            public void loading() {
                // Example: a count of 25 gives totalPage 3, and after page 3 loads page becomes 4,
                // so scrolling stops requesting.
                if (page <= totalPage) {
                    getSecondPhoneList();
                }
            }
        });
        swiprefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to page 1 makes postSuccess clear the old rows before adding the fresh
                // first page.
                page = 1;
                getSecondPhoneList();
            }
        });
        mAdapter.setOnClickListener(new SearchSecondAdapter.OnClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SecondPhoneInfo secondPhoneInfo = (SecondPhoneInfo) mAdapter.getDataList().get(position);
                String productid = secondPhoneInfo.productid;
                String attrId = secondPhoneInfo.attrid;
                Bundle args = new Bundle();
                args.putString("productid", productid);
                args.putString("attrId", attrId);
                args.putString("type", "0");
                UIHelper.go2Activity(mActivity, args, NewProductDetailWebActivity.class);
            }
        });
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void getSecondPhoneList() {
        // Without a key, the method returns before showing the progress dialog or sending a
        // request.
        if (StringUtils.isNullOrEmpty(searchKey)) {
            return;
        }
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        // tempSearchKey changes only on success, so after a failed request the same key still
        // counts as new. Rows are cleared and page reset only if rows exist.
        if (!searchKey.equals(tempSearchKey)) {
            if (mAdapter != null) {
                if (mAdapter.getDataList().size() > 0) {
                    page = 1;
                    mAdapter.clearDataList();
                    mAdapter.notifyDataSetChanged();
                }
            }
        }
        requestMap = new TreeMap<>();
        requestMap.put("page", String.valueOf(page));
        requestMap.put("productkey", searchKey);
        TypeReference<ResponseData2<List<SecondPhoneInfo>>> phoneReference = new TypeReference<ResponseData2<List<SecondPhoneInfo>>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext, URLs.getSecondGoodList, requestMap, phoneReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... params) {
                tempSearchKey = searchKey;
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                List<SecondPhoneInfo> phoneInfoList = (List<SecondPhoneInfo>) object;
                swiprefreshLayout.setRefreshing(false);
                int count = Integer.parseInt(params[0]);
                // Derives totalPage from the total count in params[0] using 10 rows per page.
                int pageSize = Integer.parseInt("10");
                // Ceiling division: a count of 20 gives 2 pages, 21 gives 3, and 0 gives 0.
                totalPage = (count % pageSize == 0) ? (count / pageSize) : (count / pageSize + 1);
                if (null != phoneInfoList && phoneInfoList.size() > 0) {
                    // A first page replaces old rows and restores the list if an earlier empty
                    // result had hidden it.
                    if (page == 1) {
                        mAdapter.clearDataList();
                        swiprefreshLayout.setVisibility(View.VISIBLE);
                        tvEmpty.setVisibility(View.GONE);
                    }
                    mAdapter.addDataList(phoneInfoList);
                    // The status string tells the adapter whether more pages remain after this
                    // one.
                    if (page == totalPage) {
                        mAdapter.setStatus("finish");
                    } else {
                        mAdapter.setStatus("loading");
                    }
                    mAdapter.notifyDataSetChanged();
                    // Advanced only for a non-empty page, so an empty later page leaves page where
                    // it was.
                    page++;
                } else if (page == 1) {
                    // A null or empty first page hides the list and shows the empty text.
                    tvEmpty.setVisibility(View.VISIBLE);
                    swiprefreshLayout.setVisibility(View.GONE);
                } else {
                    // An empty page after the first means there are no more results, so loading is
                    // marked finished.
                    mAdapter.setStatus("finish");
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void postSessionError() {
                swiprefreshLayout.setRefreshing(false);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Opens login with GO_LOGIN_CODE so that onActivityResult can repeat this search
                // afterwards.
                UIHelper.goLoginActivity(null, null, SearchFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String error) {
                swiprefreshLayout.setRefreshing(false);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String message) {
                swiprefreshLayout.setRefreshing(false);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Business errors show the server's message, while other errors only stop the
                // refresh and dismiss the dialog.
                showCommonMsgDialog(message);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE:
                // The search is retried only when login reports RESULT_OK, and a cancelled login
                // leaves the screen unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    getSecondPhoneList();
                }
                break;
            default:
                break;
        }
    }
}
