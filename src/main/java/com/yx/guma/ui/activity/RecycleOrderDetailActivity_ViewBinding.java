/*
 * Connects a RecycleOrderDetailActivity's widget fields to the views under a root view, and later
 * removes those connections. The constructor finds each view in source by id, casts it to the
 * field's type and stores it on target. Three of the views (status_rl, btn_cancel_order,
 * btn_contact_service) also get a debounced click listener that forwards to target.click. unbind
 * reverses all of this: it nulls every field the constructor set, detaches the three listeners and
 * drops target, so it can succeed only once per binding.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

/**
 * The type parameter lets one binding serve the activity or any subclass, since every assignment
 * goes through the fields T inherits.
 */
public class RecycleOrderDetailActivity_ViewBinding<T extends RecycleOrderDetailActivity> implements Unbinder {
  /**
   * Kept so unbind can reach the same object; it doubles as the bound flag, with null meaning
   * unbind has already run.
   */
  protected T target;

  /**
   * Holds the status_rl view so unbind can remove its listener even after target.statusRl has been
   * nulled.
   */
  private View view2131624214;

  /**
   * Holds the btn_cancel_order view for the same listener cleanup in unbind.
   */
  private View view2131624498;

  /**
   * Holds the btn_contact_service view for the same listener cleanup in unbind.
   */
  private View view2131624497;

  /**
   * Run on the UI thread with target's layout already inflated under source. Each lookup throws if
   * the id is absent or the view is not of the requested class, and the quoted description names
   * the field in that error. A layout change that drops or retypes one of these widgets therefore
   * fails here, not later.
   */
  @UiThread
  public RecycleOrderDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for the three clickable views, each of which is needed untyped for
    // its listener and typed for its field.
    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    // Looked up untyped first and then cast, so one View object can go to the field, the cleanup
    // slot and setOnClickListener.
    view = Utils.findRequiredView(source, R.id.status_rl, "field 'statusRl' and method 'click'");
    target.statusRl = Utils.castView(view, R.id.status_rl, "field 'statusRl'", RelativeLayout.class);
    view2131624214 = view;
    // The debouncing listener drops further taps that arrive before the main thread has finished
    // handling the first one, so a quick double tap yields a single click call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same target.click with the tapped view, so click has to
        // tell them apart itself, for example by view id.
        target.click(p0);
      }
    });
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.orderTvLabel = Utils.findRequiredViewAsType(source, R.id.order_tv_label, "field 'orderTvLabel'", TextView.class);
    target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
    target.orderModel = Utils.findRequiredViewAsType(source, R.id.order_model, "field 'orderModel'", TextView.class);
    target.tvColorLabel = Utils.findRequiredViewAsType(source, R.id.tv_color_label, "field 'tvColorLabel'", TextView.class);
    target.tvPhoneColor = Utils.findRequiredViewAsType(source, R.id.tv_phone_color, "field 'tvPhoneColor'", TextView.class);
    target.tvPhoneMemoryLabel = Utils.findRequiredViewAsType(source, R.id.tv_phone_memory_label, "field 'tvPhoneMemoryLabel'", TextView.class);
    target.tvPhoneMemory = Utils.findRequiredViewAsType(source, R.id.tv_phone_memory, "field 'tvPhoneMemory'", TextView.class);
    target.orderPriceLabel = Utils.findRequiredViewAsType(source, R.id.order_price_label, "field 'orderPriceLabel'", TextView.class);
    target.orderPriceTv = Utils.findRequiredViewAsType(source, R.id.order_price_tv, "field 'orderPriceTv'", TextView.class);
    target.tvSaleLabel = Utils.findRequiredViewAsType(source, R.id.tv_sale_label, "field 'tvSaleLabel'", TextView.class);
    target.tvSaleName = Utils.findRequiredViewAsType(source, R.id.tv_sale_name, "field 'tvSaleName'", TextView.class);
    target.tvSaleNum = Utils.findRequiredViewAsType(source, R.id.tv_sale_num, "field 'tvSaleNum'", TextView.class);
    target.tvTotalMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_money_label, "field 'tvTotalMoneyLabel'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.tvCreattimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_creattime_label, "field 'tvCreattimeLabel'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'click'");
    target.btnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'", Button.class);
    view2131624498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_contact_service, "field 'btnContactService' and method 'click'");
    target.btnContactService = Utils.castView(view, R.id.btn_contact_service, "field 'btnContactService'", Button.class);
    view2131624497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
    // ivNote is cast to TextView; the class given here must match the widget in the layout, or the
    // constructor throws.
    target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", TextView.class);
    target.orderTvTag = Utils.findRequiredViewAsType(source, R.id.order_tv_tag, "field 'orderTvTag'", TextView.class);
    target.tvChangePrice = Utils.findRequiredViewAsType(source, R.id.tv_change_price, "field 'tvChangePrice'", TextView.class);
    target.changePriceLl = Utils.findRequiredViewAsType(source, R.id.change_price_ll, "field 'changePriceLl'", LinearLayout.class);
    target.llUsedIntegral = Utils.findRequiredViewAsType(source, R.id.llUsedIntegral, "field 'llUsedIntegral'", LinearLayout.class);
    target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
    target.txtCancelRemark = Utils.findRequiredViewAsType(source, R.id.txtCancelRemark, "field 'txtCancelRemark'", TextView.class);
    target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txtRemark, "field 'txtRemark'", TextView.class);
    target.llCancelRemark = Utils.findRequiredViewAsType(source, R.id.llCancelRemark, "field 'llCancelRemark'", LinearLayout.class);
    target.txtPayway = Utils.findRequiredViewAsType(source, R.id.txtPayway, "field 'txtPayway'", TextView.class);
    target.paymentLl = Utils.findRequiredViewAsType(source, R.id.payment_ll, "field 'paymentLl'", LinearLayout.class);
    // The last three buttons only get fields; no listener is attached here, so any click handling
    // for them has to be set up by the activity.
    target.btnReceiveGoods = Utils.findRequiredViewAsType(source, R.id.btnReceiveGoods, "field 'btnReceiveGoods'", Button.class);
    target.btnRefundMoney = Utils.findRequiredViewAsType(source, R.id.btnRefundMoney, "field 'btnRefundMoney'", Button.class);
    target.btnReturnGoods = Utils.findRequiredViewAsType(source, R.id.btnReturnGoods, "field 'btnReturnGoods'", Button.class);
  }

  /**
   * Releases every reference the constructor created; it has to run on the UI thread, and a second
   * call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Read into a local once, so the null check and all the writes below use the same object.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields stops target from holding the old view tree, so those views can be
    // collected even if the activity object lives on.
    target.titleBar = null;
    target.tvState = null;
    target.ivRight = null;
    target.statusRl = null;
    target.orderAddress = null;
    target.tvName = null;
    target.tvPhone = null;
    target.orderTvLabel = null;
    target.orderNumber = null;
    target.ivPhone = null;
    target.orderModel = null;
    target.tvColorLabel = null;
    target.tvPhoneColor = null;
    target.tvPhoneMemoryLabel = null;
    target.tvPhoneMemory = null;
    target.orderPriceLabel = null;
    target.orderPriceTv = null;
    target.tvSaleLabel = null;
    target.tvSaleName = null;
    target.tvSaleNum = null;
    target.tvTotalMoneyLabel = null;
    target.tvTotalMoney = null;
    target.tvCreattimeLabel = null;
    target.tvCreattime = null;
    target.scrollview = null;
    target.btnCancelOrder = null;
    target.btnContactService = null;
    target.llPromotion = null;
    target.ivNote = null;
    target.orderTvTag = null;
    target.tvChangePrice = null;
    target.changePriceLl = null;
    target.llUsedIntegral = null;
    target.llRemark = null;
    target.txtCancelRemark = null;
    target.txtRemark = null;
    target.llCancelRemark = null;
    target.txtPayway = null;
    target.paymentLl = null;
    target.btnReceiveGoods = null;
    target.btnRefundMoney = null;
    target.btnReturnGoods = null;

    // Clearing the listeners stops the views from referencing the anonymous listeners, which in
    // turn capture target.
    view2131624214.setOnClickListener(null);
    view2131624214 = null;
    view2131624498.setOnClickListener(null);
    view2131624498 = null;
    view2131624497.setOnClickListener(null);
    view2131624497 = null;

    // Marks the binding as cleared; this is what makes a repeated unbind hit the exception above.
    this.target = null;
  }
}
