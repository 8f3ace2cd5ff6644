/*
 * Binds the views of a RecycleCarFragment layout to the fragment's fields and sends clicks on
 * three of them to the fragment's click method. The constructor looks each view up by id under the
 * given source view, casts it to the field's type and attaches debounced click listeners. It also
 * keeps the three clickable views here. unbind reverses this by clearing the fragment's fields and
 * those listeners, and it can succeed only once per binding.
 */
package com.yx.guma.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;

public class RecycleCarFragment_ViewBinding<T extends RecycleCarFragment> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. A null value means the binding has already been
   * undone.
   */
  protected T target;

  /**
   * Kept apart from the fragment's own field so that unbind can still detach the listener after
   * target.txtGoRecycle has been set to null.
   */
  private View txtGoRecycleView;

  private View tvRecycleBtnView;

  private View tvOld2newView;

  @UiThread
  public RecycleCarFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup is required: Utils throws with the quoted description when the id is missing or
    // the view has another type, so every id here must exist in the inflated layout.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.ivBar = Utils.findRequiredViewAsType(source, R.id.iv_bar, "field 'ivBar'", ImageView.class);
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'ivLogo'", ImageView.class);
    target.tvRecycle = Utils.findRequiredViewAsType(source, R.id.tv_recycle, "field 'tvRecycle'", TextView.class);
    target.tvFreePick = Utils.findRequiredViewAsType(source, R.id.tv_free_pick, "field 'tvFreePick'", TextView.class);
    target.txtPriceTop = Utils.findRequiredViewAsType(source, R.id.txtPriceTop, "field 'txtPriceTop'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", LinearLayout.class);
    target.listviewFooter = Utils.findRequiredViewAsType(source, R.id.listviewFooter, "field 'listviewFooter'", LinearLayout.class);
    target.listviewMessage = Utils.findRequiredViewAsType(source, R.id.listviewMessage, "field 'listviewMessage'", LinearLayout.class);
    target.contentRl = Utils.findRequiredViewAsType(source, R.id.content_rl, "field 'contentRl'", RelativeLayout.class);
    target.cslContent = Utils.findRequiredViewAsType(source, R.id.cslContent, "field 'cslContent'", ScrollView.class);
    target.txtPrice = Utils.findRequiredViewAsType(source, R.id.txtPrice, "field 'txtPrice'", TextView.class);
    target.txtTotalProduct = Utils.findRequiredViewAsType(source, R.id.txtTotalProduct, "field 'txtTotalProduct'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.llPrice, "field 'llPrice'", LinearLayout.class);
    // The view is found untyped first because it also gets a listener. It is then cast to TextView
    // for the field, and the raw view is stored for unbind.
    View view = Utils.findRequiredView(source, R.id.txtGoRecycle, "field 'txtGoRecycle' and method 'click'");
    target.txtGoRecycle = Utils.castView(view, R.id.txtGoRecycle, "field 'txtGoRecycle'", TextView.class);
    txtGoRecycleView = view;
    // DebouncingOnClickListener drops clicks that arrive right after an accepted one, so rapid
    // taps reach click only once. All three listeners call the same click method and pass it the
    // tapped view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.llCarEmpty = Utils.findRequiredViewAsType(source, R.id.llCarEmpty, "field 'llCarEmpty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_recycle_btn, "field 'tvRecycleBtn' and method 'click'");
    target.tvRecycleBtn = Utils.castView(view, R.id.tv_recycle_btn, "field 'tvRecycleBtn'", TextView.class);
    tvRecycleBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_old2new, "field 'tvOld2new' and method 'click'");
    target.tvOld2new = Utils.castView(view, R.id.tv_old2new, "field 'tvOld2new'", TextView.class);
    tvOld2newView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here instead of calling setOnClickListener on views that were already
    // set to null below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.ivBar = null;
    target.ivLogo = null;
    target.tvRecycle = null;
    target.tvFreePick = null;
    target.txtPriceTop = null;
    target.listview = null;
    target.listviewFooter = null;
    target.listviewMessage = null;
    target.contentRl = null;
    target.cslContent = null;
    target.txtPrice = null;
    target.txtTotalProduct = null;
    target.llPrice = null;
    target.txtGoRecycle = null;
    target.llCarEmpty = null;
    target.tvRecycleBtn = null;
    target.tvOld2new = null;

    // Removing the listeners stops these views from holding the fragment, since each anonymous
    // listener captures target.
    txtGoRecycleView.setOnClickListener(null);
    txtGoRecycleView = null;
    tvRecycleBtnView.setOnClickListener(null);
    tvRecycleBtnView = null;
    tvOld2newView.setOnClickListener(null);
    tvOld2newView = null;

    // Cleared last so that the null check above rejects any later call.
    this.target = null;
  }
}
