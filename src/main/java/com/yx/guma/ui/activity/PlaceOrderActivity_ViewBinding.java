/*
 * Binds the order-placement screen's views to the matching fields of a PlaceOrderActivity using
 * ButterKnife's lookup helpers, and wires eight of those views so that a tap calls the activity's
 * single click method. The constructor does all of the lookups and listener setup in one pass over
 * the given root view. It also keeps each clickable view in its own field so that unbind can later
 * detach the listener. Unbind reverses the work: it clears every field it set on the activity,
 * removes the listeners and then drops the activity reference, so the binding can be undone only
 * once.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

/**
 * Holds the bound activity plus the eight views that received click listeners; the type parameter
 * lets a subclass of the activity reuse this binding.
 */
public class PlaceOrderActivity_ViewBinding<T extends PlaceOrderActivity> implements Unbinder {
  /**
   * Set in the constructor and cleared at the end of unbind; a null value is how unbind detects
   * that it has already run.
   */
  protected T target;

  /**
   * Each of these eight fields keeps one clickable view, so unbind can still reach it after the
   * activity's own fields have been nulled.
   */
  private View view2131624295;

  private View view2131624296;

  private View view2131624293;

  private View view2131624399;

  private View view2131624395;

  private View view2131624398;

  private View view2131624403;

  private View view2131624284;

  /**
   * Must run on the main thread, as any view access does; source is the root that every id is
   * searched under, usually the activity's content view.
   */
  @UiThread
  public PlaceOrderActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // A required lookup fails with an exception naming the field in the quoted text when the id is
    // absent or the view has a different type, so a layout missing any of these views breaks
    // binding at once rather than later.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.iconIv = Utils.findRequiredViewAsType(source, R.id.icon_iv, "field 'iconIv'", ImageView.class);
    target.totalRl = Utils.findRequiredViewAsType(source, R.id.total_rl, "field 'totalRl'", RelativeLayout.class);
    // This lookup has no target type, so the view is assigned as a plain View without a cast.
    target.tatalLine = Utils.findRequiredView(source, R.id.tatal_line, "field 'tatalLine'");
    target.totalTvLabel = Utils.findRequiredViewAsType(source, R.id.total_tv_label, "field 'totalTvLabel'", TextView.class);
    target.couponTv = Utils.findRequiredViewAsType(source, R.id.coupon_tv, "field 'couponTv'", TextView.class);
    target.cashMoneyHint = Utils.findRequiredViewAsType(source, R.id.cash_money_hint, "field 'cashMoneyHint'", TextView.class);
    // For clickable views the lookup and the cast are split: the uncast view is needed both for
    // the stored field and for attaching the listener.
    View view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'click'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    view2131624295 = view;
    // The debouncing listener drops a further click that arrives before the one in progress has
    // been handled, so a quick double tap runs click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All eight listeners call the same method with the tapped view, so click has to tell them
        // apart from the view it receives.
        target.click(p0);
      }
    });
    // Binding this view to click as well means the create-order action runs through the same
    // handler as the agreement link and the toggles.
    view = Utils.findRequiredView(source, R.id.btnCreateOrder, "field 'btnCreateOrder' and method 'click'");
    target.btnCreateOrder = Utils.castView(view, R.id.btnCreateOrder, "field 'btnCreateOrder'", Button.class);
    view2131624296 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.txtOriginalPrice = Utils.findRequiredViewAsType(source, R.id.txtOriginalPrice, "field 'txtOriginalPrice'", TextView.class);
    target.txtCouponPrice = Utils.findRequiredViewAsType(source, R.id.txtCouponPrice, "field 'txtCouponPrice'", TextView.class);
    target.txtTotalPrice = Utils.findRequiredViewAsType(source, R.id.txtTotalPrice, "field 'txtTotalPrice'", TextView.class);
    target.txtIntegral = Utils.findRequiredViewAsType(source, R.id.txtIntegral, "field 'txtIntegral'", TextView.class);
    // The whole row, not only its inner icon, takes the tap, while ivCheckBox further down is
    // bound without a listener.
    view = Utils.findRequiredView(source, R.id.check_box_rl, "field 'checkBoxRl' and method 'click'");
    target.checkBoxRl = Utils.castView(view, R.id.check_box_rl, "field 'checkBoxRl'", RelativeLayout.class);
    view2131624293 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llTopPrice = Utils.findRequiredViewAsType(source, R.id.llTopPrice, "field 'llTopPrice'", LinearLayout.class);
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", ImageView.class);
    target.intergralLl = Utils.findRequiredViewAsType(source, R.id.intergral_ll, "field 'intergralLl'", LinearLayout.class);
    target.tvVisitLabel = Utils.findRequiredViewAsType(source, R.id.tv_visit_label, "field 'tvVisitLabel'", TextView.class);
    target.etVisitCode = Utils.findRequiredViewAsType(source, R.id.et_visit_code, "field 'etVisitCode'", EditText.class);
    target.tvRemarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_remark_label, "field 'tvRemarkLabel'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.ivWallet = Utils.findRequiredViewAsType(source, R.id.iv_wallet, "field 'ivWallet'", ImageView.class);
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_charge_phone_check, "field 'ivChargePhoneCheck' and method 'click'");
    target.ivChargePhoneCheck = Utils.castView(view, R.id.iv_charge_phone_check, "field 'ivChargePhoneCheck'", ImageView.class);
    view2131624399 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallet_check, "field 'ivWalletCheck' and method 'click'");
    target.ivWalletCheck = Utils.castView(view, R.id.iv_wallet_check, "field 'ivWalletCheck'", ImageView.class);
    view2131624395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wallet_what, "field 'ivWalletWhat' and method 'click'");
    target.ivWalletWhat = Utils.castView(view, R.id.iv_wallet_what, "field 'ivWalletWhat'", ImageView.class);
    view2131624398 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvChargePhoneLabel = Utils.findRequiredViewAsType(source, R.id.tv_charge_phone_label, "field 'tvChargePhoneLabel'", TextView.class);
    target.callPhoneHintLl = Utils.findRequiredViewAsType(source, R.id.call_phone_hint_ll, "field 'callPhoneHintLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_alipay_check, "field 'ivAlipayCheck' and method 'click'");
    target.ivAlipayCheck = Utils.castView(view, R.id.iv_alipay_check, "field 'ivAlipayCheck'", ImageView.class);
    view2131624403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etAliName = Utils.findRequiredViewAsType(source, R.id.et_ali_name, "field 'etAliName'", EditText.class);
    target.tvAccountLabel = Utils.findRequiredViewAsType(source, R.id.tv_account_label, "field 'tvAccountLabel'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.aliAccountHintRl = Utils.findRequiredViewAsType(source, R.id.ali_account_hint_rl, "field 'aliAccountHintRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'click'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    view2131624284 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.etPhoneNum = Utils.findRequiredViewAsType(source, R.id.et_phone_num, "field 'etPhoneNum'", EditText.class);
    target.alipayHintLl = Utils.findRequiredViewAsType(source, R.id.alipay_hint_ll, "field 'alipayHintLl'", LinearLayout.class);
  }

  /**
   * Subclasses that override unbind must call this version so that these fields and listeners are
   * also released.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local first so the check and the clearing below work on one snapshot
    // of the reference.
    T target = this.target;
    // A second call finds target already null and throws instead of dereferencing the cleared view
    // fields below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulls all 36 fields that the constructor assigned, so the activity holds no view references
    // after unbinding.
    target.titleBar = null;
    target.iconIv = null;
    target.totalRl = null;
    target.tatalLine = null;
    target.totalTvLabel = null;
    target.couponTv = null;
    target.cashMoneyHint = null;
    target.tvAgreement = null;
    target.btnCreateOrder = null;
    target.txtOriginalPrice = null;
    target.txtCouponPrice = null;
    target.txtTotalPrice = null;
    target.txtIntegral = null;
    target.checkBoxRl = null;
    target.llTopPrice = null;
    target.viewLine = null;
    target.intergralLl = null;
    target.tvVisitLabel = null;
    target.etVisitCode = null;
    target.tvRemarkLabel = null;
    target.etRemark = null;
    target.ivWallet = null;
    target.ivCheckBox = null;
    target.ivChargePhoneCheck = null;
    target.ivWalletCheck = null;
    target.ivWalletWhat = null;
    target.tvChargePhoneLabel = null;
    target.callPhoneHintLl = null;
    target.ivAlipayCheck = null;
    target.etAliName = null;
    target.tvAccountLabel = null;
    target.etAccount = null;
    target.aliAccountHintRl = null;
    target.tvHelp = null;
    target.etPhoneNum = null;
    target.alipayHintLl = null;

    // Each listener captured the activity, so removing it from its view breaks the
    // view-to-activity link before the stored view is dropped.
    view2131624295.setOnClickListener(null);
    view2131624295 = null;
    view2131624296.setOnClickListener(null);
    view2131624296 = null;
    view2131624293.setOnClickListener(null);
    view2131624293 = null;
    view2131624399.setOnClickListener(null);
    view2131624399 = null;
    view2131624395.setOnClickListener(null);
    view2131624395 = null;
    view2131624398.setOnClickListener(null);
    view2131624398 = null;
    view2131624403.setOnClickListener(null);
    view2131624403 = null;
    view2131624284.setOnClickListener(null);
    view2131624284 = null;

    // Cleared last, after every view has been released; this is the value the guard at the start
    // of unbind checks on any later call.
    this.target = null;
  }
}
