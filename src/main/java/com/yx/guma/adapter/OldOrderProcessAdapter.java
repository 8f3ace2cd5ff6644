/*
 * Renders order process steps in a list, one OldNewOrderProcsItem per row, taken from the dataList
 * inherited from BaseCommonAdapter. Each row uses the item_new_order_status layout with a
 * NewOrderProcessAdapter.ViewHolder. It sizes viewTop from the measured heights of sibling views.
 * The row's place in the list then picks which of viewTop and viewBottom are shown, and whether
 * the row gets the green or the grey style.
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
import com.yx.guma.bean.OldNewOrderProcsItem;
import com.yx.guma.utils.ScreenUtils;

public class OldOrderProcessAdapter extends BaseCommonAdapter<OldNewOrderProcsItem> {

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewOrderProcessAdapter.ViewHolder viewHolder;
        // The holder is stored in the view's tag, so recycled rows skip inflation and view
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_new_order_status, parent, false);
            viewHolder = new NewOrderProcessAdapter.ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NewOrderProcessAdapter.ViewHolder) convertView.getTag();
        }
        // Element 1 of each array from ScreenUtils.getHeghtAndWidth is treated as a height.
        // viewTop gets what is left of the content height after the icon and the bottom view. For
        // example, 200 - 40 - 60 = 100.
        int height = ScreenUtils.getHeghtAndWidth(viewHolder.statusContentRl5)[1];
        int ivHeight = ScreenUtils.getHeghtAndWidth(viewHolder.ivStatus5)[1];
        int viewBotomHeight = ScreenUtils.getHeghtAndWidth(viewHolder.viewBottom)[1];
        int tHeight = height - ivHeight - viewBotomHeight;

        // The cast requires viewTop to sit inside a RelativeLayout.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.viewTop.getLayoutParams();
        layoutParams.height = tHeight;
        viewHolder.viewTop.setLayoutParams(layoutParams);

        final OldNewOrderProcsItem subLayoutItem = dataList.get(position);
        // Tested before position 0, so a lone row hides both views and takes the green style.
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
        } else if (dataList.size() == (position + 1)) {
            viewHolder.viewBottom.setVisibility(View.GONE);
            viewHolder.viewTop.setVisibility(View.VISIBLE);
            layoutParams.height = height - ivHeight - 50;
            viewHolder.viewTop.setLayoutParams(layoutParams);
            viewHolder.ivStatus5.setImageResource(R.mipmap.circle_grey);
            viewHolder.statusContentRl5.setBackgroundResource(R.drawable.shape_white_frame);
        } else {
            viewHolder.viewTop.setVisibility(View.VISIBLE);
            viewHolder.viewBottom.setVisibility(View.VISIBLE);
            viewHolder.statusContentRl5.setBackgroundResource(R.drawable.shape_white_frame);
            viewHolder.ivStatus5.setImageResource(R.mipmap.circle_grey);
        }

        viewHolder.rootRl.setVisibility(View.VISIBLE);
        viewHolder.tvState5.setText(subLayoutItem.name);
        viewHolder.tvState5Hint.setText(subLayoutItem.memo);
        viewHolder.tvStatus5Time.setText(subLayoutItem.createtime);
        return convertView;
    }

    /**
     * Holder for the step layout. ButterKnife.bind fills its fields through
     * OldOrderProcessAdapter$ViewHolder_ViewBinding.
     */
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
