package com.yx.guma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

/**
 * Binds the views of RecycleHomeFragment from a root view and clears them on unbind. The binding
 * holds the fragment until unbind runs.
 */
public class RecycleHomeFragment_ViewBinding<T extends RecycleHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener after the fragment's own field has been
   * nulled.
   */
  private View ivStartEvalusteView;

  @UiThread
  public RecycleHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.txtModelName = Utils.findRequiredViewAsType(source, R.id.txtModelName, "field 'txtModelName'", TextView.class);
    target.txtAveragePrice = Utils.findRequiredViewAsType(source, R.id.txtAveragePrice, "field 'txtAveragePrice'", TextView.class);
    // Looked up as a plain View first, so the same view is used for both the field cast and the
    // click listener.
    View view = Utils.findRequiredView(source, R.id.iv_start_evaluste, "field 'ivStartEvaluste' and method 'onClick'");
    target.ivStartEvaluste = Utils.castView(view, R.id.iv_start_evaluste, "field 'ivStartEvaluste'", ImageView.class);
    ivStartEvalusteView = view;
    // The debouncing listener turns rapid repeat taps into a single call to onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ivFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'ivFind'", ImageView.class);
    target.ivDescribe = Utils.findRequiredViewAsType(source, R.id.iv_describe, "field 'ivDescribe'", ImageView.class);
    target.ivCommit = Utils.findRequiredViewAsType(source, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    target.ivHomeMoney = Utils.findRequiredViewAsType(source, R.id.iv_home_money, "field 'ivHomeMoney'", ImageView.class);
    target.numEvaluateTv = Utils.findRequiredViewAsType(source, R.id.num_evaluate_tv, "field 'numEvaluateTv'", TextView.class);
    target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.numRecycleTv = Utils.findRequiredViewAsType(source, R.id.num_recycle_tv, "field 'numRecycleTv'", TextView.class);
    target.tvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.txtBrandLl1 = Utils.findRequiredViewAsType(source, R.id.txtBrand_ll1, "field 'txtBrandLl1'", LinearLayout.class);
    target.txtBrandLl2 = Utils.findRequiredViewAsType(source, R.id.txtBrand_ll2, "field 'txtBrandLl2'", LinearLayout.class);
    target.txtBrandLl3 = Utils.findRequiredViewAsType(source, R.id.txtBrand_ll3, "field 'txtBrandLl3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.convenientBanner = null;
    target.txtModelName = null;
    target.txtAveragePrice = null;
    target.ivStartEvaluste = null;
    target.ivFind = null;
    target.ivDescribe = null;
    target.ivCommit = null;
    target.ivHomeMoney = null;
    target.numEvaluateTv = null;
    target.ivLeft = null;
    target.ivRight = null;
    target.numRecycleTv = null;
    target.tvHint1 = null;
    target.txtBrandLl1 = null;
    target.txtBrandLl2 = null;
    target.txtBrandLl3 = null;

    // Uses the kept view, because target.ivStartEvaluste was already set to null above.
    ivStartEvalusteView.setOnClickListener(null);
    ivStartEvalusteView = null;

    // Cleared last. Its null value is what marks the bindings as released.
    this.target = null;
  }
}
