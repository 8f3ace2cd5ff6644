/*
 * Shows the refund or return-goods progress of one order as a list. onCreate reads an order id and
 * a flag from the launching Intent, builds the title bar, then posts a request to
 * URLs.getNewProductProcess. The reply fills the ListView through a NewOrderProcessAdapter. Both
 * initNavView and getData read the flag, so initData has to run before them.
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
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.List;
import java.util.TreeMap;

/**
 * 退款,退货
 * 流转
 */
public class ReturnGoodsProcessActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private String orderId;
    private String flag;
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    @BindView(R.id.listview)
    ListView listview;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    private List<NewOrderProcsItem> newOrderItemList;
    private NewOrderProcessAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_process);
        // Binding has to happen before initNavView and getData touch titleBar and listview, which
        // are null until bound.
        ButterKnife.bind(this);
        initData();
        initNavView();
        getData();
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
        // The flag picks the title: "retund" gives 退款状态, "returnGoods" gives 退货状态, and any other
        // value leaves the title unset. A null flag throws NullPointerException here.
        if (flag.equals("retund")) {
            titleBar.setTitle("退款状态");
        } else if (flag.equals("returnGoods")) {
            titleBar.setTitle("退货状态");
        }
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // The popup is already built at the end of initNavView, so this rebuild only runs
                // if popWindow has been set back to null.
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

    //popupwindow初始化
    private void initPopupWindow() {
        // The comma-separated string is handed to UIHelper, which returns the PopupWindow dropped
        // below the title-bar menu action.
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Both values come from a Bundle stored under the key "bundel". If the Intent or the
            // Bundle is missing, orderId and flag stay null.
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle != null) {
                orderId = bundle.getString("orderid");
                flag = bundle.getString("flag");
            }
        }
    }

    private void getData() {
        // requestMap is inherited from the base activity and replaced on each call; TreeMap keeps
        // the parameters sorted by key.
        requestMap = new TreeMap<>();
        requestMap.put("orderid", orderId);
        // Only "retund" sends types "2"; "returnGoods" and every other flag send "3".
        if (flag.equals("retund")) {
            requestMap.put("types", "2");
        } else {
            requestMap.put("types", "3");
        }

        // The anonymous subclass keeps the full generic type, so Jackson can parse the reply as a
        // ResponseData2 holding a List<NewOrderProcsItem>.
        TypeReference<ResponseData2<List<NewOrderProcsItem>>> typeReference = new TypeReference<ResponseData2<List<NewOrderProcsItem>>>() {
        };

        GumaHttpApi.requestData(this, globalContext, URLs.getNewProductProcess, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                newOrderItemList = (List<NewOrderProcsItem>) object;
                // Each successful reply builds a new adapter, so the list is replaced rather than
                // appended to.
                mAdapter = new NewOrderProcessAdapter();
                mAdapter.addDataList(newOrderItemList);
                listview.setAdapter(mAdapter);
            }

            @Override
            public void postSessionError() {
                // An expired session opens login with GO_LOGIN_CODE. Plain errors become a toast
                // and business errors a dialog.
                UIHelper.goLoginActivity(ReturnGoodsProcessActivity.this, null, null, Constants.GO_LOGIN_CODE);    //会话过期，重新登录
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(ReturnGoodsProcessActivity.this, msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }
}
