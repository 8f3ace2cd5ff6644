/*
 * Shows a contact page with a title bar that closes the screen and three rows that each open a
 * support channel. One row opens an in-app customer service chat through the Unicorn library. The
 * other two open the phone dialer, prefilled with either the service number or the complaint
 * number from Constants. onCreate inflates the layout, binds the views and then styles the title
 * bar. The click handler routes each tap by view id.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.view.TitleBar;

/**
 * 联系我们
 */
public class ContactUsActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.online_service_rl)
    RelativeLayout onlineServiceRl;
    @BindView(R.id.service_rl)
    RelativeLayout serviceRl;
    @BindView(R.id.complain_rl)
    RelativeLayout complainRl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_us);
        // Binding must follow setContentView, because it looks up the annotated ids in the
        // inflated layout. initNavView, called next, relies on titleBar already being set.
        ButterKnife.bind(this);
        initNavView();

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
        titleBar.setTitle("联系我们");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    }

    /**
     * One handler serves all three rows, and only these three ids are wired to it. The switch
     * picks the action from the clicked view's id.
     */
    @OnClick({R.id.online_service_rl, R.id.service_rl, R.id.complain_rl})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.online_service_rl:
                //在线客服
                ConsultSource source = new ConsultSource("", "在线客服", "custom information string");
                Unicorn.openServiceActivity(this, "在线客服", source);
                break;
            case R.id.service_rl:
                //客服电话
                Intent callIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.contact_number));
                startActivity(callIntent);
                break;
            case R.id.complain_rl:
                //投诉电话
                Intent phoneIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + Constants.COMPLAIN_PHONE_NUMBER));
                startActivity(phoneIntent);
                break;
        }
    }
}
