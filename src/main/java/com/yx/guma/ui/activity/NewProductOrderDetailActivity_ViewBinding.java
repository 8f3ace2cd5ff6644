/*
 * Connects NewProductOrderDetailActivity's view fields to its layout through ButterKnife's
 * Unbinder contract. The constructor finds each view by id under source, checks its type and
 * assigns it to the target's field. The seven clickable views also get a debouncing listener that
 * forwards the click to target.click, and each of these views is kept in a private field. unbind
 * reverses all of it: it nulls the target's view fields, removes the seven listeners and drops the
 * target, so a second unbind throws.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class NewProductOrderDetailActivity_ViewBinding<T extends NewProductOrderDetailActivity> implements Unbinder {
	/**
	 * Set to null by unbind. This field is the flag that makes a repeated unbind fail.
	 */
	protected T target;

	/**
	 * These seven fields hold the clickable views so that unbind can detach their listeners
	 * without looking the views up again.
	 */
	private View view2131624214;
	private View view2131624497;
	private View view2131624498;
	private View view2131624499;
	private View view2131624500;
	private View view2131624501;
	private View view2131624502;

	@UiThread
	public NewProductOrderDetailActivity_ViewBinding(final T target, View source) {
		this.target = target;

		// This local variable is reused for each clickable view between its lookup and its
		// listener setup.
		View view;
		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
		target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
		// The lookup and the cast are done as two steps so that the plain View can be stored and
		// given a listener. The description names both the field and the method for error
		// messages.
		view = Utils.findRequiredView(source, R.id.status_rl, "field 'statusRl' and method 'click'");
		target.statusRl = Utils.castView(view, R.id.status_rl, "field 'statusRl'", RelativeLayout.class);
		view2131624214 = view;
		// ButterKnife's debouncing listener drops clicks that arrive in quick succession, so a
		// rapid double tap gives one call.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// All seven clickable views call the same target.click, which has to tell them
				// apart by the view it receives.
				target.click(p0);
			}
		});
		target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
		target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
		target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
		// Despite its prefix, this field is bound as a TextView, so the layout's iv_note must be a
		// TextView.
		target.ivNote = Utils.findRequiredViewAsType(source, R.id.iv_note, "field 'ivNote'", TextView.class);
		target.orderTvTag = Utils.findRequiredViewAsType(source, R.id.order_tv_tag, "field 'orderTvTag'", TextView.class);
		// The phone image is a Fresco SimpleDraweeView, so the layout must use that view class for
		// iv_phone.
		target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", SimpleDraweeView.class);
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
		target.llPromotion = Utils.findRequiredViewAsType(source, R.id.llPromotion, "field 'llPromotion'", LinearLayout.class);
		target.txtUsedIntegral = Utils.findRequiredViewAsType(source, R.id.txtUsedIntegral, "field 'txtUsedIntegral'", TextView.class);
		target.llUsedIntegral = Utils.findRequiredViewAsType(source, R.id.llUsedIntegral, "field 'llUsedIntegral'", LinearLayout.class);
		target.tvTotalMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_total_money_label, "field 'tvTotalMoneyLabel'", TextView.class);
		target.tvTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_total_money, "field 'tvTotalMoney'", TextView.class);
		target.orderTvLabel = Utils.findRequiredViewAsType(source, R.id.order_tv_label, "field 'orderTvLabel'", TextView.class);
		target.orderNumber = Utils.findRequiredViewAsType(source, R.id.order_number, "field 'orderNumber'", TextView.class);
		target.tvCreattimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_creattime_label, "field 'tvCreattimeLabel'", TextView.class);
		target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
		target.txtReturnStatus = Utils.findRequiredViewAsType(source, R.id.txtReturnStatus, "field 'txtReturnStatus'", TextView.class);
		target.llReturnStatus = Utils.findRequiredViewAsType(source, R.id.llReturnStatus, "field 'llReturnStatus'", LinearLayout.class);
		target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
		// Each of the action buttons below follows the same find, cast, store and listen sequence
		// as status_rl.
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
		view = Utils.findRequiredView(source, R.id.btnReceiveGoods, "field 'btnReceiveGoods' and method 'click'");
		target.btnReceiveGoods = Utils.castView(view, R.id.btnReceiveGoods, "field 'btnReceiveGoods'", Button.class);
		view2131624499 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnRefundMoney, "field 'btnRefundMoney' and method 'click'");
		target.btnRefundMoney = Utils.castView(view, R.id.btnRefundMoney, "field 'btnRefundMoney'", Button.class);
		view2131624500 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btnReturnGoods, "field 'btnReturnGoods' and method 'click'");
		target.btnReturnGoods = Utils.castView(view, R.id.btnReturnGoods, "field 'btnReturnGoods'", Button.class);
		view2131624501 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.click(p0);
			}
		});
		// These remaining views are display only and get no listener.
		target.txtPayway = Utils.findRequiredViewAsType(source, R.id.txtPayway, "field 'txtPayway'", TextView.class);
		target.txtRemark = Utils.findRequiredViewAsType(source, R.id.txtRemark, "field 'txtRemark'", TextView.class);
		target.llCancelRemark = Utils.findRequiredViewAsType(source, R.id.llCancelRemark, "field 'llCancelRemark'", LinearLayout.class);
		target.llRemark = Utils.findRequiredViewAsType(source, R.id.llRemark, "field 'llRemark'", LinearLayout.class);
		target.txtCancelRemark = Utils.findRequiredViewAsType(source, R.id.txtCancelRemark, "field 'txtCancelRemark'", TextView.class);
		target.paymentLl = Utils.findRequiredViewAsType(source, R.id.payment_ll, "field 'paymentLl'", LinearLayout.class);
		// btnToPay is the last clickable view, which brings the total to seven stored views.
		view = Utils.findRequiredView(source, R.id.btnToPay, "field 'btnToPay' and method 'click'");
		target.btnToPay = Utils.castView(view, R.id.btnToPay, "field 'btnToPay'", Button.class);
		view2131624502 = view;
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
		// The check runs before anything is cleared, so a second call changes nothing and fails
		// right away.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");

		// After this point the activity's view fields are null, so its code must not touch them
		// once unbind has run.
		target.titleBar = null;
		target.tvState = null;
		target.ivRight = null;
		target.statusRl = null;
		target.tvName = null;
		target.tvPhone = null;
		target.orderAddress = null;
		target.ivNote = null;
		target.orderTvTag = null;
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
		target.llPromotion = null;
		target.txtUsedIntegral = null;
		target.llUsedIntegral = null;
		target.tvTotalMoneyLabel = null;
		target.tvTotalMoney = null;
		target.orderTvLabel = null;
		target.orderNumber = null;
		target.tvCreattimeLabel = null;
		target.tvCreattime = null;
		target.txtReturnStatus = null;
		target.llReturnStatus = null;
		target.scrollview = null;
		target.btnContactService = null;
		target.btnCancelOrder = null;
		target.btnReceiveGoods = null;
		target.btnRefundMoney = null;
		target.btnReturnGoods = null;
		target.txtPayway = null;
		target.txtRemark = null;
		target.llCancelRemark = null;
		target.llRemark = null;
		target.txtCancelRemark = null;
		target.paymentLl = null;
		target.btnToPay = null;

		// Removing each listener breaks the link from the view back to the target through the
		// anonymous class. The field is then nulled.
		view2131624214.setOnClickListener(null);
		view2131624214 = null;
		view2131624497.setOnClickListener(null);
		view2131624497 = null;
		view2131624498.setOnClickListener(null);
		view2131624498 = null;
		view2131624499.setOnClickListener(null);
		view2131624499 = null;
		view2131624500.setOnClickListener(null);
		view2131624500 = null;
		view2131624501.setOnClickListener(null);
		view2131624501 = null;
		view2131624502.setOnClickListener(null);
		view2131624502 = null;

		// Cleared last, so that a failure partway through leaves the binding marked as still
		// active.
		this.target = null;
	}
}
