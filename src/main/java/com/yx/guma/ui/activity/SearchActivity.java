/*
 * Hosts a SearchFragment below a title bar and a search box. Tapping the search button passes the
 * typed text to the fragment and asks it to load matching second-hand phones. The fragment is
 * attached in onCreate, so click() relies on searchFragment already being set.
 */
package com.yx.guma.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.fragment.SearchFragment;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

public class SearchActivity extends BaseV4FragmentActivity {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.btn_search)
    Button btnSearch;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    @BindView(R.id.list_layout)
    LinearLayout listLayout;
    @BindView(R.id.search_ll)
    LinearLayout searchLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        initNavView();
        initFragment();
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
        titleBar.setTitle("搜索");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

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

        // Building the popup here means performAction normally finds it ready; its null check only
        // rebuilds it if popWindow is cleared.
        initPopupWindow();
    }

    //popupwindow初始化
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    private SearchFragment searchFragment;

    private void initFragment() {
        // After the activity is recreated, the FragmentManager may already hold a fragment in
        // list_layout. Reusing it avoids adding a second copy on top.
        searchFragment = (SearchFragment) getSupportFragmentManager().findFragmentById(R.id.list_layout);
        if (searchFragment == null) {
            searchFragment = new SearchFragment();
            // commit() runs the transaction later, but the field points at the new fragment at
            // once.
            getSupportFragmentManager().beginTransaction().add(R.id.list_layout, searchFragment).commit();
        }
    }

    @OnClick(R.id.btn_search)
    public void click() {
        String searchStr = etSearch.getText().toString();
        // StringUtils.isEmptyStr decides what counts as empty. In that case only a toast asking
        // for a model name is shown and no search runs.
        if (StringUtils.isEmptyStr(searchStr)) {
            ToastUtil.showToastMessage(this, "请输入机型名称");
        } else {
            // The key is stored first, then the fragment's list request is started.
            searchFragment.setSearchKey(searchStr);
            searchFragment.getSecondPhoneList();
        }
    }
}
