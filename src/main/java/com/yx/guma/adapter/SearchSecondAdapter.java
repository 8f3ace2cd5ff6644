/*
 * Lists second-hand phones from search results in a two-column grid, on top of
 * BaseLoadingSearchAdapter, which calls onCreateNormalViewHolder and onBindNormalViewHolder for
 * ordinary rows. Binding reads the item at the given position from the list passed to the
 * constructor. It sets margins that alternate by position and fills name, image, condition, price
 * and a struck-through new-phone price. It also attaches an optional listener that reports the
 * clicked position.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.SecondPhoneInfo;
import com.yx.guma.utils.StringUtils;

import java.util.List;

public class SearchSecondAdapter extends BaseLoadingSearchAdapter<SecondPhoneInfo> {
    /**
     * Keeps the constructor's list reference. onBindNormalViewHolder indexes into it by position,
     * so positions must stay within its size.
     */
    private List<SecondPhoneInfo> dataList = null;
    private OnClickListener clickListener;

    /**
     * Only rows bound after this call get a click handler; rows bound while it is null get none.
     */
    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public SearchSecondAdapter(Context context, RecyclerView recyclerView, List<SecondPhoneInfo> datas) {
        super(context, recyclerView, datas);
        this.dataList = datas;

    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        final int realPosition = position;
        DesignViewHolder viewHolder = (DesignViewHolder) holder;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Same parity rule as the grid elsewhere: even positions get 24 on the left and 12 on the
        // right, odd positions the reverse, giving 24 between neighbours.
        if (realPosition % 2 == 0) {
            lp.leftMargin = 24;
            lp.rightMargin = 12;

        } else {
            lp.leftMargin = 12;
            lp.rightMargin = 24;
        }
        lp.bottomMargin = 12;
        lp.topMargin = 12;
        viewHolder.layout.setLayoutParams(lp);

        SecondPhoneInfo phoneInfo = dataList.get(realPosition);
        viewHolder.tvPhoneName.setText(phoneInfo.productname);

        String img = phoneInfo.productimg;
        // A null or empty URL sets a null Uri, clearing any image a reused holder showed for a
        // previous row.
        if (!StringUtils.isNullOrEmpty(img)) {
            viewHolder.ivPhone.setImageURI(Uri.parse(img));
        } else {
            viewHolder.ivPhone.setImageURI((Uri) null);
        }
        viewHolder.tvPhoneNew.setText(phoneInfo.overall);
        viewHolder.tvPrice.setText("¥" + phoneInfo.price);
        viewHolder.tvOldprice.setText("新机价¥" + phoneInfo.marketprice);
        // Strike-through is added to the paint flags, marking the new-phone price as a reference.
        viewHolder.tvOldprice.getPaint().setFlags(viewHolder.tvOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvLabel.setText(phoneInfo.coverage);
        // realPosition is captured at bind time, so a click reports the position the row had when
        // it was last bound. A fresh listener is attached on every bind.
        if (clickListener != null) {
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, realPosition);
                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.common_item_new_phone, parent, false);
        DesignViewHolder holder = new DesignViewHolder(view);
        return holder;
    }


    /**
     * Receives the clicked cell's root layout and the position captured when it was bound.
     */
    public interface OnClickListener {
        void onItemClick(View v, int position);
    }


    /**
     * Looks up each child view once when the holder is created. The cast requires the view with id
     * layout to be a RelativeLayout.
     */
    public class DesignViewHolder extends RecyclerView.ViewHolder {
        /*****************
         * 二手手机item
         ******************/
        public RelativeLayout layout;
        public SimpleDraweeView ivPhone;
        public TextView tvPhoneName;
        public TextView tvPrice;
        public TextView tvOldprice;
        public TextView tvPhoneNew;
        public TextView tvLabel;

        public DesignViewHolder(View view) {
            super(view);
            layout = (RelativeLayout) view.findViewById(R.id.layout);
            ivPhone = (SimpleDraweeView) view.findViewById(R.id.iv_phone);
            tvPhoneName = (TextView) view.findViewById(R.id.tv_phone_name);
            tvPrice = (TextView) view.findViewById(R.id.tv_price);
            tvOldprice = (TextView) view.findViewById(R.id.tv_oldprice);
            tvPhoneNew = (TextView) view.findViewById(R.id.tv_phone_new);
            tvLabel = (TextView) view.findViewById(R.id.tv_label);

        }
    }
}
