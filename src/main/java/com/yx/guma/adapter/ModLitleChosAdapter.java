/*
 * Lists BasicPhoneInfo entries as rows of R.layout.model_choose_item, each showing the model name
 * taken from the entry's AllModelInfo. getView reuses a recycled row through the ViewHolder kept
 * in its tag and inflates only when no view is offered. The public mList is read directly by
 * getCount, getItem and getView, so replacing it changes what the next refresh shows.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.BasicPhoneInfo;

import java.util.List;

public class ModLitleChosAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    public List<BasicPhoneInfo> mList;
    private Context context;

    public ModLitleChosAdapter(Context pContext, List<BasicPhoneInfo> pList) {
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
        // A null list counts as empty, which makes getView return null rather than touching the
        // list.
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
        if (pConvertView == null) {
            pConvertView = mInflater.inflate(R.layout.model_choose_item, null);
            holder = new ViewHolder();
            holder.mName = (TextView) pConvertView.findViewById(R.id.txt_model);
            pConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) pConvertView.getTag();
        }
        BasicPhoneInfo mobile=mList.get(pPosition);
        // Needs getAllModelInfo() to be non-null for every entry, or binding the row fails.
        holder.mName.setText(mobile.getAllModelInfo().getModelname());
        return pConvertView;
    }
}
