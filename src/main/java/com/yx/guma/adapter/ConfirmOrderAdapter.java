/*
 * Fills one confirm-order row per item from that item's phone info, reusing the holder stored in a
 * recycled row's tag. Text fields that may be null are shown as empty. The order type picks the
 * label, its background and the image scaling, and the image is loaded from modelimg when present.
 */
package com.yx.guma.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.ConfirmOrderItem;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.bean.UserIntegral;
import com.yx.guma.utils.StringUtils;

public class ConfirmOrderAdapter extends BaseCommonAdapter<ConfirmOrderItem> {
	private View.OnClickListener clickListener;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			convertView = inflater.inflate(R.layout.item_confirm_order, parent, false);
			holder = new ViewHolder(convertView);
			// The holder is kept in the tag so a recycled row skips inflating and looking up views
			// again.
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		ConfirmOrderItem confirmOrderItem = dataList.get(position);
		ShopCarPhoneInfo shopCarPhoneInfo = confirmOrderItem.shopCarPhoneInfo;
		holder.tvPhoneName.setText(shopCarPhoneInfo.modelname);
		String uri = shopCarPhoneInfo.modelimg;
		String ram;
		// Null fields become empty strings so the price line never reads "¥null"; with a null
		// price the row shows just "¥".
		if (shopCarPhoneInfo.ram == null) {
			ram = "";
		}else {
			ram = shopCarPhoneInfo.ram;
		}
		holder.tvPhoneRam.setText(ram);
		String area;
		if (shopCarPhoneInfo.area == null) {
			area = "";
		}else {
			area = shopCarPhoneInfo.area;
		}
		holder.tvPhoneArea.setText(area);
		String colour;
		if (shopCarPhoneInfo.colour == null) {
			colour = "";
		}else {
			colour = shopCarPhoneInfo.colour;
		}
		// The colour value is written into tvPhoneSize.
		holder.tvPhoneSize.setText(colour);
		String price;
		if (shopCarPhoneInfo.price == null) {
			price = "";
		}else {
			price = shopCarPhoneInfo.price;
		}
		holder.tvPrice.setText("¥" + price);

		// ordertype "1" shows 新机 with a cropped image; any other value shows 优品 with the whole
		// image fitted inside.
		if (shopCarPhoneInfo.ordertype.equals("1")){
			holder.tvType.setText("新机");
			holder.tvType.setBackgroundResource(R.color.check_bg);
			holder.imgProductImg.setScaleType(ImageView.ScaleType.CENTER_CROP);
		}else {
			holder.tvType.setText("优品");
			holder.tvType.setBackgroundResource(R.color.button_unpressed);
			holder.imgProductImg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		holder.tvShopName.setText(shopCarPhoneInfo.suppliername);
		// A missing URI explicitly clears the image, so a recycled row does not keep the previous
		// product's picture.
		if (!StringUtils.isNullOrEmpty(uri)) {
			holder.imgProductImg.setImageURI(Uri.parse(uri));
		} else {
			holder.imgProductImg.setImageURI((Uri) null);
		}
		UserIntegral userIntegral = confirmOrderItem.userIntegral;
		return convertView;
	}

	public void setClickListener(View.OnClickListener clickListener) {
		this.clickListener = clickListener;
	}

	static class ViewHolder {
		@BindView(R.id.imgProductImg) SimpleDraweeView imgProductImg;
		@BindView(R.id.tv_phone_name) TextView tvPhoneName;
		@BindView(R.id.tv_phone_ram) TextView tvPhoneRam;
		@BindView(R.id.tv_phone_size) TextView tvPhoneSize;
		@BindView(R.id.tv_phone_area) TextView tvPhoneArea;
		@BindView(R.id.tv_price_label) TextView tvPriceLabel;
		@BindView(R.id.tv_price) TextView tvPrice;
		@BindView(R.id.tv_type) TextView tvType;
		@BindView(R.id.tv_shop_name) TextView tvShopName;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}
