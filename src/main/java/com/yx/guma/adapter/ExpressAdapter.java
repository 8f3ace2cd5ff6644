/*
 * Feeds a list view with Express records, one row each showing an accept time and an accept
 * address. The constructor keeps the caller's list and an inflater. getView inflates
 * R.layout.express_item only when no recycled view is offered, and stores a ViewHolder as that
 * view's tag. Later calls for the same view reuse its two TextViews instead of searching for them
 * again.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.Express;

import java.util.List;

public class ExpressAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<Express> datas = null;

    /**
     * Shared between getView calls and overwritten on every call, so it only holds the holder of
     * the row being bound at that moment.
     */
    ViewHolder holder = null;

    public ExpressAdapter(Context pContext, List<Express> options) {
        datas = options;
        mInflater = LayoutInflater.from(pContext);
    }

    /**
     * item的内部类
     *
     */
    private static class ViewHolder {
        private TextView txtContent;
        private TextView txtTime;
    }

    /**
     * 得到Item的个数
     */
    @Override
    public int getCount() {
        return datas.size();
    }

    /**
     * 得到Item的对象
     */
    @Override
    public Object getItem(int pPosition) {
        return datas.get(pPosition);
    }

    /**
     * 得到Item的id
     */
    @Override
    public long getItemId(int pPosition) {
        // The row position doubles as the id, so an item's id changes if the list is reordered.
        return pPosition;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        // With an empty list no row is built and null is returned.
        if (getCount() == 0) {
            return null;
        }
        if (pConvertView == null) {
            pConvertView = mInflater.inflate(R.layout.express_item, null);
            holder = new ViewHolder();
            holder.txtTime = (TextView) pConvertView
                    .findViewById(R.id.item_time);
            holder.txtContent = (TextView) pConvertView
                    .findViewById(R.id.item_follow_info);

            pConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) pConvertView.getTag();
        }

        Express option = (Express) getItem(pPosition);

        holder.txtTime.setText(option.getAccepttime());
        holder.txtContent.setText(option.getAcceptaddress());

        return pConvertView;
    }

}
