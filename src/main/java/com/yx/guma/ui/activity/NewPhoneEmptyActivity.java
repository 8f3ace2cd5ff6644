/*
 * Shows the fixed screen for a period with no products. onCreate inflates activity_new_phone_empty
 * and binds the title bar, giving it a black background, white text, a transparent divider and a
 * back button that finishes the activity. Unlike the other screens, it adds no menu action and
 * makes no request.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.view.TitleBar;

/**
 * 当前期号没有商品
 */
public class NewPhoneEmptyActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone_empty);
        ButterKnife.bind(this);
        initNavView();
    }

    /**
     * 初始化title
     */
    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // The back button only finishes this activity, returning to whichever screen started it.
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("团购新机");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }

}
