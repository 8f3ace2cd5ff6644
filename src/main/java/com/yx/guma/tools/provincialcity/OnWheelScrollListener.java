package com.yx.guma.tools.provincialcity;

/**
 * Wheel scrolling listener interface.
 * <p>Wheel view calls appropriate methods of this interface
 * when user did some scrolling in wheel view. At start it
 * calls onScrollingStarted(), then it calls onScrollingFinished().
 */
public interface OnWheelScrollListener {
    /**
     * Callback method to be invoked when scrolling started.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingStarted(WheelView wheel);
    
    /**
     * Callback method to be invoked when scrolling ended.
     * @param wheel the wheel view whose state has changed.
     */
    void onScrollingFinished(WheelView wheel);
}
