/*
 * Fills one item_integral_detail row per IntegralDetailInfo with its type text, creation time and
 * points, inflating a row only when the list offers none to reuse.
 */
package com.yx.guma.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.IntegralDetailInfo;

/**
 * 积分明细: type name, time and points of each record.
 */
public class IntegralDetailAdapter extends BaseCommonAdapter<IntegralDetailInfo> {

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            // The parent's Context is used because this adapter keeps none of its own, and
            // attachToRoot false keeps the parent's layout params without adding the row.
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_integral_detail, viewGroup, false);
        }
        IntegralDetailInfo info = dataList.get(position);
        ((TextView) view.findViewById(R.id.tv_integral_type)).setText(info.integraltypestr);
        ((TextView) view.findViewById(R.id.tv_time)).setText(info.createtime);
        ((TextView) view.findViewById(R.id.tv_integral)).setText(info.integral);
        return view;
    }
}
