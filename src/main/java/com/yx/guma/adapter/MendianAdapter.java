/*
 * Binds a list of Mendian store records to list rows, inflating mendian_item only when no row is
 * recycled and caching its views in a ViewHolder kept as the row's tag. Each row shows the store
 * name, the address, a promotion image that is visible only when the hasPromotion string equals
 * "1", and the distance as metres or kilometres.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.Mendian;
import com.yx.guma.utils.ArithUtil;

import java.util.List;

public class MendianAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater mInflater;

	private List<Mendian> datas = null;

	/**
	 * Shared across getView calls and reassigned on each one, so it only refers to the row being
	 * bound during that call.
	 */
	ViewHolder holder = null;

	public MendianAdapter(Context _context, List<Mendian> list)
	{
		this.context = _context;
		this.datas = list;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		return datas.size();
	}

	public Object getItem(int position)
	{
		return datas.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// An empty list returns null instead of a row.
		if (getCount() == 0)
		{
			return null;
		}
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.mendian_item, null);

			holder = new ViewHolder();
			holder.txtMdName = ((TextView) convertView.findViewById(R.id.txtMdName));
			holder.txtMdSpace = ((TextView) convertView.findViewById(R.id.txtMdSpace));
			holder.txtMdAddress = ((TextView) convertView.findViewById(R.id.txtMdAddress));
			holder.imgPromotion = ((ImageView)convertView.findViewById(R.id.imgPromotion));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		Mendian option = (Mendian) getItem(position);
		holder.txtMdName.setText(option.getStoreName());
		holder.txtMdAddress.setText(option.getStoreAddress());
		// Hidden first because a recycled row may still show the image from the store it displayed
		// before.
		holder.imgPromotion.setVisibility(View.GONE);
		if(option.getHasPromotion().equals("1"))
		{
			holder.imgPromotion.setVisibility(View.VISIBLE);
		}
		// distance is in metres; above 1000 it is shown in kilometres with one decimal
		String result = String.valueOf(ArithUtil.div(Double.parseDouble(option.getDistance()), 1000.0, 1));
		
		// The test is strictly greater than 1000: a distance of 1000 shows as "1000米", while 1500
		// takes the kilometre branch.
		if(Double.parseDouble(option.getDistance()) > 1000){
			holder.txtMdSpace.setText(result+"公里");
		}else{
			// The metre text uses the raw distance string as given, not the parsed number.
			holder.txtMdSpace.setText(option.getDistance()+"米");
		}
		return convertView;
	}

	private static class ViewHolder
	{
		private TextView txtMdName;
		private TextView txtMdSpace;
		private ImageView imgPromotion;
		private TextView txtMdAddress;
		
	}
}
