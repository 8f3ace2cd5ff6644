/*
 * Binds the views of OldProductProcessActivity: the constructor looks up each id in the source
 * view and assigns it straight to the activity's matching field, and unbind sets every one of
 * those fields back to null. ButterKnife.bind(this) in the activity creates this object, which is
 * why the activity's bound fields are not private. A lookup fails with an exception naming the
 * quoted field when the id is absent from the source view or the found view has a different type.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class OldProductProcessActivity_ViewBinding<T extends OldProductProcessActivity> implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  protected T target;

  /**
   * Runs on the main thread, since it reads the view hierarchy.
   */
  @UiThread
  public OldProductProcessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Every id here must exist in the source view hierarchy, or construction fails before the
    // activity's later setup code runs.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivStatus5 = Utils.findRequiredViewAsType(source, R.id.iv_status5, "field 'ivStatus5'", ImageView.class);
    target.tvState5 = Utils.findRequiredViewAsType(source, R.id.tv_state5, "field 'tvState5'", TextView.class);
    target.tvState5Hint = Utils.findRequiredViewAsType(source, R.id.tv_state5_hint, "field 'tvState5Hint'", TextView.class);
    target.tvStatus5Time = Utils.findRequiredViewAsType(source, R.id.tv_status5_time, "field 'tvStatus5Time'", TextView.class);
    target.rlStatus5 = Utils.findRequiredViewAsType(source, R.id.rl_status5, "field 'rlStatus5'", RelativeLayout.class);
    target.ivStatus4 = Utils.findRequiredViewAsType(source, R.id.iv_status4, "field 'ivStatus4'", ImageView.class);
    target.tvState4 = Utils.findRequiredViewAsType(source, R.id.tv_state4, "field 'tvState4'", TextView.class);
    target.tvState4Hint = Utils.findRequiredViewAsType(source, R.id.tv_state4_hint, "field 'tvState4Hint'", TextView.class);
    target.tvStatus4Time = Utils.findRequiredViewAsType(source, R.id.tv_status4_time, "field 'tvStatus4Time'", TextView.class);
    target.ivStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_status3, "field 'ivStatus3'", ImageView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.tvState3Hint = Utils.findRequiredViewAsType(source, R.id.tv_state3_hint, "field 'tvState3Hint'", TextView.class);
    target.tvStatus3Time = Utils.findRequiredViewAsType(source, R.id.tv_status3_time, "field 'tvStatus3Time'", TextView.class);
    target.ivStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_status2, "field 'ivStatus2'", ImageView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.tvState2Hint = Utils.findRequiredViewAsType(source, R.id.tv_state2_hint, "field 'tvState2Hint'", TextView.class);
    target.tvStatus2Time = Utils.findRequiredViewAsType(source, R.id.tv_status2_time, "field 'tvStatus2Time'", TextView.class);
    target.ivStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_status1, "field 'ivStatus1'", ImageView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState1Hint = Utils.findRequiredViewAsType(source, R.id.tv_state1_hint, "field 'tvState1Hint'", TextView.class);
    target.tvStatus1Time = Utils.findRequiredViewAsType(source, R.id.tv_status1_time, "field 'tvStatus1Time'", TextView.class);
    target.statusRl4 = Utils.findRequiredViewAsType(source, R.id.status_rl4, "field 'statusRl4'", RelativeLayout.class);
    target.statusRl3 = Utils.findRequiredViewAsType(source, R.id.status_rl3, "field 'statusRl3'", RelativeLayout.class);
    target.statusRl2 = Utils.findRequiredViewAsType(source, R.id.status_rl2, "field 'statusRl2'", RelativeLayout.class);
    target.statusRl1 = Utils.findRequiredViewAsType(source, R.id.status_rl1, "field 'statusRl1'", RelativeLayout.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.iv_call, "field 'ivCall'", ImageView.class);
    target.statusContentRl5 = Utils.findRequiredViewAsType(source, R.id.status_content_rl5, "field 'statusContentRl5'", RelativeLayout.class);
    target.statusContentRl4 = Utils.findRequiredViewAsType(source, R.id.status_content_rl4, "field 'statusContentRl4'", RelativeLayout.class);
    target.statusContentRl3 = Utils.findRequiredViewAsType(source, R.id.status_content_rl3, "field 'statusContentRl3'", RelativeLayout.class);
    target.statusContentRl2 = Utils.findRequiredViewAsType(source, R.id.status_content_rl2, "field 'statusContentRl2'", RelativeLayout.class);
    target.statusContentRl1 = Utils.findRequiredViewAsType(source, R.id.status_content_rl1, "field 'statusContentRl1'", RelativeLayout.class);
    // The connector lines are plain View fields, so they are looked up without a type check.
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    // Typed as ScrollView because getData toggles its visibility around the network request.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
  }

  /**
   * Subclasses that override this must call it so the fields below are still cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After these assignments, activity code that touches these fields, such as a late network
    // callback reaching fillData, would hit null references.
    target.titleBar = null;
    target.ivStatus5 = null;
    target.tvState5 = null;
    target.tvState5Hint = null;
    target.tvStatus5Time = null;
    target.rlStatus5 = null;
    target.ivStatus4 = null;
    target.tvState4 = null;
    target.tvState4Hint = null;
    target.tvStatus4Time = null;
    target.ivStatus3 = null;
    target.tvState3 = null;
    target.tvState3Hint = null;
    target.tvStatus3Time = null;
    target.ivStatus2 = null;
    target.tvState2 = null;
    target.tvState2Hint = null;
    target.tvStatus2Time = null;
    target.ivStatus1 = null;
    target.tvState1 = null;
    target.tvState1Hint = null;
    target.tvStatus1Time = null;
    target.statusRl4 = null;
    target.statusRl3 = null;
    target.statusRl2 = null;
    target.statusRl1 = null;
    target.ivCall = null;
    target.statusContentRl5 = null;
    target.statusContentRl4 = null;
    target.statusContentRl3 = null;
    target.statusContentRl2 = null;
    target.statusContentRl1 = null;
    target.viewLine1 = null;
    target.scrollview = null;
    target.viewLine4 = null;
    target.viewLine3 = null;
    target.viewLine2 = null;

    // Clearing target is what lets the check above detect a repeated unbind.
    this.target = null;
  }
}
