/*
 * Fills one list row per coupon, reusing a recycled row's view holder from its tag. The price
 * shows as a percentage or as a whole yuan amount depending on couponpricetype. The status code
 * picks the background, the overlay visibility, the status text and which date is shown.
 */
package com.yx.guma.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.math.BigDecimal;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.CardCouponInfo;

public class CardCouponAdapter extends BaseCommonAdapter<CardCouponInfo> {

  @Override public View getView(int position, View view, ViewGroup viewGroup) {
    ViewHolder holder;
    if (view == null) {
      view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_card_coupon, viewGroup, false);
      holder = new ViewHolder(view);
      view.setTag(holder);
    } else {
      holder = (ViewHolder) view.getTag();
    }
    CardCouponInfo cardCouponInfo = dataList.get(position);
    if (cardCouponInfo.couponpricetype == 1) {
      // For type 1 the price is a fraction: "0.85" becomes BigDecimal 0.85, moves two places to 85
      // and shows "85%"; any further decimals are truncated by intValue.
      double couponprice = Double.parseDouble(cardCouponInfo.couponprice);
      int percent = BigDecimal.valueOf(couponprice).movePointRight(2).intValue();
      holder.tvCouponprice.setText(percent + "%");
    } else {
      // Other types keep the text before the first dot, so "50.00" shows "¥50".
      String[] str = cardCouponInfo.couponprice.split("\\.");
      String couponprice = str[0];
      holder.tvCouponprice.setText("¥" + couponprice);
    }

    holder.tvCoupontype.setText(cardCouponInfo.coupontype);
    // The condition is parsed and truncated to a whole number, so "100.0" shows 满100元可用;
    // non-numeric text throws NumberFormatException.
    Double couponcondition = Double.parseDouble(cardCouponInfo.couponcondition);
    holder.tvCouponcondition.setText("满" + (int)((double) couponcondition) + "元可用");
    // Only the text before the first 日 is kept; a string without 日 is used whole.
    String[] dateStr = cardCouponInfo.endvaliditytime.split("日");
    String endvaliditytime = dateStr[0];
    // Statuses 0 and 2 share the normal background and differ only in whether the overlay view
    // shows. Every other status is treated as used: the row is greyed and shows usetime instead of
    // the end date.
    if (cardCouponInfo.couponstatus == 0) {
      holder.topLl.setBackgroundResource(R.mipmap.card_bg);
      holder.view.setVisibility(View.GONE);
      holder.tvCouponstatus.setText("未使用");
      holder.tvEndvaliditytime.setText("有效日期" + endvaliditytime);
    } else if (cardCouponInfo.couponstatus == 2) {
      holder.topLl.setBackgroundResource(R.mipmap.card_bg);
      holder.view.setVisibility(View.VISIBLE);
      holder.tvCouponstatus.setText("已过期");
      holder.tvEndvaliditytime.setText("有效日期" + endvaliditytime);
    }else {
      holder.topLl.setBackgroundResource(R.mipmap.card_bg_grey);
      holder.view.setVisibility(View.GONE);
      holder.tvCouponstatus.setText("已使用");
      holder.tvEndvaliditytime.setText("使用时间" + cardCouponInfo.usetime);
    }
    return view;
  }

  static class ViewHolder {
    @BindView(R.id.tv_couponprice) TextView tvCouponprice;
    @BindView(R.id.tvCoupontype) TextView tvCoupontype;
    @BindView(R.id.tv_couponcondition) TextView tvCouponcondition;
    @BindView(R.id.top_ll) LinearLayout topLl;
    @BindView(R.id.tv_couponstatus) TextView tvCouponstatus;
    @BindView(R.id.tv_endvaliditytime) TextView tvEndvaliditytime;
    @BindView(R.id.root_ll) FrameLayout rootLl;
    @BindView(R.id.view) View view;

    ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }
}
