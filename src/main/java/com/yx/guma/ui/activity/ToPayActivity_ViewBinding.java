/*
 * Wires ToPayActivity's annotated fields to the views in its layout, routes clicks on the pay
 * button to the activity's click method, and undoes both on unbind. The constructor fills each
 * field by id and throws if a view is absent or of the wrong type. unbind then clears every field
 * and detaches the listener, and it may run only once.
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

public class ToPayActivity_ViewBinding<T extends ToPayActivity> implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as already released.
   */
  protected T target;

  /**
   * Keeps the pay button view so unbind can still remove its listener after the field on target
   * has been cleared.
   */
  private View view2131624296;

  @UiThread
  public ToPayActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when the id is missing from the
    // layout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.totalRl = Utils.findRequiredViewAsType(source, R.id.total_rl, "field 'totalRl'", RelativeLayout.class);
    target.tatalLine = Utils.findRequiredView(source, R.id.tatal_line, "field 'tatalLine'");
    target.totalTvLabel = Utils.findRequiredViewAsType(source, R.id.total_tv_label, "field 'totalTvLabel'", TextView.class);
    target.txtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.txtOriginalPrice, "field 'txtOriginalPrice'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.txtCouponPrice = Utils.findRequiredViewAsType(source, R.id.txtCouponPrice, "field 'txtCouponPrice'", TextView.class);
    target.cashMoneyHint = Utils.findRequiredViewAsType(source, R.id.cash_money_hint, "field 'cashMoneyHint'", TextView.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    target.llTopPrice = Utils.findRequiredViewAsType(source, R.id.llTopPrice, "field 'llTopPrice'", LinearLayout.class);
    target.viewLine = Utils.findRequiredView(source, R.id.viewLine, "field 'viewLine'");
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.iconPayIv = Utils.findRequiredViewAsType(source, R.id.icon_pay_iv, "field 'iconPayIv'", ImageView.class);
    // Looked up once as a plain View so that it can both fill btnCreateOrder and carry the click
    // listener.
    View view = Utils.findRequiredView(source, R.id.btnCreateOrder, "field 'btnCreateOrder' and method 'click'");
    target.btnCreateOrder = Utils.castView(view, R.id.btnCreateOrder, "field 'btnCreateOrder'", Button.class);
    view2131624296 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it
    // forwards to click.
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
    T target = this.target;
    // A second unbind fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.iconIv = null;
    target.totalRl = null;
    target.tatalLine = null;
    target.totalTvLabel = null;
    target.txtOriginalPrice = null;
    target.couponTv = null;
    target.txtCouponPrice = null;
    target.cashMoneyHint = null;
    target.txtTotalPrice = null;
    target.llTopPrice = null;
    target.viewLine = null;
    target.ivCheck = null;
    target.iconPayIv = null;
    target.btnCreateOrder = null;

    // Removing the listener drops the view's reference to the activity, which the anonymous
    // listener holds through target.
    view2131624296.setOnClickListener(null);
    view2131624296 = null;

    this.target = null;
  }
}
