/*
 * Shows how far an old-device recycling order has progressed, as a five-step timeline. onCreate
 * binds the views, sets up the title bar, pairs each step's views with a server status code in
 * processItemList, and then requests the order state using the order id from the launching intent.
 * On success, fillData marks the step that matches the reported status and hides the later ones.
 * It then fills in texts and connector lines from per-step flags. A session error opens login, and
 * a successful login result runs the request again.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.OldOrderStateProcess;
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
 * 旧机处理流程页面
 */
public class OldProductProcessActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_status5)
    ImageView ivStatus5;
    @BindView(R.id.tv_state5)
    TextView tvState5;
    @BindView(R.id.tv_state5_hint)
    TextView tvState5Hint;
    @BindView(R.id.tv_status5_time)
    TextView tvStatus5Time;
    @BindView(R.id.rl_status5)
    RelativeLayout rlStatus5;
    @BindView(R.id.iv_status4)
    ImageView ivStatus4;
    @BindView(R.id.tv_state4)
    TextView tvState4;
    @BindView(R.id.tv_state4_hint)
    TextView tvState4Hint;
    @BindView(R.id.tv_status4_time)
    TextView tvStatus4Time;
    @BindView(R.id.iv_status3)
    ImageView ivStatus3;
    @BindView(R.id.tv_state3)
    TextView tvState3;
    @BindView(R.id.tv_state3_hint)
    TextView tvState3Hint;
    @BindView(R.id.tv_status3_time)
    TextView tvStatus3Time;
    @BindView(R.id.iv_status2)
    ImageView ivStatus2;
    @BindView(R.id.tv_state2)
    TextView tvState2;
    @BindView(R.id.tv_state2_hint)
    TextView tvState2Hint;
    @BindView(R.id.tv_status2_time)
    TextView tvStatus2Time;
    @BindView(R.id.iv_status1)
    ImageView ivStatus1;
    @BindView(R.id.tv_state1)
    TextView tvState1;
    @BindView(R.id.tv_state1_hint)
    TextView tvState1Hint;
    @BindView(R.id.tv_status1_time)
    TextView tvStatus1Time;
    @BindView(R.id.status_rl4)
    RelativeLayout statusRl4;
    @BindView(R.id.status_rl3)
    RelativeLayout statusRl3;
    @BindView(R.id.status_rl2)
    RelativeLayout statusRl2;
    @BindView(R.id.status_rl1)
    RelativeLayout statusRl1;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.status_content_rl5)
    RelativeLayout statusContentRl5;
    @BindView(R.id.status_content_rl4)
    RelativeLayout statusContentRl4;
    @BindView(R.id.status_content_rl3)
    RelativeLayout statusContentRl3;
    @BindView(R.id.status_content_rl2)
    RelativeLayout statusContentRl2;
    @BindView(R.id.status_content_rl1)
    RelativeLayout statusContentRl1;
    @BindView(R.id.view_line1)
    View viewLine1;
    @BindView(R.id.scrollview)
    ScrollView scrollview;
    @BindView(R.id.view_line4)
    View viewLine4;
    @BindView(R.id.view_line3)
    View viewLine3;
    @BindView(R.id.view_line2)
    View viewLine2;

    /**
     * Built on the first menu tap and reused on later taps.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * List position is the timeline position; fillData compares indices against the matched step
     * to choose grey, current or hidden.
     */
    private List<OrderStatusProcessItem> processItemList;
    /**
     * Stays null when the intent carries no bundle or no "orderid", and that null is what getData
     * puts into the request map.
     */
    private String orderId;//订单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_product_process);
        // Must come before initNavView and initData, since both read the bound view fields.
        ButterKnife.bind(this);
        initNavView();
        initData();
        getData();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);//设置返回按钮的颜色
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OldProductProcessActivity.this.finish();
            }
        });
        titleBar.setTitle("订单状态");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow==null) {
                    initPopupWindow();
                }
                // The isShowing check stops a second tap from opening the drop-down again while it
                // is already open.
                if (popWindow!=null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }
            }
        };
        titleBar.addAction(imageAction);
    }

    /**
     * 初始化标题栏菜单按钮弹出的popupWindow
     */
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(OldProductProcessActivity.this,"home,userCenter,recycleCar");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent!=null){
            // The key "bundel" must match the caller's key exactly; any other spelling yields a
            // null bundle.
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle!=null) {
                orderId = bundle.getString("orderid");
            }
        }
        processItemList = new ArrayList<>();

        // Each item groups one step's circle, title, hint, time, container and content frame with
        // the status string the server reports; items are added in order Create, MailNo, PickUp,
        // CheckOrder, Finish.
        OrderStatusProcessItem processItem1 = new OrderStatusProcessItem();
        processItem1.ivCircle = ivStatus1;
        processItem1.tvStatus = tvState1;
        processItem1.tvStatusHint = tvState1Hint;
        processItem1.statusRl = statusRl1;
        processItem1.tvTime = tvStatus1Time;
        processItem1.status = "Create";
        processItem1.statusContentRl = statusContentRl1;
        processItemList.add(processItem1);

        OrderStatusProcessItem processItem2 = new OrderStatusProcessItem();
        processItem2.ivCircle = ivStatus2;
        processItem2.tvStatus = tvState2;
        processItem2.tvStatusHint = tvState2Hint;
        processItem2.statusRl = statusRl2;
        processItem2.tvTime = tvStatus2Time;
        processItem2.status = "MailNo";
        processItem2.statusContentRl = statusContentRl2;
        processItemList.add(processItem2);

        OrderStatusProcessItem processItem3 = new OrderStatusProcessItem();
        processItem3.ivCircle = ivStatus3;
        processItem3.tvStatus = tvState3;
        processItem3.tvStatusHint = tvState3Hint;
        processItem3.statusRl = statusRl3;
        processItem3.tvTime = tvStatus3Time;
        processItem3.status = "PickUp";
        processItem3.statusContentRl = statusContentRl3;
        processItemList.add(processItem3);

        OrderStatusProcessItem processItem4 = new OrderStatusProcessItem();
        processItem4.ivCircle = ivStatus4;
        processItem4.tvStatus = tvState4;
        processItem4.tvStatusHint = tvState4Hint;
        processItem4.statusRl = statusRl4;
        processItem4.tvTime = tvStatus4Time;
        processItem4.status = "CheckOrder";
        processItem4.statusContentRl = statusContentRl4;
        processItemList.add(processItem4);

        OrderStatusProcessItem processItem5 = new OrderStatusProcessItem();
        processItem5.ivCircle = ivStatus5;
        processItem5.tvStatus = tvState5;
        processItem5.tvStatusHint = tvState5Hint;
        processItem5.tvTime = tvStatus5Time;
        processItem5.statusRl = rlStatus5;
        processItem5.status = "Finish";
        processItem5.statusContentRl = statusContentRl5;
        processItemList.add(processItem5);
    }

    /**
     * 获取数据
     */
    private void getData() {
        // The timeline stays hidden until a response arrives; only postSuccess shows it, so after
        // any error it remains invisible.
        scrollview.setVisibility(View.INVISIBLE);

        // A fresh map on each call means a retry after login sends only the order id.
        requestMap = new TreeMap<>();
        requestMap.put("orderid", orderId);
        // The anonymous subclass keeps the generic type for Jackson, so the success payload
        // arrives as an OldOrderStateProcess and the cast below holds.
        TypeReference<ResponseData2<OldOrderStateProcess>> typeReference = new TypeReference<ResponseData2<OldOrderStateProcess>>() {};
        GumaHttpApi.requestData(this, globalContext, URLs.getOldProductProcess, requestMap, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                OldOrderStateProcess stateProcess = (OldOrderStateProcess) object;
                scrollview.setVisibility(View.VISIBLE);
                fillData(stateProcess);
            }

            @Override
            public void postSessionError() {
                // Login is started with GO_LOGIN_CODE so that onActivityResult can reload once it
                // returns.
                UIHelper.goLoginActivity(OldProductProcessActivity.this,null,null,Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String error) {
                ToastUtil.showToastMessage(OldProductProcessActivity.this,error);
            }

            @Override
            public void postBusinessError(String error) {
                // Business errors get a dialog, while other errors only get a toast.
                showCommonMsgDialog(error);
            }
        });
    }

    /**
     * 填充数据
     * @param stateProcess 从服务器中获取的实体类
     */
    private void fillData(OldOrderStateProcess stateProcess) {
        // The scroll view is already visible here, so a null payload leaves the layout's default
        // content on screen.
        if (stateProcess == null) {
            return;
        }
        String staus = stateProcess.status;

        // Defaults to 0, so a null or unrecognised status highlights the first step. For example,
        // status "PickUp" gives num 2: steps 0 and 1 grey, step 2 green, steps 3 and 4 gone.
        int num = 0;//根据返回的状态来显示样式
        for (int i=0;i<processItemList.size();i++) {
            OrderStatusProcessItem orderStatusProcessItem = processItemList.get(i);
            // Exact, case-sensitive match; equals(null) is false, so a null status keeps num at 0.
            if (orderStatusProcessItem.status.equals(staus)) {
                num = i;
                break;
            }
        }

        for (int i=0;i<processItemList.size();i++) {
            OrderStatusProcessItem processItem = processItemList.get(i);
            if (i < num) {
                processItem.statusRl.setVisibility(View.VISIBLE);
                processItem.ivCircle.setImageResource(R.mipmap.circle_grey);
                processItem.statusContentRl.setBackgroundResource(R.drawable.shape_white_frame);
            } else if (i == num) {
                processItem.statusRl.setVisibility(View.VISIBLE);
                processItem.ivCircle.setImageResource(R.mipmap.circle_green);
                processItem.statusContentRl.setBackgroundResource(R.drawable.shape_green_frame);
            } else{
                processItem.statusRl.setVisibility(View.GONE);
            }
        }

        // Visibility from the loop above can still be overridden below. For example, with status
        // "PickUp" and ismailno 0, step 2 is hidden at the else branch while steps 1 and 3 stay
        // shown.
        tvState1.setText("订单已提交");
        tvState1Hint.setText("估吗客服人员会尽快联系您");
        tvStatus1Time.setText(stateProcess.createtime);
        // Each flag block shows the line above its own step and hides the line below it; the next
        // block turns that line back on if its step was reached.
        viewLine1.setVisibility(View.GONE);
        if(stateProcess.ismailno == 1){ // 提交寄件单号后
            viewLine1.setVisibility(View.VISIBLE);
            tvState2.setText("快递取件");
            // String concatenation renders a null courier name or number as the text "null".
            tvState2Hint.setText(stateProcess.deliveryname+"  快递单号"+stateProcess.deliveryno);
            tvStatus2Time.setText(stateProcess.pushtime);
            viewLine2.setVisibility(View.GONE);
        }else{
            viewLine1.setVisibility(View.GONE);
            statusRl2.setVisibility(View.GONE);
        }

        // Also shows viewLine1, so step 1 still connects down to step 3 when the mail-number step
        // is hidden.
        if(stateProcess.ispickuporder == 1){ // 已来单揽收或快递已揽件
            viewLine1.setVisibility(View.VISIBLE);
            viewLine2.setVisibility(View.VISIBLE);
            tvState3.setText("估吗收货");
            tvState3Hint.setText("正在排队等待质检");
            tvStatus3Time.setText(stateProcess.pickupordertime);
            viewLine3.setVisibility(View.GONE);
        }

        // viewLine3 joins steps 3 and 4; it stays in whatever state earlier blocks left it unless
        // this flag is 1.
        if(stateProcess.ischeckorder == 1){ // 已质检、估价完成
            viewLine3.setVisibility(View.VISIBLE);
            tvState4.setText("质检通过");
            tvState4Hint.setText("等待结款");
            tvStatus4Time.setText(stateProcess.checkordertime);
            viewLine4.setVisibility(View.GONE);
        }

        // Step 5 is the last step, so only viewLine4 above it is shown and no line below it is
        // touched.
        if(stateProcess.isfinish == 1){ // 完成已结款
            viewLine4.setVisibility(View.VISIBLE);
            tvState5.setText("回收成功");
            tvState5Hint.setText("旧机款将在24小时内到账");
            tvStatus5Time.setText(stateProcess.finishtime);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login reloads; a cancelled login leaves the timeline hidden.
        if (requestCode == Constants.GO_LOGIN_CODE && resultCode == RESULT_OK) {
            getData();
        }
    }


}
