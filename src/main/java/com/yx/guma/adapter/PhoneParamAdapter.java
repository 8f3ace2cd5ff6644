/*
 * Lists ExchangeProductParam entries as name and value rows. Each row recycles its two TextViews
 * through a ViewHolder kept in the view's tag.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.ExchangeProductParam;

import java.util.List;

public class PhoneParamAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<ExchangeProductParam> datas = null;
    /**
     * A shared field, reassigned on every getView call. It only points at the holder of the row
     * bound last.
     */
    ViewHolder holder = null;

    public PhoneParamAdapter(Context context, List<ExchangeProductParam> d) {
        this.datas = d;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return this.datas.size();
    }

    @Override
    public Object getItem(int position) {
        return this.datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (getCount() == 0)
            return null;

        if (convertView == null) {
            // Views are looked up once per newly inflated row. Later binds reuse the holder stored
            // in the tag.
            convertView = mInflater.inflate(R.layout.phone_param_item, null);

            holder = new ViewHolder();

            holder.txtChildText = (TextView) convertView.findViewById(R.id.child_text);
            holder.txtChildValue = (TextView) convertView.findViewById(R.id.child_value);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Read through getItem, so the cast matches the list's element type.
        ExchangeProductParam option = (ExchangeProductParam) getItem(position);
        holder.txtChildText.setText(option.getParamname());
        holder.txtChildValue.setText(option.getParamvalue());

        return convertView;
    }

    private static class ViewHolder {
        private TextView txtChildText;
        private TextView txtChildValue;
    }
}
