/*
 * Shows one order's details in two tabs, order info and progress status, with a slider image under
 * the tab labels. The "bundel" extra supplies orderType, which picks the fragment family for the
 * whole screen. Type 30 uses the old-phone fragments keyed by orderid, and any other type uses the
 * old-to-new fragments keyed by combineorderid. onCreate adds the detail fragment once. After
 * that, each tab click replaces the content, recolors the labels and slides the indicator between
 * the two positions that initSlider computes.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.usercenter.OrderDetailOld2NewFragment;
import com.yx.guma.ui.usercenter.OrderDetailOldPhoneFragment;
import com.yx.guma.ui.usercenter.OrderDetailStatusOld2NewFragment;
import com.yx.guma.ui.usercenter.OrderDetailStatusOldPhoneFragment;
import com.yx.guma.utils.ScreenUtils;
import com.yx.guma.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderDetailNewActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_order_detail)
    TextView tvOrderDetail;
    @BindView(R.id.tv_order_status)
    TextView tvOrderStatus;
    @BindView(R.id.iv_slider)
    ImageView ivSlider;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    /**
     * orderId is used for type 30 orders and combineorderid for all other types.
     */
    private String orderId, combineorderid;
    private int orderType;
    /**
     * Set from createtime for type 30 orders and handed to the old-phone status fragment.
     */
    private boolean isNewOrder;
    private TitleBar.ImageAction imageAction;
    private View currentView;

    //滑动模块位置数组
    private int[] sliderLocations = new int[2];
    /**
     * The x offset the slider last moved to, which is where the next animation starts.
     */
    private int startX = 0;
    /**
     * Read from the extras for orders other than type 30 and passed to the old-to-new status
     * fragment.
     */
    public String statusType;
    /**
     * Holds the orderid extra for orders other than type 30; showOld2NewProcessFragment passes it
     * where tab clicks pass combineorderid.
     */
    private String newPhoneOrderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_new);
        ButterKnife.bind(this);
        initNavView();
        // initSlider needs only the screen width, so it can run before the intent is read.
        initSlider();
        Intent i = getIntent();
        if (i != null) {
            Bundle b = i.getBundleExtra("bundel");
            orderType = b.getInt("orderType");
            // 30：旧手机回收订单
            if (orderType == 30) {
                orderId = b.getString("orderid");
                String createtime = b.getString("createtime");
                isNewOrder = compareTime(createtime);
                // When the activity is recreated, the fragment manager restores the earlier
                // fragment by itself, and adding it again here would stack a second one in
                // content_ll.
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_ll, OrderDetailOldPhoneFragment.newInstance(orderId)).commit();
                }
            } else {
                combineorderid = b.getString("combineorderid");
                newPhoneOrderId = b.getString("orderid");
                statusType = b.getString("statusType");
                if (savedInstanceState == null) {
                    getSupportFragmentManager().beginTransaction()
                            .add(R.id.content_ll, OrderDetailOld2NewFragment.newInstance(combineorderid)).commit();
                }
            }
        }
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
        titleBar.setTitle("订单详情");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // Unlike the other screens, this action icon opens the recycle cart directly instead of
        // showing a popup menu.
        imageAction = new TitleBar.ImageAction(R.mipmap.menu_shopcar) {
            @Override
            public void performAction(View view) {
                UIHelper.go2Activity(OrderDetailNewActivity.this, null, RecycleCarActivity.class);
            }
        };
        titleBar.addAction(imageAction);
    }

    /**
     * Returns true when sendTime, in yyyy-MM-dd HH:mm:ss form, is at or after a fixed cutoff
     * parsed with the same format and default time zone, so an equal timestamp counts as new. A
     * ParseException leaves the result false, which treats unparsable times like older orders.
     */
    private boolean compareTime(String sendTime) {
        boolean flag = false;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date d = sdf.parse("2017-06-02 00:00:00");
            long currentDate = d.getTime();
            long createDate = (sdf.parse(sendTime)).getTime();
            if (createDate >= currentDate) {
                flag = true;
            } else {
                flag = false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return flag;
    }

    private void initSlider() {
        int width = ScreenUtils.getScreenWidth(this);
        // Each of the two tabs gets half the screen width, so a width of 1080 px gives slider
        // positions 0 and 540.
        int sliderWidth = width / 2;
        for (int i = 0; i < 2; i++) {
            sliderLocations[i] = sliderWidth * i;
        }
    }

    private void startSliderAnim(int position) {
        // Animates from the last stop to the chosen tab. setFillAfter keeps the image at the end
        // point, because a TranslateAnimation does not move the view itself.
        TranslateAnimation anim = new TranslateAnimation(startX, sliderLocations[position], 0, 0);
        anim.setDuration(300);
        anim.setFillAfter(true);
        ivSlider.startAnimation(anim);
        // Recording the end point makes the next animation start where this one stopped, for
        // example 0 to 540 and then 540 back to 0.
        startX = sliderLocations[position];
    }

    @OnClick({R.id.tv_order_detail, R.id.tv_order_status})
    public void click(View v) {
        // A tap on the tab already selected does nothing. The first tap on either tab always runs,
        // since currentView starts null, so a first tap on the detail tab replaces the initial
        // fragment with a new instance.
        if (currentView == null || !currentView.equals(v)) {
            currentView = v;
            switch (v.getId()) {
                case R.id.tv_order_detail://订单详情
                    changeTitleTv(0);
                    startSliderAnim(0);
                    if (orderType == 30) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_ll,
                                OrderDetailOldPhoneFragment.newInstance(orderId)).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_ll,
                                OrderDetailOld2NewFragment.newInstance(combineorderid)).commit();
                    }
                    break;
                case R.id.tv_order_status://进度状态
                    changeTitleTv(1);
                    startSliderAnim(1);
                    if (orderType == 30) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_ll,
                                OrderDetailStatusOldPhoneFragment.newInstance(orderId, isNewOrder)).commit();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_ll,
                                OrderDetailStatusOld2NewFragment.newInstance(combineorderid, statusType)).commit();
                    }
                    break;
            }
        }
    }

    /**
     * Resets both labels to black and then highlights the one at position, so a position other
     * than 0 or 1 leaves both labels black.
     */
    private void changeTitleTv(int position) {
        tvOrderDetail.setTextColor(getResources().getColor(R.color.tc_black));
        tvOrderStatus.setTextColor(getResources().getColor(R.color.tc_black));
        if (position == 0) {
            tvOrderDetail.setTextColor(getResources().getColor(R.color.check_bg));
        } else if (position == 1) {
            tvOrderStatus.setTextColor(getResources().getColor(R.color.check_bg));
        }
    }

    /**
     * Switches the content to the status fragment without updating the tab colors, the slider or
     * currentView.
     */
    public void showOld2NewProcessFragment() {
        if (orderType == 30) {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_ll,
                    OrderDetailStatusOldPhoneFragment.newInstance(orderId, isNewOrder)).commit();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.content_ll,
                    OrderDetailStatusOld2NewFragment.newInstance(newPhoneOrderId, statusType)).commit();
        }
    }
}
