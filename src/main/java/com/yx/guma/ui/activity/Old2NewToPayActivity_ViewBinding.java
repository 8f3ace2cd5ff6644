/*
 * Binds the views of the fund payment screen into the target's fields and routes taps on
 * btnCreateOrder to target.click through a debouncing listener. That button is the only view with
 * a listener, and it is kept in btnCreateOrderView so unbind can detach the listener after the
 * target's fields are cleared. unbind may be called once; a second call throws.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class Old2NewToPayActivity_ViewBinding<T extends Old2NewToPayActivity> implements Unbinder {
  protected T target;

  private View btnCreateOrderView;

  @UiThread
  public Old2NewToPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.totalRl = Utils.findRequiredViewAsType(source, R.id.total_rl, "field 'totalRl'", RelativeLayout.class);
    target.tatalLine = Utils.findRequiredView(source, R.id.tatal_line, "field 'tatalLine'");
    target.tvNewphonePriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_newphone_price_label, "field 'tvNewphonePriceLabel'", TextView.class);
    target.tvNewphonePrice = Utils.findRequiredViewAsType(source, R.id.tv_newphone_price, "field 'tvNewphonePrice'", TextView.class);
    target.totalTvLabel = Utils.findRequiredViewAsType(source, R.id.total_tv_label, "field 'totalTvLabel'", TextView.class);
    target.txtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.txtOriginalPrice, "field 'txtOriginalPrice'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.txtCouponPrice = Utils.findRequiredViewAsType(source, R.id.txtCouponPrice, "field 'txtCouponPrice'", TextView.class);
    target.cashMoneyHint = Utils.findRequiredViewAsType(source, R.id.cash_money_hint, "field 'cashMoneyHint'", TextView.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    target.llTopPrice = Utils.findRequiredViewAsType(source, R.id.llTopPrice, "field 'llTopPrice'", LinearLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.iconPayIv = Utils.findRequiredViewAsType(source, R.id.icon_pay_iv, "field 'iconPayIv'", ImageView.class);
    // One lookup serves the field and the click method; castView checks the Button type only for
    // the field.
    View view = Utils.findRequiredView(source, R.id.btnCreateOrder, "field 'btnCreateOrder' and method 'click'");
    target.btnCreateOrder = Utils.castView(view, R.id.btnCreateOrder, "field 'btnCreateOrder'", Button.class);
    btnCreateOrderView = view;
    // Forwards to click, which ignores the tap until the fund info has loaded.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Local copy so the fields can be cleared through it while this.target is nulled last.
    T target = this.target;
    // Thrown on a second unbind, since the first one left this.target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.iconIv = null;
    target.totalRl = null;
    target.tatalLine = null;
    target.tvNewphonePriceLabel = null;
    target.tvNewphonePrice = null;
    target.totalTvLabel = null;
    target.txtOriginalPrice = null;
    target.couponTv = null;
    target.txtCouponPrice = null;
    target.cashMoneyHint = null;
    target.txtTotalPrice = null;
    target.llTopPrice = null;
    target.ivCheck = null;
    target.iconPayIv = null;
    target.btnCreateOrder = null;

    // Detached after the fields are cleared, which is why the view was saved here; the listener
    // captures target and would otherwise keep it reachable from the button.
    btnCreateOrderView.setOnClickListener(null);
    btnCreateOrderView = null;

    // Marks the binding as cleared for the guard above.
    this.target = null;
  }
}
