/*
 * Shows each SeniorityModel as a row of title, subtitle and price. The price line is "￥" plus
 * rprice; when rprice is null it is "", which RowViews hides. The list is read by reference, so
 * rows the caller adds or clears appear after notifyDataSetChanged, and ids are row positions.
 */
package com.xs.gumaapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xs.gumaapp.bean.SeniorityModel;
import com.xs.gumaapp.view.CustomListView;

import java.util.List;

/**
 * 致青春列表：标题、副标题、价格
 */
public class SeniorityAdapter extends BaseAdapter {
	private final Context context;
	private final List<SeniorityModel> list;

	public SeniorityAdapter(Context context, CustomListView listView, List<SeniorityModel> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SeniorityModel model = list.get(position);
		return RowViews.bind(convertView, context, model.getRtitle(), model.getRsubtitle(),
				model.getRprice() == null ? "" : "￥" + model.getRprice());
	}
}
