/*
 * Shows the process steps of one order in a list. newInstance stores the order id and type as
 * arguments, onCreate reads them back, and onCreateView inflates the layout, binds listview and
 * requests the steps from URLs.getNewProductProcess. On success, a new NewOrderProcessAdapter
 * filled with the result is set on the list. A session error opens login for a result, and
 * onActivityResult repeats the request only when login returns RESULT_OK. Other errors show a
 * toast or a dialog.
 */
package com.yx.guma.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.NewOrderProcessAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.NewOrderProcsItem;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.ToastUtil;

import java.util.List;
import java.util.TreeMap;

/**
 * 旧机换新机订单流程
 */
public class OrderDetailStatusOld2NewFragment extends BaseV4Fragment {


    /**
     * Bound in onCreateView and used by the success callback of getData.
     */
    @BindView(R.id.listview)
    ListView listview;
    private String orderId;
    private String type;
    private NewOrderProcessAdapter mAdapter;
    private List<NewOrderProcsItem> newOrderItemList;

    /**
     * The keys "orderid" and "type" must match the ones read back in onCreate.
     */
    public static OrderDetailStatusOld2NewFragment newInstance(String orderid, String type) {
        OrderDetailStatusOld2NewFragment fragment = new OrderDetailStatusOld2NewFragment();
        Bundle args = new Bundle();
        args.putString("orderid", orderid);
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Without arguments, orderId and type stay null and go into the request map as null
        // values.
        if (args != null) {
            orderId = args.getString("orderid");
            type = args.getString("type");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_order_status_old2_new, container, false);
        // Binding comes before getData so listview is already set when the success callback uses
        // it.
        ButterKnife.bind(this, view);
        getData();
        return view;
    }

    private void getData() {
        // A fresh map on each call, so a retry after login sends only these two entries; note that
        // the type argument is sent under the key "types".
        requestMap = new TreeMap<>();
        requestMap.put("orderid", orderId);
        requestMap.put("types", type);

        // The anonymous subclass keeps the full generic type, so the response can be parsed into a
        // list of NewOrderProcsItem, which postSuccess then casts back from Object.
        TypeReference<ResponseData2<List<NewOrderProcsItem>>> reference = new TypeReference<ResponseData2<List<NewOrderProcsItem>>>() {
        };

        GumaHttpApi.requestData(getActivity(), globalContext, URLs.getNewProductProcess, requestMap, reference, new PostResult() {
            @Override
            public void postSuccess(Object obj, String... args) {
                newOrderItemList = (List<NewOrderProcsItem>) obj;

                // A new adapter on each success, so a repeated request replaces the list instead
                // of appending to it.
                mAdapter = new NewOrderProcessAdapter();
                mAdapter.addDataList(newOrderItemList);

                listview.setAdapter(mAdapter);

            }

            @Override
            public void postSessionError() {
                // Passing this fragment with GO_LOGIN_CODE sends the login result back to
                // onActivityResult below.
                UIHelper.goLoginActivity(null, null, OrderDetailStatusOld2NewFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String errorMsg) {
                ToastUtil.showToastMessage(getActivity(), errorMsg);
            }

            @Override
            public void postBusinessError(String message) {
                showCommonMsgDialog(message);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login triggers a reload; a cancelled login leaves the list as it was.
        if (requestCode == Constants.GO_LOGIN_CODE && resultCode == Activity.RESULT_OK) {
            getData();
        }
    }
}
