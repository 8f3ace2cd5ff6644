/*
 * Draws 27 labels, A to Z and then #, in equal vertical cells and turns touches into letter
 * indices. While the finger moves, each change of cell calls onIndexChanged on the hosting context
 * when it implements IndexSelectListener. Lifting or cancelling resets the selection, so the same
 * letter fires again on the next touch.
 */
package com.xs.gumaapp.view.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A-Z 字母侧边栏：触摸的字母通知所在页面（页面实现 IndexSelectListener）
 */
public class SideBar extends View {
	private static final String[] LETTERS = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
			"O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#" };
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	/**
	 * -1 means no letter is held, so the first touch always reports.
	 */
	private int selected = -1;

	public SideBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.parseColor("#666666"));
		paint.setTextAlign(Paint.Align.CENTER);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Text size is 80% of the smaller of cell height and view width; each baseline sits a
		// fifth of a cell above the cell's bottom.
		float cell = getHeight() / (float) LETTERS.length;
		paint.setTextSize(Math.min(cell * 0.8f, getWidth() * 0.8f));
		for (int i = 0; i < LETTERS.length; i++) {
			canvas.drawText(LETTERS[i], getWidth() / 2f, cell * (i + 1) - cell * 0.2f, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Example: height 540 and y 100 give 100/540*27 = 5, which is F. Casting truncates toward
		// zero, so y just above the top still gives 0, while y below the bottom gives 27 or more
		// and is ignored.
		int index = (int) (event.getY() / getHeight() * LETTERS.length);
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
			selected = -1;
			return true;
		}
		if (index >= 0 && index < LETTERS.length && index != selected) {
			selected = index;
			if (getContext() instanceof IndexSelectListener) {
				((IndexSelectListener) getContext()).onIndexChanged(LETTERS[index], index);
			}
		}
		return true;
	}
}
