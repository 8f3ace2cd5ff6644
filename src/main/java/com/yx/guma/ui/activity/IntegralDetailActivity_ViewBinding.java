/*
 * Connects IntegralDetailActivity's @BindView fields to views inside a given root view. The
 * constructor looks up each id, checks the view's type and stores it in the target. unbind clears
 * those fields and drops the target again. Each description string names the field in the error
 * raised when its view is absent.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class IntegralDetailActivity_ViewBinding<T extends IntegralDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public IntegralDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivJifen = Utils.findRequiredViewAsType(source, R.id.iv_jifen, "field 'ivJifen'", ImageView.class);
    target.tvAbleScore = Utils.findRequiredViewAsType(source, R.id.tv_able_score, "field 'tvAbleScore'", TextView.class);
    target.tvInableScore = Utils.findRequiredViewAsType(source, R.id.tv_inable_score, "field 'tvInableScore'", TextView.class);
    target.tvTotalScore = Utils.findRequiredViewAsType(source, R.id.tv_total_score, "field 'tvTotalScore'", TextView.class);
    target.detailLl = Utils.findRequiredViewAsType(source, R.id.detail_ll, "field 'detailLl'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivJifen = null;
    target.tvAbleScore = null;
    target.tvInableScore = null;
    target.tvTotalScore = null;
    target.detailLl = null;

    // Dropping the reference marks this binding as used up.
    this.target = null;
  }
}
