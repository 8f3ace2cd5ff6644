/*
 * Shows the current group-buy period. On creation it binds views, sets up the title bar with a
 * back button and a menu icon, then requests the current period from the server. When the reply
 * arrives, the period name is shown. If the end time is still ahead, a NewPhoneFragment for that
 * period id is placed in content_ll and the countdown starts; otherwise the empty image takes the
 * place of the product area. A session error opens login under GO_LOGIN_CODE, and a RESULT_OK
 * returned under that code repeats the request. The menu popup is built on the first tap and
 * released in onDestroy.
 */
package com.yx.guma.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.adapter.NewPhoneProductAdapter;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.bean.PhoneExpirse;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.fragment.NewPhoneFragment;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

/**
 * 团购新机
 */
public class NewPhoneActivity extends BaseV4FragmentActivity implements AdapterView.OnItemClickListener {
    @BindView(R.id.title_bar)
    TitleBar titleBar;

    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    @BindView(R.id.tv_number)
    TextView tvNumber;//期号

    @BindView(R.id.count_down_view)
    CountdownView countDownView;//倒计时

    @BindView(R.id.iv_empty)
    ImageView ivEmpty;

    @BindView(R.id.phone_content_ll)
    LinearLayout phoneContentLl;

    private NewPhoneProductAdapter mAdapter;

    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    private NewPhoneFragment phoneFragment;//当前期号的产品列表

    /**
     * Last period received from the server; null until the first successful reply, and read by
     * getExpiresId.
     */
    public PhoneExpirse expirse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_phone);
        ButterKnife.bind(this);
        initNavView();
        getData();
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
        titleBar.setTitle("团购新机");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        // The popup is created on the first tap rather than during setup, and a tap while it is
        // already showing does nothing, so it is never shown twice at once.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                // Checks null again in case initPopupWindow leaves no window, so showAsDropDown is
                // only called on a real popup.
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
     * 初始化，获取数据
     */
    private void getData() {
        // A single entry point, so the login return path in onActivityResult reloads exactly what
        // onCreate loads.
        getExpirse();
    }


    /**
     * 获取当前期号
     */
    private void getExpirse() {
        // The anonymous subclass keeps the generic type ResponseData2<PhoneExpirse> at runtime so
        // Jackson can parse the reply; postSuccess then receives the PhoneExpirse payload as an
        // Object.
        TypeReference<ResponseData2<PhoneExpirse>> typeReference = new TypeReference<ResponseData2<PhoneExpirse>>() {
        };
        GumaHttpApi.requestData(this, globalContext, URLs.getExpires, null, typeReference, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // The isFinishing check skips all view updates when the reply arrives after the
                // user has left the screen.
                if (object != null && !isFinishing()) {
                    expirse = (PhoneExpirse) object;
                    tvNumber.setText(expirse.expiresname);

                    String endTime = expirse.expirestime;
                    long endTimeL = StringUtils.toDate(endTime).getTime();

                    // Remaining milliseconds until the period ends; an end time 90000 ms after now
                    // gives time = 90000, so the fragment is shown and the countdown starts at 1
                    // min 30 s, while an end time at or before now gives zero or less and takes
                    // the empty branch.
                    long time = endTimeL - System.currentTimeMillis();
                    if (time > 0) {
                        phoneFragment = new NewPhoneFragment();//设置界面的内容
                        phoneFragment.setExpirseId(expirse.expiresid);
                        // replace rather than add means a repeated getData, such as after login,
                        // swaps in a fresh fragment instead of stacking a second one;
                        // commitAllowingStateLoss lets the commit go through even if the reply
                        // lands after the activity state was saved.
                        getSupportFragmentManager().beginTransaction().replace(R.id.content_ll, phoneFragment).commitAllowingStateLoss();
                        phoneContentLl.setVisibility(View.VISIBLE);
                        ivEmpty.setVisibility(View.GONE);

                        countDownView.start(time);//开始倒计时
                        // The fragment loads its first page itself once its view is created.
                    } else {
                        phoneContentLl.setVisibility(View.GONE);
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void postError(String msg) {
            }

            @Override
            public void postBusinessError(String msg) {

            }

            @Override
            public void postSessionError() {
                // The request code lets onActivityResult recognise the login result and retry the
                // period request.
                UIHelper.goLoginActivity(NewPhoneActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }
        });
    }

    public String getExpiresId() {
        // Returns an empty string rather than null both before the period has loaded and when its
        // id is null or empty.
        return expirse != null && !StringUtils.isNullOrEmpty(expirse.expiresid) ? expirse.expiresid : "";
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful login under GO_LOGIN_CODE triggers a reload; other request codes and
        // cancelled logins are ignored.
        switch (requestCode) {
            case Constants.GO_LOGIN_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    getData();
                }
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        go2PhoneDetailActivity(position);
    }

    /**
     * 进入手机详情
     *
     * @param position
     */
    private void go2PhoneDetailActivity(int position) {
        // The position indexes the adapter's data list, whose items are cast to NewProduceInfo;
        // the detail screen receives the product id, an empty attrId and type "1".
        NewProduceInfo produceInfo = (NewProduceInfo) mAdapter.getDataList().get(position);
        Bundle bundle = new Bundle();
        bundle.putString("productid", produceInfo.productid);
        bundle.putString("attrId", "");
        bundle.putString("type", "1");
        UIHelper.go2Activity(this, bundle, NewProductDetailWebActivity.class);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses a visible popup before the reference is dropped, so its window is not left
        // attached to the finished activity.
        if (null != popWindow) {
            if (popWindow.isShowing()) {
                popWindow.dismiss();
            }
            popWindow = null;
        }
    }
}
