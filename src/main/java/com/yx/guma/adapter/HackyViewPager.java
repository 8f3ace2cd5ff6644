/*
 * When isLocked is true, it neither intercepts nor handles touches, so pages cannot be swiped and
 * events stay with the children. Unlocked, it behaves as a normal ViewPager, except that an
 * IllegalArgumentException during interception counts as not intercepting.
 */
package com.yx.guma.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 给可缩放图片用的 ViewPager：吞掉多点缩放时 ViewPager 抛出的 IllegalArgumentException，
 * 锁定时不能左右滑动
 */
public class HackyViewPager extends ViewPager {

    private boolean isLocked;

    public HackyViewPager(Context context) {
        super(context);
    }

    public HackyViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isLocked) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When locked, returning false reports the event as unhandled.
        return !isLocked && super.onTouchEvent(event);
    }

    public boolean isLocked() {
        return isLocked;
    }

    /**
     * Takes effect from the next touch event; a swipe already under way is not stopped.
     */
    public void setLocked(boolean isLocked) {
        this.isLocked = isLocked;
    }
}
