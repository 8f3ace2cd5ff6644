/*
 * Adds an elastic pull at the top and bottom of a ScrollView by shifting its first child.
 * handleTouch runs before ScrollView's own handling. It records the child's rectangle when a drag
 * first reaches an edge, then moves the child by a quarter of each finger movement. On lift,
 * animateBack restores the saved rectangle and clears it, so whether originalRect is empty is the
 * flag these steps share.
 */
package com.xs.gumaapp.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ScrollView;

public class CustomerScrollView extends ScrollView {

    /**
     * Empty while the child sits in its normal place; holds the child's bounds while it is
     * displaced.
     */
    private Rect originalRect = new Rect();

    private View childView;

    private float lastY;

    private static final int DRAG_RATIO = 4;

    public CustomerScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomerScrollView(Context context) {
        super(context);
    }

    /**
     * The child is captured only after inflation from XML; a view built in code keeps childView
     * null and gets plain ScrollView behaviour.
     */
    @Override
    protected void onFinishInflate() {
        if (getChildCount() > 0) {
            childView = getChildAt(0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (childView == null) {
            return super.onTouchEvent(ev);
        } else {
            handleTouch(ev);
            return super.onTouchEvent(ev);
        }
    }

    public void handleTouch(MotionEvent ev) {

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.lastY = ev.getY();
                break;

            case MotionEvent.ACTION_MOVE: {
                float nowY = ev.getY();

                // The drag is divided by DRAG_RATIO with int truncation. Example: a finger moving
                // down 10 px gives (int)(-10) / 4 = -2, so the child moves down 2 px.
                int deltaY = (int) (this.lastY - nowY) / DRAG_RATIO;

                this.lastY = nowY;

                // overscroll only at the top or bottom edge; remember the original position first
                if (isAtEdge()) {
                    // The first move at an edge only saves the position and does not shift the
                    // child.
                    if (originalRect.isEmpty()) {
                        originalRect.set(childView.getLeft(), childView.getTop(), childView.getRight(), childView.getBottom());
                    } else {
                        int childViewTop = childView.getTop() - deltaY;
                        childView.layout(childView.getLeft(), childViewTop, childView.getRight(), childView.getBottom() - deltaY);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_UP:
                if (isMoved()) {
                    animateBack();
                }
                break;
            default:
                break;
        }
    }

    public void animateBack() {
        // The child is laid out at its saved bounds at once while the 200 ms animation plays.
        // Emptying the rect afterwards lets the next edge drag save a fresh position.
        TranslateAnimation trans = new TranslateAnimation(0, 0, this.childView.getTop(), originalRect.top);
        trans.setDuration(200);
        this.childView.startAnimation(trans);
        this.childView.layout(originalRect.left, originalRect.top, originalRect.right, originalRect.bottom);
        this.originalRect.setEmpty();
    }

    public boolean isMoved() {
        return !originalRect.isEmpty();
    }

    public boolean isAtEdge() {
        // If the child is shorter than the view this value is negative, so only scrollY 0 counts
        // as an edge.
        int maxScrollY = childView.getMeasuredHeight() - getHeight();

        int scrollY = this.getScrollY();

        return scrollY == 0 || scrollY == maxScrollY;
    }

}
