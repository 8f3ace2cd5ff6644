/*
 * Fills the four fields of NewPhoneProductAdapter.ViewHolder from one inflated phone row, and is
 * created by ButterKnife.bind in the holder's constructor. unbind clears those fields and the
 * target, so any later unbind throws IllegalStateException.
 */
package com.yx.guma.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;

public class NewPhoneProductAdapter$ViewHolder_ViewBinding<T extends NewPhoneProductAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public NewPhoneProductAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws when its id is absent from the row, naming the quoted field, and
        // casts the found view to the given type. A layout change must therefore keep these ids
        // and types.
        target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
        target.tvPhonePrice = Utils.findRequiredViewAsType(source, R.id.tv_phone_price, "field 'tvPhonePrice'", TextView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", SimpleDraweeView.class);
        target.ivToBuy = Utils.findRequiredViewAsType(source, R.id.iv_to_buy, "field 'ivToBuy'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvPhoneName = null;
        target.tvPhonePrice = null;
        target.ivPhone = null;
        target.ivToBuy = null;

        this.target = null;
    }
}
