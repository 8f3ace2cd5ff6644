/*
 * Adds no behaviour of its own; both constructors pass straight to AbstractWheel, so this is just
 * a distinct type name in this package.
 */
package com.yx.guma.tools.provincialcity;

import android.content.Context;
import android.util.AttributeSet;

import com.yx.guma.view.wheel.AbstractWheel;

/**
 * 省市区选择用的滚轮，即 {@link AbstractWheel}
 */
public class WheelView extends AbstractWheel {

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
