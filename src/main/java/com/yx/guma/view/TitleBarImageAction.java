/*
 * Lets an image action be written by overriding onAction, to which performAction forwards the
 * clicked view.
 */
package com.yx.guma.view;

import android.view.View;

/**
 * 图标动作的另一种写法：实现 onAction
 */
public abstract class TitleBarImageAction extends TitleBar.ImageAction {

    public TitleBarImageAction(int drawable) {
        super(drawable);
    }

    public abstract void onAction(View v);

    @Override
    public void performAction(View view) {
        onAction(view);
    }
}
