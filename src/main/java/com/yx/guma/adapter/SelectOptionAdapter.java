/*
 * A ListView adapter that shows each SelectOption's name in one TextView per row. Rows are reused
 * through a ViewHolder stored in the view's tag.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.SelectOption;

import java.util.List;

public class SelectOptionAdapter extends BaseAdapter {

	private LayoutInflater mInflater;// 得到一个LayoutInfalter对象用来导入布局
	private Context context = null;
	private List<SelectOption> datas = null;
	/**
	 * This field is shared by all getView calls and reassigned on each one, so it refers only to
	 * the row currently being bound.
	 */
	ViewHolder holder = null;

	public SelectOptionAdapter(Context context,List<SelectOption> d) {
		this.context = context;
		this.datas = d;
		mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return datas.size();
	}

	public Object getItem(int position) {
		return datas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;

		// With an empty list this returns null; a row is built or reused only when there are
		// items.
		if (getCount() != 0) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.select_option_item,null);
				holder = new ViewHolder();
				holder.txtName = (TextView)convertView.findViewById(R.id.txt_option_name);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			SelectOption option = (SelectOption)getItem(position);
			// A leading tab indents every option name.
			holder.txtName.setText("\t"+option.getName());
			view = convertView;
		}
		return view;

	}

	private static class ViewHolder {
		private TextView txtName;
	}

	/**
	 * Replaces the list that getCount, getItem and getView read. The change shows only once the
	 * list view queries the adapter again.
	 */
	public void setDatas(List<SelectOption> datas) {
		this.datas = datas;
	}

}
