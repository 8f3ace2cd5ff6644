/*
 * Shows the user's card-coupon count and point total under a dark title bar with a drop-down menu,
 * and opens the coupon or point detail screens on tap. getData shows a progress dialog and starts
 * the coupon request. Every outcome of that request except a session error then starts the point
 * request, whose callbacks close the dialog. A session error from either request opens login with
 * GO_LOGIN_CODE, and a RESULT_OK return runs getData again. The loaded UserIntegral is kept in a
 * field and handed to the point detail screen.
 */
package com.yx.guma.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.CardCouponInfo;
import com.yx.guma.bean.UserIntegral;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.dialogs.DialogUtil;
import com.yx.guma.ui.activity.CardCouponActivity;
import com.yx.guma.ui.activity.IntegralDetailActivity;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.List;
import java.util.TreeMap;

/**
 * 卡包积分Fragment
 */

public class WalletFragment extends BaseV4Fragment {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.next1)
    ImageView next1;
    @BindView(R.id.icon_coupon)
    ImageView iconCoupon;
    @BindView(R.id.tv_card_num)
    TextView tvCardNum;
    @BindView(R.id.coupon_rl)
    RelativeLayout couponRl;
    @BindView(R.id.icon_score)
    ImageView iconScore;
    @BindView(R.id.tv_score_num)
    TextView tvScoreNum;
    @BindView(R.id.next2)
    ImageView next2;
    @BindView(R.id.integral_rl)
    RelativeLayout integralRl;
    /**
     * Built once in initNavView and reused by the menu action, which shows it under the tapped
     * icon.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * Stays null until a point request succeeds with a non-null object; the point row click passes
     * whatever it holds at that moment.
     */
    private UserIntegral integral;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_wallet, container, false);
        ButterKnife.bind(this, contentView);
        initNavView();
        initContentView();
        // Starts the request chain only after binding, because its callbacks write to the bound
        // text views.
        getData();
        return contentView;
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);

        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back arrow closes the whole host activity, not only this fragment.
                mActivity.finish();
            }
        });
        titleBar.setTitle("卡包积分");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                // Rebuilds the popup if it is null; initPopupWindow is also called right after the
                // action is added, so it is normally built already.
                if (popWindow == null) {
                    initPopupWindow();
                }
                // Skips showing while the popup is visible, so a second tap does not open another
                // drop-down.
                if (popWindow != null && !popWindow.isShowing()) {
                    popWindow.showAsDropDown(view, 0, 0);
                }

            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    /**
     * 初始化
     */
    private void initPopupWindow() {
        // The popup is built by UIHelper from the host activity and this comma-separated key
        // string.
        popWindow = UIHelper.initPopupWindow(mActivity, "home,userCenter,recycleCar");
    }

    private void initContentView() {
    }

    /**
     * 初始数据
     */
    private void getData() {

        // The dialog stays up across both requests; only the point request's callbacks or a
        // session error close it.
        pressDialogFragment = DialogUtil.showProgressDialog(getActivity(), pressDialogFragment, null);
        getCardCoupon();
    }

    private void getCardCoupon() {

        // Asks for the first page, ten per page, with couponStatus -1; only the total count from
        // the response is used here.
        requestMap = new TreeMap<String, String>();
        requestMap.put("page", "1");
        requestMap.put("pagesize", "10");
        requestMap.put("couponStatus", "-1");

        TypeReference<ResponseData2<List<CardCouponInfo>>> typeReference = new TypeReference<ResponseData2<List<CardCouponInfo>>>() {
        };

        GumaHttpApi.requestData(mActivity, globalContext, URLs.get_card_coupon, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {

                // The count comes from the first extra string argument, not from the parsed list;
                // for a value of 3 the row reads 3张.
                String totalCount = arg[0];
                tvCardNum.setText(totalCount+"张");

                // Success and both error callbacks go on to the point request, so the dialog is
                // closed there even when the coupon count failed.
                getIntegralScore();

            }

            @Override
            public void postSessionError() {

                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Ends the chain here; the login result comes back through onActivityResult.
                UIHelper.goLoginActivity(null, null, WalletFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                getIntegralScore();

            }

            @Override
            public void postBusinessError(String msg) {
                getIntegralScore();

            }
        });
    }

    private void getIntegralScore() {
        // A new empty map, so this request sends no parameters.
        requestMap = new TreeMap<String, String>();

        TypeReference<ResponseData2<UserIntegral>> typeReference = new TypeReference<ResponseData2<UserIntegral>>() {
        };

        GumaHttpApi.requestData(mActivity, globalContext, URLs.get_able_integral, requestMap, typeReference, new PostResult() {

            @Override
            public void postSuccess(Object object, String... arg) {

                // 关闭加载对话框
                DialogUtil.dismissProgressDialog(pressDialogFragment);
                if (object != null) {
                    integral = (UserIntegral) object;

                    // Adds the integer part of disintegral, the text before its first dot, to
                    // integral: integral 30 and disintegral 12.50 give 30 + 12 = 42.
                    int price = integral.integral + Integer.parseInt(integral.disintegral.split("\\.")[0]);
                    tvScoreNum.setText(String.valueOf(price)+"积分");

                } else {
                    // A null object clears the text instead of showing zero.
                    tvScoreNum.setText("");

                }
            }

            @Override
            public void postSessionError() {

                DialogUtil.dismissProgressDialog(pressDialogFragment);
                UIHelper.goLoginActivity(null, null, WalletFragment.this, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(getActivity(), msg);
                DialogUtil.dismissProgressDialog(pressDialogFragment);
            }

            @Override
            public void postBusinessError(String msg) {

                DialogUtil.dismissProgressDialog(pressDialogFragment);
                // Business errors use the dialog, while network errors above use a toast.
                showCommonMsgDialog(msg);

            }
        });
    }

    @OnClick({R.id.coupon_rl, R.id.integral_rl})
    public void click(View view) {
        // The coupon row opens the coupon list with no extras; the point row passes integral under
        // the key integral, which is null if the point request has not yet succeeded.
        switch (view.getId()) {
            case R.id.coupon_rl:
                UIHelper.go2Activity(getActivity(), null, CardCouponActivity.class);
                break;
            case R.id.integral_rl:
                Bundle bundle = new Bundle();
                bundle.putSerializable("integral", integral);
                UIHelper.go2Activity(getActivity(), bundle, IntegralDetailActivity.class);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful return from the login screen opened by either session error reloads
        // both values.
        if (requestCode == Constants.GO_LOGIN_CODE && resultCode == Activity.RESULT_OK) {

            getData();

        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


}
