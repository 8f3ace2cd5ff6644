/*
 * Hosts a web page under a black title bar. onCreate takes the target URL and title from the
 * launching Intent, builds the title bar and its menu popup, and on first creation adds a
 * BaseWebFragment to the layout container. The fragment loads the page and gets the address
 * through getUrl, so url must be set before the fragment's view is created.
 */
package com.yx.guma.base;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

/**
 * 基本的WebActivity
 */
public class BaseWebActivity extends BaseV4FragmentActivity {
    private String url;
    private String title;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    @BindView(R.id.layout)
    LinearLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_web);
        ButterKnife.bind(this);
        Intent it = getIntent();
        if(null != it){
            // Both values come from a Bundle stored under the extra key bundel, not from direct
            // Intent extras.
            Bundle bundle = it.getBundleExtra("bundel");
            url = bundle.getString("url");
            title = bundle.getString("title");
        }
        initNavView();
        // On recreation the fragment manager restores the existing fragment, so adding one only
        // when no state was saved avoids a second stacked copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.layout,new BaseWebFragment()).commit();
        }
    }

    private void initNavView(){
        globalContext.clearAppCache();

        titleBar.setBackgroundColor(getResources().getColor(R.color.black));
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        if(StringUtils.isNullOrEmpty(title)){
            title = "";
        }
        // Titles longer than 12 characters are cut: a 15-character title keeps its first 12 and
        // gains an ellipsis, giving 15 characters.
        if(title.length() > 12){
            title = title.substring(0,12) + "...";
        }
        titleBar.setTitle(title);
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // The popup is normally built at the end of initNavView, and this check rebuilds
                // it only when it is missing. A popup already on screen is not shown a second
                // time.
                if(popWindow == null){
                    initPopupWindow();
                }

                if(popWindow != null && !popWindow.isShowing()){
                    popWindow.showAsDropDown(view,0,0);
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow(){
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter");

    }

    public String getUrl(){
        return url;
    }
}
