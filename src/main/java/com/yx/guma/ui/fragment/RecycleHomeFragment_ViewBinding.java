/*
 * Binds views from the search-home layout to the target fragment's fields and routes clicks on the
 * start-evaluation image to target.onClick, then undoes both in unbind. The constructor finds each
 * view by id in the source view and casts it to the field's type, and Butter Knife treats every
 * lookup as required. unbind clears each field, detaches the click listener and drops the target,
 * so a second unbind call throws IllegalStateException.
 */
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

public class RecycleHomeFragment_ViewBinding<T extends RecycleHomeFragment> implements Unbinder {
  protected T target;

  /**
   * Kept apart from the target field so unbind can still reach the view to remove its listener
   * after that field is nulled.
   */
  private View ivStartEvalusteView;

  @UiThread
  public RecycleHomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.txtModelName = Utils.findRequiredViewAsType(source, R.id.txtModelName, "field 'txtModelName'", TextView.class);
    target.txtAveragePrice = Utils.findRequiredViewAsType(source, R.id.txtAveragePrice, "field 'txtAveragePrice'", TextView.class);
    // Looked up once as a plain View so the same reference serves the typed field, the kept copy
    // and the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_start_evaluste, "field 'ivStartEvaluste' and method 'onClick'");
    target.mIvStartEvaluste = Utils.castView(view, R.id.iv_start_evaluste, "field 'ivStartEvaluste'", ImageView.class);
    ivStartEvalusteView = view;
    // Butter Knife's debouncing listener ignores a click that arrives right after another before
    // forwarding it to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mIvFind = Utils.findRequiredViewAsType(source, R.id.iv_find, "field 'ivFind'", ImageView.class);
    target.mIvDescribe = Utils.findRequiredViewAsType(source, R.id.iv_describe, "field 'ivDescribe'", ImageView.class);
    target.mHomeImgCommit = Utils.findRequiredViewAsType(source, R.id.iv_commit, "field 'ivCommit'", ImageView.class);
    target.mHomeImgMoney = Utils.findRequiredViewAsType(source, R.id.iv_home_money, "field 'ivHomeMoney'", ImageView.class);
    target.mNumEvaluateTv = Utils.findRequiredViewAsType(source, R.id.num_evaluate_tv, "field 'numEvaluateTv'", TextView.class);
    target.mIv_left = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    target.mIv_right = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.mNumRecycleTv = Utils.findRequiredViewAsType(source, R.id.num_recycle_tv, "field 'numRecycleTv'", TextView.class);
    target.mTvHint1 = Utils.findRequiredViewAsType(source, R.id.tv_hint1, "field 'tvHint1'", TextView.class);
    target.txtBrandll1 = Utils.findRequiredViewAsType(source, R.id.txtBrand_ll1, "field 'txtBrandLl1'", LinearLayout.class);
    target.txtBrandll2 = Utils.findRequiredViewAsType(source, R.id.txtBrand_ll2, "field 'txtBrandLl2'", LinearLayout.class);
    target.txtBrandll3 = Utils.findRequiredViewAsType(source, R.id.txtBrand_ll3, "field 'txtBrandLl3'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, and this guard makes a repeat call fail loudly
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.convenientBanner = null;
    target.txtModelName = null;
    target.txtAveragePrice = null;
    target.mIvStartEvaluste = null;
    target.mIvFind = null;
    target.mIvDescribe = null;
    target.mHomeImgCommit = null;
    target.mHomeImgMoney = null;
    target.mNumEvaluateTv = null;
    target.mIv_left = null;
    target.mIv_right = null;
    target.mNumRecycleTv = null;
    target.mTvHint1 = null;
    target.txtBrandll1 = null;
    target.txtBrandll2 = null;
    target.txtBrandll3 = null;

    // Uses the kept view, because target.mIvStartEvaluste was already set to null above.
    ivStartEvalusteView.setOnClickListener(null);
    ivStartEvalusteView = null;

    // Releasing the target both drops the fragment reference and arms the already-cleared guard
    // above.
    this.target = null;
  }
}
