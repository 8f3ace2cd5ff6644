/*
 * Binds PhoneComponentCheckActivity's views. The constructor looks up each required view in source
 * and stores it in the matching target field. Three of those views, the round progress bar, the
 * start-check text and the next text, get click listeners that forward to target.onClick. These
 * three are also kept in fields so unbind can detach their listeners, and unbind then clears every
 * target field and can run only once.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.RoundProgressBar;
import com.yx.guma.view.TitleBar;

public class PhoneComponentCheckActivity_ViewBinding<T extends PhoneComponentCheckActivity> implements Unbinder {
  protected T target;

  private View view2131624348;

  private View view2131624349;

  private View view2131624352;

  @UiThread
  public PhoneComponentCheckActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description when the id is missing from the
    // layout, so a layout mismatch shows up at bind time.
    target.slCheckFa = Utils.findRequiredViewAsType(source, R.id.slCheckFa, "field 'slCheckFa'", RelativeLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.roundessBar, "field 'roundProgressBar' and method 'onClick'");
    target.roundProgressBar = Utils.castView(view, R.id.roundessBar, "field 'roundProgressBar'", RoundProgressBar.class);
    view2131624348 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has handled the first
    // one, so rapid taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.llItemCheck, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.txtStartCheck, "field 'txtStartCheck' and method 'onClick'");
    target.txtStartCheck = Utils.castView(view, R.id.txtStartCheck, "field 'txtStartCheck'", TextView.class);
    view2131624349 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.txtChecking = Utils.findRequiredViewAsType(source, R.id.txtChecking, "field 'txtChecking'", TextView.class);
    target.txtItemTop = Utils.findRequiredViewAsType(source, R.id.txtItemTop, "field 'txtItemTop'", TextView.class);
    view = Utils.findRequiredView(source, R.id.txtNext, "field 'txtNext' and method 'onClick'");
    target.txtNext = Utils.castView(view, R.id.txtNext, "field 'txtNext'", TextView.class);
    view2131624352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws, which makes unbinding twice an error rather
    // than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.slCheckFa = null;
    target.roundProgressBar = null;
    target.mListView = null;
    target.txtStartCheck = null;
    target.txtChecking = null;
    target.txtItemTop = null;
    target.txtNext = null;
    target.titleBar = null;

    // Listeners are removed before the references are dropped, so these views no longer hold a
    // path back to the target activity.
    view2131624348.setOnClickListener(null);
    view2131624348 = null;
    view2131624349.setOnClickListener(null);
    view2131624349 = null;
    view2131624352.setOnClickListener(null);
    view2131624352 = null;

    // target is cleared last, and its null value is what the guard above checks on a repeat call.
    this.target = null;
  }
}
