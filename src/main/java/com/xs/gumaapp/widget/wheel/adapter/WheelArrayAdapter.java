/*
 * Presents an array to the wheel, one element per item, with text from String.valueOf, so a null
 * element shows as "null".
 */
package com.xs.gumaapp.widget.wheel.adapter;

import android.content.Context;

import com.yx.guma.view.wheel.AbstractWheelTextAdapter;

/**
 * 数组数据的滚轮适配器
 */
public class WheelArrayAdapter<T> extends AbstractWheelTextAdapter {
	private final T[] items;

	public WheelArrayAdapter(Context context, T[] items) {
		super(context, 0, 0);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	protected CharSequence getItemText(int index) {
		return String.valueOf(items[index]);
	}
}
