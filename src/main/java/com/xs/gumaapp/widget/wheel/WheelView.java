/*
 * Subclass of the province-city WheelView. It adapts the older WheelChangedListener onto
 * OnWheelChangedListener and passes this view where the listener would otherwise receive the
 * AbstractWheel.
 */
package com.xs.gumaapp.widget.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.yx.guma.view.wheel.AbstractWheel;
import com.yx.guma.view.wheel.OnWheelChangedListener;

/**
 * 地址选择滚轮：即主线的省市区滚轮，另提供旧版的监听接口
 */
public class WheelView extends com.yx.guma.tools.provincialcity.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 添加选中项变化的监听 */
	public void addChangingListener(final WheelChangedListener listener) {
		// Each call registers a new wrapper, so adding the same listener twice makes it fire
		// twice.
		addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
				listener.onWheelChanged(WheelView.this, oldValue, newValue);
			}
		});
	}

	/** 滚轮固定显示3行，参数不改变显示行数 */
	public void setVisibleItems(int count) {
	}
}
