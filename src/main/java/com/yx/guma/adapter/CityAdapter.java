/*
 * Binds CityInfo items from the inherited dataList to item_region rows and shows each city name.
 */
package com.yx.guma.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.CityInfo;

/**
 * 城市列表: one row per item, showing its name.
 */
public class CityAdapter extends BaseCommonAdapter<CityInfo> {

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates only when no recycled row is given. Passing false for attach leaves adding the
        // row to the list itself.
        if (view == null) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_region, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.tv_name)).setText(dataList.get(position).getCityName());
        return view;
    }
}
