/*
 * Lists brands with the alpha letter shown only on the first row of each run of equal letters. The
 * constructor also fills the caller's positionIndex map with the first row index of each letter.
 */
package com.xs.gumaapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.xs.gumaapp.bean.MobileBrand;

import java.util.HashMap;
import java.util.List;

/**
 * 品牌列表（按拼音首字母分组，每组第一项显示字母）
 */
public class BrandAdapter extends BaseAdapter {
	private final Context context;
	private final List<MobileBrand> brands;

	public BrandAdapter(Context context, List<MobileBrand> brands, HashMap<String, Integer> positionIndex) {
		this.context = context;
		this.brands = brands;
		// The caller's map is cleared and refilled. For alphas A, A, B it ends as A→0, B→2. Null
		// alphas are skipped, and a letter that reappears later keeps its first index.
		positionIndex.clear();
		for (int i = 0; i < brands.size(); i++) {
			String alpha = brands.get(i).getAlpha();
			if (alpha != null && !positionIndex.containsKey(alpha)) {
				positionIndex.put(alpha, i);
			}
		}
	}

	@Override
	public int getCount() {
		return brands.size();
	}

	@Override
	public Object getItem(int position) {
		return brands.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		MobileBrand brand = brands.get(position);
		String alpha = brand.getAlpha();
		// Compares with the previous row. For A, A, B, rows 0 and 2 show their letter and row 1
		// gets "", which RowViews hides. A null alpha counts as first but passes null, which
		// RowViews also hides.
		boolean first = position == 0 || alpha == null || !alpha.equals(brands.get(position - 1).getAlpha());
		return RowViews.bind(convertView, context, first ? alpha : "", brand.getBrandname());
	}
}
