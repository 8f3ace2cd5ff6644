/*
 * Shows second-hand phone items as RecyclerView rows on top of BaseLoadingAdapter, building each
 * normal row from common_item_new_phone. Binding maps an adapter position to a list index by
 * subtracting one and sets side margins that alternate by index. It then fills the name, image,
 * condition, prices and label, and attaches a click handler that reports that index. The adapter
 * keeps its own reference to the list handed to the superclass constructor.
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

public class DesignLoaderMoreAdapter extends BaseLoadingAdapter<SecondPhoneInfo> {


    private OnClickListener clickListener;
    /**
     * The same list object passed to super, read here by index when binding.
     */
    private List<SecondPhoneInfo> dataList;

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public DesignLoaderMoreAdapter(Context context, RecyclerView recycleView, List<SecondPhoneInfo> dataList) {
        super(context, recycleView, dataList);
        this.dataList = dataList;
    }


    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_item_new_phone, parent, false);
        return new DesignViewHolder(view);
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        DesignViewHolder viewHolder = (DesignViewHolder) holder;

        // New layout params are built on every bind, so a recycled row never keeps the margins of
        // its previous index.
        RelativeLayout.LayoutParams relative = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adapter position 1 maps to list index 0, position 2 to index 1, and so on.
        final int realPosition = position - 1;
        // Even indices get 24 left and 12 right, and odd indices 12 left and 24 right; these
        // margins are in pixels.
        if (realPosition % 2 == 0) {
            relative.leftMargin = 24;
            relative.rightMargin = 12;
        } else {
            relative.leftMargin = 12;
            relative.rightMargin = 24;
        }
        relative.bottomMargin = 12;
        relative.topMargin = 12;
        viewHolder.layout.setLayoutParams(relative);
        SecondPhoneInfo secondPhoneInfo = dataList.get(realPosition);
        viewHolder.tvPhoneName.setText(secondPhoneInfo.productname);
        String picUrl = secondPhoneInfo.productimg;
        if (!StringUtils.isNullOrEmpty(picUrl)) {
            viewHolder.ivPhone.setImageURI(Uri.parse(picUrl));
        } else {
            viewHolder.ivPhone.setImageURI((Uri) null);
        }
        viewHolder.tvPhoneNew.setText(secondPhoneInfo.overall);
        viewHolder.tvPrice.setText("¥" + secondPhoneInfo.price);
        viewHolder.tvOldprice.setText("新机价¥" + secondPhoneInfo.marketprice);
        // The strike-through flag is OR-ed into the existing paint flags so the other flags stay
        // set.
        viewHolder.tvOldprice.getPaint().setFlags(viewHolder.tvOldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        viewHolder.tvLabel.setText(secondPhoneInfo.coverage);

        // The listener is attached only if one was set before this bind, and it reports the list
        // index, not the adapter position.
        if (clickListener != null) {
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onItemClick(v, realPosition);
                }
            });
        }
    }

    public class DesignViewHolder extends RecyclerView.ViewHolder {

        public SimpleDraweeView ivPhone;
        public TextView tvLabel;
        public TextView tvPhoneName;
        public TextView tvPhoneNew;
        public TextView tvPrice;
        public TextView tvOldprice;
        public RelativeLayout layout;


        public DesignViewHolder(View itemView) {
            super(itemView);
            layout = (RelativeLayout) itemView.findViewById(R.id.layout);
            ivPhone = (SimpleDraweeView) itemView.findViewById(R.id.iv_phone);
            tvPhoneName = (TextView) itemView.findViewById(R.id.tv_phone_name);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
            tvOldprice = (TextView) itemView.findViewById(R.id.tv_oldprice);
            tvPhoneNew = (TextView) itemView.findViewById(R.id.tv_phone_new);
            tvLabel = (TextView) itemView.findViewById(R.id.tv_label);
        }
    }


    public interface OnClickListener {
        void onItemClick(View view, int realPosition);
    }

}
