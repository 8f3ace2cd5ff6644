/*
 * Shows withdrawal records as rows of "提现 ￥" plus amount, the account and the remark.
 * setWithdrawals merges new records into the list given to the constructor and notifies the
 * adapter itself.
 */
package com.xs.gumaapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xs.gumaapp.bean.UserWithdrawModel;
import com.xs.gumaapp.view.CustomListView;

import java.util.Iterator;
import java.util.List;

/**
 * 提现记录列表
 */
public class WithdrawListAdapter extends BaseAdapter {
	private final Context context;
	private final List<UserWithdrawModel> withdrawals;

	public WithdrawListAdapter(Context context, CustomListView listView, List<UserWithdrawModel> withdrawals) {
		this.context = context;
		this.withdrawals = withdrawals;
	}

	/** 合并新数据：同一申请号（cid）的旧记录被替换 */
	public void setWithdrawals(List<UserWithdrawModel> list) {
		// For each incoming record, every existing record with the same non-null cid is removed.
		// Then all incoming records are appended. Existing [c1, c2] with incoming [c2', c3] gives
		// [c1, c2', c3]. Incoming records with a null cid replace nothing.
		for (UserWithdrawModel model : list) {
			for (Iterator<UserWithdrawModel> it = withdrawals.iterator(); it.hasNext();) {
				String cid = it.next().getCid();
				if (cid != null && cid.equals(model.getCid())) {
					it.remove();
				}
			}
		}
		// Because replacement removes and then appends, an updated record moves to the end instead
		// of keeping its place.
		withdrawals.addAll(list);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return withdrawals.size();
	}

	@Override
	public Object getItem(int position) {
		return withdrawals.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UserWithdrawModel model = withdrawals.get(position);
		return RowViews.bind(convertView, context, "提现 ￥" + model.getCash(), model.getAccount(), model.getRemark());
	}
}
