/*
 * Builds and reuses the vertical text rows that the adapters here return. create makes a padded
 * LinearLayout of TextViews, with the first styled as a darker, larger title. bind fills one
 * TextView per string, reusing convertView only when its child count matches.
 */
package com.xs.gumaapp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 列表行：若干行文字（第一行为标题）
 */
class RowViews {

	static LinearLayout create(Context context, int lines) {
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.VERTICAL);
		// 12 density-independent pixels converted to pixels. At density 2.0 this gives 24px left
		// and right and 12px top and bottom.
		int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
		row.setPadding(pad, pad / 2, pad, pad / 2);
		for (int i = 0; i < lines; i++) {
			TextView text = new TextView(context);
			text.setTextColor(i == 0 ? Color.parseColor("#333333") : Color.parseColor("#888888"));
			text.setTextSize(i == 0 ? 16 : 13);
			row.addView(text);
		}
		return row;
	}

	static View bind(View convertView, Context context, String... texts) {
		// A recycled row with a different line count is replaced by a new one. The adapters here
		// pass two or three strings, so the mismatched views are never reused.
		LinearLayout row = convertView instanceof LinearLayout && ((LinearLayout) convertView).getChildCount() == texts.length
				? (LinearLayout) convertView : create(context, texts.length);
		for (int i = 0; i < texts.length; i++) {
			TextView text = (TextView) row.getChildAt(i);
			text.setText(texts[i] == null ? "" : texts[i]);
			// A null or empty string sets GONE, so its line takes no space instead of leaving a
			// blank gap.
			text.setVisibility(texts[i] == null || texts[i].length() == 0 ? View.GONE : View.VISIBLE);
		}
		return row;
	}
}
