/*
 * Shows product comments in a list, one phone_comment_item row per comment, and reuses recycled
 * rows through a ViewHolder kept in the view tag. Each row shows the commenter's mobile number
 * masked down to its first three and last four characters, the comment time reformatted as a
 * month-day string, and the comment text.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.ExchangeProductComment;
import com.yx.guma.utils.DateUtils;
import com.yx.guma.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class PhoneCommentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	ViewHolder holder = null;
	private List<ExchangeProductComment> datas = null;

	public PhoneCommentAdapter(Context context,
			List<ExchangeProductComment> comments) {
		// The list is used as given and must not be null, since getCount calls size on it
		// directly.
		this.datas = comments;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return this.datas.size();
	}

	@Override
	public Object getItem(int position) {
		return this.datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getCount() == 0)
			return null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.phone_comment_item, null);
			holder = new ViewHolder();
			holder.txtCommentator = (TextView) convertView
					.findViewById(R.id.txt_commentator);
			holder.txtCommenttime = (TextView) convertView
					.findViewById(R.id.txt_commenttime);
			holder.txtCommentcontent = (TextView) convertView
					.findViewById(R.id.txt_commentcontent);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ExchangeProductComment option = (ExchangeProductComment) getItem(position);
		String mobile = option.getMobile();
		// Keeps the first three and last four characters around "****", so 13812345678 becomes
		// 138****5678; a value shorter than four characters makes substring throw.
		String mobileSub = mobile.substring(0, 3) + "****"
				+ mobile.substring(mobile.length() - 4);
		holder.txtCommentator.setText(mobileSub);
		// When createtime is null or empty, the time view is cleared for this row.
		if (!StringUtils.isNullOrEmpty(option.getCreatetime())) {
			// The stored time string is parsed by DateUtils.toDate and then rendered by
			// getMMDDTimeStr.
			Date date = DateUtils.toDate(option.getCreatetime());
			String createTime = DateUtils.getMMDDTimeStr(date);
			holder.txtCommenttime.setText(createTime);
		} else {
			holder.txtCommenttime.setText("");
		}
		holder.txtCommentcontent.setText(option.getContent());
		return convertView;
	}

	/**
	 * Holds the three text views found once per inflated row.
	 */
	private static class ViewHolder {
		private TextView txtCommentator;
		private TextView txtCommenttime;
		private TextView txtCommentcontent;
	}
}
