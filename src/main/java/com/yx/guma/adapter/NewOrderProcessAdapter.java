/*
 * Draws an order's progress as a vertical timeline, one row per NewOrderProcsItem taken from the
 * inherited dataList. getView reuses a row's ButterKnife-bound ViewHolder and sizes the top
 * connector from the measured row. It then picks connector visibility, frame and dot colour from
 * the row's place in the list before writing the step name, memo and time. Every branch sets both
 * connectors, the frame and the dot, so a recycled row carries no state from its previous
 * position.
 */
package com.yx.guma.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.base.BaseCommonAdapter;
import com.yx.guma.bean.NewOrderProcsItem;
import com.yx.guma.utils.ScreenUtils;

public class NewOrderProcessAdapter extends BaseCommonAdapter<NewOrderProcsItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_order_status, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Index 1 of each measured array is used as a height. The top connector takes what the
        // content block leaves after the dot and the bottom connector, e.g. 120 - 30 - 40 = 50.
        int height = ScreenUtils.getHeghtAndWidth(viewHolder.statusContentRl5)[1];
        int ivHeight = ScreenUtils.getHeghtAndWidth(viewHolder.ivStatus5)[1];
        int viewBotomHeight = ScreenUtils.getHeghtAndWidth(viewHolder.viewBottom)[1];
        int topHeight = height - ivHeight - viewBotomHeight;

        // lp is the connector's own params object, so the last-row branch below can change its
        // height again and reapply it.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) viewHolder.viewTop.getLayoutParams();
        lp.height = topHeight;
        viewHolder.viewTop.setLayoutParams(lp);

        NewOrderProcsItem subLayoutItem = dataList.get(position);
        // With three steps, position 0 is green with only a bottom connector, position 1 is grey
        // with both connectors, and position 2 is grey with only a top connector. A lone step has
        // no connectors and stays green.
        if (dataList.size() == 1) {
            viewHolder.viewBottom.setVisibility(View.GONE);
            viewHolder.viewTop.setVisibility(View.GONE);
            viewHolder.statusContentRl5.setBackgroundResource(R.drawable.shape_green_frame);
            viewHolder.ivStatus5.setImageResource(R.mipmap.circle_green);
        } else if (position == 0) {
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.viewTop.setVisibility(View.GONE);
            viewHolder.statusContentRl5.setBackgroundResource(R.drawable.shape_green_frame);
            viewHolder.ivStatus5.setImageResource(R.mipmap.circle_green);
        } else if (dataList.size() == position + 1) {
            viewHolder.viewBottom.setVisibility(View.GONE);
            viewHolder.viewTop.setVisibility(View.VISIBLE);
            // The last row has no bottom connector, so its height is left out and a fixed 50 is
            // subtracted instead, e.g. 120 - 30 - 50 = 40.
            lp.height = height - ivHeight - 50;
            viewHolder.viewTop.setLayoutParams(lp);
            viewHolder.ivStatus5.setImageResource(R.mipmap.circle_grey);
            viewHolder.statusContentRl5.setBackgroundResource(R.drawable.shape_white_frame);
        } else {
            viewHolder.viewTop.setVisibility(View.VISIBLE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.statusContentRl5.setBackgroundResource(R.drawable.shape_white_frame);
            viewHolder.ivStatus5.setImageResource(R.mipmap.circle_grey);
        }
        viewHolder.rootRl.setVisibility(View.VISIBLE);
        viewHolder.tvState5.setText(subLayoutItem.logname);
        viewHolder.tvState5Hint.setText(subLayoutItem.logmemo);
        viewHolder.tvStatus5Time.setText(subLayoutItem.createtime);

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.view_top)
        View viewTop;
        @BindView(R.id.iv_status5)
        ImageView ivStatus5;
        @BindView(R.id.view_bottom)
        View viewBottom;
        @BindView(R.id.tv_state5)
        TextView tvState5;
        @BindView(R.id.tv_state5_hint)
        TextView tvState5Hint;
        @BindView(R.id.tv_status5_time)
        TextView tvStatus5Time;
        @BindView(R.id.status_content_rl5)
        RelativeLayout statusContentRl5;
        @BindView(R.id.root_rl)
        RelativeLayout rootRl;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);

        }

    }
}
