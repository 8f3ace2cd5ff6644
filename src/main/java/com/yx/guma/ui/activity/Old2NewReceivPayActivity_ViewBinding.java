/*
 * Binds the pay-form views of the target activity by looking each id up in the source view and
 * writing it into the matching target field. Four views (check box row, agreement text,
 * create-order button, help text) also get a click listener that forwards to target.click. The
 * binding keeps those four views in its own fields because unbind nulls the target's fields first
 * and still needs them to detach the listeners. unbind clears everything the constructor set and
 * may run only once per binding.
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

public class Old2NewReceivPayActivity_ViewBinding<T extends Old2NewReceivPayActivity> implements Unbinder {
  /**
   * Held from construction until unbind; a null value marks the binding as cleared, which the
   * guard in unbind tests.
   */
  protected T target;

  /**
   * Each of these four fields holds a clickable view only so unbind can remove its listener after
   * the target's own field for that view has been nulled.
   */
  private View checkBoxRlView;

  private View tvAgreementView;

  private View btnCreateOrderView;

  private View tvHelpView;

  @UiThread
  public Old2NewReceivPayActivity_ViewBinding(final T target, View source) {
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
    target.viewLine = Utils.findRequiredViewAsType(source, R.id.viewLine, "field 'viewLine'", ImageView.class);
    target.txtIntegral = Utils.findRequiredViewAsType(source, R.id.txtIntegral, "field 'txtIntegral'", TextView.class);
    target.intergralLl = Utils.findRequiredViewAsType(source, R.id.intergral_ll, "field 'intergralLl'", LinearLayout.class);
    target.iconPayIv = Utils.findRequiredViewAsType(source, R.id.icon_pay_iv, "field 'iconPayIv'", ImageView.class);
    target.tvNameLabel = Utils.findRequiredViewAsType(source, R.id.tv_name_label, "field 'tvNameLabel'", TextView.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.tvAccountLabel = Utils.findRequiredViewAsType(source, R.id.tv_account_label, "field 'tvAccountLabel'", TextView.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditText.class);
    target.ivCheckBox = Utils.findRequiredViewAsType(source, R.id.iv_check_box, "field 'ivCheckBox'", ImageView.class);
    // One lookup serves both the field and the click handler, so the description names both uses;
    // castView then checks the type only for the field.
    View view = Utils.findRequiredView(source, R.id.check_box_rl, "field 'checkBoxRl' and method 'click'");
    target.checkBoxRl = Utils.castView(view, R.id.check_box_rl, "field 'checkBoxRl'", RelativeLayout.class);
    checkBoxRlView = view;
    // All four clickable views call the same target.click, passing the clicked view so the target
    // can tell them apart; the debouncing base class drops a click that arrives before the
    // previous one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The local view variable is reused for each clickable view; the previous one is already saved
    // in checkBoxRlView.
    view = Utils.findRequiredView(source, R.id.tv_agreement, "field 'tvAgreement' and method 'click'");
    target.tvAgreement = Utils.castView(view, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    tvAgreementView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCreateOrder, "field 'btnCreateOrder' and method 'click'");
    target.btnCreateOrder = Utils.castView(view, R.id.btnCreateOrder, "field 'btnCreateOrder'", Button.class);
    btnCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvVisitLabel = Utils.findRequiredViewAsType(source, R.id.tv_visit_label, "field 'tvVisitLabel'", TextView.class);
    target.etVisitCode = Utils.findRequiredViewAsType(source, R.id.et_visit_code, "field 'etVisitCode'", EditText.class);
    target.tvRemarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_remark_label, "field 'tvRemarkLabel'", TextView.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    // tv_help is the last of the four views that share the click method.
    view = Utils.findRequiredView(source, R.id.tv_help, "field 'tvHelp' and method 'click'");
    target.tvHelp = Utils.castView(view, R.id.tv_help, "field 'tvHelp'", TextView.class);
    tvHelpView = view;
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
    // Copied to a local so the fields can still be cleared through it, while this.target is set to
    // null only at the very end.
    T target = this.target;
    // A second call to unbind stops here, because the first call left this.target null.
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
    target.viewLine = null;
    target.txtIntegral = null;
    target.intergralLl = null;
    target.iconPayIv = null;
    target.tvNameLabel = null;
    target.etName = null;
    target.tvAccountLabel = null;
    target.etAccount = null;
    target.ivCheckBox = null;
    target.checkBoxRl = null;
    target.tvAgreement = null;
    target.btnCreateOrder = null;
    target.tvVisitLabel = null;
    target.etVisitCode = null;
    target.tvRemarkLabel = null;
    target.etRemark = null;
    target.tvHelp = null;

    // Listeners are detached only after the fields are cleared, using the saved views; each
    // anonymous listener captures target, so leaving it set would keep the activity reachable from
    // its views.
    checkBoxRlView.setOnClickListener(null);
    checkBoxRlView = null;
    tvAgreementView.setOnClickListener(null);
    tvAgreementView = null;
    btnCreateOrderView.setOnClickListener(null);
    btnCreateOrderView = null;
    tvHelpView.setOnClickListener(null);
    tvHelpView = null;

    // Nulling last is what makes a second unbind throw.
    this.target = null;
  }
}
