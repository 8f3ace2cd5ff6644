/*
 * Shows each Mobile as a row with the model name as the title and the brand name below. RowViews
 * hides the second line when the brand name is null or empty. Item ids are the row positions.
 */
package com.xs.gumaapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xs.gumaapp.bean.Mobile;

import java.util.List;

/**
 * 机型列表
 */
public class MobileAdapter extends BaseAdapter {
	private final Context context;
	private final List<Mobile> mobiles;

	public MobileAdapter(Context context, List<Mobile> mobiles) {
		this.context = context;
		// The list is read by reference, so getCount follows whatever the caller adds or removes.
		this.mobiles = mobiles;
	}

	@Override
	public int getCount() {
		return mobiles.size();
	}

	@Override
	public Object getItem(int position) {
		return mobiles.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Mobile mobile = mobiles.get(position);
		return RowViews.bind(convertView, context, mobile.getModelname(), mobile.getBrandname());
	}
}
