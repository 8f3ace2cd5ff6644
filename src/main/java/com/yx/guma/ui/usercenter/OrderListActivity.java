package com.yx.guma.ui.usercenter;

import android.os.Bundle;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.ui.fragment.OrdersFragment;

/**
 * 我的订单 (old list): hosts OrdersFragment inside root_rl. flag comes from the "bundel" extra
 * ("pay" / "recycle"); OrdersFragment.back() reads it.
 */
public class OrderListActivity extends BaseV4FragmentActivity {
    public String flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        Bundle bundle = getIntent().getBundleExtra("bundel");
        if (bundle != null) {
            flag = bundle.getString("flag");
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.root_rl,new OrdersFragment()).commit();
        }
    }
}
