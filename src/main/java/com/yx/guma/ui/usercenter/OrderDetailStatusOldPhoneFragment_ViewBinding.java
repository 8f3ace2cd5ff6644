/*
 * Binds the view fields of OrderDetailStatusOldPhoneFragment to the views of an inflated layout,
 * and releases them again. The constructor looks up each view by id in the given root and stores
 * it in the matching field of the fragment. unbind() sets all of those fields back to null and
 * drops the fragment reference. The call order must be one construction, then at most one
 * unbind(), because a second unbind() throws.
 */
package com.yx.guma.ui.usercenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;

/**
 * The type parameter lets the binding accept OrderDetailStatusOldPhoneFragment or any subclass,
 * and it writes straight into the target's package-visible fields.
 */
public class OrderDetailStatusOldPhoneFragment_ViewBinding<T extends OrderDetailStatusOldPhoneFragment> implements Unbinder {
  /**
   * Holds the fragment from construction until unbind(), which sets it to null; the null is the
   * marker that unbind() checks for.
   */
  protected T target;

  /**
   * Runs on the UI thread against the root view of the fragment's layout. Every lookup is
   * "required": ButterKnife throws if an id is absent from source or the view is not of the
   * requested class, and it puts the quoted field description in the error message.
   */
  @UiThread
  public OrderDetailStatusOldPhoneFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.ivStatus5 = Utils.findRequiredViewAsType(source, R.id.iv_status5, "field 'ivStatus5'", ImageView.class);
    target.tvState5 = Utils.findRequiredViewAsType(source, R.id.tv_state5, "field 'tvState5'", TextView.class);
    target.tvState5Hint = Utils.findRequiredViewAsType(source, R.id.tv_state5_hint, "field 'tvState5Hint'", TextView.class);
    target.tvStatus5Time = Utils.findRequiredViewAsType(source, R.id.tv_status5_time, "field 'tvStatus5Time'", TextView.class);
    target.statusContentRl5 = Utils.findRequiredViewAsType(source, R.id.status_content_rl5, "field 'statusContentRl5'", RelativeLayout.class);
    target.rlStatus5 = Utils.findRequiredViewAsType(source, R.id.rl_status5, "field 'rlStatus5'", RelativeLayout.class);
    // The divider lines are fetched with findRequiredView and no cast, because only a plain View
    // is requested for these fields.
    target.viewLine4 = Utils.findRequiredView(source, R.id.view_line4, "field 'viewLine4'");
    target.ivStatus4 = Utils.findRequiredViewAsType(source, R.id.iv_status4, "field 'ivStatus4'", ImageView.class);
    target.tvState4 = Utils.findRequiredViewAsType(source, R.id.tv_state4, "field 'tvState4'", TextView.class);
    target.tvState4Hint = Utils.findRequiredViewAsType(source, R.id.tv_state4_hint, "field 'tvState4Hint'", TextView.class);
    target.tvStatus4Time = Utils.findRequiredViewAsType(source, R.id.tv_status4_time, "field 'tvStatus4Time'", TextView.class);
    target.statusContentRl4 = Utils.findRequiredViewAsType(source, R.id.status_content_rl4, "field 'statusContentRl4'", RelativeLayout.class);
    target.statusRl4 = Utils.findRequiredViewAsType(source, R.id.status_rl4, "field 'statusRl4'", RelativeLayout.class);
    target.viewLine3 = Utils.findRequiredView(source, R.id.view_line3, "field 'viewLine3'");
    target.ivStatus3 = Utils.findRequiredViewAsType(source, R.id.iv_status3, "field 'ivStatus3'", ImageView.class);
    target.tvState3 = Utils.findRequiredViewAsType(source, R.id.tv_state3, "field 'tvState3'", TextView.class);
    target.tvState3Hint = Utils.findRequiredViewAsType(source, R.id.tv_state3_hint, "field 'tvState3Hint'", TextView.class);
    target.tvStatus3Time = Utils.findRequiredViewAsType(source, R.id.tv_status3_time, "field 'tvStatus3Time'", TextView.class);
    target.statusContentRl3 = Utils.findRequiredViewAsType(source, R.id.status_content_rl3, "field 'statusContentRl3'", RelativeLayout.class);
    target.statusRl3 = Utils.findRequiredViewAsType(source, R.id.status_rl3, "field 'statusRl3'", RelativeLayout.class);
    target.viewLine2 = Utils.findRequiredView(source, R.id.view_line2, "field 'viewLine2'");
    target.ivStatus2 = Utils.findRequiredViewAsType(source, R.id.iv_status2, "field 'ivStatus2'", ImageView.class);
    target.tvState2 = Utils.findRequiredViewAsType(source, R.id.tv_state2, "field 'tvState2'", TextView.class);
    target.tvState2Hint = Utils.findRequiredViewAsType(source, R.id.tv_state2_hint, "field 'tvState2Hint'", TextView.class);
    target.tvStatus2Time = Utils.findRequiredViewAsType(source, R.id.tv_status2_time, "field 'tvStatus2Time'", TextView.class);
    target.statusContentRl2 = Utils.findRequiredViewAsType(source, R.id.status_content_rl2, "field 'statusContentRl2'", RelativeLayout.class);
    target.statusRl2 = Utils.findRequiredViewAsType(source, R.id.status_rl2, "field 'statusRl2'", RelativeLayout.class);
    target.viewLine1 = Utils.findRequiredView(source, R.id.view_line1, "field 'viewLine1'");
    target.ivStatus1 = Utils.findRequiredViewAsType(source, R.id.iv_status1, "field 'ivStatus1'", ImageView.class);
    target.tvState1 = Utils.findRequiredViewAsType(source, R.id.tv_state1, "field 'tvState1'", TextView.class);
    target.tvState1Hint = Utils.findRequiredViewAsType(source, R.id.tv_state1_hint, "field 'tvState1Hint'", TextView.class);
    target.tvStatus1Time = Utils.findRequiredViewAsType(source, R.id.tv_status1_time, "field 'tvStatus1Time'", TextView.class);
    target.statusContentRl1 = Utils.findRequiredViewAsType(source, R.id.status_content_rl1, "field 'statusContentRl1'", RelativeLayout.class);
    target.statusRl1 = Utils.findRequiredViewAsType(source, R.id.status_rl1, "field 'statusRl1'", RelativeLayout.class);
    // The scroll view is bound between the status rows, which matches the order of the fields in
    // the fragment.
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.ivStatus6 = Utils.findRequiredViewAsType(source, R.id.iv_status6, "field 'ivStatus6'", ImageView.class);
    target.tvState6 = Utils.findRequiredViewAsType(source, R.id.tv_state6, "field 'tvState6'", TextView.class);
    target.tvState6Hint = Utils.findRequiredViewAsType(source, R.id.tv_state6_hint, "field 'tvState6Hint'", TextView.class);
    target.tvStatus6Time = Utils.findRequiredViewAsType(source, R.id.tv_status6_time, "field 'tvStatus6Time'", TextView.class);
    target.statusContentRl6 = Utils.findRequiredViewAsType(source, R.id.status_content_rl6, "field 'statusContentRl6'", RelativeLayout.class);
    target.rlStatus6 = Utils.findRequiredViewAsType(source, R.id.rl_status6, "field 'rlStatus6'", RelativeLayout.class);
    target.viewLine5 = Utils.findRequiredView(source, R.id.view_line5, "field 'viewLine5'");
    // The list view is the last view looked up; after this line every field this binding manages
    // is non-null.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  /**
   * Callers that override this must call super, as the CallSuper annotation marks, or the fields
   * stay set and the guard is skipped.
   */
  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // A second call throws instead of doing nothing, because target is already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing each field stops the fragment from holding the old view hierarchy after its views
    // are gone. This must mirror the constructor's list, or a field would keep a stale view.
    target.ivStatus5 = null;
    target.tvState5 = null;
    target.tvState5Hint = null;
    target.tvStatus5Time = null;
    target.statusContentRl5 = null;
    target.rlStatus5 = null;
    target.viewLine4 = null;
    target.ivStatus4 = null;
    target.tvState4 = null;
    target.tvState4Hint = null;
    target.tvStatus4Time = null;
    target.statusContentRl4 = null;
    target.statusRl4 = null;
    target.viewLine3 = null;
    target.ivStatus3 = null;
    target.tvState3 = null;
    target.tvState3Hint = null;
    target.tvStatus3Time = null;
    target.statusContentRl3 = null;
    target.statusRl3 = null;
    target.viewLine2 = null;
    target.ivStatus2 = null;
    target.tvState2 = null;
    target.tvState2Hint = null;
    target.tvStatus2Time = null;
    target.statusContentRl2 = null;
    target.statusRl2 = null;
    target.viewLine1 = null;
    target.ivStatus1 = null;
    target.tvState1 = null;
    target.tvState1Hint = null;
    target.tvStatus1Time = null;
    target.statusContentRl1 = null;
    target.statusRl1 = null;
    target.scrollview = null;
    target.ivStatus6 = null;
    target.tvState6 = null;
    target.tvState6Hint = null;
    target.tvStatus6Time = null;
    target.statusContentRl6 = null;
    target.rlStatus6 = null;
    target.viewLine5 = null;
    target.listview = null;

    // Cleared only after the fields are nulled, so that the check above rejects any later call.
    this.target = null;
  }
}
