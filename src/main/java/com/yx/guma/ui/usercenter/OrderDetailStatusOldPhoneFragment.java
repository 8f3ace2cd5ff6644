/*
 * Shows the progress timeline of a used-phone recycling order, in one of two layouts chosen by a
 * flag in the fragment arguments. newInstance packs the order id and the flag into arguments,
 * onCreate reads them back, and onCreateView binds the views, groups them per step and calls
 * getData. On the new path a list request fills an adapter-backed ListView; on the old path a
 * single state object drives fillData, which toggles six fixed rows inside a ScrollView. A session
 * error opens the login screen with a request code, and onActivityResult calls getData again when
 * that screen returns OK.
 */
package com.yx.guma.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.OldOrderProcessAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.OldNewOrderProcsItem;
import com.yx.guma.bean.OldOrderStateProcess;
import com.yx.guma.bean.OrderStatusProcessItem;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/**
 * 旧机流程
 */
public class OrderDetailStatusOldPhoneFragment extends BaseV4Fragment {
    /**
     * Argument key for the order id. The flag uses the literal key "isNewOrder" in both
     * newInstance and onCreate, so renaming it means changing both places.
     */
    private final static String KEY_ORDER_ID="orderid";
    /**
     * Stays null if the fragment was created without arguments; the request then carries a null
     * "orderid".
     */
    private String mOrderId;
    /**
     * Defaults to false, so a missing argument selects the old fixed-row flow.
     */
    private boolean isNewOrder;
    /**
     * Rows 1 to 4 bind status_rlN containers while rows 5 and 6 bind rl_statusN; view_line1 to
     * view_line5 are the connectors between rows that fillData shows or hides.
     */
    @BindView(R.id.tv_status6_time)
    TextView tvStatus6Time;
    @BindView(R.id.iv_status5)
    ImageView ivStatus5;
    @BindView(R.id.status_content_rl5)
    RelativeLayout statusContentRl5;
    @BindView(R.id.tv_state5)
    TextView tvState5;
    @BindView(R.id.tv_state5_hint)
    TextView tvState5Hint;
    @BindView(R.id.rl_status5)
    RelativeLayout rlStatus5;
    @BindView(R.id.iv_status6)
    ImageView ivStatus6;
    @BindView(R.id.status_content_rl6)
    RelativeLayout statusContentRl6;
    @BindView(R.id.tv_state6)
    TextView tvState6;
    @BindView(R.id.tv_state6_hint)
    TextView tvState6Hint;
    @BindView(R.id.rl_status6)
    RelativeLayout rlStatus6;
    @BindView(R.id.tv_status5_time)
    TextView tvStatus5Time;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.tv_status3_time)
    TextView tvStatus3Time;
    @BindView(R.id.tv_status2_time)
    TextView tvStatus2Time;
    @BindView(R.id.tv_status1_time)
    TextView tvStatus1Time;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.tv_status4_time)
    TextView tvStatus4Time;
    @BindView(R.id.iv_status1)
    ImageView ivStatus1;
    @BindView(R.id.status_content_rl1)
    RelativeLayout statusContentRl1;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state1_hint)
    TextView tvState1Hint;
    @BindView(R.id.status_rl1)
    RelativeLayout statusRl1;
    @BindView(R.id.iv_status2)
    ImageView ivStatus2;
    @BindView(R.id.status_content_rl2)
    RelativeLayout statusContentRl2;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state2_hint)
    TextView tvState2Hint;
    @BindView(R.id.status_rl2)
    RelativeLayout statusRl2;
    @BindView(R.id.iv_status3)
    ImageView ivStatus3;
    @BindView(R.id.status_content_rl3)
    RelativeLayout statusContentRl3;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.tv_state3_hint)
    TextView tvState3Hint;
    @BindView(R.id.status_rl3)
    RelativeLayout statusRl3;
    @BindView(R.id.iv_status4)
    ImageView ivStatus4;
    @BindView(R.id.status_content_rl4)
    RelativeLayout statusContentRl4;
    @BindView(R.id.tv_state4)
    TextView tvState4;
    @BindView(R.id.tv_state4_hint)
    TextView tvState4Hint;
    @BindView(R.id.status_rl4)
    RelativeLayout statusRl4;

    @BindView(R.id.view_line2)
    View viewLine2;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.view_line5)
    View viewLine5;
    @BindView(R.id.listview)
    ListView listview;
    /**
     * Pairs each fixed row's views with the server status string it stands for, in timeline order
     * Create, MailNo, PickUp, CheckOrder, Finish, Canceled.
     */
    private List<OrderStatusProcessItem> processItemList;//订单状态进度列表

    @BindView(R.id.scrollview)
    ScrollView scrollview;
    /**
     * The empty list handed to the adapter when the new-flow adapter is built; later data is added
     * through the adapter, not through this list.
     */
    private List<OldNewOrderProcsItem> newProcesItemList;
    private OldOrderProcessAdapter mAdapter;

    /**
     * Puts the order id and the flow flag into the arguments bundle, so onCreate can read them
     * back when the system recreates the fragment.
     */
    public static OrderDetailStatusOldPhoneFragment newInstance(String orderId,boolean isNewOrder){
        OrderDetailStatusOldPhoneFragment fragment=new OrderDetailStatusOldPhoneFragment();
        Bundle bundle=new Bundle();
        bundle.putString(KEY_ORDER_ID,orderId);
        bundle.putBoolean("isNewOrder",isNewOrder);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle=getArguments();
        if(bundle!=null){
            mOrderId=bundle.getString(KEY_ORDER_ID);
            isNewOrder=bundle.getBoolean("isNewOrder",false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view=inflater.inflate(R.layout.fragment_order_old_phone_process,container,false);
        // Binding has to happen before initData and getData, which read the bound fields;
        // otherwise they would hold null.
        ButterKnife.bind(this,view);

        // initData only wires views and sends no request. getData starts an asynchronous request,
        // so its callbacks fire after this method has returned the view.
        initData();
        getData();
        return view;
    }

    /**
     * Builds one holder per fixed row. Each holder keeps references to that row's circle icon,
     * title, hint, time and containers next to its status string.
     */
    private void initData() {
        processItemList=new ArrayList<>();
        //create
        OrderStatusProcessItem processItem=new OrderStatusProcessItem();
        processItem.ivCircle=ivStatus1;
        processItem.tvStatus=tvState1;
        processItem.tvStatusHint=tvState1Hint;
        processItem.statusRl=statusRl1;
        processItem.tvTime=tvStatus1Time;
        // Matches the value that fillData compares against stateProcess.status for the first row.
        processItem.status="Create";
        processItem.statusContentRl=statusContentRl1;
        processItemList.add(processItem);

        //mailno
        OrderStatusProcessItem processItem2=new OrderStatusProcessItem();
        processItem2.ivCircle=ivStatus2;
        processItem2.tvStatus=tvState2;
        processItem2.tvStatusHint=tvState2Hint;
        processItem2.statusRl=statusRl2;
        processItem2.tvTime=tvStatus2Time;
        processItem2.status="MailNo";
        processItem2.statusContentRl=statusContentRl2;
        processItemList.add(processItem2);

        //PickUp
        OrderStatusProcessItem processItem3=new OrderStatusProcessItem();
        processItem3.ivCircle=ivStatus3;
        processItem3.tvStatus=tvState3;
        processItem3.tvStatusHint=tvState3Hint;
        processItem3.statusRl=statusRl3;
        processItem3.tvTime=tvStatus3Time;
        processItem3.status="PickUp";
        processItem3.statusContentRl=statusContentRl3;
        processItemList.add(processItem3);

        //check
        OrderStatusProcessItem processItem4=new OrderStatusProcessItem();
        processItem4.ivCircle=ivStatus4;
        processItem4.tvStatus=tvState4;
        processItem4.tvStatusHint=tvState4Hint;
        processItem4.statusRl=statusRl4;
        processItem4.tvTime=tvStatus4Time;
        processItem4.status="CheckOrder";
        processItem4.statusContentRl=statusContentRl4;
        processItemList.add(processItem4);

        //finish
        OrderStatusProcessItem processItem5=new OrderStatusProcessItem();
        processItem5.ivCircle=ivStatus5;
        processItem5.tvStatus=tvState5;
        processItem5.tvStatusHint=tvState5Hint;
        // Rows 5 and 6 take their container from rlStatus5 and rlStatus6 rather than from
        // statusRlN fields.
        processItem5.tvTime=tvStatus5Time;
        processItem5.statusRl=rlStatus5;
        processItem5.status="Finish";
        processItem5.statusContentRl=statusContentRl5;
        processItemList.add(processItem5);

        //cancel
        OrderStatusProcessItem processItem6=new OrderStatusProcessItem();
        processItem6.ivCircle=ivStatus6;
        processItem6.tvStatus=tvState6;
        processItem6.tvStatusHint=tvState6Hint;
        processItem6.tvTime=tvStatus6Time;
        processItem6.statusRl=rlStatus6;
        // The sixth row also serves the "Close" state in fillData, but this holder records only
        // "Canceled".
        processItem6.status="Canceled";
        processItem6.statusContentRl=statusContentRl6;
        processItemList.add(processItem6);
    }

    /**
     * Chooses the flow from isNewOrder. On the new path each call builds a fresh adapter, so a
     * reload after login sets a new adapter on the list instead of adding to the old one.
     */
    private void getData() {
        if(isNewOrder){
             /*新流程*/
            newProcesItemList=new ArrayList<>();
            mAdapter=new OldOrderProcessAdapter();
            // Starts the adapter with an empty list, so the ListView has an adapter before the
            // response arrives.
            mAdapter.addDataList(newProcesItemList);
            listview.setAdapter(mAdapter);
            getNewStatusData();
        }else{
            /*旧流程*/
            getOldStatusData();
        }

    }

    /**
     * Shows the ListView and removes the ScrollView from layout. It then posts the order id to the
     * new-process endpoint.
     */
    private void getNewStatusData() {
        listview.setVisibility(View.VISIBLE);
        scrollview.setVisibility(View.GONE);
        // requestMap is not declared in this class and is inherited; it is replaced on every
        // request, so old parameters never leak into a new one.
        requestMap=new TreeMap<>();
        requestMap.put("orderid",mOrderId);
        // The anonymous subclass keeps the full generic type at runtime, so Jackson can build the
        // typed response.
        TypeReference<ResponseData2<List<OldNewOrderProcsItem>>> typeReference=new TypeReference<ResponseData2<List<OldNewOrderProcsItem>>>(){};
        GumaHttpApi.requestData(getActivity(), globalContext, URLs.getOldProductNewProcess, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // The cast assumes that the payload passed to postSuccess is the list. A null or
                // empty list leaves the adapter's current items in place and skips the refresh.
                List<OldNewOrderProcsItem> newList= (List<OldNewOrderProcsItem>) object;
                if(newList!=null&&newList.size()>0){
                    mAdapter.addDataList(newList);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void postSessionError() {
                // Opens login with GO_LOGIN_CODE; onActivityResult uses that code to retry getData
                // once login reports RESULT_OK.
                UIHelper.goLoginActivity(null,null,OrderDetailStatusOldPhoneFragment.this,Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(getActivity(), msg);
            }

            @Override
            public void postBusinessError(String msg) {
                // Business errors show a dialog from the base class, while transport errors above
                // show only a toast.
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * The ScrollView is made INVISIBLE rather than GONE, so it keeps its layout space while hiding
     * unfilled rows until the response arrives.
     */
    private void getOldStatusData() {
        scrollview.setVisibility(View.INVISIBLE);
        listview.setVisibility(View.GONE);
        requestMap=new TreeMap<>();
        requestMap.put("orderid",mOrderId);
        TypeReference<ResponseData2<OldOrderStateProcess>> typeReference=new TypeReference<ResponseData2<OldOrderStateProcess>>(){};
        GumaHttpApi.requestData(getActivity(), globalContext, URLs.getOldProductProcess, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                OldOrderStateProcess stateProcess= (OldOrderStateProcess) object;
                // Shown only on success; after any error callback the rows stay hidden.
                scrollview.setVisibility(View.VISIBLE);
                fillData(stateProcess);
            }

            @Override
            public void postSessionError() {
                UIHelper.goLoginActivity(null,null,OrderDetailStatusOldPhoneFragment.this,Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(getActivity(), msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * Builds the old timeline. A row appears only when its server flag equals 1, and it is
     * highlighted (green frame and circle) only when status names that row, otherwise it gets a
     * white frame and grey circle. A null stateProcess changes nothing, although the ScrollView
     * was already made visible.
     */
    private void fillData(OldOrderStateProcess stateProcess) {
        if(stateProcess!=null){
            // The state string must be non-null, since equals is called on it for every shown row.
            String staus= stateProcess.status;//订单状态
            /*create*/
            statusRl1.setVisibility(View.VISIBLE);
            tvState1.setText("订单已提交");
            tvState1Hint.setText("估吗客服人员会尽快联系您");
            tvStatus1Time.setText(stateProcess.createtime);
            viewLine1.setVisibility(View.VISIBLE);
            if(staus.equals("Create")){
                statusContentRl1.setBackgroundResource(R.drawable.shape_green_frame);
                ivStatus1.setImageResource(R.mipmap.circle_green);
                // When Create is the current state nothing follows it yet, so the line under row 1
                // is hidden; any later visible step turns it back on.
                viewLine1.setVisibility(View.GONE);
            }else{
                statusContentRl1.setBackgroundResource(R.drawable.shape_white_frame);
                ivStatus1.setImageResource(R.mipmap.circle_grey);
                viewLine1.setVisibility(View.VISIBLE);
            }
            /*mailno*/
            if(stateProcess.ismailno==1){
                //客户设置了邮寄,可以显示邮寄流程
                statusRl2.setVisibility(View.VISIBLE);//显示流程
                if(!staus.equals("MailNo")){
                    statusContentRl2.setBackgroundResource(R.drawable.shape_white_frame);
                    ivStatus2.setImageResource(R.mipmap.circle_grey);
                }else{//这个状态的时候完全显示，已经到了下一个状态了，就不完全显示
                    statusContentRl2.setBackgroundResource(R.drawable.shape_green_frame);
                    ivStatus2.setImageResource(R.mipmap.circle_green);
                }
                // Re-shows the connector between rows 1 and 2 that the Create branch may have
                // hidden.
                viewLine1.setVisibility(View.VISIBLE);
                tvState2.setText("快递取件");
                // The hint joins courier name and tracking number; null fields appear as the text
                // "null" through string concatenation.
                tvState2Hint.setText(stateProcess.deliveryname+"  快递单号"+stateProcess.deliveryno);
                tvStatus2Time.setText(stateProcess.pushtime);
                viewLine2.setVisibility(View.GONE);
            }else{
                statusRl2.setVisibility(View.GONE);
            }
            /*pickup*/
            if(stateProcess.ispickuporder==1){
                statusRl3.setVisibility(View.VISIBLE);
                if(!staus.equals("PickUp")){
                    statusContentRl3.setBackgroundResource(R.drawable.shape_white_frame);
                    ivStatus3.setImageResource(R.mipmap.circle_grey);
                }else{
                    statusContentRl3.setBackgroundResource(R.drawable.shape_green_frame);
                    ivStatus3.setImageResource(R.mipmap.circle_green);
                }
                viewLine1.setVisibility(View.VISIBLE);
                viewLine2.setVisibility(View.VISIBLE);
                tvState3.setText("估吗收货");
                // changeprice must be a parseable number. For example "120.5" is greater than 0
                // and produces the negotiated-price message with price and changeprice, while "0"
                // produces the inspection-queue message.
                if(Float.parseFloat(stateProcess.changeprice)>0){
                    tvState3Hint.setText("您的手机已确认从"+stateProcess.price+"元议价成"+stateProcess.changeprice+"元，等待入库结款！");
                }else{
                    tvState3Hint.setText("正在排队等待质检");
                }
                tvStatus3Time.setText(stateProcess.pickupordertime);
                // Hidden here and re-shown by the check step, so row 3 ends the line when no later
                // step is present.
                viewLine3.setVisibility(View.GONE);
            }else{
                statusRl3.setVisibility(View.GONE);
            }
            /*check*/
            if(stateProcess.ischeckorder==1){
                statusRl4.setVisibility(View.VISIBLE);
                if(!staus.equals("CheckOrder")){
                    statusContentRl4.setBackgroundResource(R.drawable.shape_white_frame);
                    ivStatus4.setImageResource(R.mipmap.circle_grey);
                }else{
                    statusContentRl4.setBackgroundResource(R.drawable.shape_green_frame);
                    ivStatus4.setImageResource(R.mipmap.circle_green);
                }
                viewLine3.setVisibility(View.VISIBLE);
                tvState4.setText("质检完成");
                tvState4Hint.setText("旧机款/话费将在1个工作日内到账");
                tvStatus4Time.setText(stateProcess.checkordertime);
                // Hidden here and re-shown only by the finish step.
                viewLine4.setVisibility(View.GONE);
            }else{
                statusRl4.setVisibility(View.GONE);
            }
          /*finish*/
           if(stateProcess.isfinish==1){
                rlStatus5.setVisibility(View.VISIBLE);
               if(!staus.equals("Finish")){
                   statusContentRl5.setBackgroundResource(R.drawable.shape_white_frame);
                   ivStatus5.setImageResource(R.mipmap.circle_grey);
               }else{
                   statusContentRl5.setBackgroundResource(R.drawable.shape_green_frame);
                   ivStatus5.setImageResource(R.mipmap.circle_green);
               }
                viewLine4.setVisibility(View.VISIBLE);

                tvState5.setText("回收成功");
                tvState5Hint.setText("感谢您的光临");
                tvStatus5Time.setText(stateProcess.finishtime);
            }else{
                rlStatus5.setVisibility(View.GONE);
            }
            /*iscanceled*/
            if(stateProcess.iscanceled==1){
                rlStatus6.setVisibility(View.VISIBLE);
                if(!staus.equals("Canceled")){
                    statusContentRl6.setBackgroundResource(R.drawable.shape_white_frame);
                    ivStatus6.setImageResource(R.mipmap.circle_grey);
                }else{
                    statusContentRl6.setBackgroundResource(R.drawable.shape_green_frame);
                    ivStatus6.setImageResource(R.mipmap.circle_green);
                }

                tvState6.setText("订单取消");
                tvState6Hint.setText("用户已取消订单");
                tvStatus6Time.setText(stateProcess.canceledtime);
            }else if(stateProcess.isclose==1){
                rlStatus6.setVisibility(View.VISIBLE);
                // "Close" is the state this branch checks for highlighting, a value not among the
                // strings set in initData.
                if(!staus.equals("Close")){
                    statusContentRl6.setBackgroundResource(R.drawable.shape_white_frame);
                    ivStatus6.setImageResource(R.mipmap.circle_grey);
                }else{
                    statusContentRl6.setBackgroundResource(R.drawable.shape_green_frame);
                    ivStatus6.setImageResource(R.mipmap.circle_green);
                }
                // Only the close branch shows view_line5; the cancel branch leaves it as the
                // layout defines it.
                viewLine5.setVisibility(View.VISIBLE);
                tvState6.setText("订单关闭");
                tvState6Hint.setText("用户关闭订单");
                tvStatus6Time.setText(stateProcess.closetime);
            }else{
                rlStatus6.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Retries the whole load only when the login screen started from a session error returns
        // RESULT_OK; a cancelled login leaves the screen unchanged.
        if(requestCode==Constants.GO_LOGIN_CODE&&resultCode==Activity.RESULT_OK){
            getData();
        }
    }

    /**
     * Only delegates to the superclass and holds no cleanup of its own.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
