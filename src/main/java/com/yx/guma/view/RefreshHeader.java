/*
 * Follows one vertical drag at a time and grows a text strip inside a header view as the finger
 * pulls down from the top of a list. The owning list forwards each touch event along with whether
 * it is at the top. A release past the threshold returns true once and locks the header in its
 * refreshing state until complete is called.
 */
package com.yx.guma.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yx.guma.utils.DensityUtils;

/**
 * 下拉刷新的头部：随手指下拉变高，超过刷新高度松手即刷新。CustomListView 与 CustomGridView 共用
 */
class RefreshHeader {

    /** 头部外层，调用方把它加进列表或布局；高度随里面的文字条变化 */
    final LinearLayout view;
    /**
     * Starts at height 0, so the header takes no space until it is pulled.
     */
    private final TextView text;
    private final int refreshHeight;
    private int height;
    /**
     * -1 means no drag is being followed; any value of 0 or above is the Y where following began.
     */
    private float startY = -1;
    private boolean refreshing;

    RefreshHeader(Context context) {
        view = new LinearLayout(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setTextColor(Color.parseColor("#999999"));
        view.addView(text, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0));
        refreshHeight = DensityUtils.dp2px(context, 50);
    }

    /**
     * 处理列表的触摸事件；atTop 表示列表已在最顶端。松手时达到刷新高度返回 true
     */
    boolean onTouchEvent(MotionEvent ev, boolean atTop) {
        if (refreshing) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press away from the top is not followed.
                startY = atTop ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startY < 0 && atTop) {
                    // Following can begin partway through a drag, once the list has scrolled up to
                    // its top.
                    startY = ev.getY();
                }
                if (startY >= 0) {
                    // Half the finger travel is used, so with the 50dp threshold at density 2 (100
                    // px) the finger must move 200 px; dragging upwards gives 0.
                    int pulled = Math.max(0, (int) ((ev.getY() - startY) / 2));
                    text.setText(pulled >= refreshHeight ? "松开刷新" : "下拉刷新");
                    setHeight(pulled);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean refresh = startY >= 0 && height >= refreshHeight
                        && ev.getAction() == MotionEvent.ACTION_UP;
                startY = -1;
                if (refresh) {
                    refreshing = true;
                    text.setText("正在刷新...");
                    // Stays open at the threshold height while refreshing; every event is ignored
                    // until complete runs.
                    setHeight(refreshHeight);
                    return true;
                }
                setHeight(0);
                break;
        }
        return false;
    }

    void complete() {
        refreshing = false;
        setHeight(0);
    }

    private void setHeight(int height) {
        // Kept for the release check, which compares the last height set here against
        // refreshHeight.
        this.height = height;
        ViewGroup.LayoutParams lp = text.getLayoutParams();
        lp.height = height;
        text.setLayoutParams(lp);
    }
}
