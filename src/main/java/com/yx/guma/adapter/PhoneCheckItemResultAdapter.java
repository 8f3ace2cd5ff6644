/*
 * Displays phone check results in a list, one CheckItem per row. getView picks an icon by matching
 * checkenname, ignoring case, against twelve known names. The storage item then shows its raw
 * checkvalue as text, and every other item shows a pass or fail image. Rows are recycled through a
 * ViewHolder kept in each view's tag.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xs.gumaapp.activity.R;
import com.yx.guma.bean.CheckItem;

import java.util.List;

public class PhoneCheckItemResultAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * Public and read on each call, so changes to it appear after notifyDataSetChanged.
     */
    public List<CheckItem> mList;

    private Context context;

    public PhoneCheckItemResultAdapter(Context pContext, List<CheckItem> pList) {
        mInflater = LayoutInflater.from(pContext);
        mList = pList;
        context = pContext;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they do not stay fixed when items are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (getCount() == 0)
            return null;
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with the parent's context rather than mInflater, and not attached, so the
            // parent supplies the layout parameters.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.phone_check_result_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        CheckItem item = mList.get(position);
        viewHolder.txtCheckItemName.setText(item.checkchname);
        // Default icon for names that match none of the branches below. It also resets a recycled
        // row's icon.
        viewHolder.imgCheckIco.setImageResource(R.mipmap.ic_launcher);

        // checkenname must be non-null, since equalsIgnoreCase is called on it. For example,
        // "WiFi" matches "wifi" and gets c_wifi.
        if (item.checkenname.equalsIgnoreCase("camera_back"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_camera_back);
        else if (item.checkenname.equalsIgnoreCase("camera_front"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_camera_front);
        else if (item.checkenname.equalsIgnoreCase("speaker"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_speaker);
        else if (item.checkenname.equalsIgnoreCase("bluetooth"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_bluetooth);
        else if (item.checkenname.equalsIgnoreCase("wifi"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_wifi);
        else if (item.checkenname.equalsIgnoreCase("earphone"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_earphone);
        else if (item.checkenname.equalsIgnoreCase("flash"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_flash);
        else if (item.checkenname.equalsIgnoreCase("gps"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_gps);
        else if (item.checkenname.equalsIgnoreCase("mic"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_mic);
        else if (item.checkenname.equalsIgnoreCase("compass"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_compass);
        else if (item.checkenname.equalsIgnoreCase("gyroscope"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_gyscope);
        else if (item.checkenname.equalsIgnoreCase("storage"))
            viewHolder.imgCheckIco.setImageResource(R.mipmap.c_storage);


        // Both result views are hidden first, so a recycled row does not keep the other kind of
        // result visible.
        viewHolder.txtStorageResult.setVisibility(View.GONE);
        viewHolder.imgCheckResult.setVisibility(View.GONE);

        // This test ignores case, like the icon match. So "STORAGE" gets the storage icon and
        // the storage value.
        if (item.checkenname.equalsIgnoreCase("storage")) {
            viewHolder.txtStorageResult.setVisibility(View.VISIBLE);
            viewHolder.txtStorageResult.setText(item.checkvalue);
        } else {
            viewHolder.imgCheckResult.setVisibility(View.VISIBLE);
            // Only the exact string "1" counts as a pass; "0", "true" and " 1" all show
            // test_wrong. checkvalue must be non-null here.
            if (item.checkvalue.equals("1"))
                viewHolder.imgCheckResult.setImageResource(R.mipmap.test_right);
            else
                viewHolder.imgCheckResult.setImageResource(R.mipmap.test_wrong);
        }

        return convertView;

    }

    /**
     * ButterKnife.bind fills these fields through
     * PhoneCheckItemResultAdapter$ViewHolder_ViewBinding.
     */
    static class ViewHolder {
        @BindView(R.id.txtCheckItemName)
        TextView txtCheckItemName;
        @BindView(R.id.imgCheckIco)
        ImageView imgCheckIco;
        @BindView(R.id.imgCheckResult)
        ImageView imgCheckResult;
        @BindView(R.id.txtStorageResult)
        TextView txtStorageResult;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

}
