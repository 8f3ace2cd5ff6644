/*
 * Connects an OldChangeNewStepFragment to its inflated layout. The constructor looks up each
 * required view in source by id and stores it in the target's fields. For five clickable views it
 * also keeps its own reference and installs a debouncing listener that forwards the click to
 * target.click. unbind undoes this: it nulls every target field, detaches the five listeners and
 * drops target. It must run after the constructor and only once, since a second call throws
 * IllegalStateException.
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class OldChangeNewStepFragment_ViewBinding<T extends OldChangeNewStepFragment> implements Unbinder {
  /**
   * Held only between construction and unbind; once it is null the bindings count as cleared, and
   * a repeat unbind throws.
   */
  protected T target;

  /**
   * Kept so unbind can remove the click listener set on the new_phone_change_tv view; the other
   * four view fields below play the same role for their own views.
   */
  private View view2131624579;

  private View view2131624580;

  private View view2131624590;

  private View view2131624592;

  private View view2131624589;

  @UiThread
  public OldChangeNewStepFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each findRequired call fails instead of returning null when the id is absent or the view has
    // another type, and the quoted string names the field in that failure message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivNewPhone = Utils.findRequiredViewAsType(source, R.id.iv_new_phone, "field 'ivNewPhone'", SimpleDraweeView.class);
    target.tvNewPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_name, "field 'tvNewPhoneName'", TextView.class);
    target.tvNewPhoneTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_new_phone_total_count, "field 'tvNewPhoneTotalCount'", TextView.class);
    target.tvNewTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_new_total_label, "field 'tvNewTotalLabel'", TextView.class);
    target.tvOld2newNewOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_old2new_new_originalMoney, "field 'tvOld2newNewOriginalMoney'", TextView.class);
    target.tvOld2newNewMoney = Utils.findRequiredViewAsType(source, R.id.tv_old2new_new_money, "field 'tvOld2newNewMoney'", TextView.class);
    target.newPhoneLl = Utils.findRequiredViewAsType(source, R.id.new_phone_ll, "field 'newPhoneLl'", LinearLayout.class);
    // A view that is both a field and a click target is fetched untyped first, so the same View
    // can be cast into the field, remembered for unbind and given its listener.
    view = Utils.findRequiredView(source, R.id.new_phone_change_tv, "field 'newPhoneChangeTv' and method 'click'");
    target.newPhoneChangeTv = Utils.castView(view, R.id.new_phone_change_tv, "field 'newPhoneChangeTv'", TextView.class);
    view2131624579 = view;
    // DebouncingOnClickListener ignores a click that comes right after another, so a fast double
    // tap reaches target.click once. All five listeners call the same method, which has to tell
    // the views apart by p0.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.newPhoneRootLl = Utils.findRequiredViewAsType(source, R.id.new_phone_root_ll, "field 'newPhoneRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_new_phone_hint, "field 'viewNewPhoneHint' and method 'click'");
    target.viewNewPhoneHint = Utils.castView(view, R.id.view_new_phone_hint, "field 'viewNewPhoneHint'", ImageView.class);
    view2131624580 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.ivOld2newOldPhone = Utils.findRequiredViewAsType(source, R.id.iv_old2new_old_phone, "field 'ivOld2newOldPhone'", SimpleDraweeView.class);
    target.tvOld2newOldPhoneName = Utils.findRequiredViewAsType(source, R.id.tv_old2new_old_phone_name, "field 'tvOld2newOldPhoneName'", TextView.class);
    target.tvOld2newOldPhoneTotalCount = Utils.findRequiredViewAsType(source, R.id.tv_old2new_old_phone_total_count, "field 'tvOld2newOldPhoneTotalCount'", TextView.class);
    target.tvOldTotalLabel = Utils.findRequiredViewAsType(source, R.id.tv_old_total_label, "field 'tvOldTotalLabel'", TextView.class);
    target.tvOld2newOldOriginalMoney = Utils.findRequiredViewAsType(source, R.id.tv_old2new_old_originalMoney, "field 'tvOld2newOldOriginalMoney'", TextView.class);
    target.tvOld2newOldMoney = Utils.findRequiredViewAsType(source, R.id.tv_old2new_old_money, "field 'tvOld2newOldMoney'", TextView.class);
    target.oldPhoneLl = Utils.findRequiredViewAsType(source, R.id.old_phone_ll, "field 'oldPhoneLl'", LinearLayout.class);
    target.oldPhoneRootLl = Utils.findRequiredViewAsType(source, R.id.old_phone_root_ll, "field 'oldPhoneRootLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_old_phone_hint, "field 'viewOldPhoneHint' and method 'click'");
    target.viewOldPhoneHint = Utils.castView(view, R.id.view_old_phone_hint, "field 'viewOldPhoneHint'", ImageView.class);
    view2131624590 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvPayTotalMoney = Utils.findRequiredViewAsType(source, R.id.tv_pay_total_money, "field 'tvPayTotalMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_click_old2new, "field 'tvClickOld2new' and method 'click'");
    target.tvClickOld2new = Utils.castView(view, R.id.tv_click_old2new, "field 'tvClickOld2new'", TextView.class);
    view2131624592 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.old_phone_change_tv, "field 'oldPhoneChangeTv' and method 'click'");
    target.oldPhoneChangeTv = Utils.castView(view, R.id.old_phone_change_tv, "field 'oldPhoneChangeTv'", TextView.class);
    view2131624589 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, so the bindings are not cleared twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivNewPhone = null;
    target.tvNewPhoneName = null;
    target.tvNewPhoneTotalCount = null;
    target.tvNewTotalLabel = null;
    target.tvOld2newNewOriginalMoney = null;
    target.tvOld2newNewMoney = null;
    target.newPhoneLl = null;
    target.newPhoneChangeTv = null;
    target.newPhoneRootLl = null;
    target.viewNewPhoneHint = null;
    target.ivOld2newOldPhone = null;
    target.tvOld2newOldPhoneName = null;
    target.tvOld2newOldPhoneTotalCount = null;
    target.tvOldTotalLabel = null;
    target.tvOld2newOldOriginalMoney = null;
    target.tvOld2newOldMoney = null;
    target.oldPhoneLl = null;
    target.oldPhoneRootLl = null;
    target.viewOldPhoneHint = null;
    target.tvPayTotalMoney = null;
    target.tvClickOld2new = null;
    target.oldPhoneChangeTv = null;

    // Each listener is removed before its reference is dropped, so the view no longer holds an
    // anonymous listener that captures target.
    view2131624579.setOnClickListener(null);
    view2131624579 = null;
    view2131624580.setOnClickListener(null);
    view2131624580 = null;
    view2131624590.setOnClickListener(null);
    view2131624590 = null;
    view2131624592.setOnClickListener(null);
    view2131624592 = null;
    view2131624589.setOnClickListener(null);
    view2131624589 = null;

    // Cleared last, so a later unbind hits the check at the top.
    this.target = null;
  }
}
