/*
 * Lets a text action be written by overriding onAction, to which performAction forwards the
 * clicked view.
 */
package com.yx.guma.view;

import android.view.View;

/**
 * 文字动作的另一种写法：实现 onAction
 */
public abstract class TitleBarTextAction extends TitleBar.TextAction {

    public TitleBarTextAction(String text) {
        super(text);
    }

    public abstract void onAction(View v);

    @Override
    public void performAction(View view) {
        onAction(view);
    }
}
