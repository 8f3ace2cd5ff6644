/*
 * Binds a list of MyOrder records to the rows of an order list. Each row is inflated once from
 * my_order_item, and its child views are cached in a ViewHolder stored as the row's tag. A row
 * shows the order id, the creation time, the state text, the formatted price, the name, the
 * parameter text and a picture. Relative picture paths are expanded against the base URL with an
 * 80dp-square size before loading. Tapping the row's inner layout runs the detail listener, which
 * reads the order at its bound position and opens the order detail screen with the mobile and flag
 * given to the constructor.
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
import com.yx.guma.bean.MyOrder;
import com.yx.guma.common.UIHelper;
import com.yx.guma.global.AppContext;
import com.yx.guma.tools.ImageLoaderUtils;
import com.yx.guma.tools.OrderStateUtil;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.ImageUtils;
import com.yx.guma.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MyOrderListAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	/**
	 * Instance field reassigned on every getView call, so it only refers to the row currently
	 * being bound.
	 */
	ViewHolder holder = null;
	private Context context;
	public List<MyOrder> mList;
	private String mobile;
	private String flag;
	/**
	 * Shared scratch value overwritten by each getView and each detail click, so it is only
	 * meaningful right after it is set.
	 */
	private MyOrder myOrder;
	private AppContext globalContext;
	private ListView mListView;
	private String cancelTag;

	public MyOrderListAdapter(Context pContext,AppContext _globalContext, String _mobile,
			ListView mListView, List<MyOrder> pList, String _flag) {
		this.context = pContext;
		this.globalContext = _globalContext;
		this.mobile = _mobile;
		this.mInflater = LayoutInflater.from(pContext);
		this.mListView = mListView;
		// A null list becomes an empty ArrayList so getCount and getItem never dereference null; a
		// non-null list is kept as the same object the caller passed.
		if (pList != null) {
			this.mList = pList;
		} else {
			this.mList = new ArrayList<MyOrder>();
		}
		this.flag = _flag;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so it does not follow an order if the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (getCount() == 0)
			return null;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.my_order_item, null);
			holder = new ViewHolder();
			holder.mPict = (ImageView) convertView.findViewById(R.id.img_phone);
			holder.ordercode = (TextView) convertView
					.findViewById(R.id.tv_number);
			holder.createtime = (TextView) convertView
					.findViewById(R.id.tv_trading_time);
			holder.price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.name = (TextView) convertView.findViewById(R.id.tv_model);
			holder.det_detail = (TextView) convertView
					.findViewById(R.id.tv_detail);
			holder.txtStatus = (TextView) convertView
					.findViewById(R.id.txt_order_status);
			holder.lvOrderItem = (LinearLayout) convertView
					.findViewById(R.id.lv_order_item);
			// Storing the holder as the tag lets a recycled convertView reuse its looked-up
			// children instead of searching the layout again.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		myOrder = mList.get(position);
		holder.ordercode.setText("订单编号：" + myOrder.getOrderid());
		holder.createtime.setText("交易时间：" + myOrder.getCreatetime());
		holder.txtStatus.setText("订单状态："
				+ OrderStateUtil.getOrderStateCh(myOrder.getState()));
		holder.price.setText("￥"
				+ StringUtils.fomatMoneyDecimal(myOrder.getPrice()));
		holder.name.setText(myOrder.getName());
		// Each space in the parameter text becomes "； ", so "64G White" shows as "64G； White";
		// getParam must not return null here.
		holder.det_detail.setText(myOrder.getParam().replace(" ", "； "));
		holder.name.setText(myOrder.getName());
		// A new listener is attached on every bind and captures the current position, so a
		// recycled row opens the order it now displays.
		holder.lvOrderItem.setOnClickListener(new detail(position));
		String ppict = myOrder.getPict();
		if (!StringUtils.isNullOrEmpty(ppict)) {
			// Only paths not already starting with "http" are prefixed with the base URL and sized
			// by ImageUtils.fomatImageUrl, with width and height both 80dp converted to pixels.
			if (!ppict.startsWith("http")) {
				ppict = URLs.baseURL
						+ ImageUtils.fomatImageUrl(ppict, null,
								DensityUtils.dp2px(this.context, 80.0F),
								DensityUtils.dp2px(this.context, 80.0F));
			}
			ImageLoaderUtils.loadImage(this.context, holder.mPict, ppict);
		} else {
			// Clearing the drawable keeps a recycled row from still showing the previous order's
			// picture.
			holder.mPict.setImageDrawable(null);
		}
		
		return convertView;
	}

	/**
	 * 点击查看详情，跳转详情类
	 */
	class detail implements View.OnClickListener {
		private int position;

		detail(int pos) {
			position = pos;
		}

		public void onClick(View v) {
			// The order is looked up again at click time, so mList must still contain this
			// position when the row is tapped.
			myOrder = mList.get(position);
			String orderid = myOrder.getOrderid();
			// Both branches make the same call, so flag is passed on unchanged whatever its value.
			if ("oldFlag".equals(flag)) {
				UIHelper.goMyOrderDetailMesActivity(context, orderid, mobile
						,flag);
			} else {
				UIHelper.goMyOrderDetailMesActivity(context, orderid, mobile
						,flag);
			}
		}
	}
	/**
	 * Child views of one inflated row, looked up once and reused while that row is recycled.
	 */
	private static class ViewHolder {
		private ImageView mPict;
		private TextView ordercode;
		private TextView createtime;
		private TextView price;
		private TextView name;
		private TextView det_detail;
		private TextView txtStatus;
		private LinearLayout lvOrderItem;
	}
}
