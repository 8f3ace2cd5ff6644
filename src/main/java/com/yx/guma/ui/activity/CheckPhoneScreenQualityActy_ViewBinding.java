/*
 * Wires a CheckPhoneScreenQualityActy to the views under a given root view. The constructor finds
 * each required view by id and stores it in the target's fields. It routes clicks on the no, yes
 * and blue-full text views to the target's single click(View) handler, each through a debouncing
 * listener. The three clickable views are also kept here, so unbind can detach their listeners
 * after the target's fields are cleared. unbind nulls every target field and listener and then
 * drops the target, so it can succeed only once per binding.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;

public class CheckPhoneScreenQualityActy_ViewBinding<T extends CheckPhoneScreenQualityActy> implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; unbind treats a null here as a second call.
   */
  protected T target;

  /**
   * Kept apart from target.tvNo so unbind can still reach the view to remove its listener.
   */
  private View tvNoView;

  private View tvYesView;

  private View tvBlueFullView;

  @UiThread
  public CheckPhoneScreenQualityActy_ViewBinding(final T target, View source) {
    this.target = target;

    target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.tvHint2 = Utils.findRequiredViewAsType(source, R.id.tv_hint2, "field 'tvHint2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_no, "field 'tvNo' and method 'click'");
    target.tvNo = Utils.castView(view, R.id.tv_no, "field 'tvNo'", TextView.class);
    tvNoView = view;
    // The debouncing listener filters rapid repeated taps before forwarding to target.click, which
    // must then tell the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_yes, "field 'tvYes' and method 'click'");
    target.tvYes = Utils.castView(view, R.id.tv_yes, "field 'tvYes'", TextView.class);
    tvYesView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    target.hintLl = Utils.findRequiredViewAsType(source, R.id.hint_ll, "field 'hintLl'", LinearLayout.class);
    target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_blue_full, "field 'tvBlueFull' and method 'click'");
    target.tvBlueFull = Utils.castView(view, R.id.tv_blue_full, "field 'tvBlueFull'", TextView.class);
    tvBlueFullView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.viewTop = null;
    target.tvHint1 = null;
    target.tvHint2 = null;
    target.tvNo = null;
    target.tvYes = null;
    target.hintLl = null;
    target.viewBottom = null;
    target.rootRl = null;
    target.tvBlueFull = null;

    // Removing the listeners stops the views from holding the target through the anonymous
    // classes.
    tvNoView.setOnClickListener(null);
    tvNoView = null;
    tvYesView.setOnClickListener(null);
    tvYesView = null;
    tvBlueFullView.setOnClickListener(null);
    tvBlueFullView = null;

    this.target = null;
  }
}
