/*
 * Called when a wheel's current item moves from oldValue to newValue.
 */
package com.yx.guma.view.wheel;

/**
 * 滚轮当前项改变
 */
public interface OnWheelChangedListener {
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
