/*
 * Links six views of a ProductRecycleActivity to its fields, looking each up by id in the given
 * source view, and later sets them back to null. The constructor fills the fields, and unbind
 * clears them and drops the target reference.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;

public class ProductRecycleActivity_ViewBinding<T extends ProductRecycleActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ProductRecycleActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType looks up the view by id and casts it. It fails with an error naming
    // the field if the view is missing or has another type.
    target.tvLogin = Utils.findRequiredViewAsType(source, R.id.tv_login, "field 'tvLogin'", TextView.class);
    target.tvStoreRecycle = Utils.findRequiredViewAsType(source, R.id.tv_store_recycle, "field 'tvStoreRecycle'", TextView.class);
    target.txtErrInfo = Utils.findRequiredViewAsType(source, R.id.txtErrInfo, "field 'txtErrInfo'", TextView.class);
    target.tvErr = Utils.findRequiredViewAsType(source, R.id.tv_err, "field 'tvErr'", TextView.class);
    target.priceRl = Utils.findRequiredViewAsType(source, R.id.price_rl, "field 'priceRl'", RelativeLayout.class);
    target.llChartPrice = Utils.findRequiredViewAsType(source, R.id.llChartPrice, "field 'llChartPrice'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // unbind may be called once; a second call throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvLogin = null;
    target.tvStoreRecycle = null;
    target.txtErrInfo = null;
    target.tvErr = null;
    target.priceRl = null;
    target.llChartPrice = null;

    this.target = null;
  }
}
