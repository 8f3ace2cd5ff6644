/*
 * Binds each OrderItem into an item_orders row. Three fields fall back when the preferred one is
 * null or empty: the image uses productimg then modelimg, the name uses modelname then
 * productname, and the status uses statestr then newstatusstr.
 */
package com.yx.guma.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.OrderItem;
import com.yx.guma.utils.StringUtils;

/**
 * 我的订单 (old list): one row per OrderItem, with the date header shown on the first item of
 * each date (hasBigTimeSplit, set by OrdersFragment.dealData).
 */
public class OrdersAdapter extends BaseCommonAdapter<OrderItem> {

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_orders, viewGroup, false);
        }
        OrderItem order = dataList.get(position);
        TextView tvDate = (TextView) view.findViewById(R.id.tv_date);
        // The date header shows only on items marked hasBigTimeSplit. GONE frees its space on
        // other rows, and setting the visibility on every bind stops a recycled row from keeping
        // another row's header.
        tvDate.setVisibility(order.hasBigTimeSplit ? View.VISIBLE : View.GONE);
        tvDate.setText(order.createtimestr);
        // For example, an empty productimg with modelimg set shows the model image. If both are
        // null or empty, the image is cleared below.
        String img = StringUtils.isNullOrEmpty(order.productimg) ? order.modelimg : order.productimg;
        if (!StringUtils.isNullOrEmpty(img)) {
            ((SimpleDraweeView) view.findViewById(R.id.iv_phone)).setImageURI(Uri.parse(img));
        } else {
            ((SimpleDraweeView) view.findViewById(R.id.iv_phone)).setImageURI((Uri) null);
        }
        ((TextView) view.findViewById(R.id.tv_phone_name)).setText(StringUtils.isNullOrEmpty(order.modelname) ? order.productname : order.modelname);
        ((TextView) view.findViewById(R.id.tv_order_type)).setText(order.ordertypestr);
        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + order.price);
        ((TextView) view.findViewById(R.id.tv_status)).setText(StringUtils.isNullOrEmpty(order.statestr) ? order.newstatusstr : order.statestr);
        return view;
    }
}
