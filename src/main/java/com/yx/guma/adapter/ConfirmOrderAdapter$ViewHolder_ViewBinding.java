/*
 * Binds the nine views of a confirm-order row to ConfirmOrderAdapter.ViewHolder's fields on
 * construction and nulls them all in unbind. The lookups run against the row view passed as
 * source, and the binding can be cleared only once.
 */
package com.yx.guma.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;

public class ConfirmOrderAdapter$ViewHolder_ViewBinding<T extends ConfirmOrderAdapter.ViewHolder> implements Unbinder {
  /**
   * Holds the view holder until unbind sets it to null.
   */
  protected T target;

  @UiThread
  public ConfirmOrderAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws with the quoted field description if the id is missing or the
    // view is not of the given class, so the row layout must contain all nine ids.
    target.imgProductImg = Utils.findRequiredViewAsType(source, R.id.imgProductImg, "field 'imgProductImg'", SimpleDraweeView.class);
    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
    target.tvPhoneRam = Utils.findRequiredViewAsType(source, R.id.tv_phone_ram, "field 'tvPhoneRam'", TextView.class);
    target.tvPhoneSize = Utils.findRequiredViewAsType(source, R.id.tv_phone_size, "field 'tvPhoneSize'", TextView.class);
    target.tvPhoneArea = Utils.findRequiredViewAsType(source, R.id.tv_phone_area, "field 'tvPhoneArea'", TextView.class);
    target.tvPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_price_label, "field 'tvPriceLabel'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is cleared at the end of the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgProductImg = null;
    target.tvPhoneName = null;
    target.tvPhoneRam = null;
    target.tvPhoneSize = null;
    target.tvPhoneArea = null;
    target.tvPriceLabel = null;
    target.tvPrice = null;
    target.tvType = null;
    target.tvShopName = null;

    this.target = null;
  }
}
