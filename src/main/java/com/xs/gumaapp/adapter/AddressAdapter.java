/*
 * Shows each MyAddress as a two-line RowViews row. The first line is the receiver and mobile. The
 * second is country plus additional text, prefixed "[默认] " when level equals "1". The constructor
 * keeps only the context and the list; the userInfo, appContext, listView and flag arguments are
 * not stored.
 */
package com.xs.gumaapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.xs.gumaapp.bean.MyAddress;
import com.xs.gumaapp.bean.UserInfo;
import com.xs.gumaapp.global.AppContext;

import java.util.List;

/**
 * 地址列表：收货人与电话、地址（默认地址标注“[默认]”）
 */
public class AddressAdapter extends BaseAdapter {
	private final Context context;
	private final List<MyAddress> addresses;

	public AddressAdapter(Context context, List<MyAddress> addresses, UserInfo userInfo, AppContext appContext,
			ListView listView, String flag) {
		this.context = context;
		// The list is kept by reference, so rows the caller adds or removes show after
		// notifyDataSetChanged.
		this.addresses = addresses;
	}

	@Override
	public int getCount() {
		return addresses.size();
	}

	@Override
	public Object getItem(int position) {
		return addresses.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the item id, so ids change whenever rows shift.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyAddress address = addresses.get(position);
		String mark = "1".equals(address.getLevel()) ? "[默认] " : "";
		return RowViews.bind(convertView, context, address.getReceiver() + "  " + address.getMobile(),
				mark + address.getCountry() + address.getAdditional());
	}
}
