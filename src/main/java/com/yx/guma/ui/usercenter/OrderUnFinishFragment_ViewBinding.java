/*
 * Attaches OrderUnFinishFragment's four view fields to views found by id under a given root, and
 * detaches them again. The constructor looks up each view as a required view of the expected type,
 * and unbind nulls the fields and the held target. A second unbind throws.
 */
package com.yx.guma.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;

public class OrderUnFinishFragment_ViewBinding<T extends OrderUnFinishFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderUnFinishFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message names the field if the id is absent or the
    // view is of another type.
    target.swiprefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiprefreshLayout, "field 'swiprefreshLayout'", SwipeRefreshLayout.class);
    target.tvEmptyInfo = Utils.findRequiredViewAsType(source, R.id.tv_empty_info, "field 'tvEmptyInfo'", TextView.class);
    target.emptyRootLl = Utils.findRequiredViewAsType(source, R.id.empty_root_ll, "field 'emptyRootLl'", LinearLayout.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycleView, "field 'recycleView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is cleared at the end of unbind, so this check rejects a repeated call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.swiprefreshLayout = null;
    target.tvEmptyInfo = null;
    target.emptyRootLl = null;
    target.recycleView = null;

    this.target = null;
  }
}
