/*
 * Lays children out left to right and starts a new row when the next child would pass the content
 * width. onMeasure and onLayout each apply the same wrap rule on their own, so a change to it must
 * be made in both. Each child's spacing and vertical gravity come from this class's own
 * LayoutParams, and GONE children take no space.
 */
package com.yx.guma.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

/**
 * 流式布局：子 view 从左到右排列，放不下时换行。
 * 子 view 的 LayoutParams(水平间距, 垂直间距)，gravity 为 CENTER_VERTICAL 时在行内垂直居中
 */
public class CustomFlowLayout extends ViewGroup {

    public CustomFlowLayout(Context context) {
        super(context);
    }

    public CustomFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit, so every child stays on a single row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Children may be as wide as the content area but no wider; their height is left
            // unconstrained.
            child.measure(MeasureSpec.makeMeasureSpec(maxWidth == Integer.MAX_VALUE ? 0 : maxWidth,
                    maxWidth == Integer.MAX_VALUE ? MeasureSpec.UNSPECIFIED : MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            // The x > 0 test keeps the first child of a row in that row even if it alone is wider
            // than maxWidth, so no row is ever empty. Example with maxWidth 100, widths of 40 and
            // spacing 10: the first two sit at x 0 and 50, and the third would end at 140, so it
            // moves to the next row.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight;
                lineHeight = 0;
            }
            // Width follows the right edge of the widest row without its trailing spacing, so in
            // the example above the measured width is 90.
            width = Math.max(width, x + child.getMeasuredWidth());
            x += child.getMeasuredWidth() + lp.horizontalSpacing;
            // Row height is the tallest child plus its own vertical spacing; the last row's
            // spacing is also counted in the total height.
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping here uses the final bounds, which can differ from the width onMeasure was
        // given.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int start = 0;
        int y = getPaddingTop();
        while (start < getChildCount()) {
            // 先找出一行的子 view 与行高，再摆放
            int end = start, x = 0, lineHeight = 0;
            // First pass finds this row's exclusive end index and its height without placing
            // anything, because vertically centred children need the full row height before they
            // can be placed.
            for (; end < getChildCount(); end++) {
                View child = getChildAt(end);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                // Same wrap rule as in onMeasure, with x counted from 0 rather than from the left
                // padding.
                if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                    break;
                }
                x += child.getMeasuredWidth() + lp.horizontalSpacing;
                lineHeight = Math.max(lineHeight, child.getMeasuredHeight() + lp.verticalSpacing);
            }
            x = getPaddingLeft();
            for (int i = start; i < end; i++) {
                View child = getChildAt(i);
                if (child.getVisibility() == GONE) {
                    continue;
                }
                LayoutParams lp = (LayoutParams) child.getLayoutParams();
                int top = y;
                if (lp.gravity == Gravity.CENTER_VERTICAL) {
                    // Centres the child in the row height minus its own spacing: in a row 60 high
                    // (a 50-pixel child plus 10 spacing), a 30-pixel child gets a top offset of
                    // (60 - 10 - 30) / 2 = 10.
                    top += (lineHeight - lp.verticalSpacing - child.getMeasuredHeight()) / 2;
                }
                child.layout(x, top, x + child.getMeasuredWidth(), top + child.getMeasuredHeight());
                x += child.getMeasuredWidth() + lp.horizontalSpacing;
            }
            y += lineHeight;
            // end is always past start, because the first visible child of a row never breaks and
            // GONE children still advance end, so the outer loop always makes progress.
            start = end;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // ViewGroup swaps in generateLayoutParams(p) for any params that fail this check, which
        // keeps the casts in onMeasure and onLayout valid.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // The incoming params are discarded, so a child added without this class's LayoutParams
        // gets zero spacing and no gravity.
        return new LayoutParams(0, 0);
    }

    /**
     * Per-child spacing, added to the right of the child and below it within its row. Both sizes
     * are fixed at construction, while gravity can be changed later; only CENTER_VERTICAL has any
     * effect.
     */
    public static class LayoutParams extends ViewGroup.LayoutParams {
        public final int horizontalSpacing;
        public final int verticalSpacing;
        public int gravity = Gravity.NO_GRAVITY;

        public LayoutParams(int horizontalSpacing, int verticalSpacing) {
            super(WRAP_CONTENT, WRAP_CONTENT);
            this.horizontalSpacing = horizontalSpacing;
            this.verticalSpacing = verticalSpacing;
        }
    }
}
