/*
 * Shows the user's completed orders, requested with status "2", as a paged list with
 * pull-to-refresh and load-more. onCreateView wraps an adapter over the shared orderInfoList in a
 * LoadMoreWrapper and starts the first request. getData's callback adds each page to that list and
 * moves the mLastTime cursor forward. An empty cursor marks a first-page load: the list is
 * cleared, the footer is reset, and the empty view is shown when nothing comes back. Tapping a row
 * opens OrderDetailNewActivity, and the extras in its bundle depend on the order type.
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

public class OrderFinishedFragment extends BaseV4Fragment {
    @BindView(R.id.recycleView)
    RecyclerView recycleView;
    @BindView(R.id.swiprefreshLayout)
    SwipeRefreshLayout swiprefreshLayout;
    @BindView(R.id.tv_empty_info)
    TextView tvEmptyInfo;
    @BindView(R.id.empty_root_ll)
    LinearLayout emptyRootLl;
    /**
     * The adapter renders this same list object, so the callback changes it in place and then
     * notifies the wrapper instead of replacing the list.
     */
    List<Old2NewOrderInfo> orderInfoList = new ArrayList<>();
    private LoadMoreWrapper mLoadMoreWrapper;
    /**
     * True while a request is in flight. Load-more and pull-to-refresh are ignored until a
     * callback clears it, and every callback does; an ignored pull only stops its spinner.
     */
    private boolean isLoading;
    /**
     * Paging cursor: the lasttime value of the last item received, sent back as "lastTime". ""
     * means start from the first page.
     */
    private String mLastTime = "";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_order_finished, container, false);
        ButterKnife.bind(this, contentView);
        recycleView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The first request goes out with the empty cursor, so it follows the first-page path in
        // the callback.
        getData(mLastTime);
        final OrderUnFinishedAdapter adapter = new OrderUnFinishedAdapter(getActivity(), orderInfoList, 2);
        mLoadMoreWrapper = new LoadMoreWrapper<>(adapter);
        // The footer's progress_loading and tv_loading views are switched by the callback between
        // the loading state and the all-loaded message.
        View loadmoreview = LayoutInflater.from(mActivity).inflate(R.layout.loading_layout, recycleView, false);
        mLoadMoreWrapper.setLoadMoreView(loadmoreview);
        mLoadMoreWrapper.setOnLoadMoreListener(new LoadMoreWrapper.OnLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (!isLoading) {
                    // No load-more request is made while the cursor is empty. That covers a first
                    // load that returned nothing or has not yet answered.
                    if (!StringUtils.isNullOrEmpty(mLastTime))
                        getData(mLastTime);
                }
            }
        });

        swiprefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (!isLoading) {
                    // An empty cursor makes the response clear the list before the new first
                    // page is added.
                    swiprefreshLayout.setRefreshing(true);
                    getData("");
                } else {
                    swiprefreshLayout.setRefreshing(false);
                }
            }
        });
        // This is the message shown in empty_root_ll when the first page comes back with no
        // orders.
        tvEmptyInfo.setText("您还没有已完成的订单");
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<Old2NewOrderInfo>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Old2NewOrderInfo old2NewOrderInfo, int position) {
                // Entries with ordertype 3 take their detail ids from the nested neworder. If
                // oldtoneworder is null, the tap does nothing.
                if (old2NewOrderInfo.ordertype == 3) {
                    Old2NewEnity old2NewEnity = old2NewOrderInfo.oldtoneworder;
                    if (old2NewEnity != null) {
                        NewOrder neworder = old2NewEnity.neworder;
                        go2OrderDetailPage(old2NewOrderInfo, neworder, view);
                    }
                } else {
                    // All other order types open the detail page with the recycleorder's orderid
                    // and the entry's createtime. This path reads recycleorder without a null
                    // check.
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
        return contentView;
    }


    /**
     * Sets isLoading, builds a fresh sorted request map (from the base class field) with the fixed
     * status and the given cursor, and posts it. Every callback clears isLoading. The lastTime
     * captured here, not mLastTime, decides whether the answer is treated as a first page.
     */
    private void getData(String lastTime) {
        isLoading = true;
        requestMap = new TreeMap<>();
        requestMap.put("status", "2");
        requestMap.put("lastTime", lastTime);
        TypeReference<ResponseData2<List<Old2NewOrderInfo>>> typeReference = new TypeReference<ResponseData2<List<Old2NewOrderInfo>>>() {
        };
        GumaHttpApi.requestData(mActivity, globalContext,
                URLs.getOld2NewOrderList, requestMap, typeReference, new PostResult() {
                    @Override
                    public void postSuccess(Object result, String... arg) {
                        isLoading = false;
                        // The cast matches the typeReference above, which makes the response
                        // parser produce a list of Old2NewOrderInfo.
                        List<Old2NewOrderInfo> data = (List<Old2NewOrderInfo>) result;
                        swiprefreshLayout.setRefreshing(false);
                        // First-page path. The footer is set back to "loading", because an earlier
                        // pass may have marked it all-loaded. The list and cursor are then
                        // cleared, so a refresh replaces the rows instead of adding to them.
                        if (lastTime.equals("")) {
                            View footer = mLoadMoreWrapper.getLoadMoreView();
                            footer.findViewById(R.id.progress_loading).setVisibility(View.VISIBLE);
                            ((TextView) footer.findViewById(R.id.tv_loading)).setText("正在加载...");
                            orderInfoList.clear();
                            mLastTime = "";
                            if (data == null || data.size() == 0) {
                                mLoadMoreWrapper.notifyDataSetChanged();
                                swiprefreshLayout.setVisibility(View.GONE);
                                emptyRootLl.setVisibility(View.VISIBLE);
                                // Returning here shows the empty view and skips the all-loaded
                                // footer update below.
                                return;
                            }
                        }
                        // Any page that reaches this point switches the screen from the empty view
                        // back to the list.
                        swiprefreshLayout.setVisibility(View.VISIBLE);
                        emptyRootLl.setVisibility(View.GONE);
                        if (data != null && data.size() > 0) {
                            // The cursor moves to the last item's lasttime. For example, if a page
                            // ends with an item whose lasttime is T, the next scroll to the bottom
                            // sends lastTime=T.
                            mLastTime = data.get(data.size() - 1).lasttime;
                            orderInfoList.addAll(data);
                            mLoadMoreWrapper.notifyDataSetChanged();
                        } else {
                            View loadmoreview = mLoadMoreWrapper.getLoadMoreView();
                            ProgressBar progressBar = (ProgressBar) loadmoreview.findViewById(R.id.progress_loading);
                            TextView textView = (TextView) loadmoreview.findViewById(R.id.tv_loading);
                            progressBar.setVisibility(View.GONE);
                            textView.setText("全部加载完啦");
                        }
                    }

                    @Override
                    public void postSessionError() {
                        isLoading = false;
                        if (lastTime.equals("")) {
                            swiprefreshLayout.setRefreshing(false);
                        }
                    }

                    @Override
                    public void postError(String errorMsg) {
                        isLoading = false;
                        // Network and business errors both show the message in a dialog. Here too
                        // the spinner is stopped only when the request was for a first page.
                        showCommonMsgDialog(errorMsg);
                        if (lastTime != null && lastTime.equals("")) {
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

    /**
     * Opens the detail page for an ordertype 3 entry. refundtype is mapped to statusType: "0"
     * gives "1", "1" gives "1,2", and "2" gives "1,3". Any other value leaves statusType out of
     * the bundle. refundtype is dereferenced, so it must not be null.
     */
    private void go2OrderDetailPage(Old2NewOrderInfo item, NewOrder data, View view) {
        Bundle bundle1 = new Bundle();
        bundle1.putInt("orderType", 3);
        bundle1.putString("combineorderid", item.combineorderid);
        String refundtype = data.refundtype;
        if (refundtype.equals("0")) {
            bundle1.putString("statusType", "1");
        } else if (refundtype.equals("1")) {
            bundle1.putString("statusType", "1,2");
        } else if (refundtype.equals("2")) {
            bundle1.putString("statusType", "1,3");
        }
        bundle1.putString("orderid", data.orderid);
        UIHelper.go2Activity(view.getContext(), bundle1, OrderDetailNewActivity.class);
    }
}
