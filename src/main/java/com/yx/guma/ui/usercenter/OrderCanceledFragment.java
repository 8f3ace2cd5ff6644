/*
 * Lists the user's canceled orders, fetched with status 200 from the old-to-new order list
 * endpoint in pages keyed by a time cursor. getData sets isLoading, and its callbacks clear it. A
 * response to an empty cursor replaces the list and may switch to the empty view, while any other
 * response appends and advances mLastTime. The load-more footer and pull-to-refresh both go
 * through getData, and both back off while isLoading is set. Item taps open the detail screen with
 * extras that depend on the order type.
 */
package com.yx.guma.ui.usercenter;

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
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.recyclerview.MultiItemTypeAdapter;
import com.yx.guma.tools.recyclerview.wrapper.LoadMoreWrapper;
import com.yx.guma.ui.activity.OrderDetailNewActivity;
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 已取消订单
 */
public class OrderCanceledFragment extends BaseV4Fragment {

    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.empty_root_ll)
    LinearLayout emptyRootLl;
    @BindView(R.id.swiprefreshLayout)
    SwipeRefreshLayout swiprefreshLayout;
    @BindView(R.id.tv_empty_info)
    TextView tvEmptyInfo;
    /**
     * Wraps the adapter to add the footer view; getData switches the footer's text and spinner
     * between the loading and finished states.
     */
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * Set when a request starts and cleared in every callback, so load-more and refresh do not
     * start a request while one is running.
     */
    private boolean isLoading;
    /**
     * Cursor for the next page, the lasttime of the last order received. It starts empty and is
     * only replaced by a non-empty page, so load-more does nothing until a page with orders
     * arrives.
     */
    private String mLastTime = "";

    /**
     * Shared with the adapter by reference; getData clears and appends to this same list and then
     * notifies the wrapper.
     */
    List<Old2NewOrderInfo> orderInfoList = new ArrayList<Old2NewOrderInfo>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order_cancel, container, false);
        ButterKnife.bind(this, contentView);

        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The first request uses the empty starting cursor, so its response is handled as a first
        // page.
        getData(mLastTime);

        // Uses the same 200 that getData sends as the status parameter.
        OrderUnFinishedAdapter adapter = new OrderUnFinishedAdapter(getActivity(), orderInfoList, 200);

        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        mLoadMoreWrapper.setLoadMoreView(LayoutInflater.from(mActivity).inflate(R.layout.loading_layout, recycleView, false));
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {

                if (isLoading)
                    return;
                // An empty cursor here would reload the first page and clear the list, so
                // load-more is skipped until a cursor exists.
                if (StringUtils.isNullOrEmpty(mLastTime))
                    return;
                getData(mLastTime);

            }
        });

        tvEmptyInfo.setText("您还没有已取消的订单");

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<Old2NewOrderInfo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Old2NewOrderInfo old2NewOrderInfo, int position) {

                // A type 3 order opens the detail for its new order; if oldtoneworder is missing,
                // the tap does nothing.
                if (old2NewOrderInfo.ordertype==3) { //以旧换新订单
                    Old2NewEnity old2NewEnity = old2NewOrderInfo.oldtoneworder;
                    if(old2NewEnity != null) {
                        NewOrder neworder = old2NewEnity.neworder;
                        go2OrderDetailPage(old2NewOrderInfo, neworder, view);
                    }

                } else {
                    // Other order types are identified by the recycle order's id together with
                    // their create time.
                    Bundle bundle = new Bundle();
                    bundle.putInt("orderType", old2NewOrderInfo.ordertype);
                    bundle.putString("orderid", old2NewOrderInfo.recycleorder.orderid);
                    bundle.putString("createtime", old2NewOrderInfo.createtime);

                    UIHelper.go2Activity(getActivity(), bundle, OrderDetailNewActivity.class);

                }



            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, Old2NewOrderInfo o, int position) {
                return false;
            }
        });

        recycleView.setAdapter(mLoadMoreWrapper);

        swiprefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // An empty cursor makes the response clear the list instead of appending to it.
                // mLastTime is kept until that page arrives, so a failed refresh can still load
                // more. A pull while loading only stops its spinner.
                if (isLoading) {
                    swiprefreshLayout.setRefreshing(false);
                    return;
                }
                swiprefreshLayout.setRefreshing(true);
                getData("");
            }
        });

        return contentView;
    }

    /**
     * Builds extras for a type 3 order: the type, the combined order id, the new order's id and a
     * statusType chosen from refundtype, so refundtype 1 gives 1,2 and 2 gives 1,3. Any other
     * refundtype leaves statusType out of the bundle.
     */
    private void go2OrderDetailPage(Old2NewOrderInfo old2NewOrderInfo, NewOrder neworder, View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("orderType", 3);
        bundle.putString("combineorderid", old2NewOrderInfo.combineorderid);

        String refundType = neworder.refundtype;
        if(refundType.equals("0")){
            bundle.putString("statusType", "1");
        } else if(refundType.equals("1")){
            bundle.putString("statusType", "1,2");
        }else if(refundType.equals("2")){
            bundle.putString("statusType", "1,3");
        }

        bundle.putString("orderid", neworder.orderid);
        UIHelper.go2Activity(v.getContext(), bundle, OrderDetailNewActivity.class);
    }


    /**
     * 获取订单数据
     */
    private void getData(final String lastTime) {

        // Requests one page after lastTime, where an empty lastTime means the first page. The flag
        // is set before the request, so the listeners see the load as running.
        isLoading = true;

        requestMap = new TreeMap<String, String>();
        requestMap.put("status", "200");
        requestMap.put("lastTime", lastTime);

        TypeReference<ResponseData2<List<Old2NewOrderInfo>>> typeReference = new TypeReference<ResponseData2<List<Old2NewOrderInfo>>>() {
        };

        GumaHttpApi.requestData(mActivity, globalContext, URLs.getOld2NewOrderList, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {

                isLoading = false;
                List<Old2NewOrderInfo> list = (List<Old2NewOrderInfo>) object;

                swiprefreshLayout.setRefreshing(false);


                //如果第一页的数据是空的,显示暂无数据图标
                if (lastTime.equals("")) {
                    // Replaces the list on a first page, whether it is the initial load or a
                    // refresh, and puts the footer back in its loading state.
                    orderInfoList.clear();
                    View footer = mLoadMoreWrapper.getLoadMoreView();
                    TextView footerTv = (TextView) footer.findViewById(R.id.tv_loading);
                    // The tag holds the footer's first text, saved when an earlier page came back
                    // empty; putting it back resets the footer after a refresh.
                    if (footerTv.getTag() != null) {
                        footerTv.setText((CharSequence) footerTv.getTag());
                        footer.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                    }
                    // An empty first page notifies the wrapper so the cleared list is drawn, then
                    // hides the list in favour of the empty view and stops.
                    if (list == null || list.size() == 0) {
                        mLoadMoreWrapper.notifyDataSetChanged();

                        swiprefreshLayout.setVisibility(View.GONE);
                        emptyRootLl.setVisibility(View.VISIBLE);
                        return;
                    }

                }

                // Undoes an empty view left by an earlier empty first page.
                swiprefreshLayout.setVisibility(View.VISIBLE);
                emptyRootLl.setVisibility(View.GONE);

                if (list != null && list.size() > 0) {
                    // If a page's last order has lasttime T, the next load-more sends lastTime T.
                    mLastTime = list.get(list.size() - 1).lasttime;

                    orderInfoList.addAll(list);
                    mLoadMoreWrapper.notifyDataSetChanged();

                } else {

                    // An empty later page marks the end: the spinner is hidden and the footer text
                    // replaced, and the first text is kept in the tag only once.
                    View v = mLoadMoreWrapper.getLoadMoreView();
                    ProgressBar progressbar = (ProgressBar) v.findViewById(R.id.progress_loading);
                    TextView tv = (TextView) v.findViewById(R.id.tv_loading);

                    progressbar.setVisibility(View.GONE);
                    if (tv.getTag() == null) tv.setTag(tv.getText());
                    tv.setText("全部加载完啦");

                }
            }

            @Override
            public void postSessionError() {

                // No message is shown here. The flag is cleared and the refresh indicator stopped.
                isLoading = false;
                if (lastTime.equals("")) {
                    swiprefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void postError(String msg) {
                isLoading = false;
                // Network and business errors both show the message in a dialog; only a first-page
                // request stops the refresh spinner.
                showCommonMsgDialog(msg);

                if (lastTime.equals("")) {
                    swiprefreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void postBusinessError(String msg) {

                isLoading = false;
                showCommonMsgDialog(msg);

                if (lastTime.equals("")) {
                    swiprefreshLayout.setRefreshing(false);
                }
            }
        });
    }


}
