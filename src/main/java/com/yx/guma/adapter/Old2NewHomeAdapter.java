/*
 * Shows NewProduceInfo products in a RecyclerView through BaseOld2NewHomeAdapter, which calls
 * onCreateNormalViewHolder and onBindNormalViewHolder. Binding fills each card's image, name and
 * two prices, and gives it side margins that alternate with the row index. Each card gets a click
 * handler. It first notifies the optional OnClickListener, then opens NewProductDetailWebActivity
 * with the product's id and name and the hosting activity's recycle ids.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.NewProduceInfo;
import com.yx.guma.common.UIHelper;
import com.yx.guma.ui.activity.MainActivity;
import com.yx.guma.ui.activity.NewProductDetailWebActivity;

import java.util.List;

public class Old2NewHomeAdapter extends BaseOld2NewHomeAdapter<NewProduceInfo> {
    private Context context;
    /**
     * Optional. When it is null, a click still opens the detail screen.
     */
    private OnClickListener clickListener;


    public interface OnClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Replaces any earlier listener. Passing null stops the callbacks but not the navigation.
     */
    public void setOnClickListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    private List<NewProduceInfo> dataList;//普通条目正文展示完整数据列表

    /**
     * The context is cast to MainActivity when an item is clicked, so it must be one.
     */
    public Old2NewHomeAdapter(Context context, RecyclerView recyclerView, List<NewProduceInfo> infoList) {
        super(context, recyclerView, infoList);
        this.dataList = infoList;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateNormalViewHolder(ViewGroup parent) {
        // Inflated against the parent without attaching, so the item's root keeps layout
        // parameters suited to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_old2new_phone, parent, false);
        RecyclerView.ViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindNormalViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ItemViewHolder itemHolder = (ItemViewHolder) holder;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        // Adapter positions run one ahead of dataList indexes, so position 1 reads dataList index
        // 0. A call with position 0 would make get(-1) throw.
        position = position - 1;
        // Even shifted indexes get a 24 px left margin and a 12 px right margin; odd ones get the
        // reverse. For example, position 4 gives index 3, which is odd, so left is 12 and right is
        // 24.
        if (position%2==0) {
            layoutParams.leftMargin= 24;
            layoutParams.rightMargin=12;
        } else {
            layoutParams.leftMargin=12;
            layoutParams.rightMargin=24;
        }
        layoutParams.bottomMargin=12;
        layoutParams.topMargin=12;
        itemHolder.rootRl.setLayoutParams(layoutParams);
        final NewProduceInfo produceInfo = dataList.get(position);
        // A final copy, so that the anonymous click listener can capture the shifted index.
        final int realPosition = position;
        itemHolder.ivPhone.setImageURI(Uri.parse(produceInfo.productimg));
        itemHolder.tvPhoneName.setText(produceInfo.productname);
        itemHolder.tvGuanPrice.setText(" 官网价：¥"+produceInfo.marketprice);
        itemHolder.tvNewPrice.setText("¥"+produceInfo.minprice);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        // The listener receives the dataList index, not the adapter position.
                        clickListener.onItemClick(v, realPosition);
                    }
                    MainActivity activity = (MainActivity) context;
                    Bundle bundle = new Bundle();
                    bundle.putString("productid", produceInfo.productid);
                    bundle.putString("attrId", "");
                    bundle.putString("type", "1");
                    bundle.putString("name", produceInfo.productname);
                    // The recycle ids are read from the hosting MainActivity when the click
                    // happens, not when the item is bound.
                    bundle.putString("recycleids", activity.getRecycleIds());
                    UIHelper.go2Activity(activity, bundle, NewProductDetailWebActivity.class);
                }
            });
    }

    /**
     * Holder for item_old2new_phone. ButterKnife.bind fills the annotated fields through the
     * matching _ViewBinding class.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_phone)
        SimpleDraweeView ivPhone;
        @BindView(R.id.tv_phone_name)
        TextView tvPhoneName;
        @BindView(R.id.iv_icon_guan)
        ImageView ivIconGuan;
        @BindView(R.id.tv_guan_price)
        TextView tvGuanPrice;
        @BindView(R.id.tv_new_price_label)
        TextView tvNewPriceLabel;
        @BindView(R.id.tv_new_price)
        TextView tvNewPrice;
        @BindView(R.id.tv_change_new)
        TextView tvChangeNew;
        @BindView(R.id.root_rl)
        RelativeLayout rootRl;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
