/*
 * Shows the signed-in user's unfinished orders as a paged list with pull-to-refresh, an
 * empty-state panel and a load-more footer. onCreateView binds the views, starts the first request
 * with an empty cursor and wraps the adapter in a LoadMoreWrapper. The footer's listener and the
 * refresh gesture both call getData, which posts status "-1" with the cursor. On success it either
 * rebuilds the list (empty cursor) or appends a page, then moves the cursor to the last item's
 * lasttime. The shared isLoading flag stops refresh and load-more from overlapping. Tapping a row
 * opens OrderDetailNewActivity with extras chosen by order type.
 */
package com.yx.guma.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.OrderUnFinishedAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.NewOrder;
import com.yx.guma.bean.Old2NewEnity;
import com.yx.guma.bean.Old2NewOrderInfo;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.recyclerview.MultiItemTypeAdapter;
import com.yx.guma.tools.recyclerview.wrapper.EmptyWrapper;
import com.yx.guma.tools.recyclerview.wrapper.LoadMoreWrapper;
import com.yx.guma.ui.activity.OrderDetailNewActivity;
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 未完成订单界面
 */

public class OrderUnFinishFragment extends BaseV4Fragment {
    @BindView(R.id.swiprefreshLayout)
    SwipeRefreshLayout swiprefreshLayout;
    @BindView(R.id.tv_empty_info)
    TextView tvEmptyInfo;
    @BindView(R.id.empty_root_ll)
    LinearLayout emptyRootLl;
    @BindView(R.id.recycleView)
    RecyclerView recycleView;

    private EmptyWrapper mEmptyWrapper;
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Backing list handed to the adapter by reference; getData clears it for a first page and
     * appends later pages, and the change shows only after the wrapper is notified.
     */
    List<Old2NewOrderInfo> orderInfoList = new ArrayList<>();
    //标记当前是否加载中
    private boolean isLoading;
    /**
     * Paging cursor: "" asks for the first page, and after each non-empty page it holds that
     * page's last lasttime. Load-more fires only while it is non-empty, so nothing more is fetched
     * before the first page arrives or after an empty first page.
     */
    private String mLastTime="";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order_unfinish, container, false);
        ButterKnife.bind(this, contentView);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The empty cursor makes the success callback treat this as a fresh load that clears the
        // list and resets the footer.
        getData(mLastTime);
        final OrderUnFinishedAdapter adapter = new OrderUnFinishedAdapter(getActivity(), orderInfoList, 1);
        // The wrapper appends the loading footer after the adapter's rows and is what the
        // RecyclerView gets, so every notify goes through it rather than the inner adapter.
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        mLoadMoreWrapper.setLoadMoreView(LayoutInflater.from(mActivity).inflate(R.layout.loading_layout,recycleView,false));
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Skips a request while one is in flight or when there is no cursor to continue
                // from.
                if (!isLoading&&!StringUtils.isNullOrEmpty(mLastTime)){
                    getData(mLastTime);
                }
            }
        });

        swiprefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Ignored while loading, apart from stopping the gesture's spinner. Otherwise the
                // cursor is reset so getData clears the list and starts again from the first page.
                if (!isLoading){
                    mLastTime = "";
                    swiprefreshLayout.setRefreshing(true);
                    getData(mLastTime);
                } else {
                    swiprefreshLayout.setRefreshing(false);
                }
            }
        });
        // Text for the panel shown instead of the list when the first page comes back empty.
        tvEmptyInfo.setText("您还没有未完成的订单");
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<Old2NewOrderInfo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Old2NewOrderInfo old2NewOrderInfo, int position) {
                // Type 3 rows need the nested neworder for the detail extras; if oldtoneworder is
                // null the tap does nothing.
                if(old2NewOrderInfo.ordertype==3){
                    Old2NewEnity old2NewEnity = old2NewOrderInfo.oldtoneworder;
                    if (old2NewEnity != null) {
                        NewOrder neworder = old2NewEnity.neworder;
                        go2OrderDetailPage(old2NewOrderInfo, neworder, view);
                    }
                }else{
                    // Any other type opens the same detail screen keyed by the recycle order's id,
                    // the type and the creation time.
                    Bundle bundle=new Bundle();
                    bundle.putInt("orderType",old2NewOrderInfo.ordertype);
                    bundle.putString("orderid",old2NewOrderInfo.recycleorder.orderid);
                    bundle.putString("createtime",old2NewOrderInfo.createtime);
                    UIHelper.go2Activity(getActivity(),bundle,OrderDetailNewActivity.class);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Old2NewOrderInfo o, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
        recycleView.setAdapter(mLoadMoreWrapper);
        return contentView;
    }

    private void getData(final String lastTime) {
        // Set before sending; each of the four callbacks clears it, so a finished request of any
        // outcome reopens refresh and load-more.
        isLoading = true;
        // A fresh sorted map replaces the inherited requestMap on every call, so no parameters
        // carry over between requests.
        requestMap = new TreeMap<>();
        requestMap.put("status","-1");
        requestMap.put("lastTime",lastTime);
        // The anonymous subclass keeps the full generic type so the response parses into a list of
        // Old2NewOrderInfo, which postSuccess receives as its Object and casts back.
        TypeReference<ResponseData2<List<Old2NewOrderInfo>>> typeReference=new TypeReference<ResponseData2<List<Old2NewOrderInfo>>>(){};
        GumaHttpApi.requestData(mActivity, globalContext, URLs.getOld2NewOrderList, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                isLoading = false;
                List<Old2NewOrderInfo> list = (List<Old2NewOrderInfo>) object;
                swiprefreshLayout.setRefreshing(false);
                // First-page result: the footer goes back to spinner plus loading text, since a
                // refresh would otherwise keep an earlier "all loaded" state.
                if (lastTime.equals("")){
                    View footer = mLoadMoreWrapper.getLoadMoreView();
                    footer.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                    ((TextView) footer.findViewById(R.id.tv_loading)).setText("正在加载...");
                    orderInfoList.clear();
                    // Empty first page: the list is hidden and the empty panel shown; returning
                    // early leaves the cursor at "", which keeps load-more off.
                    if(list==null||list.size()==0){
                        mLoadMoreWrapper.notifyDataSetChanged();
                        swiprefreshLayout.setVisibility(View.GONE);
                        emptyRootLl.setVisibility(View.VISIBLE);
                        return;
                    }
                }
                // Reached for a non-empty first page or any later page, so the list is visible
                // again.
                swiprefreshLayout.setVisibility(View.VISIBLE);
                emptyRootLl.setVisibility(View.GONE);
                if (list != null&&list.size()>0){
                    // Example: a page whose final item has lasttime T makes the next load-more
                    // send lastTime=T.
                    mLastTime = list.get(list.size() - 1).lasttime;//拿到最后一条记录的时间，用于加载下一页
                    orderInfoList.addAll(list);
                    mLoadMoreWrapper.notifyDataSetChanged();
                }else{
                    // A later page with no items switches the footer to its finished state; the
                    // cursor is left as it was.
                    View loadMoreView= mLoadMoreWrapper.getLoadMoreView();
                    ProgressBar progressBar= (ProgressBar) loadMoreView.findViewById(R.id.progress_loading);
                    TextView textView= (TextView) loadMoreView.findViewById(R.id.tv_loading);
                    progressBar.setVisibility(View.GONE);
                    textView.setText("全部加载完啦");
                }
            }

            @Override
            public void postSessionError() {
                isLoading = false;
                // Only first-page requests stop the spinner here, since those are the ones started
                // by the initial load or a refresh.
                if (lastTime.equals(""))
                    swiprefreshLayout.setRefreshing(false);
                // Request code 101 is handled in onActivityResult, which reloads once login
                // succeeds.
                UIHelper.goLoginActivity(null,null,OrderUnFinishFragment.this,Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                isLoading = false;
                // The message dialog is shown and the loaded list is left unchanged.
                showCommonMsgDialog(msg);
                if (lastTime.equals(""))
                    swiprefreshLayout.setRefreshing(false);
            }

            @Override
            public void postBusinessError(String msg) {
                isLoading = false;
                showCommonMsgDialog(msg);
                if (lastTime.equals(""))
                    swiprefreshLayout.setRefreshing(false);
            }
        });
    }
    /**
     * Opens the combined-order detail with the combined id and neworder's id. refundtype maps to
     * statusType "0"→"1", "1"→"1,2", "2"→"1,3"; any other value adds no statusType extra.
     */
    private void go2OrderDetailPage(Old2NewOrderInfo old2NewOrderInfo, NewOrder neworder, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", 3);//跳转到二合一的详情
        bundle.putString("combineorderid", old2NewOrderInfo.combineorderid);
        String refundType = neworder.refundtype;
        if (refundType.equals("0")) {
            bundle.putString("statusType", "1");
        } else if (refundType.equals("1")) {
            bundle.putString("statusType","1,2");
        } else if (refundType.equals("2")) {
            bundle.putString("statusType", "1,3");
        }
        bundle.putString("orderid", neworder.orderid);
        // Starts from the tapped view's context rather than the fragment's activity.
        UIHelper.go2Activity(v.getContext(), bundle, OrderDetailNewActivity.class);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after a successful login, using the current cursor, so "" fetches the first
        // page. A cancelled login reloads nothing.
        switch (requestCode){
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK)
                    getData(mLastTime);
                break;
        }
    }
}
