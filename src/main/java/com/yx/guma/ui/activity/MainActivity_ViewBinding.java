/*
 * MainActivity_ViewBinding connects MainActivity's annotated view fields to views found in a
 * source view and routes taps on the four tab containers to MainActivity.click. The constructor
 * does all lookups and listener setup at once. unbind undoes both and may run only once.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;

public class MainActivity_ViewBinding<T extends MainActivity> implements Unbinder {
  protected T target;

  /**
   * The four tab containers are kept here so unbind can detach their listeners after the target's
   * fields are cleared.
   */
  private View recycleRlView;

  private View old2newRlView;

  private View usercenterRlView;

  private View aboutRlView;

  @UiThread
  public MainActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A view that is missing from the layout or has the wrong type makes the lookup throw, and the
    // quoted field name appears in the error message.
    target.contentFrame = Utils.findRequiredViewAsType(source, R.id.content_frame, "field 'contentFrame'", FrameLayout.class);
    target.recycleIv = Utils.findRequiredViewAsType(source, R.id.recycle_iv, "field 'recycleIv'", ImageView.class);
    // The container is looked up as a plain View first so that it can both fill the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.recycle_rl, "field 'recycleRl' and method 'click'");
    target.recycleRl = Utils.castView(view, R.id.recycle_rl, "field 'recycleRl'", RelativeLayout.class);
    recycleRlView = view;
    // DebouncingOnClickListener drops repeated clicks in quick succession, so a double tap calls
    // click only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.old2newIv = Utils.findRequiredViewAsType(source, R.id.old2new_iv, "field 'old2newIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.old2new_rl, "field 'old2newRl' and method 'click'");
    target.old2newRl = Utils.castView(view, R.id.old2new_rl, "field 'old2newRl'", RelativeLayout.class);
    old2newRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.usercenterIv = Utils.findRequiredViewAsType(source, R.id.usercenter_iv, "field 'usercenterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.usercenter_rl, "field 'usercenterRl' and method 'click'");
    target.usercenterRl = Utils.castView(view, R.id.usercenter_rl, "field 'usercenterRl'", RelativeLayout.class);
    usercenterRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.aboutIv = Utils.findRequiredViewAsType(source, R.id.about_iv, "field 'aboutIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.about_rl, "field 'aboutRl' and method 'click'");
    target.aboutRl = Utils.castView(view, R.id.about_rl, "field 'aboutRl'", RelativeLayout.class);
    aboutRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.tvRecycle = Utils.findRequiredViewAsType(source, R.id.tv_recycle, "field 'tvRecycle'", TextView.class);
    target.tvOld2new = Utils.findRequiredViewAsType(source, R.id.tv_old2new, "field 'tvOld2new'", TextView.class);
    target.tvUsercenter = Utils.findRequiredViewAsType(source, R.id.tv_usercenter, "field 'tvUsercenter'", TextView.class);
    target.tvAbout = Utils.findRequiredViewAsType(source, R.id.tv_about, "field 'tvAbout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields stops the activity from holding its views after unbinding.
    target.contentFrame = null;
    target.recycleIv = null;
    target.recycleRl = null;
    target.old2newIv = null;
    target.old2newRl = null;
    target.usercenterIv = null;
    target.usercenterRl = null;
    target.aboutIv = null;
    target.aboutRl = null;
    target.bottomLl = null;
    target.tvRecycle = null;
    target.tvOld2new = null;
    target.tvUsercenter = null;
    target.tvAbout = null;

    // Removing the listeners breaks the link from each view back to the target held by the
    // anonymous listener classes.
    recycleRlView.setOnClickListener(null);
    recycleRlView = null;
    old2newRlView.setOnClickListener(null);
    old2newRlView = null;
    usercenterRlView.setOnClickListener(null);
    usercenterRlView = null;
    aboutRlView.setOnClickListener(null);
    aboutRlView = null;

    this.target = null;
  }
}
