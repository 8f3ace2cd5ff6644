/*
 * Supplies wheel rows whose text comes from the subclass's getItemText; getItem and getEmptyItem
 * both reuse or create a row view and then fill its TextView. A row is inflated from
 * itemResourceId, or is a bare TextView when that id is 0. Its text view is found by
 * itemTextResourceId, or is the row itself when that id is 0. Observers registered by the wheel
 * learn of data changes only when notifyDataChangedEvent is called.
 */
package com.yx.guma.view.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yx.guma.tools.provincialcity.adapters.WheelViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 文字滚轮适配器：条目布局 itemResource（0 表示直接用 TextView），其中 id 为 itemTextResource
 * 的 TextView 显示 getItemText
 */
public abstract class AbstractWheelTextAdapter implements WheelViewAdapter {

    protected Context context;
    protected int itemResourceId;
    protected int itemTextResourceId;
    /**
     * Kept in insertion order; registering the same observer twice adds it twice, and one
     * unregister removes only one copy.
     */
    private final List<DataSetObserver> observers = new ArrayList<DataSetObserver>();

    protected AbstractWheelTextAdapter(Context context, int itemResource, int itemTextResource) {
        this.context = context;
        itemResourceId = itemResource;
        itemTextResourceId = itemTextResource;
    }

    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
    }

    protected abstract CharSequence getItemText(int index);

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // Out-of-range indexes get null instead of a view, so asking for -1 or getItemsCount()
        // returns nothing.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            CharSequence text = getItemText(index);
            // A null text is shown as empty, so a recycled row never keeps the previous item's
            // label.
            textView.setText(text == null ? "" : text);
        }
        return convertView;
    }

    /** 首尾之外的空白条目，与普通条目同高 */
    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = getView(itemResourceId, parent);
        }
        TextView textView = getTextView(convertView);
        if (textView != null) {
            textView.setText("");
        }
        return convertView;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observers.add(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observers.remove(observer);
    }

    public void notifyDataChangedEvent() {
        // Iterating over a copy lets an observer unregister itself inside onChanged without a
        // ConcurrentModificationException.
        for (DataSetObserver observer : new ArrayList<DataSetObserver>(observers)) {
            observer.onChanged();
        }
    }

    private View getView(int resource, ViewGroup parent) {
        return resource == 0 ? new TextView(context) : LayoutInflater.from(context).inflate(resource, parent, false);
    }

    private TextView getTextView(View view) {
        if (itemTextResourceId == 0) {
            // With text id 0, a row that is not itself a TextView yields null, and both callers
            // then leave its text alone.
            return view instanceof TextView ? (TextView) view : null;
        }
        // The view found under itemTextResourceId must be a TextView or the cast throws; if it is
        // absent, null comes back and no text is set.
        return (TextView) view.findViewById(itemTextResourceId);
    }
}
