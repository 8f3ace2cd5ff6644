/*
 * Binds the eight view fields of an Old2NewHomeAdapter.ItemViewHolder to the views of one item
 * layout, and releases them later. The constructor resolves each field from the source view by id.
 * unbind clears the fields and drops the holder. ButterKnife.bind, called in the holder's
 * constructor, is what creates an instance.
 */
package com.yx.guma.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;

public class Old2NewHomeAdapter$ItemViewHolder_ViewBinding<T extends Old2NewHomeAdapter.ItemViewHolder> implements Unbinder {
	 /**
	  * The holder whose fields get filled. It is null after unbind, which is how a second unbind
	  * is detected.
	  */
	 protected T target;

	  @UiThread
	  public Old2NewHomeAdapter$ItemViewHolder_ViewBinding(T target, View source) {
	    this.target = target;

	    // findRequiredViewAsType throws if source has no view with this id, or if the view is not
	    // of the given class. The quoted field name goes into that error message.
	    target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", SimpleDraweeView.class);
	    target.tvPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_phone_name, "field 'tvPhoneName'", TextView.class);
	    target.ivIconGuan = Utils.findRequiredViewAsType(source, R.id.iv_icon_guan, "field 'ivIconGuan'", ImageView.class);
	    target.tvGuanPrice = Utils.findRequiredViewAsType(source, R.id.tv_guan_price, "field 'tvGuanPrice'", TextView.class);
	    target.tvNewPriceLabel = Utils.findRequiredViewAsType(source, R.id.tv_new_price_label, "field 'tvNewPriceLabel'", TextView.class);
	    target.tvNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_new_price, "field 'tvNewPrice'", TextView.class);
	    target.tvChangeNew = Utils.findRequiredViewAsType(source, R.id.tv_change_new, "field 'tvChangeNew'", TextView.class);
	    target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
	  }

	  @Override
	  @CallSuper
	  public void unbind() {
	    T target = this.target;
	    // Calling unbind twice is an error, not a no-op.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");

	    target.ivPhone = null;
	    target.tvPhoneName = null;
	    target.ivIconGuan = null;
	    target.tvGuanPrice = null;
	    target.tvNewPriceLabel = null;
	    target.tvNewPrice = null;
	    target.tvChangeNew = null;
	    target.rootRl = null;

	    this.target = null;
	  }
}
