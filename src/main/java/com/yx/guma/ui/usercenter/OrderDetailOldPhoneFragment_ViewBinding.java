/*
 * Copies the views of the target fragment's inflated layout into its fields and routes clicks on
 * six of them to target.click, then undoes all of it in unbind. The constructor looks up each view
 * in source by id and casts it to the field's type. ButterKnife's Utils throws
 * IllegalStateException, naming the field from the description string, when a view is missing or
 * has the wrong type. The six clickable views are also kept in private fields so unbind can detach
 * their listeners. unbind works once per binding; a second call throws because target is cleared
 * at its end.
 */
package com.yx.guma.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;

public class OrderDetailOldPhoneFragment_ViewBinding<T extends OrderDetailOldPhoneFragment> implements Unbinder {
  /**
   * The fragment whose fields are filled; it is set to null at the end of unbind, and unbind uses
   * that null as its "already cleared" marker.
   */
  protected T target;

  /**
   * This and the five View fields below each hold one clickable view, set in the constructor only
   * so unbind can remove its listener and then drop the reference.
   */
  private View view2131624091;

  private View view2131624095;

  private View view2131624497;

  private View view2131624498;

  private View view2131624503;

  private View view2131624620;

  /**
   * Touches views, so it must run on the UI thread, and only after source holds the inflated
   * layout, or the required lookups throw.
   */
  @UiThread
  public OrderDetailOldPhoneFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Scratch variable reused for each view that needs both a typed field and a click listener.
    View view;
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvAddrLabel = Utils.findRequiredViewAsType(source, R.id.tv_addr_label, "field 'tvAddrLabel'", TextView.class);
    target.ivAddressRight = Utils.findRequiredViewAsType(source, R.id.iv_address_right, "field 'ivAddressRight'", ImageView.class);
    // The lookup and the cast are split because the raw View is needed three times: for the typed
    // field, for the stored field and for the listener. The description names both the field and
    // 'click', so a lookup failure reports both uses.
    view = Utils.findRequiredView(source, R.id.address_hint_rl, "field 'addressHintRl' and method 'click'");
    target.addressHintRl = Utils.castView(view, R.id.address_hint_rl, "field 'addressHintRl'", RelativeLayout.class);
    view2131624091 = view;
    // ButterKnife's DebouncingOnClickListener ignores a click that arrives before the runnable
    // posted after the previous click has run, so a quick double tap reaches click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target.click(View), so that method has to tell the views
        // apart by the view it receives, for example by its id.
        target.click(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_Phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.address_rl, "field 'addressRl' and method 'click'");
    target.addressRl = Utils.castView(view, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    view2131624095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // Typed as Fresco's SimpleDraweeView; if the layout holds a plain ImageView here, the cast
    // fails and the constructor throws.
    target.ivOldPhone = Utils.findRequiredViewAsType(source, R.id.iv_old_phone, "field 'ivOldPhone'", SimpleDraweeView.class);
    target.tvOldPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_name, "field 'tvOldPhoneName'", TextView.class);
    target.tvOldPhonePrice = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_price, "field 'tvOldPhonePrice'", TextView.class);
    target.tvOrderNumLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_num_label, "field 'tvOrderNumLabel'", TextView.class);
    target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
    target.tvPayMethodLabel = Utils.findRequiredViewAsType(source, R.id.tv_pay_method_label, "field 'tvPayMethodLabel'", TextView.class);
    target.tvPayMethod = Utils.findRequiredViewAsType(source, R.id.tv_pay_method, "field 'tvPayMethod'", TextView.class);
    target.tvCreattimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_creattime_label, "field 'tvCreattimeLabel'", TextView.class);
    target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
    target.tvRemarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_remark_label, "field 'tvRemarkLabel'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvPayMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_label, "field 'tvPayMoneyLabel'", TextView.class);
    target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_contact_service, "field 'btnContactService' and method 'click'");
    target.btnContactService = Utils.castView(view, R.id.btn_contact_service, "field 'btnContactService'", Button.class);
    view2131624497 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder' and method 'click'");
    target.btnCancelOrder = Utils.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'", Button.class);
    view2131624498 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // These four buttons are bound as fields only and get no listener from this binding, unlike
    // btnContactService and btnCancelOrder above.
    target.btnReceiveGoods = Utils.findRequiredViewAsType(source, R.id.btnReceiveGoods, "field 'btnReceiveGoods'", Button.class);
    target.btnRefundMoney = Utils.findRequiredViewAsType(source, R.id.btnRefundMoney, "field 'btnRefundMoney'", Button.class);
    target.btnReturnGoods = Utils.findRequiredViewAsType(source, R.id.btnReturnGoods, "field 'btnReturnGoods'", Button.class);
    target.btnToPay = Utils.findRequiredViewAsType(source, R.id.btnToPay, "field 'btnToPay'", Button.class);
    target.acturalPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_actural_price, "field 'acturalPrice'", TextView.class);
    target.tvOrderstatus = Utils.findRequiredViewAsType(source, R.id.tv_orderstatus, "field 'tvOrderstatus'", TextView.class);
    target.tvOldEvaluateLabel = Utils.findRequiredViewAsType(source, R.id.tv_old_evaluate_label, "field 'tvOldEvaluateLabel'", TextView.class);
    target.tvOldEvaluateprice = Utils.findRequiredViewAsType(source, R.id.tv_old_evaluateprice, "field 'tvOldEvaluateprice'", TextView.class);
    target.tvOldCouponeLabel = Utils.findRequiredViewAsType(source, R.id.tv_old_coupone_label, "field 'tvOldCouponeLabel'", TextView.class);
    target.oldCounpleprice = Utils.findRequiredViewAsType(source, R.id.old_counpleprice, "field 'oldCounpleprice'", TextView.class);
    target.tvorderStatusLabel = Utils.findRequiredViewAsType(source, R.id.tvorder_status_label, "field 'tvorderStatusLabel'", TextView.class);
    target.tvCancelLabel = Utils.findRequiredViewAsType(source, R.id.tv_cancel_label, "field 'tvCancelLabel'", TextView.class);
    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    // Bound as a plain View with no cast, since the field accepts any view type.
    target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.tvOriginalReceiveMoney = Utils.findRequiredViewAsType(source, R.id.tv_original_receiveMoney, "field 'tvOriginalReceiveMoney'", TextView.class);
    // btnWriteSignNum is the fifth clickable view; its listener goes through the same debounced
    // path to target.click.
    view = Utils.findRequiredView(source, R.id.btnWriteSignNum, "field 'btnWriteSignNum' and method 'click'");
    target.btnWriteSignNum = Utils.castView(view, R.id.btnWriteSignNum, "field 'btnWriteSignNum'", Button.class);
    view2131624503 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvLogisticLabel = Utils.findRequiredViewAsType(source, R.id.tv_logistic_label, "field 'tvLogisticLabel'", TextView.class);
    target.tvLogisticName = Utils.findRequiredViewAsType(source, R.id.tv_logistic_name, "field 'tvLogisticName'", TextView.class);
    // tvReport is a TextView, yet it gets a click listener just like the buttons, and it is the
    // sixth and last view stored for unbind.
    view = Utils.findRequiredView(source, R.id.tv_report, "field 'tvReport' and method 'click'");
    target.tvReport = Utils.castView(view, R.id.tv_report, "field 'tvReport'", TextView.class);
    view2131624620 = view;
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
    // Guards against a second unbind: after the first one, target is null and this throws before
    // any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls every field set in the constructor, so the fragment no longer holds views of a layout
    // it has dropped.
    target.ivAdd = null;
    target.tvAddrLabel = null;
    target.ivAddressRight = null;
    target.addressHintRl = null;
    target.ivLocation = null;
    target.tvName = null;
    target.tvPhone = null;
    target.tvAddress = null;
    target.ivRight2 = null;
    target.addressRl = null;
    target.ivOldPhone = null;
    target.tvOldPhoneName = null;
    target.tvOldPhonePrice = null;
    target.tvOrderNumLabel = null;
    target.tvOrderNum = null;
    target.tvPayMethodLabel = null;
    target.tvPayMethod = null;
    target.tvCreattimeLabel = null;
    target.tvCreattime = null;
    target.tvRemarkLabel = null;
    target.tvRemark = null;
    target.tvPayMoneyLabel = null;
    target.tvPayMoney = null;
    target.btnContactService = null;
    target.btnCancelOrder = null;
    target.btnReceiveGoods = null;
    target.btnRefundMoney = null;
    target.btnReturnGoods = null;
    target.btnToPay = null;
    target.acturalPrice = null;
    target.tvOrderstatus = null;
    target.tvOldEvaluateLabel = null;
    target.tvOldEvaluateprice = null;
    target.tvOldCouponeLabel = null;
    target.oldCounpleprice = null;
    target.tvorderStatusLabel = null;
    target.tvCancelLabel = null;
    target.tvCancel = null;
    target.viewLine = null;
    target.tvOriginalReceiveMoney = null;
    target.btnWriteSignNum = null;
    target.tvLogisticLabel = null;
    target.tvLogisticName = null;
    target.tvReport = null;

    // The anonymous listeners capture target, so each listener is removed before its stored view
    // is nulled; otherwise the views would keep the fragment reachable through them.
    view2131624091.setOnClickListener(null);
    view2131624091 = null;
    view2131624095.setOnClickListener(null);
    view2131624095 = null;
    view2131624497.setOnClickListener(null);
    view2131624497 = null;
    view2131624498.setOnClickListener(null);
    view2131624498 = null;
    view2131624503.setOnClickListener(null);
    view2131624503 = null;
    view2131624620.setOnClickListener(null);
    view2131624620 = null;

    // Cleared last, so the null check above makes any later unbind throw.
    this.target = null;
  }
}
