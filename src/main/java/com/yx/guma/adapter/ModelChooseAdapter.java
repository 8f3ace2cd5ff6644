/*
 * Lists AllModelInfo entries, one model name per row, on the same R.layout.model_choose_item
 * layout and R.id.txt_model view that ModLitleChosAdapter uses. A recycled row keeps its
 * ViewHolder in the view tag, so findViewById runs only when a row is first inflated. The public
 * mList is read on every call, so the caller may swap it and refresh.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.AllModelInfo;

import java.util.List;

public class ModelChooseAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    public List<AllModelInfo> mList;
    private Context context;

    public ModelChooseAdapter(Context pContext, List<AllModelInfo> pList) {
        mInflater = LayoutInflater.from(pContext);
        mList = pList;
        context = pContext;
    }

    /**
     * item的内部类
     */
    private static class ViewHolder {
        private TextView mName;
    }

    /**
     * 得到Item的个数
     */
    @Override
    public int getCount() {
        // A null list reports zero rows, and getView then returns null without reading the list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * 得到Item的对象
     */
    @Override
    public Object getItem(int pPosition) {
        return mList.get(pPosition);
    }

    /**
     * 得到Item的id
     */
    @Override
    public long getItemId(int pPosition) {

        return pPosition;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        View view = null;
        if (getCount() == 0) {
            return view;
        }
        ViewHolder holder = null;
        // Inflating with a null parent drops the layout params declared on the item's root
        // element.
        if (pConvertView == null) {
            pConvertView = mInflater.inflate(R.layout.model_choose_item, null);
            holder = new ViewHolder();
            holder.mName = (TextView) pConvertView.findViewById(R.id.txt_model);
            pConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) pConvertView.getTag();
        }
        AllModelInfo mobile=mList.get(pPosition);
        holder.mName.setText(mobile.getModelname());
        return pConvertView;
    }
}
