/*
 * ViewPager whose swipe handling is switched off while disableScroll is true. Both touch hooks
 * then return false without calling super, so the pager neither intercepts nor consumes gestures,
 * and they pass on to its children.
 */
package com.yx.guma.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手势翻页的 ViewPager（disableScroll 为 true 时只能用 setCurrentItem 翻页）
 */
public class MyMainViewPaper extends ViewPager {

    private boolean disableScroll;

    public MyMainViewPaper(Context context) {
        super(context);
    }

    public MyMainViewPaper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean getDisableScroll() {
        return disableScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When swiping is allowed, ViewPager's own drag detection decides.
        return !disableScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return !disableScroll && super.onTouchEvent(ev);
    }
}
