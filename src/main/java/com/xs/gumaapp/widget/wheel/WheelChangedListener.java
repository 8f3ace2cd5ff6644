/*
 * Reports a wheel's old and new values through the older listener style.
 */
package com.xs.gumaapp.widget.wheel;

/**
 * 滚轮选中项变化
 */
public interface WheelChangedListener {
	void onWheelChanged(WheelView wheel, int oldValue, int newValue);
}
