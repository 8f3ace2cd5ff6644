/*
 * Connects PhoneSurfaceCheckActivity's fields to views under a given root view and routes their
 * clicks to its onClick. The constructor fills each bound field through ButterKnife's Utils. For
 * the three grade rows and btnNext, it also attaches a DebouncingOnClickListener that forwards to
 * target.onClick. Those four views are kept in the view2131624389, view2131624391, view2131624393
 * and view2131624368 fields so that unbind can detach their listeners. unbind then clears every
 * field and the target, and it may run only once.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class PhoneSurfaceCheckActivity_ViewBinding<T extends PhoneSurfaceCheckActivity> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  /**
   * Holds the llSurface_l1 view so its listener can be removed in unbind.
   */
  private View view2131624389;

  /**
   * Holds the llSurface_l2 view for the same reason.
   */
  private View view2131624391;

  /**
   * Holds the llSurface_l3 view for the same reason.
   */
  private View view2131624393;

  /**
   * Holds the btnNext view for the same reason.
   */
  private View view2131624368;

  @UiThread
  public PhoneSurfaceCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A required lookup fails with an exception naming the field if the view is missing or has
    // another type.
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.imgProduct, "field 'imgProduct'", SimpleDraweeView.class);
    target.txtMaxprice = Utils.findRequiredViewAsType(source, R.id.txtMaxprice, "field 'txtMaxprice'", TextView.class);
    target.txtModelName = Utils.findRequiredViewAsType(source, R.id.txtModelName, "field 'txtModelName'", TextView.class);
    target.txtCheckcount = Utils.findRequiredViewAsType(source, R.id.txtCheckcount, "field 'txtCheckcount'", TextView.class);
    // For clickable views, the untyped View is kept for the listener and the stored field, and
    // castView gives the typed target field.
    view = Utils.findRequiredView(source, R.id.llSurface_l1, "field 'llSurface_l1' and method 'onClick'");
    target.llSurface_l1 = Utils.castView(view, R.id.llSurface_l1, "field 'llSurface_l1'", LinearLayout.class);
    view2131624389 = view;
    // The debouncing listener suppresses rapid repeat clicks before they reach the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSurface_l2, "field 'llSurface_l2' and method 'onClick'");
    target.llSurface_l2 = Utils.castView(view, R.id.llSurface_l2, "field 'llSurface_l2'", LinearLayout.class);
    view2131624391 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llSurface_l3, "field 'llSurface_l3' and method 'onClick'");
    target.llSurface_l3 = Utils.castView(view, R.id.llSurface_l3, "field 'llSurface_l3'", LinearLayout.class);
    view2131624393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgSurface_l1 = Utils.findRequiredViewAsType(source, R.id.imgSurface_l1, "field 'imgSurface_l1'", ImageView.class);
    target.imgSurface_l2 = Utils.findRequiredViewAsType(source, R.id.imgSurface_l2, "field 'imgSurface_l2'", ImageView.class);
    target.imgSurface_l3 = Utils.findRequiredViewAsType(source, R.id.imgSurface_l3, "field 'imgSurface_l3'", ImageView.class);
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131624368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.imgProduct = null;
    target.txtMaxprice = null;
    target.txtModelName = null;
    target.txtCheckcount = null;
    target.llSurface_l1 = null;
    target.llSurface_l2 = null;
    target.llSurface_l3 = null;
    target.imgSurface_l1 = null;
    target.imgSurface_l2 = null;
    target.imgSurface_l3 = null;
    target.titleBar = null;
    target.btnNext = null;

    // Removing the listeners drops the views' references back to the target.
    view2131624389.setOnClickListener(null);
    view2131624389 = null;
    view2131624391.setOnClickListener(null);
    view2131624391 = null;
    view2131624393.setOnClickListener(null);
    view2131624393 = null;
    view2131624368.setOnClickListener(null);
    view2131624368 = null;

    // Clearing target last is what makes a later unbind call throw.
    this.target = null;
  }
}
