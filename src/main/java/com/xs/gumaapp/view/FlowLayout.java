/*
 * Lays out children in rows from left to right and wraps to a new row when the next child would
 * pass the content width. onLayout repeats the wrapping pass of onMeasure using the children's
 * measured sizes. Each child's own LayoutParams supply spacing after it and below it, and GONE
 * children take no space.
 */
package com.xs.gumaapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子View从左到右排列，放不下时换行
 */
public class FlowLayout extends ViewGroup {

	/** 子View的水平、垂直间距 */
	public static class LayoutParams extends ViewGroup.LayoutParams {
		final int horizontalSpacing;
		final int verticalSpacing;

		public LayoutParams(int horizontalSpacing, int verticalSpacing) {
			super(WRAP_CONTENT, WRAP_CONTENT);
			this.horizontalSpacing = horizontalSpacing;
			this.verticalSpacing = verticalSpacing;
		}
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		// Only this class's LayoutParams pass. Others are replaced through generateLayoutParams,
		// which drops their values and uses zero spacing.
		return p instanceof LayoutParams;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new LayoutParams(0, 0);
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return new LayoutParams(0, 0);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		// With an unspecified width there is no limit, so every child stays on one row.
		boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
		int x = 0, y = 0, lineHeight = 0, maxX = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			child.measure(MeasureSpec.makeMeasureSpec(width, unbounded ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// The x > 0 test puts a child wider than the row on a row of its own instead of
			// leaving an empty row. Example: width 100, children 60 and 50 with spacing 10. After
			// the first child x is 70, and 70+50 > 100, so the second child starts row two.
			if (!unbounded && x > 0 && x + child.getMeasuredWidth() > width) {
				x = 0;
				y += lineHeight;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + lp.horizontalSpacing;
			maxX = Math.max(maxX, x);
			// Row height includes vertical spacing, so the last row adds it to the total too.
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);
		}
		// When unbounded, maxX also counts the trailing horizontal spacing of the widest row.
		int w = unbounded ? maxX : width;
		setMeasuredDimension(resolveSize(w + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l - getPaddingLeft() - getPaddingRight();
		int x = 0, y = 0, lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == GONE) continue;
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			int cw = child.getMeasuredWidth(), ch = child.getMeasuredHeight();
			// x already includes the previous child's spacing, so a child fits only when it ends
			// within width.
			if (x > 0 && x + cw > width) {
				x = 0;
				y += lineHeight;
				lineHeight = 0;
			}
			child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + cw, getPaddingTop() + y + ch);
			x += cw + lp.horizontalSpacing;
			lineHeight = Math.max(lineHeight, ch + lp.verticalSpacing);
		}
	}
}
