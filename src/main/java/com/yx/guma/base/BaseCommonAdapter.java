/*
 * Base list adapter that holds items in dataList, which subclasses read in getView. The count,
 * item and id all come from that list. Neither addDataList nor clearDataList calls
 * notifyDataSetChanged, so the caller must.
 */
package com.yx.guma.base;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器基类：持有数据列表
 */
public class BaseCommonAdapter<T> extends BaseAdapter {

	protected List<T> dataList = new ArrayList<T>();

	/**
	 * A null list is ignored, and new items are appended. To replace the data, call clearDataList
	 * first.
	 */
	public void addDataList(List<T> list) {
		if (list != null) {
			dataList.addAll(list);
		}
	}

	public void clearDataList() {
		dataList.clear();
	}

	public List<T> getDataList() {
		return dataList;
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public T getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The default returns a blank view, so a subclass that does not override getView still
		// gives the list a non-null view.
		return convertView != null ? convertView : new View(parent.getContext());
	}
}
