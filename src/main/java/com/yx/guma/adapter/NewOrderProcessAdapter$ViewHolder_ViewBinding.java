/*
 * Connects the fields of NewOrderProcessAdapter.ViewHolder to the views of one inflated row, and
 * undoes that on unbind. ButterKnife.bind in the holder's constructor creates this class with the
 * row view as source. The constructor fills the eight fields, and unbind sets them back to null
 * and drops the target, so a binding can be unbound only once.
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

import com.xs.gumaapp.activity.R;

public class NewOrderProcessAdapter$ViewHolder_ViewBinding<T extends NewOrderProcessAdapter.ViewHolder>
        implements Unbinder {
    protected T target;

    @UiThread
    public NewOrderProcessAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredView throws if the id is missing from source and puts the quoted field name
        // in the message; the AsType form also casts the found view to the given class.
        target.viewTop = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop'");
        target.ivStatus5 = Utils.findRequiredViewAsType(source, R.id.iv_status5, "field 'ivStatus5'", ImageView.class);
        target.viewBottom = Utils.findRequiredView(source, R.id.view_bottom, "field 'viewBottom'");
        target.tvState5 = Utils.findRequiredViewAsType(source, R.id.tv_state5, "field 'tvState5'", TextView.class);
        target.tvState5Hint = Utils.findRequiredViewAsType(source, R.id.tv_state5_hint, "field 'tvState5Hint'", TextView.class);
        target.tvStatus5Time = Utils.findRequiredViewAsType(source, R.id.tv_status5_time, "field 'tvStatus5Time'", TextView.class);
        target.statusContentRl5 = Utils.findRequiredViewAsType(source, R.id.status_content_rl5, "field 'statusContentRl5'", RelativeLayout.class);
        target.rootRl = Utils.findRequiredViewAsType(source, R.id.root_rl, "field 'rootRl'", RelativeLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind lands here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.viewTop = null;
        target.ivStatus5 = null;
        target.viewBottom = null;
        target.tvState5 = null;
        target.tvState5Hint = null;
        target.tvStatus5Time = null;
        target.statusContentRl5 = null;
        target.rootRl = null;

        this.target = null;
    }
}
