/*
 * A two-layer FrameLayout: the menu view sits at index 0 underneath and the content view lies on
 * top. Showing the menu slides the content right by 80% of this layout's width. mMenuShowing holds
 * the state; showMenu, showContent and toggle animate the content, while setContent applies the
 * current state at once.
 */
package com.yx.guma.library.slidingmenu.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 侧滑菜单：菜单在下层，内容在上层；显示菜单时内容向右移开八成宽度
 */
public class SlidingMenu extends FrameLayout {

    private View mContent;
    private View mMenu;
    private boolean mMenuShowing;

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMenu(View menu) {
        if (mMenu != null) {
            removeView(mMenu);
        }
        mMenu = menu;
        // Index 0 keeps the menu below any content added later.
        addView(menu, 0);
    }

    public void setContent(View content) {
        if (mContent != null) {
            removeView(mContent);
        }
        mContent = content;
        addView(content);
        // getWidth() is 0 before the first layout, so content set that early starts at offset 0
        // even while the menu is marked as showing.
        content.setTranslationX(mMenuShowing ? getWidth() * 0.8f : 0);
    }

    public void showMenu() {
        mMenuShowing = true;
        if (mContent != null) {
            // For a 1080 px wide layout the content slides to 864 px, leaving a 216 px strip of it
            // visible.
            mContent.animate().translationX(getWidth() * 0.8f);
        }
    }

    public void showContent() {
        mMenuShowing = false;
        if (mContent != null) {
            mContent.animate().translationX(0);
        }
    }

    public void toggle() {
        if (mMenuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    public boolean isMenuShowing() {
        return mMenuShowing;
    }
}
