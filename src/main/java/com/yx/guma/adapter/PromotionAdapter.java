/*
 * Shows each store promotion as a single image row, loading the promotion's logo through
 * ImageLoaderUtils. getView inflates mendian_promotion_item only when no recycled view is given
 * and keeps its ImageView in a ViewHolder in the view's tag.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.MendianPromotion;
import com.yx.guma.tools.ImageLoaderUtils;

import java.util.List;

public class PromotionAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater mInflater;

	private List<MendianPromotion> datas = null;

	/**
	 * Overwritten on every getView call and used only within that call.
	 */
	ViewHolder holder = null;

	public PromotionAdapter(Context _context, List<MendianPromotion> list)
	{
		this.context = _context;
		this.datas = list;
		mInflater = LayoutInflater.from(this.context);
	}

	public int getCount()
	{
		// The list is the one passed to the constructor, held by reference, so it must not be
		// null.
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
		if (getCount() == 0)
		{
			return null;
		}
		if (convertView == null)
		{
			// A null root inflates the item without attaching it; the ListView attaches the
			// returned view itself.
			convertView = mInflater.inflate(R.layout.mendian_promotion_item, null);

			holder = new ViewHolder();
			holder.imgActivty = ((ImageView) convertView.findViewById(R.id.imgActivty));
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		// getItem returns Object, so the cast restores the element type of datas.
		MendianPromotion option = (MendianPromotion) getItem(position);
		// The image is cleared and the logo loaded on every bind, so a recycled view never keeps
		// another row's image.
		holder.imgActivty.setImageDrawable(null);
		ImageLoaderUtils.loadImage(context, holder.imgActivty, option.getLogo());
		return convertView;
	}

	private static class ViewHolder
	{
		private ImageView imgActivty;

	}
}
