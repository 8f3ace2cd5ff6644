/*
 * Binds check result strings to rows of hardware_check_result_item, each row showing a label and a
 * pass or fail icon. getView reuses the row's ViewHolder kept in the view's tag, splits the item
 * at its colon, and picks the icon and the text from the two parts. The list is read from mList on
 * every getCount and getView call.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;

import java.util.List;

public class CheckResultAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    public List<String> mList;
    private Context context;

    public CheckResultAdapter(Context pContext, List<String> pList) {
        mInflater = LayoutInflater.from(pContext);
        mList = pList;
        context = pContext;
    }

    /**
     * item的内部类
     */
    private static class ViewHolder {
        private TextView mName;
        private ImageView mImageView;
    }

    /**
     * 得到Item的个数
     */
    @Override
    public int getCount() {
        return mList.size();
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

        // The position serves as the id, so ids follow list order rather than item content.
        return pPosition;
    }

    @Override
    public View getView(int pPosition, View pConvertView, ViewGroup pParent) {
        View view = null;
        if (getCount() == 0) {
            return view;
        }
        ViewHolder holder = null;
        // On a row's first use, the layout is inflated and its two child views are stored in the
        // tag, so recycled rows skip findViewById.
        if (pConvertView == null) {
            pConvertView = mInflater.inflate(R.layout.hardware_check_result_item, null);
            holder = new ViewHolder();
            holder.mName = (TextView) pConvertView.findViewById(R.id.txt_check_result_msg);
            holder.mImageView = (ImageView) pConvertView.findViewById(R.id.img_check_result);
            pConvertView.setTag(holder);
        } else {
            holder = (ViewHolder) pConvertView.getTag();
        }
        String resultMsg=mList.get(pPosition);
        // "name:正常" splits into ["name", "正常"]. A trailing empty part is dropped, so "name:" gives
        // length 1. Such items, like items with more than one colon, show the whole string
        // with no icon.
        String []results=resultMsg.split("\\:");
        if(results.length!=2){
            holder.mName.setText(resultMsg);
            // The icon is cleared because a recycled row may still hold the icon of an earlier
            // item.
            holder.mImageView.setImageDrawable(null);
            return pConvertView;
        }
        // "电池:正常" gets the pass icon. An item whose first part contains 存储容量 gets the pass icon
        // whatever its second part is.
        if(results[1].equals("正常")||results[0].contains("存储容量")){
            holder.mImageView.setImageResource(R.mipmap.check_pass);
        }else{
            holder.mImageView.setImageResource(R.mipmap.check_no_pass);
        }
        // "电池:正常" shows only "电池", while "存储容量:64G" keeps its full text, so the capacity value
        // stays visible.
        if(!results[0].contains("存储容量")) {
            holder.mName.setText(results[0]);
        }else{
            holder.mName.setText(resultMsg);
        }

        return pConvertView;
    }
}
