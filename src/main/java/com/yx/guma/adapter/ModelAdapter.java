/*
 * Fills a grid with ExchangeProduct items: each cell is inflated from model_gridview, its views
 * are cached in a ViewHolder tag, and it gets the name, the price after "￥" and a picture loaded
 * through ImageLoaderUtils. A click on a cell's layout opens the phone detail screen via UIHelper
 * with that product's id and an empty second argument. The exchangeProduct field is shared state
 * that getView and every click handler overwrite with the item at their position. After the first
 * bind it holds the last item touched, not the one passed to the constructor.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.bean.ExchangeProduct;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.tools.ImageLoaderUtils;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ImageUtils;
import com.yx.guma.utils.StringUtils;

import java.util.List;

public class ModelAdapter extends BaseAdapter
{
	/**
	 * Public and read live by getCount, getItem and the click handlers, so changes made to this
	 * list are what later binds and clicks see.
	 */
	public List<ExchangeProduct> mList;
	private LayoutInflater mInflater;
	/**
	 * The constructor value is replaced on the first getView or click.
	 */
	private ExchangeProduct exchangeProduct;
	private Context context;

	public ModelAdapter(Context pContext, List<ExchangeProduct> pList, ExchangeProduct _exchangeProduct)
	{
		mInflater = LayoutInflater.from(pContext);
		this.exchangeProduct = _exchangeProduct;
		mList = pList;
		context = pContext;
	}

	@Override
	public int getCount()
	{
		return mList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return mList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	private static class ViewHolder
	{
		private LinearLayout mLinearLayoutModel;
		private ImageView mImgPhone;
		private TextView mTvPhoneName;
		private TextView mTvPhonePrice;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		// An empty list returns null instead of a cell.
		if (getCount() == 0)
		{
			return null;
		}
		ViewHolder holder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(R.layout.model_gridview, null);
			holder = new ViewHolder();

			holder.mLinearLayoutModel = (LinearLayout) convertView.findViewById(R.id.ll_model);
			holder.mImgPhone = (ImageView) convertView.findViewById(R.id.img_phone);
			holder.mTvPhoneName = (TextView) convertView.findViewById(R.id.tv_phone_name);
			holder.mTvPhonePrice = (TextView) convertView.findViewById(R.id.tv_phone_price);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}
		exchangeProduct = mList.get(position);

		// short names get an extra line break so they take two lines
		String mobileName = exchangeProduct.getProductname();
		// Names of 14 characters or fewer get the break, for example a 10-character name, while
		// names of 15 or more are shown unchanged.
		if (mobileName.length() < 15)
		{
			mobileName = mobileName + "\n";
		}

		holder.mTvPhoneName.setText(mobileName);
		holder.mTvPhonePrice.setText("￥" + exchangeProduct.getPrice());

		// A new listener on every bind, so a recycled cell opens the product at its current
		// position and not the one it showed before.
		holder.mLinearLayoutModel.setOnClickListener(new detail(position));

		// The product picture is preferred and the model picture is the fallback. A relative path
		// gets URLs.baseURL prefixed and is requested at 70dp square, converted to pixels. If both
		// are empty, no load is made and the ImageView is cleared.
		String ppict = exchangeProduct.getProductpic();
		if (!StringUtils.isNullOrEmpty(ppict))
		{
			if (!ppict.startsWith("http"))
			{
				// Product pictures pass imageType1 to fomatImageUrl, while model pictures below
				// pass null for that argument.
				ppict = URLs.baseURL + ImageUtils.fomatImageUrl(ppict, Constants.ExchangeImageType.imageType1.getValue(),
						DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 70));
			}
			ImageLoaderUtils.loadImage(context, holder.mImgPhone, ppict);
		}
		else
		{
			String modelpict = exchangeProduct.getModelpict();
			if (!StringUtils.isNullOrEmpty(modelpict))
			{
				if (!modelpict.startsWith("http"))
				{
					modelpict = URLs.baseURL + ImageUtils.fomatImageUrl(modelpict, null,
							DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 70));
				}
				ImageLoaderUtils.loadImage(context, holder.mImgPhone, modelpict);
			}
			else
			{
				// Clearing stops a recycled cell from keeping the previous product's picture.
				holder.mImgPhone.setImageDrawable(null);
			}
		}

		return convertView;
	}

	/**
	 * Keeps only the position captured at bind time and reads mList when clicked, so it opens
	 * whatever item is at that index at click time.
	 */
	class detail implements View.OnClickListener
	{
		private int position;

		detail(int pos)
		{
			position = pos;
		}

		@Override
		public void onClick(View v)
		{
			// Overwrites the shared exchangeProduct field as a side effect of the click.
			exchangeProduct = mList.get(position);
			String productid = exchangeProduct.getProductid();
			UIHelper.goPhoneDetailActivity(context, productid, "");
		}
	}
}
