/*
 * Shows the user's coupons (我的卡券). It sets up a title bar with a back button and a menu action,
 * then places a CouponListFragment inside content_ll. The menu popup is built eagerly at the end
 * of initNavView, and the action's null check covers the case where that returned null.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.fragment.CouponListFragment;
import com.yx.guma.view.TitleBar;

/**
 * 卡劵
 */
public class CardCouponActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_card_coupon);
        ButterKnife.bind(this);
        initNavView();
        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so adding again would stack a second list.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.content_ll, new CouponListFragment()).commit();
        }
    }

    /**
     * 初始化导航图
     */
    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));//设置背景色
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);//设置返回按钮的图标及其点击事件
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("我的卡券");//设置标题
        titleBar.setTitleColor(Color.WHITE);//设置标题颜色
        titleBar.setSubTitleColor(Color.WHITE);//设置副标题颜色

        titleBar.setDividerColor(getResources().getColor(R.color.transparent));//设置分割线颜色
        //设置右边更多按钮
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
        // Built up front, so the first menu tap usually finds popWindow ready and just shows it.
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }
}
