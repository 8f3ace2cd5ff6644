/*
 * Shows the user's usable points. onCreateView inflates the shared wealth-page item layout and
 * requests get_able_integral. When a callback arrives, it writes the points total, a login prompt
 * or the error message into the single text view.
 */
package com.yx.guma.ui.childfragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4Fragment;
import com.yx.guma.bean.UserIntegral;
import com.yx.guma.common.ResponseData2;

import java.util.TreeMap;

/**
 * 财富页“余额”：可用积分（积分 + 抵扣积分的整数部分，同 WalletFragment）。
 */
public class BalanceFragment extends BaseV4Fragment {

    private TextView tvInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caifu_item, container, false);
        tvInfo = (TextView) view.findViewById(R.id.tv_caifu_info);
        // No parameters are put into the map; this endpoint is called with no extra fields from
        // here.
        requestMap = new TreeMap<String, String>();
        GumaHttpApi.requestData(mActivity, globalContext, URLs.get_able_integral, requestMap,
                new TypeReference<ResponseData2<UserIntegral>>() {}, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                if (object != null) {
                    UserIntegral integral = (UserIntegral) object;
                    // Only the part of disintegral before the first dot is added. For example,
                    // integral 120 with disintegral "35.80" shows 155: the fraction is dropped,
                    // not rounded.
                    tvInfo.setText("可用积分：" + (integral.integral + Integer.parseInt(integral.disintegral.split("\\.")[0])));
                }
            }

            @Override
            public void postSessionError() {
                tvInfo.setText("请先登录");
            }

            @Override
            public void postError(String msg) {
                tvInfo.setText(msg);
            }

            @Override
            public void postBusinessError(String msg) {
                tvInfo.setText(msg);
            }
        });
        return view;
    }
}
