/*
 * Connects Old2NewConfirmActivity to its layout. The constructor looks up each view by id in the
 * source view and stores it in the matching field of the target. For the address hint row, the
 * address row, the new-device arrow and the next-step button, it also installs a click listener
 * that forwards to target.click. Those four views are kept in fields so unbind can later detach
 * their listeners. unbind clears every target field and listener and then the target reference, so
 * it can run only once per binding.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class Old2NewConfirmActivity_ViewBinding<T extends Old2NewConfirmActivity> implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that is how a second unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the address hint row's click listener; the next three fields do
   * the same for the address row, the new-device arrow and the next-step button.
   */
  private View view2131624091;

  private View view2131624095;

  private View view2131624253;

  private View view2131624260;

  @UiThread
  public Old2NewConfirmActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
    target.tvAddrLabel = Utils.findRequiredViewAsType(source, R.id.tv_addr_label, "field 'tvAddrLabel'", TextView.class);
    target.ivAddressRight = Utils.findRequiredViewAsType(source, R.id.iv_address_right, "field 'ivAddressRight'", ImageView.class);
    // findRequiredView followed by castView is used instead of findRequiredViewAsType because the
    // raw view is also needed to attach the listener and to keep it for unbind.
    view = Utils.findRequiredView(source, R.id.address_hint_rl, "field 'addressHintRl' and method 'click'");
    target.addressHintRl = (RelativeLayout) Utils.castView(view, R.id.address_hint_rl, "field 'addressHintRl'", RelativeLayout.class);
    view2131624091 = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // its re-enable runs on the main thread, so a double tap calls target.click once. All four
    // clickable views share that one method, which has to tell them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_Phone, "field 'tvPhone'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
    // Same pattern as the address hint row: the field, the kept view and the forwarding listener.
    view = Utils.findRequiredView(source, R.id.address_rl, "field 'addressRl' and method 'click'");
    target.addressRl = (RelativeLayout) Utils.castView(view, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
    view2131624095 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvTypeOld = Utils.findRequiredViewAsType(source, R.id.tv_type_old, "field 'tvTypeOld'", TextView.class);
    target.imgProductImgOld = Utils.findRequiredViewAsType(source, R.id.imgProductImg_old, "field 'imgProductImgOld'", SimpleDraweeView.class);
    target.tvPhoneNameOld = Utils.findRequiredViewAsType(source, R.id.tv_phone_name_old, "field 'tvPhoneNameOld'", TextView.class);
    target.tvPriceLabelOld = Utils.findRequiredViewAsType(source, R.id.tv_price_label_old, "field 'tvPriceLabelOld'", TextView.class);
    target.tvPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_price_old, "field 'tvPriceOld'", TextView.class);
    target.tvTypeNew = Utils.findRequiredViewAsType(source, R.id.tv_type_new, "field 'tvTypeNew'", TextView.class);
    target.imgProductImgNew = Utils.findRequiredViewAsType(source, R.id.imgProductImg_new, "field 'imgProductImgNew'", SimpleDraweeView.class);
    target.tvPhoneNameNew = Utils.findRequiredViewAsType(source, R.id.tv_phone_name_new, "field 'tvPhoneNameNew'", TextView.class);
    target.tvPhoneRamNew = Utils.findRequiredViewAsType(source, R.id.tv_phone_ram_new, "field 'tvPhoneRamNew'", TextView.class);
    target.tvPhoneSizeNew = Utils.findRequiredViewAsType(source, R.id.tv_phone_size_new, "field 'tvPhoneSizeNew'", TextView.class);
    target.tvPhoneAreaNew = Utils.findRequiredViewAsType(source, R.id.tv_phone_area_new, "field 'tvPhoneAreaNew'", TextView.class);
    target.tvPriceLabelNew = Utils.findRequiredViewAsType(source, R.id.tv_price_label_new, "field 'tvPriceLabelNew'", TextView.class);
    target.tvPriceNew = Utils.findRequiredViewAsType(source, R.id.tv_price_new, "field 'tvPriceNew'", TextView.class);
    target.ivTicket = Utils.findRequiredViewAsType(source, R.id.iv_ticket, "field 'ivTicket'", ImageView.class);
    target.tvCouponType = Utils.findRequiredViewAsType(source, R.id.tv_coupon_type, "field 'tvCouponType'", TextView.class);
    target.tvTicketName = Utils.findRequiredViewAsType(source, R.id.tv_ticket_name, "field 'tvTicketName'", TextView.class);
    target.ticketNewLl = Utils.findRequiredViewAsType(source, R.id.ticket_new_ll, "field 'ticketNewLl'", LinearLayout.class);
    // The arrow image is clickable itself, so taps on it also reach target.click.
    view = Utils.findRequiredView(source, R.id.iv_new_arrow, "field 'ivNewArrow' and method 'click'");
    target.ivNewArrow = Utils.castView(view, R.id.iv_new_arrow, "field 'ivNewArrow'", ImageView.class);
    view2131624253 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.newDownRl = Utils.findRequiredViewAsType(source, R.id.new_down_rl, "field 'newDownRl'", RelativeLayout.class);
    target.tvCouponNum = Utils.findRequiredViewAsType(source, R.id.tv_coupon_num, "field 'tvCouponNum'", TextView.class);
    target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
    target.ivSend = Utils.findRequiredViewAsType(source, R.id.iv_send, "field 'ivSend'", ImageView.class);
    target.tvSendMethod = Utils.findRequiredViewAsType(source, R.id.tv_send_method, "field 'tvSendMethod'", TextView.class);
    target.tvOldMoney = Utils.findRequiredViewAsType(source, R.id.tv_old_money, "field 'tvOldMoney'", TextView.class);
    target.tvMoneyDetail = Utils.findRequiredViewAsType(source, R.id.tv_money_detail, "field 'tvMoneyDetail'", TextView.class);
    // The next-step button reports to target.click too, which makes four entry points into that
    // one method.
    view = Utils.findRequiredView(source, R.id.btnNextStep, "field 'btnNextStep' and method 'click'");
    target.btnNextStep = Utils.castView(view, R.id.btnNextStep, "field 'btnNextStep'", Button.class);
    view2131624260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvMoneyInstruction = Utils.findRequiredViewAsType(source, R.id.tv_money_instruction, "field 'tvMoneyInstruction'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Calling unbind twice is treated as an error and signalled here rather than ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields lets the activity drop its view references; any access to them after
    // unbind sees null.
    target.titleBar = null;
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
    target.tvTypeOld = null;
    target.imgProductImgOld = null;
    target.tvPhoneNameOld = null;
    target.tvPriceLabelOld = null;
    target.tvPriceOld = null;
    target.tvTypeNew = null;
    target.imgProductImgNew = null;
    target.tvPhoneNameNew = null;
    target.tvPhoneRamNew = null;
    target.tvPhoneSizeNew = null;
    target.tvPhoneAreaNew = null;
    target.tvPriceLabelNew = null;
    target.tvPriceNew = null;
    target.ivTicket = null;
    target.tvCouponType = null;
    target.tvTicketName = null;
    target.ticketNewLl = null;
    target.ivNewArrow = null;
    target.newDownRl = null;
    target.tvCouponNum = null;
    target.tvTotalMoney = null;
    target.ivSend = null;
    target.tvSendMethod = null;
    target.tvOldMoney = null;
    target.tvMoneyDetail = null;
    target.btnNextStep = null;
    target.tvMoneyInstruction = null;

    // Removing the listeners cuts the link from each view back to the target, which the anonymous
    // listeners capture; the kept views are then released as well.
    view2131624091.setOnClickListener(null);
    view2131624091 = null;
    view2131624095.setOnClickListener(null);
    view2131624095 = null;
    view2131624253.setOnClickListener(null);
    view2131624253 = null;
    view2131624260.setOnClickListener(null);
    view2131624260 = null;

    // Cleared last, so the guard above rejects any further unbind.
    this.target = null;
  }
}
