/*
 * Binds each new-phone product into a two-column grid cell. The shared CommonAdapter supplies the
 * ViewHolder and calls convert for each row. convert sets margins that alternate by position, then
 * fills the name, image, official price and lowest price.
 */
package com.yx.guma.adapter.Old2New;

import android.content.Context;
import android.widget.RelativeLayout;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.tools.recyclerview.CommonAdapter;
import com.yx.guma.tools.recyclerview.base.ViewHolder;

import java.util.List;

public class NewPhoneAdapter extends CommonAdapter<NewProduceInfo> {
    private Context context;

    public NewPhoneAdapter(Context context, int layoutId, List<NewProduceInfo> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolder holder, NewProduceInfo newProduceInfo, int position) {
        final int realPosition = position;

        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Even positions are the left column and odd positions the right, so the outer edge gets
        // 24 and the inner edge 12. For example, position 3 gets left 12 and right 24, and its
        // neighbour at position 2 has right 12, so the gap between them is 24.
        if (realPosition % 2 == 0) {
            lp.leftMargin = 24;
            lp.rightMargin = 12;

        } else {
            lp.leftMargin = 12;
            lp.rightMargin = 24;
        }
        lp.bottomMargin = 12;
        lp.topMargin = 12;
        holder.setLayoutParams(R.id.root_rl, lp);
        holder.setText(R.id.tv_phone_name, newProduceInfo.productname);
        holder.setImageURI(R.id.iv_phone, newProduceInfo.productimg);
        holder.setText(R.id.tv_guan_price, " 官网价：¥" + newProduceInfo.marketprice);
        holder.setText(R.id.tv_new_price, "¥" + newProduceInfo.minprice);
    }
}
