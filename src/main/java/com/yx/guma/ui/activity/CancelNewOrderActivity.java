/*
 * Lets the user cancel an order. A toggled panel offers fixed cancellation reasons, an optional
 * remark of up to 150 characters can be added, and a confirmation dialog triggers the request.
 * click drives the panel and validation, showCancleDialog asks for confirmation, and commit posts
 * orderid and cancelmemo to the cancel endpoint. A successful request finishes with
 * RESULT_CANCEL_CODE. An expired session opens login, and a successful return from login re-runs
 * commit through onActivityResult.
 */
package com.yx.guma.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.xs.gumaapp.activity.R;
import com.yx.guma.api.remote.GumaHttpApi;
import com.yx.guma.api.remote.PostResult;
import com.yx.guma.api.remote.URLs;
import com.yx.guma.base.BaseV4FragmentActivity;
import com.yx.guma.common.Constants;
import com.yx.guma.common.UIHelper;
import com.yx.guma.utils.StringUtils;
import com.yx.guma.utils.ToastUtil;
import com.yx.guma.view.TitleBar;

import java.util.TreeMap;

/**
 * 取消订单
 */

public class CancelNewOrderActivity extends BaseV4FragmentActivity {
    /**
     * Sent to the caller only after the server accepts the cancellation. The value -5 is distinct
     * from RESULT_OK (-1), RESULT_CANCELED (0) and RESULT_FIRST_USER (1).
     */
    public static final int RESULT_CANCEL_CODE = -5;
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.return_ll)
    LinearLayout returnLl;
    @BindView(R.id.cancel_content_ll)
    LinearLayout cancelContentLl;
    @BindView(R.id.tv_reason_name)
    TextView tvReasonName;
    @BindView(R.id.et_remark)
    EditText etRemark;
    @BindView(R.id.note_ll)
    LinearLayout noteLl;
    @BindView(R.id.btn_confirm)
    Button btnConfirm;
    @BindView(R.id.reasonTv1)
    TextView reasonTv1;
    @BindView(R.id.reasonTv2)
    TextView reasonTv2;
    @BindView(R.id.reasonTv3)
    TextView reasonTv3;
    @BindView(R.id.reasonTv4)
    TextView reasonTv4;
    @BindView(R.id.reasonTv5)
    TextView reasonTv5;
    /**
     * Created on the first menu tap and reused for later taps.
     */
    private PopupWindow popWindow;
    private TitleBar.ImageAction imageAction;
    /**
     * True while the reason panel is open. return_ll toggles it, and every reason pick resets it
     * to false.
     */
    private boolean isChooseReason;
    /**
     * Read from the launching intent in initData and sent with the cancel request.
     */
    private String orderId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_order);
        ButterKnife.bind(this);
        initNavView();
        initData();
    }

    private void initNavView() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.bg_size_black));
        titleBar.setLeftImageResource(R.mipmap.btn_po_left);
        titleBar.setLeftTextColor(Color.WHITE);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleBar.setTitle("取消订单");
        titleBar.setTitleColor(Color.WHITE);
        titleBar.setSubTitleColor(Color.WHITE);
        titleBar.setDividerColor(getResources().getColor(R.color.transparent));
        // The menu action builds the popup on first use and shows it below the icon only when it
        // is not already visible.
        imageAction = new TitleBar.ImageAction(R.mipmap.icon_menu) {
            @Override
            public void performAction(View view) {
                if (popWindow == null) {
                    initPopupWindow();
                }
                if (popWindow != null && !popWindow.isShowing()) {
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
            // The caller nests its extras in a bundle under the key "bundel", and orderid is read
            // from that inner bundle.
            Bundle bundle = intent.getBundleExtra("bundel");
            orderId = bundle.getString("orderid");
        }
    }

    @OnClick({R.id.return_ll, R.id.reasonTv1,R.id.reasonTv2, R.id.reasonTv3, R.id.reasonTv4, R.id.reasonTv5, R.id.btn_confirm})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.return_ll:
                if (!isChooseReason) {
                    isChooseReason = true;
                    cancelContentLl.setVisibility(View.VISIBLE);
                } else {
                    isChooseReason = false;
                    cancelContentLl.setVisibility(View.GONE);
                }
                break;
            // Each reason item writes its label into tvReasonName and closes the panel. commit
            // later sends that label as the start of cancelmemo.
            case R.id.reasonTv1:
                tvReasonName.setText("机型选择错误");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv2:
                tvReasonName.setText("地址填写错误");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv3:
                tvReasonName.setText("不想买了");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv4:
                tvReasonName.setText("价格偏低");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.reasonTv5:
                tvReasonName.setText("其他");
                cancelContentLl.setVisibility(View.GONE);
                isChooseReason = false;
                break;
            case R.id.btn_confirm:
                boolean validate = checkData();
                if (validate) {
                    showCancleDialog();
                }
                break;
        }
    }

    private boolean checkData() {
        // The prompt text counts as no reason chosen; in this class tvReasonName only changes when
        // a reason item is tapped.
        if (tvReasonName.getText().toString().equals("请选择取消原因")) {
            ToastUtil.showToastMessage(this, "请选择取消原因");
            return false;
        } else {
            // An empty remark passes. A 150-character remark is accepted, and a 151-character
            // remark is rejected.
            if (!StringUtils.isNullOrEmpty(etRemark.getText().toString()) && etRemark.getText().toString().length() > 150) {
                ToastUtil.showToastMessage(this, "原因说明最多150字");
                return false;
            } else {
                return true;
            }
        }
    }

    private void showCancleDialog() {
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        // Skips the dialog when the activity is finishing, so show() is not attempted on a closing
        // window.
        if (!this.isFinishing()) {
            dlg.show();
            dlg.setCanceledOnTouchOutside(false);
            Window window = dlg.getWindow();
            // 设置窗口的内容页面
            window.setContentView(R.layout.common_sure_cancle_dialog);

            TextView tvContent = (TextView) window.findViewById(R.id.tv_set);
            tvContent.setText("您确定要取消订单吗？");

            TextView cancle = (TextView) window.findViewById(R.id.tv_cancel);
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dlg.cancel();
                }
            });

            TextView ok = (TextView) window.findViewById(R.id.tv_ok);
            ok.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // commit only starts the request; the dialog closes immediately, and the
                    // outcome arrives through the PostResult callbacks.
                    commit();
                    dlg.dismiss();
                }
            });
        }
    }

    private void commit() {
        String tvResonText = tvReasonName.getText().toString();
        // The reason check is repeated here because onActivityResult calls commit directly,
        // without going through checkData.
        if (tvResonText.equals("请选择取消原因")) {
            ToastUtil.showToastMessage(this, "请选择取消原因");
        } else {
            // requestMap is an inherited field, so each commit replaces the previous map.
            requestMap = new TreeMap<>();
            requestMap.put("orderid", orderId);
            String s = TextUtils.isEmpty(etRemark.getText()) ? "" : etRemark.getText().toString();
            // Reason and remark are joined with no separator. For example, 价格偏低 plus 太便宜 becomes
            // 价格偏低太便宜.
            requestMap.put("cancelmemo", tvResonText + s);

            GumaHttpApi.requestData(this, globalContext, URLs.CANCEL_NEW_ORDER, requestMap, null, new PostResult() {
                @Override
                public void postSuccess(Object object, String... arg) {
                    CancelNewOrderActivity.this.setResult(RESULT_CANCEL_CODE);
                    CancelNewOrderActivity.this.finish();
                }

                @Override
                public void postSessionError() {
                    // Login is opened with GO_LOGIN_CODE so that onActivityResult can retry the
                    // cancellation once the user signs in again.
                    UIHelper.goLoginActivity(CancelNewOrderActivity.this, null, null, Constants.GO_LOGIN_CODE);
                }

                @Override
                public void postError(String error) {
                    // Transport errors show a short toast.
                    ToastUtil.showToastMessage(CancelNewOrderActivity.this,error);
                }

                @Override
                public void postBusinessError(String error) {
                    // Errors reported by the server are shown in a dialog, which stays until the
                    // user dismisses it.
                    CancelNewOrderActivity.this.showCommonMsgDialog(error);
                }
            });

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Only a successful return from login retries the request; other request codes and
            // results are ignored.
            case Constants.GO_LOGIN_CODE:
                if (resultCode == RESULT_OK) {
                    //重新登录成功后，再次请求
                    commit();
                }
        }
    }
}
