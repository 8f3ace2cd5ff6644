/*
 * Shows a user's points in three values: usable, unusable and their sum. The values come from a
 * UserIntegral passed in the launching intent's "bundel" bundle. IntegralDetailFragment is placed
 * in detail_ll below them. fillData formats the three values, and getIntegralScore can refresh
 * them from the server through the same fillData. The title bar has a back button and a menu icon
 * that drops down a shared navigation popup.
 */
package com.yx.guma.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.UserIntegral;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.fragment.IntegralDetailFragment;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

/**
 * 积分明细
 */
public class IntegralDetailActivity extends BaseV4FragmentActivity {

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.iv_jifen)
    ImageView ivJifen;
    @BindView(R.id.tv_able_score)
    TextView tvAbleScore;
    @BindView(R.id.tv_inable_score)
    TextView tvInableScore;
    @BindView(R.id.tv_total_score)
    TextView tvTotalScore;
    @BindView(R.id.detail_ll)
    LinearLayout detailLl;
    private TitleBar.ImageAction imageAction;
    private PopupWindow popWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_integral_detail);
        ButterKnife.bind(this);
        initNavView();
        initData();

        // savedInstanceState is null only on a fresh start. After recreation the fragment manager
        // restores the fragment itself, so adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.detail_ll, new IntegralDetailFragment()).commit();
        }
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
        titleBar.setTitle("积分明细");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));

        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {

            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null) {
                    if (!popWindow.isShowing()) {
                        popWindow.showAsDropDown(view, 0, 0);
                    }
                }
            }
        };
        titleBar.addAction(imageAction);
        initPopupWindow();
    }

    private void initPopupWindow() {
        popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
    }

    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // The key is spelled "bundel" here. The sender must use the same spelling, or the else
            // branch blanks the three scores.
            Bundle bundel = intent.getBundleExtra("bundel");
            if (bundel != null) {
                // A missing "integral" entry gives null, which fillData handles by blanking the
                // scores.
                UserIntegral integral = (UserIntegral) bundel.getSerializable("integral");
                fillData(integral);
            } else {
                tvAbleScore.setText("");
                tvInableScore.setText("");
                tvTotalScore.setText("");
            }
        }
    }

    /**
     * 获取积分信息
     */
    public void getIntegralScore() {
        TypeReference<ResponseData2<UserIntegral>> type = new TypeReference<ResponseData2<UserIntegral>>() {
        };
        // Reuses the inherited requestMap as it stands, since this method builds no parameters of
        // its own.
        GumaHttpApi.requestData(this, globalContext, URLs.get_able_integral, requestMap, type, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                if (object != null) {
                    UserIntegral ui = (UserIntegral) object;
                    fillData(ui);
                } else {
                    tvAbleScore.setText("");
                    tvInableScore.setText("");
                    tvTotalScore.setText("");
                }
            }

            @Override
            public void postSessionError() {
                // An expired session sends the user to login, with GO_LOGIN_CODE as the request
                // code for the result.
                UIHelper.goLoginActivity(IntegralDetailActivity.this, null, null, Constants.GO_LOGIN_CODE);
            }

            @Override
            public void postError(String msg) {
                ToastUtil.showToastMessage(IntegralDetailActivity.this, msg);
            }

            @Override
            public void postBusinessError(String msg) {
                showCommonMsgDialog(msg);
            }
        });
    }

    /**
     * integral is added as a number, while disintegral is text of which only the digits before the
     * first dot count. For integral 300 and disintegral "45.80", unusable shows 45 and the total
     * shows 345. disintegral must not be null, and its whole part must parse as an int. Otherwise
     * the call throws after the unusable text is set but before the total is set.
     */
    private void fillData(UserIntegral ui) {
        if (ui != null) {
            //可用积分
            tvAbleScore.setText(ui.integral + "积分");
            //不可用积分
            String disInt = ui.disintegral.split("\\.")[0];
            tvInableScore.setText(disInt + "积分");
            int disIntInt = Integer.parseInt(disInt);
            //总积分
            int total = ui.integral + disIntInt;
            tvTotalScore.setText(total + "积分");
        } else {
            tvAbleScore.setText("");
            tvInableScore.setText("");
            tvTotalScore.setText("");
        }
    }
}
