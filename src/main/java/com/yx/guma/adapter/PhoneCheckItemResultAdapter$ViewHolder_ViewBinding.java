/*
 * Binds the four view fields of a PhoneCheckItemResultAdapter.ViewHolder (a name label, an icon, a
 * result image and a result text) and clears them on unbind. Each field is looked up by id and
 * checked against its declared class.
 */
package com.yx.guma.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;

public class PhoneCheckItemResultAdapter$ViewHolder_ViewBinding<T extends PhoneCheckItemResultAdapter.ViewHolder> implements Unbinder {
	 /**
	  * The holder being filled. It becomes null after unbind.
	  */
	 protected T target;

	  @UiThread
	  public PhoneCheckItemResultAdapter$ViewHolder_ViewBinding(T target, View source) {
	    this.target = target;

	    // Throws if the id is missing from source or the view is not a TextView. The quoted field
	    // name appears in the error.
	    target.txtCheckItemName = Utils.findRequiredViewAsType(source, R.id.txtCheckItemName, "field 'txtCheckItemName'", TextView.class);
	    target.imgCheckIco = Utils.findRequiredViewAsType(source, R.id.imgCheckIco, "field 'imgCheckIco'", ImageView.class);
	    target.imgCheckResult = Utils.findRequiredViewAsType(source, R.id.imgCheckResult, "field 'imgCheckResult'", ImageView.class);
	    target.txtStorageResult = Utils.findRequiredViewAsType(source, R.id.txtStorageResult, "field 'txtStorageResult'", TextView.class);
	  }

	  @Override
	  @CallSuper
	  public void unbind() {
	    T target = this.target;
	    // A second unbind throws because target is already null.
	    if (target == null) throw new IllegalStateException("Bindings already cleared.");

	    target.txtCheckItemName = null;
	    target.imgCheckIco = null;
	    target.imgCheckResult = null;
	    target.txtStorageResult = null;

	    this.target = null;
	  }
}
