/*
 * Binds the views of an order screen layout to fields of an OrderDetailOld2NewFragment and sends
 * taps on eight of those views to the fragment's click method. The constructor finds each view by
 * resource id under the given root and stores it in the matching fragment field. For the clickable
 * views it also keeps the view in a private field here and attaches a debouncing listener. unbind
 * undoes all of this: it nulls every fragment field, detaches the eight listeners and clears the
 * target, so a second call throws. The constructor must run before the fragment reads any of these
 * fields.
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

/**
 * The fragment fields are assigned directly from this class, so they must be visible within the
 * package; T also accepts subclasses of the fragment.
 */
public class OrderDetailOld2NewFragment_ViewBinding<T extends OrderDetailOld2NewFragment> implements Unbinder {
    /**
     * Set by the constructor and cleared last in unbind; a null value marks a binding that has
     * already been released.
     */
    protected T target;

    /**
     * Each of these eight fields holds a view that received a click listener, kept only so unbind
     * can detach that listener later.
     */
    private View view2131624091;
    private View view2131624095;
    private View view2131624601;
    private View view2131624602;
    private View view2131624497;
    private View view2131624498;
    private View view2131624499;
    private View view2131624502;

    /**
     * The annotation asks callers to use the main thread, since the constructor touches views and
     * sets listeners on them.
     */
    @UiThread
    public OrderDetailOld2NewFragment_ViewBinding(final T target, View source) {
        this.target = target;

        // If the id is missing from source, or the view found is of another type, ButterKnife
        // throws IllegalStateException naming the field, and the fields after it are never
        // assigned.
        target.ivAdd = Utils.findRequiredViewAsType(source, R.id.iv_add, "field 'ivAdd'", ImageView.class);
        target.tvAddrLabel = Utils.findRequiredViewAsType(source, R.id.tv_addr_label, "field 'tvAddrLabel'", TextView.class);
        target.ivAddressRight = Utils.findRequiredViewAsType(source, R.id.iv_address_right, "field 'ivAddressRight'", ImageView.class);
        // Clickable views are fetched untyped first because the raw view is needed both for the
        // listener and for the private field; castView then does the type check. The description
        // names the method too, so a lookup error shows that click depends on this view.
        View view = Utils.findRequiredView(source, R.id.address_hint_rl, "field 'addressHintRl' and method 'click'");
        target.addressHintRl = Utils.castView(view, R.id.address_hint_rl, "field 'addressHintRl'", RelativeLayout.class);
        view2131624091 = view;
        // The anonymous listener captures the constructor's final target parameter, not the target
        // field, so it keeps pointing at the fragment even after this.target is cleared.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All eight listeners forward to the same click(View), so the fragment has to tell
                // the views apart from the view it is passed.
                target.click(p0);
            }
        });
        target.ivLocation = Utils.findRequiredViewAsType(source, R.id.iv_location, "field 'ivLocation'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_Name, "field 'tvName'", TextView.class);
        target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_Phone, "field 'tvPhone'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.ivRight2 = Utils.findRequiredViewAsType(source, R.id.iv_right2, "field 'ivRight2'", ImageView.class);
        // Same pattern as the address hint row: typed field, stored raw view, debounced listener.
        view = Utils.findRequiredView(source, R.id.address_rl, "field 'addressRl' and method 'click'");
        target.addressRl = Utils.castView(view, R.id.address_rl, "field 'addressRl'", RelativeLayout.class);
        view2131624095 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Both phone images are typed as Fresco's SimpleDraweeView, so the layout must use that
        // class at these ids or the cast fails.
        target.ivOldPhone = Utils.findRequiredViewAsType(source, R.id.iv_old_phone, "field 'ivOldPhone'", SimpleDraweeView.class);
        target.tvOldPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_name, "field 'tvOldPhoneName'", TextView.class);
        target.tvOldPhonePrice = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_price, "field 'tvOldPhonePrice'", TextView.class);
        target.ivNewPhone = Utils.findRequiredViewAsType(source, R.id.iv_new_phone, "field 'ivNewPhone'", SimpleDraweeView.class);
        target.tvNewPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_name, "field 'tvNewPhoneName'", TextView.class);
        target.tvNewPhoneColor = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_color, "field 'tvNewPhoneColor'", TextView.class);
        target.tvNewPhoneRam = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_ram, "field 'tvNewPhoneRam'", TextView.class);
        target.tvNewPhonePrice = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_price, "field 'tvNewPhonePrice'", TextView.class);
        // This text view and the next one are clickable text, bound like the buttons further down.
        view = Utils.findRequiredView(source, R.id.tv_return_money, "field 'tvReturnMoney' and method 'click'");
        target.tvReturnMoney = Utils.castView(view, R.id.tv_return_money, "field 'tvReturnMoney'", TextView.class);
        view2131624601 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_return_goods, "field 'tvReturnGoods' and method 'click'");
        target.tvReturnGoods = Utils.castView(view, R.id.tv_return_goods, "field 'tvReturnGoods'", TextView.class);
        view2131624602 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The label and value pairs below are display-only and get no listener.
        target.tvOrderNumLabel = Utils.findRequiredViewAsType(source, R.id.tv_order_num_label, "field 'tvOrderNumLabel'", TextView.class);
        target.tvOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_order_num, "field 'tvOrderNum'", TextView.class);
        target.tvOrderstatus = Utils.findRequiredViewAsType(source, R.id.tv_orderstatus, "field 'tvOrderstatus'", TextView.class);
        target.tvFundNumLabel = Utils.findRequiredViewAsType(source, R.id.tv_fund_num_label, "field 'tvFundNumLabel'", TextView.class);
        target.tvFundNum = Utils.findRequiredViewAsType(source, R.id.tv_fund_num, "field 'tvFundNum'", TextView.class);
        target.tvCreattimeLabel = Utils.findRequiredViewAsType(source, R.id.tv_creattime_label, "field 'tvCreattimeLabel'", TextView.class);
        target.tvCreattime = Utils.findRequiredViewAsType(source, R.id.tv_creattime, "field 'tvCreattime'", TextView.class);
        target.tvRemarkLabel = Utils.findRequiredViewAsType(source, R.id.tv_remark_label, "field 'tvRemarkLabel'", TextView.class);
        target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
        target.tvNewPhonePriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_price_label, "field 'tvNewPhonePriceLabel'", TextView.class);
        target.tvNewPhonePriceBottom = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_price_bottom, "field 'tvNewPhonePriceBottom'", TextView.class);
        target.tvOldPhonePriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_price_label, "field 'tvOldPhonePriceLabel'", TextView.class);
        target.tvOldPhonePriceBottom = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_price_bottom, "field 'tvOldPhonePriceBottom'", TextView.class);
        // Bound as a plain View with no cast, so any view type at this id is accepted.
        target.viewLine = Utils.findRequiredView(source, R.id.view_line, "field 'viewLine'");
        target.tvPayMoneyLabel = Utils.findRequiredViewAsType(source, R.id.tv_pay_money_label, "field 'tvPayMoneyLabel'", TextView.class);
        target.tvPayMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_money, "field 'tvPayMoney'", TextView.class);
        // These three buttons and btnToPay below follow the clickable pattern; each adds one more
        // listener for unbind to remove.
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
        // These two fields use underscored names, and the description strings repeat them.
        // Renaming them in the fragment means changing these lines and the matching unbind lines.
        target.tv_cancel_remark_label = Utils.findRequiredViewAsType(source, R.id.tv_cancel_remark_label, "field 'tv_cancel_remark_label'", TextView.class);
        target.tv_cancel_remark = Utils.findRequiredViewAsType(source, R.id.tv_cancel_remark, "field 'tv_cancel_remark'", TextView.class);
        target.tvOldPhoneActuralPrice = Utils.findRequiredViewAsType(source, R.id.tv_old_phone_actural_price, "field 'tvOldPhoneActuralPrice'", TextView.class);
        target.tvNewPhoneOriginalPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_originalPrice, "field 'tvNewPhoneOriginalPrice'", TextView.class);
        // btnReturnGoods is looked up but given no listener, so it has no private view field and
        // unbind only nulls it.
        target.btnReturnGoods = Utils.findRequiredViewAsType(source, R.id.btnReturnGoods, "field 'btnReturnGoods'", Button.class);
        // The last of the eight clickable views; its stored field is cleared last in unbind.
        view = Utils.findRequiredView(source, R.id.btnToPay, "field 'btnToPay' and method 'click'");
        target.btnToPay = Utils.castView(view, R.id.btnToPay, "field 'btnToPay'", Button.class);
        view2131624502 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // The coupon label and value are display-only, like the other label pairs.
        target.tvNewPhoneCouponLabel = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_coupon_label, "field 'tvNewPhoneCouponLabel'", TextView.class);
        target.tvNewPhoneCouponBottom = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_coupon_bottom, "field 'tvNewPhoneCouponBottom'", TextView.class);
    }

    /**
     * Subclasses that override unbind are required to call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is null only after an earlier unbind, so repeated unbinding fails fast here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Nulling every view field lets the views be collected while the fragment object itself
        // may still be alive. Each field set in the constructor is cleared here.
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
        target.ivNewPhone = null;
        target.tvNewPhoneName = null;
        target.tvNewPhoneColor = null;
        target.tvNewPhoneRam = null;
        target.tvNewPhonePrice = null;
        target.tvReturnMoney = null;
        target.tvReturnGoods = null;
        target.tvOrderNumLabel = null;
        target.tvOrderNum = null;
        target.tvOrderstatus = null;
        target.tvFundNumLabel = null;
        target.tvFundNum = null;
        target.tvCreattimeLabel = null;
        target.tvCreattime = null;
        target.tvRemarkLabel = null;
        target.tvRemark = null;
        target.tvNewPhonePriceLabel = null;
        target.tvNewPhonePriceBottom = null;
        target.tvOldPhonePriceLabel = null;
        target.tvOldPhonePriceBottom = null;
        target.viewLine = null;
        target.tvPayMoneyLabel = null;
        target.tvPayMoney = null;
        target.btnContactService = null;
        target.btnCancelOrder = null;
        target.btnReceiveGoods = null;
        target.tv_cancel_remark_label = null;
        target.tv_cancel_remark = null;
        target.tvOldPhoneActuralPrice = null;
        target.tvNewPhoneOriginalPrice = null;
        target.btnReturnGoods = null;
        target.btnToPay = null;
        target.tvNewPhoneCouponLabel = null;
        target.tvNewPhoneCouponBottom = null;

        // The listeners hold the fragment through the captured parameter, so clearing this.target
        // alone would leave each view referencing it. Removing the listener breaks that link, and
        // then the stored view is dropped. These fields are all non-null here because the
        // constructor set each one.
        view2131624091.setOnClickListener(null);
        view2131624091 = null;
        view2131624095.setOnClickListener(null);
        view2131624095 = null;
        view2131624601.setOnClickListener(null);
        view2131624601 = null;
        view2131624602.setOnClickListener(null);
        view2131624602 = null;
        view2131624497.setOnClickListener(null);
        view2131624497 = null;
        view2131624498.setOnClickListener(null);
        view2131624498 = null;
        view2131624499.setOnClickListener(null);
        view2131624499 = null;
        view2131624502.setOnClickListener(null);
        view2131624502 = null;

        // Cleared last so that the null check at the start of unbind catches any later call.
        this.target = null;
    }
}
