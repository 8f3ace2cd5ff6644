/*
 * Binds the views of one card-coupon row to the fields of CardCouponAdapter.ViewHolder when
 * constructed, and clears them again in unbind. Construction needs the row's root view as source,
 * and unbind works once, after which the binding holds no target.
 */
package com.yx.guma.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;

public class CardCouponAdapter$ViewHolder_ViewBinding<T extends CardCouponAdapter.ViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CardCouponAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws an exception that carries the quoted field description if the id is
    // absent from source or the view has another type.
    target.tvCouponprice = Utils.findRequiredViewAsType(source, R.id.tv_couponprice, "field 'tvCouponprice'", TextView.class);
    target.tvCoupontype = Utils.findRequiredViewAsType(source, R.id.tvCoupontype, "field 'tvCoupontype'", TextView.class);
    target.tvCouponcondition = Utils.findRequiredViewAsType(source, R.id.tv_couponcondition, "field 'tvCouponcondition'", TextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.tvCouponstatus = Utils.findRequiredViewAsType(source, R.id.tv_couponstatus, "field 'tvCouponstatus'", TextView.class);
    target.tvEndvaliditytime = Utils.findRequiredViewAsType(source, R.id.tv_endvaliditytime, "field 'tvEndvaliditytime'", TextView.class);
    target.rootLl = Utils.findRequiredViewAsType(source, R.id.root_ll, "field 'rootLl'", FrameLayout.class);
    target.view = Utils.findRequiredView(source, R.id.view, "field 'view'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvCouponprice = null;
    target.tvCoupontype = null;
    target.tvCouponcondition = null;
    target.topLl = null;
    target.tvCouponstatus = null;
    target.tvEndvaliditytime = null;
    target.rootLl = null;
    target.view = null;

    this.target = null;
  }
}
