/*
 * Updates manual check options when an option view is tapped, keeping the option model and the
 * views in step.
 */
package com.xs.gumaapp.activity;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.xs.gumaapp.bean.Manualoption;
import com.xs.gumaapp.bean.ManualoptionItem;

import java.util.List;

/**
 * 点选检测项：多选组切换选中，单选组只保留当前项
 */
class OptionItemClickListener implements View.OnClickListener {
	private final MobileManualCheckItemActivity activity;

	OptionItemClickListener(MobileManualCheckItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// idToKey maps a view id to "group_index", so "2_3" gives group 2, item 3.
		String[] key = activity.idToKey.get(v.getId()).split("_");
		int group = Integer.parseInt(key[0]);
		int index = Integer.parseInt(key[1]);
		Manualoption option = activity.manualOptions.get(group);
		List<ManualoptionItem> items = option.getManualoptionItemList();
		// A multi-select group ("1") flips the tapped item. Any other group checks only the tapped
		// item, so tapping an already checked item keeps it checked.
		if ("1".equals(option.getMultsel())) {
			mark(group, index, !items.get(index).getIsChecked());
		} else {
			for (int k = 0; k < items.size(); k++) {
				mark(group, k, k == index);
			}
		}
	}

	/**
	 * Sets one item's checked flag and restyles its view, which is found through the reverse
	 * keyToId map.
	 */
	private void mark(int group, int index, boolean checked) {
		activity.manualOptions.get(group).getManualoptionItemList().get(index).setChecked(checked);
		TextView view = (TextView) activity.findViewById(activity.keyToId.get(group + "_" + index));
		view.setSelected(checked);
		view.setTextColor(checked ? Color.WHITE : activity.getResources().getColor(R.color.text_color));
		view.setBackgroundColor(checked ? activity.getResources().getColor(R.color.red) : Color.TRANSPARENT);
		// For unchecked items, this drawable replaces the transparent color set just above.
		if (!checked) {
			view.setBackgroundResource(R.drawable.check_shape_corner_left_line_selected);
		}
	}
}
