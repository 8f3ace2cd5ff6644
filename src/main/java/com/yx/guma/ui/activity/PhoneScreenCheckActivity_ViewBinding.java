/*
 * Binds PhoneScreenCheckActivity's annotated fields to views found under a source root, wires
 * click listeners, and clears both again on unbind. The constructor looks up each view with
 * Utils.findRequiredView or findRequiredViewAsType, which throw when the view is absent or of
 * another type. For each of the nine clickable views it keeps a reference in a private field and
 * attaches a DebouncingOnClickListener that forwards to target.onClick. unbind nulls every target
 * field, detaches the listeners through those stored references and drops target, so a second call
 * throws IllegalStateException.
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

/**
 * T is bounded by the activity type, so a subclass of PhoneScreenCheckActivity can be bound with
 * its own type.
 */
public class PhoneScreenCheckActivity_ViewBinding<T extends PhoneScreenCheckActivity> implements Unbinder {
  /**
   * Holds the bound activity until unbind; null here means the bindings were already cleared.
   */
  protected T target;

  /**
   * This and the following view fields keep each clickable view, so that unbind can remove its
   * listener without looking it up again.
   */
  private View view2131624372;

  private View view2131624374;

  private View view2131624376;

  private View view2131624379;

  private View view2131624381;

  private View view2131624383;

  private View view2131624386;

  private View view2131624388;

  private View view2131624368;

  /**
   * Must run on the UI thread, as marked. It receives the object whose fields are filled and the
   * root view to search.
   */
  @UiThread
  public PhoneScreenCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Views with no click handler are found and type-checked in one call. The quoted description
    // is what appears in the error if the lookup fails.
    target.imgProduct = Utils.findRequiredViewAsType(source, R.id.imgProduct, "field 'imgProduct'", SimpleDraweeView.class);
    target.txtMaxprice = Utils.findRequiredViewAsType(source, R.id.txtMaxprice, "field 'txtMaxprice'", TextView.class);
    target.txtModelName = Utils.findRequiredViewAsType(source, R.id.txtModelName, "field 'txtModelName'", TextView.class);
    target.txtCheckcount = Utils.findRequiredViewAsType(source, R.id.txtCheckcount, "field 'txtCheckcount'", TextView.class);
    // Views that are both a field and a click source are found first as plain Views and then cast.
    // Keeping the raw View lets the listener be attached and stored whatever the field type.
    view = Utils.findRequiredView(source, R.id.llScreensurface_l0, "field 'llScreensurface_l0' and method 'onClick'");
    target.llScreensurface_l0 = Utils.castView(view, R.id.llScreensurface_l0, "field 'llScreensurface_l0'", LinearLayout.class);
    view2131624372 = view;
    // The debouncing listener drops rapid repeat taps before forwarding to the activity's shared
    // onClick, which then switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llScreensurface_l1, "field 'llScreensurface_l1' and method 'onClick'");
    target.llScreensurface_l1 = Utils.castView(view, R.id.llScreensurface_l1, "field 'llScreensurface_l1'", LinearLayout.class);
    view2131624374 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llScreensurface_l2, "field 'llScreensurface_l2' and method 'onClick'");
    target.llScreensurface_l2 = Utils.castView(view, R.id.llScreensurface_l2, "field 'llScreensurface_l2'", LinearLayout.class);
    view2131624376 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The three surface images are only displayed and never clicked, so they get no listener and
    // no stored reference.
    target.imgScreensurface_l0 = Utils.findRequiredViewAsType(source, R.id.imgScreensurface_l0, "field 'imgScreensurface_l0'", ImageView.class);
    target.imgScreensurface_l1 = Utils.findRequiredViewAsType(source, R.id.imgScreensurface_l1, "field 'imgScreensurface_l1'", ImageView.class);
    target.imgScreensurface_l2 = Utils.findRequiredViewAsType(source, R.id.imgScreensurface_l2, "field 'imgScreensurface_l2'", ImageView.class);
    target.txtScreenCheckResult = Utils.findRequiredViewAsType(source, R.id.txtScreenCheckResult, "field 'txtScreenCheckResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.llDisplayScreen_l0, "field 'llDisplayScreen_l0' and method 'onClick'");
    target.llDisplayScreen_l0 = Utils.castView(view, R.id.llDisplayScreen_l0, "field 'llDisplayScreen_l0'", LinearLayout.class);
    view2131624379 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDisplayScreen_l1, "field 'llDisplayScreen_l1' and method 'onClick'");
    target.llDisplayScreen_l1 = Utils.castView(view, R.id.llDisplayScreen_l1, "field 'llDisplayScreen_l1'", LinearLayout.class);
    view2131624381 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.llDisplayScreen_l2, "field 'llDisplayScreen_l2' and method 'onClick'");
    target.llDisplayScreen_l2 = Utils.castView(view, R.id.llDisplayScreen_l2, "field 'llDisplayScreen_l2'", LinearLayout.class);
    view2131624383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The display images and result labels are likewise display-only lookups.
    target.imgDisplayScreen_l0 = Utils.findRequiredViewAsType(source, R.id.imgDisplayScreen_l0, "field 'imgDisplayScreen_l0'", ImageView.class);
    target.imgDisplayScreen_l1 = Utils.findRequiredViewAsType(source, R.id.imgDisplayScreen_l1, "field 'imgDisplayScreen_l1'", ImageView.class);
    target.imgDisplayScreen_l2 = Utils.findRequiredViewAsType(source, R.id.imgDisplayScreen_l2, "field 'imgDisplayScreen_l2'", ImageView.class);
    target.txtDisplayScreenCheckResult = Utils.findRequiredViewAsType(source, R.id.txtDisplayScreenCheckResult, "field 'txtDisplayScreenCheckResult'", TextView.class);
    target.txtScreenTouchQualityCheckResult = Utils.findRequiredViewAsType(source, R.id.txtScreenTouchQualityCheckResult, "field 'txtScreenTouchQualityCheckResult'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtGoScreenShowQualityCheck, "field 'txtGoScreenShowQualityCheck' and method 'onClick'");
    target.txtGoScreenShowQualityCheck = Utils.castView(view, R.id.txtGoScreenShowQualityCheck, "field 'txtGoScreenShowQualityCheck'", TextView.class);
    view2131624386 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.txtGoTouchQualityCheck, "field 'txtGoTouchQualityCheck' and method 'onClick'");
    target.txtGoTouchQualityCheck = Utils.castView(view, R.id.txtGoTouchQualityCheck, "field 'txtGoTouchQualityCheck'", TextView.class);
    view2131624388 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next button follows the same find, cast, store and listen pattern as the row layouts.
    view = Utils.findRequiredView(source, R.id.btnNext, "field 'btnNext' and method 'onClick'");
    target.btnNext = Utils.castView(view, R.id.btnNext, "field 'btnNext'", Button.class);
    view2131624368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The title bar and the show-quality label are bound last. Each lookup is independent, so
    // their position in the sequence has no effect.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.txtScreenShowQualityCheckResult = Utils.findRequiredViewAsType(source, R.id.txtScreenShowQualityCheckResult, "field 'txtScreenShowQualityCheckResult'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a double unbind: the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling every bound field lets the view hierarchy be released even if the activity object is
    // still referenced.
    target.imgProduct = null;
    target.txtMaxprice = null;
    target.txtModelName = null;
    target.txtCheckcount = null;
    target.llScreensurface_l0 = null;
    target.llScreensurface_l1 = null;
    target.llScreensurface_l2 = null;
    target.imgScreensurface_l0 = null;
    target.imgScreensurface_l1 = null;
    target.imgScreensurface_l2 = null;
    target.txtScreenCheckResult = null;
    target.llDisplayScreen_l0 = null;
    target.llDisplayScreen_l1 = null;
    target.llDisplayScreen_l2 = null;
    target.imgDisplayScreen_l0 = null;
    target.imgDisplayScreen_l1 = null;
    target.imgDisplayScreen_l2 = null;
    target.txtDisplayScreenCheckResult = null;
    target.txtScreenTouchQualityCheckResult = null;
    target.txtGoScreenShowQualityCheck = null;
    target.txtGoTouchQualityCheck = null;
    target.btnNext = null;
    target.titleBar = null;
    target.txtScreenShowQualityCheckResult = null;

    // Listeners are cleared through the stored views, because their anonymous classes capture
    // target and would otherwise keep it reachable.
    view2131624372.setOnClickListener(null);
    view2131624372 = null;
    view2131624374.setOnClickListener(null);
    view2131624374 = null;
    view2131624376.setOnClickListener(null);
    view2131624376 = null;
    view2131624379.setOnClickListener(null);
    view2131624379 = null;
    view2131624381.setOnClickListener(null);
    view2131624381 = null;
    view2131624383.setOnClickListener(null);
    view2131624383 = null;
    view2131624386.setOnClickListener(null);
    view2131624386 = null;
    view2131624388.setOnClickListener(null);
    view2131624388 = null;
    view2131624368.setOnClickListener(null);
    view2131624368 = null;

    // Clearing target last makes any later unbind call fail at the guard above.
    this.target = null;
  }
}
