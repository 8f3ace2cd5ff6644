/*
 * Paired callbacks marking when a wheel's scrolling starts and when it ends.
 */
package com.yx.guma.view.wheel;

/**
 * 滚轮开始/结束滚动
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(AbstractWheel wheel);

    void onScrollingFinished(AbstractWheel wheel);
}
