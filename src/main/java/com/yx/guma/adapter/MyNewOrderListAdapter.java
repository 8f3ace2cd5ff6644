/*
 * Shows a user's orders as list rows. Each MyOrder's nested ExchangeOrder supplies the order id,
 * creation time, status text mapped by OrderStateUtil, the prices, the old and new model names, a
 * parameter summary and a picture. Rows are inflated from my_new_order_item, with their views
 * cached in a ViewHolder tag. Tapping a row's lv_order_item layout opens the order detail screen
 * with the order id and the mobile number given to the constructor. The myOrder, exchangeOrder,
 * paramList and holder fields are overwritten on every bind or click, so each holds only the last
 * row touched.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.bean.ExchangeOrder;
import com.yx.guma.bean.ExchangeProductParam;
import com.yx.guma.bean.MyOrder;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.ImageLoaderUtils;
import com.yx.guma.tools.OrderStateUtil;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ImageUtils;
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyNewOrderListAdapter extends BaseAdapter
{

	private Context context;
	private LayoutInflater mInflater;
	public List<MyOrder> mList;
	private MyOrder myOrder;
	private String cancelTag;
	private ExchangeOrder exchangeOrder;
	private AppContext globalContext;
	/**
	 * Passed unchanged to the order detail screen on every click.
	 */
	private String mobile;
	private List<ExchangeProductParam> paramList;
	private ListView mListView;
	ViewHolder holder = null;

	public MyNewOrderListAdapter(Context pContext, AppContext _globalContext, String mobile, ListView mListView,
			List<MyOrder> pList)
	{
		context = pContext;
		this.globalContext = _globalContext;
		this.mobile = mobile;
		mInflater = LayoutInflater.from(pContext);
		this.mListView = mListView;
		// A null list is replaced by an empty one, so getCount returns 0 rather than dereferencing
		// null.
		if (pList != null)
		{
			mList = pList;
		}
		else
		{
			mList = new ArrayList<MyOrder>();
		}
	}

	public int getCount()
	{
		return mList.size();
	}

	public Object getItem(int position)
	{
		return mList.get(position);
	}

	public long getItemId(int position)
	{
		return position;
	}

	private static class ViewHolder
	{
		private ImageView mPict;
		private TextView txtStatus;
		private TextView ordercode;
		private TextView createtime;
		private TextView price;
		private TextView name;
		private TextView det_detail;
		private TextView txtReModelName;
		private TextView txtRePrice;

		private LinearLayout lvOrderItem;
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
			convertView = mInflater.inflate(R.layout.my_new_order_item, null);

			holder = new ViewHolder();
			holder.mPict = ((ImageView) convertView.findViewById(R.id.img_phone));
			holder.ordercode = ((TextView) convertView.findViewById(R.id.tv_number));
			holder.createtime = (TextView) convertView.findViewById(R.id.tv_trading_time);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.name = (TextView) convertView.findViewById(R.id.tv_model);
			holder.det_detail = (TextView) convertView.findViewById(R.id.tv_detail);
			holder.txtStatus = (TextView) convertView.findViewById(R.id.txt_order_status);
			holder.txtReModelName = (TextView) convertView.findViewById(R.id.txtReModelName);
			holder.txtRePrice = (TextView) convertView.findViewById(R.id.txtRePrice);
			holder.lvOrderItem = (LinearLayout) convertView.findViewById(R.id.lv_order_item);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder) convertView.getTag();
		}

		myOrder = mList.get(position);

		// Every displayed field comes from this nested order, while the click handler takes the
		// order id from the outer MyOrder.
		exchangeOrder = this.myOrder.getExchangeOrder();
		
		holder.ordercode.setText("订单编号：" + exchangeOrder.getOrderid());

		holder.createtime.setText("交易时间：" + exchangeOrder.getCreatetime());
		holder.txtStatus.setText("订单状态：" + OrderStateUtil.getNewOrderStateCh(exchangeOrder.getStatus()));
		holder.price.setText("￥" + StringUtils.fomatMoneyDecimal(exchangeOrder.getPrice()));

		// The status is compared ignoring case. The paid price is appended unformatted to the text
		// set just above, and because that text is reset on every bind, the suffix does not pile
		// up on recycled rows.
		if (exchangeOrder.getStatus().equalsIgnoreCase("dealed"))
		{
			holder.price.setText(holder.price.getText() + "(" + "实付：￥" + exchangeOrder.getPayprice() + ")");
		}
		holder.name.setText(exchangeOrder.getModelname());
		holder.txtReModelName.setText(exchangeOrder.getRemodelname());
		holder.txtRePrice.setText("￥" + StringUtils.fomatMoneyDecimal(exchangeOrder.getReprice()));

		// Each parameter adds "name：value" plus two spaces, so two parameters give "a：1  b：2  "
		// with trailing spaces. An empty list yields an empty string, which clears a recycled
		// row's old summary.
		String product = "";
		paramList = exchangeOrder.getParameters();
		for (int i = 0; i < paramList.size(); i++)
		{
			String key = paramList.get(i).getParamname();
			String value = paramList.get(i).getParamvalue();
			String parameters = key + "：" + value + "  ";
			product = product + parameters;
		}
		holder.det_detail.setText(product);

		// A new listener on every bind keeps a recycled row tied to its current position.
		holder.lvOrderItem.setOnClickListener(new detail(position));

		// Same picture choice as the product grid: the product picture first, then the model
		// picture. Relative paths get the base URL and a 70dp size. When both are empty, the image
		// is cleared.
		String ppict = exchangeOrder.getProductpic();
		if (!StringUtils.isNullOrEmpty(ppict))
		{
			if (!ppict.startsWith("http"))
			{
				ppict = URLs.baseURL + ImageUtils.fomatImageUrl(ppict, Constants.ExchangeImageType.imageType1.getValue(),
						DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 70));
			}
			ImageLoaderUtils.loadImage(context, holder.mPict, ppict);
		}
		else
		{
			String modelpict = exchangeOrder.getModelpict();
			if (!StringUtils.isNullOrEmpty(modelpict))
			{
				if (!modelpict.startsWith("http"))
				{
					modelpict = URLs.baseURL + ImageUtils.fomatImageUrl(modelpict, null,
							DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 70));
				}
				ImageLoaderUtils.loadImage(context, holder.mPict, modelpict);
			}
			else
			{
				// Clearing stops a recycled row from showing the previous order's picture.
				holder.mPict.setImageDrawable(null);
			}
		}

		return convertView;
	}

	/**
	 * Captures the position at bind time and looks the order up in mList only when clicked.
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
			myOrder = mList.get(position);
			// Taken from MyOrder itself, not from the nested ExchangeOrder whose id the row
			// displays.
			String orderid = myOrder.getOrderid();
			UIHelper.goNewOrderDetailActivity(context, orderid, mobile);
		}
	}

}
