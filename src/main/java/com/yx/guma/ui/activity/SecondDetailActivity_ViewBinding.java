/*
 * Wires views from a layout into the fields of a SecondDetailActivity, routes four views' clicks
 * to its click method, and undoes all of this in unbind. The constructor looks up each view by
 * resource id inside the given source view and casts it to the field's type. It also keeps a
 * private reference to each clickable view so its listener can be removed later. unbind must run
 * at most once after construction, because the first call clears target and a second call then
 * throws.
 */
package com.yx.guma.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.xs.gumaapp.activity.R;
import com.yx.guma.view.TitleBar;
import com.yx.guma.widget.SlidingUpPanelLayout;

public class SecondDetailActivity_ViewBinding<T extends SecondDetailActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, and that is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * These four views are kept so unbind can still detach their click listeners after the matching
   * target fields have been nulled.
   */
  private View tvTitle1View;

  private View tvTitle2View;

  private View shopCarRlView;

  private View tvToBuyView;

  /**
   * Must run on the UI thread. A required lookup fails with an exception naming the field when
   * source lacks the id or the view has the wrong type, so a layout that drops any of these ids
   * breaks construction.
   */
  @UiThread
  public SecondDetailActivity_ViewBinding(final T target, View source) {
    this.target = target;

    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.convenientBanner = Utils.findRequiredViewAsType(source, R.id.convenientBanner, "field 'convenientBanner'", ConvenientBanner.class);
    target.tvPhoneTitle = Utils.findRequiredViewAsType(source, R.id.tv_phone_title, "field 'tvPhoneTitle'", TextView.class);
    target.tvPhoneNewPrice = Utils.findRequiredViewAsType(source, R.id.tv_phone_new_price, "field 'tvPhoneNewPrice'", TextView.class);
    target.tvPhoneNowPrice = Utils.findRequiredViewAsType(source, R.id.tv_phone_now_price, "field 'tvPhoneNowPrice'", TextView.class);
    target.tvPhoneNew = Utils.findRequiredViewAsType(source, R.id.tv_phone_new, "field 'tvPhoneNew'", TextView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.tv_label, "field 'tvLabel'", TextView.class);
    target.topLl = Utils.findRequiredViewAsType(source, R.id.top_ll, "field 'topLl'", LinearLayout.class);
    // Fetched once as a plain View, then cast for the field and also stored, so the same instance
    // fills tvTitle1 and receives the listener.
    View view = Utils.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1' and method 'click'");
    target.tvTitle1 = Utils.castView(view, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    tvTitle1View = view;
    // The debouncing listener drops clicks arriving in quick succession, so a double tap calls
    // click only once. All four clickable views share click, which must tell them apart by the
    // view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2' and method 'click'");
    target.tvTitle2 = Utils.castView(view, R.id.tv_title2, "field 'tvTitle2'", TextView.class);
    tvTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // lineLeft and lineRight are plain View fields, so no cast or type check is applied.
    target.lineLeft = Utils.findRequiredView(source, R.id.line_left, "field 'lineLeft'");
    target.lineRight = Utils.findRequiredView(source, R.id.line_right, "field 'lineRight'");
    target.ivFunction = Utils.findRequiredViewAsType(source, R.id.iv_function, "field 'ivFunction'", ImageView.class);
    target.slideLl = Utils.findRequiredViewAsType(source, R.id.slide_ll, "field 'slideLl'", LinearLayout.class);
    target.bottomLl = Utils.findRequiredViewAsType(source, R.id.bottom_ll, "field 'bottomLl'", LinearLayout.class);
    target.slidePanelayout = Utils.findRequiredViewAsType(source, R.id.slide_panelayout, "field 'slidePanelayout'", SlidingUpPanelLayout.class);
    target.ivShopCar = Utils.findRequiredViewAsType(source, R.id.iv_shop_car, "field 'ivShopCar'", ImageView.class);
    target.phoneInfoLl = Utils.findRequiredViewAsType(source, R.id.phone_info_ll, "field 'phoneInfoLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.shop_car_rl, "field 'shopCarRl' and method 'click'");
    target.shopCarRl = Utils.castView(view, R.id.shop_car_rl, "field 'shopCarRl'", RelativeLayout.class);
    shopCarRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_to_buy, "field 'tvToBuy' and method 'click'");
    target.tvToBuy = Utils.castView(view, R.id.tv_to_buy, "field 'tvToBuy'", TextView.class);
    tvToBuyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, since the first call ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.titleBar = null;
    target.convenientBanner = null;
    target.tvPhoneTitle = null;
    target.tvPhoneNewPrice = null;
    target.tvPhoneNowPrice = null;
    target.tvPhoneNew = null;
    target.tvLabel = null;
    target.topLl = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.lineLeft = null;
    target.lineRight = null;
    target.ivFunction = null;
    target.slideLl = null;
    target.bottomLl = null;
    target.slidePanelayout = null;
    target.ivShopCar = null;
    target.phoneInfoLl = null;
    target.shopCarRl = null;
    target.tvToBuy = null;
    target.listview = null;

    // Listeners are removed as well as references dropped, because each anonymous listener
    // captures target and would keep the activity reachable from its views.
    tvTitle1View.setOnClickListener(null);
    tvTitle1View = null;
    tvTitle2View.setOnClickListener(null);
    tvTitle2View = null;
    shopCarRlView.setOnClickListener(null);
    shopCarRlView = null;
    tvToBuyView.setOnClickListener(null);
    tvToBuyView = null;

    this.target = null;
  }
}
