/*
 * Shopping-cart list adapter over BaseCommonAdapter's dataList. getView reuses rows through a
 * ButterKnife ViewHolder and fills model name, formatted price, supplier and image. It shows a
 * merchant header on rows flagged isFirst and draws two check circles from isHeadChecked and
 * isSubChecked. Both check images share the single listener given to setClickListener, and each
 * carries its row position as a tag so the listener can find the tapped item.
 */
package com.yx.guma.adapter;

import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.ShopCarPhoneInfo;
import com.yx.guma.utils.StringUtils;

/**************************
 * 购物车adapter
 *********************************/
public class ShopCarAdapter extends BaseCommonAdapter<ShopCarPhoneInfo> {
    /**
     * getView reads the field on every call, so a listener set later reaches rows as they are next
     * bound.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private View.OnClickListener clickListener;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_shop_car, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The tags hold the boxed Integer position and are reset on every bind, so a reused row
        // always reports its current position.
        viewHolder.ivPhoneHead.setOnClickListener(clickListener);
        viewHolder.ivPhoneHead.setTag(position);
        viewHolder.ivCheck.setTag(position);
        viewHolder.ivCheck.setOnClickListener(clickListener);
        // dataList comes from BaseCommonAdapter; position must be within its size.
        ShopCarPhoneInfo phoneInfo = dataList.get(position);
        viewHolder.tvPhoneName.setText(phoneInfo.modelname);
        viewHolder.tvPhonePrice.setText("¥" + StringUtils.fomatMoneyDecimal(phoneInfo.price));
        viewHolder.tvShopName.setText(phoneInfo.suppliername);
        if (!StringUtils.isNullOrEmpty(phoneInfo.modelimg)) {
            viewHolder.ivPhone.setImageURI(Uri.parse(phoneInfo.modelimg));
        } else {
            viewHolder.ivPhone.setImageURI((Uri) null);
        }
        //商户标签
        if (phoneInfo.isFirst) {
            viewHolder.topLl.setVisibility(View.VISIBLE);
            if (phoneInfo.ordertype.equals("1")) {
                viewHolder.labelRl.setBackgroundColor(Color.parseColor("#ff19a65a"));
            } else {
                viewHolder.labelRl.setBackgroundColor(Color.parseColor("#ff5f93ce"));
            }
            viewHolder.tvLabel.setText(phoneInfo.ordertypestr);
        } else {
            viewHolder.topLl.setVisibility(View.GONE);
        }

        // Both circles are set on every bind, to either the checked or the unchecked image, so a
        // reused row never shows a stale state.
        if (phoneInfo.isSubChecked) {
            viewHolder.ivCheck.setImageResource(R.mipmap.circle_checked);
        } else {
            viewHolder.ivCheck.setImageResource(R.mipmap.circle_uncheck);
        }
        if (phoneInfo.isHeadChecked) {
            viewHolder.ivPhoneHead.setImageResource(R.mipmap.circle_checked);
        } else {
            viewHolder.ivPhoneHead.setImageResource(R.mipmap.circle_uncheck);
        }
        return convertView;
    }

    static
    class ViewHolder {
        @BindView(R.id.space)
        View space;
        @BindView(R.id.iv_phone_head)
        ImageView ivPhoneHead;
        @BindView(R.id.top_ll)
        LinearLayout topLl;
        @BindView(R.id.iv_check)
        ImageView ivCheck;
        @BindView(R.id.iv_phone)
        SimpleDraweeView ivPhone;
        @BindView(R.id.tv_phone_name)
        TextView tvPhoneName;
        @BindView(R.id.tv_phone_price)
        TextView tvPhonePrice;
        @BindView(R.id.tv_label)
        TextView tvLabel;
        @BindView(R.id.label_rl)
        RelativeLayout labelRl;
        @BindView(R.id.tv_shop_name)
        TextView tvShopName;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
