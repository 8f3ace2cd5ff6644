/*
 * Collects return-shipment logistics for one order: a carrier picked from a server list plus a
 * tracking number. onCreate binds views with ButterKnife, reads the order id from the intent and
 * fetches the carrier list. getLogisticsList turns each carrier into a tappable row inside a
 * collapsible panel, and a tap stores its id. Confirm validates both fields, asks for confirmation
 * and then calls commit. On success a dialog returns RESULT_LogisticCode and finishes. A session
 * error in either request opens login with its own request code, and onActivityResult repeats that
 * request after a successful login.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fasterxml.jackson.core.type.TypeReference;
import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.bean.Logistics;
import com.yx.guma.bean.LogisticsItem;
import com.yx.guma.common.Constants;
import com.yx.guma.common.ResponseData2;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.DensityUtils;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.List;
import java.util.TreeMap;

public class LogisticsActivity extends BaseV4FragmentActivity {
  @BindView(R.id.tv_name) TextView tvName;
  @BindView(R.id.tv_phone) TextView tvPhone;
  @BindView(R.id.tv_address) TextView tvAddress;
  @BindView(R.id.tv_logistic_name) TextView tvLogisticName;
  @BindView(R.id.tv_logistic_num) EditText tvLogisticNum;
  @BindView(R.id.btn_confirm) Button btnConfirm;
  @BindView(R.id.title_bar) TitleBar titleBar;
  @BindView(R.id.logistic_ll) LinearLayout logisticLl;
  @BindView(R.id.logistic_content_ll) LinearLayout logisticContentLl;
  @BindView(R.id.logistic_num_ll) LinearLayout logisticNumLl;

  /**
   * Read from the "orderid" entry of the "bundel" bundle extra; it stays null if either is absent.
   */
  private String orderId;
  /**
   * deliveryid of the tapped carrier row; it stays null until a row is tapped, and confirm refuses
   * to proceed while it is empty.
   */
  private String logisticId;
  private TitleBar.ImageAction imageAction;
  // 自定义popwindow
  private PopupWindow popWindow;
  /**
   * Records whether the carrier panel is open; the name tap flips it, and choosing a carrier
   * resets it so the next tap reopens the panel.
   */
  private boolean isClickLogisName;
  /**
   * Custom result code returned after a successful submit; -6 is distinct from RESULT_OK (-1) and
   * RESULT_CANCELED (0).
   */
  public static final int RESULT_LogisticCode = -6;
  //登录
  private static final int loginCode = 2;
  /**
   * Request code for the login opened after commit hits a session error, so onActivityResult knows
   * to resubmit.
   */
  private static final int commitLoginCode = 3;
  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_logistics);
    // Must run before initNavView, which uses the bound titleBar field.
    ButterKnife.bind(this);
    initNavView();
    initData();
    getLogisticsList();
  }

  private void initNavView() {
    titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
    titleBar.setLeftImageResource(R.mipmap.btn_po_left);
    titleBar.setLeftTextColor(Color.WHITE);
    titleBar.setLeftClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Back through the title bar finishes without setting a result.
        finish();
      }
    });
    titleBar.setVisibility(View.VISIBLE);
    titleBar.setTitle("填写物流");
    titleBar.setTitleColor(Color.WHITE);
    titleBar.setSubTitleColor(Color.WHITE);
    titleBar.setDividerColor(getResources().getColor(R.color.transparent));
    imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
      @Override public void performAction(View view) {
        if (popWindow == null) {
          // The popup is not built in initNavView, so the first menu tap creates it here.
          initPopupWindow();
        }
        if ((popWindow != null) && (!popWindow.isShowing())) {
          popWindow.showAsDropDown(view, 0, 0);
        }
      }
    };
    titleBar.addAction(imageAction);
  }

  private void initPopupWindow() {
    popWindow = UIHelper.initPopupWindow(this, "home,userCenter,recycleCar");
  }

  private void initData() {
    Intent intent = getIntent();
    if (intent != null) {
      Bundle bundle = intent.getBundleExtra("bundel");
      if (bundle != null) {
        orderId = bundle.getString("orderid");
      }
    }
  }

  @OnClick({ R.id.btn_confirm, R.id.tv_logistic_name }) public void click(View view) {
    switch (view.getId()){
      case R.id.btn_confirm:
        // The carrier is checked before the number; each break skips the confirmation dialog.
        if (StringUtils.isNullOrEmpty(logisticId)) {
          ToastUtil.showToastMessage(this, "请选择物流公司");
          break;
        }
        if (TextUtils.isEmpty(tvLogisticNum.getText())) {
          ToastUtil.showToastMessage(this, "请输入物流单号");
          break;
        }
        showCommitDialog();
        break;
      case R.id.tv_logistic_name:
        if (!isClickLogisName) {
          isClickLogisName = true;
          logisticContentLl.setVisibility(View.VISIBLE);
        }else{
          isClickLogisName = false;
          logisticContentLl.setVisibility(View.GONE);
        }

        break;
    }
  }

  private void showCommitDialog(){
    // OK submits through commit and then dismisses; cancel only closes the dialog.
    final AlertDialog dlg = new AlertDialog.Builder(this).create();
    if (!isFinishing()) {
      dlg.show();
    }
    dlg.setCanceledOnTouchOutside(false);
    Window window = dlg.getWindow();
    window.setContentView(R.layout.common_sure_cancle_dialog);
    TextView tv_set = (TextView) window.findViewById(R.id.tv_set);
    tv_set.setText("您确定要提交退货物流信息吗？");
    TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
    cancle.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        dlg.cancel();
      }
    });
    TextView ok = (TextView) window.findViewById(R.id.tv_ok);
    ok.setOnClickListener(new View.OnClickListener() {
      public void onClick(View v) {
        commit();
        dlg.dismiss();
      }
    });
  }
  private void getLogisticsList() {
    TypeReference<ResponseData2<Logistics>> typeReference =
        new TypeReference<ResponseData2<Logistics>>() {
        };

    // The carrier-list request takes no parameters, so the map stays empty.
    requestMap = new TreeMap<>();
    GumaHttpApi.requestData(this, globalContext, URLs.getLogisticsList, requestMap, typeReference,
        new PostResult() {
          @Override public void postSuccess(Object object, String... arg) {
            Logistics logistics = (Logistics) object;
           final List<LogisticsItem> itemList = logistics.deliverylist;
            // One row is appended per carrier; a null or empty list adds nothing, so the panel
            // stays empty.
            if (itemList != null && itemList.size() > 0) {
              for (final LogisticsItem item : itemList) {
                final TextView textView = buildTextView();
                textView.setText(item.deliveryname);
                textView.setGravity(Gravity.CENTER);
                logisticContentLl.addView(textView);
                textView.setOnClickListener(new View.OnClickListener() {
                  @Override public void onClick(View v) {
                    // Each listener captures its own item, so a tap stores that carrier's id and
                    // name and collapses the panel.
                    logisticId = item.deliveryid;
                    tvLogisticName.setText(item.deliveryname);
                    logisticContentLl.setVisibility(View.GONE);
                    isClickLogisName = false;

                  }
                });
              }
            }
          }
          @Override public void postSessionError() {
            // GO_LOGIN_CODE makes onActivityResult fetch the list again after a successful login.
            UIHelper.goLoginActivity(LogisticsActivity.this,null,null,Constants.GO_LOGIN_CODE);
          }
          @Override public void postError(String msg) {
            ToastUtil.showToastMessage(LogisticsActivity.this, msg);
          }

          @Override public void postBusinessError(String msg) {
            showCommonMsgDialog(msg);
          }
        });
  }

  /**
   * Builds a full-width, centered row with margins of 15dp left, 5dp top, 8dp right and 5dp
   * bottom, converted to pixels by DensityUtils.dp2px.
   */
  private TextView buildTextView() {
    TextView textView = new TextView(this);
    LinearLayout.LayoutParams layoutParams =
        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT);
    layoutParams.setMargins(DensityUtils.dp2px(this, 15), DensityUtils.dp2px(this, 5),
        DensityUtils.dp2px(this, 8), DensityUtils.dp2px(this, 5));
    layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
    textView.setLayoutParams(layoutParams);
    return textView;
  }

  private void commit() {
    requestMap = new TreeMap<>();
    requestMap.put("orderid", orderId);
    requestMap.put("deliveryid", logisticId);
    // The tracking number is read at submit time, so edits made between validation and pressing OK
    // are sent.
    requestMap.put("deliveryno", tvLogisticNum.getText().toString());
    // No type reference is given; only the success outcome matters, and it opens the success
    // dialog.
    GumaHttpApi.requestData(this, globalContext, URLs.commitLogistic, requestMap, null,
        new PostResult() {
          @Override public void postSuccess(Object object, String... arg) {
            showSuccessDialog();
          }
          @Override public void postSessionError() {
            UIHelper.goLoginActivity(LogisticsActivity.this,null,null,commitLoginCode);
          }
          @Override public void postError(String msg) {
            ToastUtil.showToastMessage(LogisticsActivity.this, msg);
          }

          @Override public void postBusinessError(String msg) {
            showCommonMsgDialog(msg);
          }
        });
  }

  private void showSuccessDialog() {
    final AlertDialog dlg = new AlertDialog.Builder(this).create();
    dlg.setCanceledOnTouchOutside(false);
    if (!isFinishing()) {
      dlg.show();
      Window window = dlg.getWindow();
      window.setContentView(R.layout.common_msg_dialog);
      TextView tv_set = (TextView) window.findViewById(R.id.tv_content);
      tv_set.setText("您已成功提交退货物流信息！");
      TextView ok = (TextView) window.findViewById(R.id.tv_ok);
      ok.setOnClickListener(new View.OnClickListener() {
        public void onClick(View v) {
          // Returns the activity's own launch intent as the result data, carrying the original
          // bundle back with RESULT_LogisticCode.
          LogisticsActivity.this.setResult(RESULT_LogisticCode,LogisticsActivity.this.getIntent());
          finish();
          dlg.dismiss();
        }
      });
    }
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK from login repeats a request; any other result code or request code is
    // ignored.
    switch (requestCode){
      case commitLoginCode:
        if (resultCode == RESULT_OK) {
          commit();
        }
        break;
      case Constants.GO_LOGIN_CODE:
        if (resultCode == RESULT_OK) {
          getLogisticsList();
        }
        break;
    }
  }
}
