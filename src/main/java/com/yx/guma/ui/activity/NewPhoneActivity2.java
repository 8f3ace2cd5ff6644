/*
 * Hosts the trade-in screen. onCreate binds views and builds the title bar with a back button and
 * a menu popup that is created on the first tap. It then reads the period id from the launching
 * intent and places a NewPhoneFragment2 in content_ll. Because initData runs before initView,
 * expiresid is already set by the time the fragment is added.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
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
import com.yx.guma.ui.fragment.NewPhoneFragment2;
import com.yx.guma.view.TitleBar;

/**
 * 以旧换新
 */
public class NewPhoneActivity2 extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    /**
     * Stays null when the intent carries no "bundel" extra or that bundle has no expiresid entry.
     */
    public String expiresid;//期号

    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone2);
        ButterKnife.bind(this);
        initNavView();
        initData();
        initView();
    }

    /**
     * 初始化title
     */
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
        titleBar.setTitle("以旧换新");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        // The popup is built on the first tap and is not shown again while already visible.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow == null || popWindow.isShowing()) {
                    return;
                }
                popWindow.showAsDropDown(view, 0, 0);
            }
        };
        titleBar.addAction(imageAction);
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");
    }

    /**
     * 初始化全部数据
     */
    private void initView() {
        // A new fragment is added only when the container has none, and no arguments are passed to it.
        if (getSupportFragmentManager().findFragmentById(R.id.content_ll) != null) {
            return;
        }
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // content_ll, which is why the check above returns first instead of adding a duplicate.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.content_ll, new NewPhoneFragment2())
                .commit();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The extras bundle is looked up under the key "bundel", which has to match the key
            // the launching screen writes.
            Bundle bundle = intent.getBundleExtra("bundel");
            if (bundle != null) {
                expiresid = bundle.getString("expiresid");
            }
        }
    }
}
