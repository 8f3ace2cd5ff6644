/*
 * Shows the step-by-step progress of a new-device order in a list. onCreate binds the views, sets
 * up the title bar and its menu popup, reads the order id from the launching intent, and then
 * requests the process steps from the server. The result goes to a fresh NewOrderProcessAdapter on
 * the list. If the server reports an expired session, a login screen is opened for a result, and a
 * successful return from it sends the same request again, reusing the stored order id.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.NewOrderProcessAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.NewOrderProcsItem;
import com.yx.guma.bean.OrderStatusProcessItem;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 新机订单流程
 */
public class NewProductProcessActivity extends BaseV4FragmentActivity {

    /**
     * Menu popup shown under the title-bar menu icon; it is created in initNavView and built again
     * on tap if it is still null.
     */
    private PopupWindow popWindow;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.listview)
    ListView listview;

    private TitleBar.ImageAction imageAction;
    private NewOrderProcessAdapter mAdapter;
    /**
     * Steps returned by the last successful request; each success replaces the reference with the
     * newly received list.
     */
    private List<NewOrderProcsItem> newOrderItemList;
    private List<OrderStatusProcessItem> processItemList;
    /**
     * Order id taken from the launching intent; it stays null when the intent carries no bundle
     * under the expected key.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_status);
        // Binding must come before initNavView, which uses the injected titleBar, and initData
        // must run before getData because the request reads orderId.
        ButterKnife.bind(this);
        initNavView();
        initData();
        getData();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        titleBar.setTitle("订单状态");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // Tapping the menu icon opens the popup below the tapped view unless it is already
        // showing.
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
        // Builds the popup before the first tap, while performAction still handles a null result
        // by building it again.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The bundle key is spelled "bundel" and the id key is "orderid"; both must match what
            // the launching screen puts into the intent.
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle != null) {
                orderId = bundle.getString("orderid");
            }
        }
    }

    private void getData() {
        // A TreeMap keeps the parameters sorted by key, here orderid before types.
        requestMap = new TreeMap<>();
        requestMap.put("orderid", orderId);
        requestMap.put("types", "1");
        // The anonymous subclass keeps the full generic type, so Jackson can turn the response
        // into a list of NewOrderProcsItem.
        TypeReference<ResponseData2<List<NewOrderProcsItem>>> typeReference =
                new TypeReference<ResponseData2<List<NewOrderProcsItem>>>() {
                };
        GumaHttpApi.requestData(this, globalContext, URLs.getNewProductProcess, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // The unchecked cast relies on the type reference above. A new adapter is built on
                // every success, so a repeat request after login replaces the shown list instead
                // of adding to it.
                newOrderItemList = (List<NewOrderProcsItem>) object;
                mAdapter = new NewOrderProcessAdapter();
                mAdapter.addDataList(newOrderItemList);
                listview.setAdapter(mAdapter);

            }

            @Override
            public void postSessionError() {
                // Starting login with GO_LOGIN_CODE lets onActivityResult recognise the return and
                // reload.
                UIHelper.goLoginActivity(NewProductProcessActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String errorMessage) {
                ToastUtil.showToastMessage(NewProductProcessActivity.this, errorMessage);
            }

            @Override
            public void postBusinessError(String errorMessage) {
                showCommonMsgDialog(errorMessage);
            }
        });
    }

    /**
     * Colours each step row: the last step gets the green circle and green frame, and earlier ones
     * get grey and white, so with three steps only index 2 is green. processItemList must hold at
     * least as many rows as newOrderItemList, because each index is read from both.
     */
    private void fillData() {
        if (newOrderItemList != null && newOrderItemList.size() > 0) {
            for (int i = 0; i < newOrderItemList.size(); i++) {
                NewOrderProcsItem item = newOrderItemList.get(i);
                OrderStatusProcessItem subLayoutItem = processItemList.get(i);
                if (i + 1 == newOrderItemList.size()) {
                    subLayoutItem.statusRl.setVisibility(View.VISIBLE);
                    subLayoutItem.ivCircle.setImageResource(R.mipmap.circle_green);
                    subLayoutItem.statusContentRl.setBackgroundResource(R.drawable.shape_green_frame);
                } else {
                    subLayoutItem.statusRl.setVisibility(View.VISIBLE);
                    subLayoutItem.ivCircle.setImageResource(R.mipmap.circle_grey);
                    subLayoutItem.statusContentRl.setBackgroundResource(R.drawable.shape_white_frame);
                }
            }
        }
    }

    private List<NewOrderProcsItem> initTestData() {
        List<NewOrderProcsItem> newOrderItemList = new ArrayList<>();
        for (int i = 0; i < 2; i++) {
            NewOrderProcsItem item = new NewOrderProcsItem();
            item.logname = "订单已提交";
            item.logmemo = "联系配货权";
            item.createtime = "2015-60-05";
        }
        return newOrderItemList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the login started by postSessionError repeats the request;
        // a cancelled login leaves the screen unchanged.
        if (requestCode == Constants.GO_LOGIN_CODE && resultCode == RESULT_OK) {
            getData();
        }
    }
}
