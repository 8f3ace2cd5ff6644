/*
 * Lists the user's orders page by page on top of BaseRefreshFragment, which calls the hooks here
 * for layout, URL, parameters, response type, data shaping and adapter. Each request sends
 * lastFlag as lastTime. The server returns OrderMain groups, and dealData flattens them into
 * OrderItems, marks where a new date header starts and saves the last item's createtime as the
 * next lastFlag. Tapping an item opens a recycle or new-product detail page according to
 * ordertype. The back arrow first opens the main screen when the host OrderListActivity's flag is
 * pay or recycle, then finishes the host.
 */
package com.yx.guma.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.OrdersAdapter;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.OrderItem;
import com.yx.guma.bean.OrderMain;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppManager;
import com.yx.guma.ui.activity.NewMainActivity;
import com.yx.guma.ui.usercenter.OrderListActivity;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 我的订单主页面
 */
public class OrdersFragment extends BaseRefreshFragment {

    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * Date of the last header-bearing item on the pages loaded so far, so a page that continues
     * the same date does not repeat its header; read only when lastFlag is non-empty.
     */
    private String lastSplitTime = "";

    @Override
    protected void initConfigView(View view) {
        // Base setup runs first; the base class's list, empty view and refresh layout fields are
        // then filled from this layout.
        super.initConfigView(view);
        mListView = (ListView) view.findViewById(R.id.listView);
        mEmpty = view.findViewById(R.id.llNoOrder);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swiprefreshLayout);
        initNavView(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_orders;
    }

    private void initNavView(View view) {
        TitleBar titleBar = (TitleBar) view.findViewById(R.id.title_bar);
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        titleBar.setTitle("我的订单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null)
                    initPopupWindow();
                if (popWindow != null && !popWindow.isShowing())
                    popWindow.showAsDropDown(view, 0, 0);
            }
        };
        titleBar.addAction(imageAction);
        // The popup is built right away here, so the null check in performAction only matters if
        // UIHelper returns null.
        initPopupWindow();
    }


    /**
     * 初始化下拉框
     */
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter,recycleCar");
    }


    @Override
    public TreeMap<String, String> getParamMap() {

        TreeMap<String, String> treeMap = new TreeMap<>();
        // lastFlag holds the createtime of the last item loaded so far, as set by dealData;
        // dealData treats an empty value as the first page.
        treeMap.put("lastTime", lastFlag);

        return treeMap;
    }

    @Override
    public TypeReference getTypeReference() {
        // The server returns a list of OrderMain groups, not flat order items.
        return new TypeReference<ResponseData2<List<OrderMain>>>() {
        };
    }

    @Override
    public String getUrl() {
        return URLs.GET_ORDER_LIST2;
    }

    @Override
    public List dealData(List listT) {
        List<OrderMain> infoList = listT;
        // An empty page is returned as it is and leaves lastFlag and lastSplitTime unchanged.
        if (infoList.size() != 0) {

            // 重新组合数据
            List<OrderItem> orderItemList = new ArrayList<>();
            // Groups and their items keep the server's order, which the date headers and the
            // paging cursor depend on.
            for (OrderMain orderMain : infoList) {
                for (OrderItem orderItem : orderMain.orderlist) {
                    orderItemList.add(orderItem);
                }
            }

            String tempLastTime = "";
            String tempSplitTime = StringUtils.isNullOrEmpty(lastFlag) ? "" : lastSplitTime;
            for (OrderItem order : orderItemList) {
                String createtimestr = order.createtimestr;
                String fundid = order.fundid;
                if (!StringUtils.isNullOrEmpty(createtimestr)) {
                    // A header shows only on the first item of each run of equal dates. For
                    // example, "A","A","B" give true, false, true. Items with an empty
                    // createtimestr keep their flag and do not break the run. tempSplitTime starts
                    // empty on the first page and from the previous page's last date otherwise.
                    order.hasBigTimeSplit = !createtimestr.equals(tempSplitTime);
                    tempSplitTime = createtimestr;
                }
                // Every item moves the paging cursor, even one without createtimestr, so lastFlag
                // ends as the createtime of the page's final item.
                tempLastTime = order.createtime;
            }

            lastFlag = tempLastTime;
            lastSplitTime = tempSplitTime;

            // The double cast returns the flattened OrderItem list under the declared type;
            // onItemClick reads the elements as OrderItem.
            infoList = (List<OrderMain>) (List) orderItemList;
        }

        return infoList;
    }


    @Override
    protected BaseCommonAdapter getAdapter() {
        mAdapter = new OrdersAdapter();
        return mAdapter;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // An id of -1 is ignored, so only rows that map to an adapter item open a detail page.
        if (id != -1) {
            OrderItem order = (OrderItem) mAdapter.getDataList().get(position);
            String ordertype = order.ordertype;
            // Order type "30" opens the recycle detail page; any other type opens the new-product
            // detail page and passes the type along.
            if (ordertype.equals("30")) {
                UIHelper.goRecycleOrderDetailPage(getActivity(), order.orderid);
            } else {
                UIHelper.goNewProductOrderDetailActivity(getActivity(), order.orderid, ordertype);
            }
        }
    }


    public void back() {

        // Assumes the host is an OrderListActivity; its flag decides where back leads.
        OrderListActivity activity = (OrderListActivity) mActivity;
        if (activity != null) {
            if (!StringUtils.isNullOrEmpty(activity.flag)) {
                // After a pay or recycle flow the main screen is started before finishing, using
                // NewMainActivity when AppManager.isNewVersion is set. With any other flag, or an
                // empty one, the activity simply finishes.
                if (activity.flag.equals("pay") || activity.flag.equals("recycle")) {

                    if (!AppManager.isNewVersion) {
                        UIHelper.goMainActivity(activity);
                    } else {
                        UIHelper.go2Activity(mActivity,null, NewMainActivity.class);
                    }
                    activity.finish();
                } else {
                    activity.finish();
                }
            } else {
                activity.finish();
            }
        }

    }

}
