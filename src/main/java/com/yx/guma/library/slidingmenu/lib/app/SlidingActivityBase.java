/*
 * Contract for an activity that hosts a SlidingMenu: it exposes the menu, sets the view shown
 * behind the content, and opens, closes or toggles the primary and secondary menus.
 */
package com.yx.guma.library.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.yx.guma.library.slidingmenu.lib.SlidingMenu;

public abstract interface SlidingActivityBase
{
  public abstract SlidingMenu getSlidingMenu();

  /**
   * The behind view can be given as a layout resource, a view, or a view with explicit layout
   * parameters.
   */
  public abstract void setBehindContentView(int layoutResID);

  public abstract void setBehindContentView(View view);

  public abstract void setBehindContentView(View view, ViewGroup.LayoutParams params);

  public abstract void setSlidingActionBarEnabled(boolean enabled);

  public abstract void showContent();

  public abstract void showMenu();

  public abstract void showSecondaryMenu();

  public abstract void toggle();
}
