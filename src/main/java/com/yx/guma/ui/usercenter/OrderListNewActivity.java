/*
 * Hosts the order list screen: a title bar, three tabs that swap order fragments into content_ll,
 * and a slider image that moves under the chosen tab. initSlider works out the slider's three
 * offsets from the screen width, and click() animates the slider from its previous offset to the
 * new one before replacing the fragment. A "flag" string read from the launching intent decides
 * whether going back also opens MainActivity.
 */
package com.yx.guma.ui.usercenter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.RecycleCarActivity;
import com.yx.guma.utils.ScreenUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

public class OrderListNewActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;
    @BindView(R.id.iv_slider)
    ImageView ivSlider;
    private TitleBar.ImageAction imageAction;
    private String flag;
    /**
     * Slider x offsets for the three tabs. startX is the slider's current offset and the starting
     * point of the next animation.
     */
    private int[] sliderLocations = new int[3];
    private int startX = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list_new);
        ButterKnife.bind(this);
        initNavView();
        initData();
        initSlider();
        // The screen starts on OrderUnFinishFragment inside content_ll; the tabs switch to the
        // finished and canceled lists.
        if (savedInstanceState == null) {
            // Only added on a fresh start; after recreation the fragment manager restores the
            // fragment itself, and adding it again would stack a second one.
            getSupportFragmentManager().beginTransaction().add(R.id.content_ll,new OrderUnFinishFragment()).commit();
        }
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
        titleBar.setTitle("我的订单");
        titleBar.setVisibility(View.VISIBLE);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.menu_shopcar) {
            @Override
            public void performAction(View view) {
                UIHelper.go2Activity(OrderListNewActivity.this, null, RecycleCarActivity.class);
            }
        };
        titleBar.addAction(imageAction);
    }


    private void initSlider() {
        int screenWidth = ScreenUtils.getScreenWidth(this);
        // Each tab is a third of the screen wide. On a 1080-pixel screen the offsets are 0, 360
        // and 720.
        int ivSliderWidth = screenWidth / 3;
        for (int i = 0; i < 3; i++) {
            sliderLocations[i] = ivSliderWidth * i;
        }
    }

    @OnClick({R.id.tv_order_unfinish, R.id.tv_order_finished, R.id.tv_order_canceled})
    public void click(View v) {
        // Maps the tapped tab to a position. Any id other than the finished or canceled tab maps
        // to 0.
        int position = v.getId() == R.id.tv_order_finished ? 1 : v.getId() == R.id.tv_order_canceled ? 2 : 0;
        TranslateAnimation anim = new TranslateAnimation(startX, sliderLocations[position], 0, 0);
        anim.setDuration(300);
        // A translate animation does not move the view's layout position, so fill-after is what
        // keeps the slider drawn at the new offset.
        anim.setFillAfter(true);
        ivSlider.startAnimation(anim);
        startX = sliderLocations[position];
        Fragment fragment = position == 1 ? new OrderFinishedFragment()
                : position == 2 ? new OrderCanceledFragment() : new OrderUnFinishFragment();
        // A new fragment is created on each tap and replaces the current one, so the chosen list
        // always reloads, even when its own tab is tapped again.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_ll, fragment).commit();
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extras bundle is read under the key "bundel" exactly as spelled; the sender has
            // to use the same key.
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle != null) {
                flag = bundle.getString("flag");
            }
        }
    }

    private void back() {
        // The flags "old2new" and "recycle" also open MainActivity before this screen finishes.
        // Any other or missing flag only finishes.
        if (!StringUtils.isNullOrEmpty(flag) && (flag.equals("old2new") || flag.equals("recycle"))) {
            UIHelper.go2Activity(this, null, MainActivity.class);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        back();
    }
}
