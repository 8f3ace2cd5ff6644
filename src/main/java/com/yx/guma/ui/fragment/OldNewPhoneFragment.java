/*
 * Shows a group-buy screen for new phones tied to one expiry period fetched from the server.
 * onCreateView inflates and binds the layout, sets up the title bar with a menu icon whose popup
 * is built on the first tap, then requests the period. If the period's end time is still ahead, a
 * NewPhoneFragment for that period id fills content_ll and the countdown runs for the remaining
 * milliseconds. Otherwise the empty image is shown instead. A session error sends the user to
 * login with GO_LOGIN_CODE.
 */
package com.yx.guma.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.iwgang.countdownview.CountdownView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.PhoneExpirse;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.view.TitleBar;

public class OldNewPhoneFragment extends BaseV4Fragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.count_down_view)
    CountdownView countDownView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.phone_content_ll)
    LinearLayout phoneContentLl;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;
    /**
     * Set from the last successful response and null until then.
     */
    public PhoneExpirse expirse;
    /**
     * Child fragment created only when the period is still running, and given the period id before
     * it is committed.
     */
    private NewPhoneFragment phoneFragment;
    @BindView(R.id.content_ll)
    LinearLayout contentLl;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View contentView = inflater.inflate(R.layout.fragment_ole_newphone, container, false);
        // Binding must come before initNavView and the request, because both use the bound views.
        ButterKnife.bind(this, contentView);
        initNavView();
        getExpirse();
        return contentView;
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        // The left button is hidden, so the title bar offers no way back from this screen.
        titleBar.setLeftVisible(false);
        titleBar.setTitle("团购新机");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                // The popup is created on the first tap and reused after that; a tap while it is
                // already showing does nothing.
                if (popWindow == null)
                    initPopupWindow();
                if (popWindow != null && !popWindow.isShowing())
                    popWindow.showAsDropDown(view, 0, 0);
            }
        };
        titleBar.addAction(imageAction);
    }

    /**
     * 初始化下拉框
     */
    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter");
    }

    private void getExpirse() {
        TypeReference<ResponseData2<PhoneExpirse>> typeReference = new TypeReference<ResponseData2<PhoneExpirse>>() {
        };
        // No parameters are sent. The type reference tells the parser that ResponseData2 wraps a
        // PhoneExpirse, which is why postSuccess can cast its object.
        GumaHttpApi.requestData(mActivity, globalContext, URLs.getExpires, null, typeReference, new PostResult<Object>() {
            @Override
            public void postSuccess(Object Object, String... arg) {
                if (Object != null) {
                    expirse = (PhoneExpirse) Object;
                    tvNumber.setText(expirse.expiresname);
                    String endTime = expirse.expirestime;
                    long endTimeL = StringUtils.toDate(endTime).getTime();
                    // Remaining time in milliseconds. For example, an end of 10:00:00 and a
                    // current time of 09:59:00 give 60000, so the countdown starts at one minute;
                    // zero or less takes the empty branch.
                    long time = endTimeL - System.currentTimeMillis();
                    if (time > 0) {
                        phoneFragment = new NewPhoneFragment();
                        phoneFragment.setExpirseId(expirse.expiresid);
                        // replace rather than add, so a repeated success leaves a single child in
                        // content_ll.
                        getChildFragmentManager().beginTransaction()
                                .replace(R.id.content_ll, phoneFragment).commit();
                        phoneContentLl.setVisibility(View.VISIBLE);
                        ivEmpty.setVisibility(View.GONE);
                        countDownView.start(time);
                    } else {
                        phoneContentLl.setVisibility(View.GONE);
                        ivEmpty.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void postSessionError() {
                // Opens login for a result with GO_LOGIN_CODE, with this fragment as the receiver.
                UIHelper.goLoginActivity(null, null, OldNewPhoneFragment.this, Constants.GO_LOGIN_CODE);
            }

            // Network and business errors change nothing on screen, so neither the content nor the
            // empty image is switched.
            @Override
            public void postError(String msg) {

            }

            @Override
            public void postBusinessError(String msg) {

            }
        });
    }


}
