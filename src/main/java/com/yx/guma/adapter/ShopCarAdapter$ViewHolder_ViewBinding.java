/*
 * Connects the fields of ShopCarAdapter.ViewHolder to views in a cart row, under ButterKnife's
 * Unbinder contract. The constructor looks up each view by id in source and assigns it into
 * target. unbind nulls those same fields and then drops target, so a binding can be released only
 * once.
 */
package com.yx.guma.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;

public class ShopCarAdapter$ViewHolder_ViewBinding<T extends ShopCarAdapter.ViewHolder> implements Unbinder {
  /**
   * The holder whose fields this binding fills; it is null after unbind.
   */
  protected T target;

  @UiThread
  public ShopCarAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent from source, and the message names the
    // field. The AsType variants also cast the view to the given class, so a layout whose view
    // type differs fails here rather than later.
    target.space = Utils.findRequiredView(source, R.id.space, "field 'space'");
    target.ivPhoneHead = Utils.findRequiredViewAsType(source, R.id.iv_phone_head, "field 'ivPhoneHead'", ImageView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", SimpleDraweeView.class);
    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
    target.tvPhonePrice = Utils.findRequiredViewAsType(source, R.id.tv_phone_price, "field 'tvPhonePrice'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.labelRl = Utils.findRequiredViewAsType(source, R.id.label_rl, "field 'labelRl'", RelativeLayout.class);
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tvShopName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field assigned in the constructor is cleared here, so the holder stops referencing the
    // row's views.
    target.space = null;
    target.ivPhoneHead = null;
    target.topLl = null;
    target.ivCheck = null;
    target.ivPhone = null;
    target.tvPhoneName = null;
    target.tvPhonePrice = null;
    target.tvLabel = null;
    target.labelRl = null;
    target.tvShopName = null;

    this.target = null;
  }
}
