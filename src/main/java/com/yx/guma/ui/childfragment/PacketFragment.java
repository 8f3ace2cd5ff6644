/*
 * Shows how many coupons the user has. onCreateView requests the first page of get_card_coupon and
 * writes either the count, a login prompt or an error message into the one text view.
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
import com.yx.guma.bean.CardCouponInfo;
import com.yx.guma.common.ResponseData2;

import java.util.List;
import java.util.TreeMap;

/**
 * 财富页“红包”：我的优惠券张数（总数取回调的 arg[0]，同 WalletFragment）。
 */
public class PacketFragment extends BaseV4Fragment {

    private TextView tvInfo;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_caifu_item, container, false);
        tvInfo = (TextView) view.findViewById(R.id.tv_caifu_info);
        requestMap = new TreeMap<String, String>();
        // Only page 1 with page size 10 is requested, and the list itself is never read. The
        // figure shown therefore comes from the total that the API layer passes as the first extra
        // string, not from the list length.
        requestMap.put("page", "1");
        requestMap.put("pagesize", "10");
        requestMap.put("couponStatus", "-1");
        GumaHttpApi.requestData(mActivity, globalContext, URLs.get_card_coupon, requestMap,
                new TypeReference<ResponseData2<List<CardCouponInfo>>>() {}, new PostResult() {
            @Override
            public void postSuccess(Object object, String... arg) {
                // arg[0] is shown verbatim, so a supplied "3" becomes "3张".
                tvInfo.setText("我的优惠券：" + arg[0] + "张");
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
