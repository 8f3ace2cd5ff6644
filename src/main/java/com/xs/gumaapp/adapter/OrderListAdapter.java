/*
 * Shows orders as three-line rows: name, state label with "￥" and price, and creation time. The
 * adapter keeps no copy. setNewOrders clears and refills the list given to the constructor, and
 * setOrders appends to it, so the caller's list changes too. Each calls notifyDataSetChanged
 * itself.
 */
package com.xs.gumaapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xs.gumaapp.bean.MyOrder;
import com.xs.gumaapp.view.CustomListView;

import java.util.List;

/**
 * 订单列表：名称、状态与金额、下单时间
 */
public class OrderListAdapter extends BaseAdapter {
	private final Context context;
	private final List<MyOrder> orders;

	public OrderListAdapter(Context context, CustomListView listView, List<MyOrder> orders) {
		this.context = context;
		this.orders = orders;
	}

	/** 刷新：替换为新数据 */
	public void setNewOrders(List<MyOrder> list) {
		// list must be a different object from orders. If they are the same, clear empties both
		// and nothing is added back.
		orders.clear();
		orders.addAll(list);
		notifyDataSetChanged();
	}

	/** 加载更多：追加 */
	public void setOrders(List<MyOrder> list) {
		orders.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MyOrder order = orders.get(position);
		return RowViews.bind(convertView, context, order.getName(),
				order.getStateCh() + "  ￥" + order.getPrice(), order.getCreatetime());
	}
}
