package com.yx.guma.library.slidingmenu.lib.app;

import android.view.View;
import android.view.ViewGroup;

import com.yx.guma.library.slidingmenu.lib.SlidingMenu;

public abstract interface SlidingActivityBase
{
  public abstract SlidingMenu getSlidingMenu();

  public abstract void setBehindContentView(int paramInt);

  public abstract void setBehindContentView(View paramView);

  public abstract void setBehindContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams);

  public abstract void setSlidingActionBarEnabled(boolean paramBoolean);

  public abstract void showContent();

  public abstract void showMenu();

  public abstract void showSecondaryMenu();

  public abstract void toggle();
}
