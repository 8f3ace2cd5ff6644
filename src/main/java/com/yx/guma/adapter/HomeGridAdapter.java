/*
 * Binds SecondPhoneInfo items into grid cells of the common_item_new_phone layout. The inflater is
 * taken once from the constructor's Context. A cell is inflated only when the grid passes no view
 * to reuse, and each getView call rewrites the name, image, condition, price, old price and label
 * views.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.SecondPhoneInfo;
import com.yx.guma.utils.StringUtils;

/**
 * 首页推荐的二手机: grid cells like DesignLoaderMoreAdapter's (common_item_new_phone).
 */
public class HomeGridAdapter extends BaseCommonAdapter<SecondPhoneInfo> {
    private LayoutInflater mInflater;

    public HomeGridAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.common_item_new_phone, viewGroup, false);
        }
        SecondPhoneInfo info = dataList.get(position);
        ((TextView) view.findViewById(R.id.tv_phone_name)).setText(info.productname);
        // A null or empty image string sets a null URI, which clears any image left in a recycled
        // cell by its previous item.
        if (!StringUtils.isNullOrEmpty(info.productimg)) {
            ((SimpleDraweeView) view.findViewById(R.id.iv_phone)).setImageURI(Uri.parse(info.productimg));
        } else {
            ((SimpleDraweeView) view.findViewById(R.id.iv_phone)).setImageURI((Uri) null);
        }
        ((TextView) view.findViewById(R.id.tv_phone_new)).setText(info.overall);
        ((TextView) view.findViewById(R.id.tv_price)).setText("¥" + info.price);
        TextView tvOldprice = (TextView) view.findViewById(R.id.tv_oldprice);
        tvOldprice.setText("新机价¥" + info.marketprice);
        // The strike-through flag is OR-ed onto the paint's current flags, so the other flags are
        // kept, and OR-ing it again on a reused cell changes nothing.
        tvOldprice.getPaint().setFlags(tvOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        ((TextView) view.findViewById(R.id.tv_label)).setText(info.coverage);
        return view;
    }
}
