/*
 * Lists new phone products from the inherited dataList, each row showing name, lowest price and
 * picture. getView inflates R.layout.item_new_phone_list only when no recycled view is offered,
 * and otherwise reads back the ViewHolder stored in the view tag. It then rewrites every shown
 * value, so nothing from an earlier row remains.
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
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.utils.StringUtils;

public class NewPhoneProductAdapter extends BaseCommonAdapter<NewProduceInfo> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_phone_list, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        NewProduceInfo newProduceInfo = dataList.get(position);
        viewHolder.tvPhoneName.setText(newProduceInfo.productname);
        // The price is shown as text after a yen sign, e.g. minprice 1299 gives ¥1299.
        viewHolder.tvPhonePrice.setText("¥" + newProduceInfo.minprice);
        // The row position is kept on the image view's own tag, separate from the holder stored on
        // convertView.
        viewHolder.ivPhone.setTag(position);
        String img = newProduceInfo.productimg;
        // A null or empty URL clears the image view, so a recycled row drops its old picture.
        if (!StringUtils.isNullOrEmpty(img)) {
            viewHolder.ivPhone.setImageURI(Uri.parse(img));
        } else {
            viewHolder.ivPhone.setImageURI((Uri) null);
        }
        return convertView;
    }

    static class ViewHolder {
        @BindView(R.id.iv_phone)
        SimpleDraweeView ivPhone;

        @BindView(R.id.iv_to_buy)
        ImageView ivToBuy;

        @BindView(R.id.tv_phone_name)
        TextView tvPhoneName;
        @BindView(R.id.tv_phone_price)
        TextView tvPhonePrice;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
